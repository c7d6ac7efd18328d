package lib.core.update.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the update check; callers supply onNext, errors are logged.
 */
public abstract class UpdateObserver<T> implements Observer<T> {
    public static final String TAG = "UpdateObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "update check error: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

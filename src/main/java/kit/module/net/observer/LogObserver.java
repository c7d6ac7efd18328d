package kit.module.net.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the stats upload; callers supply onNext, errors are logged.
 */
public abstract class LogObserver<T> implements Observer<T> {
    public static final String TAG = "LogObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "log upload error: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

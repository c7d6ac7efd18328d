package app.api;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Retries through RetryHandler(2,2), subscribes on Schedulers.io(), and delivers on the
        // Android main thread.
        return upstream -> upstream.retryWhen(new RetryHandler(2,2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * The counter lives in an array so the lambda can change it. A new counter is made on each apply
 * call, so every retryWhen subscription counts from zero. Each timer emission tells retryWhen to
 * re-subscribe to the source.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen handler: re-subscribes up to maxRetries times, delaySeconds apart, then passes the
 * error on.
 */
public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int delaySeconds;

    public RetryHandler(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        int[] retries = {0};
        // With maxRetries 2, the first two errors count 1 and 2 and each waits, while the third
        // counts 3 and goes on as the final error.
        return errors.flatMap(e -> ++retries[0] <= maxRetries
                ? Observable.timer(delaySeconds, TimeUnit.SECONDS)
                : Observable.error(e));
    }
}

// Stand-in for com.thl.thl_advertlibrary.utils.Fhad_TimeCount of the private ad library: a countdown timer
// that reports its ticks and its end to a callback.
package com.thl.thl_advertlibrary.utils;

import android.os.CountDownTimer;

public class Fhad_TimeCount extends CountDownTimer {
    public final TimeOutCallback callback;

    public Fhad_TimeCount(long millisInFuture, long countDownInterval, TimeOutCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    public interface TimeOutCallback {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}

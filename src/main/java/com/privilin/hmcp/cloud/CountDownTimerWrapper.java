package com.privilin.hmcp.cloud;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main looper: after startTimeCountDown(ms, obj) it calls
 * onTimeOut(obj) once, unless cancelTimeCountDown() came first. Starting again restarts it.
 */
public abstract class CountDownTimerWrapper<T> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    public abstract void onTimeOut(T obj);

    public synchronized void startTimeCountDown(long millis, final T obj) {
        cancelTimeCountDown();
        mTask = new Runnable() {
            @Override
            public void run() {
                synchronized (CountDownTimerWrapper.this) {
                    if (mTask != this) {
                        return;
                    }
                    mTask = null;
                }
                onTimeOut(obj);
            }
        };
        mHandler.postDelayed(mTask, millis);
    }

    public synchronized void cancelTimeCountDown() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }
}

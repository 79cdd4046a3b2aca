package com.veltetro.movingrtc.utils.customCountDownTime;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A count-down that can be paused and resumed: from the total it counts down by the interval,
 * calling onTick with the time left after each interval and onFinish when none is left.
 * reset() puts the full time back and the state to START without running (see TimerState), so
 * callers pause() after it and then start() to run again from the full time. stop() ends the
 * count early and still calls onFinish.
 */
public class CountDownTimerSupport implements ITimerSupport {

    private final long millisInFuture;
    private final long countDownInterval;
    private long millisUntilFinished;
    private Timer timer;
    private TimerState timerState = TimerState.FINISH;
    private OnCountDownTimerListener listener;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isStart() {
        return timerState == TimerState.START;
    }

    public synchronized TimerState getTimerState() {
        return timerState;
    }

    @Override
    public synchronized void start() {
        if (timerState == TimerState.START) {
            return;
        }
        if (millisUntilFinished <= 0) {
            millisUntilFinished = millisInFuture;
        }
        timerState = TimerState.START;
        final Timer newTimer = new Timer("CountDownTimerSupport", true);
        timer = newTimer;
        newTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick(newTimer);
            }
        }, countDownInterval, countDownInterval);
    }

    private void tick(Timer source) {
        OnCountDownTimerListener currentListener;
        long left;
        synchronized (this) {
            if (timer != source) {
                return;
            }
            millisUntilFinished -= countDownInterval;
            left = Math.max(millisUntilFinished, 0);
            if (left == 0) {
                cancelTimer();
                millisUntilFinished = millisInFuture;
                timerState = TimerState.FINISH;
            }
            currentListener = listener;
        }
        if (currentListener == null) {
            return;
        }
        if (left > 0) {
            currentListener.onTick(left);
        } else {
            currentListener.onFinish();
        }
    }

    @Override
    public synchronized void pause() {
        if (timerState != TimerState.START) {
            return;
        }
        cancelTimer();
        timerState = TimerState.PAUSE;
    }

    @Override
    public synchronized void resume() {
        if (timerState == TimerState.PAUSE) {
            start();
        }
    }

    @Override
    public synchronized void reset() {
        cancelTimer();
        millisUntilFinished = millisInFuture;
        timerState = TimerState.START;
    }

    @Override
    public void stop() {
        OnCountDownTimerListener currentListener;
        synchronized (this) {
            cancelTimer();
            millisUntilFinished = millisInFuture;
            timerState = TimerState.FINISH;
            currentListener = listener;
        }
        if (currentListener != null) {
            currentListener.onFinish();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

/*
 * Runs keyed countdown timers from one lazily started java.util.Timer that ticks every mPeriod ms.
 * Each tick adds the real time since the last tick to every entry. Entries that reach their
 * timeout fire their callback and are either removed or reset, depending on their remaining count.
 * Adds and stop() share the instance lock. The tick sweep reads the concurrent map without the
 * lock. suppressTimeout() lets an entry pause while the app is in the background.
 */
package com.draletro.core.common.timeout;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TimeoutManager {

    String TAG = "TimeoutManager";
    private volatile Timer mTimer = null;
    private volatile TimerTask mTimerTask = null;
    /**
     * Created on first use; getInstance() holds the class lock while creating it, so only one
     * instance is built.
     */
    private volatile static TimeoutManager sInstance = null;
    private volatile ConcurrentHashMap<String, TimeoutEntry> mTimeouts = new ConcurrentHashMap<>();
    private long mPeriod = 100;
    private long mLastTime = 0;
    private volatile boolean mRunning = false;

    public static TimeoutManager getInstance() {
        synchronized (TimeoutManager.class) {
            if (sInstance == null) {
                sInstance = new TimeoutManager();
            }
        }

        return sInstance;
    }

    /**
     * Not synchronized itself; its one caller invokes it inside synchronized(this), which prevents
     * scheduling the task twice.
     */
    private void startTimer() {

        if (mTimer == null)
            mTimer = new Timer();

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!mRunning)
                        return;

                    final long now = System.currentTimeMillis();
                    final long delta =  now - mLastTime;

                    checkTimeouts(delta);

                    mLastTime = now;
                }
            };
        }

        // A Timer or TimerTask that stop() cancelled has been nulled, so this always schedules
        // objects built by this call or a prior unstarted one.
        if (mTimer != null && mTimerTask != null) {

            mRunning = true;
            mLastTime = System.currentTimeMillis();

            try {
                // Fixed-delay scheduling with no initial delay; the first tick adds roughly 0 ms
                // because mLastTime was just set.
                mTimer.schedule(mTimerTask, 0, mPeriod);
            } catch (IllegalStateException ex) {
                VIULogger.water(9, TAG, "TimeoutManager startTimer IllegalStateException: " + ex);
            }
        }
    }

    public synchronized void stop() {

        mRunning = false;

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimeouts != null)
            mTimeouts.clear();

    }

    public void addTimeout(final String key, final long timeout, final int repeat, final TimeoutCallback cb) {
        addTimeoutNow(key, timeout, repeat, cb, false);
    }

    public void addTimeoutNow(final String key, final long timeout, final int repeat, final TimeoutCallback cb, boolean isCallbackNow) {
        // Shares the instance lock with stop(), so a stop cannot interleave between starting the
        // timer and inserting the entry.
        synchronized (this) {

            if (!mRunning) {
                startTimer();
            }

            // Replacing a key installs a new entry, so the countdown for that key starts over.
            TimeoutEntry e = new TimeoutEntry(key, timeout, repeat, cb);
            if (mTimeouts.containsKey(key)) {
                mTimeouts.replace(key, e);
            } else {
                mTimeouts.put(key, e);
            }
        }
        // Runs outside the lock, so a slow immediate callback does not block other adds or stop().
        if (isCallbackNow){
            cb.onTimeout(key, timeout);
        }
    }

    public void addTimeout(final String key, final long timeout, final TimeoutCallback cb) {
        addTimeout(key, timeout, 0, cb);
    }

    public boolean hasTimeout(final String key) {
        return mTimeouts != null ? mTimeouts.containsKey(key) : false;
    }

    /**
     * The flag only affects counting while the app reports being in the background; unknown keys
     * are ignored.
     */
    public void suppressTimeout(final String key) {

        TimeoutEntry en = mTimeouts != null ? mTimeouts.get(key) : null;
        if (en != null) {
            en.suppressed = true;
        }
    }

    public void removeTimeout(final String key) {
        // Null or empty keys are ignored.
        if (mTimeouts == null || key == null || key.length() <= 0) {
            return;
        }
        if (mTimeouts.containsKey(key))
            mTimeouts.remove(key);
    }

    private void checkTimeouts(final long delta) {
        if (mTimeouts == null)
            return;

        Iterator<TimeoutEntry> it = mTimeouts.values().iterator();

        // Checking mRunning each step lets stop() end a sweep partway through.
        while (it.hasNext() && mRunning) {

            TimeoutEntry e = it.next();
            if (e == null)
                continue;

            // Suppressed entries keep their elapsed time frozen only while in the background and
            // resume counting once the app returns.
            if (!e.suppressed || !DataCenter2.getInstance().getKeyData().isOnBack()) {
                e.elapsed += delta;
            }

            if (e.elapsed >= e.timeout) {

                TimeoutCallback cb = e.callback;
                // Remaining 0 or 1 ends with removal after this firing, and a larger count is
                // decremented and reset. A negative count is never decremented, so that entry
                // repeats forever.
                if (e.remaining > 0) {
                    --e.remaining;
                }
                if (e.remaining == 0) {
                    it.remove();
                }else {
                    e.reset();
                }
                // The entry is already removed or reset, so a callback that re-adds its own key
                // installs a fresh entry. Catching RuntimeException keeps the Timer thread alive
                // for the other entries.
                if (cb != null) {
                    try {
                        cb.onTimeout(e.key, e.timeout);
                    } catch (RuntimeException ex) {
                        VIULogger.water(9, TAG, "TimeoutManager onTimeout RuntimeException: " + ex);
                    }
                }
            }
        }
    }
}

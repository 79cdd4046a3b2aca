/*
 * Keeps keyed countdown timers and fires their callbacks from one java.util.Timer that ticks every
 * 100 ms. Adding a timeout starts the timer if it is not running. Each tick measures the
 * wall-clock time since the previous tick and adds it to every entry. It then fires the entries
 * that have reached their timeout, and either drops them or resets them. Callers and the timer
 * thread share the entries through a concurrent map, and stop() cancels the timer and discards all
 * entries.
 */
package com.draletro.core.common.timeout;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class BackupTimeoutManager {
    private volatile Timer mTimer = null;
    private volatile TimerTask mTimerTask = null;
    /**
     * Created eagerly when the class loads, so getInstance() needs no locking.
     */
    private volatile static BackupTimeoutManager sInstance = new BackupTimeoutManager();
    private volatile ConcurrentHashMap<String, TimeoutEntry> mTimeouts = new ConcurrentHashMap<>();
    private volatile long mLastTime = 0;
    private volatile boolean mRunning = false;

    public static BackupTimeoutManager getInstance() {
        return sInstance;
    }

    /*
     * 定时检查所有计时器，是否超时，超时则回调处理
     */
    private synchronized void startTimer() {

        // Callers check mRunning without a lock, so this method checks it again under the lock;
        // otherwise two first adds could schedule the task twice.
        if (mRunning) {
            return;
        }

        // stop() nulls both fields because a cancelled Timer or TimerTask cannot be scheduled
        // again, so a restart builds new ones here.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!mRunning){
                        return;
                    }

                    final long now = System.currentTimeMillis();
                    // Uses real time rather than the nominal 100 ms, so a late tick still adds its
                    // full wait.
                    final long delta =  now - mLastTime;

                    checkTimeouts(delta);

                    mLastTime = now;
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            mRunning = true;
            // Makes the immediate first tick add about 0 ms. With a 250 ms timeout, elapsed then
            // reads about 100, 200 and 300, so the callback fires near 300 ms, up to one period
            // late.
            mLastTime = System.currentTimeMillis();
            try {
                mTimer.schedule(mTimerTask, 0, 100);
            } catch (IllegalStateException ex) {
                VIULogger.water(9, "TimeoutManager2", "TimeoutManager2 startTimer IllegalStateException: " + ex);
            }
        }
    }

    /**
     * Pending entries are discarded, not fired; the next add starts a new timer.
     */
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

        if (mTimeouts != null) {
            mTimeouts.clear();
        }
    }

    /**
     * Does nothing when the key has no entry.
     */
    public void refreshTimeout(final String key, final long rand){
        TimeoutEntry e = mTimeouts != null ? mTimeouts.get(key) : null;
        if (e != null) {
            e.refresh(rand);
        }
    }

    public void addTimeout(final String key, final long timeout, final int repeat, final TimeoutCallback cb) {
        addTimeoutNow(key, timeout, repeat, cb, false);
    }

    /**
     * An existing key gets a new entry object, so time accumulated by the old entry is lost. With
     * isCallbackNow the callback also runs once at once on the caller's thread.
     */
    public void addTimeoutNow(final String key, final long timeout, final int repeat, final TimeoutCallback cb, boolean isCallbackNow) {
        if (!mRunning) {
            startTimer();
        }

        TimeoutEntry e= new TimeoutEntry(key, timeout, repeat, cb);
        if (mTimeouts.containsKey(key)){
            mTimeouts.replace(key, e);
        }else {
            mTimeouts.put(key, e);
        }

        if (isCallbackNow) {
            cb.onTimeout(key, timeout);
        }
    }

    public void addTimeout(final String key, final long timeout, final TimeoutCallback cb) {
        addTimeout(key, timeout, 0, cb);
    }

    public boolean hasTimeout(String key) {
        return mTimeouts !=null && mTimeouts.containsKey(key);
    }

    public void removeTimeout(String key) {
        if (mTimeouts == null || key == null || key.length() <= 0) {
            return;
        }

        if (mTimeouts.containsKey(key)) {
            mTimeouts.remove(key);
        }
    }

    /**
     * Runs on the timer thread without a lock; the map's weakly consistent iterator tolerates
     * concurrent adds and removes and supports it.remove().
     */
    private void checkTimeouts(final long delta) {
        if (mTimeouts == null)
            return;

        Iterator<TimeoutEntry> it = mTimeouts.values().iterator();
        while (it.hasNext() && mRunning) {
            TimeoutEntry e = it.next();
            if (e == null){
                continue;
            }
            // A suppressed entry pauses only while the app reports being in the background.
            if (!e.suppressed || !DataCenter2.getInstance().getKeyData().isOnBack()) {
                e.elapsed += delta;
            }

            if (e.elapsed >= e.timeout) {
                TimeoutCallback cb = e.callback;
                // A remaining of 1 drops to 0 and the entry is removed; 0 stays 0 and is also
                // removed. A larger count is decremented and the entry reset, and a negative count
                // is never decremented, so that entry fires on every expiry.
                if (e.remaining > 0) {
                    --e.remaining;
                }

                if (e.remaining == 0) {
                    it.remove();
                } else{
                    e.reset();
                }

                // Catching RuntimeException keeps one failing callback from ending the Timer
                // thread, which would stop every timeout.
                if (cb != null) {
                    try {
                        cb.onTimeout(e.key, e.timeout);
                    } catch (RuntimeException ex) {
                        VIULogger.water(9, "TimeoutManager2", "TimeoutManager2 onTimeout RuntimeException: " + ex);
                    }
                }
            }
        }
    }
}

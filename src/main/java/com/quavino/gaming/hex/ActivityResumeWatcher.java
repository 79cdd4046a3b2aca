package com.quavino.gaming.hex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 持续监听 Activity 的 onResume 状态，当 delayMills 时间后，执行传入的 onResume 函数
 */
public class ActivityResumeWatcher implements Application.ActivityLifecycleCallbacks {

    private final int delayMillis;
    @Nullable private Runnable callback;
    @Nullable public Activity activity;

    public ActivityResumeWatcher(@Nullable Runnable callback, int delayMillis, @Nullable Activity activity) {
        this.delayMillis = delayMillis;
        this.callback = callback;
        this.activity = activity;

        if (activity != null) {
            // Unregisters first so this instance is registered at most once, even if the same
            // activity is used again.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The callback runs at most once, because it is set to null and then cancel unregisters this
     * watcher.
     */
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            // Posted on the main handler, so it runs on the main thread.
            if (callback != null) {
                callback.run();
            }
            callback = null;

            ActivityResumeWatcher.this.cancel();

            Logger.infoTagged("ActivityResumeWatcher", "triggered callback");
        }
    };

    /**
     * <pre>
     *     取消监听和任务
     * </pre>
     */
    public void cancel() {
        // Safe to call more than once; after the first call activity is null and only the task
        // removal repeats.
        AppContext.mainHandler().removeCallbacks(resumeTask);
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.info("ActivityResumeWatcher", "onActivityResumed:" + activity, this.activity);
        if (activity != this.activity) {
            return;
        }
        // The delay restarts on every resume of this activity. For example, with a delay of 500
        // and a pause at 300 ms, nothing runs; the next resume starts a fresh 500 ms.
        AppContext.mainHandler().removeCallbacks(resumeTask);
        AppContext.mainHandler().postDelayed(resumeTask, delayMillis);

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.info("ActivityResumeWatcher", "onActivityPaused:" + activity, this.activity);
        if (activity != this.activity) {
            return;
        }
        AppContext.mainHandler().removeCallbacks(resumeTask);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Logger.info("ActivityResumeWatcher", "onActivityStopped:" + activity, this.activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.info("ActivityResumeWatcher", "onActivityDestroyed:" + activity, this.activity);
        if (activity != this.activity) {
            return;
        }
        // On destroy the task is posted with no delay, so the callback still fires even if the
        // activity never stayed resumed long enough.
        AppContext.mainHandler().removeCallbacks(resumeTask);
        AppContext.mainHandler().post(resumeTask);
    }
}

/*
 * Runs submitted Runnables one after another on a single background-priority HandlerThread that
 * start() creates and stop() quits; getExecutor() lazily creates one shared instance, which does
 * nothing until start() is called.
 */
package com.draletro.play.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.Executor;

public class ExecutorHolder {
    //custom Executor Class
    public static class HandlerThreadExecutor implements Executor {
        private Handler handler = null;
        private HandlerThread thread = null;

        public void start() {
            if (handler == null) {
                thread = new HandlerThread("HandlerThreadExecutor", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }

        public void stop(){
            if(handler != null){
                thread.quitSafely();
                handler = null;
                thread = null;
            }
        }

        @Override
        public void execute(Runnable command) {
            // Tasks submitted before start() or after stop() are dropped without error; stop()
            // uses quitSafely, so messages already due still run.
            if (handler != null) {
                handler.post(command);
            }
        }
    }

    private static HandlerThreadExecutor executor;
    public static HandlerThreadExecutor getExecutor() {
        if (executor == null) {
            executor = new HandlerThreadExecutor();
        }
        return executor;
    }
}

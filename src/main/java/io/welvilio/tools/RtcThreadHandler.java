package io.welvilio.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Handlers on a shared background thread, with callbacks held weakly so they don't leak. */
public class RtcThreadHandler {
    private static HandlerThread sThread;

    private static synchronized Looper looper() {
        if (sThread == null || !sThread.isAlive()) {
            sThread = new HandlerThread("rtc-monitor");
            sThread.start();
        }
        return sThread.getLooper();
    }

    /** A handler on the shared "rtc-monitor" thread. */
    public static LooperHandler loopHandler(Handler.Callback callback) {
        return new LooperHandler(looper(), callback);
    }

    public static class LooperHandler extends Handler {
        LooperHandler(Looper looper, Handler.Callback callback) {
            super(looper, callback);
        }
    }

    /** Forwards to the callback while it is alive; afterwards messages are consumed unhandled. */
    public static class WeakRefCallback implements Handler.Callback {
        private final WeakReference<Handler.Callback> ref;

        public WeakRefCallback(Handler.Callback callback) {
            ref = new WeakReference<>(callback);
        }

        @Override
        public boolean handleMessage(Message msg) {
            Handler.Callback callback = ref.get();
            return callback == null || callback.handleMessage(msg);
        }
    }
}

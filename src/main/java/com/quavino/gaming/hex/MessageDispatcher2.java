/*
 * Provides one shared Handler on the main looper. postDelayed queues a message with a what code
 * and object, and after the delay it is passed on the main thread to SdkState's data sink.
 * cancelMessage drops every pending message with that code.
 */
package com.quavino.gaming.hex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class MessageDispatcher2 {

    /**
     * Single shared instance; its Handler is built when the class loads.
     */
    public static final MessageDispatcher2 instance = new MessageDispatcher2();

    private final Handler handler;

    private MessageDispatcher2() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                SdkState.getDataSink().onMessage(msg);
            }
        };
    }

    public void postDelayed(int what, Object obj, long delayMillis) {
        Message msg = Message.obtain(handler, what, obj);
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void cancelMessage(int what) {
        handler.removeMessages(what);
    }

    public enum CodecEvent {
        CHECK_CREATE_MEDIA_CODEC_TIMEOUT,
        TOAST_CREATE_SOFTWARE_CODEC,
        CHECK_CREATE_MEDIA_CODEC_SOFTWARE_TIMEOUT,
        HW_DECODE_FAIL_TOO_MUCH,
        HW_OUTPUT_FAIL_TOO_MUCH_FROM_BEGIN,
        HW_OUTPUT_FAIL_TOO_MUCH_IN_MIDDLE,
        CREATE_MEDIA_CODEC_FAILED
    }
}

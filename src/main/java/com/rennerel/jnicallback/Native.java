package com.rennerel.jnicallback;

import android.os.Handler;
import android.os.Looper;

import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.nio.ByteBuffer;

/**
 * The emulator core's side channel into Java. nativeInitilize() (in libMobilePlatform) points
 * mScreenBuff at the core's frame buffer (RGB565, video width x height), which the renderers upload
 * each frame; the core calls onPauseInputCallBack when a PauseInputAndCallBack delay has run out.
 */
public class Native {
    public static ByteBuffer mScreenBuff;

    public native void nativeInitilize();

    /** type 1: change to seat param (now that input is paused); type 2: leave the room. */
    static void onPauseInputCallBack(int type, int param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (type == 1) {
                MessageDispatcher.Instance().SendMessage(MessageDefine.click_slot, param, true);
            } else if (type == 2) {
                MessageDispatcher.Instance().SendMessage(MessageDefine.leave_room, null, null);
            }
        });
    }
}

/*
 * Handler tied to the given Looper that treats each message's obj as a TapAction and dispatches it
 * to the stored callback on that looper's thread.
 */
package com.quavino.gaming.hex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavino.gaming.api.handler.ExternalTapObserver;

class CallbackHandler extends Handler {
    ExternalTapObserver.ObserverCallback callback;

    public CallbackHandler(ExternalTapObserver.ObserverCallback cb, Looper looper) {
        super(looper);
        this.callback = cb;
    }

    @Override
    public void handleMessage(Message msg) {
        TapAction action = (TapAction) msg.obj;
        action.dispatch(this.callback);
    }
}

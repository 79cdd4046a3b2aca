package com.quavino.gaming.hex;

import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.quavino.gaming.api.handler.ExternalTapObserver;

/**
 * Tells single from double taps of one key: a release within DOUBLE_TAP_MS of the previous one
 * is a double tap; otherwise a tap is reported once that time has passed with no second one.
 * Taps are told on the main thread; each press (key down) at once.
 */
public final class TapObserverImpl implements ExternalTapObserver.Observer {
    static final long DOUBLE_TAP_MS = 300;
    private static final int WHAT_TAP = 1;
    private final int keyCode;
    private final ExternalTapObserver.ObserverCallback callback;
    private final CallbackHandler handler;
    private long lastUpTime = -DOUBLE_TAP_MS - 1;

    public TapObserverImpl(int keyCode, ExternalTapObserver.ObserverCallback callback) {
        this.keyCode = keyCode;
        this.callback = callback;
        this.handler = new CallbackHandler(callback, Looper.getMainLooper());
    }

    @Override
    public boolean exec(KeyEvent event) {
        if (event == null || event.getKeyCode() != keyCode) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            callback.onPress(event);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (now - lastUpTime <= DOUBLE_TAP_MS && handler.hasMessages(WHAT_TAP)) {
                handler.removeMessages(WHAT_TAP);
                handler.sendMessage(Message.obtain(handler, 0, new TapAction(keyCode, 2)));
                lastUpTime = -DOUBLE_TAP_MS - 1;
            } else {
                handler.sendMessageDelayed(Message.obtain(handler, WHAT_TAP, new TapAction(keyCode, 1)), DOUBLE_TAP_MS);
                lastUpTime = now;
            }
        }
        return true;
    }
}

/*
 * Pairs a key code with a click type and forwards it to an observer callback: type 1 as a tap,
 * type 2 as a double click, and any other type is dropped.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.api.handler.ExternalTapObserver;

class TapAction {
    final int keyCode;
    final int clickType;

    public TapAction(int keyCode, int clickType) {
        this.keyCode = keyCode;
        this.clickType = clickType;
    }

    public void dispatch(ExternalTapObserver.ObserverCallback callback) {
        if (clickType == 1) {
            callback.onTap(keyCode);
        } else if (clickType == 2) {
            callback.onDoubleClick(keyCode);
        }
    }
}

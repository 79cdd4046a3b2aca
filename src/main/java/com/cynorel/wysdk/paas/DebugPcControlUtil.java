package com.cynorel.wysdk.paas;

import android.view.KeyEvent;
import android.view.View;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.handler.IInputHandler;
import com.quavino.gaming.api.handler.IPcInputHandler;

/**
 * Keyboard input of a PC game: once the game has loaded, the activity's key events go to the
 * game's PC input handler, with the pad type the game last reported.
 */
public class DebugPcControlUtil {
    private static final String TAG = "DebugPcControlUtil";
    private IGamingView controller;
    private boolean loading = true;
    private IPcInputHandler.PadType padType;

    public void init(IGamingView controller, View view) {
        this.controller = controller;
    }

    public void onLoading(boolean loading, View view) {
        this.loading = loading;
        if (!loading && view != null) view.requestFocus();
    }

    public void onKeyboardChanged(IPcInputHandler.PadType type) {
        padType = type;
        DebugUtil.logI(TAG, "onKeyboardChanged: " + type);
    }

    public boolean dispatchActivityKeyEvent(KeyEvent event) {
        if (loading || controller == null) return false;
        IInputHandler input = controller.getInput();
        return input instanceof IPcInputHandler && ((IPcInputHandler) input).dispatchActivityKeyEvent(event);
    }

    public void destroy() {
        controller = null;
        padType = null;
    }
}

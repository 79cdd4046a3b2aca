package com.quavino.gaming.api.handler;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Empty {@link IPcInputHandler.IInputDelegate}, to override only what is needed.
 */
public class PcInputDelegateAdapter implements IPcInputHandler.IInputDelegate {

    @Override
    public void onKeyboardChanged(IPcInputHandler.PadType type) {
    }

    @Override
    public boolean interceptKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean interceptMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onDeviceChange(boolean hasKeyboard, boolean hasMouse, boolean hasGamePad, boolean hasMicrophone) {
    }

    @Override
    public void onQrCode(int type, String link) {
    }

    @Override
    public void onQrCodeGamePadConnect(boolean connected) {
    }
}

/*
 * Routes key and motion events to one of three handlers acting on the bound session, all sharing
 * one cursor controller. bind must run before routing: it stores the session, reads the
 * gamepad-only flag and wires the cursor controller into the key and pointer handlers. Key events
 * are sent by device: menu and back keys first, then d-pad, gamepad and keyboard. Motion events go
 * to the key handler for joysticks and to the pointer handler otherwise.
 */
package com.quavino.gaming.hex;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 输入事件分发
 */
public final class InputRouter {

    private final KeyInputHandler keyHandler = new KeyInputHandler();
    private final PointerEventHandler pointerHandler = new PointerEventHandler();
    private final ExternalKeyHandler gamepadHandler = new ExternalKeyHandler();
    private final MouseCursorController cursorController = new MouseCursorController();
    /**
     * When true, view keys all go to the gamepad path and captured pointer events are dropped.
     */
    private boolean gamePadOnly = false;

    @Nullable private GameSession session = null;

    public void attachCursor(View view){
        cursorController.attachTo(view);
    }
    /**
     * Unbinds the cursor controller, then lets the key handler release keys for the current
     * session.
     */
    public void release(){
        cursorController.unbind();
        keyHandler.releaseKeys(session);
    }

    public final void bind(GameSession runtime) {
        session = runtime;
        // Read once at bind time, so later config changes do not alter routing until bind runs
        // again. runtime must not be null.
        gamePadOnly = session.getCurrentConfig() != null && session.getCurrentConfig().onlyGamePad;
        keyHandler.setCursorController(cursorController);
        pointerHandler.setHelper(cursorController);
        cursorController.bindCallback(session);
    }

    public void setCapture(boolean pointerLock) {
        keyHandler.setCapture(session,pointerLock);
    }

    public boolean onKeyEvent(KeyEvent event) {
        KeyMapper.onInputEvent(event,"GPEActivityKeyEvent");
        InputDevice device = event.getDevice();
        // Menu and back keys are checked before any device test, so they are routed whatever
        // device sent them.
        if(DeviceInputHub.isVidaaMenuKey(event)){
            return PointerEventHandler.handleMenuKey(session, event);
        }else if(DeviceInputHub.isBackKey(event)){
            return PointerEventHandler.handleBackKey(session, event);
        }
        else if (DeviceInputHub.isPhysicalDevice(device)&&!DeviceInputHub.isGamepadDevice(device)) {
            if(DeviceInputHub.isKeyboardDevice(device)){
                return gamepadHandler.onKey(session,event);
            }
        }
        return false;
    }
    public boolean onViewKeyEvent(View view, KeyEvent event) {
        if (event == null || session == null) return false;
        KeyMapper.onInputEvent(event,"GPEKeyEvent");
        if(gamePadOnly){
            return keyHandler.onGamepadKey(session,event);
        }
        InputDevice device = event.getDevice();

        // A d-pad key the d-pad path declines falls through to the checks below.
        if (DeviceInputHub.isDpadDevice(device)&&keyHandler.onDpadKey(session,event)) {
            return true;
        }

        if (DeviceInputHub.isGamepadDevice(device)) {
            return keyHandler.onGamepadKey(session,event);
        }

        // Keys from non-physical devices are not consumed.
        if (!DeviceInputHub.isPhysicalDevice(device) || DeviceInputHub.isGamepadDevice(device)) {
            return false;
        }

        if(DeviceInputHub.isKeyboardDevice(device)){
            return gamepadHandler.onKey(session,event);
        }
        return false;
    }

    public boolean onCapturedEvent(View view, MotionEvent event){
        if(event == null || event.getDevice() == null) return false;
        // In gamepad-only mode captured pointer events are left unhandled.
        if(gamePadOnly) return false;
        KeyMapper.onInputEvent(event,"GPECapturedEvent");
        return pointerHandler.onGenericMotion(session, view, event);
    }

    public boolean isKeyboardLocked() {
        return keyHandler.isLocked();
    }

    public boolean onMotionEvent(View view, MotionEvent event) {
        if(null == event || session == null) return false;
        KeyMapper.onInputEvent(event,"GPEMotionEvent");
        // Joystick motion feeds the key handler; every other motion event goes to the pointer
        // handler.
        if (DeviceInputHub.isJoystickMotion(event)) {
            return keyHandler.onJoystickMotion(session,view,event);
        }
        return pointerHandler.onGenericMotion(session,view,event);
    }

    public void reset() {
        releaseKeys();
    }

    public void releaseKeys(){
        keyHandler.releaseKeys(session);
    }
}

package com.quavino.gaming.api.handler;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IPcInputHandler extends IInputHandler {

    /**
     * 键盘类型
     */
    enum PadType {
        /**
         * Reordering constants changes their ordinal() values, so add new ones at the end.
         */
        HIDE,
        TEXT,
        LOCAL,
        NUMBER,
        UNSPECIFIED,
    }

    /**
     * 映射类型
     */
    enum KeyMapType {
        NONE,
        KEY_MOUSE,
        JOY_PAD,
    }

    /**
     * 鼠标类型
     */
    enum MouseType {
        /**
         * NONE exists in both KeyMapType and MouseType. These are separate enums, so pass the one
         * that matches the method.
         */
        NONE,
        TOUCH_MOUSE,
        MOVE_MOUSE,
        GAME_PAD_RIGHT_BALL,
        MOBILE_MOVE_MOUSE,
    }

    /**
     * The PC counterpart of the mobile delegate. It has no key or pointer creation and adds
     * onKeyboardChanged instead.
     */
    interface IInputDelegate {
        /**
         * PC端虚拟键盘事件
         * @param type 键盘事件类型
         */
        void onKeyboardChanged(PadType type);

        /**
         * 拦截KeyEvent
         * @return boolean
         */
        boolean interceptKeyEvent(KeyEvent event);

        /**
         * 拦截MotionEvent
         * @return boolean
         */
        boolean interceptMotionEvent(MotionEvent event);

        void onDeviceChange(
                boolean hasKeyboard,
                boolean hasMouse,
                boolean hasGamePad,
                boolean hasMicrophone);

        void onQrCode(int type, String link);

        void onQrCodeGamePadConnect(boolean connected);
    }

    /**
     * Carries one control code. The field is final, so the event cannot change after it is
     * created.
     */
    class CTLEvent {
        public final int ctl;

        public CTLEvent(int ctl) {
            this.ctl = ctl;
        }
    }

    void setDelegate(IInputDelegate delegate);

    /**
     * 内部分发键盘事件给到 Activity
     * @param event key
     * @return 是否消耗
     */
    boolean dispatchActivityKeyEvent(KeyEvent event);

    /**
     * 设置映射模式
     * @param type 类型
     */
    void changeKeyMapType(KeyMapType type);

    /**
     * 设置鼠标类型
     * @param type 类型
     */
    void changeMouseType(MouseType type);

    /**
     * 设置键盘模式
     * @param type 键盘类型
     */
    void changeKeyboard(PadType type);

    /**
     * 键盘按下事件
     * @param state 软硬键盘输入
     * @param key 按键
     * @param ctrl Control Codes
     */
    void sendKeyEvent(int state, int key, int ctrl);

    /**
     * 开启热键切换手柄模式
     * @param enabled 是否开启
     */
    void setHotkeySwitchGamePadModeEnabled(boolean enabled);
}

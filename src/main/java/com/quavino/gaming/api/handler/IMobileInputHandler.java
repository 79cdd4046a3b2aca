package com.quavino.gaming.api.handler;

import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.data.MobileKeyData;

/**
 * The legacy drag values are distinct bits: ENTER 1, LEFT_BALL 2, RIGHT_BALL 4. So entering with
 * the left ball is 1 | 2 = 3, and EXIT is 0 with no bit set.
 */
public interface IMobileInputHandler extends IInputHandler {

    /**
     * Key Define
     */
    interface InputKeyCode {

        /// 回退键
        int KEYCODE_BACK_SPACE = 1;
        /// 确认键
        int KEYCODE_ENTER = 2;
        /// 向左
        int KEYCODE_LEFT = 3;
        /// 向右
        int KEYCODE_RIGHT = 4;
        /// 返回键
        int KEYCODE_BACK = 5;
        /// home键
        int KEYCODE_HOME = 6;
        /// 任务键
        int KEYCODE_APP_SWITCH = 7;
    }

    /**
     * Codes for the type argument of IInputDelegate.onNoticeEvent. They are plain values, not bit
     * flags. 10 is separate from the drag modes 1 to 3.
     */
    interface INoticeType {
        /// 鼠标拖动模式
        int RS_MOUSE_DRAG_MODE = 1;
        /// 键盘拖动模式
        int RS_KEYBOARD_DRAG_MODE = 2;
        /// 键盘v3拖动模式
        int RS_KEYBOARD_DRAG_MODE_v3 = 3;
        /// 焦点区域切换
        int RS_AREA_MOVE_FOCUS_CHANGE = 10;
    }

    /**
     * 拖动模式，退出
     */
    int RS_KEYBOARD_DRAG_EXIT = 0;
    /**
     * 拖动模式，进入
     */
    int RS_KEYBOARD_DRAG_ENTER = 1;
    /**
     * 拖动模式，左侧
     */
    int RS_KEYBOARD_DRAG_LEFT_BALL = 1 << 1;
    /**
     * 拖动模式，右侧
     */
    int RS_KEYBOARD_DRAG_RIGHT_BALL = 1 << 2;


    /**
     * 退出键盘模式
     */
    int RS_KEYBOARD_DRAG_V3_EXIT = 0;
    /**
     * 切换鼠标模式
     */
    int RS_KEYBOARD_DRAG_V3_MOUSE = 1 << 2;
    /**
     * 切换鼠标拖动模式
     */
    int RS_KEYBOARD_DRAG_V3_MOUSE_DRAG = 1 << 3;
    /**
     * 切换键盘和鼠标热力图
     */
    int RS_KEYBOARD_DRAG_V3_SCENE_KEYBOARD = 1;
    /**
     * The v3 values share one bit space: SCENE_KEYBOARD 1, SCENE_MOUSE 2, MOUSE 4, MOUSE_DRAG 8,
     * SCENE_MATCH 16, TRIGGERED_BY_USER 32. They can be OR'd, e.g. mouse scene chosen by the user
     * is 2 | 32 = 34. V3_EXIT is 0.
     */
    int RS_KEYBOARD_DRAG_V3_SCENE_MOUSE = 1 << 1;
    /**
     * Keep any new v3 value on an unused bit, or it will overlap an existing one.
     */
    int RS_KEYBOARD_DRAG_V3_SCENE_MATCH = 1 << 4;

    /**
     * 由用户触发
     */
    int RS_KEYBOARD_DRAG_V3_TRIGGERED_BY_USER = 1 << 5;

    /// 虚拟按键名称
    String GAME_PAD_KEY = "game_pad_key";
    String MOUSE_KEY = "mouse_key";
    String RS_DRAG_V3_KEY = "remote_stick_v3_key";
    String REMOTE_STICK_SINGLE_TAP_KEY = "remote_stick_single_tap_key";
    String REMOTE_STICK_DOUBLE_TAP_KEY = "remote_stick_double_tap_key";
    String REMOTE_STICK_AREA_MOVE_KEY = "remote_stick_area_move_key";

    /**
     * InputDelegateAdapter gives a default for each of these methods.
     */
    interface IInputDelegate {
        /**
         * 通知事件
         * @param type 事件类型（INoticeType）
         * @param msg 事件数据
         */
        void onNoticeEvent(int type, @Nullable Object msg);
        /**
         * 创建按键
         * @param data 按钮信息
         * @return View 按钮
         */
        View createKey(MobileKeyData data);
        /**
         * 创建指针
         * @param pos 位置
         * @param container  容器
         * @return View 指针
         */
        View createPointer(PointF pos, FrameLayout container);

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

        /**
         * 输入设备改变
         * @param hasKeyboard   是否有键盘
         * @param hasMouse      是否有鼠标
         * @param hasGamePad    是否有游戏手柄
         * @param hasMicrophone 是否有麦克风
         */
        void onDeviceChange(
                boolean hasKeyboard,
                boolean hasMouse,
                boolean hasGamePad,
                boolean hasMicrophone);

        /**
         * 二维码类型更新回调
         */
        void onQrCode(int type, String link);

        /**
         * 二维码蓝牙手柄连接回调
         */
        void onQrCodeGamePadConnect(boolean connected);
    }

    /**
     * Callbacks listed in IInputDelegate go to the delegate set here.
     */
    void setDelegate(IInputDelegate delegate);

    /**
     * 发送按键事件(并非 KeyEvent)
     * @param keyCode 键值
     */
    void sendKeyEvent(int keyCode);

    /**
     * 发送触屏操作事件
     *
     * @param action 触屏操作类型
     * @param x     X坐标
     * @param y     Y坐标
     * @param mode  类型
     */
    void sendTouchEvent(int action, float x, float y, int mode);

}

/*
 * Keeps the current state of one gamepad from Android key and motion events and exposes it as a
 * button bitmask plus stick and trigger values. parseKey sets the face, shoulder, stick-click and
 * start/select flags, and sets the d-pad flags only for Switch controllers. parseMotion reads the
 * hat, both sticks and the triggers from the device's motion ranges. State persists between calls,
 * so a flag set by one event stays until a later event changes it. getBtnValue packs the flags
 * into the JOY_KEY_* bits; L2 and R2 have no bit and are read from their public fields.
 */
package com.privilin.hmcp.beans;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.utils.LogUtils;

import java.io.Serializable;

/*
 * 类名称：JoyStickBean
 * 类描述：处理手柄操作，并且映射为标准按键。
 *
 */
public class JoyStickBean implements Serializable {

    private static final String TAG = "JoyStickBean";

    // 手柄id
    public int id;
    // 标准按键定义
    public static final int JOY_KEY_UP     = 0x0001;
    public static final int JOY_KEY_DOWN   = 0x0002;
    public static final int JOY_KEY_LEFT   = 0x0004;
    public static final int JOY_KEY_RIGHT  = 0x0008;
    public static final int JOY_KEY_START  = 0x0010;
    public static final int JOY_KEY_SELECT = 0x0020;
    public static final int JOY_KEY_LS     = 0x0040;
    public static final int JOY_KEY_RS     = 0x0080;
    public static final int JOY_KEY_L1     = 0x0100;
    public static final int JOY_KEY_R1     = 0x0200;
    public static final int JOY_KEY_A      = 0x1000;
    public static final int JOY_KEY_B      = 0x2000;
    public static final int JOY_KEY_X      = 0x4000;
    public static final int JOY_KEY_Y      = 0x8000;

    // 值无效
    private static final float MOTION_INVALID_VALUE = 0.004921628F;

    // 标准按键事件
    boolean UP;
    boolean DOWN;
    boolean LEFT;
    boolean RIGHT;
    boolean START;
    boolean SELECT;
    boolean LS;
    boolean RS;
    boolean L1;
    boolean R1;
    public boolean L2;
    public boolean R2;
    boolean A;
    boolean B;
    boolean X;
    boolean Y;


    /**
     * Stick positions after reviseMotion, each in [-1, 1]. Y is negated so that pushing a stick up
     * gives a positive value.
     */
    public float L_X;
    public float L_Y;
    public float R_X;
    public float R_Y;

    /**
     * 左右摇杆扳机键轴对应的坐标
     */
    public float L2AxisValue;
    public float R2AxisValue;

    /**
     * Returns true when the key code maps to a tracked flag. Any action other than ACTION_DOWN,
     * including ACTION_UP, clears that flag. keyEvent must be non-null.
     */
    public boolean parseKey(KeyEvent keyEvent){
        LogUtils.d(TAG, "parseKey event:" + keyEvent);
        boolean tracked = true;

        boolean isDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyEvent.getKeyCode()){
            case KeyEvent.KEYCODE_BUTTON_L1:
                L1 = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                R1 = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                L2 = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                R2 = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
                A = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                B = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                X = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                Y = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                LS = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                RS = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                START = isDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                SELECT = isDown;
                break;
            // D-pad keys update the direction flags only for Switch controllers. For other devices
            // they return false and leave the flags to be set from the hat axes in parseMotion.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isSwitchController(keyEvent)) {
                    UP = isDown;
                } else {
                    tracked = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isSwitchController(keyEvent)) {
                    DOWN = isDown;
                } else {
                    tracked = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isSwitchController(keyEvent)) {
                    LEFT = isDown;
                } else {
                    tracked = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isSwitchController(keyEvent)) {
                    RIGHT = isDown;
                } else {
                    tracked = false;
                }
                break;
            default:
                tracked = false;
                break;
        }
        return tracked;
    }

    /**
     * Returns true when at least one axis group (hat, left stick, right stick or triggers) is
     * present on the event's device. A null device or any other exception is logged and gives
     * false. Ranges come from the device, so an axis the device does not report is skipped even if
     * the event carries a value for it.
     */
    public boolean parseMotion(MotionEvent event){
        boolean ret = false;
        try {
            InputDevice device = event.getDevice();
            InputDevice.MotionRange hatXRange = device.getMotionRange(MotionEvent.AXIS_HAT_X);
            InputDevice.MotionRange hatYRange = device.getMotionRange(MotionEvent.AXIS_HAT_Y);
            InputDevice.MotionRange leftXRange = device.getMotionRange(MotionEvent.AXIS_X);
            InputDevice.MotionRange leftYRange = device.getMotionRange(MotionEvent.AXIS_Y);
            InputDevice.MotionRange rightXRange = device.getMotionRange(MotionEvent.AXIS_Z);
            InputDevice.MotionRange rightYRange = device.getMotionRange(MotionEvent.AXIS_RZ);

            InputDevice.MotionRange mrL2Range = null;
            InputDevice.MotionRange mrR2Range = null;
            // Trigger axes are chosen as a pair: LTRIGGER/RTRIGGER when the left trigger exists,
            // otherwise BRAKE/GAS. Only the left axis is checked, so if its partner is missing,
            // the pair test below skips the triggers.
            if (device.getMotionRange(MotionEvent.AXIS_LTRIGGER) != null) {
                mrL2Range = device.getMotionRange(MotionEvent.AXIS_LTRIGGER);
                mrR2Range = device.getMotionRange(MotionEvent.AXIS_RTRIGGER);
            } else if (device.getMotionRange(MotionEvent.AXIS_BRAKE) != null) {
                mrL2Range = device.getMotionRange(MotionEvent.AXIS_BRAKE);
                mrR2Range = device.getMotionRange(MotionEvent.AXIS_GAS);
            }

            // 出现异常时返回false，故处理结果最后才赋给ret
            boolean handled = false;
            // 方向键
            if (hatXRange != null && hatYRange != null) {
                float hatX = event.getAxisValue(hatXRange.getAxis());
                float hatY = event.getAxisValue(hatYRange.getAxis());
                // Hat values replace all four direction flags, including ones set earlier by
                // parseKey.
                calcDirection(hatX, hatY);
                handled = true;
            }
            // left_stick
            if (leftXRange != null && leftYRange != null) {
                L_X = reviseMotion(event.getAxisValue(leftXRange.getAxis()), leftXRange.getFlat());
                L_Y = -reviseMotion(event.getAxisValue(leftYRange.getAxis()), leftYRange.getFlat());
                handled = true;
            }
            //right_stick
            if (rightXRange != null && rightYRange != null) {
                R_X = reviseMotion(event.getAxisValue(rightXRange.getAxis()), rightXRange.getFlat());
                R_Y = -reviseMotion(event.getAxisValue(rightYRange.getAxis()), rightYRange.getFlat());
                handled = true;
            }

            // L2 R2
            if (mrL2Range != null && mrR2Range != null) {
                L2AxisValue = event.getAxisValue(mrL2Range.getAxis());
                R2AxisValue = event.getAxisValue(mrR2Range.getAxis());
                // Any positive trigger value counts as pressed and overwrites L2/R2 as set by
                // parseKey. For example, 0.02 sets L2 to true.
                L2 = L2AxisValue > 0.0F;
                R2 = R2AxisValue > 0.0F;
                handled = true;
            }
            // Fields assigned before an exception keep their new values even though the call then
            // returns false.
            ret = handled;
        } catch (Exception e) {
            LogUtils.e(TAG, "parseMotion error:" + e.getMessage() + ";" + id);
        }
        return ret;
    }

    /**
     * Builds the mask by OR-ing one bit per pressed flag. For example, A and START pressed give
     * 0x1000 | 0x0010 = 0x1010.
     */
    public int getBtnValue() {
        int value = 0;
        if (A) {
            value |= JOY_KEY_A;
        }
        if (B) {
            value |= JOY_KEY_B;
        }
        if (X) {
            value |= JOY_KEY_X;
        }
        if (Y) {
            value |= JOY_KEY_Y;
        }
        if (L1) {
            value |= JOY_KEY_L1;
        }
        if (R1) {
            value |= JOY_KEY_R1;
        }
        if (LS) {
            value |= JOY_KEY_LS;
        }
        if (RS) {
            value |= JOY_KEY_RS;
        }
        if (START) {
            value |= JOY_KEY_START;
        }
        if (SELECT) {
            value |= JOY_KEY_SELECT;
        }
        if (UP) {
            value |= JOY_KEY_UP;
        }
        if (DOWN) {
            value |= JOY_KEY_DOWN;
        }
        if (LEFT) {
            value |= JOY_KEY_LEFT;
        }
        if (RIGHT) {
            value |= JOY_KEY_RIGHT;
        }
        return value;
    }

    /**
     * Clears all four directions, then sets at most one. Hat (0, -1) sets UP, (1, 0) sets RIGHT,
     * and (0, 0) leaves all four false. A diagonal such as (1, -1) also leaves all four false and
     * is logged.
     */
    private void calcDirection(float x, float y) {
        UP = false;
        DOWN = false;
        LEFT = false;
        RIGHT = false;
        if (x == 0 && y == 0) {
            return;
        } else if (x == 0) {
            if (y < 0) {
                UP = true;
            } else {
                DOWN = true;
            }
        } else if (y == 0) {
            if (x < 0) {
                LEFT = true;
            } else {
                RIGHT = true;
            }
        } else {
            LogUtils.e(TAG, "error value = " + x + ";" + y+";id="+id);
        }
    }

    /**
     * Snaps small and near-full values: |v| < 0.01 becomes 0, v <= -0.8 becomes -1, v >= 0.8
     * becomes 1, and anything else passes through. For example, 0.85 gives 1, 0.005 gives 0, and
     * 0.5 stays 0.5.
     */
    private float reviseMotion(float value, float flat) {
        if (Math.abs(value) < 0.01) {
            return 0;
        } else if (value <= -0.8F) {
            return -1;
        } else if (value >= 0.8F) {
            return 1;
        } else {
            return value;
        }
    }

    /**
     * Delegates to the SwitchControllerManager singleton on each d-pad key event.
     */
    private boolean isSwitchController(KeyEvent keyEvent) {
        return SwitchControllerManager.getInstance().isSwitchController(keyEvent);
    }

    @Override
    public String toString(){
      return "JoyStickBean{" +
              "id=" + id +
              ", A=" + A +
              ", B=" + B +
              ", X=" + X +
              ", Y=" + Y +
              ", LS=" + LS +
              ", RS=" + RS +
              ", L1=" + L1 +
              ", R1=" + R1 +
              ", L2=" + L2 +
              ", R2=" + R2 +
              ", START=" + START +
              ", SELECT=" + SELECT +
              ", UP=" + UP +
              ", DOWN=" + DOWN +
              ", LEFT=" + LEFT +
              ", RIGHT=" + RIGHT +
              ", L_X=" + L_X +
              ", L_Y=" + L_Y +
              ", R_X=" + R_X +
              ", R_Y=" + R_Y +
              '}';
  }

}

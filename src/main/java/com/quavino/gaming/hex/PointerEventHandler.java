/*
 * Turns Android key and motion events into GameSession.sendInput calls. Code 100 is sent on a
 * press, 101 on a release, 102 for pointer movement and 103 for scrolling, together with a button
 * or mode index, coordinates and KeyMapper modifier flags. Three per-instance flags record which
 * button indices 0, 1 and 2 have had a press sent, so release paths send 101 only for those. Mouse
 * events use ScreenInfo2's normalized coordinates and touch events its relative ones. Touch
 * movement may pass through a MouseCursorController set with setHelper.
 */
package com.quavino.gaming.hex;

import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 指针事件处理与上报
 * <pre>
 * 该类负责：
 *  - 处理触摸、鼠标、悬停等指针事件
 *  - 维护按键按下状态
 *  - 处理软键返回/菜单键
 *  - 管理指针捕获
 *
 * - 对应事件处理方法：
 *     - onGenericMotion
 *     - onTouchEvent
 *     - handleBackKey
 *     - handleMenuKey
 * </pre>
 */
public final class PointerEventHandler {
    /** 按钮码0按下状态 */
    private boolean leftDown = false;
    /** 按钮码1按下状态 */
    private boolean rightDown = false;
    /** 按钮码2按下状态 */
    private boolean middleDown = false;

    /** 指针捕获失败标记 */
    private boolean focusLost = false;

    @Nullable
    private MouseCursorController helper = null;

    /**
     * 指定位置释放鼠标按钮
     */
    private void releaseButtonsAt(GameSession runtime, int x, int y, MotionEvent e) {
        if (runtime == null) return;
        // Only a BUTTON_RELEASE event's button state counts as still held; for OUTSIDE or
        // HOVER_MOVE, held is 0, so every flagged button is released at (x, y). For example,
        // releasing BUTTON_TERTIARY while BUTTON_PRIMARY stays pressed sends 101 for index 1 only.
        int held = e.getActionMasked() == MotionEvent.ACTION_BUTTON_RELEASE ? e.getButtonState() : 0;
        if (leftDown && (held & MotionEvent.BUTTON_PRIMARY) == 0) {
            leftDown = false;
            runtime.sendInput(101, 0, 1, x, y, KeyMapper.toModifierFlags(e.getMetaState()));
        }
        if (rightDown && (held & MotionEvent.BUTTON_TERTIARY) == 0) {
            rightDown = false;
            runtime.sendInput(101, 1, 1, x, y, KeyMapper.toModifierFlags(e.getMetaState()));
        }
        if (middleDown && (held & MotionEvent.BUTTON_SECONDARY) == 0) {
            middleDown = false;
            runtime.sendInput(101, 2, 1, x, y, KeyMapper.toModifierFlags(e.getMetaState()));
        }
    }

    /**
     * 确保视图获得焦点并捕获指针
     */
    private boolean ensureFocusAndCapture(View v) {
        // Focus is requested only from API 35 up. Capture is requested only when the view lacks
        // it, so repeated events do not ask again.
        if (Build.VERSION.SDK_INT >= 35 /* Android 15 */) {
            if (!v.hasFocus()) v.requestFocus();
        }
        if (!v.hasPointerCapture()) {
            v.requestPointerCapture();
        }
        return true;
    }

    /**
     * 软键返回事件处理
     */
    public static boolean handleBackKey(@Nullable GameSession runtime, KeyEvent e) {
        if (runtime == null) return false;
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // ScreenInfo2.startTime is a static shared by every handler and holds the down time of
            // the last back press reported. A down at time T sends 100, auto-repeats carrying T
            // are dropped, and the up carrying T sends 101.
            long startTime = com.quavino.gaming.hex.ScreenInfo2.startTime;
            if (startTime != e.getDownTime()) {
                com.quavino.gaming.hex.ScreenInfo2.startTime = e.getDownTime();
                runtime.sendInput(e.getAction() == MotionEvent.ACTION_DOWN ? 100 : 101,
                        2, 0, 0, 0, KeyMapper.toModifierFlags(e.getMetaState()));
            } else if (e.getAction() != MotionEvent.ACTION_DOWN) {
                // 同一次按下的重复事件只上报抬起
                runtime.sendInput(101,
                        2, 0, 0, 0, KeyMapper.toModifierFlags(e.getMetaState()));
            }
            // Any back key event is consumed, including repeats that send nothing.
            return true;
        }
        return false;
    }

    /**
     * 菜单键事件处理
     */
    public static boolean handleMenuKey(GameSession runtime, KeyEvent e) {
        if (runtime == null) return false;
        if (e.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Unlike the back key there is no repeat filtering, so each auto-repeated down sends
            // another 100.
            runtime.sendInput(e.getAction() == MotionEvent.ACTION_DOWN ? 100 : 101,
                    1, 0, 0, 0, KeyMapper.toModifierFlags(e.getMetaState()));
            return true;
        }
        return false;
    }

    public void setHelper(MouseCursorController helper) {
        this.helper = helper;
    }

    /**
     * 通用鼠标事件处理
     */
    public final boolean onGenericMotion(@Nullable GameSession runtime, @NonNull View v, MotionEvent e) {
        if (runtime == null) return false;
        // 确保捕获（若成功则始终捕获）
        if (!ensureFocusAndCapture(v)) {
            runtime.setPointerCaptured(false);

            if (!focusLost) focusLost = true;
        }
        // Mouse positions use normalized coordinates, unlike the relative coordinates in
        // onTouchEvent.
        int rx = ScreenInfo2.toNormalizedX(e.getAxisValue(MotionEvent.AXIS_X));
        int ry = ScreenInfo2.toNormalizedY(e.getAxisValue(MotionEvent.AXIS_Y));
        switch (e.getActionMasked()) {
            // These actions are consumed without sending input; this path relies on BUTTON_PRESS
            // and BUTTON_RELEASE for buttons.
            case MotionEvent.ACTION_DOWN,
                 MotionEvent.ACTION_UP,
                 MotionEvent.ACTION_MOVE -> {
                // 不处理
                break;
            }
            // Every button set in the state sends 100, even one whose flag is already set; the
            // third argument is 1 here, while the touch path sends 0.
            case MotionEvent.ACTION_BUTTON_PRESS -> {
                if ((e.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                    leftDown = true;
                    runtime.sendInput(100, 0, 1, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
                }
                if ((e.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                    rightDown = true;
                    runtime.sendInput(100, 1, 1, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
                }
                if ((e.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0) {
                    middleDown = true;
                    runtime.sendInput(100, 2, 1, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
                }
                break;
            }
            case MotionEvent.ACTION_SCROLL -> {
                // The int cast truncates the vertical scroll toward zero, so 0.9 sends 0 and -1.5
                // sends -1.
                runtime.sendInput(
                        103,
                        1,
                        rx,
                        ry,
                        (int) e.getAxisValue(MotionEvent.AXIS_VSCROLL),
                        KeyMapper.toModifierFlags(e.getMetaState())
                );
                break;
            }
            case MotionEvent.ACTION_OUTSIDE,
                 MotionEvent.ACTION_BUTTON_RELEASE -> {
                // 松开按键
                releaseButtonsAt(runtime, rx, ry, e);
                break;
            }

            case MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_EXIT -> {
                // 悬停
                break;
            }
            // Flagged buttons are released first, since held is 0 for this action; then the hover
            // position is sent as 102 with mode 1.
            case MotionEvent.ACTION_HOVER_MOVE -> {
                releaseButtonsAt(runtime, rx, ry, e);
                runtime.sendInput(102, 1, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
                break;
            }
            // Unhandled actions return false so they are not consumed.
            default -> {
                return false;
            }
        }
        return true;
    }

    public final boolean onTouchEvent(GameSession runtime, @NonNull View v, MotionEvent e) {
        if (runtime == null) return false;

        int rx = ScreenInfo2.toRelativeX(e.getAxisValue(MotionEvent.AXIS_X), 1.5);
        int ry = ScreenInfo2.toRelativeY(e.getAxisValue(MotionEvent.AXIS_Y), 1.5);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_SCROLL -> {
                runtime.sendInput(
                        103,
                        0,
                        rx,
                        ry,
                        (int) e.getAxisValue(MotionEvent.AXIS_VSCROLL),
                        KeyMapper.toModifierFlags(e.getMetaState())
                );
                break;
            }
            case MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_BUTTON_PRESS -> {

                // A press is sent only when its flag goes from clear to set, so repeated DOWN or
                // BUTTON_PRESS events for a held button send a single 100. A state with none of
                // the three bits sends nothing.
                if ((e.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                    if (!leftDown) {
                        runtime.sendInput(100,
                                0, 0, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
                    }
                    leftDown = true;
                }
                if ((e.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                    if (!rightDown) {
                        runtime.sendInput(100,
                                1, 0, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
                    }
                    rightDown = true;
                }
                if ((e.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0) {
                    if (!middleDown) {
                        runtime.sendInput(100,
                                2, 0, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
                    }
                    middleDown = true;
                }
                break;
            }
            // All four actions end every flagged press, releasing at (0, 0) rather than at the
            // event position as the mouse path does.
            case MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_OUTSIDE,// 手指移出屏幕
                    MotionEvent.ACTION_BUTTON_RELEASE,
                    MotionEvent.ACTION_UP -> {
                // 松开按键
                releaseButtons(runtime, e);
                break;
            }
            case MotionEvent.ACTION_MOVE -> {
                moveCursor(runtime, rx, ry, e);
                break;
            }
            // Unlike onGenericMotion, unhandled touch actions still return true and are consumed.
            default -> {
                return true;
            }
        }

        return true;
    }

    private void releaseButtons(GameSession runtime, MotionEvent e) {
        if (runtime == null) return;
        if (leftDown) {
            leftDown = false;
            runtime.sendInput(101, 0, 0, 0, 0, KeyMapper.toModifierFlags(e.getMetaState()));
        }
        if (rightDown) {
            rightDown = false;
            runtime.sendInput(101, 1, 0, 0, 0, KeyMapper.toModifierFlags(e.getMetaState()));
        }
        if (middleDown) {
            middleDown = false;
            runtime.sendInput(101, 2, 0, 0, 0, KeyMapper.toModifierFlags(e.getMetaState()));
        }
    }

    private void moveCursor(GameSession runtime, int rx, int ry, MotionEvent e) {
        // Without a helper, pointer capture is reported as on and the relative motion is sent with
        // mode 0.
        if (helper == null) {
            runtime.setPointerCaptured(true);
            runtime.sendInput(102, 0, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
            return;
        }
        // Only when ScreenInfo2 is ready and the helper can show is the helper moved and its draw
        // position sent, normalized, with mode 1. Otherwise the helper is bound to the runtime and
        // the raw relative motion goes out with mode 0.
        if (com.quavino.gaming.hex.ScreenInfo2.ready && helper.canShow()) {
            helper.moveBy(runtime, rx, ry, false);
            int normalizedX = ScreenInfo2.toNormalizedX(helper.getDrawX());
            int normalizedY = ScreenInfo2.toNormalizedY(helper.getDrawY());
            runtime.sendInput(102, 1, normalizedX, normalizedY, KeyMapper.toModifierFlags(e.getMetaState()));
        } else {
            helper.bindCallback(runtime);
            runtime.sendInput(102, 0, rx, ry, KeyMapper.toModifierFlags(e.getMetaState()));
        }
    }


}

/*
 * Draws an on-screen gamepad over an activity and turns touches on it into synthetic key and
 * motion events handed to EventCmdDispatcher. The constructor inflates the layout, binds each
 * button id to a key code, and attaches the shared touch listener and the two stick listeners. A
 * press sends its first event at once. After 300 ms, one shared KeyPressRunnable on the
 * main-thread handler repeats it every 50 ms until release, detach or loss of foreground. Every
 * event passes through sendEvent, which forwards it only while this view's activity is the top
 * activity.
 */
package com.engine.game.base.gamepad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.engine.game.base.R;
import com.engine.game.base.ext.CommonExtKt;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePadView extends FrameLayout {
    public final String TAG = GamePadView.class.getSimpleName();



    public GamePadView(@NonNull Context context) {
        this(context, null);
    }

    public GamePadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamePadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Main-looper handler that schedules the repeat; removeCallbacks on it is how every path stops
     * repeating.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One runnable serves all buttons, so pressing a second button retargets the repeat and any
     * release stops it.
     */
    public KeyPressRunnable keyPressRunnable = new KeyPressRunnable();
    /**
     * Interval between repeats once repeating has started, in milliseconds.
     */
    public static final int DELEAY_TIME = 50;

    /**
     * Hold time in milliseconds before the first repeat, so a short tap sends only its down and up
     * events.
     */
    public static final int DELEAY_START_TIME = 300;
    /**
     * Maps layout view ids to the key codes they emit; its key set also decides which views get
     * the touch listener.
     */
    public Map<Integer, Integer> idToKeys = new HashMap<>();
    public List<Integer> diractionKeys = Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN);
    /**
     * Unit vectors per D-pad key, with up as negative y; they are sent as motion values instead of
     * key events.
     */
    public Map<Integer, Float[]> diractionValue = new HashMap<>();
    public final int DEVICE_ID = 9946;
    /**
     * moveUpValue is the zero vector sent on release; computeValue is reused for every trigger
     * ramp step and overwritten before each send.
     */
    public Float[] moveUpValue = new Float[]{0f, 0f}, computeValue = new Float[]{0f, 0f};

    public GamePadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        idToKeys.put(R.id.l, KeyEvent.KEYCODE_BUTTON_L1);
        idToKeys.put(R.id.zl, KeyEvent.KEYCODE_BUTTON_L2);
        idToKeys.put(R.id.r, KeyEvent.KEYCODE_BUTTON_R1);
        idToKeys.put(R.id.zr, KeyEvent.KEYCODE_BUTTON_R2);
        idToKeys.put(R.id.pad_return, KeyEvent.KEYCODE_BUTTON_SELECT);
        idToKeys.put(R.id.pad_start, KeyEvent.KEYCODE_BUTTON_START);
        idToKeys.put(R.id.a, KeyEvent.KEYCODE_BUTTON_A);
        idToKeys.put(R.id.b, KeyEvent.KEYCODE_BUTTON_B);
        idToKeys.put(R.id.x, KeyEvent.KEYCODE_BUTTON_X);
        idToKeys.put(R.id.y, KeyEvent.KEYCODE_BUTTON_Y);
        idToKeys.put(R.id.up, KeyEvent.KEYCODE_DPAD_UP);
        idToKeys.put(R.id.down, KeyEvent.KEYCODE_DPAD_DOWN);
        idToKeys.put(R.id.left, KeyEvent.KEYCODE_DPAD_LEFT);
        idToKeys.put(R.id.right, KeyEvent.KEYCODE_DPAD_RIGHT);


        diractionValue.put(KeyEvent.KEYCODE_DPAD_LEFT, new Float[]{-1f, 0f});
        diractionValue.put(KeyEvent.KEYCODE_DPAD_RIGHT, new Float[]{1f, 0f});
        diractionValue.put(KeyEvent.KEYCODE_DPAD_UP, new Float[]{0f, -1f});
        diractionValue.put(KeyEvent.KEYCODE_DPAD_DOWN, new Float[]{0f, 1f});

        LayoutInflater.from(context).inflate(R.layout.gamepad_layout, this, true);

        ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
        // Every id in idToKeys must exist in gamepad_layout, otherwise findViewById returns null
        // and this call throws.
        for (Integer id : idToKeys.keySet()) {
            ((View) findViewById(id)).setOnTouchListener(buttonTouchListener);
        }

        JoyStick leftJoy = (JoyStick) findViewById(R.id.left_joy);
        leftJoy.setListener(new LeftStickListener());

        JoyStick rightJoy = (JoyStick) findViewById(R.id.right_joy);
        rightJoy.setListener(new RightStickListener());
    }

    public class ButtonTouchListener implements OnTouchListener {

        private ButtonTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only DOWN and UP are handled, and CANCEL is treated as UP. Other actions, such as MOVE,
            // return false and are left unconsumed.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_CANCEL) {
                action = MotionEvent.ACTION_UP;
            }
            if (action == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
            } else if (action == MotionEvent.ACTION_UP) {
                v.setPressed(false);
            } else {
                return false;
            }

            // Not null here, because the listener is only attached to views whose ids are keys of
            // idToKeys.
            int eventCode = idToKeys.get(v.getId());
            if (action == MotionEvent.ACTION_DOWN) {
                // Clearing first cancels any repeat still pending from another held button before
                // the new one is scheduled.
                handler.removeCallbacks(keyPressRunnable);
                keyPressRunnable.setKeyCode(eventCode);
                handler.postDelayed(keyPressRunnable, DELEAY_START_TIME);
            } else {
                handler.removeCallbacks(keyPressRunnable);
            }
            // Button A reports both BUTTON_A and DPAD_CENTER with the same action, so receivers
            // listening for either see the press.
            if (eventCode == KeyEvent.KEYCODE_BUTTON_A) {
                List<Integer> keys = Arrays.asList(eventCode, KeyEvent.KEYCODE_DPAD_CENTER);
                for (Integer key : keys) {
                    KeyEvent keyEvent = EventCmdDispatcher.buildKeyEvent(action, key);
                    sendEvent(keyEvent);
                }
            } else if (diractionKeys.contains(eventCode)) {
                MotionEvent motionEvent = null;
                if (action == MotionEvent.ACTION_DOWN) {
                    // Down sends the key's unit vector, for example {-1, 0} for left; release
                    // sends {0, 0} to recenter.
                    motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, EventCmdDispatcher.DIRECTION_KEY_CODE, diractionValue.get(eventCode));
                } else {
                    motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, EventCmdDispatcher.DIRECTION_KEY_CODE, moveUpValue);
                }
                sendEvent(motionEvent);
            } else if (eventCode == KeyEvent.KEYCODE_BUTTON_L2) { //左扳机
                KeyEvent keyEvent = EventCmdDispatcher.buildKeyEvent(action, eventCode);
                sendEvent(keyEvent);
                MotionEvent motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, eventCode, moveUpValue);
                sendEvent(motionEvent);
            } else if (eventCode == KeyEvent.KEYCODE_BUTTON_R2) {
                KeyEvent keyEvent = EventCmdDispatcher.buildKeyEvent(action, eventCode);
                sendEvent(keyEvent);
                MotionEvent motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, eventCode, moveUpValue);
                sendEvent(motionEvent);
            } else {
                KeyEvent keyEvent = EventCmdDispatcher.buildKeyEvent(action, eventCode);
                sendEvent(keyEvent);
            }
            return true;
        }
    }

    public class KeyPressRunnable implements Runnable {
        public int keyCode;

        /**
         * BigDecimal keeps the ramp sums exact: trigger goes 0.3, 0.6, 0.9, then 1.2, which is
         * clamped to 1.
         */
        public BigDecimal stepTrigger = new BigDecimal("0.3");
        public BigDecimal trigger;
        public BigDecimal maxTrigger = new BigDecimal("1.0");

        private KeyPressRunnable() {
        }

        /**
         * Resetting trigger to 0 here means each new press restarts the ramp from zero.
         */
        public void setKeyCode(int keyCode) {
            this.keyCode = keyCode;
            this.trigger = new BigDecimal("0");
        }

        @Override
        public void run() {
            // Triggers repeat their key down on every tick, but the motion value only rises until
            // it reaches 1.0; after that only the key event repeats.
            if (keyCode == KeyEvent.KEYCODE_BUTTON_L2 || keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
                KeyEvent keyEvent = EventCmdDispatcher.buildKeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                sendEvent(keyEvent);

                if (trigger.compareTo(maxTrigger) < 0) {
                    trigger = trigger.add(stepTrigger);
                    if (trigger.compareTo(maxTrigger) > 0) {
                        trigger = new BigDecimal("1");
                    }
                    computeValue[0] = trigger.floatValue();
                    computeValue[1] = trigger.floatValue();
                    MotionEvent motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, keyCode, computeValue);
                    sendEvent(motionEvent);
                }
            } else if (diractionKeys.contains(keyCode)) {
                MotionEvent motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, EventCmdDispatcher.DIRECTION_KEY_CODE, diractionValue.get(keyCode));
                sendEvent(motionEvent);
            } else {
                KeyEvent keyEvent = EventCmdDispatcher.buildKeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                sendEvent(keyEvent);
            }
            // Reschedules itself, so repeating continues until a release, a new press, detach or
            // sendEvent removes the callback.
            handler.postDelayed(this, DELEAY_TIME);
        }
    }

    public class RightStickListener implements JoyStick.JoyStickListener {

        private RightStickListener() {
        }

        @Override
        public void onMove(JoyStick joyStick, double angle, double power, int direction) {
            // Polar stick input becomes x and y components scaled by 1/100 and negated; for
            // example, power 50 at angle 0 gives x = -0.5 and y = -0.0.
            double xPercent = power * Math.cos(angle) / -100;
            double yPercent = power * Math.sin(angle) / -100;
            // Clamping keeps each component in [-1, 1] whatever power the JoyStick reports.
            xPercent = Math.max(-1, Math.min(xPercent, 1));
            yPercent = Math.max(-1, Math.min(yPercent, 1));
            Float[] value = new Float[]{(float) xPercent, (float) yPercent};
            // Right stick motion is tagged 107 and left stick motion 106, so this code alone tells
            // the two sticks apart.
            MotionEvent motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, 107, value);
            sendEvent(motionEvent);
        }

        @Override
        public void onTap() {

        }

        @Override
        public void onDoubleTap() {

        }
    }


    public class LeftStickListener implements JoyStick.JoyStickListener {

        private LeftStickListener() {
        }

        @Override
        public void onMove(JoyStick joyStick, double angle, double power, int direction) {
            // Same conversion as the right stick; only the code passed to buildMotionEvent
            // differs.
            double xPercent = power * Math.cos(angle) / -100;
            double yPercent = power * Math.sin(angle) / -100;
            xPercent = Math.max(-1, Math.min(xPercent, 1));
            yPercent = Math.max(-1, Math.min(yPercent, 1));
            Float[] value = new Float[]{(float) xPercent, (float) yPercent};
            MotionEvent motionEvent = EventCmdDispatcher.buildMotionEvent(MotionEvent.ACTION_MOVE, 106, value);
            sendEvent(motionEvent);
        }

        @Override
        public void onTap() {
            LogUtils.d("GamePadView  onTap");
        }

        @Override
        public void onDoubleTap() {
            LogUtils.d("GamePadView  onDoubleTap");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops a pending repeat so the handler does not keep posting events for a view that is no
        // longer attached.
        handler.removeCallbacks(keyPressRunnable);
        super.onDetachedFromWindow();
    }

    private void sendEvent(InputEvent event) {
        Context context = getContext();
        // Events are forwarded only while this view's activity is on top; otherwise the repeat is
        // cancelled so a held button does not keep firing in the background.
        if (CommonExtKt.getRealTopActivity() == context) {
            EventCmdDispatcher.sendEvent(event);
        } else {
            handler.removeCallbacks(keyPressRunnable);
        }
    }
}

/*
 * On-screen four-way d-pad overlay that turns touches into key press and release input, sent
 * through the session obtained from RuntimeFactory. The constructor builds four rotated rail views
 * with labels. bind stores a KeyConfig, picks WASD or arrow keys through applyKeyMap, and switches
 * between play and edit mode. In play mode onPadTouch converts the finger's offset from the pad
 * centre into one of four sectors, and setDirections sends input only for keys whose state
 * changed. In edit mode, touches go to an EditTouchHandler and clicks go to the bound listener.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tymoving.rtc.R;

final class DirectionPad2 extends FrameLayout implements HalfScreenControl.KeyBinder, View.OnTouchListener {
    private boolean editMode = false;
    private final int touchSlop;
    @Nullable
    private KeyConfig config;
    /**
     * Each key string is passed unchanged as the key argument of sendInput. applyKeyMap rewrites
     * all four, and these starting values equal its type-17 set.
     */
    private String upKey = "87 w";
    private String downKey = "83 s";
    private String leftKey = "65 a";
    private String rightKey = "68 d";
    /**
     * Indexed by node: 0 top, 1 start side, 2 bottom, 3 end side, as the constructor places them;
     * every other method relies on this order.
     */
    private final KeyButton[] keys = new KeyButton[4];
    //center x of the d-pad
    private float centerX = 0;
    //center y of the d-pad
    private float centerY = 0;
    @NonNull
    private final GameSession inputSender;
    @Nullable
    private EditTouchHandler editor;
    //status of up direction
    private boolean upPressed = false;
    //status of left direction
    private boolean leftPressed = false;
    //status of down direction
    private boolean downPressed = false;
    //status of right direction
    private boolean rightPressed = false;

    public DirectionPad2(@NonNull Context context) {
        this(context, null);
    }

    public DirectionPad2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionPad2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //we have this value to discern user's actual movement from an intent to press key in the center of d-pad
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setOnTouchListener(this);

        inputSender = RuntimeFactory.getRuntime(context);
        addKey(0, 0f, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addKey(1, 270f, Gravity.START | Gravity.CENTER_VERTICAL);
        addKey(2, 180f, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addKey(3, 90f, Gravity.END | Gravity.CENTER_VERTICAL);
    }


    public static class KeyButton {
        public View view;
        public TextView label;

        public KeyButton(View view, TextView label) {
            this.view = view;
            this.label = label;
        }

        public void setLabel(CharSequence text) {
            label.setText(text);
        }

        /**
         * A pressed label gets padding 9 and 10sp text instead of the 8 and 11.5sp that
         * createLabel starts with, so pressing visibly shrinks the label.
         */
        public void setPressedState(boolean pressed) {
            view.setPressed(pressed);
            label.setPressed(pressed);
            int pad = ScreenInfo2.scaleByHeight(pressed ? 9 : 8);
            label.setPadding(pad, pad, pad, pad);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, pressed ? 10f : 11.5f);
        }
    }

    @NonNull
    public static DirectionPad2 attach(@NonNull FrameLayout parent, @NonNull KeyConfig config) {
        // The pad is a square of 95 height-scaled units; updateLayout repeats this sizing, so the
        // two must stay in step.
        int size = ScreenInfo2.scaleByHeight(95);
        DirectionPad2 puck = new DirectionPad2(parent.getContext());
        LayoutParams params = new LayoutParams(size, size);
        params.topMargin = ScreenInfo2.toPixelY(config.y, size);
        params.leftMargin = ScreenInfo2.toPixelX(config.x, size);
        parent.addView(puck, params);
        // The pivot is set to the centre so that any scaling or rotation of the view happens
        // around the pad's middle.
        float pivot = size / 2.f;
        puck.setPivotX(pivot);
        puck.setPivotY(pivot);
        return puck;
    }

    private void updateDirection(double angle) {
        // Shifts the angle into 0..360 and splits it into four 90-degree sectors that cover the
        // range without overlap, so exactly one argument is true. Example: a touch straight to the
        // right gives atan 0, angle 90 and tmp 270, so only the fourth argument is set and
        // rightKey goes down. A touch 45 degrees below right gives tmp 315, which is still right.
        double tmp = angle + 180;
        setDirections(tmp > 315 || tmp <= 45, tmp > 45 && tmp <= 135, tmp > 135 && tmp <= 225, tmp > 225 && tmp <= 315);
    }

    private void addKey(int node, float rotation, int gravity) {
        int railWidth = ScreenInfo2.scaleByHeight(34);
        int railHeight = ScreenInfo2.scaleByHeight(44);
        View track = new View(getContext());
        track.setBackgroundResource(R.drawable.ncg_gaming_icon_key_direction_bg);
        track.setRotation(rotation);
        LayoutParams trackParams = new LayoutParams(railWidth, railHeight, gravity);

        // Side rails get a small inset from the pad edge; resizeKey reapplies the same inset for
        // indexes 1 and 3.
        if (rotation == 270f) {
            trackParams.leftMargin = ScreenInfo2.scaleByHeight(5);
        } else if (rotation == 90f) {
            trackParams.rightMargin = ScreenInfo2.scaleByHeight(5);
        }

        addView(track, trackParams);
        TextView tip = createLabel();
        tip.setGravity(gravity);
        // The cast selects the MarginLayoutParams copy constructor, which copies size and margins
        // but not gravity, so gravity is set on the next line.
        LayoutParams glowParams = new LayoutParams((ViewGroup.MarginLayoutParams) trackParams);
        glowParams.gravity = trackParams.gravity;
        addView(tip, glowParams);
        keys[node] = new KeyButton(track, tip);
    }

    private void resizeKey(@Nullable View lane, int index, int railWidth, int railHeight) {
        // Returns without change for a missing view, or for one whose params are not FrameLayout
        // params, because the cast below needs them.
        if (lane == null || !(lane.getLayoutParams() instanceof LayoutParams)) {
            return;
        }

        LayoutParams trackParams = (LayoutParams) lane.getLayoutParams();
        trackParams.height = railHeight;
        trackParams.width = railWidth;
        if (index == 1) {
            trackParams.leftMargin = ScreenInfo2.scaleByHeight(5);
        } else if (index == 3) {
            trackParams.rightMargin = ScreenInfo2.scaleByHeight(5);
        }
        lane.setLayoutParams(trackParams);
    }

    /**
     * Arguments map to keys by sector: the first sends downKey and lights keys[2], the second
     * leftKey and keys[1], the third upKey and keys[0], the fourth rightKey and keys[3]. Each
     * stored flag holds the last sent state of the key it is named after. Input goes out only on a
     * change, with 104 on press and 105 on release, and haptic feedback fires only on press.
     */
    private void setDirections(boolean up, boolean right, boolean down, boolean left) {
        int flag = ScreenInfo2.getKeyManager().getKeyFlags();
        if (downPressed != up) {
            if (up) {
                ScreenInfo2.performHaptic(this);
            }
            inputSender.sendInput(up ? 104 : 105, downKey, flag);
        }
        if (leftPressed != right) {
            if (right)
                ScreenInfo2.performHaptic(this);
            inputSender.sendInput(right ? 104 : 105, leftKey, flag);
        }
        if (upPressed != down) {
            if (down) {
                ScreenInfo2.performHaptic(this);
            }
            inputSender.sendInput(down ? 104 : 105, upKey, flag);
        }
        if (rightPressed != left) {
            if (left) {
                ScreenInfo2.performHaptic(this);
            }
            inputSender.sendInput(left ? 104 : 105, rightKey, flag);
        }

        keys[0].setPressedState(down);
        keys[1].setPressedState(right);
        keys[2].setPressedState(up);
        keys[3].setPressedState(left);

        // These updates must follow the comparisons above; doing them first would hide every
        // change, and no input would be sent.
        downPressed = up;
        leftPressed = right;
        upPressed = down;
        rightPressed = left;
    }

    //detect touch event on d-pad
    private boolean onPadTouch(View v, MotionEvent event) {
        // Zero means not yet measured, so the centre is taken from the view size on the first
        // touch and kept afterwards.
        if (centerX == 0) centerX = v.getWidth() / 2.f;
        if (centerY == 0) centerY = v.getHeight() / 2.f;
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                //offset x from the center of d-pad
                double deltaX = touchX - centerX;
                //offset y from the center of d-pad
                double deltaY = touchY - centerY;
                // When deltaX is zero, the ternary yields plus or minus 1 radian (about 57
                // degrees) in place of atan. After the shift below, a touch that is lower still
                // lands in the downKey sector (tmp about 327) and one that is higher in the upKey
                // sector (tmp about 213).
                double gradient = deltaX == 0 ? deltaY > 0 ? 1 : -1 : Math.atan(deltaY / deltaX);
                double touchAngle = Math.toDegrees(gradient);
                //discern user's actual movement from an intent to press key in the center of d-pad


                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    releaseDirections();
                } else {
                    // atan only covers -90..90, so the sign of deltaX picks a shift that puts
                    // left-half touches in -180..0 and right-half touches in 0..180.
                    updateDirection(deltaX < 0 ? touchAngle - 90 : touchAngle + 90);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                releaseDirections();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void updateLayout() {
        // Does nothing until bind has stored a config and the view has layout params.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (config == null || lp == null) {
            return;
        }

        int size = ScreenInfo2.scaleByHeight(95);
        lp.width = size;
        lp.height = size;
        lp.topMargin = ScreenInfo2.toPixelY(config.y, size);
        lp.leftMargin = ScreenInfo2.toPixelX(config.x, size);
        float half = size / 2.f;
        setPivotX(half);
        setPivotY(half);
        setLayoutParams(lp);
        setScale(config.scale);

        if (keys != null) {
            int width = ScreenInfo2.scaleByHeight(34);
            int height = ScreenInfo2.scaleByHeight(44);
            int pad = ScreenInfo2.scaleByHeight(8);
            for (int i = 0; i < keys.length; i++) {
                KeyButton key = keys[i];
                resizeKey(key.view, i, width, height);
                TextView label = key.label;
                if (label != null)
                    label.setPadding(pad, pad, pad, pad);
            }
        }
    }

    private TextView createLabel() {
        AppCompatTextView label = new AppCompatTextView(getContext());
        int pad = ScreenInfo2.scaleByHeight(8);
        label.setPadding(pad, pad, pad, pad);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        return label;
    }

    //release all arrow keys
    private void releaseDirections() {
        setDirections(false, false, false, false);
    }

    @Nullable
    private HalfScreenControl.KeyClickListener listener = null;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode without an editor, which is the case before bind, nothing is consumed.
        if (editMode && editor != null) {
            return editor.onTouch(v, event);
        }

        if (!editMode) {
            return onPadTouch(v, event);
        }

        return false;
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public final DirectionPad2 bind(KeyConfig config, boolean edit, HalfScreenControl.KeyClickListener listener) {
        this.config = config;
        this.listener = listener;
        editor = new EditTouchHandler(config, listener);
        applyKeyMap(config);
        // setEdit reads the listener field, so it has to run after the assignment above.
        setEdit(edit);
        setScale(config.scale);
        return this;
    }

    public final boolean applyKeyMap(KeyConfig config) {
        // Labels are assigned in node order: top, left, bottom, right. Any type other than 17 or
        // 18 returns false and leaves labels and keys as they were.
        if (config.oneOfType(17, 18)) {
            final int type = config.type();
            if (type == 17) {
                keys[0].setLabel("W");
                keys[1].setLabel("A");
                keys[2].setLabel("S");
                keys[3].setLabel("D");
                upKey = "87 w";
                downKey = "83 s";
                leftKey = "65 a";
                rightKey = "68 d";
                return true;
            }
            if (type == 18) {
                keys[0].setLabel("↑");
                keys[1].setLabel("←");
                keys[2].setLabel("↓");
                keys[3].setLabel("→");
                upKey = "38 ArrowUp";
                downKey = "40 ArrowDown";
                leftKey = "37 ArrowLeft";
                rightKey = "39 ArrowRight";
                return true;
            }

            return true;
        }

        return false;
    }

    @Override
    public final KeyConfig get() {
        return config;
    }

    @Override
    public void setScale(int scale) {
        // Writing the scale back into config keeps it with the key layout, and updateLayout
        // reapplies it from there.
        KeyMapper.setScale(this, scale);
        if (config != null)
            config.scale = scale;
    }

    @Override
    public final void setEdit(boolean edit) {
        editMode = edit;
        View.OnClickListener atomicListener = null;
        HalfScreenControl.KeyClickListener current = listener;
        if (edit && current != null) {
            // The lambda captures the listener at this call, so only a later setEdit, which bind
            // performs, routes clicks to a new listener. Outside edit mode, or with no listener,
            // the click listener is cleared.
            atomicListener = v -> current.onClick(v);
        }
        super.setOnClickListener(atomicListener);
    }
}

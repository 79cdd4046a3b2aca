/*
 * On-screen four-way direction pad. Outside edit mode it turns touch angles around its center into
 * press and release inputs for the game session; in edit mode it hands touches to an
 * EditTouchHandler. create() places it in a parent at the KeyConfig position, bind() attaches the
 * config and listener, and updateLayout() re-applies size, position and scale. handleTouch
 * computes an angle, updateDirection picks one of four sectors, and updateKeys sends inputs only
 * for keys whose state changed, keeping the four pressed flags and the arrow views in step.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tymoving.rtc.R;

final class DirectionPad extends FrameLayout implements HalfScreenControl.KeyBinder, View.OnTouchListener {
    @Nullable
    private final GameSession inputInjector;
    @Nullable
    private HalfScreenControl.KeyClickListener listener = null;
    private boolean editMode = false;
    /**
     * A value of 0 means not computed yet. handleTouch fills the center in from the view size, and
     * updateLayout resets it to 0 so a new size is picked up.
     */
    private float centerX = 0.0F;
    private float centerY = 0.0F;
    /**
     * The last state sent for each key. updateKeys compares against these flags, so a key that
     * stays held sends nothing while the finger moves.
     */
    private boolean upPressed = false;
    private boolean leftPressed = false;
    private boolean downPressed = false;
    private boolean rightPressed = false;
    /**
     * A touch within this many pixels of the center on both axes counts as neutral and releases
     * every key.
     */
    private final int touchSlop;
    @Nullable
    private EditTouchHandler gestureHandler;
    @NonNull
    private final View upArrow;
    @NonNull
    private final View downArrow;
    @NonNull
    private final View leftArrow;
    @NonNull
    private final View rightArrow;
    @Nullable
    private KeyConfig config;

    public DirectionPad(@NonNull Context context) {
        this(context, null);
    }

    public DirectionPad(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionPad(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration v = ViewConfiguration.get(context);
        this.touchSlop = v.getScaledTouchSlop();
        this.setOnTouchListener(this);
        // This may be null, in which case updateKeys returns early and touches send nothing.
        this.inputInjector = RuntimeFactory.getRuntime(context);
        int width = ScreenInfo2.scaleByHeight(34);
        int height = ScreenInfo2.scaleByHeight(44);
        this.upArrow = new View(context);
        this.upArrow.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_up);
        // The third argument is the layout gravity; each arrow is placed with a different gravity
        // value.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, 49);
        this.addView(this.upArrow, lp);
        this.downArrow = new View(context);
        this.downArrow.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_up);
        // The down, left and right arrows reuse the up drawable, rotated by 180, 270 and 90
        // degrees.
        this.downArrow.setRotation(180.0F);
        lp = new FrameLayout.LayoutParams(width, height, 81);
        this.addView(this.downArrow, lp);
        this.leftArrow = new View(context);
        this.leftArrow.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_up);
        this.leftArrow.setRotation(270.0F);
        lp = new FrameLayout.LayoutParams(width, height, 8388627);
        // A rotated view still lays out as a width x height box. The side arrows are shifted
        // inward by half the height-width difference (unscaled 44-34=10, so 5) so the turned image
        // stays inside the pad.
        lp.leftMargin = (height - width) / 2;
        this.addView(this.leftArrow, lp);
        this.rightArrow = new View(context);
        this.rightArrow.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_up);
        this.rightArrow.setRotation(90.0F);
        lp = new FrameLayout.LayoutParams(width, height, 8388629);
        lp.rightMargin = (height - width) / 2;
        this.addView(this.rightArrow, lp);
    }

    public static DirectionPad create(@NonNull FrameLayout parent, @NonNull KeyConfig config) {
        // The pad is a square 95 units on a side, scaled by screen height. The pivot is set to its
        // center so the scale set later in bind grows it around the middle.
        int size = ScreenInfo2.scaleByHeight(95);
        DirectionPad pad = new DirectionPad(parent.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.topMargin = ScreenInfo2.toPixelY(config.y, size);
        lp.leftMargin = ScreenInfo2.toPixelX(config.x, size);
        parent.addView(pad, lp);
        float pivot = size / 2.0F;
        pad.setPivotX(pivot);
        pad.setPivotY(pivot);
        return pad;
    }

    /**
     * degrees runs from about -180 to 180, with 0 pointing up. Adding 180 maps it to 0 to 360, so up
     * gives 180, right 270, down 360 and left 90.
     */
    private void updateDirection(final double degrees) {
        // Trace from handleTouch: dx=10, dy=-10 (up-right diagonal) gives atan -45, plus 90 gives
        // 45, plus 180 gives 225. That is the top of the up sector, so an exact diagonal goes to
        // the sector whose upper bound it hits.
        double angle = degrees + 180;

        // each 90 degree sector selects one key: down, left, up, right
        updateKeys(angle > 315 || angle <= 45,
                angle > 45 && angle <= 135,
                angle > 135 && angle <= 225,
                angle > 225 && angle <= 315);
    }

    private void resizeView(@Nullable View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null)
            return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * Each changed key sends 112 when it becomes pressed and 114 when released. The last argument
     * picks the key: 13 down, 14 left, 12 up, 15 right. Haptics fire only on a press. The flags
     * are written last, so every comparison uses the previous state.
     */
    private void updateKeys(boolean down, boolean left, boolean up, boolean right) {
        // With no injector, neither the arrows nor the flags change.
        if (this.inputInjector == null) {
            return;
        }

        if (this.downPressed != down) {
            if (down) {
                ScreenInfo2.performHaptic(this);
            }
            this.inputInjector.sendInput(down ? 112 : 114, 0, 0, 13);
        }

        if (this.leftPressed != left) {
            if (left) {
                ScreenInfo2.performHaptic(this);
            }
            this.inputInjector.sendInput(left ? 112 : 114, 0, 0, 14);
        }

        if (this.upPressed != up) {
            if (up) {
                ScreenInfo2.performHaptic(this);
            }
            this.inputInjector.sendInput(up ? 112 : 114, 0, 0, 12);
        }

        if (this.rightPressed != right) {
            if (right) {
                ScreenInfo2.performHaptic(this);
            }
            this.inputInjector.sendInput(right ? 112 : 114, 0, 0, 15);
        }

        this.downArrow.setPressed(down);
        this.leftArrow.setPressed(left);
        this.upArrow.setPressed(up);
        this.rightArrow.setPressed(right);

        this.downPressed = down;
        this.leftPressed = left;
        this.upPressed = up;
        this.rightPressed = right;
    }

    private boolean handleTouch(View v, MotionEvent event) {
        // The center is computed at the first touch because width and height are 0 before layout.
        if (this.centerX == 0.0F) {
            this.centerX = (float) v.getWidth() / 2.0F;
        }

        if (this.centerY == 0.0F) {
            this.centerY = (float) v.getHeight() / 2.0F;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Calculating the angle in Degrees

                double dx = x - this.centerX;
                double dy = y - this.centerY;
                // atan covers only -90 to 90 degrees. When dx is 0, radian is ±1 instead of ±π/2.
                // The result, ±57.3 degrees, still lands in the right sectors: dy>0 gives 147.3
                // then 327.3, which is down, and dy<0 gives 32.7 then 212.7, which is up.
                double radian = dx == 0 ? dy > 0 ? 1 : -1 : Math.atan(dy / dx);
                // Adding 90 when dx>0 and subtracting 90 when dx<0 turns atan into a full circle
                // with 0 at up. For example, dx=10, dy=0 gives 90 (right), and dx=-10, dy=0 gives
                // -90 (left).
                double degree = Math.toDegrees(radian);
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    this.releaseKeys();
                    return true;
                }

                // 角度转换
                this.updateDirection(dx < 0 ? degree - 90 : degree + 90);

                return true;
            // Cancel, outside and up all release every key, so lifting or losing the finger never
            // leaves a key held.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                this.releaseKeys();
                return true;
            case MotionEvent.ACTION_HOVER_MOVE:
            // Other actions are not consumed and return false.
            default:
                return false;
        }
    }

    private void releaseKeys() {
        this.updateKeys(false, false, false, false);
    }

    @Override
    public void updateLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Nothing happens before bind() sets a config or before the pad has layout params.
        if (config == null || params == null) {
            return;
        }
        // Sizes are recomputed from ScreenInfo2 the same way as in create and the constructor, so
        // the pad and its arrows follow its current values.
        int width = ScreenInfo2.scaleByHeight(95);
        int height = width;
        params.width = width;
        params.height = height;
        params.topMargin = ScreenInfo2.toPixelY(config.y, height);
        params.leftMargin = ScreenInfo2.toPixelX(config.x, width);
        this.setLayoutParams(params);
        this.setPivotX((float) width / 2);
        this.setPivotY((float) height / 2);
        this.setScale(config.scale);

        width = ScreenInfo2.scaleByHeight(34);
        height = ScreenInfo2.scaleByHeight(44);
        resizeView(upArrow, width, height);
        resizeView(downArrow, width, height);
        resizeView(leftArrow, width, height);
        resizeView(rightArrow, width, height);

        // Clearing the center makes the next touch measure it again from the new size.
        centerX = 0.0F;
        centerY = 0.0F;
    }

    public final boolean supportsType(KeyConfig config) {
        return config.oneOfType(12);
    }

    @Override
    public final DirectionPad bind(KeyConfig config, boolean editMode, HalfScreenControl.KeyClickListener listener) {
        this.config = config;
        this.listener = listener;
        this.gestureHandler = new EditTouchHandler(config, listener);
        this.supportsType(config);
        this.setEdit(editMode);
        this.setScale(config.scale);
        return this;
    }

    @Override
    public final KeyConfig get() {
        return this.config;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode with no gestureHandler, the expression below yields false, so the touch is
        // not consumed.
        if (this.editMode && this.gestureHandler != null) {
            return this.gestureHandler.onTouch(v, event);
        }
        return !this.editMode && this.handleTouch(v, event);
    }

    @Override
    public final void setEdit(boolean editMode) {
        this.editMode = editMode;
        // A click listener is set only in edit mode with a listener; otherwise it is cleared.
        OnClickListener clickListener = editMode && listener != null ? (v -> listener.onClick(v)) : null;
        super.setOnClickListener(clickListener);
    }

    /**
     * The empty override drops pressed-state changes from the framework, so the arrows show
     * pressed only through updateKeys.
     */
    @Override
    public final void setPressed(boolean pressed) {
    }

    @Override
    public void setScale(int scale) {
        // The scale is stored back into the config so a later updateLayout re-applies the same
        // value.
        KeyMapper.setScale(this,scale);
        if (config != null) {
            config.scale = scale;
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        if (this.upArrow != null) {
            this.upArrow.setSelected(selected);
        }

        if (this.downArrow != null) {
            this.downArrow.setSelected(selected);
        }

        if (this.leftArrow != null) {
            this.leftArrow.setSelected(selected);
        }

        if (this.rightArrow != null) {
            this.rightArrow.setSelected(selected);
        }
    }
}

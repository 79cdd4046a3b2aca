/*
 * Joystick-style wheel control built from three stacked children: a pad that shows while dragging,
 * a direction arrow that rotates with the drag and a centered label that acts as the knob. Touches
 * reach handleJoyTouch either from onTouch or through dispatchTouch, which skips onTouch's edit
 * and half-screen checks; it moves the knob, clamps it to maxRadius and sends the normalized
 * offset through the game session. bind must run first, since config drives wheel side, edit
 * visuals, position and scale. Half-screen controls also expose a scope rectangle that is
 * recomputed lazily after layout, size or scale changes.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.graphics.Rect;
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

import com.tymoving.rtc.R;

final class FloatControlView extends FrameLayout
        implements HalfScreenControl.KeyBinder, View.OnTouchListener, ScreenInfo2.ScopeProvider, HalfScreenControl.ControlRef {
    /**
     * Drags shorter than this on both axes keep the direction arrow hidden.
     */
    private final int touchSlop;
    /**
     * Receives the joystick input; when null, touches only move the visuals.
     */
    @Nullable
    private final GameSession runtime;
    private final View ballView;
    private final FrameLayout arrowContainer;
    private final TextView labelView;
    private boolean editMode = false;
    private float startX = 0;
    private float startY = 0;
    /**
     * Starts as NONE so the first setState(IDLE), from setEdit, is never skipped by the equality
     * check.
     */
    private ViewState2 state = ViewState2.NONE;
    /**
     * Knob travel limit in pixels, and the divisor that keeps sent offsets within -1..1.
     */
    private double maxRadius;
    /**
     * 1 for a type-11 config, 2 for type 13; sent with every input event.
     */
    private int wheelSide = 1;
    /**
     * Pointer followed by the current drag; -1 until the first ACTION_DOWN.
     */
    private int pointerId = -1;
    /**
     * Created by getScope on first use and then reused; scopeDirty marks it for recomputation by
     * updateScope.
     */
    private Rect scopeRect = null;
    private boolean scopeDirty = true;
    @Nullable
    private KeyConfig config;
    @Nullable
    private HalfScreenControl.KeyClickListener delegate;
    @Nullable
    private EditTouchHandler touchHandler;

    public FloatControlView(@NonNull Context context) {
        this(context, null);
    }

    public FloatControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        runtime = RuntimeFactory.getRuntime(context);
        // maxRadius and every child size scale with screen height; updateLayout repeats these same
        // calculations.
        maxRadius = ScreenInfo2.scaleByHeight(27);
        ballView = new View(context);
        ballView.setBackgroundResource(R.drawable.ncg_gaming_view_float_joy_ball_pad);
        LayoutParams ballLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int scaledByHeight = ScreenInfo2.scaleByHeight(3);
        int margin = ScreenInfo2.scaleByHeight(8);
        ballLayoutParams.topMargin = margin;
        ballLayoutParams.leftMargin = margin;
        ballLayoutParams.bottomMargin = margin;
        ballLayoutParams.rightMargin = margin;
        addView(ballView, ballLayoutParams);
        ballView.setPadding(scaledByHeight, scaledByHeight, scaledByHeight, scaledByHeight);
        // The pad stays hidden until a drag starts (MOVING) or edit mode shows it.
        ballView.setVisibility(View.INVISIBLE);
        arrowContainer = new FrameLayout(context);
        addView(arrowContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        arrowContainer.setVisibility(View.INVISIBLE);
        View arrowView = new View(context);
        arrowView.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_arrow_pressed);
        // The arrow sits at the top center of a full-size container, so rotating the container
        // swings it around the control's center.
        arrowContainer.addView(arrowView, new LayoutParams(GamingExtKt.dpToPx(80), GamingExtKt.dpToPx(28), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        labelView = new TextView(context);
        labelView.setTextColor(0xFFE7E7E7);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.3f);
        // This label is the knob: handleJoyTouch offsets it through its margins.
        addView(labelView, new LayoutParams(ScreenInfo2.scaleByHeight(42), ScreenInfo2.scaleByHeight(42), Gravity.CENTER));
        setOnTouchListener(this);
    }

    /**
     * Adds a new control sized 111 height-scaled units to layout, positioned from config.x and
     * config.y; the centered pivot makes later scaling grow around the middle.
     */
    public static FloatControlView create(@NonNull FrameLayout layout, @NonNull KeyConfig config) {
        final int size = ScreenInfo2.scaleByHeight(111);
        FloatControlView inputView = new FloatControlView(layout.getContext());
        final LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.topMargin = ScreenInfo2.toPixelY(config.y, size);
        layoutParams.leftMargin = ScreenInfo2.toPixelX(config.x, size);
        layout.addView(inputView, layoutParams);
        float pivot = size / 2.f;
        inputView.setPivotX(pivot);
        inputView.setPivotY(pivot);
        return inputView;
    }

    /**
     * Applies visuals only on an actual change. IDLE swaps in fresh centered label params, which
     * zeroes the margins and recenters the knob, and hides pad and arrow; MOVING only shows the
     * pad.
     */
    private void setState(ViewState2 state) {
        if (this.state.equals(state)) {
            return;
        }
        this.state = state;
        switch (state) {
            case IDLE:
                labelView.setLayoutParams(
                        new LayoutParams(ScreenInfo2.scaleByHeight(42), ScreenInfo2.scaleByHeight(42), Gravity.CENTER));
                ballView.setVisibility(View.INVISIBLE);
                arrowContainer.setVisibility(View.INVISIBLE);
                break;
            case MOVING:
                ballView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns true for down, move, up, cancel and outside events so the drag keeps reaching this
     * handler; other actions, such as a second pointer going down, return false.
     */
    private boolean handleJoyTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The origin is where the finger landed, so offsets are measured from there rather
                // than from the view center.
                final int index = event.getActionIndex();
                pointerId = event.getPointerId(index);
                startX = event.getX(index);
                startY = event.getY(index);
                ScreenInfo2.performHaptic(v);
                setState(ViewState2.MOVING);

                return true;
            }
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(pointerId);

                // The followed pointer is absent from this event, for example pointerId is still
                // -1; re-anchor the origin on the primary pointer and follow the action pointer
                // from now on.
                if (pointerIndex == -1) {
                    startX = event.getX();
                    startY = event.getY();
                    pointerIndex = event.getActionIndex();
                    pointerId = event.getPointerId(pointerIndex);
                }

                float moveX = event.getX(pointerIndex);
                float moveY = event.getY(pointerIndex);
                // without frame layout params the move falls through and is handled like a release
                if (labelView.getLayoutParams() instanceof LayoutParams) {
                    // tan holds the drag angle in radians, in -π/2..π/2 from atan; a purely
                    // vertical drag is given ±π/2 directly instead of dividing by zero.
                    double tan;
                    if (moveX - startX == 0) {
                        if (moveY - startY > 0) {
                            tan = Math.PI / 2;
                        } else {
                            tan = -Math.PI / 2;
                        }
                    } else {
                        tan = Math.atan((double) (moveY - startY) / (moveX - startX));
                    }
                    final double degrees = Math.toDegrees(tan);

                    if (Math.abs(moveX - startX) < touchSlop && Math.abs(moveY - startY) < touchSlop) {
                        arrowContainer.setVisibility(View.INVISIBLE);
                    } else {
                        // Shifting by ±90 points the top-anchored arrow along the drag: right
                        // gives rotation 90, left -90, straight down 180, straight up 0.
                        double degress;
                        if (moveX - startX < 0) {
                            degress = degrees - 90;
                        } else {
                            degress = degrees + 90;
                        }
                        arrowContainer.setVisibility(View.VISIBLE);
                        arrowContainer.setRotation((float) degress);
                    }

                    double x = moveX - startX;
                    double y = moveY - startY;
                    // Offsets past maxRadius are pulled back onto the circle at the same angle,
                    // with the sign flip restoring the left half that atan folds over. With
                    // maxRadius 30, a drag of (-60, 80) gives tan ≈ -0.927, so x = -0.6·30 = -18
                    // and y = 0.8·30 = 24.
                    if (x * x + y * y > maxRadius * maxRadius) {
                        x = (x < 0 ? -Math.cos(tan) : Math.cos(tan)) * maxRadius;
                        y = (x < 0 ? -Math.sin(tan) : Math.sin(tan)) * maxRadius;
                    }
                    LayoutParams labelParams = (LayoutParams) labelView.getLayoutParams();

                    labelParams.leftMargin = (int) x;
                    labelParams.topMargin = (int) y;
                    labelView.setLayoutParams(labelParams);

                    if (null != runtime) {
                        // Sends the offset divided by maxRadius, in the example above -0.6 and
                        // 0.8, each passed through ScreenInfo2.formatDouble; downward drags give
                        // positive y.
                        runtime.sendInput(113, 0, wheelSide, ScreenInfo2.formatDouble(x / maxRadius), ScreenInfo2.formatDouble(y / maxRadius));
                    }
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // A release recenters the knob through setState(IDLE) and sends a zero offset for
                // the same wheel side.
                setState(ViewState2.IDLE);
                if (null != runtime) {
                    runtime.sendInput(113, 0, wheelSide, 0.0, 0.0);
                }
                return true;
        }
        return false;
    }

    /**
     * Recomputes scopeRect only when config and rect exist and something marked it dirty. The
     * scope is the chosen screen half plus half the control's scaled width past the middle: on a
     * 2000 px wide screen with a 200 px scaled control, left covers 0..1100 and right 900..2000.
     * Other configs leave the rect unchanged.
     */
    private void updateScope() {
        if (null == config) {
            return;
        }
        if (null == scopeRect) {
            return;
        }
        if (!scopeDirty) {
            return;
        }
        scopeDirty = false;
        if (config.isLeftHalfScreen()) {
            int width = ScreenInfo2.getScreenWidth();
            scopeRect.set(0, 0, width / 2 + (int) ScreenInfo2.getScaledWidth(this) / 2, ScreenInfo2.getScreenHeight());
        } else if (config.isRightHalfScreen()) {
            int width = ScreenInfo2.getScreenWidth();
            scopeRect.set(width / 2 - (int) ScreenInfo2.getScaledWidth(this) / 2, 0, width, ScreenInfo2.getScreenHeight());
        }
    }

    /**
     * Reapplies size, position, pivot, scale and child dimensions from current ScreenInfo2 metrics
     * and config; does nothing before bind or before the view has layout params.
     */
    @Override
    public void updateLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (null == config) {
            return;
        }
        if (null == layoutParams) {
            return;
        }
        int size = ScreenInfo2.scaleByHeight(111);
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.topMargin = ScreenInfo2.toPixelY(config.y, size);
        layoutParams.leftMargin = ScreenInfo2.toPixelX(config.x, size);

        float pivot = size / 2.f;
        setPivotX(pivot);
        setPivotY(pivot);
        setLayoutParams(layoutParams);
        setScale(config.scale);

        maxRadius = ScreenInfo2.scaleByHeight(27);

        if (null != ballView && ballView.getLayoutParams() instanceof LayoutParams) {
            LayoutParams ballViewParams = (LayoutParams) ballView.getLayoutParams();
            int scaledByHeight = ScreenInfo2.scaleByHeight(3);
            int margin = ScreenInfo2.scaleByHeight(8);
            ballViewParams.topMargin = margin;
            ballViewParams.leftMargin = margin;
            ballViewParams.bottomMargin = margin;
            ballViewParams.rightMargin = margin;
            ballView.setLayoutParams(ballViewParams);
            ballView.setPadding(scaledByHeight, scaledByHeight, scaledByHeight, scaledByHeight);
        }
        if (null != labelView && labelView.getLayoutParams() instanceof LayoutParams) {
            LayoutParams labelViewParams = (LayoutParams) labelView.getLayoutParams();
            labelViewParams.width = ScreenInfo2.scaleByHeight(42);
            labelViewParams.height = ScreenInfo2.scaleByHeight(42);
            labelView.setLayoutParams(labelViewParams);
        }
        // Size and position changed, so getScope must recompute the scope next time.
        scopeDirty = true;
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        handleJoyTouch(this, event);
    }

    @Override
    public final FloatControlView bind(@NonNull KeyConfig config, boolean isEdit, HalfScreenControl.KeyClickListener keyClickListener) {
        this.config = config;
        this.delegate = keyClickListener;
        touchHandler = new EditTouchHandler(config, delegate);
        bindWheelConfig(config);
        setEdit(isEdit);
        setScale(config.scale);
        return this;
    }

    /**
     * Accepts only configs of type 11 or 13; any other type returns false and leaves the view
     * untouched. Type 11 is the left wheel (side 1, label L), type 13 the right (side 2, label R).
     * Half-screen configs are positioned by ScreenInfo2.fillPosition, and the half-screen
     * delegate, if present, is told the control changed.
     */
    public final boolean bindWheelConfig(KeyConfig config) {
        if (!config.oneOfType(11, 13)) {
            return false;
        }
        boolean left = config.oneOfType(11);
        wheelSide = left ? 1 : 2;
        labelView.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_wheel_normal);
        labelView.setText(left ? "L" : "R");
        ballView.setBackgroundResource(left ? R.drawable.ncg_gaming_icon_keyselect_leftwheel : R.drawable.ncg_gaming_icon_keyselect_rightwheel);
        this.scopeDirty = true;
        if (config.isHalfScreenControl()) {
            ScreenInfo2.fillPosition(this, config);
        }
        if (delegate != null && delegate.getHalfScreenDelegate() != null) {
            delegate.getHalfScreenDelegate().onControlUpdated(this);
        }
        return true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (editMode && null != touchHandler) {
            return touchHandler.onTouch(v, event);
        }
        if (null != config && config.isHalfScreenControl()) {
            return false;
        }
        return handleJoyTouch(v, event);
    }

    @Override
    public final @Nullable KeyConfig get() {
        return config;
    }

    @Override
    public void setScale(int scale) {
        scopeDirty = true;
        KeyMapper.setScale(this, scale);
        if (null != config) {
            config.scale = scale;
        }
    }

    @Override
    public final void setEdit(boolean isEdit) {
        this.editMode = isEdit;
        if (null == config) {
            return;
        }
        setState(ViewState2.IDLE);
        if (null != labelView) {
            labelView.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        }
        int wheelBackgroundRes;
        String wheel = "";
        boolean left = config.oneOfType(11);
        if (isEdit) {
            wheelBackgroundRes =
                    left ? R.drawable.ncg_gaming_icon_keyselect_leftwheel : R.drawable.ncg_gaming_icon_keyselect_rightwheel;
        } else {
            wheelBackgroundRes = R.drawable.ncg_gaming_view_float_joy_ball_pad;
            wheel = left ? "L" : "R";
        }
        if (null != labelView) {
            labelView.setText(wheel);
        }
        ballView.setBackgroundResource(wheelBackgroundRes);
        ballView.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void setSelected(boolean selected) {
        if (null != ballView) {
            ballView.setSelected(selected);
        }
        if (delegate != null && delegate.getHalfScreenDelegate() != null) {
            delegate.getHalfScreenDelegate().onControlSelected(this, selected);
        }
    }

    @Override
    public Rect getScope() {
        if (config == null || !config.isHalfScreenControl()) {
            return null;
        }
        if (scopeRect == null) {
            scopeRect = new Rect();
        }
        updateScope();
        return scopeRect;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null == config) {
            return;
        }
        if (config.isHalfScreenControl()) {
            if (null == delegate) {
                return;
            }
            if (null == delegate.getHalfScreenDelegate()) {
                return;
            }
            delegate.getHalfScreenDelegate().onControlRemoved(this);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.scopeDirty = true;
    }

    /**
     * NONE is only the initial value; IDLE and MOVING are the states setState reacts to.
     */
    public enum ViewState2 {
        NONE, IDLE, MOVING, ACTIVE_LOCK,
    }
}

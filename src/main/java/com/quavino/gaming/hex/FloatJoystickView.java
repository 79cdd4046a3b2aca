/*
 * Draws a floating direction pad whose inner wheel follows a drag from the touch origin. It turns
 * the drag angle into up, down, left and right key presses and sends only the changes, as press or
 * release input, through the runtime's GameSession. An optional ActionKeyPanel ball, built by
 * attachBall from the first child key, appears when dragging upward and can lock the pad so up
 * stays held after release. create places the view, then bind supplies the config and host. In
 * edit mode touches go to an EditTouchHandler, and half-screen controls take touches through
 * dispatchTouch, with getScope giving their active region.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tymoving.rtc.R;

import java.util.ArrayList;

public final class FloatJoystickView extends FrameLayout implements HalfScreenControl.KeyBinder,
        View.OnTouchListener,
        ScreenInfo2.ScopeProvider,
        HalfScreenControl.ControlRef {

    /**
     * Listener passed to bind; when it has a half-screen delegate, that delegate is told of
     * updates, selection and removal.
     */
    private @Nullable HalfScreenControl.KeyClickListener host;
    /**
     * Hover and lock panel from attachBall; null when the joystick config has no child keys, and
     * then no lock is possible.
     */
    private @Nullable ActionKeyPanel ballView;
    /**
     * Set by bind; until then updateLayout does nothing, getScope returns null and get() returns
     * null.
     */
    private @Nullable KeyConfig controlInfo;
    private @Nullable EditTouchHandler touchHandler;

    /**
     * True while the ball panel holds the joystick: set from updateHover during drags and from
     * isExpanded on release, cleared by resetJoystick.
     */
    private boolean locked;

    private boolean editMode = false;
    /**
     * Last sent state of each direction, so updateKeys emits only transitions.
     */
    private boolean upPressed = false, leftPressed = false, downPressed = false, rightPressed = false;

    /**
     * Drag origin in view coordinates: the touch-down point, or the view center when fullDisplay
     * is on.
     */
    private float touchStartX = 0, touchStartY = 0;
    /**
     * Dead zone: offsets under this on both axes count as centered and release all keys.
     */
    private final int touchSlop;

    /**
     * Key code and name strings sent for each direction; applyControlType replaces them for types
     * 1 and 7.
     */
    private String upKey = "87 w", downKey = "83 s", leftKey = "65 a", rightKey = "68 d";
    /**
     * Pad background shown in edit mode; applyControlType swaps it per type.
     */
    private int wheelBackground = R.drawable.ncg_gaming_icon_keyselect_directionwheel;


    /**
     * Final and possibly null; with no runtime updateKeys sends nothing and leaves its pressed
     * flags unchanged.
     */
    private @Nullable final GameSession inputSender;

    /**
     * Static accessor used by the edit callback in bind to reach the ball of the enclosing view.
     */
    public static ActionKeyPanel getBallView(FloatJoystickView joystickView) {
        return joystickView.ballView;
    }

    /**
     * Starts as NONE, so the first setState call always takes effect.
     */
    private FloatControlView.ViewState2 joystickState = FloatControlView.ViewState2.NONE;


    /**
     * Sizes the view as a square of 111 units scaled by screen height, places it from the config's
     * x and y, and pivots scaling on its center. It then attaches the ball using the same layout;
     * bind is still needed to set the config, host and edit handler.
     */
    public static FloatJoystickView create (FrameLayout layout, KeyConfig controlInfo) {
        int h = ScreenInfo2.scaleByHeight(111);
        FloatJoystickView joystickView = new FloatJoystickView(layout.getContext());

        FrameLayout.LayoutParams plr = new FrameLayout.LayoutParams(h, h);
        plr.topMargin = ScreenInfo2.toPixelY(controlInfo.y, h);
        plr.leftMargin = ScreenInfo2.toPixelX(controlInfo.x, h);
        layout.addView(joystickView, plr);
        joystickView.setPivotX(h / 2f);
        joystickView.setPivotY(h / 2f);

        joystickView.attachBall(layout, controlInfo);
        return joystickView;
    }

    public FloatJoystickView(@NonNull Context context) {
        this(context, null);
    }

    public FloatJoystickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final FrameLayout padLayout, arrowLayout;
    private final View wheel;
    private TextView topLabel, leftLabel, bottomLabel, rightLabel;

    /**
     * Builds three layers in z-order: the pad with four edge labels, the arrow overlay, and the
     * centered wheel on top. Pad and arrow start hidden until a touch or edit mode shows them.
     */
    public FloatJoystickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        this.inputSender = RuntimeFactory.getRuntime(context);

        radius = ScreenInfo2.scaleByHeight(27);

        padLayout = new FrameLayout(context);
        padLayout.setBackgroundResource(R.drawable.ncg_gaming_view_float_joy_ball_pad);

        this.topLabel = new TextView(context);
        topLabel.setTextColor(0xFF979797);
        topLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity= Gravity.TOP| Gravity.CENTER_HORIZONTAL;
        padLayout.addView(topLabel, p);

        this.leftLabel = new TextView(context);
        leftLabel.setTextColor(0xFF979797);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity= Gravity.START | Gravity.CENTER_VERTICAL;
        padLayout.addView(leftLabel, p);

        this.bottomLabel = new TextView(context);
        bottomLabel.setTextColor(0xFF979797);
        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity= Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
        padLayout.addView(bottomLabel, p);

        this.rightLabel = new TextView(context);
        rightLabel.setTextColor(0xFF979797);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity= Gravity.END | Gravity.CENTER_VERTICAL;
        padLayout.addView(rightLabel, p);

        FrameLayout.LayoutParams padParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The pad is inset by the larger margin and its labels by the smaller padding;
        // updateLayout repeats these values when it recomputes sizes.
        int white = ScreenInfo2.scaleByHeight(3), grey = ScreenInfo2.scaleByHeight(8);
        padParams.topMargin = padParams.leftMargin = padParams.bottomMargin = padParams.rightMargin = grey;
        addView(padLayout, padParams);

        padLayout.setPadding(white, white, white, white);

        padLayout.setVisibility(INVISIBLE);

        arrowLayout = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(arrowLayout, params);
        arrowLayout.setVisibility(INVISIBLE);

        // The arrow sits at the top center, so rotating arrowLayout by the drag angle moves it
        // around the pad; rotation 0 places it above the center.
        View cur = new View(context);
        cur.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_arrow_pressed);
        p = new FrameLayout.LayoutParams(GamingExtKt.dpToPx(79), GamingExtKt.dpToPx(26));
        p.gravity = Gravity.CENTER_HORIZONTAL;
        p.gravity |= Gravity.TOP;
        arrowLayout.addView(cur, p);


        wheel = new View(context);
        wheel.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_wheel_normal);
        p = new FrameLayout.LayoutParams(ScreenInfo2.scaleByHeight(42), ScreenInfo2.scaleByHeight(42));
        p.gravity = Gravity.CENTER;
        addView(wheel, p);


        setOnTouchListener(this);
    }

    /**
     * Largest wheel offset from center in pixels; recomputed in updateLayout.
     */
    private double radius; // 圆半径
    /**
     * Keeps the pad visible at rest and anchors drags at the view center; set from the config in
     * applyControlType.
     */
    private boolean fullDisplay = false;

    /**
     * Maps a clockwise angle from up (-180 to 180) to key states using four overlapping 135-degree
     * bands, so 45-degree diagonals press two keys. Adding 202.5 shifts the range to 22.5..382.5:
     * angle 0 gives 202.5, up only; 90 gives 292.5, right only; 45 gives 247.5, up and right; -90
     * gives 112.5, left only; 180 gives 382.5, down only.
     */
    private void updateKeysFromAngle(double angle) {
        double adjAngle = angle + 180 + 45 / 2.0;
        boolean down = adjAngle > 315 || adjAngle <= 90;
        boolean left = adjAngle > 45 && adjAngle <= 180;
        boolean up = adjAngle > 135 && adjAngle <= 270;
        boolean right = adjAngle > 225 && adjAngle <= 360;
        updateKeys(down, left, up, right);
    }

    /**
     * Updates ball visibility, arrow, keys and wheel position for a touch at x,y relative to
     * touchStartX/Y. atan covers only -90..90 degrees, so the sign of xer picks the half: rotation
     * is deg+90 on the right and deg-90 on the left, a clockwise angle from up. Straight up (xer
     * 0, yer negative) gives -90+90 = 0; straight left gives 0-90 = -90.
     */
    private void moveWheel(float x, float y) {
        // Without FrameLayout params the wheel cannot be offset, so no part of the update runs.
        if (!(wheel.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;

        double xer = x - touchStartX;
        double yer = y - touchStartY;
        // Vertical drags avoid dividing by zero by taking plus or minus 90 degrees from the sign
        // of yer.
        double a = xer == 0 ? (yer > 0 ? Math.PI / 2 : -Math.PI / 2) : Math.atan(yer / xer);
        double deg = Math.toDegrees(a);
        final boolean centered = Math.abs(xer) < touchSlop && Math.abs(yer) < touchSlop;
        if (ballView != null) {
            // The ball shows only for an upward drag outside the dead zone within 45 degrees of
            // vertical.
            ballView.setVisible(!centered && yer < 0
                    && ((deg >= 45 && deg <= 90) || (deg >= -90 && deg <= -45)));
            // Feeds the touch to the ball even when it is hidden; its hover result becomes locked.
            updateBall(x, y);
        }
        if (centered) {
            arrowLayout.setVisibility(INVISIBLE);
            releaseKeys();
        } else {
            double rotation = xer < 0 ? deg - 90 : deg + 90;
            arrowLayout.setVisibility(VISIBLE);
            arrowLayout.setRotation((float) rotation);
            updateKeysFromAngle(rotation);
        }

        // 判断当前轮盘中心点是否在 活动范围里
        if ((xer * xer + yer * yer) > (radius * radius)) {
            // Clamps to the circle along the drag direction; cos(a) is never negative here, so the
            // sign of xer is reapplied, and yer takes its sign from the clamped xer, which keeps
            // the original sign. With radius 30, a drag of (60, 80) becomes (18, 24) and (-60, 80)
            // becomes (-18, 24).
            xer = xer < 0 ? -Math.cos(a) * radius : Math.cos(a) * radius;
            yer = xer < 0 ? -Math.sin(a) * radius : Math.sin(a) * radius;
        }
        // 移动轮盘
        LayoutParams lp = (LayoutParams) wheel.getLayoutParams();
        // With CENTER gravity these margins offset the wheel from the middle of the view.
        lp.leftMargin = (int) xer;
        lp.topMargin = (int) yer;
        wheel.setLayoutParams(lp);
    }

    @Override
    public void updateLayout() {
        LayoutParams plr = (LayoutParams) getLayoutParams();
        if (controlInfo != null && plr != null) {
            radius = ScreenInfo2.scaleByHeight(27);
            int m = ScreenInfo2.scaleByHeight(111);
            plr.width = m;
            plr.height = m;

            plr.topMargin = ScreenInfo2.toPixelY(controlInfo.y, m);
            plr.leftMargin = ScreenInfo2.toPixelX(controlInfo.x, m);
            setPivotX(m / 2f);
            setPivotY(m / 2f);
            setLayoutParams(plr);

            // setScale also marks the scope dirty and forwards the scale to the ball.
            setScale(controlInfo.scale);

            scopeDirty = true;

            if (padLayout != null && padLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams pl = (FrameLayout.LayoutParams) padLayout.getLayoutParams();
                int white = ScreenInfo2.scaleByHeight(3), grey = ScreenInfo2.scaleByHeight(8);
                pl.topMargin = pl.leftMargin = pl.bottomMargin = pl.rightMargin = grey;
                padLayout.setLayoutParams(pl);
                padLayout.setPadding(white, white, white, white);
            }
            if (wheel != null && wheel.getLayoutParams() instanceof LayoutParams) {
                LayoutParams plw = (LayoutParams) wheel.getLayoutParams();
                plw.width = plw.height = ScreenInfo2.scaleByHeight(42);
                wheel.setLayoutParams(plw);
            }

            if (ballView != null) {
                ballView.resetScale(controlInfo.scale);
            }
        }
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        handleTouch(this, event);
    }

    /**
     * Returns true when config.oneOfType(1, 7) holds; only then are labels, key strings and
     * background swapped, the scope marked dirty, a half-screen position filled and the delegate
     * told of the update. fullDisplay and the ball's item are refreshed in every case.
     */
    public final boolean applyControlType(KeyConfig config) {
        fullDisplay = KeyMapper.isFullControl(config) && config.isJoystickFullDisplay();
        boolean changed = config.oneOfType(1, 7);
        if (changed) {
            switch (config.type()) {
                case 1:
                    topLabel.setText("W");
                    leftLabel.setText("A");
                    bottomLabel.setText("S");
                    rightLabel.setText("D");
                    upKey = "87 w";
                    downKey = "83 s";
                    leftKey = "65 a";
                    rightKey = "68 d";
                    wheelBackground = R.drawable.ncg_gaming_icon_keyselect_directionwheel;
                    // Outside edit mode setEdit replaces this background with the plain pad.
                    padLayout.setBackgroundResource(wheelBackground);
                    break;
                case 7:
                    topLabel.setText("↑");
                    leftLabel.setText("←");
                    bottomLabel.setText("↓");
                    rightLabel.setText("→");
                    upKey = "38 ArrowUp";
                    downKey = "40 ArrowDown";
                    leftKey = "37 ArrowLeft";
                    rightKey = "39 ArrowRight";
                    wheelBackground = R.drawable.ncg_gaming_icon_keyselect_direction_udlr_wheel;
                    padLayout.setBackgroundResource(wheelBackground);
                    break;
            }
            scopeDirty = true;
            if (config.isHalfScreenControl()) {
                ScreenInfo2.fillPosition(this, config);
            }
            if (host != null && host.getHalfScreenDelegate() != null) {
                host.getHalfScreenDelegate().onControlUpdated(this);
            }
        }

        if (ballView != null) {
            ballView.setItem(config);
        }
        return changed;
    }

    @Override
    public final FloatJoystickView bind(KeyConfig config, boolean editMode, HalfScreenControl.KeyClickListener host) {
        this.controlInfo = config;
        this.host = host;
        this.touchHandler = new EditTouchHandler(config, host, new EditTouchHandler.TouchCallback() {
            @Override
            public boolean interceptMove(@NonNull View v, float x, float y) {
                return false;
            }

            @Override
            public void afterMove(@NonNull View v, float x, float y) {
                if (FloatJoystickView.getBallView(FloatJoystickView.this) != null) {
                    FloatJoystickView.getBallView(FloatJoystickView.this).layoutKeyBall();
                }
            }
        });
        if (ballView != null) {
            ballView.bind(config, editMode, host);
        }
        applyControlType(config);
        setEdit(editMode);
        setScale(config.scale);
        return this;
    }

    /**
     * Only the first child config becomes the ball; with no children ballView keeps its current
     * value.
     */
    public void attachBall(@NonNull FrameLayout root, @NonNull KeyConfig joystickConfig) {
        final ArrayList<KeyConfig> children = joystickConfig.keys;
        if (children == null || children.isEmpty()) {
            return;
        }
        KeyConfig buttonInfo = children.get(0);
        final ActionKeyPanel actionKeyPanel = ActionKeyPanel.create(root, this,
                joystickConfig, buttonInfo);
        ballView = actionKeyPanel;
    }

    @Override
    public void invalidateLayout() {
        if (ballView != null) {
            ballView.layoutKeyBall();
        }
    }

    /**
     * Returns true only when edit mode is on and bind has created the touch handler.
     */
    public boolean moveInEdit(float dx, float dy) {
        if (editMode && touchHandler != null) {
            touchHandler.moveView(this, dx, dy);
            return true;
        }
        return false;
    }

    /**
     * Acts only on a locked joystick: hides and collapses the ball, recenters the wheel through
     * IDLE and releases keys. An unlocked one is left as is.
     */
    public void resetJoystick() {
        if (!locked) return;
        locked = false;
        if (ballView != null) {
            ballView.setVisible(false);
            ballView.setExpanded(false);
        }
        setState(FloatControlView.ViewState2.IDLE);
        releaseKeys();
    }

    @Override
    public final KeyConfig get() {
        return controlInfo;
    }

    private boolean scopeDirty = true;
    private Rect scope = null;

    @Override
    public Rect getScope() {
        if (controlInfo == null
                || (!controlInfo.isHalfScreenControl() && ballView == null)) {
            return null;
        }
        if (scope == null) {
            scope = new Rect();
        }
        updateScope();
        return scope;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetJoystick();
        if (controlInfo != null && controlInfo.isHalfScreenControl()) {
            if (host != null && host.getHalfScreenDelegate() != null) {
                host.getHalfScreenDelegate().onControlRemoved(FloatJoystickView.this);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size feeds the scaled width used by updateScope.
        scopeDirty = true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (editMode && touchHandler != null) {
            return touchHandler.onTouch(v, event);
        }
        if (controlInfo != null && controlInfo.isHalfScreenControl()) {
            return false;
        }
        return handleTouch(v, event);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the parent being hidden resets a lock; visibility changes of this view or other
        // ancestors are ignored.
        if (changedView == getParent() && visibility != VISIBLE) {
            resetJoystick();
        }
    }

    @Override
    public final void setEdit(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            resetJoystick();
        }

        if (padLayout != null && wheel != null) {
            padLayout.setBackgroundResource(editMode ? wheelBackground : R.drawable.ncg_gaming_view_float_joy_ball_pad);
            for (int i = 0; i < padLayout.getChildCount(); i++) {
                View child = padLayout.getChildAt(i);
                child.setVisibility(editMode ? INVISIBLE : VISIBLE);
            }
            wheel.setVisibility(editMode ? INVISIBLE : VISIBLE);
            padLayout.setVisibility(editMode || fullDisplay ? VISIBLE : INVISIBLE);

            if (ballView != null) {
                ballView.applyVisibility(editMode);
            }
        }
    }

    @Override
    public void setScale(int delta) {
        scopeDirty = true;
        KeyMapper.setScale(this, delta);
        if (controlInfo != null) {
            controlInfo.scale = (delta);
        }

        if (ballView != null) {
            ballView.applyScale(delta);
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        if (padLayout != null) {
            padLayout.setSelected(selected);
        }
        if (host != null && host.getHalfScreenDelegate() != null) {
            host.getHalfScreenDelegate().onControlSelected(FloatJoystickView.this, selected);
        }
        if (ballView != null) {
            ballView.setViewSelected(selected);
        }
    }

    private void releaseKeys() {
        updateKeys(false, false, false, false);
    }

    /**
     * Ignores repeats. IDLE swaps in fresh centered wheel params, clearing drag margins, and hides
     * the arrow; MOVING shows the pad; ACTIVE_LOCK parks the wheel at the top of its circle and
     * resets the arrow to rotation 0, matching the up key held by handleTouch.
     */
    private void setState(FloatControlView.ViewState2 newState) {
        if (joystickState.equals(newState)) {
            return;
        }
        joystickState = newState;

        switch (newState) {
            case IDLE:
                wheel.setLayoutParams(new LayoutParams(ScreenInfo2.scaleByHeight(42), ScreenInfo2.scaleByHeight(42), Gravity.CENTER));
                if (!fullDisplay) {
                    padLayout.setVisibility(INVISIBLE);
                }
                arrowLayout.setVisibility(INVISIBLE);
                break;
            case MOVING:
                padLayout.setVisibility(VISIBLE);
                break;
            case ACTIVE_LOCK:
                LayoutParams lp = (LayoutParams) wheel.getLayoutParams();
                lp.leftMargin = 0;
                lp.topMargin = (int) (-radius);
                wheel.setLayoutParams(lp);

                arrowLayout.setRotation(0);
                break;
        }
    }

    /**
     * Converts a touch in this view's unscaled coordinates to the ball's coordinates: it applies
     * this view's scale around its center, then shifts by the difference of the two views' left
     * and top. With scaleX 0.5, width 200 and x 40, x2 is 20 + 50 = 70 before the shift.
     */
    private void updateBall(float x, float y) {
        if (ballView == null) return;
        float x2 = x, y2 = y;
        float s = getScaleX();
        if (s != 1) {
            x2 = s * x + (1 - s) * getWidth() / 2f;
        }
        s = getScaleY();
        if (s != 1) {
            y2 = s * y + (1 - s) * getHeight() / 2f;
        }
        x2 = x2 + getLeft() - ballView.getLeft();
        y2 = y2 + getTop() - ballView.getTop();
        locked = ballView.updateHover(x2, y2);
    }

    // 104 presses a key, 105 releases it
    private void updateKeys(boolean down, boolean left, boolean up, boolean right) {
        if (inputSender == null) return;
        // All four sends share the key manager's current flags.
        int flag = ScreenInfo2.getKeyManager().getKeyFlags();
        // Only transitions are sent, in the order down, left, up, right; the stored flags are
        // updated after all sends.
        if (downPressed != down) {
            inputSender.sendInput(down ? 104 : 105, downKey, flag);
        }
        if (leftPressed != left) {
            inputSender.sendInput(left ? 104 : 105, leftKey, flag);
        }
        if (upPressed != up) {
            inputSender.sendInput(up ? 104 : 105, upKey, flag);
        }
        if (rightPressed != right) {
            inputSender.sendInput(right ? 104 : 105, rightKey, flag);
        }
        downPressed = down;
        leftPressed = left;
        upPressed = up;
        rightPressed = right;
    }

    /**
     * A left-half control covers the screen from x 0 to the middle plus half its scaled width; a
     * right-half one mirrors that. With screen width 2000 and scaled width 300 the left scope ends
     * at 1150 and the right one starts at 850. With a ball, its layout height becomes the top, so
     * a band of that height lies outside the scope.
     */
    private void updateScope() {
        if (controlInfo != null && scope != null && scopeDirty) {
            scopeDirty = false;
            if (controlInfo.isLeftHalfScreen()) {
                scope.set(0, 0, ScreenInfo2.getScreenWidth() / 2 + (int) ScreenInfo2.getScaledWidth(this) / 2, ScreenInfo2.getScreenHeight());
            } else if (controlInfo.isRightHalfScreen()) {
                scope.set(ScreenInfo2.getScreenWidth() / 2 - (int) ScreenInfo2.getScaledWidth(this) / 2, 0, ScreenInfo2.getScreenWidth(), ScreenInfo2.getScreenHeight());
            } else {
                scope.set(0, 0, ScreenInfo2.getScreenWidth(), ScreenInfo2.getScreenHeight());
            }

            if (ballView != null) {
                scope.top = ballView.getLayoutHeight();
            }
        }
    }

    /**
     * Returns true for down, move, up, cancel and outside, and false for other actions such as
     * secondary pointers.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // fullDisplay anchors at the view center and jumps the wheel to the touch at once;
                // otherwise the touch point becomes the center, and a new touch on a locked
                // joystick releases the lock.
                if (fullDisplay) {
                    touchStartX = getWidth() / 2f;
                    touchStartY = getHeight() / 2f;
                } else {
                    touchStartX = x;
                    touchStartY = y;
                }
                ScreenInfo2.performHaptic(v);
                if (fullDisplay) {
                    moveWheel(x, y);
                } else if (locked) {
                    resetJoystick();
                }

                // 按下按键时，显示活动轮盘
                setState(FloatControlView.ViewState2.MOVING);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (wheel.getLayoutParams() instanceof LayoutParams) {
                    moveWheel(x, y);
                    return true;
                }
                // without wheel layout params a move is handled like a release
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (ballView != null) {
                    // Cancel collapses the ball; other releases let the ball judge the final
                    // point. Either way locked then follows whether the ball is expanded.
                    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        ballView.setExpanded(false);
                    } else {
                        updateBall(x, y);
                    }
                    locked = ballView.isExpanded();
                }
                // 抬起按键时，非锁定状态需要隐藏轮盘
                if (locked) {
                    // A locked release holds up: angle 0 maps to up only.
                    setState(FloatControlView.ViewState2.ACTIVE_LOCK);
                    updateKeysFromAngle(0);
                } else {
                    setState(FloatControlView.ViewState2.IDLE);
                    releaseKeys();
                    if (ballView != null) {
                        ballView.setVisible(false);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /** Whether a touch at x/y of the parent lands on this joystick. */
    public boolean notifyTouch(float x, float y) {
        // Uses layout bounds in the parent, which leave out any scaleX or scaleY transform; right
        // and bottom edges are exclusive.
        return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }
}

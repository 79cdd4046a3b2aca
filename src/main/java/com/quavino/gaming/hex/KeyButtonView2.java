/*
 * On-screen button for mouse keys and the wheel that turns touches into key-manager input for the
 * game session. bind() stores the KeyConfig, sets the icon through setKeyInfo and sets the edit
 * flag. onTouch then routes by config type: types 2, 3 and 4 send button codes 0, 2 and 1 in lock,
 * drag or plain mode, and types 5 and 6 repeat wheel events while held. In edit mode touches go to
 * EditTouchHandler instead, and posted runnables are cancelled when the view leaves the window.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.tymoving.rtc.R;

/**
 * 自定义按键按钮
 */
final class KeyButtonView2 extends AppCompatImageView implements HalfScreenControl.KeyBinder, View.OnTouchListener {
    /**
     * Session for this view's context; when null it is still passed to the key manager, but the
     * setMouseDraw calls are skipped.
     */
    @Nullable
    private final GameSession runtime;
    @Nullable
    private KeyConfig info;
    @Nullable
    private HalfScreenControl.KeyClickListener listener = null;
    private EditTouchHandler touchHandler;

    private boolean editMode = false; // 编辑模式
    /**
     * Set on wheel touch down and cleared on up, cancel, outside or detach; a queued wheel repeat
     * step stops once it reads false.
     */
    private volatile boolean pressing = false; // 正在按住
    /**
     * Flipped on each down in lock mode; while true a code 101 is still owed, and setKeyInfo sends
     * it before resetting.
     */
    private volatile boolean toggled = false; // 切换状态
    /**
     * lockedMode and mouseMoveMode are read in setKeyInfo, and onTouch checks lock before
     * mouse-move.
     */
    private boolean lockedMode = false; // 锁定鼠标
    private boolean mouseMoveMode = false; // 鼠标移动模式
    // 前一次触屏位置
    float lastX = 0;
    float lastY = 0;

    /**
     * Only the most recently scheduled wheel step is kept here for cancelling.
     */
    @Nullable
    private Runnable pendingPress;
    /**
     * Created once in dispatchKey and reused, so removeCallbacks can find the earlier post.
     */
    @Nullable
    private Runnable repeatAction;
    /**
     * Button code of the last dispatchKey call; the repeat runnable and setKeyInfo's release both
     * use it.
     */
    private int repeatButtonType;

    public KeyButtonView2(@NonNull Context context) {
        this(context, null);
    }

    public KeyButtonView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyButtonView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        runtime = RuntimeFactory.getRuntime(context);
        this.setBackgroundResource(R.drawable.ncg_gaming_icon_normalkey_bg);
        this.setOnTouchListener(this);
    }

    // 创建按钮
    public static KeyButtonView2 create(@NonNull FrameLayout container, @NonNull KeyConfig info) {
        // Size is 40 scaled by screen height, and the margins are the config's x/y converted to
        // pixels for that size.
        int size = ScreenInfo2.scaleByHeight(40);
        final KeyButtonView2 button = new KeyButtonView2(container.getContext());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.topMargin = ScreenInfo2.toPixelY(info.y, size);
        lp.leftMargin = ScreenInfo2.toPixelX(info.x, size);
        container.addView(button, lp);
        // 缩放中心
        button.setPivotX(size / 2f);
        button.setPivotY(size / 2f);
        return button;
    }

    /**
     * Lock mode: only ACTION_DOWN acts, flipping toggled, so the first tap sends 100 and the next
     * sends 101 and the key stays held between taps. Every other action is consumed without
     * effect.
     */
    private boolean handleTouchPress(View v, MotionEvent event, int buttonType) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (runtime != null) {
                runtime.setMouseDraw(true);
            }
            toggle();
            ScreenInfo2.performHaptic(v);
            v.setPressed(toggled);
            applyPadding(toggled);
            dispatchKey(buttonType);
        }

        return true;
    }

    /**
     * Sends 100 while toggled and 101 otherwise. For a locked config that is still toggled and
     * attached, it then schedules itself after 500 ms, so a held lock resends 100 every half
     * second until a tap clears toggled.
     */
    @UiThread
    private void dispatchKey(int buttonType) {
        ScreenInfo2.getKeyManager().sendKeyInputWithFlags(runtime, toggled ? 100 : 101, buttonType, 0, 0, 0);
        repeatButtonType = buttonType;
        // Built once; the runnable resends the most recently dispatched buttonType.
        if (repeatAction == null) {
            repeatAction = () -> {
                if (!toggled) return;
                if (info == null || runtime == null) return;
                dispatchKey(repeatButtonType);
            };
        }
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (repeatAction == null) return;
        if (!toggled) return;
        if (info == null || !info.isLock()) return;
        // Removing before posting keeps one pending repeat even when a tap lands inside the 500 ms
        // window.
        removeCallbacks(repeatAction);
        postDelayed(repeatAction, 500);
    }

    /**
     * Wheel buttons: down starts a 48 ms chain of code 103, and up, cancel or outside clears
     * pressing and removes the latest pending step. Actions other than these return false.
     */
    private boolean handleTouchToggle(View view, MotionEvent event, boolean scroll) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                ScreenInfo2.performHaptic(view);
                view.setPressed(true);
                applyPadding(true);
                pressing = true;
                startRepeat(scroll);
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                return true;
            }
            case MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.setPressed(false);
                applyPadding(false);
                if (pendingPress != null) removeCallbacks(pendingPress);
                pressing = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Plain mode: sends 100 on down and 101 on up, cancel or outside; moves are consumed and send
     * nothing.
     */
    private boolean handleTouchSimple(View view, MotionEvent event, int buttonType) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                ScreenInfo2.performHaptic(view);
                view.setPressed(true);
                applyPadding(true);
                if (runtime != null) {
                    runtime.setMouseDraw(true);
                }
                ScreenInfo2.getKeyManager().sendKeyInputWithFlags(runtime, 100, buttonType, 0, 0, 0);
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
            }
            case MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.setPressed(false);
                applyPadding(false);
                ScreenInfo2.getKeyManager().sendKeyInputWithFlags(runtime, 101, buttonType, 0, 0, 0);
                return true;
            }
        }
        return true;
    }

    private synchronized void toggle() {
        toggled = !toggled;
    }

    /**
     * The pressed state uses an inset of 11 instead of 10 (both scaled by screen height), so the
     * icon shrinks slightly while held.
     */
    private void applyPadding(boolean pressed) {
        int padding = ScreenInfo2.scaleByHeight(pressed ? 11 : 10);
        this.setPadding(padding, padding, padding, padding);
    }

    /**
     * Drag mode works like plain mode, except each move sends code 102 with the change since the
     * previous event, converted by toDeltaX/Y. For example, lastX 100 and curX 112 give dx 12
     * before conversion, and lastX becomes 112.
     */
    private boolean handleTouchDrag(View view, MotionEvent event, int buttonType) {
        float curX = event.getX();
        float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                ScreenInfo2.performHaptic(view);
                view.setPressed(true);
                applyPadding(true);
                lastX = curX;
                lastY = curY;
                if (runtime != null) {
                    runtime.setMouseDraw(true);
                }
                ScreenInfo2.getKeyManager().sendKeyInputWithFlags(runtime, 100, buttonType, 0, 0, 0);
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                double dx = curX - lastX;
                double dy = curY - lastY;
                lastX = curX;
                lastY = curY;
                ScreenInfo2.getKeyManager().sendKeyInput(runtime, 102, 0, ScreenInfo2.toDeltaX(dx), ScreenInfo2.toDeltaY(dy));
                return true;
            }
            case MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.setPressed(false);
                applyPadding(false);
                ScreenInfo2.getKeyManager().sendKeyInputWithFlags(runtime, 101, buttonType, 0, 0, 0);
                return true;
            }
        }
        return true;
    }

    /**
     * Each step posts a fresh runnable and overwrites pendingPress, so cancelling reaches only the
     * latest; the pressing check stops a step already queued. scroll true sends +1 and false sends
     * -1, about 20 times a second.
     */
    private void startRepeat(boolean scroll) {
        pendingPress = () -> {
            if (!pressing) return;
            ScreenInfo2.getKeyManager().sendKeyInputWithFlags(runtime, 103, 0, 0, 0, scroll ? 1 : -1);
            startRepeat(scroll);
        };
        postDelayed(pendingPress, 48);
    }

    @Override
    public void updateLayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        if (info == null || lp == null) return;
        int size = ScreenInfo2.scaleByHeight(40);
        lp.width = size;
        lp.height = size;
        lp.topMargin = ScreenInfo2.toPixelY(info.y, size);
        lp.leftMargin = ScreenInfo2.toPixelX(info.x, size);
        // 缩放中心
        this.setPivotX(size / 2f);
        this.setPivotY(size / 2f);
        this.setLayoutParams(lp);
        setScale(info.scale);
    }

    /**
     * Accepts only types 2 to 6, returning false and changing nothing otherwise. An accepted
     * config releases any held lock key, resets toggled, reads the lock and mouse-move modes from
     * the currently bound info field, and picks the icon by type.
     */
    public final boolean setKeyInfo(KeyConfig data) {
        int type = data.type();
        if (!data.oneOfType(
                3,
                2,
                4,
                5, 6)) {
            return false;
        }

        if (this.toggled) {
            ScreenInfo2.getKeyManager().sendKeyInputWithFlags(runtime, 101, repeatButtonType, 0, 0, 0);
        }
        this.toggled = false;
        this.lockedMode = info != null && info.isLock();
        this.mouseMoveMode = info != null && info.isMouseMove();
        this.setScaleType(ScaleType.FIT_CENTER);
        this.applyPadding(false);
        switch (type) {
            case 2 -> this.setImageResource(R.drawable.ncg_gaming_icon_keyselect_leftclick_max);
            case 3 -> this.setImageResource(R.drawable.ncg_gaming_icon_keyselect_rightclick_max);
            case 4 -> this.setImageResource(R.drawable.ncg_gaming_icon_keyselect_roller_max);
            case 5 -> this.setImageResource(R.drawable.ncg_gaming_icon_keyselect_rollerup_max);
            case 6 -> this.setImageResource(R.drawable.ncg_gaming_icon_keyselect_rollerdown_max);
        }
        return true;
    }

    @Override
    public final KeyButtonView2 bind(KeyConfig data, boolean edit, HalfScreenControl.KeyClickListener listener) {
        this.info = data;
        this.listener = listener;
        this.touchHandler = new EditTouchHandler(data, listener);
        this.setKeyInfo(data);
        this.setEdit(edit);
        this.setScale(data.scale);
        return this;
    }

    /**
     * Also writes the scale into the bound config, so a later updateLayout reapplies the same
     * value.
     */
    @Override
    public void setScale(int scale) {
        KeyMapper.setScale(this, scale);
        if (this.info != null) {
            this.info.scale = scale;
        }
    }

    @Override
    public final KeyConfig get() {
        return info;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pressing = false;
        if (this.pendingPress != null) removeCallbacks(pendingPress);
        if (repeatAction != null) removeCallbacks(repeatAction);
    }

    /**
     * Edit mode takes precedence over all input handling; without a bound config the touch is not
     * consumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (editMode && this.touchHandler != null) {
            return touchHandler.onTouch(v, event);
        }

        if (info == null) return false;

        switch (info.type()) {
            case 2 -> {
                if (lockedMode) {
                    return handleTouchPress(v, event, 0);
                }
                if (mouseMoveMode) {
                    return handleTouchDrag(v, event, 0);
                }
                return handleTouchSimple(v, event, 0);
            }
            case 3 -> {
                if (lockedMode) {
                    return handleTouchPress(v, event, 2);
                }
                if (mouseMoveMode) {
                    return handleTouchDrag(v, event, 2);
                }
                return handleTouchSimple(v, event, 2);
            }
            case 4 -> {
                if (lockedMode) {
                    return handleTouchPress(v, event, 1);
                }
                if (mouseMoveMode) {
                    return handleTouchDrag(v, event, 1);
                }
                return handleTouchSimple(v, event, 1);
            }
            case 5 -> {
                return handleTouchToggle(v, event, true);
            }
            case 6 -> {
                return handleTouchToggle(v, event, false);
            }
        }
        return false;
    }

    @Override
    public final void setEdit(boolean isEdit) {
        this.editMode = isEdit;
        HalfScreenControl.KeyClickListener clickListener = this.listener;
        // In edit mode taps reach the key click listener; outside it the click listener is
        // cleared, so touches reach only the input handlers.
        View.OnClickListener listener = isEdit && clickListener != null ? v -> clickListener.onClick(v) : null;
        super.setOnClickListener(listener);
    }
}

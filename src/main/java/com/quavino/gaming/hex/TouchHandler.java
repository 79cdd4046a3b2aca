/*
 * Turns touches on an on-screen key view into key down, key up and mouse input through the key
 * manager, and updates the view's pressed look and text sizes. bind sets the key and picks the
 * mode that onTouch dispatches to. Lock keys toggle on each down, and mouse-move keys send
 * relative motion. Keys marked for mistaken-touch prevention wait briefly before either pressing
 * or passing the touch to a listener; other keys press on down and release on up. While a lock key
 * is pressed and its view attached, a 500 ms post re-sends key down until it is released.
 */
package com.quavino.gaming.hex;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

final class TouchHandler {

    private final View targetView;
    private final TextView titleView;
    private final TextView subtitleView;
    @Nullable
    private final GameSession runtime;

    private float downX = 0.f;
    private float downY = 0.f;

    @Nullable
    private KeyConfig keyInfo;

    /**
     * Only lock mode sets it true, through togglePressed; cancelPress and reset clear it.
     */
    private volatile boolean pressed = false;

    private boolean lockMode = false;

    private boolean mouseMoveMode = false;

    /**
     * Cached once resolved; it stays null, and is checked again, while the runtime or its config
     * is missing.
     */
    @Nullable
    private Boolean preventMistakenTouch;
    @Nullable
    private Runnable lockRunnable;

    public TouchHandler(View targetView, TextView titleView, TextView subTitleView) {
        this.targetView = targetView;
        this.titleView = titleView;
        this.subtitleView = subTitleView;

        // runtime is null when the view has no context, and key manager calls then receive null.
        this.runtime = titleView.getContext() == null ? null : RuntimeFactory.getRuntime(titleView.getContext());
    }

    /**
     * Applies the lock state: pressing starts the repeating key down, releasing sends key up;
     * haptic feedback fires either way.
     */
    private void updatePressedState() {
        targetView.setPressed(pressed);
        ScreenInfo2.applyDefaultTextSize(titleView, pressed);
        ScreenInfo2.applyTextSize(subtitleView, pressed);
        ScreenInfo2.performHaptic(targetView);
        if (pressed) {
            scheduleLongPressCheck();
        } else {
            ScreenInfo2.getKeyManager().onKeyUp(keyInfo, runtime);
        }
    }

    /**
     * A normal key down on the given view, used once the delayed decision settles on pressing.
     */
    private void press(View boat) {
        boat.setPressed(true);
        ScreenInfo2.applyDefaultTextSize(this.titleView, true);
        ScreenInfo2.applyTextSize(subtitleView, true);
        ScreenInfo2.performHaptic(boat);
        ScreenInfo2.getKeyManager().onKeyDown(keyInfo, runtime);
    }
   /**
    * Coordinates are view-local, so the centre is (radius, radius): with radius 50, a touch at
    * (90, 90) gives 40² + 40² = 3200, not below 2500, so outside.
    */
   private boolean isInsideCircle(float toucheX, float toucheY, float radius) {
       float offsetX = toucheX - radius;
       float offsetY = toucheY - radius;
       return ( (offsetX * offsetX) + ( offsetY * offsetY) ) < (radius * radius);
   }

    private long downTime = 0L;
    /**
     * Only DOWN acts, flipping the lock; every later event of the gesture is consumed so lifting
     * the finger does not release.
     */
    private boolean handleLockTouch( View boat, MotionEvent touch) {
        switch (touch.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                togglePressed();
                updatePressedState();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                return true;
            default:
                return false;
        }
    }
    private InterceptState interceptState = InterceptState.UNKNOWN;

    private boolean actionSent = false;
/**
 * Delay window in ms: 70 below level 5, otherwise level * 5 + 50, so level 10 gives 100.
 */
private boolean handleLevelTouch(View boat, MotionEvent touch,@NonNull HalfScreenControl.KeyClickListener keyInfo, int boatSize,int level) {
        long mDelayDown;
        if (level < 5) {
            mDelayDown = 70L;
        } else {
            mDelayDown = level * 5L + 50L;
        }


        final long mDelayDownFinal = mDelayDown;
        switch (touch.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each gesture starts undecided with nothing sent yet.
                this.interceptState = InterceptState.UNKNOWN;
                this.actionSent = false;
                this.downTime = SystemClock.uptimeMillis();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                   final float toucheX = touch.getX ();
                   final float toucheY = touch.getY ();
                   final long spendTime =  SystemClock.uptimeMillis();
                AppContext.runAsync(() -> {
                    Logger.infoTaggedFormat("LockMoveNormalTouchTool", "is in circle = %b, spent time is %s, level is %s", isInsideCircle(toucheX, toucheY, (boatSize / 2.0f)), spendTime - downTime, level);
                });
                // within the delay window a touch leaving the circle is handed to the listener
                if (spendTime - downTime < mDelayDownFinal) {
                    if (!isInsideCircle(toucheX, toucheY, (boatSize / 2.0f))) {
                        this.interceptState = InterceptState.INTERCEPT;
                    }
                } else if (this.interceptState == InterceptState.UNKNOWN) {
                    this.interceptState = InterceptState.NOT_INTERCEPT;
                }
                AppContext.runAsync(() -> Logger.infoTaggedFormat("LockMoveNormalTouchTool", "mIntercept is %s, spent time is %d", this.interceptState, spendTime - this.downTime));
                // INTERCEPT forwards the gesture to the listener, first sending a copy of this
                // move rewritten as DOWN because the real DOWN was held back; NOT_INTERCEPT
                // presses the key once.
                if (this.interceptState == InterceptState.UNKNOWN) {
                    return true;
                } else if (this.interceptState == InterceptState.INTERCEPT) {
                    if (!this.actionSent) {
                        this.actionSent = true;
                        MotionEvent downMotionEvent = MotionEvent.obtain(touch);
                        downMotionEvent.setAction(MotionEvent.ACTION_DOWN);
                        keyInfo.dispatchTouch(boat, downMotionEvent);
                    } else {
                        keyInfo.dispatchTouch(boat, touch);
                    }
                } else if (!this.actionSent) {
                    this.actionSent = true;
                    // send DOWN event
                    press(boat);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                // A gesture that ends still undecided, such as a quick tap, is pressed and
                // released at once so the key still fires.
                if (this.interceptState == InterceptState.INTERCEPT) {
                    keyInfo.dispatchTouch(boat, touch);
                } else {
                    if (this.interceptState == InterceptState.UNKNOWN) {
                        press(boat);
                    }
                    release(boat);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * The counterpart of press, without haptic feedback.
     */
    private void release(View boat) {
        boat.setPressed(false);
        ScreenInfo2.applyDefaultTextSize(this.titleView, false);
        ScreenInfo2.applyTextSize(subtitleView, false);
        ScreenInfo2.getKeyManager().onKeyUp(keyInfo, runtime);
    }
    /**
     * DOWN presses the key and turns mouse drawing on; each MOVE sends the offset since the
     * previous event. UP sends key up but leaves mouse drawing on.
     */
    private boolean handleMouseMove( View boat, MotionEvent touch) {
        final float x = touch.getX();
        final float y = touch.getY();

        switch (touch.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                boat.setPressed(true);
                ScreenInfo2.applyDefaultTextSize(this.titleView, true);
                ScreenInfo2.applyTextSize(subtitleView, true);
                ScreenInfo2.performHaptic(boat);
                ScreenInfo2.getKeyManager().onKeyDown(keyInfo, runtime);
                if (runtime != null) {
                    runtime.setMouseDraw(true);
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // Example: from (100, 100) to (110, 95) sends 10 and -5, and the next move is
                // measured from (110, 95).
                double deltaX = x - downX;
                double deltaY = y - downY;
                downX = x;
                downY = y;
                ScreenInfo2.getKeyManager().sendKeyInput(runtime, 102, 0, ScreenInfo2.toDeltaX(deltaX), ScreenInfo2.toDeltaY(deltaY));
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                boat.setPressed(false);
                ScreenInfo2.applyDefaultTextSize(this.titleView, false);
                ScreenInfo2.applyTextSize(subtitleView, false);
                ScreenInfo2.getKeyManager().onKeyUp(this.keyInfo, runtime);
                return true;
            }


            default:
                return false;
        }
    }


    /**
     * Press on DOWN and release on UP, CANCEL or OUTSIDE; moves are consumed without effect.
     */
    private boolean handleNormalTouch( View boat, MotionEvent touch) {
        switch (touch.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                boat.setPressed(true);
                ScreenInfo2.applyDefaultTextSize(this.titleView, true);
                ScreenInfo2.applyTextSize(subtitleView, true);
                ScreenInfo2.performHaptic(boat);
                ScreenInfo2.getKeyManager().onKeyDown(this.keyInfo, runtime);
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                boat.setPressed(false);
                ScreenInfo2.applyDefaultTextSize(this.titleView, false);
                ScreenInfo2.applyTextSize(subtitleView, false);
                ScreenInfo2.getKeyManager().onKeyUp(this.keyInfo, runtime);
                return true;
            }

            default:
                return false;
        }
    }


    /**
     * Looks up once, and keeps for this handler's life, whether the current game code is listed
     * for prevent_mistakenly_touch.
     */
    private boolean isPreventMistakenTouchEnabled() {
        if (preventMistakenTouch == null) {
            // 防止空指针crash
            if (this.runtime == null || this.runtime.getCurrentConfig() == null) {
                return false;
            }

            String code = this.runtime.getCurrentConfig().gameCode;
            preventMistakenTouch = SettingsCustomizer.isListed("prevent_mistakenly_touch", "gamecode", code);
        }
        return Boolean.TRUE.equals(preventMistakenTouch);
    }
  public enum   InterceptState{
      UNKNOWN,
      INTERCEPT,
      NOT_INTERCEPT

    }
/**
 * Clears the toggle and fixes the mode; a null key gives normal handling, and lock wins over mouse
 * move in onTouch.
 */
public void bind (KeyConfig keyInfo){
        this.keyInfo = keyInfo;
        this.pressed = false;
        this.lockMode = this.keyInfo != null && this.keyInfo.isLock();
        this.mouseMoveMode = this.keyInfo != null && this.keyInfo.isMouseMove();
        }

/**
 * The delayed path needs a KeyButtonView, a non-null listener argument, a prevention-marked model,
 * a listed game, and positive size and scale; anything else gets normal handling.
 */
public final boolean onTouch (View boat, MotionEvent touch,HalfScreenControl.KeyClickListener keyInfo){
        if (this.lockMode) {
        return handleLockTouch(boat, touch);    } else if( this.mouseMoveMode) {
        return handleMouseMove(boat, touch);
        } else {
                if (boat instanceof KeyButtonView && keyInfo != null ){
                final KeyButtonView button = (KeyButtonView)boat;
                if (button.get() != null&&button.get().isNormalPreventMistakenlyTouchKey()&&isPreventMistakenTouchEnabled()){
                int boatSize = boat.getWidth();
                // Layout params are consulted only before the view's first layout pass.
                if ((!ViewCompat.isLaidOut(boat)) ){
                final ViewGroup.LayoutParams params = boat.getLayoutParams() ;
                if (params != null) {
                //从layout中取得的view的大小可能为0
                boatSize = (params.width > 0 && params.height > 0) ? params.width : boatSize;
                }
                }
                final int buttonScale =  button.get().scale;
                if (boatSize > 0 && buttonScale > 0){
                return handleLevelTouch(boat,touch,keyInfo, boatSize, buttonScale);
                }
                }

                }
                return handleNormalTouch(boat, touch);
                }

                }
    /**
     * Acts only on a pressed lock key; clearing it through updatePressedState sends key up.
     */
    public void cancelPress(){
        if (this.keyInfo == null || !this.keyInfo.isLock() || !this.pressed) {
            return;
        }
        this.pressed = false;

        updatePressedState();
    }


    /**
     * Stops the repeating key down without sending key up or restoring the pressed look.
     */
    public void reset() {
        this.pressed = false;
        if (this.lockRunnable != null) {
            this.titleView.removeCallbacks(this.lockRunnable);
        }
        this.pressed = false;

    }


    /**
     * Sends key down on every call, then, if still pressed, attached and a lock key, reposts
     * itself 500 ms later; removing the old post first keeps only one pending.
     */
    @UiThread
    private void scheduleLongPressCheck() {
        ScreenInfo2.getKeyManager().onKeyDown(this.keyInfo, runtime);

        if (this.lockRunnable == null) {
            // Repeats only while pressed and with both a key and a runtime present.
            this.lockRunnable = () -> {
                if (this.pressed) {
                    if (this.keyInfo == null || runtime == null) return;
                    scheduleLongPressCheck();
                }
            };
        }
        // A detached view gets the key down but no repeat.
        if (!ViewCompat.isAttachedToWindow(this.titleView)) {
            return;
        }

        if (this.lockRunnable == null) {
            return;
        }

        if (!this.pressed) {
            return;
        }

        if (this.keyInfo != null && this.keyInfo.isLock()) {
            this.titleView.removeCallbacks(this.lockRunnable);
            this.titleView.postDelayed(this.lockRunnable, 500L);
        }
    }

    /**
     * The toggle is synchronized, while cancelPress, reset and bind write pressed without the
     * lock.
     */
    private synchronized void togglePressed() {
        this.pressed = !this.pressed;
    }



}

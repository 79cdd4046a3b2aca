package com.quavino.gaming.hex;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.hex.HalfScreenControl.KeyClickListener;

/**
 * Touches of an on-screen key in edit mode: a drag moves the key (and its config's x/y), a tap
 * without movement is a click. Each event is shown to the listener.
 */
public final class EditTouchHandler {
    /** Moves under this many pixels still count as a tap. */
    private static final float TAP_SLOP = 10f;

    /** Lets a key take part of the gesture itself. */
    public interface TouchCallback {
        /** true: the key handles the touch itself. */
        default boolean onTouchDown(@NonNull View v, float x, float y) {
            return false;
        }

        default void onTouchUp(@NonNull View v, float x, float y) {
        }

        /** true: the key does not move for this step. */
        default boolean interceptMove(@NonNull View v, float x, float y) {
            return false;
        }

        default void afterMove(@NonNull View v, float x, float y) {
        }
    }

    private final KeyConfig config;
    private final KeyClickListener listener;
    @Nullable
    private final TouchCallback callback;
    private float lastX, lastY, downX, downY;
    private boolean moved;
    private boolean handledByKey;

    public EditTouchHandler(KeyConfig config, KeyClickListener listener) {
        this(config, listener, null);
    }

    public EditTouchHandler(KeyConfig config, KeyClickListener listener, @Nullable TouchCallback callback) {
        this.config = config;
        this.listener = listener;
        this.callback = callback;
    }

    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                handledByKey = callback != null && callback.onTouchDown(v, event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handledByKey) {
                    return true;
                }
                if (!moved && Math.abs(x - downX) < TAP_SLOP && Math.abs(y - downY) < TAP_SLOP) {
                    return true;
                }
                moved = true;
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                if (callback == null || !callback.interceptMove(v, dx, dy)) {
                    moveView(v, dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    callback.onTouchUp(v, event.getX(), event.getY());
                }
                if (!moved && !handledByKey && listener != null) {
                    listener.onClick(v);
                } else if (moved && listener != null) {
                    listener.onPartReleased(v);
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the view by dx/dy inside its parent, and the key's position with it. */
    public void moveView(View v, float dx, float dy) {
        int x = Math.round(v.getX() + dx), y = Math.round(v.getY() + dy);
        View parent = (View) v.getParent();
        if (parent != null) {
            x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
        }
        placeAt(v, x, y);
        if (config != null) {
            // A key config holds its centre in 0..65535 screen units.
            config.x = ScreenInfo2.toAbsoluteX(x, v.getWidth());
            config.y = ScreenInfo2.toAbsoluteY(y, v.getHeight());
        }
        if (listener != null) {
            listener.onDragMove(v, dx, dy);
        }
        if (callback != null) {
            callback.afterMove(v, dx, dy);
        }
    }

    /** Puts a key's view at x/y of its parent (a FrameLayout). */
    public static void placeAt(@NonNull Object key, int x, int y) {
        View v = key instanceof View ? (View) key
                : key instanceof HalfScreenControl.KeyWheelPart ? ((HalfScreenControl.KeyWheelPart) key).getView() : null;
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = x;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = y;
            v.setLayoutParams(lp);
        } else {
            v.setX(x);
            v.setY(y);
        }
    }
}

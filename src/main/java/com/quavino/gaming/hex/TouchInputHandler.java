/*
 * Forwards raw multi-touch on a view to the game session as pointer events scaled to the session's
 * resolution. It also keeps the view's aspect ratio inside a ConstraintLayout in step with
 * orientation. The constructor registers itself as the view's touch listener and reads the
 * resolution object once; resizeScreen passes layout sizes to the session's resolution tracker.
 * pointerIds records which pointers are down, so a cancel can release them all.
 */
package com.quavino.gaming.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quavino.gaming.api.NApi;

import java.util.LinkedHashSet;
import java.util.Set;

public final class TouchInputHandler implements View.OnTouchListener {
    @NonNull
    private final GameSession sender;
    @NonNull
    private final ResolutionHandler.Resolution screenSize;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    @NonNull
    private final Set<Integer> pointerIds = new LinkedHashSet<>();

    public TouchInputHandler(@NonNull View view, @NonNull GameSession sender) {
        this.sender = sender;
        this.screenSize = sender.getResolutionTracker().getResolution();
        view.setOnTouchListener(this);
    }

    // 设置分辨率
    public final void resizeScreen(int width, int height) {
        // Zero or negative sizes are dropped.
        if (width > 0 && height > 0) {
            this.sender.getResolutionTracker().onLayout(width, height);
        }
    }

    // 画面调节
    public void applyOrientationRatio(@NonNull View view, int orientation) {
        PointF scaledSize = screenSize.getScaledSizeF();
        Logger.info("MobileHandleTouch", "handleTouch resize", scaledSize, this.orientation, orientation);
        if (scaledSize == null) return;
        if (this.orientation == orientation) return;
        this.orientation = orientation;
        ViewParent parent = view.getParent();
        if (parent instanceof ConstraintLayout) {
            ConstraintLayout layout = (ConstraintLayout) parent;
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            String format;
            if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                format = String.format("%s:%s", scaledSize.x, scaledSize.y);
            } else {
                format = String.format("%s:%s", scaledSize.y, scaledSize.x);
            }
            set.setDimensionRatio(view.getId(), format);
            Logger.info("MobileHandleTouch", "resize", orientation, format);
            set.applyTo(layout);
        }
    }

    // 配置更改事件
    public final void updateRotation(View view, @Nullable Configuration orientation) {
        Logger.debug("MobileHandleTouch", "updateRotation", (orientation == null ? "null" : orientation.orientation));
        // With no Configuration it reads the activity's current orientation, falling back to
        // landscape when the view has no activity.
        int config;
        if (orientation == null) {
            Context context = ActivityUtils2.getActivity(view);
            if (context == null) {
                config = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                config = context.getResources().getConfiguration().orientation;
            }
        } else {
            config = orientation.orientation;
        }
        applyOrientationRatio(view, config);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        if (NApi.getIns().IS_DEV) {
            Logger.debug("MobileHandleTouch", "onTouch", actionIndex, pointerId, event);
        }

        // Sends code 1 on down, 3 on up, 2 on move for every pointer and 4 on cancel; the
        // coordinates are mapped by the resolution's scaleWidth and scaleHeight.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                int px = screenSize.scaleWidth(event.getX(actionIndex));
                int py = screenSize.scaleHeight(event.getY(actionIndex));
                sender.sendInput(1, px, py, pointerId);
                pointerIds.add(pointerId);
            }
            case MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                int px = screenSize.scaleWidth(event.getX(actionIndex));
                int py = screenSize.scaleHeight(event.getY(actionIndex));
                sender.sendInput(3, px, py, pointerId);
                pointerIds.remove(pointerId);
            }
            case MotionEvent.ACTION_MOVE -> {
                // A move event carries every active pointer, so each is sent with its own id.
                final int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; ++i) {
                    int id = event.getPointerId(i);
                    int px = screenSize.scaleWidth(event.getX(i));
                    int py = screenSize.scaleHeight(event.getY(i));
                    sender.sendInput(2, px, py, id);
                }
            }
            // Cancel sends code 3 for every other recorded pointer at the cancelling pointer's
            // position, then empties the set and sends code 4 for the acting pointer.
            case MotionEvent.ACTION_CANCEL -> {
                int px = screenSize.scaleWidth(event.getX(actionIndex));
                int py = screenSize.scaleHeight(event.getY(actionIndex));
                pointerIds.remove(pointerId);
                for (Integer id : pointerIds) {
                    sender.sendInput(3, px, py, id);
                }
                pointerIds.clear();
                sender.sendInput(4, px, py, pointerId);
            }
        }

        // Every event is consumed, so the view never passes touches on.
        return true;
    }
}

/*
 * Adds two overlay views to a FrameLayout, each measured to half its width and pinned to one side,
 * and ties them to controls whose KeyConfig marks them as half-screen controls. While editing is
 * enabled and the selected control is such a control, the overlay on its side dims that half and
 * shows a tip, and getChildDrawOrder draws that overlay and then the control above other children.
 * While editing is disabled, a touch down on an overlay grabs the last-added control for that
 * side, centres it under the finger and forwards the gesture; on release the control is laid out
 * again from its config.
 */
package com.quavino.gaming.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tymoving.rtc.R;

import java.util.ArrayList;

public class HalfScreenManager implements HalfScreenControl.ControlListener {

    /**
     * Per-overlay touch state: the side it serves and the control captured by the current gesture,
     * null between gestures.
     */
    public static class HalfScreenSlot {
        public boolean isLeft;
        public HalfScreenControl.ControlRef control;

        public HalfScreenSlot(boolean isLeft) {
            this.isLeft = isLeft;
        }
    }

    @Nullable
    private HalfScreenControl.ControlRef currentControl;
    private boolean halfScreenEnabled = false;
    private final ArrayList<HalfScreenControl.ControlRef> controls = new ArrayList<>();
    private final HalfScreenOverlay leftView;
    private final HalfScreenOverlay rightView;
    /**
     * Scratch matrix reused by each dispatchToControl to hold the inverse of the control's
     * transform.
     */
    private final Matrix matrix = new Matrix();

    public HalfScreenManager(@NonNull FrameLayout contentView) {
        leftView = createHalfScreenView(contentView, true);
        rightView = createHalfScreenView(contentView, false);
    }

    /**
     * Width is left to HalfScreenOverlay.onMeasure; gravity START or END pins the view to its
     * side, and the slot's side is set here, replacing its left default.
     */
    private HalfScreenOverlay createHalfScreenView(@NonNull FrameLayout contentView, boolean isLeft) {
        HalfScreenOverlay view = new HalfScreenOverlay(contentView.getContext());
        view.slot.isLeft = isLeft;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = isLeft ? Gravity.START : Gravity.END;
        contentView.addView(view, lp);
        return view;
    }

    /**
     * All must hold: editing on, a selected control whose config is a half-screen control, and its
     * view attached to a window.
     */
    private boolean isHalfScreenActive() {
        if (!halfScreenEnabled) return false;
        return currentControl != null && currentControl.get() != null && currentControl.get().isHalfScreenControl()
                && ViewCompat.isAttachedToWindow(currentControl.getView());
    }

    /**
     * Returns the child index to draw at drawingPosition, moving the active overlay to
     * second-to-last and the control to last while the others keep their order. Example with 6
     * children, overlay at index 1 and control at 3: positions 0 to 5 map to 0, 2, 4, 5, 1, 3.
     * When the overlay is not a child, positions pass through unchanged.
     */
    public int getChildDrawOrder(ViewGroup viewGroup, int childCount, int drawingPosition) {
        if (!isHalfScreenActive()) return drawingPosition;
        int halfScreenViewIndex = viewGroup.indexOfChild(currentControl.get().isLeftHalfScreen() ? leftView : rightView);
        if (halfScreenViewIndex > -1) {
            if (drawingPosition == childCount - 2) {   // second to last item advanced to halfScreenViewIndex
                return halfScreenViewIndex;
            }
            int currentControlIndex = viewGroup.indexOfChild(currentControl.getView());
            if (currentControlIndex > -1) {
                if (drawingPosition == childCount - 1) {
                    return currentControlIndex;     // last item advanced to currentControlIndex
                } else if (drawingPosition >= --currentControlIndex) {
                    return drawingPosition + 2;
                } else if (drawingPosition >= halfScreenViewIndex) {
                    return drawingPosition + 1;
                }
            }
        }
        return drawingPosition;
    }

    @Override
    public void onControlRemoved(@NonNull HalfScreenControl.ControlRef control) {
        controls.remove(control);
        if (control == currentControl) refreshViews();
    }

    @Override
    public void onControlSelected(HalfScreenControl.ControlRef control, boolean selected) {
        if (control == null) return;
        if (selected) currentControl = control;
        else if (currentControl == control) currentControl = null;
        refreshViews();
    }

    public void setHalfScreenEnabled(boolean enabled) {
        halfScreenEnabled = enabled;
        refreshViews();
    }

    @Override
    public void onControlUpdated(@NonNull HalfScreenControl.ControlRef control) {
        KeyConfig config = control.get();
        if (config != null && config.isHalfScreenControl()) addControl(control);
        else onControlRemoved(control);
    }

    /**
     * The list holds no duplicates, so repeated updates of one control do not grow it.
     */
    public void addControl(@NonNull HalfScreenControl.ControlRef control) {
        if (!controls.contains(control)) controls.add(control);
        if (control == currentControl) refreshViews();
    }

    /**
     * Both overlays are invalidated because onDraw in each decides whether its own side is the
     * active one.
     */
    private void refreshViews() {
        leftView.invalidate();
        rightView.invalidate();
    }

    public class HalfScreenOverlay extends View {

        private final HalfScreenSlot slot = new HalfScreenSlot(true);
        private final Paint fillPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        private final TextPaint textPaint;
        private final SpannableStringBuilder tipText;
        private Layout layout;

        public HalfScreenOverlay(@NonNull Context context) {
            this(context, null);
        }

        public HalfScreenOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HalfScreenOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            fillPaint.setColor(0x80000000);

            textPaint = new TextPaint(TextPaint.DITHER_FLAG | TextPaint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(GamingExtKt.spToPx(11.3f));
            textPaint.setColor(Color.WHITE);
            tipText = ViewAnimUtils.createColoredText(R.string.ncg_gaming_half_screen_edit_tip, 3, 9);
        }

        @NonNull
        private Layout getOrCreateLayout() {
            // Rebuilt when the view width changes, since the layout wraps the tip to the width it
            // was created with.
            if (layout == null || layout.getWidth() != getWidth()) {
                layout = new DynamicLayout(tipText, textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.15f, 0, false);
            }
            return layout;
        }

        private HalfScreenControl.ControlRef findControlForSide(boolean isLeft) {
            // Searches from the end, so the most recently added control configured for that side
            // wins.
            for (int i = controls.size() - 1; i >= 0; i--) {
                HalfScreenControl.ControlRef candidate = controls.get(i);
                KeyConfig config = candidate.get();
                if (config != null && (isLeft && config.isLeftHalfScreen() || !isLeft && config.isRightHalfScreen())) {
                    return candidate;
                }
            }
            return null;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws only in the overlay on the selected control's side; the other stays empty.
            if (!isHalfScreenActive() || currentControl.get().isLeftHalfScreen() != slot.isLeft) return;
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
            drawTip(canvas);
        }

        private void drawTip(Canvas canvas) {
            Layout tipLayout = getOrCreateLayout();
            canvas.save();
            // Centres the tip vertically: a 1000 px view and a 100 px layout give an offset of
            // 450.
            canvas.translate(0, (getHeight() - tipLayout.getHeight()) / 2f);
            tipLayout.draw(canvas);
            canvas.restore();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Forces an exact width of half the offered size unless the mode is UNSPECIFIED; 1920
            // gives 960.
            int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(totalWidth / 2, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            // While editing is enabled, or with no controls, a captured control gets a synthetic
            // cancel and is released, and the event is declined.
            if (halfScreenEnabled || controls.isEmpty()) {
                cancelTouch(slot);
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    return forwardTouch(slot, event);
                case MotionEvent.ACTION_DOWN:
                    // Returning false here when no control is found means, under Android touch
                    // dispatch, the rest of this gesture is not delivered to this view.
                    return tryCaptureControl(slot, event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (releaseOnTouch(slot, event)) return true;
            }
            return false;
        }

        /**
         * Builds an ACTION_CANCEL at 0,0 marked as touchscreen input so the control ends its
         * gesture before release; the event is recycled after use.
         */
        private void cancelTouch(HalfScreenSlot slot) {
            HalfScreenControl.ControlRef control = slot.control;
            if (control == null) return;
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            cancel.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            control.dispatchTouch(cancel);
            releaseControl(slot);
            cancel.recycle();
        }

        /**
         * Overwrites the margins with the pixel position derived from config.x and config.y,
         * replacing the drag position set by moveControlTo; margins stay as they are when the
         * params are not margin params or the config is gone.
         */
        private void layoutControl(@NonNull HalfScreenControl.ControlRef control) {
            View v = control.getView();
            KeyConfig config = control.get();
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams && config != null) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.leftMargin = ScreenInfo2.toPixelX(config.x, v.getWidth());
                mlp.topMargin = ScreenInfo2.toPixelY(config.y, v.getHeight());
                v.setLayoutParams(mlp);
            }
            control.invalidateLayout();
        }

        private void dispatchToControl(@NonNull HalfScreenControl.ControlRef control, MotionEvent event) {
            View v = control.getView();
            // Shifts the event from this overlay's frame into the control's, both measured in
            // their parent: overlay left 960, control left 1000 and x 300 give x 260.
            int offsetX = getLeft() - v.getLeft(), offsetY = getTop() - v.getTop();
            event.offsetLocation(offsetX, offsetY);
            Matrix m = v.getMatrix();
            boolean isIdentity = m.isIdentity();
            // A rotated or scaled view also needs the inverse of its matrix applied; afterwards
            // the transform and offset are undone so the caller's event is unchanged.
            if (!isIdentity) {
                m.invert(matrix);
                event.transform(matrix);
            }
            control.dispatchTouch(event);
            if (!isIdentity) event.transform(m);
            event.offsetLocation(-offsetX, -offsetY);
        }

        private boolean forwardTouch(HalfScreenSlot slot, MotionEvent event) {
            HalfScreenControl.ControlRef control = slot.control;
            if (control == null) return false;
            dispatchToControl(control, event);
            return true;
        }

        private void releaseControl(HalfScreenSlot slot) {
            HalfScreenControl.ControlRef control = slot.control;
            if (control == null) return;
            layoutControl(control);
            slot.control = null;
        }

        private void moveControlTo(@NonNull HalfScreenControl.ControlRef control, MotionEvent event) {
            View v = control.getView();
            // Centres the control on the touch in parent coordinates: touch x 300 on an overlay at
            // left 960 with a 200 px wide control gives x 1160.
            int x = (int) (event.getX() + getLeft() - v.getWidth() / 2F), y = (int) (event.getY() + getTop() - v.getHeight() / 2F);
            v.offsetLeftAndRight(x - v.getLeft());
            v.offsetTopAndBottom(y - v.getTop());
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.leftMargin = x;
                mlp.topMargin = y;
                v.setLayoutParams(mlp);
            }
            control.invalidateLayout();
        }

        private boolean tryCaptureControl(HalfScreenSlot slot, MotionEvent event) {
            // One control per overlay per gesture; it is moved under the finger before the down
            // event is forwarded, so the down lands on its centre.
            if (slot.control == null) {
                HalfScreenControl.ControlRef control = findControlForSide(slot.isLeft);
                if (control != null) {
                    slot.control = control;
                    moveControlTo(control, event);
                    dispatchToControl(control, event);
                    return true;
                }
            }
            return false;
        }

        /**
         * The final up or cancel is forwarded before the control is laid back out from its config.
         */
        private boolean releaseOnTouch(HalfScreenSlot slot, MotionEvent event) {
            HalfScreenControl.ControlRef control = slot.control;
            if (control == null) return false;
            dispatchToControl(control, event);
            releaseControl(slot);
            return true;
        }
    }

}

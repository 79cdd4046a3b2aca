package com.controller.input.virtualController.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One control of the on-screen controller. It draws itself as a rounded shape with its label
 * (grey, lighter while pressed) and hands its touches to onElementTouch. In edit mode a touch
 * drags it instead.
 */
public abstract class VirtualControllerElementNew extends View {
    /** The id of the layout entry this control was made from. */
    public int id;
    public final DragTouchListener mOnDragTouchListener;
    protected final VirtualControllerNew controller;
    protected final String label;
    protected boolean pressed;
    private boolean editing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /** Moves the control while the layout is being edited. */
    public static class DragTouchListener {
        public final int id;
        private float lastX;
        private float lastY;

        DragTouchListener(int id) {
            this.id = id;
        }

        boolean onTouch(View v, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationX(v.getTranslationX() + e.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + e.getRawY() - lastY);
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    return true;
                default:
                    return true;
            }
        }
    }

    protected VirtualControllerElementNew(VirtualControllerNew controller, Context context, int id, String label) {
        super(context);
        this.controller = controller;
        this.id = id;
        this.label = label == null ? "" : label;
        this.mOnDragTouchListener = new DragTouchListener(id);
        setAlpah(255 * controller.getAlphaValue() / 100);
    }

    /** alpha 0..255. */
    public void setAlpah(int alpha) {
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        invalidate();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        if (editing) {
            ObserverMoveManger.getInsance().addObserver(this);
        }
    }

    public boolean isEditing() {
        return editing;
    }

    /** The text drawn on the control (for example "A"), empty for unlabelled ones. */
    public String getLabel() {
        return label;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editing) {
            return mOnDragTouchListener.onTouch(this, event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
            default:
                break;
        }
        onElementTouch(event);
        return true;
    }

    /** Sends what the touch means for this control. */
    protected abstract void onElementTouch(MotionEvent event);

    @Override
    protected void onDraw(Canvas canvas) {
        int alpha = paint.getAlpha();
        rect.set(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? Color.rgb(200, 200, 200) : Color.rgb(90, 90, 90));
        paint.setAlpha(alpha);
        float cornerRadius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (!label.isEmpty()) {
            paint.setColor(pressed ? Color.BLACK : Color.WHITE);
            paint.setAlpha(alpha);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.max(12f, getHeight() / 3f));
            canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setAlpha(alpha);
    }
}

package com.engine.game.base.gamepad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.engine.game.base.R;

/**
 * An on-screen analog stick: a pad with a button that follows the finger. The listener gets the
 * angle (radians, pointing from the finger back to the centre), the power (0-100, distance from the
 * centre) and one of eight directions. Unless stayPut is set the button springs back on release.
 */
public class JoyStick extends View implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    public interface JoyStickListener {
        void onMove(JoyStick joyStick, double angle, double power, int direction);

        void onTap();

        void onDoubleTap();
    }

    /** direction when the button rests at the centre */
    public static final int DIRECTION_CENTER = -1;

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private JoyStickListener listener;
    private boolean stayPut;
    private int percentage = 25;
    private float centerX, centerY, posX, posY, radius, buttonRadius;

    public JoyStick(Context context) {
        this(context, null);
    }

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padColor = Color.argb(80, 255, 255, 255);
        int buttonColor = Color.argb(160, 255, 255, 255);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JoyStick);
            padColor = a.getColor(R.styleable.JoyStick_padColor, padColor);
            buttonColor = a.getColor(R.styleable.JoyStick_buttonColor, buttonColor);
            stayPut = a.getBoolean(R.styleable.JoyStick_stayPut, false);
            percentage = Math.max(5, Math.min(50, a.getInt(R.styleable.JoyStick_percentage, percentage)));
            a.recycle();
        }
        padPaint.setColor(padColor);
        buttonPaint.setColor(buttonColor);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    public void setListener(JoyStickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        posX = centerX;
        posY = centerY;
        float min = Math.min(w, h);
        buttonRadius = min * percentage / 100f;
        radius = min / 2f - buttonRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius + buttonRadius, padPaint);
        canvas.drawCircle(posX, posY, buttonRadius, buttonPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!stayPut) moveTo(centerX, centerY);
                break;
        }
        return true;
    }

    private void moveTo(float x, float y) {
        double dx = x - centerX, dy = y - centerY;
        double distance = Math.hypot(dx, dy);
        if (radius > 0 && distance > radius) {
            dx = dx * radius / distance;
            dy = dy * radius / distance;
            distance = radius;
        }
        posX = (float) (centerX + dx);
        posY = (float) (centerY + dy);
        invalidate();
        double power = radius > 0 ? distance * 100 / radius : 0;
        double angle = Math.atan2(-dy, -dx);
        int direction = power == 0 ? DIRECTION_CENTER
                : (int) Math.round(((Math.atan2(dy, dx) + 2 * Math.PI) % (2 * Math.PI)) / (Math.PI / 4)) % 8;
        if (listener != null) listener.onMove(this, angle, power, direction);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (listener != null) listener.onTap();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (listener != null) listener.onDoubleTap();
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}

package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.privilin.hmcp.rtc.widgets.BaseTelevisionRtcVideoView;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

/**
 * 电视遥控器操作的鼠标：在视频上画一个光标，方向键移动它，确认键在光标处点击。
 * 坐标以视图的 0..1 比例保存，发给云端的也是比例坐标。
 */
public class TcMouseManager {
    private static final int DEFAULT_STEP = 5;
    private BaseTelevisionRtcVideoView mVideoView;
    private MouseView mMouseView;
    private int mPlayerNumber;
    private int mMoveStep = DEFAULT_STEP;
    private float mX = 0.5f;
    private float mY = 0.5f;
    private int mOffsetX;
    private int mOffsetY;
    private float mOffsetRatioX;
    private float mOffsetRatioY;
    private boolean mShowMouse;
    private boolean mPressed;

    public void init(BaseTelevisionRtcVideoView videoView, int playerNumber) {
        mVideoView = videoView;
        mPlayerNumber = playerNumber;
        mMouseView = new MouseView(videoView.getContext());
    }

    public void showMouseView() {
        if (mVideoView == null || mMouseView.getParent() != null) {
            return;
        }
        mVideoView.addView(mMouseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateView();
    }

    public MouseView getmMouseView() {
        return mMouseView;
    }

    public void setShowMouse(boolean show) {
        mShowMouse = show;
        updateView();
    }

    public void setMousePoint(float x, float y) {
        mX = clamp(x);
        mY = clamp(y);
        updateView();
    }

    /**
     * 放开按住的点，光标回到中央
     */
    public void clearFPoint() {
        if (mPressed && mVideoView != null) {
            mVideoView.sendMouseMotionEvent(2, new AbsIjkVideoView.FPoint(mX, mY));
        }
        mPressed = false;
        mX = 0.5f;
        mY = 0.5f;
        updateView();
    }

    public void setMouseMoveStep(int step) {
        if (step > 0) {
            mMoveStep = step;
        }
    }

    /**
     * 按方向移动光标，每次移动 step·speed 个千分点；按住时发移动事件，否则只移动光标
     */
    public void dispatchKeyCodeToMouse(int keyCode, int speed) {
        float delta = mMoveStep * Math.max(speed, 1) / 1000f;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mX = clamp(mX - delta);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mX = clamp(mX + delta);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                mY = clamp(mY - delta);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mY = clamp(mY + delta);
                break;
            default:
                return;
        }
        if (mPressed && mVideoView != null) {
            mVideoView.sendMouseMotionEvent(3, new AbsIjkVideoView.FPoint(mX, mY));
        }
        updateView();
    }

    /**
     * 方向键按下时移动光标；确认键按下、抬起时在光标处按下、抬起
     */
    public void onclick(BaseTelevisionRtcVideoView view, KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (down) {
                    dispatchKeyCodeToMouse(keyCode, 1 + event.getRepeatCount());
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                if (down && !mPressed) {
                    mPressed = true;
                    view.sendMouseMotionEvent(1, new AbsIjkVideoView.FPoint(mX, mY));
                } else if (!down && mPressed) {
                    mPressed = false;
                    view.sendMouseMotionEvent(2, new AbsIjkVideoView.FPoint(mX, mY));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按玩家编号换光标颜色：0 号白色，1 号黄色
     */
    public void setMouseIcon(String imageType, int playerNumber) {
        mPlayerNumber = playerNumber;
        mMouseView.setImageBitmap(null);
        mMouseView.setColor(playerNumber == 1 ? Color.YELLOW : Color.WHITE);
    }

    public void setMouseBitmap(Bitmap bitmap) {
        mMouseView.setImageBitmap(bitmap);
    }

    /**
     * 光标图片的热点偏移（像素）
     */
    public void setMouseOffSet(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        updateView();
    }

    /**
     * 光标图片的热点偏移（占光标宽高的比例）
     */
    public void setMouseOffSetRatio(float ratioX, float ratioY) {
        mOffsetRatioX = ratioX;
        mOffsetRatioY = ratioY;
        updateView();
    }

    private void updateView() {
        if (mMouseView == null || mVideoView == null) {
            return;
        }
        mMouseView.setVisibility(mShowMouse ? android.view.View.VISIBLE : android.view.View.GONE);
        int w = mVideoView.getWidth();
        int h = mVideoView.getHeight();
        mMouseView.setX(mX * w - mOffsetX - mOffsetRatioX * mMouseView.getWidth());
        mMouseView.setY(mY * h - mOffsetY - mOffsetRatioY * mMouseView.getHeight());
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    /**
     * 光标视图：没有图片时画一个箭头
     */
    public static class MouseView extends ImageView {
        private static final int SIZE = 40;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mArrow = new Path();

        public MouseView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mArrow.moveTo(0, 0);
            mArrow.lineTo(0, SIZE);
            mArrow.lineTo(SIZE * 0.3f, SIZE * 0.7f);
            mArrow.lineTo(SIZE * 0.7f, SIZE * 0.7f);
            mArrow.close();
            setMinimumWidth(SIZE);
            setMinimumHeight(SIZE);
        }

        void setColor(int color) {
            mPaint.setColor(color);
            invalidate();
        }

        /**
         * 画面旋转时光标跟着转 90 度
         */
        public void rotateMouseView(boolean rotate) {
            setRotation(rotate ? 90f : 0f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getDrawable() == null) {
                canvas.drawPath(mArrow, mPaint);
            } else {
                super.onDraw(canvas);
            }
        }
    }
}

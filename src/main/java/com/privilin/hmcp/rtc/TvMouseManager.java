/*
 * Turns touch and physical-mouse input on a video view into remote mouse messages sent through
 * BaseRtcVideoView. These are button down and up for left, middle and right, wheel steps, and move
 * messages that carry both a running relative position and an absolute position clamped to the
 * render view. setView must be called before input is handled, because the move and middle and
 * right button paths use the view directly. mScale maps between view pixels and sent coordinates.
 * setMousePoint seeds the last position that move deltas are measured from.
 */
package com.privilin.hmcp.rtc;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.privilin.hmcp.proto.ProtocolCommon;
import com.privilin.hmcp.rtc.widgets.BaseRtcVideoView;
import com.privilin.hmcp.rtc.widgets.IRenderView;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

import java.util.Timer;

public class TvMouseManager {
    private final String TAG = this.getClass().getSimpleName();
    private boolean isTvLMouseDown;
    private boolean isTvMMouseDown;
    private static final int DUEATION_LONG_PRESS_MS = 500;
    private Timer mTimer;
    /**
     * Running sum of scaled move deltas; only sendMouseMoveEvent changes it, and it is sent as the
     * relative part of every move.
     */
    private Point mLastRelativePosition = new Point();
    private BaseRtcVideoView mBaseRtcVideoView;
    private IRenderView mRenderView;
    private int downX = 0;
    private int downY = 0;
    private long downTime = 0;
    private int lastX = 0;
    private int lastY = 0;
    private int hotSpotX = 0;
    private int hotSpotY = 0;
    private boolean mCursorShowOrHide = true;
    /**
     * sendMouseMoveEvent multiplies deltas and absolute points by this, and setMousePoint divides
     * by it, so remote coordinates equal view pixels times scale.
     */
    private float mScale = 1;

    /**
     * Last view-space cursor position; each move's delta is measured against it.
     */
    private Point mLastPosition = new Point();


    public TvMouseManager() {

    }

    public void setView(BaseRtcVideoView baseRtcVideoView) {
        LogUtils.d(TAG, "setView ");
        mBaseRtcVideoView = baseRtcVideoView;
        // Left clicks and absolute-point clamping do nothing useful unless this render view is
        // set.
        mRenderView = baseRtcVideoView.mRenderView;
        LogUtils.d(TAG, "setView =" + mBaseRtcVideoView + "；" + mRenderView);
    }

    /**
     * Example: scale 2, point (200,100), render view at (10,20) gives a last position of (110,70).
     */
    public void setMousePoint(Point pointForce) {
        LogUtils.d(TAG, "point = " + pointForce.toString());
        int x = (int) (pointForce.x / mScale);
        int y = (int) (pointForce.y / mScale);
        //计算出real_x，real_y
        int real_x = (int) mBaseRtcVideoView.mRenderView.getView().getX();
        int real_y = (int) mBaseRtcVideoView.mRenderView.getView().getY();
        mLastPosition = new Point(x + real_x, y + real_y);
    }

    public void setMouseState(boolean shouldShow){
        LogUtils.d(TAG, "isShowMouse:" +shouldShow);
        mCursorShowOrHide = shouldShow;
    }

    public void setScale(float scale){
        LogUtils.d(TAG, "scale:" +scale);
        mScale = scale;
    }

    /**
     * Any button state other than exactly BUTTON_TERTIARY counts as a left press. A move is sent
     * before the press so the click lands where the finger went down. Every path returns false.
     */
    public boolean touchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                isTvMMouseDown = event.getButtonState() == MotionEvent.BUTTON_TERTIARY;
                isTvLMouseDown = !isTvMMouseDown;

                downX = (int) event.getX(event.getActionIndex());
                downY = (int) event.getY(event.getActionIndex());
                lastX = downX;
                lastY = downY;
                downTime = SystemClock.uptimeMillis();
                sendMouseMoveEvent(downX, downY);
                if (isTvLMouseDown) {
                    sendLMouseClickEvent(true);
                } else if (isTvMMouseDown) {
                    sendMMouseClickEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only pointer 0 drives moves, even when several fingers are down.
                int x = (int) event.getX(0);
                int y = (int) event.getY(0);
                sendMouseMoveEvent(x, y);
                lastX = x;
                lastY = y;
                break;
            }
            // Releases whichever button was pressed, then clears both flags so physical mouse
            // moves are accepted again.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (isTvLMouseDown) {
                    sendLMouseClickEvent(false);
                } else if (isTvMMouseDown) {
                    sendMMouseClickEvent(false);
                }
                isTvLMouseDown = false;
                isTvMMouseDown = false;
                break;
        }
        return false;
    }

    /**
     * While a touch press is held, physical moves are ignored so only touchEvent moves the cursor.
     */
    public void sendPhysicalMouseMove(int x, int y) {
        if (!isTvLMouseDown && !isTvMMouseDown) {
            LogUtils.d(TAG, "sendPhysicalMouseMove  " + x + "; " + y);
            sendMouseMoveEvent(x, y);
        }
    }

    public void sendLMouseClickEvent(boolean isDown) {
        LogUtils.d(TAG, "sendLMouseClickEvent=" + isDown);
        if (mBaseRtcVideoView != null && mRenderView != null) {
            if (isDown) {
                mBaseRtcVideoView.sendKeyCodeDown(ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT);
            } else {
                mBaseRtcVideoView.sendKeyCodeUp(ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT);
            }
        }
    }

    public void sendMMouseClickEvent(boolean down) {
        LogUtils.d(TAG, "sendMMouseClickEvent=" + down);
        if (down) {
            mBaseRtcVideoView.sendKeyCodeDown(ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE);
        } else {
            mBaseRtcVideoView.sendKeyCodeUp(ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE);
        }
    }

    public void sendRMouseClickEvent(boolean down) {
        LogUtils.d(TAG, "sendRMouseClickEvent=" + down);
        if (down) {
            mBaseRtcVideoView.sendKeyCodeDown(ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT);
        } else {
            mBaseRtcVideoView.sendKeyCodeUp(ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT);
        }
    }

    public void sendMouseWheel(float scroll) {
        if (mBaseRtcVideoView != null) {
            // The scroll amount is truncated toward zero, so 2.7 sends 2 and -0.5 sends 0.
            mBaseRtcVideoView.sendEvent(ProtoBufUtil.getMouseWheelData((int) scroll));
        }
    }


    /**
     * Example: scale 1.5, last position (100,50), new (120,50) gives a delta of (30,0). At an edge
     * with no change, a view width of 800 gives 800/40=20 by integer division, times 1.5, so
     * deltaX is -30 at the left edge and +30 at the right, which keeps the remote cursor moving
     * there.
     */
    public void sendMouseMoveEvent(int x, int y) {
        AbsIjkVideoView.FPoint calculatePoint = calculatePoint(x, y);

        int deltaX = (int) ((x - mLastPosition.x) * mScale);
        int deltaY = (int) ((y - mLastPosition.y) * mScale);

        if(x <=0 && deltaX == 0){
            deltaX = (int)(-(mBaseRtcVideoView.getWidth() / 40 * mScale));
        } else if(x >= mBaseRtcVideoView.getWidth() - 1 && deltaX == 0){
            deltaX = (int)(mBaseRtcVideoView.getWidth() / 40 * mScale);
        }

        mLastPosition.x = x;
        mLastPosition.y = y;

        mLastRelativePosition.x += deltaX;
        mLastRelativePosition.y += deltaY;

        // Absolute coordinates are the clamped point times mScale, cast to int after scaling.
        mBaseRtcVideoView.sendMouse(mLastRelativePosition.x, mLastRelativePosition.y, (int) (calculatePoint.x * mScale), (int) (calculatePoint.y * mScale), ProtocolCommon.OneInputOPData.PositionMode.ABSOLUTE_MODE, ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_MOV);
        LogUtils.d(TAG, "sendAbsMouseEvent : mLastRelativePosition=" + mLastRelativePosition.toString() + ";" + deltaX + ";" + deltaY);
    }


    /**
     * Clamps x to 0 through the render view's measured width and y to 0 through its measured
     * height; returns (0,0) when no view has been set.
     */
    private AbsIjkVideoView.FPoint calculatePoint(int x, int y) {
        AbsIjkVideoView.FPoint targetPoint = null;
        if (mBaseRtcVideoView != null && mRenderView != null) {
            targetPoint = new AbsIjkVideoView.FPoint();
            targetPoint.x = x;
            targetPoint.y = y;
            if (x < 0) {
                targetPoint.x = 0;
            }
            if (x > mRenderView.getView().getMeasuredWidth()) {
                targetPoint.x = mRenderView.getView().getMeasuredWidth();
            }
            if (y < 0) {
                targetPoint.y = 0;
            }
            if (y > mRenderView.getView().getMeasuredHeight()) {
                targetPoint.y = mRenderView.getView().getMeasuredHeight();
            }

            LogUtils.d(TAG, "targetPoint = " + targetPoint.toString() + " ; orientation = " + mBaseRtcVideoView.getScreenOrientation());
        } else {
            targetPoint = new AbsIjkVideoView.FPoint(0, 0);
        }
        return targetPoint;
    }
}

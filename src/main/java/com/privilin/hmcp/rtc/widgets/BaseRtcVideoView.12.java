package com.privilin.hmcp.rtc.widgets;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.PointCoord2;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.SoftKeyBoardListener;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.widgets.CountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {
    private static final String TAG;
    private OnContronListener mOnContronListener;

    private void controlLost(PlayStreamPayload payload) {
        if (mOnContronListener != null) {
            mOnContronListener.contronLost();
        }
        // Playback stops before the state changes and before cleanup. Unlike controlFailed, this
        // path sends no UI message and does not reset cloudPlayInfo.
        stopPlay();
        setPlayerState(5);
        onStopInternal();

    }

    private void controlFailed(String failedLabel) {
        // If the put fails, an object without errorMessage is still sent.
        object = new JSONObject();
        try {
            object.put("errorMessage", failedLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The UI message goes out before cloudPlayInfo is reset and the connection is torn down.
        UiMessageSend(40, object.toString());

        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't reset");
        }
        setPlayerState(0);
        onStopInternal();
    }


    /**
     * Releases the connection, timers and input state once playback stops.
     */
    private void onStopInternal() {
        // This is shared by the lost-control and failed-control paths. Each step runs
        // unconditionally, so it must tolerate parts that were never started.
        resetState();
        stopRomRecord();
        disconnectWebSocket();
        stopReportClockDiffLatency();
        cleanTimer();
        PingManager.getInstance().stop();
        InputMethodUtil.hideInput();
        CountDownUtil.cancel("cidCacheTimer");
    }

    public void stickVibrator(int x, int y) {
    }

    @Override
    public boolean request(String perm, HmPermissionCallback callback) {
        return false;
    }

    @Override
    public void onCurrentIpAddress(JSONObject object) {
        if (object != null) {
            LogUtils.d(TAG, "onCurrentIpAddress - " + object);
        }
    }

    public void updateX86MousePosition(int position, int relative) {

    }

    public void updateX86MouseState(boolean visible) {
    }


    @Override
    public void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener) {
        // With no request manager or no cid this returns without calling the listener.
        LogUtils.i(TAG, "remoteCapture()" + mRequestManager + "; " + getCid());
        if (mRequestManager == null || TextUtils.isEmpty(getCid())) {
            return;
        }
        mRequestManager.remoteCapture(parameters, listener);
    }

    private boolean onlyRtmpStream() {
        return false;
    }

    public void processDpadInput(int keyCode, int deviceId) {

    }


    /**
     * Last point sent for the d-pad.
     */
    protected FPoint dpadPoint;


    private void hideLoopTips() {
    }


    protected int mAxisStatus;
    protected PointCoord mTrackBallL;

    protected float moveSpeed;


    private float formatValue(float moveValue) {
        // The result always stays below 1. An input of 1.2 gives 0.9999, and -0.1 gives 0.
        if (moveValue < 0) {
            moveValue = 0f;
        } else if (moveValue >= 1f) {
            moveValue = 0.9999f;
        }
        return moveValue;
    }

    /**
     * Releases the left trackball once the countdown finishes.
     */
    public class TrackBallTask extends CountDownTimer {
        public TrackBallTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // This acts only while mAxisStatus is 2. Resetting it to 0 makes a later finish send
            // nothing.
            if (mAxisStatus == 2) {
                sendMotionEvent(2, mTrackBallL);
                cacheModeMapEvent(2, 0, 0, mTrackBallL);
                mAxisStatus = 0;
            }
        }
    }

    /**
     * Moves the d-pad point step by step in the pressed direction; in portrait the direction is rotated.
     */
    public class DpadTimer extends CountDownTimer {
        private int tickCount = 0;
        private int keycode;
        private PointCoord coord;


        public DpadTimer(long millisInFuture, long countDownInterval, int keycode, PointCoord coord) {
            super(millisInFuture, countDownInterval);
            // The orientation is read once at construction. A timer created before an orientation
            // switch keeps the old mapping. In portrait a non-d-pad key leaves keycode at 0, so
            // onTick sends nothing.
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                switch (keycode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        this.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        this.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        this.keycode = KeyEvent.KEYCODE_DPAD_UP;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        this.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
                        break;
                    default:
                        break;
                }
            } else {
                this.keycode = keycode;
            }
            this.coord = coord;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // The offset grows by a quarter of the radius per tick and holds at the full radius
            // from the fourth tick. For DOWN, tick 1 gives y + 0.25·ry and tick 4 or later gives y
            // + ry.
            tickCount = Math.min(tickCount, 4);
            switch (this.keycode) {
                // UP and LEFT use negative offsets, so they decrease y and x.
                case KeyEvent.KEYCODE_DPAD_UP:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x, coord.y + coord.ry * (tickCount * -.25f)));
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x, coord.y + coord.ry * (tickCount * 0.25f)));
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x + coord.rx * (tickCount * -.25f), coord.y));
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x + coord.rx * (tickCount * 0.25f), coord.y));
                    break;
            }
        }

        @Override
        public void onFinish() {
        }
    }


    /**
     * Keeps moving the right trackball point until stopped, restarting from the origin at the edges.
     */
    public class TrackBallRMoveThread extends Thread {
        private boolean isSend = true;
        private float x;
        private float y;
        private float moveSpeedX;
        private float moveSpeedY;
        private float mx, my;

        public void setIsSend(boolean isSend) {
            this.isSend = isSend;
        }

        public void setMoveSp(float disx, float disy) {
            // in portrait the axes are swapped
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                // The portrait mapping is (dx, dy) to (dy, -dx). A push of (1, 0) becomes (0, -1).
                this.moveSpeedX = disy;
                this.moveSpeedY = -disx;
            } else {
                this.moveSpeedX = disx;
                this.moveSpeedY = disy;
            }
        }

        public TrackBallRMoveThread(float x, float y) {
            this.x = this.mx = x;
            this.y = this.my = y;
        }
        private float chooseNo(float value) {
            return Math.max(Math.min(value, 1), 0);
        }

        @Override
        public void run() {
            super.run();
            mapModeEventMap.put("trackBallRMove",x+""+y);
            while (isSend) {
                // Leaving because multi-point playback started skips the final release and the map
                // removal below.
                if (morePointIsRun) {
                    break;
                }
                // chooseNo clamps to [0, 1]. Any step that would cross an edge therefore lands
                // exactly on 0 or 1 and trips the check below. For example, x 0.98 plus a step of
                // 0.05 gives 1.
                x = chooseNo(x + moveSpeed * moveSpeedX);
                y = chooseNo(y + moveSpeed * moveSpeedY);
                // After a reset the point restarts from the constructor position, mx and my, and
                // takes one step at once so movement does not stall.
                if ( ( x - 0f ) <= 0 || ( x- 1f) >= 0 || (y - 0f) <= 0 || ( y -1f ) >= 0) {
                    // at the edge: release, then press again at the origin and keep moving
                    sendMotionEvent(3, new FPoint(x, y));
                    sendMotionEvent(2, new FPoint(x, y));
                    x = this.mx;
                    y = this.my;
                    LogUtils.e("sendMotionEvent", "x<=0||x>=1||y<=0||y>=1:" + x + " , " + y);
                    sendMotionEvent(1, new FPoint(x, y));
                    x = chooseNo(x + moveSpeed * moveSpeedX);
                    y = chooseNo(y + moveSpeed * moveSpeedY);
                    sendMotionEvent(3, new FPoint(x, y));
                } else {
                    LogUtils.e("sendMotionEvent", ":" + x + " , " + y);
                    sendMotionEvent(3, new FPoint(x, y));
                }
                try {
                    // One move is sent about every 80 ms for as long as isSend stays true.
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.e("sendMotionEvent", ":" + x + " , " + y);
            if (!morePointIsRun) {
                sendMotionEvent(3, new FPoint(x, y));
                sendMotionEvent(2, new FPoint(x, y));
                mapModeEventMap.remove("trackBallRMove");
            }
        }

    }

    /**
     * Plays back a sequence of points as touch events.
     */
    public class MorePointThread extends Thread {

        private long clickTime = 50;
        private PointCoord coord;
        private int moveTime = 18;
        private boolean isDown;
        private PointCoord2 hisPoint;

        public MorePointThread(PointCoord coord) {
            this.coord = coord;
        }


        @Override
        public void run() {
            super.run();
            try {
                for (PointCoord2 coord1 : this.coord.pointList) {
                    // A zero runTime would make pointMove divide by zero and send no intermediate
                    // moves, so it defaults to 100 ms.
                    if (coord1.runTime == 0) {
                        coord1.runTime = 100;
                    }
                    // Each point is handled only when its successor is known, because drags need
                    // the target. The closing call with null finishes the last point.
                    if (hisPoint != null) {
                        processMorePoint(coord1);
                    }
                    hisPoint = coord1;
                }
                processMorePoint(null);
                setMorePointIsRun(false);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private void processMorePoint(PointCoord2 next) throws InterruptedException {

            // Type 1 presses and drags to next, leaving the press held. Type 2 clicks in place.
            // Type 3 drags to next, then clicks there. Types 1 and 3 with no next point only
            // release.
            switch (hisPoint.keyType) {
                case 0:
                    reMovePoint();
                    break;
                case 1:
                    if (next!=null){
                        if (!isDown) {
                            sendMotionEvent(1, new FPoint(hisPoint.x, hisPoint.y));
                            // The "morePointMove" entry is put on every press and move and removed
                            // on every release, so it is present while a press is held.
                            mapModeEventMap.put("morePointMove",hisPoint.x + "," +hisPoint.y);
                            isDown = true;
                        }
                        pointMove(next);
                    }else {
                        reMovePoint();
                    }
                    break;
                case 2:
                    // a held press is released before clicking
                    if (isDown) {
                        sendMotionEvent(2, new FPoint(hisPoint.x, hisPoint.y));
                        mapModeEventMap.remove("morePointMove");
                        Thread.sleep(clickTime);
                    }
                    sendMotionEvent(1, new FPoint(hisPoint.x, hisPoint.y));
                    mapModeEventMap.put("morePointMove",hisPoint.x + "," + hisPoint.y);
                    Thread.sleep(clickTime);
                    sendMotionEvent(2, new FPoint(hisPoint.x, hisPoint.y));
                    mapModeEventMap.remove("morePointMove");
                    isDown = false;
                    Thread.sleep(hisPoint.runTime);
                    break;
                case 3:
                    if (next!=null){
                        if (!isDown) {
                            sendMotionEvent(1, new FPoint(hisPoint.x, hisPoint.y));
                            mapModeEventMap.put("morePointMove",hisPoint.x + "," +hisPoint.y);
                            isDown = true;
                        }
                        pointMove(next);
                        sendMotionEvent(2, new FPoint(next.x, next.y));
                        mapModeEventMap.remove("morePointMove");
                        Thread.sleep(clickTime);
                        sendMotionEvent(1, new FPoint(next.x, next.y));
                        mapModeEventMap.put("morePointMove",hisPoint.x + "," + hisPoint.y);
                        Thread.sleep(clickTime);
                        sendMotionEvent(2, new FPoint(next.x, next.y));
                        mapModeEventMap.remove("morePointMove");
                        isDown = false;
                    }else {
                        reMovePoint();
                    }
                    break;

            }

        }

        /**
         * Releases a held press and ends the playback.
         */
        private void reMovePoint() {
            if (isDown) {
                sendMotionEvent(2, new FPoint(hisPoint.x, hisPoint.y));
                mapModeEventMap.remove("morePointMove");
            }
            setMorePointIsRun(false);
        }

        private void pointMove(PointCoord2 next) throws InterruptedException {
            // Per-millisecond step toward next. With runTime 100, i takes 0, 18, 36, 54, 72 and
            // 90. The cap makes the next i 100, which ends the loop, so the exact end point is
            // sent after it.
            float x = (next.x - hisPoint.x) / hisPoint.runTime;
            float y = (next.y - hisPoint.y) / hisPoint.runTime;
            for (int i = 0; i < hisPoint.runTime; i = Math.min(i + moveTime, hisPoint.runTime)) {
                sendMotionEvent(3, new FPoint(this.hisPoint.x + x * i, this.hisPoint.y + y * i));
                mapModeEventMap.put("morePointMove",hisPoint.x + "," +hisPoint.y);
                Thread.sleep(moveTime);
            }
            sendMotionEvent(3, new FPoint(next.x, next.y));
            mapModeEventMap.put("morePointMove",next.x + "," + next.y);
        }
    }

    /**
     * Switches the screen orientation for the keyboard, unless it is already set.
     */
    private void setScreenOrientationForKeyboard(ScreenOrientation keyBoardOrientation) {
        // An unchanged orientation returns early, so the stored keyboard height and the requested
        // activity orientation are left untouched.
        if (keyBoardOrientation==mOrientation){
            LogUtils.i(TAG,"====\u952e\u76d8\u65b9\u5411====\u4e0d\u53d8:"+keyBoardOrientation);
            return;
        }
        LogUtils.i(TAG,"====\u952e\u76d8\u65b9\u5411====\u66f4\u6539:"+keyBoardOrientation);
        // The stored keyboard height is cleared only when the orientation actually changes.
        SoftKeyBoardListener.clearVisibleHeight();
        if (keyBoardOrientation ==  ScreenOrientation.PORTRAIT) {
            mOrientation = ScreenOrientation.PORTRAIT;
            // The context must be an Activity, or the cast below throws. mOrientation is updated
            // before the request, so d-pad and trackball mapping switch immediately.
            mRenderView.setVideoRotation(90);
             ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mOrientation = ScreenOrientation.LANDSCAPE;
            // Landscape follows the sensor between both landscape directions, while portrait is
            // fixed.
            mRenderView.setVideoRotation(0);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        LogUtils.i(TAG,"====\u952e\u76d8\u65b9\u5411====\u66f4\u6539:"+keyBoardOrientation+",\u6a2a\u7ad6\u5c4f\u5207\u6362\uff1a\u4ee3\u7801\u6267\u884c\u5b8c\u6210;");
    }
}

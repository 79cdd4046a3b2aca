package com.privilin.hmcp.rtc.widgets;

import android.text.TextUtils;
import android.view.InputDevice;
import android.view.MotionEvent;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.proto.ProtocolCommon;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.TrackBallUtil;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;
import java.util.Arrays;
import java.util.Locale;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Turns gamepad axes into either screen-point motion events (input mode 4) or text gamepad
 * messages (input mode 1). Input bytes go out through the RTC adapter. In the sendMotionEvent
 * calls here, type 1 starts a press, 3 moves it and 2 ends it.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {
    private static final String TAG;

    protected int mAxisStatus; // 左摇杆状态  0-初始状态  1-按下状态  2-松键状态
    protected int mAxisStatusR; // 右摇杆状态  0-初始状态  1-按下状态  2-松键状态

    protected PointCoord mTrackBallL; //左摇杆  /滚轮
    protected PointCoord mTrackBallR; //右摇杆
    protected PointCoord mTrackBallRZ;// 按“R2” + 右摇杆

    protected PointCoord mHatCoord; // 十字键

    protected ButtonMappings mCurrentButtonMappings;

    protected boolean mTrackBallRMove; //第一视角锁定开关
    private OnContronListener mOnContronListener;

    protected TrackBallRMoveThread moveThread; //用户右摇杆持续锁定发送线程
    protected int pointCode; // D_PAD


    /**
     * *****************  TrackBallTask 左摇杆松开后定时回到默认位置  *********************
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
            // The release is sent only if the stick is still in the released state when the timer
            // fires, and then the state returns to 0.
            if (mAxisStatus == 2) {
                sendMotionEvent(2, mTrackBallL);
                cacheModeMapEvent(2, 0, 0, mTrackBallL);
                mAxisStatus = 0;
            }
        }
    }

    protected TrackBallTask mTrackBallTask;


    public void processJoystickInput(MotionEvent event, int historyPos) {

        InputDevice mInputDevice = event.getDevice();
        if (null == mInputDevice){
            return;
        }
        // 摇杆
        float x = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_X, historyPos);
        float y = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_Y, historyPos);
        float z = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_Z, historyPos);
        float rz = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_RZ, historyPos);

        // 十字键
        float hatX = getCenteredAxis(event, mInputDevice,
                MotionEvent.AXIS_HAT_X, historyPos);
        float hatY = getCenteredAxis(event, mInputDevice,
                MotionEvent.AXIS_HAT_Y, historyPos);


        // 映射模式 MODE_4
        if (mCurrentInputMode == 4) {
            String sp = String.format(Locale.US, "mode map:%.4f:%.4f:%.4f:%.4f", x, y, hatX, hatY);
            LogUtils.d(TAG, "processJoystickInput: " + sp);
            // 左摇杆
            if (mTrackBallL != null) {
                if (!(x == 0 && y == 0)) {
                    if (mAxisStatus != 1) {
                        LogUtils.d("ButtonMapp", "mAxisStatus == ACTION_DOWN_TYPE: " + sp);
                        if (!TrackBallUtil.distencePC(x, y)) {
                            // Both values are parsed back from strings, so a non-numeric entry
                            // from getPCdistence throws NumberFormatException.
                            String[] strings = TrackBallUtil.getPCdistence(x, y);
                            x = Float.parseFloat(strings[0]);
                            y = Float.parseFloat(strings[1]);
                        }
                        // Portrait rotates the stick. The x offset follows the stick's y, and the
                        // y offset follows the negated x. For example, with ry 0.1, pushing fully
                        // right (x=1, y=0) moves the point 0.1 up in portrait but rx to the right
                        // in landscape.
                        if (mOrientation == ScreenOrientation.PORTRAIT) {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * y),
                                    mTrackBallL.y - (mTrackBallL.ry * x)));

                        } else {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * x),
                                    mTrackBallL.y + (mTrackBallL.ry * y)));

                        }
                    } else {
                        if (TrackBallUtil.distencePC(x, y)) {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * x),
                                    mTrackBallL.y + (mTrackBallL.ry * y)));

                        } else {
                            String[] strings = TrackBallUtil.getPCdistence(x, y);
                            float x1 = Float.parseFloat(strings[0]);
                            float y1 = Float.parseFloat(strings[1]);
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * x1),
                                    mTrackBallL.y + (mTrackBallL.ry * y1)));
                        }
                    }
                } else { //回归初始状态

                    // On the first centred sample after a press, the point moves back to the stick
                    // centre. The release is delayed by TRACK_BALL_TASK_TIMER. Any pending timer
                    // is cancelled first, so at most one is scheduled.
                    if (mAxisStatus == 1) {
                        mAxisStatus = 2;
                        sendMotionEvent(3, mTrackBallL);
                        cancelTimer(mTrackBallTask);
                        mTrackBallTask = new TrackBallTask(BaseConstants.TRACK_BALL_TASK_TIMER, BaseConstants.TRACK_BALL_TASK_TIMER);
                        mTrackBallTask.start();
                    }
                }
            }

            // 右摇杆
            if (mTrackBallR != null) {
                if (!(z == 0 && rz == 0)) {
                    // The first off-centre sample presses at the stick centre and caches that
                    // press. In view-lock mode it also starts or updates the move thread.
                    if (mAxisStatusR != 1) {
                        mAxisStatusR = 1;
                        if (!mTrackBallRMove) {//非第一视角锁定状态
                            sendMotionEvent(1, mTrackBallR);
                            cacheModeMapEvent(1, 0, 0, mTrackBallR);
                        } else {
                            sendMotionEvent(1, mTrackBallR);
                            sendTrackBallRMove(true, z, rz);
                            cacheModeMapEvent(1, 0, 0, mTrackBallR);
                        }
                    } else {

                        // A zero radius is replaced with 0.18 and kept on the object. Without
                        // this, the stick could never move the point off centre. For example, z=1
                        // gives an x offset of 0.18.
                        if (mTrackBallR.rx == 0) {
                            LogUtils.d(TAG, "init mTrackBallR.rx");
                            mTrackBallR.rx = 0.18F;
                        }
                        if (mTrackBallR.ry == 0) {
                            LogUtils.d(TAG, "init mTrackBallR.ry");
                            mTrackBallR.ry = 0.18F;
                        }
                        if (mTrackBallRMove) {
                            sendTrackBallRMove(true, z, rz);
                        } else {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallR.x +
                                    (mTrackBallR.rx * z),
                                    mTrackBallR.y + (mTrackBallR.ry * rz)));

                        }
                    }
                } else {
                    // On release, view-lock mode only stops the thread. Otherwise the point
                    // returns to centre before the release is sent.
                    if (mAxisStatusR == 1) {
                        mAxisStatusR = 2;
                        if (mTrackBallRMove) {
                            sendTrackBallRMove(false, z, rz);
                        } else {
                            sendMotionEvent(3, mTrackBallR);
                            sendMotionEvent(2, mTrackBallR);
                            cacheModeMapEvent(2, 0, 0, mTrackBallR);
                        }
                    }
                }
            }

            // R2+ 右摇杆
            if (mTrackBallRZ != null && mTrackBallRZ.keyCode != 0) {

                if (!(rz == 0 && z == 0)) {
                    if (!TrackBallUtil.distencePC(z, rz)) {
                        String[] strings = TrackBallUtil.getPCdistence(z, rz);
                        z = Float.parseFloat(strings[0]);
                        rz = Float.parseFloat(strings[1]);
                    }

                    // The offset is measured from the fixed origin with fixed factors. For
                    // example, z=0.5 and rz=-1 give x = oX+0.03 and y = oY-0.11. The result is
                    // stored back into x and y.
                    mTrackBallRZ.x = mTrackBallRZ.oX + (z * 0.06F);
                    mTrackBallRZ.y = mTrackBallRZ.oY + (rz * 0.11F);
                    sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallRZ.x, mTrackBallRZ.y));
                }
            }

            // 十字键
            mappingProcessDpad(hatX, hatY);

        } else if (mCurrentInputMode == 1) { // 标准模式 mode_1
            // Returns before the last-value fields are updated, so the next call still sees any
            // change as new.
            if (getWebSocketManager() == null) {
                return;
            }
            boolean isChangeL = false;
            boolean isChangeR = false;
            // Exact float comparison: a message goes out only when some axis differs from the last
            // one sent. One message carries all four axes.
            if (mLastX != x) {
                isChangeL = true;
                mLastX = x;
            }
            if (mLastY != y) {
                isChangeL = true;
                mLastY = y;
            }
            if (mLastZ != z) {
                isChangeR = true;
                mLastZ = z;
            }
            if (mLastRZ != rz) {
                isChangeR = true;
                mLastRZ = rz;
            }
            if (isChangeL || isChangeR) {
                String sp = String.format(Locale.US, "gamePad:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", x, y, z, rz);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sp);

                if (isChangeL) {
                    if (x == 0 && y == 0) {
                        // An entry exists while this stick is off centre. Its value zeroes this
                        // stick but keeps the other stick as it was at the last change.
                        downEventMap.remove("gamePadTrackBallL");
                    } else {
                        String sp1 = String.format(Locale.US, "gamePad:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", (float) 0, (float) 0, z, rz);
                        downEventMap.put("gamePadTrackBallL", sp1);
                    }
                }

                if (isChangeR) {
                    if (z == 0 && rz == 0) {
                        downEventMap.remove("gamePadTrackBallR");
                    } else {
                        String sp1 = String.format(Locale.US, "gamePad:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", x, y, (float) 0, (float) 0);
                        downEventMap.put("gamePadTrackBallR", sp1);
                    }
                }
            }


            boolean isChangeHat = false;
            if (mLastHatX != hatX) {
                mLastHatX = hatX;
                isChangeHat = true;
            }
            if (mLastHatY != hatY) {
                mLastHatY = hatY;
                isChangeHat = true;
            }
            if (isChangeHat) {
                // X and Y go out as two messages whenever either one changes.
                String sp = String.format(Locale.US, "gamePad:ABS_HAT0X:%.4f", hatX);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sp);
                sp = String.format(Locale.US, "gamePad:ABS_HAT0Y:%.4f", hatY);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sp);
                if (hatY == 0 && hatX == 0) {
                    downEventMap.remove("gamePadABS");
                } else {
                    // Only the key's presence matters; the empty value is a marker.
                    downEventMap.put("gamePadABS", "");
                }
            }
        }
    }


    //映射模式D_PAD
    public void mappingProcessDpad(float hatX, float hatY) {
        // With no mappingVersion, screen points from the current button mappings are used.
        // Otherwise codes go to processKey2: 994 right, 995 left, 996 down, 997 up.
        if (TextUtils.isEmpty(mappingVersion)) {
            if (mCurrentButtonMappings == null) {
                LogUtils.d(TAG, "mappingProcessDpad but mCurrentButtonMappings is null");
                return;
            }
            PointCoord hatCoord = null;
            if (hatX > 0.5) {
                hatCoord = mCurrentButtonMappings.buttonRight;
            } else if (hatX < -0.5) {
                hatCoord = mCurrentButtonMappings.buttonLeft;
            }
            if (hatY > 0.5) {
                hatCoord = mCurrentButtonMappings.buttonDown;
            } else if (hatY < -0.5) {
                hatCoord = mCurrentButtonMappings.buttonUp;
            }

            if (hatCoord != null) {
                if (mHatCoord != null) {
                    sendMotionEvent(2, mHatCoord);
                    mHatCoord = null;
                }
                sendMotionEvent(1, hatCoord);
                mHatCoord = hatCoord;
            } else {
                if (mHatCoord != null) {
                    sendMotionEvent(2, mHatCoord);
                    mHatCoord = null;
                }

            }
        } else { //mappingVersion is not empty

            int code = 0;
            if (hatX > 0.5) {
                code = 994;
            } else if (hatX < -0.5) {
                code = 995;
            }
            if (hatY > 0.5) {
                code = 996;
            } else if (hatY < -0.5) {
                code = 997;
            }
            if (code != 0) {
                if (pointCode != 0) {
                    processKey2(pointCode, 2);
                    pointCode = 0;
                }
                processKey2(code, 1);
                pointCode = code;
            } else {
                if (pointCode != 0) {
                    processKey2(pointCode, 2);
                    pointCode = 0;
                }

            }
        }


    }


    //开启第一视角锁定右摇杆持续发送的线程
    public void sendTrackBallRMove(boolean isSend, float x, float y) {//右摇杆视角锁定情况
        // Only one move thread runs at a time. Later calls while it exists only update its speed.
        // Stopping clears the flag and drops the reference, so the next press starts a new thread.
        // mTrackBallR must be non-null here because its centre seeds the thread.
        if (isSend) {
            if (moveThread == null) {
                moveThread = new TrackBallRMoveThread(mTrackBallR.x, mTrackBallR.y);
                moveThread.setMoveSp(x, y);
                moveThread.start();
            } else {
                moveThread.setMoveSp(x, y);
            }
        } else {
            if (moveThread != null) {
                moveThread.setIsSend(false);
                moveThread = null;
            }
        }
    }


    @Override
    public boolean sendEvent(byte[] data) {
        // Every send method in this class goes through here. It returns false when no adapter is
        // set.
        if (mHmRtcAdapter == null) {
            LogUtils.e(TAG, "sendEvent RtcAdapter is null");
            return false;
        }
        boolean sendResult = mHmRtcAdapter.sendData(data);
        LogUtils.d(TAG, "sendResult:" + sendResult + "," + "data:" + Arrays.toString(data));
        return sendResult;
    }


    /**
     * 发送按键keycode 按下事件
     */
    public boolean sendKeyCodeDown(ProtocolCommon.OneInputOPData.InputOP inputOP) {
        if (null == inputOP) {
            LogUtils.e(TAG, "sendKeyCodeDown error: param is null");
            return false;
        }
        LogUtils.d(TAG, "sendKeyCodeDown" + inputOP.getNumber());
        byte[] dataInfo = ProtoBufUtil.sendKeyboard(inputOP, ProtocolCommon.OneInputOPData.InputState.OP_STATE_DOWN);
        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "DataChannel sendUpKeyEventResult:" + sendResult);
        return sendResult;
    }


    /**
     * 发送按键keycode 抬起事件
     */
    public boolean sendKeyCodeUp(ProtocolCommon.OneInputOPData.InputOP inputOP) {
        if (null == inputOP) {
            LogUtils.e(TAG, "sendKeyCodeUp error: param is null");
            return false;
        }
        LogUtils.d(TAG, "sendKeyCodeUp" + inputOP.getNumber());
        byte[] dataInfo = ProtoBufUtil.sendKeyboard(inputOP, ProtocolCommon.OneInputOPData.InputState.OP_STATE_UP);

        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "DataChannel sendUpKeyEventResult:" + sendResult);
        return sendResult;
    }


    public boolean sendInputContentData(String content) {
        byte[] dataInfo = ProtoBufUtil.sendContent(content);
        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "DataChannel sendInputContentData:" + sendResult);
        return sendResult;
    }

    public boolean sendMouse(int mouseX, int mouseY, int cursorX, int cursorY, ProtocolCommon.OneInputOPData.PositionMode positionMode, ProtocolCommon.OneInputOPData.InputOP inputOP) {
        // inputOP must be non-null because this log line reads its number before anything is sent.
        LogUtils.d(TAG, "sendMouse " +
                "mouseX:" + mouseX +
                ",mouseY:" + mouseY +
                ",cursorX:" + cursorX +
                ",cursorY:" + cursorY +
                ",positionMode:" + positionMode
                + ";inputOP=" + inputOP.getNumber());
        byte[] dataInfo = ProtoBufUtil.getSendMouseData(mouseX, mouseY, cursorX, cursorY, positionMode, inputOP);
        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "sendMouse sendDataResult:" + sendResult + ";data=" + Arrays.toString(dataInfo));
        return sendResult;
    }

    /**
     * 获取输入设备的值
     */
    public static float getCenteredAxis(MotionEvent event, InputDevice device, int axis, int historyPos) {
        // If the device reports no range for this axis, the raw value is returned without a dead
        // zone. Otherwise values within the flat zone become exactly 0. For example, with flat
        // 0.05, a reading of 0.03 gives 0 and a reading of -0.2 gives -0.2. The exact `== 0`
        // checks in processJoystickInput rely on this.
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());

        if (range != null) {
            final float flat = range.getFlat();
            // A negative historyPos reads the current sample. Any other value reads that batched
            // historical sample.
            final float value = historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);

            if (Math.abs(value) > flat) {
                return value;
            }
        } else {
            return event.getAxisValue(axis);
        }
        return 0;
    }

    @Override
    public void onMessage(final byte[] msg) {
        LogUtils.d(TAG, "onMessage");
        // doOnMessage runs on mHandler's thread, not on the caller's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                doOnMessage(msg);
            }
        });
    }

    /**
     * On failure, controlFailed runs before the listener is told. The listener hears both
     * outcomes.
     */
    private void getContronResult(boolean result, String reason) {//控制结果回调
        if (!result) {
            controlFailed(reason);
        }
        if (mOnContronListener != null) {
            mOnContronListener.contronResult(result, reason);
        }
    }

}

package com.privilin.hmcp.rtc.widgets;

import android.hardware.usb.UsbDevice;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.GamePadId;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.WebRtcInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;
import java.util.ArrayList;
import java.util.Locale;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {
    private static final String TAG;
    /**
     * KeyMap
     */
    protected ButtonMappings mCurrentButtonMappings;
    protected PointCoord mTrackBallL;
    protected PointCoord mTrackBallR;
    protected PointCoord mTrackBallRZ;
    protected PointCoord buttonDirection;
    protected boolean mFnDown = false;
    protected boolean gamepadEventDetected = false;

    /**
     * MotionEvent
     */
    protected AbsIjkVideoView.FPoint dpadPoint;
    protected DpadTimer dpadtimer;

    protected static final GamePadId[] __GAME_PAD_LIST;

    private boolean isRtcValidate(PlayStreamPayload payload) {
        if (payload == null) {
            return false;
        }
        if (payload.data != null) {
            if (payload.data.webRtcInfo != null) {
                WebRtcInfo webRtcInfo = payload.data.webRtcInfo;
                // All three of signalUrl, coTurnUrl and roomId must be non-empty. A null payload,
                // data or webRtcInfo yields false.
                boolean valid = !TextUtils.isEmpty(webRtcInfo.signalUrl)
                        && !TextUtils.isEmpty(webRtcInfo.coTurnUrl)
                        && !TextUtils.isEmpty(webRtcInfo.roomId);
                return !valid ? false : true;
            }
        }
        return false;
    }

    /**
     * Known vendor/product pairs are checked first. After that, any interface of USB class 3 (HID)
     * counts, which also matches HID keyboards and mice.
     */
    public boolean isGamePad(UsbDevice device) {
        for (GamePadId gamePad : __GAME_PAD_LIST) {
            if ((gamePad.vendorId == device.getVendorId()) && (gamePad.productId == device.getProductId())) {
                return true;
            }
        }
        int i = 0;
        while (i < device.getInterfaceCount()) {
            // USB HID interface class
            if (device.getInterface(i).getInterfaceClass() == 3) {
                return true;
            }
            i++;
        }
        return false;
    }

    public void startDpadTimer(int keycode, PointCoord coord) {
        LogUtils.e(TAG, "===startTimer ====");
        // Only one timer runs at a time. Later calls are ignored, even with another keycode, until
        // cleanDpadTimer resets it.
        if (dpadtimer == null) {
            dpadtimer = new DpadTimer(80, 20, keycode, coord);
            dpadtimer.start();
        }
    }

    public void cleanDpadTimer() {
        if (dpadtimer != null) {
            LogUtils.e("mTimeOutTask", "cleanTimer");
            dpadtimer.cancel();
            dpadtimer = null;
        }
    }

    public boolean sendMessageToInstance(String message) {
        if ("startGamePad:".equals(message)) {
            CountlyUtil.recordEvent("13001", "1");
        } else {
            CountlyUtil.recordEvent("13001", "0");
        }

        // Returns false with no WebSocket manager. The event above is recorded either way.
        if (getWebSocketManager() != null) {
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, message);
            return true;
        } else {
            return false;
        }
    }


    public void mappingProcessKey(KeyEvent event, int action) {
        LogUtils.e(TAG, "onKeyDown -----------:mappingProcessKey  mappingVersion" + mappingVersion);
        // A null or empty mappingVersion selects the fixed ButtonMappings path. Otherwise the
        // mappingEventMap table is used.
        if (TextUtils.isEmpty(mappingVersion)) {
            processKey(event, action);
        } else {
            processKey2(event, action);
        }
    }

    public boolean processKey(KeyEvent event, int action) {
        // Auto-repeat events are ignored, so holding a key sends one press only.
        if (event.getRepeatCount() != 0 || mCurrentButtonMappings == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // Toggle whether we're in fn mode
        if (mCurrentButtonMappings.buttonFn == keyCode) {
            // Any action other than 1 clears Fn mode.
            if (action == 1) {
                mFnDown = true;
            } else {
                mFnDown = false;
            }
            return true;
        }

        PointCoord buttonToUse = getMapPointCoord(keyCode);

        // If there's no action for this button, do nothing
        if (buttonToUse == null) {
            return false;
        }

        if (mTrackBallR == null) {
            // With no right trackball mapped, the first pressed button anchors mTrackBallRZ, and
            // keyCode 0 marks it as free. Its release is sent at the current x,y, which may have
            // moved from the press point. mTrackBallRZ must be non-null whenever mTrackBallR is
            // null.
            if ((action == 1) && (mTrackBallRZ.keyCode == 0)) {
                mTrackBallRZ.oX = buttonToUse.x;
                mTrackBallRZ.oY = buttonToUse.y;
                mTrackBallRZ.x = mTrackBallRZ.oX;
                mTrackBallRZ.y = mTrackBallRZ.oY;
                mTrackBallRZ.keyCode = keyCode;
            } else if ((action == 2) && (mTrackBallRZ.keyCode == keyCode)) {
                mTrackBallRZ.keyCode = 0;
                sendMotionEvent(action, new AbsIjkVideoView.FPoint(mTrackBallRZ.x, mTrackBallRZ.y));
                cacheModeMapEvent(action, mTrackBallRZ.x, mTrackBallRZ.y, null);
                return true;
            }
        }

        boolean r = sendMotionEvent(action, buttonToUse);
        if (r) {
            cacheModeMapEvent(action, buttonToUse.x, buttonToUse.y, null);
        }
        return r;
    }

    public PointCoord getMapPointCoord(int keyCode) {
        PointCoord buttonToUse;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A: // 96
                buttonToUse = mCurrentButtonMappings.buttonA;
                break;
            case KeyEvent.KEYCODE_BUTTON_B: // 97
                buttonToUse = mCurrentButtonMappings.buttonB;
                break;
            case KeyEvent.KEYCODE_BUTTON_X: // 99
                buttonToUse = mCurrentButtonMappings.buttonX;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y: // 100
                buttonToUse = mCurrentButtonMappings.buttonY;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1: // 102
                buttonToUse = mCurrentButtonMappings.buttonL1;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1: // 103
                buttonToUse = mCurrentButtonMappings.buttonR1;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2: // 104
                buttonToUse = mCurrentButtonMappings.buttonL2;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2: // 105
                buttonToUse = mCurrentButtonMappings.buttonR2;
                break;
            // custom direction key codes
            case 994:
                buttonToUse = mCurrentButtonMappings.buttonRight;
                break;
            case 995:
                buttonToUse = mCurrentButtonMappings.buttonLeft;
                break;
            case 996:
                buttonToUse = mCurrentButtonMappings.buttonDown;
                break;
            case 997:
                buttonToUse = mCurrentButtonMappings.buttonUp;
                break;
            default:
                buttonToUse = null;
        }
        return buttonToUse;
    }

    public boolean MappingEventMapIsEmpty() {
        return (mappingEventMap == null) || mappingEventMap.isEmpty();
    }

    public void cacheModeMapEvent(int action, float x, float y, PointCoord pointCoord) {
        // The cache key is plain string concatenation, so x=0.5 and y=0.25 give "0.50.25". The
        // release must pass the same x,y as the press to remove the entry.
        String key = "" + x + y;
        if (action == 1) {
            if (pointCoord == null) {
                // Stores the release message ahead of time, for example "mouse:2:0.5000,0.2500".
                // Locale.US keeps the decimal point from turning into a comma.
                String strMessage = String.format(Locale.US, "mouse:%d:%.4f,%.4f", 2, x, y);
                mapModeEventMap.put(key, strMessage);
            } else if (pointCoord == buttonDirection) {
                mapModeEventMap.put("dpadDirection", key);
            } else if (pointCoord == mTrackBallL) {
                mapModeEventMap.put("trackBallL", key);
            } else if (pointCoord == mTrackBallR) {
                mapModeEventMap.put("trackBallR", key);
            }
        } else if (action == 2) {
            if (pointCoord == null) {
                mapModeEventMap.remove(key);
            } else if (pointCoord == buttonDirection) {
                mapModeEventMap.remove("dpadDirection");
            } else if (pointCoord == mTrackBallL) {
                mapModeEventMap.remove("trackBallL");
            } else if (pointCoord == mTrackBallR) {
                mapModeEventMap.remove("trackBallR");
            }
        }
    }

    public void cacheModeMapEvent2(int action, float x, float y, int keycode) {
        if (action == 1) {
            String strMessage = String.format(Locale.US, "mouse:%d:%.4f,%.4f", 2, x, y);
            mapFnModeEventMap.put(keycode, strMessage);
        } else if (action == 2) {
            // The release drops the entry under the same int key used on press, which may be a
            // combined Fn key.
            mapFnModeEventMap.remove(keycode);
        }
    }

    public boolean processKey2(KeyEvent event, int action) {
        if (event.getRepeatCount() != 0 || MappingEventMapIsEmpty()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        PointCoord buttonToUse = mappingEventMap.get(keyCode);

        // If there's no action for this button, do nothing
        if (buttonToUse == null) {
            return false;
        }
        if (buttonToUse.isFn) {
            // Toggle whether we're in fn mode
            if (action == 1) {
                mFnDown = true;
                fnList.add(keyCode);
            } else {
                if (fnList.size() > 0) {
                    // Only the earliest held Fn key is removed on release. mFnDown stays true
                    // while any key remains in fnList.
                    if (fnList.get(0) == keyCode) {
                        fnList.remove(0);
                        cleanFnModeMapEvent(keyCode, true);
                    }
                }
                if (fnList.isEmpty()) {
                    mFnDown = false;
                }
            }
        } else {
            if (action == 1) {
                if (mFnDown) {
                    boolean fnPressed = false;
                    // Walks fnList from the end, so the most recently pressed Fn key is tried
                    // first.
                    int i = fnList.size();
                    while (i > 0) {
                        // A Fn combo is keyed as base key + Fn key * 1000, for example Fn 102 held
                        // with key 96 gives 102096. This only decodes cleanly while key codes stay
                        // below 1000, including the custom 994 to 997.
                        int key = keyCode + (fnList.get(i - 1) * 1000);
                        if (mappingEventMap.containsKey(key)) {
                            buttonToUse = mappingEventMap.get(key);  //Fn点映射
                            if (buttonToUse != null) {
                                if (buttonToUse.pointList != null && buttonToUse.pointList.size() > 0) {
                                    if (!morePointIsRun) {
                                        sendMorePointEvent(buttonToUse, action);
                                    }
                                    i--;
                                    continue;
                                }
                            }
                            if (!morePointIsRun) {
                                if (!fnPressed) {
                                    fnPressed = true;
                                }
                                sendMappingEvent(buttonToUse, action, key);
                            }
                        }
                        i--;
                    }
                    // Falls back to the plain single mapping only when no Fn combo sent a touch
                    // and no multi-point sequence was started.
                    if (!fnPressed && !morePointIsRun) {
                        sendMappingEvent(buttonToUse, action, keyCode);  //单点映射
                    }
                } else {
                    if (buttonToUse.pointList != null && buttonToUse.pointList.size() > 0) {
                        if (!morePointIsRun) {
                            sendMorePointEvent(buttonToUse, action);
                        }
                        return false;
                    } else {
                        if (!morePointIsRun) {
                            // Caches under the mapping's own keyCode, not the raw event key code.
                            sendMappingEvent(buttonToUse, action, buttonToUse.keyCode);
                        }
                    }
                }
            } else {
                if (!morePointIsRun) {
                    cleanFnModeMapEvent(keyCode, false);
                }
            }
        }
        return false;
    }

    public void processKey2(int keyCode, int action) {
        // The synthetic event has repeat count 0, so it passes the repeat filter. processKey2
        // reads only its key code and takes the action from the separate parameter.
        KeyEvent event = new KeyEvent(action, keyCode);
        processKey2(event, action);
    }

    public boolean sendMorePointEvent(PointCoord coord, int action) {
        if (action == 1) {
            // While morePointIsRun is true, key mapping and joystick input are dropped.
            setMorePointIsRun(true);
            // Every cached held touch is released before multi-point playback starts. The maps are
            // cleared after the loops, because removing entries while iterating the key sets would
            // throw ConcurrentModificationException.
            for (String key : mapModeEventMap.keySet()) {
                clearMapModeEvent(key);
            }
            mapModeEventMap.clear();

            for (int key : mapFnModeEventMap.keySet()) {
                clearMapModeEvent2(key);
            }
            mapFnModeEventMap.clear();

            MorePointThread thread = new MorePointThread(coord);
            thread.start();
        }

        return false;
    }

    public void clearMapModeEvent(String key) {
        if (getWebSocketManager() == null) {
            CountlyUtil.recordErrorEvent("clearMapModeEvent() mWebSocketManager == null; " + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
            return;
        }
        // A held drag is ended by a move (3) and then a release (2) at its last point.
        if ("dpadDirection".equals(key)) {
            sendMotionEvent(3, dpadPoint);
            sendMotionEvent(2, dpadPoint);
        } else if ("trackBallL".equals(key)) {
            sendMotionEvent(3, mTrackBallL);
            sendMotionEvent(2, mTrackBallL);
        } else if ("trackBallR".equals(key)) {
            sendMotionEvent(3, mTrackBallR);
            sendMotionEvent(2, mTrackBallR);
        } else if ("trackBallRMove".equals(key)) {
            sendMotionEvent(3, mTrackBallR);
            sendMotionEvent(2, mTrackBallR);
        } else if ("morePointMove".equals(key)) {
            // The same stored value is sent twice, first as "mouse:3:<value>" and then as
            // "mouse:2:<value>".
            String move = mapModeEventMap.get(key);
            String strMessage = String.format(Locale.US, "mouse:%d:%s", 3, move);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, strMessage);

            String touch = mapModeEventMap.get(key);
            String strMessage2 = String.format(Locale.US, "mouse:%d:%s", 2, touch);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, strMessage2);
        } else {
            // The stored value is the release message prepared in cacheModeMapEvent, so sending it
            // lifts that touch.
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, mapModeEventMap.get(key));
        }
    }

    public void setMorePointIsRun(boolean isRun) {
        morePointIsRun = isRun;
    }

    public void cleanFnModeMapEvent(int keycode, boolean isComb) {
        LogUtils.d(TAG, "cleanFnModeMapEvent keycode:" + keycode + " isfn" + isComb);
        ArrayList<Integer> list = new ArrayList<>();
        for (int key : mapFnModeEventMap.keySet()) {
            // Undoes the 1000-based combo key: 102096 / 1000 = 102 (the Fn key) and 102096 % 1000
            // = 96 (the base key). Only the isComb false path adds keys to the list.
            if (keycode == (isComb ? (key / 1000) : (key % 1000))) {
                if (!isComb) {
                    list.add(key);
                }
            }
        }

        if (list.size() < 1) {
            return;
        }
        for (int key : list) {
            // If a key has no mapping, get returns null and sendMotionEvent sends nothing.
            sendMappingEvent(mappingEventMap.get(key), 2, key);
        }
    }

    public boolean sendMappingEvent(PointCoord buttonToUse, int action, int key) {
        LogUtils.e("HmcpVideoView", "onKeyDown -----------:cleanFnModeMapEvent 0" + key + " coord: " + buttonToUse + " actionType" + action + " mTrackBallR==null：" + (mTrackBallR == null));
        if ((buttonToUse != null) && (mTrackBallR == null)) {
            if ((action == 1) && (mTrackBallRZ.keyCode == 0)) {
                mTrackBallRZ.oX = buttonToUse.x;
                mTrackBallRZ.oY = buttonToUse.y;
                mTrackBallRZ.x = mTrackBallRZ.oX;
                mTrackBallRZ.y = mTrackBallRZ.oY;
                mTrackBallRZ.keyCode = buttonToUse.keyCode;
            } else if ((action == 2) && (mTrackBallRZ.keyCode == buttonToUse.keyCode)) {
                mTrackBallRZ.keyCode = 0;
                sendMotionEvent(action, new AbsIjkVideoView.FPoint(mTrackBallRZ.x, mTrackBallRZ.y));
                cacheModeMapEvent(action, mTrackBallRZ.x, mTrackBallRZ.y, null);
                // The Fn cache entry is keyed by the button's own coordinates, while the trackball
                // release uses the moved x,y.
                cacheModeMapEvent2(action, buttonToUse.x, buttonToUse.y, key);
                LogUtils.d(TAG, "cacheModeMapEvent cacheModeMapEvent2");
                return true;
            }
        }

        boolean r = sendMotionEvent(action, buttonToUse);
        if (r && buttonToUse != null) {
            cacheModeMapEvent2(action, buttonToUse.x, buttonToUse.y, key);
            LogUtils.d(TAG, "cacheModeMapEvent2");
        }

        return r;
    }

    //键盘组合映射方法
    public boolean sendKeboardEvent(PointCoord buttonToUse, int action, int key) {
        LogUtils.e("HmcpVideoView", "sendKeboardEvent -----------:cleanFnModeMapEvent 0" + key + " coord: " + buttonToUse + " actionType" + action + " mTrackBallR==null：" + (mTrackBallR == null));
        boolean r = sendMotionEvent(action, buttonToUse);
        if (r) {
            cacheModeMapEvent2(action, buttonToUse.x, buttonToUse.y, key);
            LogUtils.d(TAG, "cacheModeMapEvent2");
        }
        return r;
    }

    public void clearMapModeEvent2(int key) {
        if (getWebSocketManager() == null) {
            return;
        }
        String message = mapFnModeEventMap.get(key);
        getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, message);
    }

    /**
     * Returns whether a touch was sent. A null coord sends nothing and returns false.
     */
    public boolean sendMotionEvent(int action, PointCoord coord) {
        if (coord != null) {
            AbsIjkVideoView.FPoint point = new AbsIjkVideoView.FPoint(coord.x, coord.y);
            sendMotionEvent(action, point);
            return true;
        }
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // mouse source
        if ((event.getSource() & 0x2002) == 0x2002) {
            sendInputDevice(2, 1);
        }
        // Mouse use is still reported during multi-point playback, but joystick motion is dropped.
        if (morePointIsRun) {
            return false;
        }
        // joystick source moving
        if ((event.getSource() & 0x1000010) == 0x1000010 && event.getAction() == MotionEvent.ACTION_MOVE) {
            // The flag is set only when the message was actually handed to the socket, so the
            // notice is retried until a WebSocket manager exists.
            if (!gamepadEventDetected && sendMessageToInstance("startGamePad:")) {
                gamepadEventDetected = true;
            }
            sendInputDevice(3, 1);
            int historySize = event.getHistorySize();
            // Batched historical samples are replayed oldest first, and then the current sample is
            // passed with -1, so no motion in the batch is lost.
            for (int i = 0; i < historySize; i++) {
                processJoystickInput(event, i);
            }
            processJoystickInput(event, -1);
            return true;
        }
        return super.onGenericMotionEvent(event);
    }
}

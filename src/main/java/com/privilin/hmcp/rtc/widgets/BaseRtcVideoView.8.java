package com.privilin.hmcp.rtc.widgets;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.ContronResult;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnGetContronResultListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import org.webrtc.haima.HmFrameDelayInfo;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {

    private static final String TAG;

    protected String mCoTurnUrl; // coturn 服务地址

    protected boolean gamepadEventDetected;

    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {

        if (mRequestManager != null) {
            HmFrameDelayInfo hmFrameDelayInfo = mHmRtcAdapter.getFrameDelayInfo();
            if (hmFrameDelayInfo == null) {
                return null;
            }
            LogUtils.d(TAG, "hmFrameDelayInfo :" + hmFrameDelayInfo);
            RtcVideoDelayInfo rtcVideoDelayInfo = new RtcVideoDelayInfo(hmFrameDelayInfo, mClockDiffUse, false);
            rtcVideoDelayInfo.setBoardType(boardType);
            // The cast truncates the fps toward zero, so 59.9 is reported as 59.
            rtcVideoDelayInfo.setGameRealFps((int) (rtcVideoDelayInfo.getVideoFps()));
            rtcVideoDelayInfo.setRealFrameRateDecode(rtcVideoDelayInfo.getFrameRateDecode());
            rtcVideoDelayInfo.setRealFrameRateOutput(rtcVideoDelayInfo.getFrameRateOutput());
            LogUtils.d(TAG, "hmFrameDelayInfo :" + rtcVideoDelayInfo.toReportString());
            return rtcVideoDelayInfo;
        }
        return null;
    }

    @Override
    public boolean isNetworkOk() {
        return isNetworkOk;
    }

    @Override
    public VideoDelayInfo getReportDelayInfo() {
        if (videoViewDelayReportManager == null) {
            return null;
        }
        return videoViewDelayReportManager.getReportDelayInfo();
    }

    @Override
    public void startLiving(String mLiveParam, String platType, OnLivingListener mOnLivingListener) {
        // In the background the call is dropped and the listener is never called back.
        if (isBackground)
            return;

        // The listener is kept even when no request manager exists and no request is sent.
        this.mOnLivingListener = mOnLivingListener;
        String mCid = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestStartLiving(mCid, mLiveParam, platType, mOnLivingListener);
        }
    }

    @Override
    public void stopLiving(String mCode, OnLivingListener mOnLivingListener) {
        if (isBackground)
            return;

        this.mOnLivingListener = mOnLivingListener;
        String mCid = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestStopLiving(mCid, mCode, mOnLivingListener);
        }

    }

    @Override
    public void getPinCode(OnContronListener mOnContronListener) {

        if (isBackground)
            return;

        this.mOnContronListener = mOnContronListener;
        String mCid = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestPinCode(mCid, mOnContronListener);
        }

    }

    @Override
    public void contronPlay(String mContron, String mTime, String mLevelId, boolean isTest, String carrier
            , String province, String city, final OnContronListener mOnContronListener) {
        if (isBackground)
            return;

        HmcpManager.getInstance();
        // If the SDK is not initialized, the listener gets Error_000003 and no state is reset.
        if (!HmcpManager.INIT_SUCCESS) {
            if (mOnContronListener != null) {
                mOnContronListener.contronResult(false, getResources().getString(R.string.Error_000003));
            }
            return;
        }

        // The state is reset and the flags are set before initManager, so the new control session
        // starts from a clean state and is not the master cid.
        resetState();
        isGetContron = true;
        isMasterCid = false;
        this.mOnContronListener = mOnContronListener;
        initManager();
        if (mRequestManager != null) {
            mRequestManager.setUserInfo(mUserInfo);
        } else {
            LogUtils.e(TAG, "mRequestManager is null!");
        }

        // These are static fields, so the client location is shared by every request made after
        // this call.
        HmcpRequestManager.clientISP = carrier;
        HmcpRequestManager.clientProvince = province;
        HmcpRequestManager.clientCity = city;
        boolean test = !TextUtils.isEmpty("") && isTest;

        if (mRequestManager != null) {
            mRequestManager.requestContron(mContron, mTime, mLevelId, test, mOnContronListener, new OnGetContronResultListener() {
                @Override
                public void getContronResult(ContronResult mContronResult) {
                    if (mContronResult != null) {
                        mAppName = mContronResult.pkgName;
                        // For x86 games, operate permission is removed once the control result
                        // arrives.
                        if (IS_X86_GAME) {
                            mHasOperatePermission = false;
                        }
                    }
                }
            });
        } else {
            LogUtils.e(TAG, "mRequestManager is null!");
        }

    }

    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        final HmFrameDelayInfo hmFrameDelayInfo = mHmRtcAdapter.getFrameDelayInfo();
        if (null == hmFrameDelayInfo) {
            return ELivingCapabilityStatus.UNKNOWN;
        } else {
            final String codecName = hmFrameDelayInfo.getCodecName();
            if (TextUtils.isEmpty(codecName)) {
                return ELivingCapabilityStatus.UNKNOWN;
            } else {
                // h265 且未强制 h264 时不支持直播
                if ("h265".equalsIgnoreCase(codecName) && !BaseConstants.CONFIG_FORCE_H264) {
                    return ELivingCapabilityStatus.UNSUPPORTED;
                } else {
                    return mLivingCapabilityStatus;
                }
            }
        }
    }

    @Override
    public boolean isTurnOffVideo() {
        return turnOffVideo;
    }


    @Override
    public HmcpPlayerListener getHmcpPlayerListener() {
        return mListener;
    }

    @Override
    public ScreenOrientation getScreenOrientation() {
        return mOrientation;
    }

    @Override
    public void setScreenOrientation(ScreenOrientation mOrientation) {
        this.mOrientation = mOrientation;
    }

    @Override
    public int getBitRate() {
        return mBitRate;
    }

    @Override
    public ResolutionInfo getCurResolution() {
        return mCurResolution;
    }

    @Override
    public ResolutionInfo getSetResolution() {
        return mSetResolution;
    }

    @Override
    public ResolutionInfo getResolutionInfo() {
        return resolutionInfo;
    }

    @Override
    public HashMap<String, String> getMetaInfos() {
        return mMetaInfos;
    }

    @Override
    public List<TipsInfo> getTipsInfo() {
        return mTipsInfo;
    }

    @Override
    public IntroImageInfo getIntroImageInfo() {
        return mIntroImageInfo;
    }

    @Override
    public List<ResolutionInfo> getResolutionList() {
        return mResolutionList;
    }

    @Override
    public String getAppName() {
        return mAppName;
    }

    @Override
    public boolean isLoadingShow() {
        return mLodingShow;
    }

    @Override
    public void setLoadingShow(boolean mLodingShow) {
        this.mLodingShow = mLodingShow;
    }

    @Override
    public void setPlayerState(int mPlayerState) {
        this.mPlayerState = mPlayerState;
    }

    @Override
    public int getVideoLatency() {
        if (!isPlaying()) {
            return 0;
        }
        int delay = videoViewDelayReportManager != null && videoViewDelayReportManager.
                getReportDelayInfo() != null ? videoViewDelayReportManager.getReportDelayInfo().getNetDelay() : 0;
        // Negative network delay is reported as 0. The value is also 0 when not playing or when no
        // report exists.
        return delay >= 0 ? delay : 0;
    }

    @Override
    public void reportFinishInfo(int finishCode, String cid, String pkgName, String appChannel, String appVersion,
                                 String imei, String deviceId, String gameId) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("finishCode", finishCode);
        jsonObject.put("cid", cid);
        jsonObject.put("pkgName", pkgName);
        jsonObject.put("appChannel", appChannel);
        jsonObject.put("appVersion", appVersion);
        jsonObject.put("imei", imei);
        jsonObject.put("deviceId", StringUtils.encodeToBase64String(deviceId));
        jsonObject.put("gameId", gameId);
        // statusCode is added only for a non-zero finish code with play info present. deviceId is
        // sent Base64-encoded.
        if (finishCode != 0 && cloudPlayInfo != null) {
            jsonObject.put("statusCode", cloudPlayInfo.toStatusCode());
        }
        CountlyUtil.recordEvent("15000", jsonObject.toJSONString());
    }

    /**
     * 查询云游戏的状态码
     *
     * @return 状态码字符串
     */
    @Override
    public String getCloudPlayStatusCode() {
        if (cloudPlayInfo != null) {
            return cloudPlayInfo.toStatusCode();
        }
        // Returns an empty string, not null, when there is no play info.
        LogUtils.d(TAG, "cloudPlayInfo == null,return empty");
        return "";
    }

    /**
     * 屏幕亮度有效时，通过 mHmcpHandler 发送亮度消息
     */
    private void sendScreenBrightness() {
        float brightness = BaseConstants.SCREEN_BRIGHTNESS;
        // Only values in (0, 1] are sent, as message code 8. Zero or unset brightness sends
        // nothing.
        if (brightness > 0f && brightness <= 1.0f) {
            android.os.Message message = android.os.Message.obtain();
            message.what = 8;
            message.obj = BaseConstants.SCREEN_BRIGHTNESS;
            mHmcpHandler.sendMessage(message);
        }
    }

    public float getScreenBrightness(Activity activity) {
        ContentResolver cr = activity.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            LogUtils.i(TAG, "setLight.screenBrightness = " + screenBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The system setting ranges from 0 to 255, so 128 maps to about 0.502. If the read fails
        // the result is 0.
        return (screenBrightness / 255f);

    }

    public void onInputMessage(final String message) {
        LogUtils.i(TAG, "====onInputMessage=====" + message);
        if (TextUtils.isEmpty(message)) {
            LogUtils.e(TAG, "onInputMessage: no Message");
            return;
        }
        // 开启键盘
        if (message.startsWith("IME:StartIM")) {
            // The keyboard listener is set up only on the first StartIM. Later commands reuse it.
            if (!isStartIM) {
                initKeyboardListener();
                isStartIM = true;
            }
            // 指令示例：IME:StartIM:cid:185:3
            try {
                // The sample command splits into [IME, StartIM, cid, 185, 3]. Index 3 is the input
                // type and index 4 is the orientation, so at least five parts are needed.
                String[] str = message.split(":");
                if (str.length > 4) {
                    String inputType = str[3];
                    String orientation = str[4];
                    if (!TextUtils.isEmpty(inputType)) {
                        LogUtils.i(TAG, "原 键盘类型:" + inputType);
                        LogUtils.i(TAG, "键盘方向:" + orientation);
                        int type = Integer.parseInt(inputType);

                        // 去掉密码类的输入变体
                        if ((type & EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) {
                            // Only the first matching branch runs, and XOR clears exactly the bits
                            // the test found set. For example, 129 (TYPE_CLASS_TEXT |
                            // TYPE_TEXT_VARIATION_PASSWORD) becomes 1, a plain text field.
                            type ^= EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
                        } else if ((type & EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD) == EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD) {
                            type ^= EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD;
                        } else if ((type & EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                            type ^= EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                        } else if ((type & EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                            type ^= EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                        }
                        // Stripping can leave no input class, for example 128 alone becomes 0. A
                        // zero type is replaced with plain text so the local field still accepts
                        // input.
                        if (type == 0) {
                            type = InputType.TYPE_CLASS_TEXT;
                        }

                        LogUtils.i(TAG, "去掉安全密码键盘后 键盘类型:" + type);
                        mHideView.setInputType(type);
                    }

                    if (!TextUtils.isEmpty(orientation)) {
                        // Only "0" and "3" change orientation. Any other value keeps the current
                        // one.
                        if (TextUtils.equals(orientation, "0")) {
                            setScreenOrientationForKeyboard(ScreenOrientation.LANDSCAPE);
                        } else if (TextUtils.equals(orientation, "3")) {
                            setScreenOrientationForKeyboard(ScreenOrientation.PORTRAIT);
                        }
                    }
                } else {
                    LogUtils.e(TAG, "键盘指令错误 StartIM command Error");
                }

                // 键盘已显示时发送键盘高度，然后显示键盘
                if (InputMethodUtil.isShowInput()) {
                    if (getWebSocketManager() != null) {
                        LogUtils.i(TAG, "保持键盘-键盘高度覆盖视频 百分比:" + mEventContent);
                        getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, mEventContent);
                    }
                }
                // This is inside the try, so a non-numeric input type throws before it and the
                // keyboard is not shown for that command.
                InputMethodUtil.showInput(mHideView);
                callbackLocalKeyboardShow();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "开启键盘命令异常:" + message);
            }
        } else if (message.startsWith("stopIM")) {
            InputMethodUtil.hideInput();
        }
    }

    @Override
    public void disconnectWSTest() {
        if (getWebSocketManager() != null) {
            getWebSocketManager().disconnect2Instance();
            mVInputUrl += "abc";
            if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5) {
                resetState();
                refreshStoken(0, "InstanceSocket connect lost", false);
                LogUtils.d(TAG, "refresh token");
            }
        }
    }

    @Override
    public String getStreamingDomain() {
        if (!TextUtils.isEmpty(mCoTurnUrl)) {
            // "turn:host:3478" splits into three parts and gives "host". With two parts,
            // "turn:host" gives "host". With more, the first prefix and the last ":suffix" are
            // removed, so "turn:a:b:3478" gives "a:b". With no colon the result is null.
            String[] str = mCoTurnUrl.split(":");
            if (str.length == 3) {
                return str[1];
            } else if (str.length > 1) {
                return mCoTurnUrl.replace(str[0] + ":", "").replace(":" + str[str.length - 1], "");
            }
        }
        return null;
    }


    private OnLivingListener mOnLivingListener;

    private OnContronListener mOnContronListener;

    private ELivingCapabilityStatus mLivingCapabilityStatus;

    private String mEventContent;

    private boolean isDelListen;//判断删除建是否已经放开

    @Override
    public void setStreamTypeChangeListener(OnStreamTypeChangeListener onStreamTypeChangeListener) {
        mOnStreamTypeChangeListener = onStreamTypeChangeListener;
    }

    @Override
    public void changeStreamType(int apkTYPE, PlayStreamPayloadData playData) {
        if (mRequestManager != null) {
            SwitchStreamTypeData switchStreamTypeData = new SwitchStreamTypeData();
            switchStreamTypeData.mCloudId = mRequestManager.getCloudId();
            switchStreamTypeData.streamType = StreamType.RTMP;
            switchStreamTypeData.apkType = apkTYPE;
            switchStreamTypeData.playData = playData;
            switchStreamTypeData.resolutionId = playData.resolution;
            // The stream switch data, including a CloudPlayInfo synced from the current one, is
            // built before releaseNotStop runs. playData must not be null because its resolution
            // is read.
            switchStreamTypeData.cloudPlayInfo = new CloudPlayInfo();
            switchStreamTypeData.cloudPlayInfo.syncStatus(cloudPlayInfo);
            JSONObject jsonObject = getExtParam();
            switchStreamTypeData.extParam = jsonObject;
            // isChangeStreamType is true only while the player is released and the listener
            // handles the switch.
            isChangeStreamType = true;
            releaseNotStop();
            mOnStreamTypeChangeListener.onChange(switchStreamTypeData);
            isChangeStreamType = false;
        }
    }

    @Override
    public void releaseNotStop() {
        // State 5 is also the value disconnectWSTest checks to skip the token refresh, so a
        // released view does not try to reconnect.
        mPlayerState = 5;
        cancelRefreshStokenTask();
        stopRomRecord();
        disconnectWebSocket();
        cleanTimer();
        stopPlay();
        resetState();
        // The frame callback is cleared before reset, so no frames are delivered to this view
        // during or after the reset.
        mFrameDataProxy.setHmFrameCallback(null);
        mFrameDataProxy.reset();
    }

    @Override
    public void sendWsMessageRecord(byte[] byteBuffer) {
        BaseWebSocketManager.WebSocketType ws_server = BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (getWebSocketManager() != null && getWebSocketManager().isConnect(ws_server)) {
            getWebSocketManager().sendBinaryMessage(ws_server, byteBuffer);
        }
    }

    /**
     * 实例链接成功后，处理事件
     */
    private void onInstanceConnected() {
        // startGamePad is sent only when a joystick is already attached. The flag then stops the
        // key handlers from sending it again.
        if (joyStickInsert()) {
            sendMessageToInstance("startGamePad:");
            gamepadEventDetected = true;
        }
        GamePadManager.getInstance().sendStartAllGamepad(getWebSocketManager(), mAppContext);
        sendBattleGamePadStart(mBattleMode);
    }

    public boolean joyStickInsert() {
        InputManager inputManager = (InputManager) getContext().getSystemService(Context.INPUT_SERVICE);
        int[] deviceIds = inputManager.getInputDeviceIds();
        for (int i = 0; i < deviceIds.length; i++) {
            InputDevice device = inputManager.getInputDevice(deviceIds[i]);
            if (isJoystick(device)) {
                return true;
            }
        }
        return false;
    }

    public boolean isJoystick(InputDevice device) {
        if (device == null) {
            LogUtils.d(TAG, "isJoystick: InputDevice is null");
            return false;
        } else {
            LogUtils.d(TAG, "isJoystick: " + device.getName() + ", source: " + device.getSources());
            // All SOURCE_JOYSTICK bits must be present. A device with only some of them does not
            // count.
            return (device.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        }
    }

    public boolean hidDeviceInsert() {
        UsbManager manager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();

        // Returns on the first gamepad found. An empty device list gives false.
        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            LogUtils.i(TAG, String.format(Locale.US, "hidDeviceInser inserted device: %s", device.toString()));
            if (isGamePad(device)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "onKeyDown -----------: " + keyCode + ", " + event.getKeyCode()
                + "\n event: " + event.getKeyCharacterMap()
                + "\n characters: " + event.getCharacters()
                + "\n unicode: " + event.getUnicodeChar()
                + "\n source: " + event.getSource()
                + "\n string: " + event.toString()
                + "\n scan: " + event.getScanCode()
                + "\n number: " + event.getNumber());
        // In mode 4 only gamepad buttons are forwarded, as action 1 (down). Every other key is
        // left to other handlers.
        if (mCurrentInputMode == 4) {
            if (KeyEvent.isGamepadButton(keyCode)) {
                if (!gamepadEventDetected) {
                    // The flag takes the send result, so startGamePad is retried on later gamepad
                    // keys until a send succeeds. After that it is not sent again.
                    gamepadEventDetected = sendMessageToInstance("startGamePad:");
                }
                LogUtils.e(TAG, "onKeyDown -----------:KeyEvent.isGamepadButton(keyCode) " + keyCode);
                mappingProcessKey(event, 1);
            } else {
                return false;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // isDelListen is false while delete is held and becomes true again in onKeyUp.
                isDelListen = false;
            }
            if (interceptKey(keyCode))
                return false;
            int keyNo = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
            if (keyNo != 0) {
                sendKeyboardEvent("keyDown", keyNo);
            } else {
                // Keys with no PASS code (keyNo 0) are sent by their Android key name, with "1"
                // marking key down.
                sendKeyboardEvent("1", KeyEvent.keyCodeToString(event.getKeyCode()));
            }
        }
        // This always returns false, so the event is never consumed and keeps propagating after
        // being forwarded.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "onKeyUp -----------: " + keyCode);
        if (mCurrentInputMode == 4) {
            if (KeyEvent.isGamepadButton(keyCode)) {
                if (!gamepadEventDetected) {
                    gamepadEventDetected = sendMessageToInstance("startGamePad:");
                }
                LogUtils.e(TAG, "onKeyup -----------:KeyEvent.isGamepadButton(keyCode) " + keyCode);
                mappingProcessKey(event, 2);
            } else {
                return false;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                isDelListen = true;
            }
            if (interceptKey(keyCode))
                return false;
            int keyNo = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
            if (keyNo != 0) {
                sendKeyboardEvent("keyUp", keyNo);
            } else {
                // Unmapped keys are sent by name here too, with "0" marking key up.
                sendKeyboardEvent("0", KeyEvent.keyCodeToString(event.getKeyCode()));
            }
        }

        return false;

    }
}

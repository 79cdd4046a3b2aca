package com.privilin.hmcp.rtc.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.proto.GSCLIENT;
import com.privilin.hmcp.proto.ProtocolCommon;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.widgets.HmcpHideEditText;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract base for the RTC video view: decodes binary control frames from the session, turns the
 * Android soft keyboard into key and text messages for the remote side, and reports keyboard
 * height.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {

    private static final String TAG;
    private long startPlayTime;
    private boolean isDelListen;
    private OnContronListener mOnContronListener;
    private String mEventContent;


    /**
     * Frames whose business id matches none of the branches are dropped without a log. Any
     * exception, including parse errors and short frames, is only logged and never reaches the
     * caller.
     */
    private void doOnMessage(byte[] data) {
        try {

            // Bytes 10 to 13 hold the business id. With fewer than 10 bytes this throws; with 10
            // to 13 bytes the id is zero-padded.
            byte[] businessIdByte = Arrays.copyOfRange(data, 10, 14);
            // The protobuf payload starts at byte 14. With fewer than 14 bytes this throws and
            // ends in the outer catch.
            byte[] aByteRes = Arrays.copyOfRange(data, 14, data.length);
            LogUtils.i(TAG, "dataBusinessIdByte:" + Arrays.toString(businessIdByte));

            if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6350, businessIdByte)) {
                //光标更新功能
                GSCLIENT.GameCursor gameCursor = GSCLIENT.GameCursor.parseFrom(aByteRes);
                if (gameCursor != null) {
                    LogUtils.d(TAG, "GameCursor:" + gameCursor.toString());
                    if (gameCursor.getGameCursorData() != null) {
                        if (gameCursor.hasCursorPos()) {
                            ProtocolCommon.CoordinatePos cursorPos = gameCursor.getCursorPos();
                            updateX86MousePosition(cursorPos.getX(), cursorPos.getY());
                        }
                        if (gameCursor.hasShowOrHide()) {
                            updateX86MouseState(gameCursor.getShowOrHide());
                        }
                    }
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6480, businessIdByte)) {
                try {
                    // 游戏停止
                    GSCLIENT.GSNotification gsNotification = GSCLIENT.GSNotification.parseFrom(aByteRes);
                    LogUtils.d(TAG, "gsNotification:" + gsNotification + ";" + gsNotification.getType());
                    switch (gsNotification.getType()) {
                        case GAME_QUIT:
                            // 无操作权限
                            mHasOperatePermission = false;
                            String msg = getMetaInfoByKey("prompt_game_over");
                            // A new object is built for every quit, so no fields from earlier
                            // messages carry over.
                            this.object = new JSONObject();
                            this.object.put("errorMessage", msg);
                            // 载入页传递结束标志
                            this.object.put("finishByServer", true);
                            this.object.put("finishTip", msg);
                            // The UI message is sent before "status" and "errorCode" are added, so
                            // only release() receives those two fields.
                            UiMessageSend(15, this.object.toString());
                            mPlayerState = 5;
                            mCurrentState = -1;
                            this.object.put("status", 15);
                            this.object.put("errorCode", "0");
                            this.release(this.object.toString());
                            // Session time is truncated to whole seconds, e.g. 12999 ms gives 12.
                            long sessionTime = (System.currentTimeMillis() - startPlayTime) / 1000;
                            this.sendSceneStopMessage(sessionTime, "game exit");
                            break;
                        case GET_CONTROL:
                            // The permission flag is set before gamepad setup, so input arriving
                            // during registration is already allowed.
                            mHasOperatePermission = true;
                            initGamePadDevices();
                            registGamePadListener();
                            if (mOnContronListener != null) {
                                mOnContronListener.contronResult(true, "get control");
                            }
                            break;
                        // 失去操作权限
                        case LOST_CONTROL:
                            mHasOperatePermission = false;
                            if (mOnContronListener != null) {
                                mOnContronListener.contronLost();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (InvalidProtocolBufferException iPBE) {
                    LogUtils.d(TAG, iPBE.getMessage());
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_INPUT_MI_IME, businessIdByte)) {
                // IME input messages need no handling here
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64B0, businessIdByte)) {
                // GSNotice
                GSCLIENT.GSStateNotice gsStateNotice = GSCLIENT.GSStateNotice.parseFrom(aByteRes);
                LogUtils.d(TAG, "GsStateNotice = " + gsStateNotice.getType() + ";" + gsStateNotice.getValue());
                switch (gsStateNotice.getType()) {
                    case 3:
                        this.sendSceneChangedMessage(getResources().getString(R.string.privilin_hmcp_scene_x86_virtual_device_disconnect), "");
                        break;
                    case 4:
                        this.sendSceneChangedMessage(getResources().getString(R.string.privilin_hmcp_scene_x86_virtual_device_connect), "");
                        break;
                    default:
                        break;
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6090, businessIdByte)) {
                // vibrate
                handleVibrator(aByteRes);

            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6170, businessIdByte)) {
                GSCLIENT.RestNoInputTimer_R restNoInputTimerR = GSCLIENT.RestNoInputTimer_R.parseFrom(aByteRes);
                if (restNoInputTimerR != null) {
                    String content = String.format("{\"result\":%s,\"msg\":\"%s\"}", restNoInputTimerR.getResult(), restNoInputTimerR.getMsg());
                    LogUtils.d(TAG, "restNoInputTimerR:" + content);
                    CountlyUtil.recordEvent("12054", JsonUtil.toJsonString(new ReportSaasWSMessage("", "", content)));
                } else {
                    LogUtils.e(TAG, "restNoInputTimerR is null");
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64C0, businessIdByte)) {
                GSCLIENT.GameSDKData gameSDKData = GSCLIENT.GameSDKData.parseFrom(aByteRes);
                if (gameSDKData != null) {
                    LogUtils.d(TAG, "gameSDKData = " + gameSDKData.getSdkData() + "; cid = " + gameSDKData.getCid());
                    if (mListener != null) {
                        mListener.onMessage(gameSDKData.getSdkData());
                    } else {
                        LogUtils.e(TAG, " error: playerListener is empty.");
                    }
                } else {
                    LogUtils.e(TAG, " error: gameSDKData is empty.");
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            LogUtils.d(TAG, e.getMessage());
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());

        }
    }

    Paint paint;

    @Override
    public void onDraw(Canvas cans) {
        LogUtils.d(TAG, "migu draw circle stay bottom_left of background");

        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);

        paint.setStyle(Paint.Style.FILL);
        Point p = new Point();

        ConfigUtil.getScreenSize(getContext(), p);
        int w = 0;
        int h = 0;
        if (this.mOrientation == ScreenOrientation.LANDSCAPE) {
            w = p.x;
            h = p.y;
        } else {
            w = p.y;
            h = p.x;
        }
        // Integer division runs before the multiply. Landscape 1920x1080 gives 1920/1080 = 1, so x
        // = 300.
        int x = w / h * 300;
        // h / h is 1 for any nonzero h, so y is always 300.
        int y = h / h * 300;
        if (this.mOrientation == ScreenOrientation.LANDSCAPE) {
            cans.drawCircle(x, p.y / 2 + y, 1, paint);
        } else {
            cans.drawCircle(y, p.y / 2 + x, 1, paint);
        }
    }

    /**
     * 初始化判断盒子类型
     */
    private void parseBoardType(String address) {
        //解析IP port 信息
        int urlStartIndex = address.indexOf("url=");
        // The searched span runs from "url=" up to "st=", so "url=" is searched first and must
        // come before "st=". If either marker is missing, boardType is null.
        int urlEndIndex = address.indexOf("st=");
        if (urlStartIndex >= 0 && urlEndIndex >= 0) {
            String urlAddress = address.substring(urlStartIndex, urlEndIndex);
            if (TextUtils.isEmpty(urlAddress)) {
                boardType = null;
                return;
            }
            // Only the first IPv4:port pair in the span is used. The \d+ group means a match
            // always has a non-empty port.
            Pattern pattern = Pattern.compile("(\\d+\\.\\d+\\.\\d+\\.\\d+)\\:(\\d+)");
            Matcher matcher = pattern.matcher(urlAddress);
            if (matcher.find()) {
                String ip = matcher.group(1);
                String port = matcher.group(2);
                if (TextUtils.isEmpty(port)) {
                    return;
                }
                // Port 7681 selects the i_ii board string. Any other port selects iii.
                if ("7681".equals(port)) {
                    boardType = getResources().getString(R.string.privilin_hmcp_board_type_i_ii);
                } else {
                    boardType = getResources().getString(R.string.privilin_hmcp_board_type_iii);
                }
                return;
            }
        }
        // Reached when the markers or the address pattern are not found, so every failed parse
        // leaves boardType null.
        boardType = null;
    }

    /**
     * 初始化键盘
     */
    private void initIME(Context context) {
        // 将焦点放于虚化键盘 否则无法拉起键盘 source需要设置为3
        try {
            // If the context is not an Activity, the cast throws and is logged, and the hidden
            // field is still created below.
            Activity v = (Activity) getContext();
            v.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            LogUtils.e(TAG, "键盘报错:" + e.getMessage());
            e.printStackTrace();
        }
        mHideView = new HmcpHideEditText(context);
        mHideView.setTextColor(Color.TRANSPARENT);
        mHideView.setBackgroundColor(Color.TRANSPARENT);
        // Shifted 300 px left with a 200 px width, the field sits fully off screen but can still
        // take focus and receive IME input.
        mHideView.setX(-300);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 100);
        mHideView.setLayoutParams(layoutParams);

        mHideView.setFocusable(true);
        mHideView.setFocusableInTouchMode(true);
        // Stops the IME from showing its full-screen extract editor in landscape, which would
        // cover the video.
        mHideView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        mHideView.setOnHmKeyListener(new HmcpHideEditText.OnHmKeyListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Intercepted keys send nothing. Returning false in every path lets the EditText
                // handle the key normally as well.
                if (interceptKey(keyCode)) return false;
                if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // While DEL is held, the text watcher does not also send a backspace for
                        // the deleted character. This prevents a double delete.
                        BaseRtcVideoView.this.isDelListen = false; //删除键不触发
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //键盘直接发送回车
                        sendKeyboardEvent("keyDown", 13);
                        return false;
                    }
                    int pkey = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
                    if (pkey != 0) {
                        sendKeyboardEvent("keyDown", pkey);
                    } else {
                        // Keys with no mapped code are sent by name, with "1" meaning down here
                        // and "0" meaning up in onKeyUp.
                        sendKeyboardEvent("1", KeyEvent.keyCodeToString(event.getKeyCode()));
                    }
                }
                return false;

            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                if (interceptKey(keyCode)) return false;
                if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        BaseRtcVideoView.this.isDelListen = true; //删除键不触发
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //键盘直接发送回车
                        sendKeyboardEvent("keyUp", 13);
                        return false;
                    }
                    int pkey = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
                    if (pkey != 0) {
                        sendKeyboardEvent("keyUp", pkey);
                    } else {
                        sendKeyboardEvent("0", KeyEvent.keyCodeToString(event.getKeyCode()));
                    }
                }
                return false;
            }
        });

        // Ordinary characters reach the remote side through text changes, not key events. Only DEL
        // and Enter go through the key listener.
        mHideView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e(TAG, "键盘 EditText监听 onTextChanged:" + s + "; start:" + start + "; before:" + before + "; count:" + count);
                // A positive value means text grew. For example, start=0, before=1, count=2 (the
                // IME replaces "a" with "ab") gives 1.
                int offcount = count - before;
                try {
                    if (offcount > 0) { // 新增字符
                        // Only the part past the replaced span is sent. In the example above this
                        // is subSequence(1, 2), which is "b".
                        CharSequence keyForIme = s.subSequence(before + start, start + count);
                        LogUtils.i(TAG, "键盘 新增文字：" + keyForIme);
                        if (TextUtils.equals(keyForIme, "\n")) {
                            LogUtils.i(TAG, "键盘 新增回车");
                            sendKeyboardEvent("keyDown", 13);
                            sendKeyboardEvent("keyUp", 13);
                        } else {
                            if (getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
                                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, "textIM:" + keyForIme);
                            }
                        }
                    }

                    // One backspace is sent per shrinking change, however many characters went
                    // away. Without the isDelListen check, clearing the buffer would also send a
                    // backspace.
                    if (offcount < 0 && isDelListen && InputMethodUtil.isShowInput()) { // 字符减少，发送删除键
                        LogUtils.i(TAG, "键盘监听文字减少，发送删除键");
                        sendKeyboardEvent("keyDown", 8);
                        sendKeyboardEvent("keyUp", 8);
                    }

                } catch (Exception e) {
                    LogUtils.e(TAG, "键盘文本监听错误 数组可能越界");
                    e.printStackTrace();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mHideView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.e(TAG, "键盘onKey onEditorAction:" + "actionId:" + actionId);
                // A non-null event comes from a hardware key that the key listener already
                // handled. A null event is the IME action button, which is turned into an Enter
                // press and consumed.
                if (event != null) {
                    LogUtils.e(TAG, "键盘onKey onEditorAction:" + event.getKeyCode());
                    return false;
                } else {
                    sendKeyboardEvent("keyDown", 13);
                    sendKeyboardEvent("keyUp", 13);
                    return true;
                }
            }
        });


        addView(mHideView);

        if (BaseConstants.ANDROID_TYPE == 8) {
            mHideView.setVisibility(GONE);
        }
    }

    private void initKeyboardListener() {

        InputMethodUtil.setKeyBoardListener(new InputMethodUtil.HmKeyBoardListener() {
            // 监听返回键盘状态
            @Override
            public boolean onKeyBoardShow(int height) {
                // Before the first measurement, the visible area defaults to the full screen size.
                mShowHeight = mShowHeight == 0 ? screenHeight : mShowHeight;
                mShowWidth = mShowWidth == 0 ? screenWidth : mShowWidth;
                LogUtils.i(TAG, "<==开启键盘状态 高度: " + height + ";screenHeight: " + screenHeight + ";mShowHeight: " + mShowHeight + ";screenWidth: " + screenWidth + ";mShowWidth: " + mShowWidth);
                // A change equal to the screen's side difference is taken as a rotation, not a
                // keyboard. For 1920x1080, a height of 840 is ignored.
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }
                if (getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {

                    // 高度转换比率
                    float ratio = 0.5F;
                    int curH = 0;
                    int curW = 0;
                    // If orientation is neither landscape nor portrait, curW stays 0 and the ratio
                    // stays 0.5.
                    int orientation = mAppContext.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        curH = Math.min(screenHeight, screenWidth);
                        curW = Math.min(mShowHeight, mShowWidth);
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        curH = Math.max(screenHeight, screenWidth);
                        curW = Math.max(mShowHeight, mShowWidth);
                    }

                    // 上下补黑边
                    int offset = (curH - curW) / 2;
                    if (curW != 0) {
                        // Example: curH 1080, curW 1000 gives offset 40. A keyboard height of 540
                        // then gives (540-40)/1000 = 0.5.
                        ratio = (float) (height - offset) / (float) curW;
                    }

                    // Any result outside 0..1 falls back to half the video height.
                    if (ratio > 1 || ratio < 0) {
                        ratio = 0.5F;
                    }
                    // Locale.US keeps a '.' decimal separator. %f gives six decimals, e.g.
                    // "IME:KBH:0.500000".
                    mEventContent = String.format(Locale.US, "IME:KBH:%f", ratio);
                    LogUtils.i(TAG, "弹出键盘-键盘高度覆盖视频 百分比:" + mEventContent);

                    getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, mEventContent);
                }
                return true;
            }

            @Override
            public boolean onKeyBoardHide(int height) {
                LogUtils.i(TAG, "<==隐藏键盘状态 高度:" + height);
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                if (getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
                    getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, "IME:StopIM");
                }
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);

                // 隐藏键盘时取消视频旋转
                if (mOrientation != mOrientationOrigin) {
                    // 切回原视频方向
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    setScreenOrientationForKeyboard(mOrientationOrigin);
                }

                // Listening is turned off while the buffer is cleared, so the shrinking text does
                // not send backspaces to the remote side.
                isDelListen = false;
                mHideView.getText().clear();
                isDelListen = true;
                return true;
            }

            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }
        });
    }

}

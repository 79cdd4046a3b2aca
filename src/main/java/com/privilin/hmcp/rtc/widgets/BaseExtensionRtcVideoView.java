/*
 * Extends the RTC video view with two behaviours. It intercepts a game-exit command in incoming
 * messages and turns it into a UI status, and it reads the SEI switch from the special bundle
 * before handing the bundle to battle handling. Any message that is not that exit command,
 * including one that fails to parse, still reaches the base handler.
 */
package com.privilin.hmcp.rtc.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.CooperatorConstants;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

public abstract class BaseExtensionRtcVideoView extends BaseRtcVideoView {
    private static final String TAG = "BaseExtensionRtcVideoView";

    /**
     * Operation code in a type-2 message payload that ends the game instead of going to the base
     * handler.
     */
    public static final int OPERATION_GAME_EXIT = 56; // 游戏退出指令

    public BaseExtensionRtcVideoView(Context context) {
        super(context);
    }

    public BaseExtensionRtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExtensionRtcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Example: {"type":2,"payload":"{\"operation\":56}"} records the event, sends
        // STATUS_GAME_EXIT to the UI and returns. A missing payload or a non-numeric operation
        // throws; the exception is logged below and the message falls through to super.
        try {
            Message msg = JSON.parseObject(message, Message.class);
            LogUtils.e(TAG, "handleMessage: " + message);
            if (msg.type == 2) {
                JSONObject jsonObject = JSON.parseObject(msg.payload);
                if (jsonObject.containsKey("operation")) {
                    int operation = jsonObject.getInteger("operation");
                    if (operation == OPERATION_GAME_EXIT) {
                        LogUtils.e(TAG, "GAME_EXIT operation " + operation + " & : " + message);
                        CountlyUtil.recordEvent("13316");
                        UiMessageSend(CooperatorConstants.STATUS_GAME_EXIT, "");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getLocalizedMessage());
        }

        super.handleMessage(message);
    }

    /**
     * 设置流的sei信息监听
     */
    @Override
    public void setSeiListener(ISeiListener seiListener) {
        this.mSeiListener = seiListener;
    }

    @Override
    public void handleSpecialBundle(Bundle params) {
        if (params == null) {
            return;
        }

        // A missing key reads as 0, and the two clamps below force any value into 0 or 1, so 5
        // becomes 1 and -3 becomes 0.
        mSeiDataSwitch = params.getInt("sei", 0);
        LogUtils.d(TAG, "sei data-> app sei: " + mSeiDataSwitch);
        mSeiDataSwitch = Math.max(mSeiDataSwitch, 0);
        mSeiDataSwitch = Math.min(mSeiDataSwitch, 1);
        LogUtils.d(TAG, "sei data-> app sei after check: " + mSeiDataSwitch);

        // Called only after the SEI switch has been set from this same bundle.
        handleBattle(params);
    }

}

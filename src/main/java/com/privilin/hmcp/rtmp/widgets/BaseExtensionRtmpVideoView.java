/*
 * RTMP counterpart of the RTC extension view. It turns a type-2 message with the game-exit
 * operation into a UI status callback and lets every other message, including unparsable ones,
 * reach the base handler. For the special bundle it forces the SEI switch off for RTMP streams
 * before battle handling.
 */
package com.privilin.hmcp.rtmp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.CooperatorConstants;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

public abstract class BaseExtensionRtmpVideoView extends BaseRtmpVideoView {
    private static final String TAG = "BaseExtensionRtmpVideoView";

    /**
     * Payload operation code that is consumed here rather than passed on to the base handler.
     */
    public static final int OPERATION_GAME_EXIT = 56; // 游戏退出指令

    public BaseExtensionRtmpVideoView(Context context) {
        super(context);
    }

    public BaseExtensionRtmpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExtensionRtmpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A null payload or a non-integer operation throws inside this block; the exception is
        // logged and the message still goes to super.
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
                        // The RTMP base takes a prepared callback payload, so the status is
                        // wrapped with getCallbackData first.
                        UiMessageSend(getCallbackData(CooperatorConstants.STATUS_GAME_EXIT, ""));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getLocalizedMessage());
        }

        super.handleMessage(message);
    }

    @Override
    public void handleSpecialBundle(Bundle params) {
        if (params == null) {
            return;
        }

        // RTMP 流不支持 sei，强制关闭
        String streamType = params.getString("streamType", "RTMP");
        if ("RTMP".equals(streamType)) {
            params.putInt("sei", 0);
        }

        handleBattle(params);
    }
}

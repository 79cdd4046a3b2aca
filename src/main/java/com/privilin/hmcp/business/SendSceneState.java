package com.privilin.hmcp.business;

import android.content.Context;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.R;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.CountlyUtil;

/**
 * 把播放过程中的场景变化告诉接入方：{"sceneId":..,"extraInfo":..}，键名取自字符串资源
 */
public class SendSceneState {
    public static final String SCENE_NEED_WAIT = "needWait";
    public static final String SCENE_START_WAIT = "startWait";
    public static final String SCENE_FIRST_FRAME = "firstFrameArrival";
    public static final String SCENE_START_PLAYING_TITLES = "startPlayingTitles";
    public static final String SCENE_EXCHANGE_CONTROL = "exchangeControl";
    public static final String SCENE_NETWORK_CUTS = "networkCuts";
    public static final String SCENE_SYS_NOTIFY = "hmSysConfigNotify";

    private static void send(Context context, HmcpPlayerListener listener, String sceneId, String extraInfo) {
        CountlyUtil.recordEvent("13505", sceneId);
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        if (context != null) {
            json.put(context.getString(R.string.privilin_hmcp_scene_id), sceneId);
            json.put(context.getString(R.string.privilin_hmcp_scene_extra_info), extraInfo);
        } else {
            json.put("sceneId", sceneId);
            json.put("extraInfo", extraInfo);
        }
        listener.onSceneChanged(json.toJSONString());
    }

    /**
     * 进入排队
     */
    public static void needWait(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_NEED_WAIT, null);
    }

    /**
     * 开始等待（间隔时间）
     */
    public static void startWait(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_START_WAIT, null);
    }

    public static void firstFrameArrival(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_FIRST_FRAME, null);
    }

    public static void startPlayingTitles(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_START_PLAYING_TITLES, null);
    }

    public static void exchangeControlSuccess(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_EXCHANGE_CONTROL, "success");
    }

    public static void exchangeControlFail(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_EXCHANGE_CONTROL, "fail");
    }

    public static void exchangeControlRestoreSuccess(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_EXCHANGE_CONTROL, "restoreSuccess");
    }

    public static void exchangeControlRestoreFail(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_EXCHANGE_CONTROL, "restoreFail");
    }

    public static void exchangeControlOtherFail(Context context, HmcpPlayerListener listener) {
        send(context, listener, SCENE_EXCHANGE_CONTROL, "otherFail");
    }

    public static void networkCuts(HmcpPlayerListener listener, NetWorkState state) {
        send(null, listener, SCENE_NETWORK_CUTS, state.name());
    }

    public static void hmSysConfigNotify(Context context, HmcpPlayerListener listener, String status, String socketType) {
        send(context, listener, SCENE_SYS_NOTIFY, socketType + ":" + status);
    }
}

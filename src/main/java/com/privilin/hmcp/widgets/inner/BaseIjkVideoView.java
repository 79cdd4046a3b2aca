/*
 * Abstract FrameLayout base for inner video views. It holds the contexts, battle state, UI and
 * player listeners, and request and message managers that subclasses use, and it declares the
 * messaging, playback and websocket hooks they must implement. A few hooks have empty defaults for
 * subclasses to override. Its concrete helpers pull a link out of share JSON and report a scene
 * change both to analytics and to whichever of the two listeners is set.
 */
package com.privilin.hmcp.widgets.inner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BattleMode;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.widgets.IHmcpVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：云操作接口
 * 是否是抽象类：是
 */
public abstract class BaseIjkVideoView extends FrameLayout implements IHmcpVideoView {
    protected Context mContext;
    protected Context mAppContext;
    /**
     * Created eagerly, so subclasses can read player and battle from it as soon as the view is
     * constructed.
     */
    protected BattleMode mBattleMode = new BattleMode();
    protected HmcpUIListener uiListener;
    protected HmcpPlayerListener mListener;

    protected HmcpRequest mRequestManager;
    protected IMessage mMessageManager;
    protected IWsMessage mWsMessageManager;

    /**
     * The native dpad value given by the client; it only has meaning when userConfigNativeDpadGame
     * is true.
     */
    protected boolean nativeDpadGame;
    /**
     * True only when the client's launch bundle contained a nativeDpadGame entry, as set in
     * CooperatorAbsIjkVideoView.
     */
    protected boolean userConfigNativeDpadGame;

    public BaseIjkVideoView(@NonNull Context context) {
        super(context);
        mContext = context;
        // The application context is kept apart from mContext, which may be an activity context.
        mAppContext = context.getApplicationContext();
    }

    public BaseIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAppContext = context.getApplicationContext();
    }

    public BaseIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAppContext = context.getApplicationContext();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        mAppContext = context.getApplicationContext();
    }

    public abstract void UiMessageSend(int code, String message);

    public abstract void UiMessageSend(String message);

    public abstract void sendWsMessageRecord(byte[] wsData);

    public abstract void onInputMessageWsServer(String minCommand);

    public abstract void internalPlayPreparation(int type, PlayStreamPayloadData playStreamPayloadData);

    public abstract String currentStatusInfo();

    public abstract String getCallbackData(int errorType, String message);

    public abstract IWebSocket getWebSocketManager();

    public abstract void setSupportLiving(int supportLiving);

    public void setExtParam(String extParam) {
    }

    public String getExtParam() {
        return JsonUtil.toJsonString(null);
    }

    /**
     * Empty default; CooperatorAbsIjkVideoView overrides it and calls this first.
     */
    public void handleSaasResponse(int actionType, String errorInfo) {
    }

    public void cleanTimerNoAccess() {

    }

    /**
     * 解析分享数据中的链接
     */
    public String parseShare(String shareCode) {
        JSONObject jsonObject = null;
        String link = null;

        try {
            // Invalid JSON is caught and gives null. If "link" is absent, optString gives an empty
            // string. For example, {"link":"x"} returns "x".
            jsonObject = new JSONObject(shareCode);
            link = jsonObject.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return link;
    }

    /**
     * 发送场景发生变化的消息
     */
    public void sendSceneChangedMessage(String sceneId, String sceneExtraInfo) {
        // 上报场景发生变化的事件
        CountlyUtil.recordEvent("13505", sceneId);
        // One JSON object is built, and the same text goes to both listeners.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // The keys come from string resources, so changing those resources changes the field names
        // that listeners receive.
        jsonObject.put(getContext().getString(R.string.privilin_hmcp_scene_id), sceneId);
        jsonObject.put(getContext().getString(R.string.privilin_hmcp_scene_extra_info), sceneExtraInfo);
        // Each listener is optional; if both are set, both are notified.
        if (null != uiListener) {
            uiListener.onSceneChanged(jsonObject.toJSONString());
        }
        if (null != mListener) {
            mListener.onSceneChanged(jsonObject.toJSONString());
        }
    }

}

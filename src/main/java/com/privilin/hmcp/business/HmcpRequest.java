package com.privilin.hmcp.business;

import android.os.Bundle;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.RequestPreCheck;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnApplySlotListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnGetContronResultListener;
import com.privilin.hmcp.listeners.OnGetSwitchStreamTypeResultListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnReleaseSlotListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频视图向云服务发出的请求（播放、排队、控制权、直播、槽位……）；HmcpRequestManager 实现
 */
public abstract class HmcpRequest implements RequestConstant {
    /**
     * 云服务已停止（stopCloudService 之后为 true，新的播放请求清除）
     */
    public boolean isStopPlay;

    /**
     * 播放请求：bundle 含 appName、cToken、orientation、playTime 等
     */
    public abstract void requestData(Bundle bundle);

    public abstract void setHmcpSaasRequestListener(HmcpRequestManager.OnHmcpSaasRequestListener listener);

    public abstract void setHmcpPlayerListener(HmcpPlayerListener listener);

    public abstract void resetListeners();

    public abstract void setUserInfo(UserInfo userInfo);

    public abstract void setExtraData(IntentExtraData extraData);

    public abstract void setConfigInfo(String configInfo);

    public abstract void setResolutionID(String resolutionID);

    public abstract void setmPlayTime(int playTime);

    public abstract void setIsAhead(boolean isAhead);

    public abstract String getCloudId();

    public abstract String getAccessKeyId();

    public abstract void getCloudService(int type, int isReconnect);

    public abstract void getReCloudServiceRequestV2();

    public abstract boolean isGetCloudServiceRequestV2Requesting();

    public abstract void stopCloudService();

    public abstract void connect2Access(int type, boolean isReconnect);

    public abstract void dis2Access();

    public abstract void isAllowConnect2Access(boolean allow);

    public abstract List<String> getAccessURList();

    public abstract void setAccessReconnectURL(String url);

    public abstract void switchResolution(String resolutionId, int reason);

    public abstract RequestPreCheck preCheck(int opType);

    public abstract void updateGameUID(Bundle extras, OnUpdataGameUIDListener listener);

    public abstract void updateInstanceTimeRequest(String cloudId, int renewSecond, int renewChoice, OnUpdateInstanceTimeListener listener);

    public abstract void requestStartLiving(String cid, String liveParam, String platType, OnLivingListener listener);

    public abstract void requestStopLiving(String cid, String code, OnLivingListener listener);

    public abstract void requestPinCode(String cid, OnContronListener listener);

    public abstract void requestContron(String cid, String time, String levelId, boolean isTest,
                                        OnContronListener listener, OnGetContronResultListener resultListener);

    public abstract void queryX86ControlInfo(String cid, OnContronListener listener);

    public abstract void requestX86ControlDistribute(String cid, List<ControlInfo> grantUsers, OnContronListener listener);

    public abstract void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener);

    public abstract void getJoinBattle(boolean hasIpV6, InternalJoinBattle joinBattle, OnJoinBattleListener listener);

    public abstract void relaunchGame(OnRelaunchGameListener listener);

    public abstract void getSwitchStreamTypeRequest(StreamType streamType, int switchCode, OnSwitchStreamTypeListener listener,
                                                    OnGetSwitchStreamTypeResultListener resultListener);

    public abstract void applySlotRequest(boolean isMaster, int gamepadType, String clientId, OnApplySlotListener listener);

    public abstract void releaseSlotRequest(int gamepadType, int slotIndex, String clientId, OnReleaseSlotListener listener);

    public abstract boolean getTransferOpen();

    public abstract boolean isInTvRtcBlackList();

    public abstract int getReportFrameDelayInterval();

    public abstract void setStartNetData(String name, String url, long startTime);

    public abstract void setResultNetData(String name, String result, String msg, long startTime);

    public abstract ArrayList<String> getNetText();

    public abstract void clearNetText();
}

package com.privilin.hmcp.beans;

import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.WebSocketManager;

/**
 * 一次云游戏播放各阶段是否成功；toStatusCode 把它们连成一串 0/1 状态码
 */
public class CloudPlayInfo {
    public boolean isGetCloudServiceSuccess;
    public boolean isGetOperationFiveSuccess;
    public boolean isGetStreamUrlSuccess;
    public boolean isMatchStreamType;
    public boolean isSignalConnectSuccess;
    public boolean isReceiveOffer;
    public boolean isSendAnswer;
    public boolean isReceiveCandidate;
    public boolean isSendCandidate;
    public boolean isWebrtcConnectSuccess;
    public boolean isWebrtcConnectFailed;
    public boolean isWebrtcConnectTimeout;
    public boolean isVideoConnectSuccess;
    public boolean isAudioConnectSuccess;
    public boolean isTurnOnVideoSuccess;
    public int pingCount;
    public int pongCount;
    public String reportStatusCode;

    private boolean enabled = true;
    private WebSocketManager webSocketManager;

    public void setWebSocketManager(WebSocketManager webSocketManager) {
        this.webSocketManager = webSocketManager;
    }

    /**
     * 停止记录：之后的 reset 不再清空，状态码保持当前值
     */
    public void disable() {
        reportStatusCode = toStatusCode();
        enabled = false;
    }

    public void reset() {
        if (!enabled) {
            return;
        }
        isGetCloudServiceSuccess = false;
        isGetOperationFiveSuccess = false;
        isGetStreamUrlSuccess = false;
        isMatchStreamType = false;
        isSignalConnectSuccess = false;
        isReceiveOffer = false;
        isSendAnswer = false;
        isReceiveCandidate = false;
        isSendCandidate = false;
        isWebrtcConnectSuccess = false;
        isWebrtcConnectFailed = false;
        isWebrtcConnectTimeout = false;
        isVideoConnectSuccess = false;
        isAudioConnectSuccess = false;
        isTurnOnVideoSuccess = false;
        pingCount = 0;
        pongCount = 0;
        reportStatusCode = null;
    }

    public void syncStatus(CloudPlayInfo other) {
        if (other == null) {
            return;
        }
        isGetCloudServiceSuccess = other.isGetCloudServiceSuccess;
        isGetOperationFiveSuccess = other.isGetOperationFiveSuccess;
        isGetStreamUrlSuccess = other.isGetStreamUrlSuccess;
        isMatchStreamType = other.isMatchStreamType;
        isSignalConnectSuccess = other.isSignalConnectSuccess;
        isReceiveOffer = other.isReceiveOffer;
        isSendAnswer = other.isSendAnswer;
        isReceiveCandidate = other.isReceiveCandidate;
        isSendCandidate = other.isSendCandidate;
        isWebrtcConnectSuccess = other.isWebrtcConnectSuccess;
        isWebrtcConnectFailed = other.isWebrtcConnectFailed;
        isWebrtcConnectTimeout = other.isWebrtcConnectTimeout;
        isVideoConnectSuccess = other.isVideoConnectSuccess;
        isAudioConnectSuccess = other.isAudioConnectSuccess;
        isTurnOnVideoSuccess = other.isTurnOnVideoSuccess;
        pingCount = other.pingCount;
        pongCount = other.pongCount;
    }

    /**
     * 有 ping 发出时，收到的 pong 不少于 ping 减一才算正常；有 websocket 管理时以其心跳状态为准
     */
    public boolean isPingPongNormal() {
        if (webSocketManager != null) {
            return webSocketManager.isHearBeatNormal(BaseWebSocketManager.WebSocketType.TYPE_ACCESS);
        }
        return pingCount == 0 || pongCount >= pingCount - 1;
    }

    public String toStatusCode() {
        if (!enabled && reportStatusCode != null) {
            return reportStatusCode;
        }
        boolean[] steps = {isGetCloudServiceSuccess, isGetOperationFiveSuccess, isGetStreamUrlSuccess, isMatchStreamType,
                isSignalConnectSuccess, isReceiveOffer, isSendAnswer, isReceiveCandidate, isSendCandidate,
                isWebrtcConnectSuccess, isWebrtcConnectFailed, isWebrtcConnectTimeout, isVideoConnectSuccess,
                isAudioConnectSuccess, isTurnOnVideoSuccess, isPingPongNormal()};
        StringBuilder sb = new StringBuilder();
        for (boolean step : steps) {
            sb.append(step ? '1' : '0');
        }
        return sb.toString();
    }
}

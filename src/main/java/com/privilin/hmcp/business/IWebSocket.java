package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.WebSocketConfig;
import com.privilin.hmcp.business.BaseWebSocketManager.SimpleAccessConnectionHandler;
import com.privilin.hmcp.business.BaseWebSocketManager.SimpleInstanceConnectionHandler;
import com.privilin.hmcp.business.BaseWebSocketManager.SimpleTransmissionConnectionHandler;
import com.privilin.hmcp.business.BaseWebSocketManager.WebSocketType;
import com.privilin.hmcp.listeners.WebSocketObserver;

/**
 * The websockets of a play session (access, instance, instance ws server, upload, download,
 * transfer), as BaseWebSocketManager implements them.
 */
public interface IWebSocket {
    void connect2Access(String accessUrl, SimpleAccessConnectionHandler connectionHandler);

    void connect2Instance(String instanceUrl, SimpleInstanceConnectionHandler connectionHandler);

    void connect2InstanceWsServer(String instanceUrl, SimpleInstanceConnectionHandler connectionHandler);

    void connect2Upload(String uploadUrl, SimpleTransmissionConnectionHandler uploadHandler);

    void connect2Download(String downloadUrl, SimpleTransmissionConnectionHandler downloadHandler);

    void connect2Transfer(String transferUrl, TransferHelper transferHelper);

    void sendTextMessage(WebSocketType socketType, String message);

    void sendTextMessage(WebSocketType socketType, String message, boolean resetLastUserOperationTimestamp);

    void sendBinaryMessage(WebSocketType socketType, byte[] message);

    void disconnect();

    void disconnect2Access();

    void disconnect2Instance();

    void disconnect2InstanceWsServer();

    void disconnect2Upload();

    void disconnect2Download();

    void disconnect2Transfer();

    boolean isConnect(WebSocketType socketType);

    void setPingIntervalAndDelayTime(int interval, int pingDelay, int traceDelay);

    void setConfig(WebSocketConfig config);

    void setPing2Interval(String intervalConfig);

    long getLastUserOperationTimestamp();

    void setLastUserOperationTimestamp(long lastUserOperationTimestamp);

    void addObserver(WebSocketType type, WebSocketObserver observer);

    void removeObserver(WebSocketType type, WebSocketObserver observer);

    void cleanObserver();

    boolean isHearBeatNormal(WebSocketType socketType);
}

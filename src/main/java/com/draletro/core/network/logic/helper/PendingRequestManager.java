/*
 * Keeps the requests sent on one channel that still await a reply, and settles each one either by
 * a matching response or by a timeout. Callers add a request with addRequest and send it through
 * the subclass's send. dispatchResponse matches a parsed reply to it, while checkTimeouts, run by
 * the callback that scheduleTimeoutCheck registers, resends stale requests and expires old ones.
 * Both paths remove the request from the map before calling its listener, and only the caller
 * whose removal succeeds calls it, so a request gets onResponse or onTimeout but not both.
 */
package com.draletro.core.network.logic.helper;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutConfig;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.network.api.NetworkApi;
import com.draletro.core.network.api.RequestPacket;
import com.draletro.core.network.callback.ResponseListener;

import java.util.concurrent.ConcurrentHashMap;

public abstract class PendingRequestManager {
    /**
     * 待回复的包列表
     */
    private ConcurrentHashMap<RequestPacket, RequestPacket> pendingRequests = new ConcurrentHashMap<>();

    private String logTag = "pkgManager";

    NetworkApi.Channel connection;

    public PendingRequestManager(NetworkApi.Channel connection) {
        this.connection = connection;
        // Built from the connection's string form, so log lines and timeoutKey differ per channel.
        logTag = this.connection + "_pkgManager";
    }

    public RequestPacket findRequest(String requestID, int responseCmdID) {
        ConcurrentHashMap<RequestPacket, RequestPacket> list = pendingRequests;
        for (RequestPacket request : list.values()) {
            // requestID must not be null. A non-empty id matches by id only. An empty id instead
            // picks the first pending request whose rspCmdId equals the response command: "" with
            // cmdType 6 returns a request with rspCmdId 6.
            if (requestID.length() > 0 && request.requestId.equals(requestID)) {
                return request;
            } else if (requestID.length() == 0) {
                if (request.rspCmdId == responseCmdID) {
                    return request;
                }
            }
        }
        return null;
    }

    public abstract void send(RequestPacket request);

    public boolean dispatchResponse(MessageParser2.ParsedMessage parsedMessage) {

        RequestPacket request = findRequest(parsedMessage.requestId, parsedMessage.cmdType);
        // Proceeds only if this call removed the request, so a concurrent checkTimeouts cannot
        // also settle it.
        if (request != null && pendingRequests.remove(request) != null) {
            request.rspCmdId = parsedMessage.cmdType;
            request.finishTime = System.currentTimeMillis();

            VIULogger.water(3, logTag, "onMessage dispatch message,rsp CmdID:" + parsedMessage.cmdType + ",reqID:" + parsedMessage.requestId + ",detalMS=" + request.responseDelayMs());

            ResponseListener listener = request.listener;
            if (listener != null) {
                // The request has already been removed from the map before the listener runs.
                listener.onResponse(request.rspCmdId, parsedMessage.payload, request);
            }
            pendingRequests.remove(request);
            return true;
        } else {
            VIULogger.water(6, logTag, "onMessage but not find rsp cmdID:" + parsedMessage.cmdType + ",reqID:" + parsedMessage.requestId);
            return false;
        }
    }

    public String timeoutKey() {
        return TimeoutConfig.buildKey(getClass().getName() + logTag);
    }

    /**
     * Registers checkTimeouts under timeoutKey, and destroy removes it by the same key.
     */
    public void scheduleTimeoutCheck() {
        TimeoutManager.getInstance()
            .addTimeout(timeoutKey(), 1000L, -1, new TimeoutCallback() {
                @Override
                public void onTimeout(String key, long elapsedMs) {
                    PendingRequestManager.this.checkTimeouts();
                }
            });
    }

    /**
     * Does not send. A reply that arrives before the request is added finds no match, and
     * dispatchResponse returns false for it.
     */
    public void addRequest(RequestPacket request) {
        pendingRequests.put(request, request);
    }

    public void onConnect2() {
        for (RequestPacket request : pendingRequests.values()) {
            VIULogger.water(8, logTag, "onConnect() ,try send again,cmdID:" + request.cmdId + ",reqID:" + request.requestId);
            // Resetting lastSendTime keeps checkTimeouts from resending at once. createTime is
            // unchanged, so the deadline stays the same.
            request.lastSendTime = System.currentTimeMillis();
            send(request);
        }
    }

    public void removeByListener(ResponseListener responseListener) {
        for (RequestPacket request : pendingRequests.values()) {
            if (request != null && request.listener == responseListener) {
                VIULogger.water(3, logTag, "remove cmdID:" + request.cmdId + ",reqID:" + request.requestId);
                pendingRequests.remove(request);
            }
        }
    }

    public void checkTimeouts() {
        long now = System.currentTimeMillis();
        for (RequestPacket request : pendingRequests.values()) {
            // Measured from createTime, so resends never extend the deadline.
            long detal = now - request.createTime;
            int timeout = request.timeoutMs;
            if (detal >= timeout) {
                request.finishTime = System.currentTimeMillis();
                VIULogger.water(8, logTag, "final timeout, dispatch timeout,reqID=" + request.requestId + ",reqCmdID=" + request.cmdId + ",detalMS=" +  request.elapsedMs());
                ResponseListener listener = request.listener;
                if (pendingRequests.remove(request) != null && listener != null) {
                    listener.onTimeout(request);
                }
                continue;
            }
            // If timeoutMs were 12000 and resendTimes 3, a resend would come once 4000 ms had
            // passed since the last send.
            detal = now - request.lastSendTime;
            // resend at most every timeout / resendTimes, and never more often than every 3 seconds
            if (detal >= timeout / NetworkApi.resendTimes && detal >= 3000L && request.resendEnabled) {
                VIULogger.water(8, logTag, "timeout, try send again,cmdID:" + request.cmdId + "detalMS=" + detal);
                request.lastSendTime = System.currentTimeMillis();
                send(request);
            }
        }
    }

    /**
     * Drops the requests without calling any listener, and unlike destroy it leaves the timeout
     * check scheduled.
     */
    public void removeAll2() {
        VIULogger.water(8, logTag, "removeAll()");
        pendingRequests.clear();
    }

    public void destroy() {
        pendingRequests.clear();
        TimeoutManager.getInstance().removeTimeout(timeoutKey());
    }
}

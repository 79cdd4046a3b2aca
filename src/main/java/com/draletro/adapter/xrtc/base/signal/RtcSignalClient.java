/*
 * Runs the WebRTC offer, answer and ICE candidate exchange over an OkHttpSocket, building and
 * parsing JSON messages keyed by a uid made from DataCenter2 app and device data. connect opens
 * the socket and registers this object as its callback. On open, a callee sends a join message,
 * and both roles notify SignalEvents. Incoming messages addressed to this uid become
 * onRemoteDescription or onRemoteIceCandidate calls. Close, failure and disconnectFromRoom drop
 * the socket reference, so the next connect builds a new socket.
 */
package com.draletro.adapter.xrtc.base.signal;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.adapter.xrtc.base.util.RtcLog;
import com.draletro.adapter.xrtc.net_checker.ReachableChecker;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.StreamConfig2;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.SdpPreferErrorEvent;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Negotiates signaling with the remote peer. Using WebSocket
 * for communication.
 */
public class RtcSignalClient implements SignalSocket.SignalCallback {
    private static final String TAG = "VRTCSignalClient";

    private static final String KEY_UID = "uid";
    private static final String KEY_JOIN = "join";
    private static final String KEY_A_SESSION_ID = "aSessionId";
    private static final String KEY_V_SESSION_ID = "vSessionId";
    private static final String KEY_C_SESSION_ID = "cSessionId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DISABLE_ENCRYPTION = "disableEncryption";
    private static final String KEY_HEVC = "clientSupportHevc";
    private static final String KEY_OFFER = "offer";
    private static final String KEY_ANSWER = "answer";
    private static final String KEY_CANDIDATE = "candidate";
    private static final String KEY_PEER = "peer";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SDP = "sdp";
    private static final String KEY_SDP_MID = "sdpMid";
    private static final String KEY_SDP_MLINE_INDEX = "sdpMLineIndex";
    private static final String KEY_EVENT = "event";

    private SignalEvents events; // Callback interface for messages delivered on signaling channel.
    /**
     * Decides whether onConnected sends a join message and how sendIceCandidate fills the uid and
     * peer keys.
     */
    private boolean isCaller;
    /**
     * Non-null only between connect and a close, failure or disconnectFromRoom; every send path
     * and onMessage checks it first.
     */
    private SignalSocket socket;
    /* 可用性检测 */
    private ReachableChecker netChecker;
    /**
     * callee: isCaller is false
     */
    public RtcSignalClient(boolean isCaller, SignalEvents events) {
        this.isCaller = isCaller;
        this.events = events;
        // Used only in onFailure, to probe the host and port held in device data.
        this.netChecker = ReachableChecker.Builder.newBuilder()
                .setTag("signal wss")
                .setReporter(AppReportCode.CODE_SIGNAL_WSS_NET_CHECK)
                .build();
    }

    /**
     * Convenience method for pushing a JSON key/value pair in an object.
     * @param obj The object we will be putting the key/value pair into.
     * @param key The JSON key.
     * @param value The JSON value.
     */
    private static void putJson(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            // Any JSONException from put is rethrown unchecked, so the message builders need no
            // try blocks.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onConnected() {
        RtcLog.debug(TAG, "RTCWebSocket connected");
        ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_CONNECT_SUCCESS,
                "RTC wss onConnected..");

        if (!isCaller) {
            JSONObject join = new JSONObject();
            putJson(join, KEY_UID, buildUid());
            // The join value here is the string "{}", not a nested object; sendOffer instead nests
            // an object holding the offer.
            putJson(join, KEY_JOIN, new JSONObject().toString());

            putJson(join, KEY_A_SESSION_ID, DataCenter2.getInstance().getDeviceData().getConfigAddress());
            putJson(join, KEY_V_SESSION_ID, DataCenter2.getInstance().getDeviceData().getConfigToken());
            putJson(join, KEY_C_SESSION_ID, DataCenter2.getInstance().getDeviceData().getServerAddress());
            putJson(join, KEY_TOKEN, "");
            putJson(join, KEY_DISABLE_ENCRYPTION, AdapterContract.isDisableEncryption());

            //h.265终端能力标识
            putJson(join, KEY_HEVC, DataCenter2.getInstance().getDeviceData().h265Enabled ? 1 : 0);

            RtcLog.info(TAG, "join： " + join.toString());
            if (socket != null) {
                socket.send(join.toString());
            }
        }
        if (events != null) {
            events.onConnectedToRoom(isCaller);
        }
        // Connect stages advance from webrtc_signal_connect in connect, to webrtc_consult here, to
        // webrtc_p2p_connect once a local candidate is sent.
        DataCenter2.getInstance().getInputData().setConnectStage(StreamConfig2.ConnectStage.webrtc_consult);
    }

    @Override
    public void onMessage(String data) {
        try {
            // Messages arriving after the socket reference was cleared are ignored.
            if (socket == null) {
                RtcLog.debug(TAG, "VRTCSignalClient onMessage, RTC WSS may be disconnected. this is invalid");
                return;
            }
            /**
             * 不是发给自己的直接丢掉
             */
            JSONObject obj = new JSONObject(data);
            // A message without a uid key yields "" from optString and is dropped; matching
            // ignores case.
            if(!buildUid().equalsIgnoreCase(obj.optString(KEY_UID))) {
                return;
            }

            // Only the first key found, in the order offer, answer, candidate, event, is handled.
            // A missing sdp makes getString throw, which ends in the catch below, so no event
            // fires.
            if (obj.has(KEY_OFFER)) {
                JSONObject offerObj = obj.optJSONObject(KEY_OFFER);
                String fromUid = obj.optString(KEY_PEER);
                String type = offerObj.optString(KEY_TYPE);
                String description = offerObj.getString(KEY_SDP);
                ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_SDP_EXCHANGE,
                        "PeerConnection receive offer SDP");
                if (events != null) {
                    events.onRemoteDescription(fromUid,description,type);
                }
            } else if (obj.has(KEY_ANSWER)) {
                JSONObject answerObj = obj.optJSONObject(KEY_ANSWER);
                String fromUid = obj.optString(KEY_PEER);
                String type = answerObj.optString(KEY_TYPE);
                String description = answerObj.getString(KEY_SDP);
                ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_SDP_EXCHANGE,
                        "PeerConnection receive answer SDP");
                if (events != null) {
                    events.onRemoteDescription(fromUid, description, type);
                }
            } else if (obj.has(KEY_CANDIDATE)) {
                JSONObject candidateObj = obj.optJSONObject(KEY_CANDIDATE);
                String fromUid = obj.optString(KEY_PEER);

                String id = candidateObj.optString(KEY_SDP_MID);
                String description = candidateObj.optString(KEY_CANDIDATE);
                // optInt gives 0 when sdpMLineIndex is absent, so such a candidate is reported for
                // the first m-line.
                int label = candidateObj.optInt(KEY_SDP_MLINE_INDEX);
                ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_SDP_EXCHANGE,
                        "PeerConnection receive IceCandidate");
                if (events != null) {
                    events.onRemoteIceCandidate(fromUid, id,label, description);
                }
            } else if (obj.has(KEY_EVENT)) {
                RtcLog.info(TAG, "onMessage Event： " + obj.toString());
            }
        } catch (JSONException e) {
            // Malformed JSON ends here: the stack trace is printed and no callback fires.
            e.printStackTrace();
        }
    }

    /**
     * Send Ice candidate to the other participant.
     */
    public void sendIceCandidate(String uid, String id,
                                 int label, String candidate) {
        JSONObject json = new JSONObject();
        putJson(json, KEY_SDP_MLINE_INDEX, label);
        putJson(json, KEY_SDP_MID, id);
        putJson(json, KEY_CANDIDATE, candidate);

        JSONObject join = new JSONObject();
        putJson(join, KEY_CANDIDATE, json);
        // A caller puts the remote uid under uid and sends no peer. A callee puts its own buildUid
        // under uid and the remote uid under peer, e.g.
        // {"candidate":{...},"uid":own,"peer":"p1","token":""}.
        if(isCaller) {
            putJson(join, KEY_UID, uid);
        } else {
            putJson(join, KEY_UID, buildUid());
            putJson(join, KEY_PEER, uid);
        }
        putJson(join, KEY_TOKEN, "");
        String messageAll = join.toString();

        RtcLog.info(TAG, "sendLocalIceCandidate: " + messageAll);
        if (socket != null) {
            socket.send(messageAll);
        }

        ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_SDP_EXCHANGE, "send Local Ice: " + messageAll);
        DataCenter2.getInstance().getInputData().setConnectStage(StreamConfig2.ConnectStage.webrtc_p2p_connect);
    }

    public void sendAnswer(String fromUid, String description, String type) {
        JSONObject answer = new JSONObject();
        JSONObject join = new JSONObject();
        putJson(answer, KEY_SDP, description);
        putJson(answer, KEY_TYPE, type);
        putJson(join, KEY_ANSWER, answer);
        // The answer carries this client's uid, with the offering uid under peer and sdp and type
        // nested under answer.
        putJson(join, KEY_UID, buildUid());
        putJson(join, KEY_PEER, fromUid);
        putJson(join, KEY_TOKEN, "");
        String messageAll = join.toString();

        if (socket != null) {
            socket.send(messageAll);
        }
        ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_SDP_EXCHANGE, "send Local answer SDP: " + messageAll);
    }

    /**
     * Connects to the signaling server at the given URL.
     */
    public void connect(URI url) {
        RtcLog.debug(TAG, "webrtc wss start connect, url->"+url);
        VIULogger.d("ReachableChecker", "webrtc wss start connect, url->" + url);
        DataCenter2.getInstance().getInputData().setConnectStage(StreamConfig2.ConnectStage.webrtc_signal_connect);
        ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_CONNECT_START, "URL-> " + url);
        // A null url is reported through onChannelError instead of creating a socket. When a
        // socket already exists, only the stage, report and log steps above take effect.
        if (url != null) {
            if (socket == null) {
                socket = new OkHttpSocket(url);
                socket.setListener(this);
                socket.connect();
            }
        } else {
            if (events != null) {
                events.onChannelError("url is null");
            }
        }
    }

    @Override
    public void onClose() {
        RtcLog.debug(TAG, "onClose..");
        if (events != null) {
            events.onChannelClose();
        }
        // Clearing after the callback lets a later connect create a fresh socket.
        socket = null;
    }

    @Override
    public void onFailure(String errorMsg) {
        DataCenter deviceData = DataCenter2.getInstance().getDeviceData();
        // Probes the device's LsHostIp and media port so the failure report can be paired with a
        // reachability result.
        if (deviceData != null && netChecker != null) {
            netChecker.check(deviceData.getLsHostIp(),
                    deviceData.getMediaPort());
        }
        ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_CONNECT_FAIL,
                "RTC wss connect fail" + ", errorMsg: " + errorMsg);
        if (events != null) {
            // Listeners get an empty description; the failure detail goes only into the report.
            events.onChannelError("");
        }
        socket = null;
    }

    public void sendOffer(String peerId, String description, String type) {
        JSONObject join = new JSONObject();
        // The offer's uid is the given peerId and no peer key is added; the result looks like
        // {"uid":peerId,...,"join":{"offer":{"sdp":...,"type":...}}}.
        putJson(join, KEY_UID, peerId);
        putJson(join, KEY_A_SESSION_ID, DataCenter2.getInstance().getDeviceData().getConfigAddress());
        putJson(join, KEY_V_SESSION_ID, DataCenter2.getInstance().getDeviceData().getConfigToken());
        putJson(join, KEY_C_SESSION_ID, DataCenter2.getInstance().getDeviceData().getServerAddress());
        putJson(join, KEY_TOKEN, "");
        putJson(join, KEY_DISABLE_ENCRYPTION, AdapterContract.isDisableEncryption());
        //h.265终端能力标识
        putJson(join, KEY_HEVC, DataCenter2.getInstance().getDeviceData().h265Enabled ? 1 : 0);

        boolean isDemoDebug = DataCenter2.getInstance().getStreamData().getDebugMode() == 1;
        VIULogger.water(3, "VRTCSignalClient", "sendOfferSdp isDemoDebug: " + isDemoDebug);
        // With h265Enabled true, an SDP lacking "H265" counts as an error; with it false, an SDP
        // lacking "H264" does. A null description never counts. Either error or debug mode 1 posts
        // SdpPreferErrorEvent and sends no offer.
        boolean isSdpError = description != null && ((!description.contains("H265") && DataCenter2.getInstance().getDeviceData().h265Enabled)
                || (!description.contains("H264") && !DataCenter2.getInstance().getDeviceData().h265Enabled));

        if (isDemoDebug || isSdpError) {
            VIULogger.water(9, "VRTCSignalClient",
                    "sendOfferSdp error: send onSdpPreferErrorEvent");
            EventBusHelper.getInstance().post(new SdpPreferErrorEvent());
            ReportQueue.getInstance().postReport(
                    AppReportCode.CODE_RTC_SDP_PREFER_ERROR_CHANGE_STREAM_TYPE,
                    "sendOfferSdp error");
            return;
        }

        JSONObject offer = new JSONObject();
        JSONObject offerJoin = new JSONObject();
        putJson(offer, KEY_SDP, description);
        putJson(offer, KEY_TYPE, type);
        putJson(offerJoin, KEY_OFFER, offer);
        putJson(join, KEY_JOIN, offerJoin);
        String messageAll = join.toString();
        if (socket != null) {
            socket.send(join.toString());
        }
        ReportQueue.getInstance().postReport(AppReportCode.CODE_RTC_WSS_SDP_EXCHANGE, "send Local offer SDP: " + messageAll);
    }

    public void disconnectFromRoom() {
        RtcLog.debug(TAG, "disconnectFromRoom");
        if (socket != null) {
            // Detaching first keeps the close raised by this disconnect from reaching onClose, so
            // onChannelClose does not fire for a local disconnect.
            socket.setListener(null);
            socket.disconnect();
            socket = null;
        }
    }

    public String buildUid() {
        // For uuid "u1", config address "a", token "t" and server "s", the result is "u1_a_t_s"; a
        // null part shows as "null".
        return DataCenter2.getInstance().getAppData().uuid
                + "_" + DataCenter2.getInstance().getDeviceData().getConfigAddress()
                + "_" + DataCenter2.getInstance().getDeviceData().getConfigToken()
                + "_" + DataCenter2.getInstance().getDeviceData().getServerAddress();
    }

    /** What the signalling channel delivers to the RTC engine. */
    public interface SignalEvents {
        /**
         * Fired on every socket open, with this client's role.
         */
        void onConnectedToRoom(boolean isCaller);

        void onRemoteDescription(String fromUid, String description, String type);

        void onRemoteIceCandidate(String fromUid, String id, int label, String candidate);

        /**
         * Receives "url is null" from connect or "" from onFailure.
         */
        void onChannelError(String description);

        /**
         * Fired when the socket reports a close while this client is still its listener.
         */
        void onChannelClose();
    }
}

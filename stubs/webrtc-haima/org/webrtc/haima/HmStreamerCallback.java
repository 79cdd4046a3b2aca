// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

import org.json.JSONObject;
import org.webrtc.haima.enums.RtcErrorType;

/**
 * Connection events of the RTC stream.
 */
public interface HmStreamerCallback {
    void onConnected();

    void onConnectFailed(String reason);

    void onDisconnect(String reason);

    void onCreateAnswer();

    void onRtcError(String message);

    void onError(RtcErrorType rtcErrorType, String errorString, Object object);

    void onMessage(byte[] data);

    void onSwitchToRtmpStreaming();

    void onCatchExceptionMsg(String exception, boolean isSigningFinishFlag);

    void onDelayInfoNeedSend(HmFrameDelayInfo hmFrameDelayInfo);

    void onCurrentIpAddress(JSONObject object);

    void onRemoteVideoEncodeAdaptation(String codecName, int fps, int width, int height);

    void onX86InputOpen();

    void onX86InputClose();

    void onX86InputPong(String pong, long lastLocalTime);
}

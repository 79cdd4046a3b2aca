// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

/**
 * Frame statistics of the running stream.
 */
public class HmFrameDelayInfo {
    public float videoFps;
    public float frameRateDecode;
    public float frameRateOutput;
    public int netDelay;
    public int decodeDelay;
    public int renderDelay;
    public int bitRate;
    public int packetsLost;
    public String codecName = "H264";
    public String codecImplementationName = "stand-in";

    public String getCodecName() {
        return codecName;
    }

    public String getCodecImplementationName() {
        return codecImplementationName;
    }

    @Override
    public String toString() {
        return "HmFrameDelayInfo{fps=" + videoFps + ", net=" + netDelay + ", decode=" + decodeDelay + ", render=" + renderDelay + '}';
    }
}

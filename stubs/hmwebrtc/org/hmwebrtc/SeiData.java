// Stand-in for the vendor WebRTC build's org.hmwebrtc: timing data a frame carries in its SEI.
package org.hmwebrtc;

public class SeiData {
    public long frameId;
    public long preEncoderTimestamp;
    public long encodedTimestamp;
    public long preDecoderTimestamp;
    public long decodedTimestamp;
}

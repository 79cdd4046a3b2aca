// Stand-in for the vendor WebRTC build's org.hmwebrtc (not served by any registry): a target
// that the RTC adapter draws decoded frames into.
package org.hmwebrtc;

public interface VideoSink {
}

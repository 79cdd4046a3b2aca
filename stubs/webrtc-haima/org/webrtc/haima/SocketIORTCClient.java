// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

/**
 * Options of the signal connection.
 */
public class SocketIORTCClient {
    public static class HmSocketIOOptions {
        public int timeout;
        public int reconnectionDelayMax;
        public int reconnectionAttempts;
        public boolean dnsIPV4Priority;
    }
}

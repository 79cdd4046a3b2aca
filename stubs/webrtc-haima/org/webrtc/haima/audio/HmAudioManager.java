// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.audio;

/**
 * Microphone upload; this stand-in records nothing and only tracks whether recording is on.
 */
public class HmAudioManager {
    private static final HmAudioManager INSTANCE = new HmAudioManager();
    private boolean mRecording;

    public static HmAudioManager getInstance() {
        return INSTANCE;
    }

    public void startRecord() {
        mRecording = true;
    }
}

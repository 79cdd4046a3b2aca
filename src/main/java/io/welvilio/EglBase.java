package io.welvilio;

/** The EGL context holder; WebRTC's (org.webrtc.EglBase), whose Context type the decoders share. */
public interface EglBase extends org.webrtc.EglBase {
}

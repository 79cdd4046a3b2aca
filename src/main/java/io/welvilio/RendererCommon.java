package io.welvilio;

/** WebRTC's renderer helpers (ScalingType, RendererEvents, GlDrawer) under this package's name. */
public class RendererCommon extends org.webrtc.RendererCommon {
}

package com.quavino.gaming.hex;

import org.webrtcncg.AudioSource;
import org.webrtcncg.AudioTrack;
import org.webrtcncg.PeerConnection;
import org.webrtcncg.PeerConnectionFactory;

/** The media objects of one WebRTC setup, handed over to be released together. */
final class MediaResources {
    final CameraDevice camera;
    final AudioTrack track;
    final AudioSource source;
    final PeerConnection peerConnection;
    final PeerConnectionFactory factory;

    MediaResources(CameraDevice camera, AudioTrack track, AudioSource source, PeerConnection peerConnection,
                   PeerConnectionFactory factory) {
        this.camera = camera;
        this.track = track;
        this.source = source;
        this.peerConnection = peerConnection;
        this.factory = factory;
    }
}

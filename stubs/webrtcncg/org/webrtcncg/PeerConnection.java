// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-process peer connection: it writes and reads SDP text, walks the signaling and ICE states
 * in order and offers one host candidate. No media flows: while connected, a remote video track gets a
 * plain frame (a size, no pixels) every 50 ms, as a stream's decoder hands frames on.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum AdapterType { UNKNOWN, ETHERNET, WIFI, CELLULAR, VPN, LOOPBACK }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        /** iceServers */
        public List<IceServer> b;
        /** bundlePolicy */
        public BundlePolicy c = BundlePolicy.BALANCED;
        /** rtcpMuxPolicy */
        public RtcpMuxPolicy e = RtcpMuxPolicy.REQUIRE;
        /** tcpCandidatePolicy */
        public TcpCandidatePolicy f = TcpCandidatePolicy.ENABLED;
        /** keyType */
        public KeyType l = KeyType.ECDSA;
        /** continualGatheringPolicy */
        public ContinualGatheringPolicy m = ContinualGatheringPolicy.GATHER_ONCE;
        /** enableCpuOveruseDetection */
        public boolean D = true;
        /** networkPreference */
        public AdapterType H = AdapterType.UNKNOWN;
        /** sdpSemantics */
        public SdpSemantics I = SdpSemantics.PLAN_B;
        /** screen rotation hint */
        public int Q;

        public RTCConfiguration(List<IceServer> iceServers) { this.b = iceServers; }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private final List<DataChannel> channels = new ArrayList<>();
    private SessionDescription local;
    private SessionDescription remote;
    private SignalingState signaling = SignalingState.STABLE;
    private IceConnectionState ice = IceConnectionState.NEW;
    private MediaStream remoteStream;
    private Integer[] bitrates;
    private java.util.Timer frames;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    private static String sdp(SessionDescription.Type type, boolean audio, boolean video, boolean data) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- ").append(System.nanoTime())
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        if (audio) {
            sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n");
        }
        if (video) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96 100\r\na=rtpmap:96 H264/90000\r\na=rtcp-fb:96 nack\r\n"
                    + "a=rtpmap:100 H265/90000\r\na=rtcp-fb:100 nack\r\n");
        }
        if (data) {
            sb.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
        }
        sb.append("a=ice-ufrag:").append(Long.toHexString(System.nanoTime() & 0xffffff)).append("\r\n");
        sb.append("a=setup:").append(type == SessionDescription.Type.OFFER ? "actpass" : "active").append("\r\n");
        return sb.toString();
    }

    private static boolean wants(MediaConstraints c, String key) {
        if (c != null) {
            for (MediaConstraints.KeyValuePair p : c.a) {
                if (p.a.equals(key)) {
                    return "true".equals(p.b);
                }
            }
        }
        return false;
    }

    private boolean hasTrack(Class<?> type) {
        for (MediaStreamTrack t : localTracks) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    private void signal(SignalingState s) {
        signaling = s;
        observer.onSignalingChange(s);
    }

    private void iceState(IceConnectionState s) {
        ice = s;
        observer.onIceConnectionChange(s);
    }

    /** createOffer */
    public void b(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signaling == SignalingState.CLOSED) {
            sdpObserver.onCreateFailure("closed");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                sdp(SessionDescription.Type.OFFER, wants(constraints, "OfferToReceiveAudio") || hasTrack(AudioTrack.class),
                        wants(constraints, "OfferToReceiveVideo") || hasTrack(VideoTrack.class), !channels.isEmpty())));
    }

    /** createAnswer: needs a remote offer */
    public void a(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remote == null || remote.a != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer");
            return;
        }
        String offer = remote.b;
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                sdp(SessionDescription.Type.ANSWER, offer.contains("m=audio"), offer.contains("m=video"),
                        offer.contains("m=application"))));
    }

    /** setLocalDescription */
    public void a(SdpObserver sdpObserver, SessionDescription description) {
        if (signaling == SignalingState.CLOSED) {
            sdpObserver.onSetFailure("closed");
            return;
        }
        local = description;
        signal(description.a == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        connectIfReady();
    }

    /** setRemoteDescription */
    public void b(SdpObserver sdpObserver, SessionDescription description) {
        if (signaling == SignalingState.CLOSED) {
            sdpObserver.onSetFailure("closed");
            return;
        }
        if (!description.b.startsWith("v=0")) {
            sdpObserver.onSetFailure("SessionDescription is NULL or malformed");
            return;
        }
        remote = description;
        signal(description.a == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        connectIfReady();
    }

    private void connectIfReady() {
        if (local == null || remote == null || ice != IceConnectionState.NEW) {
            return;
        }
        iceState(IceConnectionState.CHECKING);
        iceState(IceConnectionState.CONNECTED);
        remoteStream = new MediaStream();
        if (remote.b.contains("m=audio")) {
            remoteStream.a.add(new AudioTrack());
        }
        if (remote.b.contains("m=video")) {
            remoteStream.b.add(new VideoTrack());
        }
        observer.onAddStream(remoteStream);
        if (!remoteStream.b.isEmpty()) {
            final VideoTrack track = remoteStream.b.get(0);
            frames = new java.util.Timer("webrtcncg-frames", true);
            frames.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    track.deliver(new VideoFrame(new PlainBuffer(1280, 720), 0, System.nanoTime()));
                }
            }, 0, 50);
        }
        for (DataChannel channel : channels) {
            channel.setState(DataChannel.State.OPEN);
        }
    }

    /** createDataChannel */
    public DataChannel a(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        channels.add(channel);
        return channel;
    }

    /** addTrack */
    public boolean a(MediaStreamTrack track, List<String> streamIds) {
        if (track == null) {
            return false;
        }
        localTracks.add(track);
        return true;
    }

    /** setBitrate: min, start, max */
    public boolean a(Integer min, Integer current, Integer max) {
        bitrates = new Integer[]{min, current, max};
        return true;
    }

    /** getStats: no media flows, so the report list is empty */
    public boolean a(StatsObserver statsObserver, MediaStreamTrack track) {
        statsObserver.onComplete(new StatsReport[0]);
        return true;
    }

    /** close */
    public void a() {
        if (signaling == SignalingState.CLOSED) {
            return;
        }
        for (DataChannel channel : channels) {
            channel.setState(DataChannel.State.CLOSED);
        }
        if (frames != null) {
            frames.cancel();
            frames = null;
        }
        if (remoteStream != null) {
            observer.onRemoveStream(remoteStream);
            remoteStream = null;
        }
        iceState(IceConnectionState.CLOSED);
        signal(SignalingState.CLOSED);
    }

    /** dispose */
    public void b() {
        a();
        localTracks.clear();
        channels.clear();
    }

    private static final class PlainBuffer implements VideoFrame.Buffer {
        private final int width;
        private final int height;

        PlainBuffer(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() { return width; }

        @Override
        public int getHeight() { return height; }

        @Override
        public void release() { }
    }
}

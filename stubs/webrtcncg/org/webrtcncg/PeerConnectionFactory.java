// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import android.content.Context;

import org.webrtcncg.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    private static volatile InitializationOptions initialized;

    public static class InitializationOptions {
        public final Context context;
        public final String fieldTrials;
        public final boolean enableInternalTracer;
        public final Loggable loggable;
        public final Logging.Severity loggableSeverity;
        public final NativeLibraryLoader nativeLibraryLoader;

        private InitializationOptions(Builder b) {
            context = b.context;
            fieldTrials = b.fieldTrials;
            enableInternalTracer = b.tracer;
            loggable = b.loggable;
            loggableSeverity = b.severity;
            nativeLibraryLoader = b.loader;
        }

        /** builder */
        public static Builder a(Context context) { return new Builder(context); }

        public static class Builder {
            private final Context context;
            private String fieldTrials = "";
            private boolean tracer;
            private Loggable loggable;
            private Logging.Severity severity;
            private NativeLibraryLoader loader;

            Builder(Context context) { this.context = context; }

            /** setFieldTrials */
            public Builder a(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            /** setEnableInternalTracer */
            public Builder a(boolean enable) {
                this.tracer = enable;
                return this;
            }

            /** setInjectableLogger */
            public Builder a(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.severity = severity;
                return this;
            }

            /** setNativeLibraryLoader */
            public Builder a(NativeLibraryLoader loader) {
                this.loader = loader;
                return this;
            }

            /** createInitializationOptions */
            public InitializationOptions a() { return new InitializationOptions(this); }
        }
    }

    public static class Options {
        /** networkIgnoreMask */
        public int a;
        /** sdpSemantics */
        public PeerConnection.SdpSemantics b;
    }

    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory encoderFactory;
        private VideoDecoderFactory decoderFactory;

        /** setOptions */
        public Builder a(Options options) {
            this.options = options;
            return this;
        }

        /** setAudioDeviceModule */
        public Builder a(AudioDeviceModule module) {
            this.audioDeviceModule = module;
            return this;
        }

        /** setVideoEncoderFactory */
        public Builder a(VideoEncoderFactory factory) {
            this.encoderFactory = factory;
            return this;
        }

        /** setVideoDecoderFactory */
        public Builder a(VideoDecoderFactory factory) {
            this.decoderFactory = factory;
            return this;
        }

        /** createPeerConnectionFactory: needs initialize() first */
        public PeerConnectionFactory a() {
            if (initialized == null) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            }
            return new PeerConnectionFactory(options == null ? new Options() : options);
        }
    }

    public final Options options;
    private boolean disposed;

    private PeerConnectionFactory(Options options) { this.options = options; }

    /** initialize */
    public static void a(InitializationOptions options) { initialized = options; }

    /** builder */
    public static Builder b() { return new Builder(); }

    /** createPeerConnection */
    public PeerConnection a(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return disposed ? null : new PeerConnection(config, observer);
    }

    /** createAudioSource */
    public AudioSource a(MediaConstraints constraints) { return new AudioSource(); }

    /** createAudioTrack */
    public AudioTrack a(String id, AudioSource source) { return new AudioTrack(); }

    /** createVideoSource */
    public VideoSource a(boolean isScreencast) { return new VideoSource(); }

    /** createVideoTrack */
    public VideoTrack a(String id, VideoSource source) { return new VideoTrack(); }

    /** dispose */
    public void e() { disposed = true; }
}

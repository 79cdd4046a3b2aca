// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg.audio;

import android.content.Context;

/** Keeps the mute flags; no audio device is opened. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        /** onWebRtcAudioTrackInitError */
        void a(String errorMessage);

        /** onWebRtcAudioTrackStartError */
        void a(AudioTrackStartErrorCode errorCode, String errorMessage);

        /** onWebRtcAudioTrackError */
        void b(String errorMessage);
    }

    public static class Builder {
        final Context context;
        boolean hwAec;
        boolean hwNs;
        boolean stereoIn;
        boolean stereoOut;
        boolean lowLatency;
        int audioSource;
        AudioRecordErrorCallback recordErrors;
        AudioTrackErrorCallback trackErrors;

        Builder(Context context) { this.context = context; }

        /** setUseHardwareAcousticEchoCanceler */
        public Builder a(boolean v) {
            hwAec = v;
            return this;
        }

        /** setUseHardwareNoiseSuppressor */
        public Builder b(boolean v) {
            hwNs = v;
            return this;
        }

        /** setUseLowLatency */
        public Builder c(boolean v) {
            lowLatency = v;
            return this;
        }

        /** setUseStereoInput */
        public Builder d(boolean v) {
            stereoIn = v;
            return this;
        }

        /** setUseStereoOutput */
        public Builder e(boolean v) {
            stereoOut = v;
            return this;
        }

        /** setAudioSource */
        public Builder a(int source) {
            audioSource = source;
            return this;
        }

        public Builder a(AudioRecordErrorCallback callback) {
            recordErrors = callback;
            return this;
        }

        public Builder a(AudioTrackErrorCallback callback) {
            trackErrors = callback;
            return this;
        }

        /** createAudioDeviceModule */
        public JavaAudioDeviceModule a() { return new JavaAudioDeviceModule(this); }
    }

    public final Builder settings;
    public boolean microphoneMute;
    public boolean speakerMute;
    public boolean recordEnabled = true;
    public boolean released;

    private JavaAudioDeviceModule(Builder b) { settings = b; }

    /** builder */
    public static Builder a(Context context) { return new Builder(context); }

    @Override public void a(boolean mute) { microphoneMute = mute; }

    @Override public void b(boolean mute) { speakerMute = mute; }

    @Override public void c(boolean enabled) { recordEnabled = enabled; }

    @Override public void release() { released = true; }
}

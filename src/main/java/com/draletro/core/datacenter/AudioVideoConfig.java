/*
 * Holds the audio and video parameters of a stream session and derives a channel mask and a packet
 * duration from them. Instances come only from the nested Builder, whose with* methods write
 * fields through the static setters. withAudioSource also picks the codec type and audio profile
 * that go with the chosen source. Fields the builder does not touch keep their initial values,
 * such as a frame size of 1024 and two channels.
 */
package com.draletro.core.datacenter;

public class AudioVideoConfig {

    private int bitrate;
    private boolean enableVideo;
    private int audioSource;
    private int bufferSize;
    /**
     * Field initializers are the only defaults: a bare new Builder().build() yields frameSize
     * 1024, two channels, audio on, codec type 2 and profile 3, with video off and every other
     * number 0.
     */
    private int frameSize = 1024;
    private int channelCount = 2;
    private boolean enableAudio = true;
    private int sampleMode;
    private boolean logEnabled = false;
    private int codecType = 2;
    private int audioProfile = 3;

    /**
     * Private, so code outside this class cannot create an instance and must go through the
     * Builder.
     */
    private AudioVideoConfig() {

    }

    /**
     * Each static setter writes one field of the given instance and returns the value it wrote;
     * the Builder uses them to fill its config.
     */
    public static int setCodecType(AudioVideoConfig audioVideoConfig, int codecType) {
        audioVideoConfig.codecType = codecType;
        return codecType;
    }

    public static int setSampleMode(AudioVideoConfig audioVideoConfig, int sampleMode) {
        audioVideoConfig.sampleMode = sampleMode;
        return sampleMode;
    }

    public static int setAudioProfile(AudioVideoConfig audioVideoConfig, int audioProfile) {
        audioVideoConfig.audioProfile = audioProfile;
        return audioProfile;
    }

    public static boolean setEnableAudio(AudioVideoConfig audioVideoConfig, boolean enableAudio) {
        audioVideoConfig.enableAudio = enableAudio;
        return enableAudio;
    }

    public static boolean setEnableVideo(AudioVideoConfig audioVideoConfig, boolean enableVideo) {
        audioVideoConfig.enableVideo = enableVideo;
        return enableVideo;
    }

    public static int setBufferSize(AudioVideoConfig audioVideoConfig, int bufferSize) {
        audioVideoConfig.bufferSize = bufferSize;
        return bufferSize;
    }

    public static int setBitrate(AudioVideoConfig audioVideoConfig, int bitrate) {
        audioVideoConfig.bitrate = bitrate;
        return bitrate;
    }

    public static int setAudioSource(AudioVideoConfig audioVideoConfig, int audioSource) {
        audioVideoConfig.audioSource = audioSource;
        return audioSource;
    }

    public static int setFrameSize(AudioVideoConfig audioVideoConfig, int frameSize) {
        audioVideoConfig.frameSize = frameSize;
        return frameSize;
    }

    public static int setChannelCount(AudioVideoConfig audioVideoConfig, int channelCount) {
        audioVideoConfig.channelCount = channelCount;
        return channelCount;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /** The sample rate (Hz) the audio is requested in. */
    public int getSampleRate() {
        return sampleMode;
    }

    /** One bit per channel: 0x3 for stereo. */
    public int getChannelMask() {
        // With the default two channels this is (1 << 2) - 1 = 3; one channel gives 1, and a count
        // of 0 gives 0.
        return (1 << channelCount) - 1;
    }

    /** Length of one audio packet in ms: frameSize samples at the sample rate; 0 without a rate. */
    public int getPacketDuration() {
        // Integer division truncates: 1024 samples at 48000 gives 1024000 / 48000 = 21, not 21.33.
        // A zero or negative rate returns 0 instead of dividing.
        return sampleMode > 0 ? frameSize * 1000 / sampleMode : 0;
    }

    public static class Builder {

        /**
         * One config per builder: build returns this same object rather than a copy, so later
         * with* calls on the builder still change a config that was already built.
         */
        private AudioVideoConfig config = new AudioVideoConfig();

        public Builder withSampleMode(int audioSampleMode) {
            AudioVideoConfig.setSampleMode(config, audioSampleMode);
            return this;
        }

        public Builder withAudioEnabled(boolean enableAudio) {
            AudioVideoConfig.setEnableAudio(config, enableAudio);
            return this;
        }

        public Builder withVideoEnabled(boolean enableVideo) {
            AudioVideoConfig.setEnableVideo(config, enableVideo);
            return this;
        }

        public Builder withAudioSource(int audioSource) {
            // 根据音频源选择编码类型和音频配置，只支持0和1
            switch (audioSource) {
                // Source 0 restores the same codec type and profile the fields start with.
                case 0:
                    AudioVideoConfig.setCodecType(config, 2);
                    AudioVideoConfig.setAudioProfile(config, 3);
                    break;
                case 1:
                    AudioVideoConfig.setCodecType(config, 6);
                    AudioVideoConfig.setAudioProfile(config, 0xfc);
                    break;
                // The throw comes before setAudioSource, so an unsupported source leaves the codec
                // type, profile and audioSource as they were.
                default:
                    throw new IllegalArgumentException("Invalid audio configuration");
            }

            AudioVideoConfig.setAudioSource(config, audioSource);
            return this;
        }

        public Builder withBufferSize(int bufferSize) {
            AudioVideoConfig.setBufferSize(config, bufferSize);
            return this;
        }

        public Builder withFrameSize(int frameSize) {
            AudioVideoConfig.setFrameSize(config, frameSize);
            return this;
        }

        public Builder withBitrate(int bitrate) {
            AudioVideoConfig.setBitrate(config, bitrate);
            return this;
        }

        public Builder withChannelCount(int channelCount) {
            AudioVideoConfig.setChannelCount(config, channelCount);
            return this;
        }

        public AudioVideoConfig build() {
            return config;
        }
    }
}

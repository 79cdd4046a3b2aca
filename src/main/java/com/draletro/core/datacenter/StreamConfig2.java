/*
 * Holds the settings and live figures of one stream session: the requested frame rate and quality
 * with the fps and resolution derived from them, screen and cutout sizes, retry and timing values,
 * the audio config, video-quality info read from the server and running statistics. init
 * re-derives fps and resolution from frameRate and qualityLevel and stamps the start time. It also
 * sets the engine and protocol version strings and creates a fresh 128-bit AES key and random
 * session id. The data-scene setters also push the scene code to VRtcContext, and most setters log
 * the new value.
 */
package com.draletro.core.datacenter;

import com.draletro.core.api.EScreenMode;
import com.draletro.core.common.log.VIULogger;
import com.draletro.play.api.ColorSpace;
import com.draletro.play.api.EDataScene;
import com.draletro.play.api.PlayBitRate;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.api.PlayQualityLevel;

import io.welvilio.VRtcContext;

import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class StreamConfig2 {

    /**
     * The defaults agree with each other: F30 and P720 are what fpsSetting 30 and 1280x720 are
     * derived from, so the fields match before init runs.
     */
    public StreamConfig2(){
        frameRate = PlayFrameRate.F30;
        qualityLevel = PlayQualityLevel.P720;
        bitRateLevel = 1;
        orientation = PlayOrientation.LANDSCAPE;
        hasCallSetOrientation = false;
        fpsSetting = 30;
        width = 1280;
        height = 720;
        enableStreamHdr = true;
        fullScreen = false;
        screenMode = EScreenMode.FIX;
        reconnectCount = 0;
        videoCodec = ColorSpace.VIDEO_CS_DEFAULT;
        videoDataScene = EDataScene.DATA_SCENE_NONE;
        audioDataScene = EDataScene.DATA_SCENE_NONE;
        // The builder's defaults: 2 channels, audio on, codec type 2.
        audioConfig = new AudioVideoConfig.Builder().build();
    }
    public PlayFrameRate frameRate;
    public PlayQualityLevel qualityLevel;
    /**
     * Holds either a PlayBitRate ordinal from setBitRate or a raw number from setBitRateLevel;
     * getEffectiveBitrate falls back to it while bitrateKbps is 0.
     */
    public int bitRateLevel;
    public PlayOrientation orientation;
    public boolean hasCallSetOrientation;
    public int fpsSetting;
    public int width;
    public int height;
    public int bitrateKbps;
    public boolean enableStreamHdr;
    public boolean fullScreen;
    private int reconnectCount;
    public float sensitivity;
    public float sensitivityX;
    public float sensitivityY;
    public EScreenMode screenMode;
    public int sessionId;
    /**
     * A new key on each init; null if the platform has no AES key generator.
     */
    public SecretKey aesKey;
    public int paddingLeft;
    public int safeAreaTop;
    public int vqLevel;
    public int vqHeight;
    public int vqFps;
    public int vqBitrate;
    private long startTimeMillis;
    public ColorSpace videoCodec;
    public int  cutoutWidth;
    public int  cutoutHeight;
    private EDataScene audioDataScene;
    private EDataScene videoDataScene;
    public int  maxRetry;
    public int  reconnectInterval;
    public int  statusCode;
    public String engineVersion;
    public String protocolVersion;
    private ConnectStage connectStage;
    public int    networkType;
    public int  maxBitrate;
    public int    timeoutMs;
    public AudioVideoConfig audioConfig;
    public int  pingInterval;
    public int    heartbeatInterval;
    public int  sampleCount;
    // Size of the decoded video as it arrives (the stream may differ from the requested resolution).
    public int videoWidth;
    public int videoHeight;
    // A view aspect the app asked for instead of the stream resolution (0 = none).
    public int customWidth;
    public int customHeight;
    // The device screen the stream is shown on.
    public int screenWidth;
    public int screenHeight;
    public boolean needFullScreen;
    // Input state reported by the stream server (debug bridge shows it).
    public int inputState;
    // Statistics of the running stream: bits/s, ms, percent, frame counts, download speed.
    public int bandwidth;
    public int rtt;
    public int jitter;
    public int lossRate;
    public int rtpLossRank;
    public int videoLossRank;
    public int framesReceived;
    public int framesDecoded;
    public int speedKbps;

    /**
     * Width, height and orientation are not reset, so they keep their last values until
     * setQualityLevel or init runs again.
     */
    public void resetDefaults() {
        frameRate = PlayFrameRate.F30;
        qualityLevel = PlayQualityLevel.P720;
        bitRateLevel = 1;
        fpsSetting = 30;
        hasCallSetOrientation = false;
    }

    private int computeWidth(int height) {
        // 16:9 width by integer division: 720 gives 1280 and 1440 gives 2560. Height 480 is mapped
        // to 848 instead of the 853 that 480 * 16 / 9 yields.
        return height == 480 ? 848 : height * 16 / 9;
    }

    public void setFpsSetting(int fps) {
        VIULogger.water(9, "DataCenter", "API-> setFpsSetting=" + fps);
        fpsSetting = fps;
    }

    public void setResolution(int width, int height) {
        VIULogger.water(9, "DataCenter", "API-> setResolution=" + width + "x" + height);
        this.width = width;
        this.height = height;
    }

    public void setScreenMode(EScreenMode mode) {
        // Only FULL sets fullScreen and every other mode clears it, so the flag and screenMode
        // agree after this call.
        boolean isFullScreen = mode == EScreenMode.FULL;
        VIULogger.water(9, "DataCenter", "API-> setFullScreen=" + isFullScreen);
        this.fullScreen = isFullScreen;
        this.screenMode = mode;
    }

    public void setConnectStage(ConnectStage connectStatus) {
        // name() is called on the argument, so a null stage throws before anything is stored.
        VIULogger.water(9, "DataCenter", "API-> current LsConnectStatus= " + connectStatus.name());
        this.connectStage = connectStatus;
    }

    public void setAudioDataScene(EDataScene dataScene) {
        VIULogger.water(9, "DataCenter", "API-> setAudioDateScene=" + dataScene);
        this.audioDataScene = dataScene;
        // The field is stored first, then the scene code goes to the engine.
        VRtcContext.setAudioScene(dataScene.getCode());
    }

    public void setBitRate(PlayBitRate bitRate) {
        VIULogger.water(9, "DataCenter", "API-> setBitRate=" + bitRate);
        // Stores the ordinal, so the level depends on the declaration order of the PlayBitRate
        // constants.
        this.bitRateLevel = bitRate.ordinal();
    }

    public void setFrameRate(PlayFrameRate frameRate) {
        this.frameRate = frameRate;
        int fps;
        // F30, F60 and F120 map to 30, 60 and 120 fps; any other constant falls back to 30.
        switch (frameRate) {
            case F30:
                fps = 30;
                break;
            case F60:
                fps = 60;
                break;
            case F120:
                fps = 120;
                break;
            default:
                fps = 30;
                break;
        }
         // Going through setFpsSetting logs the derived value.
         setFpsSetting(fps);
    }

    public void setOrientation(PlayOrientation orientation) {
        VIULogger.water(9, "DataCenter", "API-> setOrientation=" + orientation);
        this.orientation = orientation;
    }


    public void setQualityLevel(PlayQualityLevel qualityLevel) {
        VIULogger.water(9, "DataCenter", "API-> setQualityLevel=" + qualityLevel);
        this.qualityLevel = qualityLevel;

        int height;
        int width;
        // P360 640x360, P720 1280x720, P1080 1920x1080 and P4K 3840x2160 are fixed. P480 and P1440
        // take their width from computeWidth, giving 848 and 2560. Any other level falls back to
        // 1280x720, and the result overwrites width and height through setResolution.
        switch (qualityLevel) {
            case P360:
                width = 640;
                height = 360;
                break;
            case P480:
                height = 480;
                width = computeWidth(height);
                break;
            case P720:
                width = 1280;
                height = 720;
                break;
            case P1080:
                width = 1920;
                height = 1080;
                break;
            case P1440:
                height = 1440;
                width = computeWidth(height);
                break;
            case P4K:
                width = 3840;
                height = 2160;
                break;
            default:
                width = 1280;
                height = 720;
                break;
        }
        setResolution(width, height);
    }

    private SecretKey generateAesKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(128);
            return keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int generateRandomId() {
        // A new SecureRandom on each call; any int, including 0 and negatives, can come out.
        return new SecureRandom().nextInt();
    }


    public void parseVqInfo(ByteBuffer byteBuffer) {
         // Reads nine bytes from the current position in the buffer's byte order and advances it:
         // 1 for the level, 2 for height, 2 for fps and 4 for bitrate. All values are signed, and
         // fewer than nine remaining bytes throw BufferUnderflowException. In big-endian, 01 02D0
         // 003C 00000BB8 gives level 1, height 720, fps 60 and bitrate 3000.
         vqLevel = byteBuffer.get();
         vqHeight = byteBuffer.getShort();
         vqFps = byteBuffer.getShort();
         vqBitrate = byteBuffer.getInt();
        VIULogger.water(9,"VQ_INFO", "vq_level:" + vqLevel
                + ",vq_height:" + vqHeight
                + ",vq_fps:" + vqFps
                + ",vq_bitrate:" + vqBitrate);
    }
    public void setEnableStreamHdr(boolean isEnableStreamHdr) {
        VIULogger.water(9, "DataCenter", "API-> setEnableStreamHdr=" + isEnableStreamHdr);
        enableStreamHdr = isEnableStreamHdr;
    }

    public void setBitrateKbps(int bitrateKbps) {
        VIULogger.water(9, "DataCenter", "API-> setBitrateKbps=" + bitrateKbps);
        this.bitrateKbps = bitrateKbps;
    }

    public void setVideoDataScene(EDataScene dataScene) {
        VIULogger.water(9, "DataCenter", "API-> setVideoDateScene=" + dataScene);
        this.videoDataScene = dataScene;
        VRtcContext.setVideoScene(dataScene.getCode());
    }

    public void setHasCallSetOrientation(boolean hasSetOrientation) {
        VIULogger.water(9, "DataCenter", "API-> setHasCallSetOrientationI=" + hasSetOrientation);
        hasCallSetOrientation = hasSetOrientation;
    }

    public void setBitRateLevel(int bitRateLevel) {
        VIULogger.water(9, "DataCenter", "API-> setBitRateLevelInt=" + bitRateLevel);
        this.bitRateLevel = bitRateLevel;
    }

    public int getEffectiveBitrate() {
        // An explicit kbps value wins: bitrateKbps 4000 returns 4000, while 0 returns
        // bitRateLevel, for example 1.
        return bitrateKbps == 0 ? bitRateLevel : bitrateKbps;
    }

    public void setCutoutHeight(int cutoutHeight) {
        VIULogger.water(8, "DataCenter", "API-> setCutoutHeight=" + cutoutHeight);
        this.cutoutHeight = cutoutHeight;
    }

    public int getBitRateLevel() {
        return bitRateLevel;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public void setCutoutWidth(int cutoutWidth) {
        this.cutoutWidth = cutoutWidth;
    }

    public ConnectStage getConnectStage() {
        return connectStage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public EDataScene getVideoDataScene() {
        return videoDataScene;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    // 按当前帧率和画质重新计算参数，并生成本次会话的密钥和随机ID
    public void init() {
        // These two calls overwrite fpsSetting, width and height, so values set earlier through
        // setFpsSetting or setResolution are lost once init runs.
        setFrameRate(frameRate);
        setQualityLevel(qualityLevel);
        startTimeMillis = System.currentTimeMillis();
        engineVersion = "7.1.409.0";
        protocolVersion = "3.15.0.164";
        // A new key and session id on each init, so calling init again gives the session a new
        // identity.
        aesKey = generateAesKey();
        sessionId = generateRandomId();
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public enum ConnectStage {
        launch,
        webrtc_signal_connect,
        webrtc_consult,
        webrtc_p2p_connect,
        ready_first_frame,
        success
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setReconnectInterval(int reconnectInterval) {
        this.reconnectInterval = reconnectInterval;
    }

    public void setSpeed(int speedKbps) {
        this.speedKbps = speedKbps;
    }
}

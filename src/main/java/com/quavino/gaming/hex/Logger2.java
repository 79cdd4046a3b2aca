/*
 * Holds settings for a peer-connection video session, such as codecs, bitrates, render mode,
 * hardware coding, retries, ICE servers and logging. Most settings are public fields with
 * defaults. The hook methods return fixed values or do nothing, and a subclass can override them.
 * Log severity and the Loggable are created lazily on first request and then cached.
 */
package com.quavino.gaming.hex;

import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.List;

import org.webrtcncg.Loggable;
import org.webrtcncg.Logging;
import org.webrtcncg.NativeLibraryLoader;
import org.webrtcncg.PeerConnection;

public class Logger2 {

  public boolean ncgWanServer;
  public boolean kcpTest;
  public boolean autoBitrateTest;

  public boolean isMuted() {
    return false;
  }

  public String preferredCodecs = "hevc,h264";
  /**
   * The defaults keep min 200000 <= start 360000 <= target 600000 <= max 1000000.
   */
  public int startBitrate = 360000;
  public int maxBitrate = 1000000;
  public int targetBitrate = 600000;
  public RenderMode renderMode = RenderMode.DEFAULT_RENDER;
  public boolean useHardwareEncoder;
  public boolean useHardwareDecoder;

  public boolean isPaused() {
    return false;
  }

  // 未设置时按 verboseLogging 决定日志级别
  public Logging.Severity getLogSeverity() {
    // Resolved once, so changing verboseLogging after the first call has no effect; set
    // logSeverity directly to override.
    if (null == logSeverity) {
      logSeverity = verboseLogging ? Logging.Severity.LS_VERBOSE : Logging.Severity.LS_ERROR;
    }
    return logSeverity;
  }

  @UiThread
  public void onMessage(@NonNull Message message) {
  }

  public boolean enableRtpDump;
  public boolean useFecTransport;
  public boolean isTracingEnabled() {
    return false;
  }

  public boolean isDebugEnabled() {
    return false;
  }

  public long getTimeoutMs() {
    return 0;
  }

  public long getFetchInputMs() {
    return 0;
  }

  public long getRetryDelayMs() {
    return 0;
  }

  public long getSendInputMs() {
    return 0;
  }

  public void logEvent(String _tag, Object... args) {
  }

  public Loggable getLoggable() {
    if (null == loggable) {
      // Forwards the library's message as the first argument and the key after it to logEvent
      // under the "rtc" tag; the level is ignored.
      loggable = (key, level, msg) -> {
        logEvent("rtc", msg, key);
      };
    }
    return loggable;
  }

  public ChannelConfig channelConfig = null;

  public boolean shouldAccept(boolean isWan) {
    return true;
  }

  public String serverUrl = "";

  public boolean forceRelay;
  public boolean fallbackEnabledOrdered;
  public boolean enableDataChannel = true;
  public int maxRetries = 2;

  public boolean autoGainControl = true;
  public boolean enableNoiseSuppression = false;

  public boolean enableStats;
  public boolean enableTrace;
  @Nullable
  public List<PeerConnection.IceServer> iceServers = null;
  public Loggable loggable;
  public Logging.Severity logSeverity;
  public NativeLibraryLoader nativeLoader = null;
  public int minBitrate = 200000;
  /** decode in software instead of MediaCodec */
  public boolean softwareDecode;
  /** hand decoded frames to a frame sink as well as the view */
  public boolean frameSinkEnabled;
  public boolean ignoreLoopbackNetwork = true;
  /** release the peer connection on the worker thread */
  public boolean destroyAsync = true;
  /** render only into the rtc library's own video view */
  public boolean useRtcViewId;
  /** convert frames to I420 before the sinks get them */
  public boolean i420Conversion;

  public boolean isI420ConversionEnabled() {
    return i420Conversion;
  }
  /**
   * Read only by getLogSeverity, and only while logSeverity is still null.
   */
  public boolean verboseLogging = false;

  public void release() {
  }
}

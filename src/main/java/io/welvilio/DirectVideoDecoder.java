/*
 * Decodes compressed video frames with a hardware codec that draws its output straight onto a
 * target surface instead of returning frame buffers. initDecode records state and, only when the
 * app is in the foreground with a valid surface, configures and starts the codec and an output
 * thread. decode() runs on the decoder thread: it re-creates the codec when foreground, surface,
 * size or rotation change, then copies each frame into a codec input buffer. The output thread
 * loops over deliverDecodedFrame, which dequeues output, decides whether to render, and releases
 * buffers to the surface. The two threads share the running flag, keyFrameRequired, the dimensions
 * guarded by dimensionLock, and shutdownException, which carries release errors back to
 * releaseInternal.
 */
package io.welvilio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Nullable;

import io.welvilio.perf.CodecFrameTracker;
import io.welvilio.vr.DecodeAdjustManager;
import io.welvilio.vr.DecodeStrategy;
import io.welvilio.vr.DecoderMonitor;
import io.welvilio.vr.RenderFpsDetector;
import io.welvilio.vr.VideoDump;
import io.welvilio.vr.VideoFrameReleaseHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android hardware video decoder rendering directly to a surface.
 */
class DirectVideoDecoder implements VideoDecoder {
  private static final String TAG = "DirectVideoDecoder";
  private final int SDK_INT = Build.VERSION.SDK_INT;

  public static class FrameInfo {
    final long decodeStartTimeMs;
    final int rotation;

    public FrameInfo(long decodeStartTimeMs, int rotation) {
      this.decodeStartTimeMs = decodeStartTimeMs;
      this.rotation = rotation;
    }
  }

  /**
   * The input dequeue wait is in microseconds (0.5 s) and the release join is in milliseconds (5
   * s).
   */
  private static final int DEQUEUE_INPUT_TIMEOUT_US = 500000;
  private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
  /**
   * The output poll waits 0.1 s, which bounds how long the output thread takes to notice that
   * running was cleared.
   */
  private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 100000;

  private final MediaCodecWrapperFactory mediaCodecWrapperFactory;
  private final String codecName;
  private final VideoCodecMimeType codecType;

  /**
   * Set on the first decode() call and never reset, so the first-frame-received event fires once
   * per instance, even across re-inits.
   */
  private boolean mIsReceiveFirstFrame;
  private RenderFpsDetector mRenderFpsDetector;
  /**
   * Receives the outcome of each input and output step and signals suspected errors through
   * mDecoderErrorEvent.
   */
  private DecoderMonitor mDecoderMonitor;

  /**
   * Keys read from the codec's output format in reformat; the crop values are inclusive pixel
   * bounds.
   */
  private static final String MEDIA_FORMAT_KEY_STRIDE = "stride";
  private static final String MEDIA_FORMAT_KEY_SLICE_HEIGHT = "slice-height";
  private static final String MEDIA_FORMAT_KEY_CROP_LEFT = "crop-left";
  private static final String MEDIA_FORMAT_KEY_CROP_RIGHT = "crop-right";
  private static final String MEDIA_FORMAT_KEY_CROP_BOTTOM = "crop-bottom";
  private static final String MEDIA_FORMAT_KEY_CROP_TOP = "crop-top";

  // SEI 头为 0x000001 06 05
  private String seiHeaderType = "000165";

  /**
   * Created only when mSmoothRender is true, and every use sits behind the same flag.
   */
  private VideoFrameReleaseHelper videoFrameReleaseHelper;

  private CodecFrameTracker frameTracker;

  @Nullable
  private MediaCodecWrapper codec;
  @Nullable
  private VideoDecoder.Callback callback;
  /**
   * Volatile because the output thread sets it when the monitor reports an output error, while
   * decode() reads it and clears it.
   */
  private volatile boolean keyFrameRequired;

  // Surface to decode the video frames to.
  @Nullable
  private Surface surface;

  /**
   * Read by decode() under dimensionLock and rewritten by reformat on the output thread.
   */
  private int width;
  private int height;

  /**
   * Start at the configured size; after reformat they are never smaller than width and height.
   */
  private int stride;
  private int sliceHeight;
  @Nullable
  private Thread outputThread;
  // |dimensionLock| protects |width| and |height|.
  private final Object dimensionLock = new Object();
  private int rotationDegrees;
  // Whether the decoder has finished the first frame. The codec may not change output dimensions
  // after delivering the first frame.
  private boolean hasDecodedFirstFrame;

  // Any exception thrown during shutdown. The output thread releases the MediaCodec and uses this
  // value to hand exceptions thrown during release back to releaseInternal().
  @Nullable
  private volatile Exception shutdownException;
  // Cleared to stop the output thread.
  private volatile boolean running;
  /**
   * Hold the foreground and surface state seen at the last init; decode() compares them with the
   * live state to detect changes, and pause() clears them to force that comparison to fail.
   */
  private volatile boolean mIsForeground;
  private volatile boolean mIsSurfaceValid;
  /**
   * Always true here, which selects timed release through videoFrameReleaseHelper in
   * deliverTextureFrame.
   */
  private boolean mSmoothRender = true;
  private volatile boolean mFirstFrameRendered;
  private VideoDump mVideoDump;

  /**
   * Set by pause() from any thread and consumed by decode() with compareAndSet, so a pending
   * release runs exactly once and on the decoder thread.
   */
  private AtomicBoolean mCodecRelease = new AtomicBoolean(false);
  private DecodeAdjustManager mDecodeAdjust;
  /**
   * Set by the monitor callback and consumed in decode(), where it triggers a query to the adjust
   * manager.
   */
  private AtomicBoolean mDecodeMaybeError = new AtomicBoolean(false);
  private long mLastReleaseNs;
  /**
   * Counts rendered frames; it is handed to the fps detector with each input and incremented on
   * each render.
   */
  private int mFrameIndex;

  private volatile long lastRenderTimeMs = 0L;
  private volatile int renderCount = 0;
  private volatile long renderTimeSum = 0L;
  private volatile int rank1Count = 0;
  private volatile int rank2Count = 0;

  /**
   * A single object reused for every frame-received report, so its fields are overwritten on each
   * decode() call.
   */
  JSONObject mJSONObject = new JSONObject();

  // Flags a possible decode error so that the next decode() asks the adjust manager what to do.
  private DecoderMonitor.ErrorEvent mDecoderErrorEvent = new DecoderMonitor.ErrorEvent() {
    @Override
    public void onFrameError() {
      VRtcContext.logWrite(TAG, 6, "onFrameError.");
      mDecodeMaybeError.set(true);
    }
  };

  /**
   * The frame tracker and the adjust manager are process-wide singletons, so any state they keep
   * outlives this decoder.
   */
  public DirectVideoDecoder(
          MediaCodecWrapperFactory mediaCodecWrapperFactory,
          String codecName,
          VideoCodecMimeType codecType
  ) {

    VRtcContext.logWrite(TAG, 9, "ctor name: " + codecName + " type: " + codecType);
    this.mediaCodecWrapperFactory = mediaCodecWrapperFactory;
    this.codecName = codecName;
    this.codecType = codecType;
    mIsReceiveFirstFrame = false;
    mRenderFpsDetector = new RenderFpsDetector();
    mDecoderMonitor = new DecoderMonitor();
    if (mSmoothRender) {
      videoFrameReleaseHelper = new VideoFrameReleaseHelper(VRtcContext.getContext());
    }
    // Setup frame tracker.
    frameTracker = CodecFrameTracker.getInstance();
    // Setup decode adjust manager.
    mDecodeAdjust = DecodeAdjustManager.getInstance();
  }

  /**
   * The checker is created here, so the thread that calls initDecode becomes the thread that
   * decode, release and reinitDecode must run on.
   */
  @Override
  public VideoCodecStatus initDecode(Settings settings, Callback callback) {
    decoderThreadChecker = new ThreadUtils.ThreadChecker();
    this.callback = callback;
    return initDecodeInternal(settings.width, settings.height);
  }

  /**
   * Sizes and flags are stored before the early returns, so decode() knows the expected size even
   * when no codec was made. In the background, or without a valid surface, this returns OK without
   * a codec, and decode() later calls reinitDecode once that state changes.
   */
  private VideoCodecStatus initDecodeInternal(int width, int height) {
    decoderThreadChecker.checkIsOnValidThread();

    VRtcContext.logWrite(
            TAG,
            8,
            "initDecodeInternal name: "
                    + codecName
                    + " type: "
                    + codecType
                    + " width: "
                    + width
                    + " height: "
                    + height
                    + ", WELVILIO_VER:1.0.1, SHARE_LIB_VER:6.0.8");

    // A live output thread means the previous codec was never released; releaseInternal is what
    // clears this field.
    if (outputThread != null) {
      VRtcContext.logWrite(
              TAG, 6, "initDecodeInternal called while the codec is already running");
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }

    // A new dump is opened on each init and closed in releaseInternal.
    if (VRtcContext.getDumpVideo()) {
      mVideoDump = new VideoDump(VRtcContext.getContext(), codecType.name());
      mVideoDump.start();
    }

    if (frameTracker != null) {
      frameTracker.init();
    }

    this.width = width;
    this.height = height;
    this.rotationDegrees = VRtcContext.getRotateDegree();

    // Until the codec reports its output format, stride and slice height equal the configured
    // size.
    stride = width;
    sliceHeight = height;
    // Reset so the new codec's first output format may set the dimensions freely.
    hasDecodedFirstFrame = false;
    // A freshly configured codec must receive a key frame before any delta frame.
    keyFrameRequired = true;

    // Recording background here leaves mIsForeground false, so the first decode() after the app
    // returns to the foreground sees a change and reinitializes.
    mIsForeground = VRtcContext.isForeground();
    if (!mIsForeground) {
      return VideoCodecStatus.OK;
    }

    // 因为是init的时候，所以无论如何都要获取最新的surface.
    surface = VRtcContext.getTargetSurface();
    mIsSurfaceValid = isRealSurfaceValid();

    // mIsSurfaceValid was stored as false, so decode() reinitializes once the surface becomes
    // valid.
    if (surface == null || !mIsSurfaceValid) {
      VRtcContext.logWrite(
              TAG,
              9,
              "initDecodeInternal:surface is null: "
                      + (surface == null)
                      + ", surface.valid:"
                      + mIsSurfaceValid);
      return VideoCodecStatus.OK;
    }

    // The monitor is set up only when codec creation is about to be attempted.
    mDecoderMonitor.initDecoder(width, height, mDecoderErrorEvent);

    if (mSmoothRender) {
      videoFrameReleaseHelper.onStarted();
    }

    // Tell the shared lib we're initializing.
    mDecodeAdjust.onDecodeInit(codecType.mimeType(), codecName, width, height);

    try {
      codec = mediaCodecWrapperFactory.createByCodecName(codecName);
    } catch (Exception e) {
      // 硬件创建失败。
      VRtcContext.logWrite(
              TAG, 6, "Cannot create media decoder " + codecName);
      return handleCreateCodecError(e);
    }

    try {
      VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_CODEC_CREATE,
              new JSONObject().put("codecName", codecName)
              .put("mimeType", codecType.mimeType()).put("width", width).put("height", height));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The maximum size and the rotation are fixed at configure time, which is why decode() must
    // re-create the codec when either changes.
    try {
      MediaFormat format = MediaFormat.createVideoFormat(codecType.mimeType(), width, height);
      format.setInteger(MediaFormat.KEY_MAX_WIDTH, width);
      format.setInteger(MediaFormat.KEY_MAX_HEIGHT, height);
      format.setInteger(MediaFormat.KEY_ROTATION, rotationDegrees);
      VRtcContext.logWrite(TAG, 3, "codec.configure surface = " + surface);
      // Passing the surface makes the codec render output buffers directly to it; no crypto object
      // is used.
      codec.configure(format, surface, null /* crypto */, 0 /* flags */);
      codec.start();
    } catch (Exception e) {
      VRtcContext.logWrite(
              TAG, 6,
              "initDecode failed, exception:" + e.getMessage());
      // The partly built codec is released here; release() then runs releaseInternal, which nulls
      // the codec, stops the helpers and also drops the callback.
      try {
        codec.release();
      } catch (Exception releaseException) {
        VRtcContext.logWrite(
                TAG, 6, "Media decoder release failed" + Log.getStackTraceString(releaseException));
      }
      release();
      return handleCreateCodecError(e);
    }

    // Set before the thread starts, otherwise its loop would exit at once.
    running = true;
    outputThread = createOutputThread();
    outputThread.start();

    VRtcContext.logWrite(TAG, 8, "initDecodeInternal done");
    return VideoCodecStatus.OK;
  }

  // Reason 4 falls back to software, reason 10 retries creating the decoder.
  private VideoCodecStatus handleCreateCodecError(Throwable e) {
    int reason = mDecodeAdjust.onCreateDecoderException(1, e).reason;
    if (reason == DecodeStrategy.FALLBACK_SOFTWARE) {
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    } else if (reason == DecodeStrategy.RETRY_ONLY) {
      return VideoCodecStatus.RETRY_CREATE_DECODER;
    }

    return VideoCodecStatus.ERROR;
  }

  @Override
  public VideoCodecStatus decode(EncodedImage frame, VideoDecoder.DecodeInfo info) {
    decoderThreadChecker.checkIsOnValidThread();

    // One timestamp, in both nanoseconds and microseconds, serves the receipt tracker and the
    // frame-received report.
    long nowNs = System.nanoTime();
    long nowMicrosecond = nowNs / 1000;
    if (frameTracker != null) {
      frameTracker.onFrameRev(nowMicrosecond, nowMicrosecond);
    }

    if (!mIsReceiveFirstFrame) {
      VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FIRST_FRAME, null);
      mIsReceiveFirstFrame = true;
    }

    // A pending pause() release is carried out on the decoder thread.
    if (mCodecRelease.compareAndSet(true, false)) {
      // releaseInternal nulls the codec; because pause() also cleared mIsForeground and
      // mIsSurfaceValid, the state check below then reinitializes once foreground and surface are
      // back.
      releaseInternal();
    }

    boolean isForeground = VRtcContext.isForeground();
    boolean isRealSurfaceValid = isRealSurfaceValid();

    //-- FOREGROUND OR SURFACE STATE CHANGED
    if (mIsForeground != isForeground || mIsSurfaceValid != isRealSurfaceValid) {
      VRtcContext.logWrite(
              TAG, 3,
              "Inner mIsForeground: "
                      + mIsForeground
                      + ", VRtcContext.isForeground:"
                      + VRtcContext.isForeground()
                      + ", VRtcContext.getTargetSurface is null: "
                      + (VRtcContext.getTargetSurface() == null)
                      + ", IsSurfaceValid:"
                      + mIsSurfaceValid
                      + ", IsRealSurfaceValid:"
                      + isRealSurfaceValid);

      //-- NOT FORGROUND OR NO SURFACE!!!.
      if (!VRtcContext.isForeground() || !isRealSurfaceValid) {
        // The stored flags are left unchanged, so this branch repeats on every frame until the
        // state returns.
        return VideoCodecStatus.OK;
      }

      // Re-creates the codec at the current size; initDecodeInternal refreshes the stored
      // foreground and surface flags.
      VideoCodecStatus status = reinitDecode(width, height);
      if (status != VideoCodecStatus.OK) {
        return status;
      }
    }

    //-- AT THE STATE: ISFORGROUND & SURFACE IS VALID
    // === CHECK CODEC AVAILABLE.
    if (!isForeground || !isRealSurfaceValid) {
      // Covers the case where nothing changed but the decoder is still in the background or has no
      // surface.
      return VideoCodecStatus.OK;
    }

    if (codec == null) {
      Log.d(TAG,
              "decode uninitalized, codec: "
                      + (codec != null) + ", callback: " + callback);
      return VideoCodecStatus.UNINITIALIZED;
    }

    // === CHECK INPUT BUFFER.
    ByteBuffer buffer = frame.buffer;
    if (buffer == null) {
      VRtcContext.logWrite(TAG, 6, "decode() - no input data");
      return VideoCodecStatus.ERR_PARAMETER;
    }

    int size = buffer.remaining();
    if (size == 0) {
      VRtcContext.logWrite(TAG, 6, "decode() - input buffer empty");
      return VideoCodecStatus.ERR_PARAMETER;
    }

    // The shared object is mutated in place before each report.
    JSONObject jsonObject = mJSONObject;
    try {
      jsonObject.put("size", size);
      jsonObject.put("actualWidth", frame.encodedWidth);
      jsonObject.put("actualHeight", frame.encodedHeight);
      jsonObject.put("revNs", nowNs);
      VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FRAME, jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // === CHECK WIDTH HEIGHT & ROTATION DEGRESS.
    int width;
    int height;
    // The size is copied under the lock because reformat writes it from the output thread.
    synchronized (dimensionLock) {
      width = this.width;
      height = this.height;
    }

    // If the width or height have changed, initialize the decoder with the
    // new dimensions.
    if (frame.encodedWidth * frame.encodedHeight > 0
            && (frame.encodedWidth != width || frame.encodedHeight != height)) {
      // The product check skips frames that report a zero size. For example, with 1280x720
      // configured, a 1920x1080 frame reinitializes at 1920x1080, while a 0x0 frame keeps
      // 1280x720.
      VRtcContext.logWrite(
              TAG,
              3,
              "frame.encodedWidth="
                      + frame.encodedWidth
                      + ", width="
                      + width
                      + ", frame.encodedHeight="
                      + frame.encodedHeight
                      + ", height="
                      + height);

      VideoCodecStatus status = reinitDecode(frame.encodedWidth, frame.encodedHeight);
      if (status != VideoCodecStatus.OK) {
        return status;
      }
    }

    // rotationDegrees was captured at the last init, so a new context angle here means the codec
    // was configured with a stale one.
    if (VRtcContext.getRotateDegree() != rotationDegrees) {
      VRtcContext.logWrite(
              TAG,
              3,
              "VRtcContext.getRotateDegree=" + VRtcContext.getRotateDegree()
                      + ", rotationDegrees=" + rotationDegrees);

      // Rotation is applied only through KEY_ROTATION at configure time, so a new angle needs a
      // new codec, at the frame's size or the configured one when the frame reports none.
      VideoCodecStatus status = frame.encodedWidth * frame.encodedHeight > 0
              ? reinitDecode(frame.encodedWidth, frame.encodedHeight)
              : reinitDecode(width, height);
      if (status != VideoCodecStatus.OK) {
        return status;
      }
    }

    // After every init, including a reinit triggered above, delta frames are dropped with
    // NO_OUTPUT until a key frame arrives.
    if (keyFrameRequired) {
      // Decoding has to start with a key frame.
      if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
        VRtcContext.logWrite(TAG, 6, "decode() - key frame required first");
        return VideoCodecStatus.NO_OUTPUT;
      }
    }
    // The monitor is told about every frame that reaches the codec and whether it is a key frame.
    mDecoderMonitor.decodeInput(frame.frameType == EncodedImage.FrameType.VideoFrameKey);

    // The flag is consumed once per error signal; handleFrameRateLow decides whether decoding
    // carries on.
    if (mDecodeMaybeError.compareAndSet(true, false)) {
      VideoCodecStatus status = handleFrameRateLow();
      if (status != VideoCodecStatus.OK) {
        return status;
      }
    }

    // Input error stages: 1 dequeue failed, 2 no buffer available, 3 get buffers failed,
    // 4 buffer too small, 5 queue failed, 0 ok.
    int index;
    try {
      // Blocks the decoder thread for up to 0.5 s waiting for a free input slot.
      index = codec.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT_US);
    } catch (Exception e) {
      VRtcContext.logWrite(
              TAG, 6, "dequeueInputBuffer failed" + Log.getStackTraceString(e));
      mDecoderMonitor.dequeueInputError(1);
      return handleDecodeError(1, e);
    }

    // A negative index means no slot became free within the timeout.
    if (index < 0) {
      VRtcContext.logWrite(
              TAG,
              6,
              "decode() - no HW buffers available; decoder falling behind");
      mDecoderMonitor.dequeueInputError(2);
      return handleDecodeError(2, null);
    }

    if (frameTracker != null) {
      frameTracker.onCodecDeque(nowMicrosecond, System.nanoTime() / 1000);
    }

    // get buffer
    ByteBuffer byteBuffer;
    try {
      // The array returned by getInputBuffers is indexed by the slot number from the dequeue.
      byteBuffer = codec.getInputBuffers()[index];
    } catch (Exception e) {
      VRtcContext.logWrite(
              TAG, 6, "getInputBuffers failed" + Log.getStackTraceString(e));

      mDecoderMonitor.dequeueInputError(3);
      return handleDecodeError(3, e);
    }

    // The dequeued slot is queued back empty so the codec gets it back, then stage 4 is reported.
    if (byteBuffer.capacity() < size) {
      VRtcContext.logWrite(TAG, 6, "decode() - HW buffer too small");
      codec.queueInputBuffer(index, 0, 0, nowMicrosecond, 0);
      mDecoderMonitor.dequeueInputError(4);
      return handleDecodeError(4, null);
    }

    // The presentation time is the current monotonic clock in microseconds, not the frame's own
    // timestamp. The output side uses it both as a lookup key and to measure decode time.
    long presentationTimeUs = TimeUnit.NANOSECONDS.toMicros(System.nanoTime());

    // === NORMAL BUFFER
    if (VRtcContext.getDumpVideo()) {
      int offset = frame.buffer.position();
      byte[] bb = new byte[frame.buffer.remaining()];
      frame.buffer.get(bb);
      frame.buffer.position(offset);
      mVideoDump.write(bb);
      byteBuffer.put(bb);
    } else {
      try {
        // On SDK 31 to 33 the bytes go through a temporary array and the source position is
        // restored. Elsewhere put(frame.buffer) consumes the frame buffer's remaining bytes.
        if (SDK_INT == 31 || SDK_INT == 32 || SDK_INT == 33) {
          int offset = frame.buffer.position();
          byte[] bb = new byte[frame.buffer.remaining()];
          frame.buffer.get(bb);
          frame.buffer.position(offset);
          byteBuffer.put(bb);
        } else {
          byteBuffer.put(frame.buffer);
        }
      } catch (Exception e) {
        e.printStackTrace();
        return VideoCodecStatus.ERROR;
      }

      SeiHelper.handleSeiData(byteBuffer, codecType, size, false, presentationTimeUs);
    }

    try {
      if (frameTracker != null) {
        frameTracker.onStartDecode(presentationTimeUs, nowMicrosecond, presentationTimeUs);
      }

      // size was measured before the copy, and the data was written from the start of the dequeued
      // buffer, hence offset 0.
      codec.queueInputBuffer(index, 0 /*offset*/, size, presentationTimeUs, 0 /* flags */);
      // Registers the timestamp with the fps detector so that isInQueue on the output thread
      // recognises this frame.
      mRenderFpsDetector.queueInputBuffer(presentationTimeUs, mFrameIndex);
    } catch (Exception e) {
      VRtcContext.logWrite(
              TAG, 6, "queueInputBuffer failed" + Log.getStackTraceString(e));

      mDecoderMonitor.dequeueInputError(5);
      return handleDecodeError(5, e);
    }
    // Cleared only after a key frame has been queued successfully, so a failed queue keeps delta
    // frames blocked.
    if (frame.frameType == EncodedImage.FrameType.VideoFrameKey) {
      keyFrameRequired = false;
    }

    // Stage 0 tells the monitor the input step succeeded.
    mDecoderMonitor.dequeueInputError(0);
    return VideoCodecStatus.OK;
  }

  /**
   * Formats a buffer's position, limit and capacity for logging.
   */
  public String log(ByteBuffer byteBuffer) {
    return "position:"
            + byteBuffer.position()
            + ",limit:"
            + byteBuffer.limit()
            + ",capacity"
            + byteBuffer.capacity();
  }

  /**
   * The stage number from decode() goes to the manager. CHANGE_ENCODE and REDUCE_RESOLUTION return
   * OK, so the frame is dropped without an error status, and any other strategy maps to ERROR.
   */
  private VideoCodecStatus handleDecodeError(int reason, Throwable e) {
    int adjustReason = mDecodeAdjust.onDecodeException(reason, null, e).reason;
    if (adjustReason == DecodeStrategy.FALLBACK_SOFTWARE) {
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }

    if (adjustReason == DecodeStrategy.CHANGE_ENCODE) {
      return VideoCodecStatus.OK;
    }

    if (adjustReason == DecodeStrategy.REDUCE_RESOLUTION) {
      return VideoCodecStatus.OK;
    }

    return VideoCodecStatus.ERROR;
  }

  /**
   * Unlike the create path, RETRY_ONLY maps to ERROR here; any strategy other than the two listed
   * lets decoding continue with OK.
   */
  private VideoCodecStatus handleFrameRateLow() {
    int reason = mDecodeAdjust.onDecodeRateLow().reason;
    if (reason == DecodeStrategy.FALLBACK_SOFTWARE) {
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }

    if (reason == DecodeStrategy.RETRY_ONLY) {
      return VideoCodecStatus.ERROR;
    }

    return VideoCodecStatus.OK;
  }

  /**
   * Each byte is masked to 0..255 and written as hex with a trailing space; for example 0x0A gives
   * "a ", whose length 2 triggers padding to "0a ". A null array yields an empty string.
   */
  public static String toHexStringForLog(byte[] data) {
    StringBuilder builder = new StringBuilder();
    if (data != null) {
      for (int i = 0; i < data.length; i++) {
        String hex = Integer.toHexString(data[i] & 0xff) + " ";
        if (hex.length() == 2) {
          hex = "0" + hex;
        }
        builder.append(hex);
      }
    }
    return builder.toString();
  }

  /**
   * Compares one byte with the entry at the same index in a fixed six-byte table; an index outside
   * 0..5 returns false.
   */
  public boolean isSeiData(int index, byte data) {
    byte[] header = {0x00, 0x00, 0x00, 0x01, 0x06, 0x05};
    if (index < 0 || index > 5) {
      return false;
    }
    return data == header[index];
  }

  @Override
  public String getImplementationName() {
    return codecName;
  }

  /**
   * Only logs, depending on whether a size is known.
   */
  @Override
  public void startRender() {
    if (width != 0 && height != 0) {
      VRtcContext.logWrite(TAG, 3, "startRender");
    } else {
      Log.e(TAG, "startRender: width height null");
    }
  }

  /**
   * May run on any thread, so it only sets flags. The next decode() releases the codec on the
   * decoder thread and reinitializes, and the first-frame-rendered event fires again after resume.
   */
  @Override
  public void pause() {
    mFirstFrameRendered = false;
    mIsSurfaceValid = false;
    mIsForeground = false;
    mCodecRelease.set(true);
  }

  /**
   * Must run on the decoder thread; the callback is dropped even when releaseInternal returns an
   * error.
   */
  @Override
  public VideoCodecStatus release() {
    decoderThreadChecker.checkIsOnValidThread();
    VRtcContext.logWrite(TAG, 3, "release");

    VideoCodecStatus status = releaseInternal();

    callback = null;
    return status;
  }

  /**
   * Clearing running makes the output thread leave its loop within about one poll and stop and
   * release the codec itself. The join waits up to 5 s. The finally block nulls codec and
   * outputThread on every path, but the helpers, dump and monitor are stopped only on the OK path.
   */
  private VideoCodecStatus releaseInternal() {
    try {
      running = false;

      if (outputThread != null) {
        if (!ThreadUtils.joinUninterruptibly(outputThread, MEDIA_CODEC_RELEASE_TIMEOUT_MS)) {
          // Log an exception to capture the stack trace and turn it into a TIMEOUT error.
          VRtcContext.logWrite(
                  TAG, 6,
                  "Media decoder release timeout" + Log.getStackTraceString(new RuntimeException()));

          return VideoCodecStatus.TIMEOUT;
        }

        if (shutdownException != null) {
          VRtcContext.logWrite(
                  TAG, 6,
                  "Media decoder release error"
                          + Log.getStackTraceString(new RuntimeException(shutdownException)));
          // Cleared so a later release does not report the same failure again.
          shutdownException = null;

          return VideoCodecStatus.ERR_EXCEPTION;
        }
      }
    } finally {
      codec = null;
      outputThread = null;
    }

    if (mSmoothRender) {
      videoFrameReleaseHelper.onStopped();
    }

    if (VRtcContext.getDumpVideo()) {
      mVideoDump.close();
    }
    mDecoderMonitor.release();
    VRtcContext.logWrite(TAG, 9, "releaseInternal done.");
    return VideoCodecStatus.OK;
  }

  /**
   * If the release fails, its status is returned and no new codec is created.
   */
  private VideoCodecStatus reinitDecode(int newWidth, int newHeight) {
    decoderThreadChecker.checkIsOnValidThread();

    VideoCodecStatus status = releaseInternal();
    if (status != VideoCodecStatus.OK) {
      return status;
    }

    return initDecodeInternal(newWidth, newHeight);
  }

  /**
   * The codec is released on this same thread after the loop ends, so release never overlaps a
   * dequeue call made by this thread. The output checker is created here so it binds to this
   * thread.
   */
  private Thread createOutputThread() {
    return new Thread("AndroidVideoDecoder.outputThread") {
      @Override
      public void run() {
        outputThreadChecker = new ThreadUtils.ThreadChecker();
        while (running) {
          deliverDecodedFrame();
        }
        releaseCodecOnOutputThread();
      }
    };
  }

  /**
   * Poll based texture listener.
   */
  public void deliverDecodedFrame() {
    // The status of each poll goes to the monitor. Rendered buffers go through
    // deliverTextureFrame, and other buffers are released without drawing.
    outputThreadChecker.checkIsOnValidThread();

    try {
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

      // Block until an output buffer is available (up to 100 milliseconds).
      // If the timeout is exceeded, deliverDecodedFrame() will be called again on the next iteration of the output thread.
      int index = codec.dequeueOutputBuffer(info, DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US);
      // A format change is handled and returned before the monitor sees the index.
      if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        reformat(codec.getOutputFormat());
        return;
      }

      // decoder callback
      if (mDecoderMonitor.outputRender(index) != 0) {
        keyFrameRequired = true;// 上报错误就全部设置为IDR请求
      }

      // A negative index, such as a timeout, just returns; the loop polls again.
      if (index < 0) {
        VRtcContext.logWrite(
                TAG, 3, "dequeueOutputBuffer returned " + index);
        return;
      }

      long trackerEnd;
      long nowNs = System.nanoTime();
      long nowUs = nowNs / 1000;
      if (frameTracker != null) {
        // The handle returned here is passed on and used later to log the render.
        trackerEnd = frameTracker.onFinishDecode(info.presentationTimeUs, nowUs);
      } else {
        trackerEnd = 0;
      }

      // Only frames whose timestamps were registered at input go down the render path.
      boolean renderInQueue = mRenderFpsDetector.isInQueue(info.presentationTimeUs);
      if (renderInQueue) {
        // decodeFinish - decodeStart
        int decodeTime = (int) (System.nanoTime() / 1000 - info.presentationTimeUs) / 1000;
        // Once set, reformat treats any later size change as an error.
        hasDecodedFirstFrame = true;
        VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODED_FRAME,
                new Object[] {nowNs, decodeTime});
        deliverTextureFrame(index, info, 0 /*rotation*/, decodeTime, trackerEnd);
      } else {
        codec.releaseOutputBuffer(index, false);
      }
    } catch (RuntimeException e) {
      VRtcContext.logWrite(
              TAG,
              6,
              "deliverDecodedFrame failed" + Log.getStackTraceString(e));

      // Stops the loop; the stored exception makes releaseInternal return ERR_EXCEPTION, unless a
      // release failure replaces it first.
      stopOnOutputThread(e);
    }
  }

  private void deliverTextureFrame(
          final int index,
          final MediaCodec.BufferInfo info,
          final int rotation,
          Integer decodeTimeMs,
          long tracker) {
    // A frame is drawn only in the foreground, and only when the fps detector accepts it based on
    // its decode time.
    boolean render =
            VRtcContext.isForeground()
                    && mRenderFpsDetector.renderRelease(decodeTimeMs);

    //-- current ts.
    long renderMs = System.currentTimeMillis();
    if (!render) {
      codec.releaseOutputBuffer(index, false);
    } else if (mSmoothRender) {
      long realReleaseNs = System.nanoTime();
      // The helper shifts the release time, and releaseOutputBuffer with a nanosecond timestamp
      // makes the codec draw the frame at that time.
      long adjustRealReleaseNs = videoFrameReleaseHelper.adjustReleaseTime(realReleaseNs);

      codec.releaseOutputBuffer(index, adjustRealReleaseNs);
      renderMs = adjustRealReleaseNs / 1000 / 1000;
      mLastReleaseNs = adjustRealReleaseNs;

      if (frameTracker != null) {
        frameTracker.onRender(tracker, adjustRealReleaseNs / 1000);
        frameTracker.logTrackInfo(tracker);
      }
    } else {
      // Draws the frame to the surface at once.
      codec.releaseOutputBuffer(index, true);

      if (frameTracker != null) {
        frameTracker.onRender(tracker, System.nanoTime() / 1000);
        frameTracker.logTrackInfo(tracker);
      }
    }

    if (render) {
      // The index counts only frames that were drawn.
      mFrameIndex++;
      Bundle bundle = new Bundle();
      bundle.putInt("frameIndex", mFrameIndex);
      bundle.putLong("renderMs", renderMs);
      bundle.putLong("presentationTimeUs", info.presentationTimeUs);
      bundle.putInt("decodeTimeMs", decodeTimeMs);
      VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RENDER_D_FRAME, bundle);
    }

    // Fires once, until pause() clears the flag.
    if (render && !mFirstFrameRendered) {
      VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RENDER_FIRST_FRAME, null);
      mFirstFrameRendered = true;
    }

    // Copied to a local because release() on the decoder thread may null the field. No frame
    // object is passed, since the image goes to the surface.
    VideoDecoder.Callback callback = this.callback;
    if (callback != null) {
      callback.onDecodedFrame(null, decodeTimeMs, null);
    }
  }

  private void reformat(MediaFormat format) {
    outputThreadChecker.checkIsOnValidThread();
    VRtcContext.logWrite(TAG, 3, "Decoder format changed: " + format.toString());
    final int newWidth;
    final int newHeight;

    // Crop bounds are inclusive: crop-left 0 and crop-right 1919 give a width of 1 + 1919 - 0 =
    // 1920. Without all four crop keys, the plain width and height keys are used.
    if (format.containsKey(MEDIA_FORMAT_KEY_CROP_LEFT)
            && format.containsKey(MEDIA_FORMAT_KEY_CROP_RIGHT)
            && format.containsKey(MEDIA_FORMAT_KEY_CROP_BOTTOM)
            && format.containsKey(MEDIA_FORMAT_KEY_CROP_TOP)) {
      newWidth =
              1
                      + format.getInteger(MEDIA_FORMAT_KEY_CROP_RIGHT)
                      - format.getInteger(MEDIA_FORMAT_KEY_CROP_LEFT);
      newHeight =
              1
                      + format.getInteger(MEDIA_FORMAT_KEY_CROP_BOTTOM)
                      - format.getInteger(MEDIA_FORMAT_KEY_CROP_TOP);
    } else {
      newWidth = format.getInteger(MediaFormat.KEY_WIDTH);
      newHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
    }

    // Compare to existing width, height, and save values under the dimension lock.
    synchronized (dimensionLock) {
      // After the first frame has been decoded, a size change stops the output thread instead of
      // updating the size.
      if (hasDecodedFirstFrame && (width != newWidth || height != newHeight)) {
        stopOnOutputThread(
                new RuntimeException(
                        "Unexpected size change. Configured "
                                + width
                                + "*"
                                + height
                                + ". New "
                                + newWidth
                                + "*"
                                + newHeight));
        return;
      }
      width = newWidth;
      height = newHeight;
    }

    synchronized (dimensionLock) {
      if (format.containsKey(MEDIA_FORMAT_KEY_STRIDE)) {
        stride = format.getInteger(MEDIA_FORMAT_KEY_STRIDE);
      }
      if (format.containsKey(MEDIA_FORMAT_KEY_SLICE_HEIGHT)) {
        sliceHeight = format.getInteger(MEDIA_FORMAT_KEY_SLICE_HEIGHT);
      }
      VRtcContext.logWrite(
              TAG,
              3, "Frame stride and slice height: " + stride + " x " + sliceHeight);
      // Both are clamped to at least the frame size; for example, a reported stride of 0 with
      // width 1920 becomes 1920.
      stride = Math.max(width, stride);
      sliceHeight = Math.max(height, sliceHeight);
    }
  }

  /**
   * A stop failure is only logged. A release failure is stored in shutdownException for
   * releaseInternal, replacing any exception stored by stopOnOutputThread.
   */
  private void releaseCodecOnOutputThread() {
    outputThreadChecker.checkIsOnValidThread();
    VRtcContext.logWrite(
            TAG, 9, "Releasing MediaCodec on output thread");
    try {
      codec.stop();
    } catch (Exception e) {
      VRtcContext.logWrite(
              TAG, 6, "Media decoder stop failed" + Log.getStackTraceString(e));

    }
    try {
      codec.release();
    } catch (Exception e) {
      VRtcContext.logWrite(
              TAG, 6, "Media decoder release failed" + Log.getStackTraceString(e));

      // Propagate exceptions caught during release back to the decoder thread.
      shutdownException = e;
    }
    VRtcContext.logWrite(TAG, 9, "Release on output thread done");
  }

  /**
   * Clearing running ends the loop, so the codec is released on this thread next; the stored
   * exception surfaces as ERR_EXCEPTION in releaseInternal.
   */
  private void stopOnOutputThread(Exception e) {
    outputThreadChecker.checkIsOnValidThread();
    running = false;
    shutdownException = e;
  }

  private boolean isSupportedColorFormat(int colorFormat) {
    // Linear search through the decoder color formats listed in MediaCodecUtils.
    for (int supported : MediaCodecUtils.DECODER_COLOR_FORMATS) {
      if (supported == colorFormat) {
        return true;
      }
    }
    return false;
  }

  /**
   * The decoder checker is assigned in initDecode, and the output checker at the start of each
   * output thread's run.
   */
  private ThreadUtils.ThreadChecker decoderThreadChecker;
  private ThreadUtils.ThreadChecker outputThreadChecker;

  private boolean isRealSurfaceValid() {
    // True only when the context currently has a surface and that surface reports itself valid.
    return VRtcContext.getTargetSurface() != null && VRtcContext.getTargetSurface().isValid();
  }
}

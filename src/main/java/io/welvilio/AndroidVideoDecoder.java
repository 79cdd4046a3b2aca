/*
 * Wraps an Android MediaCodec hardware decoder behind the VideoDecoder interface. decode() runs on
 * one decoder thread: it copies each encoded frame into a codec input buffer and records a
 * FrameInfo. A separate output thread, started by initDecodeInternal(), loops on
 * deliverDecodedFrame() to drain decoded buffers. Output either goes to a Surface backed by a
 * SurfaceTextureHelper, whose frames return through onFrame() and are matched to stored metadata
 * by timestamp, or is copied from byte buffers into I420 frames. Dimensions are shared between the
 * two threads under dimensionLock, and a change in encoded size or rotation rebuilds the codec.
 */
package io.welvilio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Nullable;

import io.welvilio.perf.DecodedTextureQueue;
import io.welvilio.perf.FrameTracker;
import io.welvilio.perf.PerfMonitor;
import io.welvilio.vr.DecodeAdjustManager;
import io.welvilio.vr.DecodeStrategy;
import io.welvilio.vr.DecoderMonitor;
import io.welvilio.vr.VideoDump;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.JavaI420Buffer;
import org.webrtc.YuvHelper;
import org.webrtc.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android hardware video decoder.
 */
public class AndroidVideoDecoder implements VideoDecoder, VideoSink {
    private static final String TAG = "AndroidVideoDecoder";

    /**
     * Half a second: how long decode() waits for a free codec input buffer before treating the
     * wait as failure reason 2.
     */
    private static final int DEQUEUE_INPUT_TIMEOUT_US = 500000;
    /**
     * Upper bound on how long releaseInternal() waits for the output thread to finish before it
     * returns TIMEOUT.
     */
    private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
    /**
     * Each dequeueOutputBuffer call waits at most 100 ms, which also bounds how long the output
     * loop takes to notice that running went false.
     */
    private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 100000;

    // Keys for output format metadata read in reformat().
    private static final String MEDIA_FORMAT_KEY_STRIDE = "stride";
    private static final String MEDIA_FORMAT_KEY_SLICE_HEIGHT = "slice-height";
    /**
     * The four crop keys are used only as a set; if any one is missing, reformat() falls back to
     * KEY_WIDTH and KEY_HEIGHT.
     */
    private static final String MEDIA_FORMAT_KEY_CROP_LEFT = "crop-left";
    private static final String MEDIA_FORMAT_KEY_CROP_RIGHT = "crop-right";
    private static final String MEDIA_FORMAT_KEY_CROP_BOTTOM = "crop-bottom";
    private static final String MEDIA_FORMAT_KEY_CROP_TOP = "crop-top";

    private static final String seiHeaderType = "000165";

    /**
     * When null, initDecode() creates no SurfaceTextureHelper, and the codec is configured for
     * ByteBuffer output.
     */
    @Nullable private final EglBase.Context sharedContext;
    private final MediaCodecWrapperFactory mediaCodecWrapperFactory;
    private final String codecName;
    private final VideoCodecMimeType codecType;
    private final BlockingDeque<Long> textureNs = new LinkedBlockingDeque<>();

    /**
     * FIFO holding the decode start time and rotation of each input. decode() offers one entry per
     * queued input, and deliverDecodedFrame() polls one per output buffer, so entries are paired
     * with outputs by order, not by timestamp.
     */
    private final BlockingDeque<FrameInfo> frameInfos;

    /**
     * Carries a texture frame's presentation time and decode time from deliverTextureFrame() to
     * onFrame(), which receives the rendered frame later through the texture helper.
     */
    public static class DecodedTextureMetadata {
        /**
         * In microseconds, as passed to queueInputBuffer; onFrame() multiplies it by 1000 to get
         * the outgoing frame timestamp.
         */
        private final long presentationTimestampUs;
        // Time taken to decode the frame, in milliseconds.
        private final Integer decodeTimeMs;

        public DecodedTextureMetadata(long presentationTimestampUs, Integer decodeTimeMs) {
            this.presentationTimestampUs = presentationTimestampUs;
            this.decodeTimeMs = decodeTimeMs;
        }

        public long getPresentationTimestampUs() {
            return presentationTimestampUs;
        }

        public Integer getDecodeTimeMs() {
            return decodeTimeMs;
        }
    }

    /**
     * Keyed by presentation time in nanoseconds (presentationTimeUs * 1000), the same value
     * onFrame() looks up with the texture frame's timestamp.
     */
    private final DecodedTextureQueue textureMetadataQueue = new DecodedTextureQueue();
    @Nullable private volatile DecodedTextureMetadata renderedTextureMetadata;

    private final Object renderedTextureMetadataLock = new Object();

    @Nullable private VideoDecoder.Callback callback;
    /**
     * Set at every (re)init, and on the output thread whenever DecoderMonitor.outputRender()
     * returns nonzero. While it is true, decode() drops non-key frames with NO_OUTPUT. Volatile
     * because both threads write it.
     */
    private volatile boolean keyFrameRequired;

    /**
     * Set by the output thread once a frame is delivered; after that, reformat() treats any size
     * change as fatal instead of adopting it.
     */
    private boolean hasDecodedFirstFrame;
    /**
     * Makes EVENT_RECEIVE_FIRST_FRAME fire once per decoder object; reinitDecode() does not reset
     * it.
     */
    private boolean mIsReceiveFirstFrame = false;
    /**
     * Created in initDecode(), so it binds to the thread that called initDecode, and
     * decodeInternal, initDecodeInternal and reinitDecode check against that thread.
     */
    private ThreadUtils.ThreadChecker decoderThreadChecker;
    /**
     * Null before init and after releaseInternal(); while it is null, decodeInternal() returns
     * UNINITIALIZED.
     */
    @Nullable private MediaCodecWrapper codec;
    private @Nullable VideoDump mVideoDump;

    /**
     * Validated in the constructor. In byte-buffer mode reformat() may overwrite it from the
     * output format, and it selects between I420 and NV12 copying in deliverByteFrame().
     */
    private int colorFormat;
    private int width;            // Frame width as configured on MediaFormat
    private int height;           // Frame height as configured on MediaFormat
    private int rotationDegrees;  // Rotation degrees taken from VRtcContext at configuration time

    private int stride; // Frame width as available on decoder output
    private int sliceHeight; // Frame height as available on decoder output

    // Guards width, height, stride and sliceHeight, which are shared between the decoder
    // thread and the output thread.
    private final Object dimensionLock = new Object();
    /**
     * Cleared by releaseInternal() or stopOnOutputThread(). The output loop exits after its
     * current iteration and then releases the codec.
     */
    private volatile boolean running;
    /**
     * Written by the output thread when delivery or release fails; releaseInternal() reads and
     * clears it after joining that thread.
     */
    @Nullable private volatile Exception shutdownException;
    /**
     * Non-null while a codec is running; initDecodeInternal() refuses with FALLBACK_SOFTWARE while
     * it is set.
     */
    @Nullable private Thread outputThread;
    private ThreadUtils.ThreadChecker outputThreadChecker;

    private @Nullable SurfaceTextureHelper surfaceTextureHelper;
    private @Nullable Surface surface;

    private VideoDecoder.Event event;
    private long lastReleaseMs;
    /**
     * Set from the DecoderMonitor callback; decodeInternal() consumes it with compareAndSet, so
     * each signal leads to at most one handleFrameRateLow() call.
     */
    private AtomicBoolean mDecodeMaybeError = new AtomicBoolean(false);
    /**
     * Counts inputs queued successfully, not frames that came out of the codec.
     */
    private int framesDecoded = 0;
    private DecodeAdjustManager mDecodeAdjust;
    /**
     * Reused for every EVENT_RECEIVE_FRAME report; each report overwrites the same four keys.
     */
    JSONObject mJSONObject = new JSONObject();
    private DecoderMonitor mDecoderMonitor;
    /**
     * Passed to DecoderMonitor.initDecoder() on each init; it only raises mDecodeMaybeError, and
     * decodeInternal() acts on the flag.
     */
    private DecoderMonitor.ErrorEvent mDecoderErrorEvent = new DecoderMonitor.ErrorEvent() {
        @Override
        public void onFrameError() {
            VRtcContext.logWrite(TAG, 6, "onFrameError.");
            mDecodeMaybeError.set(true);
        }
    };

    /**
     * Copied into a local before each use, so the null check and the call see the same object.
     */
    private FrameTracker mFrameTracker;

    /**
     * Rejects any color format not in MediaCodecUtils.DECODER_COLOR_FORMATS before storing
     * anything; the codec itself is created later, in initDecodeInternal().
     */
    public AndroidVideoDecoder(MediaCodecWrapperFactory mediaCodecWrapperFactory, String codecName,
                               VideoCodecMimeType codecType, int colorFormat, @Nullable EglBase.Context sharedContext) {
        if (!isSupportedColorFormat(colorFormat)) {
            VRtcContext.logWrite(TAG, 8, "Unsupported color format: " + colorFormat);
            throw new IllegalArgumentException("Unsupported color format: " + colorFormat);
        }
        VRtcContext.logWrite(TAG, 9,
                "ctor name: " + codecName + " type: " + codecType + " color format: " + colorFormat + " context: "
                        + sharedContext);
        this.mediaCodecWrapperFactory = mediaCodecWrapperFactory;
        this.codecName = codecName;
        this.codecType = codecType;
        this.colorFormat = colorFormat;
        this.sharedContext = sharedContext;
        this.frameInfos = new LinkedBlockingDeque<>();
        mDecoderMonitor = new DecoderMonitor();
        mDecodeAdjust = DecodeAdjustManager.getInstance();
    }

    /**
     * Builds the surface path first when a shared EGL context exists, so that initDecodeInternal()
     * sees a non-null surface and configures texture output. Any exception is reported and
     * returned as ERROR.
     */
    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback callback) {
        this.decoderThreadChecker = new ThreadUtils.ThreadChecker();
        this.callback = callback;
        try {
            if (sharedContext != null) {
                // If helper creation returns null, surface stays null and the codec uses
                // byte-buffer output.
                surfaceTextureHelper = createSurfaceTextureHelper();
                if (surfaceTextureHelper != null) {
                    surface = new Surface(surfaceTextureHelper.getSurfaceTexture());
                    // The decoder registers itself as the sink, so rendered textures arrive in
                    // onFrame().
                    surfaceTextureHelper.startListening(this);
                }
            }
            return initDecodeInternal(settings.width, settings.height);
        } catch (Exception e) {
            VRtcContext.onException(e);
            return VideoCodecStatus.ERROR;
        }
    }

    /**
     * Also reached from reinitDecode() after releaseInternal(), reusing the surface made in
     * initDecode(). Returns FALLBACK_SOFTWARE if an output thread already exists, a
     * strategy-mapped status if codec creation or configuration fails, and OK once the output
     * thread has started.
     */
    private VideoCodecStatus initDecodeInternal(int width, int height) {
        // With decoding disabled, only the init event is posted; no codec or output thread is
        // created, and decodeInternal() takes its matching early path.
        if (VRtcContext.isDisableDecode()) {
            VRtcContext.postDecodeInitEvent(width, height, codecType);
            return VideoCodecStatus.OK;
        }
        decoderThreadChecker.checkIsOnValidThread();
        VRtcContext.logWrite(TAG, 8, "initDecodeInternal name: " + codecName + " type: " + codecType
                + " width: " + width + " height: " + height + ", WELVILIO_VER:1.0.1, SHARE_LIB_VER:6.0.8");

        if (outputThread != null) {
            VRtcContext.logWrite(TAG, 6, "initDecodeInternal called while the codec is already running");
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
        if (VRtcContext.getDumpVideo()) {
            mVideoDump = new VideoDump(VRtcContext.getContext(), codecType.name());
            mVideoDump.start();
        }
        FrameTracker frameTracker = mFrameTracker;
        if (frameTracker != null) {
            frameTracker.init();
        }

        // Note: it is not necessary to initialize dimensions under the lock, since the output thread
        // is not running.
        this.width = width;
        this.height = height;
        this.rotationDegrees = VRtcContext.getRotateDegree();
        // Stride and slice height start equal to the frame size; reformat() raises them if the
        // codec reports padded output.
        this.stride = width;
        this.sliceHeight = height;

        hasDecodedFirstFrame = false;
        // The first input after every init or reinit must be a key frame.
        keyFrameRequired = true;

        mDecoderMonitor.initDecoder(width, height, mDecoderErrorEvent);
        mDecodeAdjust.onDecodeInit(codecType.mimeType(), codecName, width, height);
        try {
            codec = mediaCodecWrapperFactory.createByCodecName(codecName);
        } catch (Exception e) {
            VRtcContext.logWrite(TAG, 6, "Cannot create media decoder " + codecName);
            return handleCreateCodecError(e);
        }

        try {
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_CODEC_CREATE,
                    new JSONObject().put("codecName", codecName).put("mimeType", codecType.mimeType()).put("width", width).put("height", height));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            MediaFormat format = MediaFormat.createVideoFormat(codecType.mimeType(), width, height);
            if (surface == null) {
                // The color format is only needed for ByteBuffer output, not for Surface output.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            }
            // A null surface selects ByteBuffer output; the flags value 0 configures the codec as
            // a decoder, not an encoder.
            codec.configure(format, surface, null, 0);
            codec.start();
        } catch (IllegalStateException | IllegalArgumentException e) {
            VRtcContext.logWrite(TAG, 6, "initDecode failed, exception:" + e.getMessage());
            // No output thread runs yet to release the codec, so it is released here.
            try {
                codec.release();
            } catch (Exception releaseException) {
                VRtcContext.logWrite(TAG, 6, "Media decoder release failed" + Log.getStackTraceString(releaseException));
            }
            // release() then also drops the surface, the texture helper, the callback and any
            // pending frame infos.
            release();
            return handleCreateCodecError(e);
        }

        // running must be true before start(); otherwise the loop in run() would exit at once and
        // release the codec.
        running = true;
        outputThread = createOutputThread();
        outputThread.start();

        VRtcContext.logWrite(TAG, 8, "initDecodeInternal done");
        return VideoCodecStatus.OK;
    }

    /**
     * Maps the adjust manager's strategy to a status: FALLBACK_SOFTWARE and RETRY_ONLY get their
     * own statuses, and any other strategy gives ERROR. The type code 1 is the only one passed on
     * creation failures.
     */
    private VideoCodecStatus handleCreateCodecError(Throwable e) {
        int reason = mDecodeAdjust.onCreateDecoderException(1, e).reason;
        if (reason == DecodeStrategy.FALLBACK_SOFTWARE) {
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } else if (reason == DecodeStrategy.RETRY_ONLY) {
            return VideoCodecStatus.RETRY_CREATE_DECODER;
        } else {
            return VideoCodecStatus.ERROR;
        }
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        try {
            return decodeInternal(frame, info);
        } catch (Exception e) {
            VRtcContext.onException(e);
            return VideoCodecStatus.ERROR;
        }
    }

    /**
     * Runs on the decoder thread for each encoded frame. It checks state and input, rebuilds the
     * codec on a size or rotation change, enforces key-frame-first, then copies the bytes into a
     * codec input buffer and queues it. The presentation time is the current monotonic clock, not
     * the frame's own timestamp.
     */
    private VideoCodecStatus decodeInternal(EncodedImage frame, DecodeInfo info) {
        final long currentTimeNs = System.nanoTime();
        // Example: System.nanoTime() of 5000123456 gives presentationTimeUs 5000123, which later
        // returns from the codec on the matching output buffer.
        final long presentationTimeUs = TimeUnit.NANOSECONDS.toMicros(currentTimeNs);
        FrameTracker frameTracker = mFrameTracker;
        if (frameTracker != null) {
            frameTracker.onFrameRev(presentationTimeUs, currentTimeNs / 1000);
        }
        // With decoding disabled, the raw bytes go to SEI handling and to postDecodeFrameEvent
        // instead of a codec, and both first-frame events are reported for every frame.
        if (VRtcContext.isDisableDecode()) {
            SeiHelper.handleSeiData(frame.buffer, this.codecType, frame.buffer.remaining(), true, presentationTimeUs);
            try {
                mJSONObject.put("size", frame.buffer.remaining());
                mJSONObject.put("actualWidth", frame.encodedWidth);
                mJSONObject.put("actualHeight", frame.encodedHeight);
                mJSONObject.put("revNs", currentTimeNs);
                VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FRAME, mJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FIRST_FRAME, 0);
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RENDER_FIRST_FRAME, 0);
            // A null status from postDecodeFrameEvent is treated as OK.
            VideoCodecStatus status = VRtcContext.postDecodeFrameEvent(frame.buffer, frame.encodedWidth,
                    frame.encodedHeight, frame.frameType.ordinal());
            if (status != null) {
                return status;
            }
            return VideoCodecStatus.OK;
        }
        decoderThreadChecker.checkIsOnValidThread();
        if (codec == null || callback == null) {
            VRtcContext.logWrite(TAG, 9, "decode uninitalized, codec: " + (codec != null) + ", callback: " + callback);
            return VideoCodecStatus.UNINITIALIZED;
        }
        @Nullable ByteBuffer buffer = frame.buffer;
        if (buffer == null) {
            VRtcContext.logWrite(TAG, 6, "decode() - no input data");
            return VideoCodecStatus.ERR_PARAMETER;
        }
        // Size is read before the copy, because put() below advances the source buffer to its
        // limit.
        int size = buffer.remaining();
        if (size == 0) {
            VRtcContext.logWrite(TAG, 6, "decode() - input buffer empty");
            return VideoCodecStatus.ERR_PARAMETER;
        }
        try {
            mJSONObject.put("size", size);
            mJSONObject.put("actualWidth", frame.encodedWidth);
            mJSONObject.put("actualHeight", frame.encodedHeight);
            mJSONObject.put("revNs", currentTimeNs);
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FRAME, mJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!mIsReceiveFirstFrame) {
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_RECEIVE_FIRST_FRAME, null);
            mIsReceiveFirstFrame = true;
        }
        final int width;
        final int height;
        // Read under the lock because reformat() on the output thread may change these values.
        synchronized (dimensionLock) {
            width = this.width;
            height = this.height;
        }

        // A product of zero means the frame reports no size, so a missing size never forces a
        // reinit. Example: configured 1280x720 with a 1920x1080 frame gives 2073600 > 0 and a
        // mismatch, so the codec is rebuilt at 1920x1080 before this frame is queued.
        if (frame.encodedWidth * frame.encodedHeight > 0 && (frame.encodedWidth != width || frame.encodedHeight != height)) {
            VRtcContext.logWrite(TAG, 3,
                    "frame.encodeWidth = " + frame.encodedWidth
                            + ", frame.encodedHeight = " + frame.encodedHeight
                            + ", width = " + width
                            + ", height = " + height);
            // reinitDecode() sets keyFrameRequired again, so after a size change this very frame
            // is accepted only if it is a key frame.
            VideoCodecStatus status = reinitDecode(frame.encodedWidth, frame.encodedHeight);
            if (status != VideoCodecStatus.OK) {
                return status;
            }
        }
        // A rotation change since configuration also rebuilds the codec, keeping the frame's
        // encoded dimensions, or the configured ones when the frame reports none.
        if (VRtcContext.getRotateDegree() != rotationDegrees) {
            VRtcContext.logWrite(TAG, 3, "VRtcContext.getRotateDegree=" + VRtcContext.getRotateDegree()
                    + ", rotationDegrees=" + rotationDegrees);
            VideoCodecStatus status = frame.encodedWidth * frame.encodedHeight > 0
                    ? reinitDecode(frame.encodedWidth, frame.encodedHeight)
                    : reinitDecode(width, height);
            if (status != VideoCodecStatus.OK) {
                return status;
            }
        }

        if (keyFrameRequired) {
            // Must have at least one key frame.
            if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                VRtcContext.logWrite(TAG, 6, "decode() - key frame required first");
                return VideoCodecStatus.NO_OUTPUT;
            }
        }
        // Reported before the error flag is checked, so the monitor sees every input that passed
        // the key-frame gate.
        mDecoderMonitor.decodeInput(frame.frameType == EncodedImage.FrameType.VideoFrameKey);
        // compareAndSet reads and clears in one step the flag that onFrameError sets from another
        // thread, so each error is handled once.
        if (mDecodeMaybeError.compareAndSet(true, false)) {
            VideoCodecStatus status = handleFrameRateLow();
            if (status != VideoCodecStatus.OK) {
                return status;
            }
        }
        int index;
        try {
            index = codec.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT_US);
        } catch (IllegalStateException e) {
            VRtcContext.logWrite(TAG, 6, "dequeueInputBuffer failed" + Log.getStackTraceString(e));
            // Reason codes 1 to 5 passed to dequeueInputError and handleDecodeError tell the
            // failure points in this method apart: dequeue exception, no free buffer,
            // getInputBuffers exception, buffer too small, and queue exception.
            int errorReason = 1;
            mDecoderMonitor.dequeueInputError(errorReason);
            return handleDecodeError(errorReason, e);
        }

        if (index < 0) {
            VRtcContext.logWrite(TAG, 6, "decode() - no HW buffers available; decoder falling behind");
            int errorReason = 2;
            mDecoderMonitor.dequeueInputError(errorReason);
            return handleDecodeError(errorReason, null);
        }
        FrameTracker frameTracker2 = mFrameTracker;
        if (frameTracker2 != null) {
            frameTracker2.onCodecDeque(presentationTimeUs, System.nanoTime()/1000);
        }
        ByteBuffer[] buffers;
        try {
            buffers = codec.getInputBuffers();
        } catch (IllegalStateException e) {
            VRtcContext.logWrite(TAG, 6, "getInputBuffers failed" + Log.getStackTraceString(e));
            int errorReason = 3;
            mDecoderMonitor.dequeueInputError(errorReason);
            return handleDecodeError(errorReason, e);
        }
        // The array returned by getInputBuffers is indexed by the index just dequeued.
        ByteBuffer inputBuffer = buffers[index];
        if (inputBuffer.capacity() < size) {
            VRtcContext.logWrite(TAG, 6, "decode() - HW buffer too small");
            // The dequeued slot is handed back with size 0, so the codec gets its input buffer
            // back even though the frame is dropped.
            codec.queueInputBuffer(index, 0, 0, presentationTimeUs, 0);
            mDecoderMonitor.dequeueInputError(4);
            return handleDecodeError(4, null);
        }

        // In dump mode the bytes are copied out once and the source position is restored, so the
        // frame buffer is left unchanged. The same array is then written both to the dump and to
        // the codec; this path does not call SEI handling.
        if (VRtcContext.getDumpVideo()) {
            int position = frame.buffer.position();
            byte[] byteArray = new byte[frame.buffer.remaining()];
            frame.buffer.get(byteArray);
            ((Buffer) frame.buffer).position(position);

            mVideoDump.write(byteArray);
            inputBuffer.put(byteArray);
        } else {
            inputBuffer.put(frame.buffer);
            // inputBuffer's position is at the end of the copied data when handleSeiData receives
            // it, together with the explicit size.
            SeiHelper.handleSeiData(inputBuffer, this.codecType, size, false, presentationTimeUs);
        }

        // Offered before queueing, so the output thread, which polls one entry per output, always
        // finds one for this input; if queueing fails, pollLast removes it again.
        frameInfos.offer(new FrameInfo(SystemClock.elapsedRealtime(), frame.rotation));
        try {
            FrameTracker frameTracker3 = mFrameTracker;
            if (frameTracker3 != null) {
                frameTracker3.onStartDecode(presentationTimeUs, System.nanoTime()/1000);
            }
            codec.queueInputBuffer(index, 0, size, presentationTimeUs, 0);
        } catch (IllegalStateException e) {
            VRtcContext.logWrite(TAG, 6, "queueInputBuffer failed" + Log.getStackTraceString(e));
            // IllegalStateException thrown when the codec is in the wrong state.
            frameInfos.pollLast();
            mDecoderMonitor.dequeueInputError(5);
            return handleDecodeError(5, e);
        }
        // keyFrameRequired clears only after a key frame has actually been queued.
        if (frame.frameType == EncodedImage.FrameType.VideoFrameKey) {
            keyFrameRequired = false;
        }
        framesDecoded++;
        return VideoCodecStatus.OK;
    }

    /**
     * Formats a buffer's position, limit and capacity for log messages.
     */
    public String log(ByteBuffer buffer) {
        return "position:" + buffer.position()
                + ",limit:" + buffer.limit()
                + ",capacity" + buffer.capacity();
    }

    /**
     * CHANGE_ENCODE and REDUCE_RESOLUTION return OK even though the frame was not queued;
     * FALLBACK_SOFTWARE maps across, and every other strategy gives ERROR. The info argument is
     * always null here.
     */
    private VideoCodecStatus handleDecodeError(int type, Throwable cause) {
        int reason = mDecodeAdjust.onDecodeException(type, null, cause).reason;
        if (reason == DecodeStrategy.FALLBACK_SOFTWARE) {
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } else if (reason == DecodeStrategy.CHANGE_ENCODE) {
            return VideoCodecStatus.OK;
        } else if (reason == DecodeStrategy.REDUCE_RESOLUTION) {
            return VideoCodecStatus.OK;
        } else {
            return VideoCodecStatus.ERROR;
        }
    }

    /**
     * Here RETRY_ONLY maps to ERROR, unlike in handleCreateCodecError; any strategy other than
     * FALLBACK_SOFTWARE and RETRY_ONLY lets the current frame continue.
     */
    private VideoCodecStatus handleFrameRateLow() {
        int reason = mDecodeAdjust.onDecodeRateLow().reason;
        if (reason == DecodeStrategy.FALLBACK_SOFTWARE) {
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } else if (reason == DecodeStrategy.RETRY_ONLY) {
            return VideoCodecStatus.ERROR;
        } else {
            return VideoCodecStatus.OK;
        }
    }

    /**
     * Each byte becomes two lowercase hex digits and a space, with single digits padded. Example:
     * bytes 0x0A and 0xFF give "0a ff ". Null gives an empty string.
     */
    public static String toHexStringForLog(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF) + " ";
                if (hex.length() == 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Compares b with the byte at position in a fixed six-byte pattern; any position outside 0 to
     * 5 gives false.
     */
    public boolean isSeiData(int position, byte b) {
        byte[] seiData = {0x00, 0x00, 0x00, 0x01, 0x06, 0x05};
        if (position < 0 || position > seiData.length - 1) {
            return false;
        }
        if (b == seiData[position]) {
            return true;
        }
        return false;
    }

    @Override
    public void pause() {
    }

    /**
     * Stops and joins the output thread first, then tears down the surface and texture helper,
     * clears metadata, callback and pending frame infos, and releases pooled I420 buffers. The
     * status from releaseInternal is returned, so after a TIMEOUT the rest of the cleanup still
     * runs.
     */
    @Override
    public VideoCodecStatus release() {
        try {
            VRtcContext.logWrite(TAG, 3, "release..");
            final VideoCodecStatus status = releaseInternal();
            if (surface != null) {
                releaseSurface();
                surface = null;
                surfaceTextureHelper.stopListening();
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            synchronized (renderedTextureMetadataLock) {
                renderedTextureMetadata = null;
            }
            callback = null;
            frameInfos.clear();
            I420BufferPool.getInstance().releaseAll();
            return status;
        } catch (Exception e) {
            VRtcContext.onException(e);
            return VideoCodecStatus.ERROR;
        }
    }

    /**
     * Clearing running makes the output loop exit and release the codec on its own thread; this
     * method only waits for that. On timeout it returns TIMEOUT and skips the dump close and
     * monitor release, but the finally block still drops the codec and thread references.
     */
    private VideoCodecStatus releaseInternal() {
        try {
            running = false;
            if (outputThread != null) {
                if (!ThreadUtils.joinUninterruptibly(outputThread, MEDIA_CODEC_RELEASE_TIMEOUT_MS)) {
                    // Log properly to be able to backtrace.
                    VRtcContext.logWrite(TAG, 6,
                            "Media decoder release timeout" + Log.getStackTraceString(new RuntimeException()));
                    return VideoCodecStatus.TIMEOUT;
                }
                // An exception stored by the output thread is logged and cleared, but the result
                // stays OK.
                if (shutdownException != null) {
                    // Log properly to be able to backtrace.
                    VRtcContext.logWrite(TAG, 6, "Media decoder release error" + Log.getStackTraceString(new RuntimeException(shutdownException)));
                    shutdownException = null;
                }
            }
        } finally {
            codec = null;
            outputThread = null;
        }

        // Return success to give it a try anyway.
        if (VRtcContext.getDumpVideo()) {
            mVideoDump.close();
        }
        mDecoderMonitor.release();
        return VideoCodecStatus.OK;
    }

    // Releases the codec and initializes it again with the new dimensions.
    private VideoCodecStatus reinitDecode(int newWidth, int newHeight) {
        decoderThreadChecker.checkIsOnValidThread();

        // If the old output thread did not stop in time, TIMEOUT is returned and no new codec is
        // created.
        VideoCodecStatus status = releaseInternal();
        if (status != VideoCodecStatus.OK) {
            return status;
        }

        return initDecodeInternal(newWidth, newHeight);
    }

    /**
     * The loop checks running once per deliverDecodedFrame call, and each call blocks at most
     * DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US, so shutdown is noticed soon after it is requested. The
     * codec is stopped and released on this same thread after the loop.
     */
    private Thread createOutputThread() {
        return new Thread("AndroidVideoDecoder.outputThread") {
            @Override
            public void run() {
                // Created inside run(), so the checker binds to the output thread rather than the
                // thread that started it.
                outputThreadChecker = new ThreadUtils.ThreadChecker();
                while (running) {
                    deliverDecodedFrame();
                }
                releaseCodecOnOutputThread();
            }
        };
    }

    /**
     * Handles one dequeue result. A format change updates the dimensions; other negative indices
     * are logged and skipped; a real buffer is paired with the oldest FrameInfo and delivered. Any
     * exception ends the loop through stopOnOutputThread.
     */
    public void deliverDecodedFrame() {
        outputThreadChecker.checkIsOnValidThread();
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Block until an output buffer is available (up to 100 milliseconds).  If the timeout
            // is exceeded, deliverDecodedFrame() will be called again on the next iteration of
            // the output thread's loop.  Blocking here prevents the output thread from busy-
            // waiting while the codec is idle.
            final int index = codec.dequeueOutputBuffer(info, DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Returns before the monitor call, so format changes are not passed to
                // outputRender.
                reformat(codec.getOutputFormat());
                return;
            }
            // Called for every index other than a format change, negative ones included; a nonzero
            // result forces the next input to be a key frame.
            if (mDecoderMonitor.outputRender(index) != 0) {
                keyFrameRequired = true;
            }
            if (index < 0) {
                VRtcContext.logWrite(TAG, 3, "dequeueOutputBuffer returned " + index);
                return;
            }
            final long currentTimeNs = System.nanoTime();
            FrameTracker frameTracker = mFrameTracker;
            if (frameTracker != null) {
                frameTracker.onFinishDecode(info.presentationTimeUs, currentTimeNs/1000);
            }
            // Pairing is by order only: the Nth output takes the Nth queued entry, whatever its
            // timestamp. An empty queue leaves decodeTimeMs null and rotation 0.
            FrameInfo frameInfo = frameInfos.poll();
            Integer decodeTimeMs = null;
            int rotation = 0;
            long nowMs = SystemClock.elapsedRealtime();
            if (frameInfo != null) {
                // Example: an input queued at elapsedRealtime 10000 and drained at 10033 gives
                // decodeTimeMs 33.
                decodeTimeMs = (int) (nowMs - frameInfo.decodeStartTimeMs);
                rotation = frameInfo.rotation;
                PerfMonitor.onDecodeFinished(info.presentationTimeUs, nowMs, frameInfo.decodeStartTimeMs);
            }

            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODED_FRAME, new Object[]{currentTimeNs, decodeTimeMs});

            // From here on, reformat() stops the output thread on any size change instead of
            // adopting it.
            hasDecodedFirstFrame = true;

            // deliverTextureFrame and deliverByteFrame call releaseOutputBuffer themselves.
            if (surfaceTextureHelper != null) {
                deliverTextureFrame(index, info, rotation, decodeTimeMs);
            } else {
                deliverByteFrame(index, info, rotation, decodeTimeMs);
            }
        } catch (Exception e) {
            VRtcContext.logWrite(TAG, 6, "deliverDecodedFrame failed" + Log.getStackTraceString(e));
            // Propagate exceptions caught on the output thread to the decoder thread.
            stopOnOutputThread(e);
        }
    }

    /**
     * Renders the buffer to the Surface. The frame reaches onFrame() later through the texture
     * helper, timestamped with the presentation time in nanoseconds, which is why the metadata is
     * stored under info.presentationTimeUs * 1000. Size and rotation are set on the helper before
     * the buffer is released.
     */
    private void deliverTextureFrame(final int index, final MediaCodec.BufferInfo info,
                                     final int rotation, final Integer decodeTimeMs) {
        final int width;
        final int height;
        synchronized (dimensionLock) {
            width = this.width;
            height = this.height;
        }
        surfaceTextureHelper.setTextureSize(width, height);
        surfaceTextureHelper.setFrameRotation(rotation);

        // Stored before releaseOutputBuffer, so the metadata is already present when the rendered
        // frame arrives.
        textureMetadataQueue.put(info.presentationTimeUs * 1000, new DecodedTextureMetadata(info.presentationTimeUs, decodeTimeMs));

        if (codec != null) {
            PerfMonitor.releaseOutputBuffer(true, info.presentationTimeUs * 1000);
            codec.releaseOutputBuffer(index, true);
        }
    }

    /**
     * Looks up the metadata stored by deliverTextureFrame using the frame's nanosecond timestamp;
     * a frame with no match is dropped. The new frame shares the incoming buffer and rotation but
     * carries the presentation time rebuilt from microseconds; for example, 5000123 us becomes
     * 5000123000 ns.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        mDecoderMonitor.onTextureFrame();
        DecodedTextureMetadata decodeMeta = textureMetadataQueue.get(frame.getTimestampNs());
        if (decodeMeta == null) {
            return; // No metadata for this timestamp; drop the frame.
        }
        long presentationTimeNs = decodeMeta.presentationTimestampUs * 1000;
        Integer decodeTimeMs = decodeMeta.decodeTimeMs;

        VideoFrame newFrame = new VideoFrame(frame.getBuffer(), frame.getRotation(), presentationTimeNs);
        PerfMonitor.onDecodedFrameCallback(presentationTimeNs);
        callback.onDecodedFrame(newFrame, decodeTimeMs, null /* qp */);
    }

    /**
     * Copies a decoded YUV buffer out of codec memory into a new I420 frame, returns the codec
     * buffer, and hands the frame to the callback.
     */
    private void deliverByteFrame(
            int index, MediaCodec.BufferInfo info, int rotation, Integer decodeTimeMs) {
        // Load dimensions from shared memory under the dimension lock.
        final int width;
        final int height;
        final int stride;
        final int sliceHeight;
        synchronized (dimensionLock) {
            width = this.width;
            height = this.height;
            stride = this.stride;
            sliceHeight = this.sliceHeight;
        }

        // Example: 1280x720 needs at least 1280*720*3/2 = 1382400 bytes; a smaller buffer is
        // returned to the codec and the frame is dropped.
        if (info.size < width * height * 3 / 2) {
            VRtcContext.logWrite(TAG, 6, "Insufficient output buffer size: " + info.size);
            codec.releaseOutputBuffer(index, false);
            return;
        }
        int effectiveStride = stride;
        // Example: width 1280, height 720, reported stride 1536, slice height 720 and info.size
        // 1382400. Since 1382400 < 1536*720*3/2 = 1658880, effectiveStride becomes
        // 1382400*2/(720*3) = 1280.
        if (info.size < stride * height * 3 / 2 && sliceHeight == height && stride > width) {
            // Some codecs report an incorrect stride; derive it from the buffer size.
            // Expected size == stride * height * 3 / 2.
            effectiveStride = info.size * 2 / (height * 3);
        }

        // The slice puts offset 0 at the start of the frame data and limits it to info.size bytes;
        // the copy helpers compute plane offsets from that start.
        ByteBuffer buffer = codec.getOutputBuffers()[index];
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        buffer = buffer.slice();

        final VideoFrame.Buffer frameBuffer;
        if (colorFormat == CodecCapabilities.COLOR_FormatYUV420Planar) {
            frameBuffer = copyI420Buffer(buffer, effectiveStride, sliceHeight, width, height);
        } else {
            // All other supported color formats are NV12.
            frameBuffer = copyNV12ToI420Buffer(buffer, effectiveStride, sliceHeight, width, height);
        }
        // The copy is finished before the buffer goes back to the codec, which may then overwrite
        // it.
        codec.releaseOutputBuffer(index, false);

        final long presentationTimeNs = info.presentationTimeUs * 1000;

        VideoFrame frame = new VideoFrame(frameBuffer, rotation, presentationTimeNs);
        callback.onDecodedFrame(frame, decodeTimeMs, null /* qp */);
        // Drops the reference taken when the frame was built; the callback must retain the frame
        // if it keeps it.
        frame.release();
    }

    /**
     * Wraps the codec data as an NV12 buffer with no release callback and converts it to a new
     * I420 buffer, using stride and sliceHeight to find the interleaved chroma plane.
     */
    private VideoFrame.Buffer copyNV12ToI420Buffer(
            ByteBuffer buffer, int stride, int sliceHeight, int width, int height) {
        return new NV12Buffer(width, height, stride, sliceHeight, buffer, null /* releaseCallback */)
                .toI420();
    }

    private VideoFrame.Buffer copyI420Buffer(
            ByteBuffer buffer, int stride, int sliceHeight, int width, int height) {
        // Chroma stride is half the luma stride, so an odd stride cannot be split evenly.
        if (stride % 2 != 0) {
            throw new AssertionError("Stride is not divisible by two: " + stride);
        }

        // Note that the case with odd `sliceHeight` is handled in a special way.
        // The chroma height contained in the payload is rounded down instead of
        // up, making it one row less than what we expect in WebRTC. Therefore, we
        // have to duplicate the last chroma rows for this case. Also, the offset
        // of the V chroma channel is accounted for.
        final int chromaHeight = (sliceHeight % 2 == 0) ? (height + 1) / 2 : height / 2;
        final int chromaStride = stride / 2;
        final int chromaWidth = (width + 1) / 2;
        // Example: stride 1280, sliceHeight 720, width 1280 and height 720 give chromaHeight 360,
        // chromaStride 640, uOffset 921600, vOffset 921600 + 640*720/2 = 1152000, and vEnd 1152000
        // + 640*360 = 1382400.
        final int uOffset = stride * sliceHeight;
        final int vOffset = uOffset + chromaStride * sliceHeight / 2;
        final int vEnd = vOffset + chromaStride * chromaHeight;

        final VideoFrame.I420Buffer frameBuffer = allocateI420Buffer(width, height);

        // Copy the Y plane.
        buffer.limit(stride * height);
        // The limit is set before the position, so the position never passes the limit; slice()
        // then gives copyPlane a buffer that starts at the plane.
        buffer.position(0);
        copyPlane(buffer.slice(), stride, frameBuffer.getDataY(), frameBuffer.getStrideY(), width, height);

        // Copy the U plane.
        buffer.limit(uOffset + chromaStride * chromaHeight);
        buffer.position(uOffset);
        copyPlane(
                buffer.slice(), chromaStride, frameBuffer.getDataU(), frameBuffer.getStrideU(), chromaWidth, chromaHeight);
        // With an odd sliceHeight the payload holds one chroma row fewer, so the last source row
        // is copied again into destination row chromaHeight. Example: height and sliceHeight 721
        // give 360 copied rows, while the I420 buffer has 361.
        if (sliceHeight % 2 == 1) {
            buffer.position(uOffset + chromaStride * (chromaHeight - 1));
            ByteBuffer dataU = frameBuffer.getDataU();
            dataU.position(frameBuffer.getStrideU() * chromaHeight);
            // Copy the |chromaStride| bytes from the last row of the U plane.
            dataU.put(buffer);
        }

        // Copy the V plane.
        buffer.limit(vEnd);
        buffer.position(vOffset);
        copyPlane(
                buffer.slice(), chromaStride, frameBuffer.getDataV(), frameBuffer.getStrideV(), chromaWidth, chromaHeight);
        if (sliceHeight % 2 == 1) {
            buffer.position(vOffset + chromaStride * (chromaHeight - 1));
            ByteBuffer dataV = frameBuffer.getDataV();
            dataV.position(frameBuffer.getStrideV() * chromaHeight);
            // Copy the |chromaStride| bytes from the last row of the V plane.
            dataV.put(buffer);
        }

        return frameBuffer;
    }

    /**
     * Runs on the output thread when the codec reports a new output format. The visible size comes
     * from the crop rectangle when all four keys exist, otherwise from KEY_WIDTH and KEY_HEIGHT. A
     * size change before the first delivered frame is adopted; after it, the output thread is
     * stopped. Stride and slice height are then refreshed and clamped.
     */
    private void reformat(MediaFormat format) {
        outputThreadChecker.checkIsOnValidThread();
        VRtcContext.logWrite(TAG, 3, "Decoder format changed: " + format.toString());
        final int newWidth;
        final int newHeight;
        if (format.containsKey(MEDIA_FORMAT_KEY_CROP_LEFT) && format.containsKey(MEDIA_FORMAT_KEY_CROP_RIGHT)
                && format.containsKey(MEDIA_FORMAT_KEY_CROP_BOTTOM)
                && format.containsKey(MEDIA_FORMAT_KEY_CROP_TOP)) {
            // Crop bounds are inclusive, hence the +1: crop-left 0 and crop-right 1919 give width
            // 1920.
            newWidth = 1 + format.getInteger(MEDIA_FORMAT_KEY_CROP_RIGHT)
                    - format.getInteger(MEDIA_FORMAT_KEY_CROP_LEFT);
            newHeight = 1 + format.getInteger(MEDIA_FORMAT_KEY_CROP_BOTTOM)
                    - format.getInteger(MEDIA_FORMAT_KEY_CROP_TOP);
        } else {
            newWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            newHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }
        // Compare to existing width, height, and save values under the dimension lock.
        synchronized (dimensionLock) {
            if (newWidth != width || newHeight != height) {
                if (hasDecodedFirstFrame) {
                    stopOnOutputThread(new RuntimeException("Unexpected size change. Configured " + width + "*" + height
                            + ". New " + newWidth + "*" + newHeight));
                    return;
                }
                // Skip the format if the new dimensions are invalid.
                if (newWidth <= 0 || newHeight <= 0) {
                    VRtcContext.logWrite(TAG, 9,
                            "Unexpected format dimensions. Configured " + width + "*" + height + ". New " + newWidth
                                    + "*" + newHeight + ". Skip it");
                    return;
                }
                width = newWidth;
                height = newHeight;
            }
        }
        // Note: texture mode ignores colorFormat. Hence, if the texture helper is
        // non-null, skip color format
        // validation.
        if (surfaceTextureHelper == null && format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            // Only in byte-buffer mode; the new value replaces the one checked in the constructor
            // and decides the copy routine for the following frames.
            colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            VRtcContext.logWrite(TAG, 9, "Color: 0x" + Integer.toHexString(colorFormat));
            if (!isSupportedColorFormat(colorFormat)) {
                stopOnOutputThread(new IllegalStateException("Unsupported color format: " + colorFormat));
                return;
            }
        }
        // Save stride and sliceHeight under the dimension lock.
        synchronized (dimensionLock) {
            if (format.containsKey(MEDIA_FORMAT_KEY_STRIDE)) {
                stride = format.getInteger(MEDIA_FORMAT_KEY_STRIDE);
            }
            if (format.containsKey(MEDIA_FORMAT_KEY_SLICE_HEIGHT)) {
                sliceHeight = format.getInteger(MEDIA_FORMAT_KEY_SLICE_HEIGHT);
            }
            VRtcContext.logWrite(TAG, 3, "Frame stride and slice height: " + this.stride + " x "
                    + this.sliceHeight);
            // Clamped so the stride is never below the visible size; a reported stride of 0 with
            // width 1280 becomes 1280. The log line above prints the values before clamping.
            stride = Math.max(width, stride);
            sliceHeight = Math.max(height, sliceHeight);
        }
    }

    /**
     * Stop and release are tried separately, so a failed stop still lets release run; only a
     * release failure is passed to releaseInternal through shutdownException.
     */
    private void releaseCodecOnOutputThread() {
        outputThreadChecker.checkIsOnValidThread();
        VRtcContext.logWrite(TAG, 9, "Releasing MediaCodec on output thread");
        try {
            codec.stop();
        } catch (Exception e) {
            VRtcContext.logWrite(TAG, 6, "Media decoder stop failed" + Log.getStackTraceString(e));
        }
        try {
            codec.release();
        } catch (Exception e) {
            VRtcContext.logWrite(TAG, 6, "Media decoder release failed" + Log.getStackTraceString(e));
            // Propagate exceptions caught during release back to the main thread.
            shutdownException = e;
        }
        VRtcContext.logWrite(TAG, 9, "Release on output thread done");
    }

    /**
     * Ends the output loop after the current iteration; run() then releases the codec, and the
     * next releaseInternal() logs the stored exception.
     */
    private void stopOnOutputThread(Exception e) {
        outputThreadChecker.checkIsOnValidThread();
        running = false;
        shutdownException = e;
    }

    /**
     * Linear scan over MediaCodecUtils.DECODER_COLOR_FORMATS; shared by the constructor and
     * reformat().
     */
    private boolean isSupportedColorFormat(int colorFormat) {
        for (int supported : MediaCodecUtils.DECODER_COLOR_FORMATS) {
            if (supported == colorFormat) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getImplementationName() {
        return codecName;
    }

    @Override
    public void startRender() {}

    /**
     * The helper gets a fixed thread name and shares the EGL context given to the constructor.
     */
    public SurfaceTextureHelper createSurfaceTextureHelper() {
        return SurfaceTextureHelper.create("decoder-texture-thread", sharedContext);
    }

    /**
     * One per queued input, carrying the elapsedRealtime milliseconds at queue time and the
     * frame's rotation over to the output thread.
     */
    public static class FrameInfo {
        final long decodeStartTimeMs;
        final int rotation;

        public FrameInfo(long decodeStartTimeMs, int rotation) {
            this.decodeStartTimeMs = decodeStartTimeMs;
            this.rotation = rotation;
        }
    }

    public void releaseSurface() {
        surface.release();
    }

    /**
     * Allocates a Java-heap I420 buffer; copyI420Buffer reads its strides back through getStrideY,
     * getStrideU and getStrideV.
     */
    public VideoFrame.I420Buffer allocateI420Buffer(int width, int height) {
        return JavaI420Buffer.allocate(width, height);
    }

    /**
     * Copies height rows of width bytes each, stepping the source and destination by their own
     * strides.
     */
    public void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        YuvHelper.copyPlane(src, srcStride, dst, dstStride, width, height);
    }
}

/*
 * Wraps an Android MediaCodec decoder as a WebRTC VideoDecoder that renders decoded pictures
 * straight onto a Surface. initDecode creates, configures and starts the codec for the given size
 * and then starts a dedicated output thread. decode copies each encoded image into a codec input
 * buffer and pushes its start time and rotation onto a FIFO. The output thread dequeues output
 * buffers, reacts to format changes, renders or drops each buffer depending on a pause flag shared
 * by all instances, and hands a VideoFrame to the WebRTC callback on a single-threaded coroutine.
 * release and destroy stop that thread and tear the codec down. The running flag, the dimensions
 * guarded by dimensionLock and the codec reference are shared between the caller's thread and the
 * output thread.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.TYMovingManager
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.IRtcControl
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import com.veltetro.movingrtc.utils.LogUtil
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import org.webrtc.EncodedImage
import org.webrtc.JavaI420Buffer
import org.webrtc.Logging
import org.webrtc.VideoCodecStatus
import org.webrtc.VideoDecoder
import org.webrtc.VideoFrame

/**
 * The constructor throws IllegalArgumentException when colorFormat is null or not listed in
 * TYVideoDecoderFactory.DECODER_COLOR_FORMATS. initDecode must succeed before decode returns
 * anything but UNINITIALIZED.
 */
internal class TYAndroidVideoDecoder2(
    private var codecName: String?, private var codecType: VideoCodecMimeType?,
    private var colorFormat: Int?, private var surface: Surface?, private var iRtcControl: IRtcControl?
) : VideoDecoder {

    private val TAG = TYAndroidVideoDecoder2::class.java.name
    private var callback: VideoDecoder.Callback? = null
    private var outputThread: Thread? = null
    /**
     * The initial values of both dequeue timeouts are replaced in init, by 21000 for input and
     * 5000 for output, so these literals never reach MediaCodec.
     */
    private var dequeueInputTimeoutUs: Long = 500000
    /**
     * This value is passed to Thread.join, which takes milliseconds, so releaseInternal waits at
     * most 5 seconds for the output thread.
     */
    private var mediaCodecReleaseTimeoutUs = 5000L
    private var dequeueOutputBufferTimeoutUse = 100000L

    /**
     * FIFO of one entry per queued input, in queue order. The output coroutine polls the head to
     * pair each rendered buffer with its decode start time and rotation. decode removes the tail
     * when queueing fails.
     */
    private var frameInfos: BlockingDeque<FrameInfo>? = null
    @Volatile
    private var shutdownException: Exception? = null
    /**
     * Written by the caller's thread and by reformat on the output thread. The output loop checks
     * it before every dequeue, so clearing it stops the thread within one dequeue timeout.
     */
    @Volatile
    private var running = false
    private var codec: MediaCodec? = null
    private var h264Journal : LogFileStorageUtil? = null
    class FrameInfo(var decodeStartTimeMs: Long, var rotation: Int)

    /**
     * A single thread keeps callback deliveries in the same order as the buffers that were
     * rendered.
     */
    private val processingDispatcher = newSingleThreadContext("ProcessingScope")
    private val processingScope = CoroutineScope(processingDispatcher)


    override fun getImplementationName(): String? {
        return codecName
    }


    init {
        // mApplication is force-unwrapped, so constructing a decoder before the manager config has
        // an application throws NullPointerException.
        h264Journal = LogFileStorageUtil("tingyu.h264", TYMovingManager.init().mConfig.mApplication!!.applicationContext)

        if (!isSupportedColorFormat(colorFormat)) {
            throw IllegalArgumentException("Unsupported color format: $colorFormat")
        }
        LogUtil.d(
            TAG,
            "ctor name: $codecName type: $codecType color format: $colorFormat surface:$surface"
        )
        h264Journal?.clearLog()
        frameInfos = LinkedBlockingDeque()

        // This branch only writes a log line, for either that device model or
        // decoderOptimizations, when HEVC is preferred. Decoder behaviour is unchanged.
        var isProfile = Build.MODEL == "NEWLAND-NLVT200-590527"
        TYMoving.movingConfig?.run {
            if (isProfile || decoderOptimizations) {
                if (TYMoving.movingConfig?.preferVideoCodec == TYConfig.VideoCodec.HEVC) {
                    Log.e(this@TYAndroidVideoDecoder2.TAG, "进来了")
                }
            }
        }
        dequeueInputTimeoutUs = 21000
        dequeueOutputBufferTimeoutUse = 5 * 1000
    }

    private fun isSupportedColorFormat(color: Int?): Boolean {
        // A null color never matches, so a null colorFormat is reported as unsupported.
        for (supported in TYVideoDecoderFactory.DECODER_COLOR_FORMATS) {
            if (color != null && supported == color) {
                return true
            }
        }
        return false
    }

    private val mediaFormatKeyStride = "stride"
    private val mediaFormatKeySliceHeight = "slice-height"
    private val mediaFormatKeyCropLeft = "crop-left"
    private val mediaFormatKeyCropRight = "crop-right"
    private val mediaFormatKeyCropTop = "crop-top"
    private val mediaFormatKeyCropBottom = "crop-bottom"

    /**
     * Guards width, height, stride and sliceHeight, because reformat writes them on the output
     * thread while the coroutine reads width and height.
     */
    private var dimensionLock = Any()
    private var width // Frame width (excluding the cropping)
            : Int? = null
    private var height // Frame height (excluding the cropping)
            : Int? = null
    private var stride // Row strid in bytes
            : Int? = null
    private var sliceHeight: Int? = null
    /**
     * Once set, any later size change reported by reformat stops the decoder instead of being
     * adopted.
     */
    private var hasDecodedFirstFrame = false
    /**
     * Reset on each initDecode. decode rejects non-key frames until one key frame has been queued
     * successfully.
     */
    private var keyFrameRequired = true
    /**
     * Holds the previous render time in elapsedRealtime milliseconds, so the pacing in
     * deliverDecodedFrame can compare against it. Zero means nothing has been rendered yet.
     */
    private var lastRenderTime = 0L
    /**
     * The loop ends when running is cleared, when the thread is interrupted, or when an exception
     * escapes deliverDecodedFrame. Every exit goes through the finally block, so the output thread
     * stops and releases the codec itself.
     */
    private fun createOutputThread(): Thread {
        return object : Thread("TYAndroidVideoDecoder.outputThread") {
            override fun run() {

                try {
                    while (true) {
                        // running is a per-instance flag.
                        if (!running || isInterrupted) {
                            return
                        }
                        deliverDecodedFrame()
                    }
                } catch (e: InterruptedException) {
                    LogUtil.w(TAG, "OutputThread interrupted, exiting")
                } catch (e: Exception) {
                    LogUtil.e(TAG, "OutputThread error: $e")
                } finally {
                    releaseCodecOnOutputThread()
                }
            }
        }
    }

    private fun deliverDecodedFrame() {

        try {
            val info = MediaCodec.BufferInfo()
            // With no valid surface or codec the method returns at once without waiting, so this
            // loop spins until the surface becomes valid again through retrySurface or running is
            // cleared.
            if(surface==null||!surface!!.isValid|| codec==null){
                return
            }
            val index = codec!!.dequeueOutputBuffer(
                info, dequeueOutputBufferTimeoutUse
            )
            when (index) {
                // A format change carries no buffer. reformat updates the tracked size and color
                // layout, which may clear running.
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    codec?.outputFormat?.let { reformat(it) }
                    return
                }
            }
            // Only a valid buffer index is rendered
            if (index < 0) {
                return
            }
            // Render pacing: if the previous render was less than 16 ms ago, the target is pushed
            // later by that gap. Example: last render 1000 ms, now 1010 ms, so the gap is 10 and
            // the target becomes 1020 ms. A gap of 16 ms or more leaves the current time
            // unchanged.
            var decodeTimeMs = SystemClock.elapsedRealtime()
            if (lastRenderTime != 0L) {
                val diff = decodeTimeMs - lastRenderTime
                if (diff < 16) {
                    decodeTimeMs += diff
                }
            }
            lastRenderTime = decodeTimeMs
            hasDecodedFirstFrame = true
            // isPause is shared by every instance. While it is set, buffers are returned to the
            // codec without being drawn, but a frame is still delivered to the callback below.
            if (!TYAndroidVideoDecoder2.isPause) {
                if (codec != null) {
                    // The millisecond target is multiplied by 10^6 to give the nanosecond render
                    // timestamp that this releaseOutputBuffer overload expects.
                    codec!!.releaseOutputBuffer(index, decodeTimeMs * 1000 * 1000) // 纳秒
                }
            } else {
                codec?.releaseOutputBuffer(index,false)
            }
                // Runs after the buffer has been returned to the codec, so only info, which was
                // copied by value into the BufferInfo, and the tracked dimensions are used here.
                processingScope.launch {
                    try {
                        // An empty deque gives no FrameInfo, so the decode time stays null and the
                        // rotation stays 0.
                        var first: FrameInfo? = frameInfos?.poll()
                        var deliverDecodedFrameTimeMs: Int? = null
                        var rotation = 0
                        if (first != null) {
                            deliverDecodedFrameTimeMs =
                                (SystemClock.elapsedRealtime() - first.decodeStartTimeMs).toInt()
                            rotation = first.rotation
                        }
                        // Falls back to 1920x1080 when the dimensions were cleared, for example
                        // after destroy.
                        var width = 1920
                        var height = 1080
                        synchronized(dimensionLock) {
                            width = this@TYAndroidVideoDecoder2.width ?: 1920
                            height = this@TYAndroidVideoDecoder2.height ?: 1080
                        }
                        // The VideoFrame wraps a freshly allocated I420 buffer of the tracked
                        // size. The pixels themselves went to the Surface through
                        // releaseOutputBuffer.
                        var javaI420Buffer = JavaI420Buffer.allocate(width, height)
                        val timestampNS = info.presentationTimeUs * 1000
                        var frame = VideoFrame(javaI420Buffer, rotation, timestampNS)
                        callback?.onDecodedFrame(frame, deliverDecodedFrameTimeMs, null)
                        // Drops this side's reference once the callback returns, so the buffer can
                        // be freed when no one else retained it.
                        frame.release()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "onDecodedFrame failed" + e.toString())
                    }
                }
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "deliverDecodedFrame gameViewsurface=$surface failed:$e")
            e.printStackTrace()

        }
    }

    /**
     * Stop failures are only logged. A release failure is also kept in shutdownException, which
     * makes the next releaseInternal return ERROR.
     */
    private fun releaseCodecOnOutputThread() {
        LogUtil.d(TAG, "Releasing MediaCodec on output thread.")
        try {
            codec?.stop()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Media decoder stop failed.$e")
        }
        try {
            codec?.release()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Media decoder release failed $e")
            shutdownException = e
        }
        LogUtil.d(TAG, "Release on output thread done.")
    }

    private fun reformat(format: MediaFormat) {
        fun Int.toHexString(): String = Integer.toHexString(this)

        LogUtil.d(TAG, "Decoder format changed:$format")
        val newWidth: Int
        val newHeight: Int
        // The crop keys are inclusive bounds, so each size is right minus left plus one. Example:
        // crop-left 0 and crop-right 1919 give width 1920. The crop is used only when all four
        // keys are present; otherwise the plain width and height keys are used.
        if (format.containsKey(mediaFormatKeyCropLeft) && format.containsKey(
                mediaFormatKeyCropRight
            ) && format.containsKey(
                mediaFormatKeyCropBottom
            ) && format.containsKey(mediaFormatKeyCropTop)
        ) {
            newWidth = 1 + format.getInteger(mediaFormatKeyCropRight) - format.getInteger(
                mediaFormatKeyCropLeft
            )
            newHeight = 1 + format.getInteger(mediaFormatKeyCropBottom) - format.getInteger(
                mediaFormatKeyCropTop
            )
        } else {
            newWidth = format.getInteger(MediaFormat.KEY_WIDTH)
            newHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
        }

        synchronized(dimensionLock) {
            // Sizes are adopted only before the first decoded frame. After that, any change stops
            // the output thread, and non-positive sizes are ignored, leaving the previous values.
            if (width == null || newWidth != width || height == null || newHeight != height
            ) {
                if (hasDecodedFirstFrame) {
                    stopOnOutputThread(RuntimeException("Unexpected size change."+ "Configured $width * $height . " + "New $newWidth * $newHeight ."
                        )
                    )
                    return
                }
                if (newWidth <= 0 || newHeight <= 0) {
                    LogUtil.w(TAG, "Unexpected format dimensions. Configured $width * $height . New $newWidth * $newHeight . Skip it" )
                    return
                }
                width = newWidth
                height = newHeight
            }
        }

        // Stride and slice height are updated only when the format also reports a color format.
        if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT)
            LogUtil.d(TAG, "-Color: 0x${colorFormat!!.toHexString()}")
            if (!isSupportedColorFormat(colorFormat)) {
                stopOnOutputThread(IllegalStateException("Unsuppored color format: " + colorFormat))
                return
            }
            synchronized(dimensionLock) {
                if (format.containsKey(mediaFormatKeyStride)) {
                    stride = format.getInteger(mediaFormatKeyStride)
                }
                if (format.containsKey(mediaFormatKeySliceHeight)) {
                    sliceHeight = format.getInteger(mediaFormatKeySliceHeight)
                }
                LogUtil.d(TAG, "Frame stride and slice height: $stride x $sliceHeight")
                // Each value is raised to at least the visible size. Example: stride 1792 with
                // width 1920 becomes 1920. These force-unwraps rely on initDecodeInternal having
                // set all four values.
                stride = if (width!! >= stride!!) width!! else stride!!
                sliceHeight = if (height!! >= sliceHeight!!) height!! else sliceHeight!!
            }
        }

    }

    /**
     * Only sets flags. The output loop notices running on its next pass and releases the codec in
     * its finally block. The exception is surfaced by the next releaseInternal.
     */
    private fun stopOnOutputThread(exception: Exception) {
        running = false
        shutdownException = exception
    }

    override fun initDecode(settings: VideoDecoder.Settings, callback: VideoDecoder.Callback): VideoCodecStatus {
        this.callback = callback
        return initDecodeInternal(settings.width, settings.height)
    }

    /**
     * Returns FALLBACK_SOFTWARE when a thread already exists or when creating, configuring or
     * starting the codec fails. On success it sets running before starting the output thread,
     * because the loop would exit at once otherwise.
     */
    private fun initDecodeInternal(width: Int, height: Int): VideoCodecStatus {

        LogUtil.d(
            TAG,
            "initDecodeInternal codecName: $codecName type: $codecType + width: $width height: $height surface: $surface"
        )
        if (outputThread != null) {
            LogUtil.e(TAG, "initDecodeInternale called while the codec is already running.")
            return VideoCodecStatus.FALLBACK_SOFTWARE
        }
        this.width = width
        this.height = height

        // Stride and slice height start at the visible size, so reformat can force-unwrap them
        // before the codec reports its own values.
        this.stride = width
        this.sliceHeight = height
        hasDecodedFirstFrame = false
        keyFrameRequired = true

        LogUtil.e(TAG," width: $width height:$height stride:$stride sliceHeight:$sliceHeight hasDecodedFirstFrame:$hasDecodedFirstFrame keyFrameRequired:$keyFrameRequired")

        // codecName is force-unwrapped, so calling this after destroy, which nulls it, throws
        // instead of returning a status.
        codec = try {
            MediaCodec.createByCodecName(codecName!!)
        } catch (e: IOException) {
            iRtcControl?.onMessageRtcICEErroer("解码器失败")
            LogUtil.e(TAG, "Cannot create media decoder " + codecName + "  e: " + e)
            return VideoCodecStatus.FALLBACK_SOFTWARE
        } catch (e: IllegalArgumentException) {
            iRtcControl?.onMessageRtcICEErroer("解码器失败")
            LogUtil.e(TAG, "Cannot create media decoder " + codecName + "   e: " + e)
            return VideoCodecStatus.FALLBACK_SOFTWARE
        } catch (e: IllegalStateException) {
            iRtcControl?.onMessageRtcICEErroer("解码器失败")
            LogUtil.e(TAG, "Cannot create media decoder " + codecName + "  e: " + e)
            return VideoCodecStatus.FALLBACK_SOFTWARE
        }
        val codecType = this.codecType!!
        val format = MediaFormat.createVideoFormat(codecType.mimeType(), width, height)

        try {
            LogUtil.e(TAG," codecType!!.mimeType(): " + codecType.mimeType() + " height:" + height + " width:" + width + " ")
            LogUtil.e(TAG, " Surface isValid " + surface?.isValid.toString() + "   ")
            LogUtil.e(TAG," Surface tostring " + surface?.toString() + "   ")
            // From Android 11 flag 2 is CONFIGURE_FLAG_USE_BLOCK_MODEL, and getInputBuffer then throws.
            if (isHiSiliconCodec(codecName) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                codec!!.configure(format, surface, null, 2)
            } else {
                codec!!.configure(format, surface, null, 0)
            }
            codec!!.start()
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "initDecode failed IllegalStateException : " + e)
            codec?.let { releaseSafely(it) }
            codec = null
            // release also clears the callback set by initDecode, so a later decode returns
            // UNINITIALIZED until initDecode runs again.
            release()
            return VideoCodecStatus.FALLBACK_SOFTWARE
        } catch (e: IllegalArgumentException) {
            LogUtil.e(TAG, "initDecode failed IllegalArgumentException:" + e)
            codec?.let { releaseSafely(it) }
            codec = null
            release()
            return VideoCodecStatus.FALLBACK_SOFTWARE
        }

        running = true
        outputThread = createOutputThread()
        outputThread!!.start()
        LogUtil.d(TAG, "initDecodeInternal done")

        return VideoCodecStatus.OK
    }

    private fun isHiSiliconCodec(codecName: String?): Boolean {
        if (codecName.isNullOrEmpty()) return false
        val name = codecName.lowercase(Locale.ROOT)
        return name.contains("hisi") || name.contains("hisilicon") || name.contains("hivendor") || name.contains("hi")
    }

    /**
     * Teardown order: clear running, interrupt the thread, wait for it, report a stored shutdown
     * error, then stop and release the codec. The finally block nulls codec and outputThread even
     * on the early ERROR return, so a later initDecode can start fresh.
     */
    private fun releaseInternal(): VideoCodecStatus {
        if (!running && outputThread == null) {
            LogUtil.d(TAG, "release: Decoder is not running")
            return VideoCodecStatus.OK
        }
        LogUtil.d(TAG, "Release on output thread")

        try {
            running = false
            outputThread?.interrupt()
            // The codec may already have been stopped and released by the output thread's finally
            // block. The safe wrappers below log any resulting exceptions instead of throwing.
            outputThread?.join(mediaCodecReleaseTimeoutUs)
            if (shutdownException != null) {
                Log.e(TAG, "Media decoder release error " + RuntimeException(shutdownException))
                shutdownException = null
                return VideoCodecStatus.ERROR
            }
            // 安全释放 MediaCodec
            codec?.let { decoder ->
                try {
                    Logging.d(TAG, "Releasing codec: ${codecName ?: "unknown"}")
                    stopSafely(decoder)
                    releaseSafely(decoder)
                } catch (e: Exception) {
                    Logging.e(TAG, "Exception while releasing codec", e)
                    shutdownException = e
                    return VideoCodecStatus.FALLBACK_SOFTWARE
                }
            } ?: run {
                Logging.w(TAG, "releaseInternal: codec is already null")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Media decoder release failed $e")
            return VideoCodecStatus.ERROR
        } finally {
            codec = null
            outputThread = null
        }
        return VideoCodecStatus.OK
    }

    /** 重新绑定目标 Surface */
    fun retrySurface(surface: Surface?) {
       this.surface = surface
    }

    override fun release(): VideoCodecStatus {
        Logging.d(TAG, "release initDecodeInternal")
        val releaseStatus = releaseInternal()
        callback = null
        frameInfos?.clear()
        return releaseStatus
    }

    /**
     * Returns NO_OUTPUT when no input buffer frees up within the input timeout, or while a key
     * frame is still awaited. The frame is then dropped, not retried.
     */
    override fun decode(frame: EncodedImage?, info: VideoDecoder.DecodeInfo?): VideoCodecStatus {
        if (codec == null || callback == null) {
            LogUtil.d(
                TAG,
                "decode uninitalized, codec: ${codec != null}, callback: $callback"
            )
            return VideoCodecStatus.UNINITIALIZED
        }
        if (frame == null || frame.buffer == null) {
            Log.e(TAG, "decode(0 - no input data")
            return VideoCodecStatus.ERR_PARAMETER
        }
        val size = frame.buffer.remaining()
        if (size == 0) {
            Log.e(TAG, "decode() - input buffer empty")
            return VideoCodecStatus.ERR_PARAMETER
        }
        if (keyFrameRequired) {
            if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                LogUtil.e(TAG, "decode() - key frame required first.")
                return VideoCodecStatus.NO_OUTPUT
            }
        }
        // Queue input buffer.
        val index: Int = try {
            codec?.dequeueInputBuffer(dequeueInputTimeoutUs) ?: -1
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "decode() - dequeueInputBuffer failed: $e")
            return VideoCodecStatus.ERROR
        }
        if (index < 0) {
            LogUtil.w(TAG, "decode() - no available input buffer")
            return VideoCodecStatus.NO_OUTPUT
        }

        val buffer: ByteBuffer = try {
            codec?.getInputBuffer(index)!!
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "decode() - getInputBuffers failed $e")
            return VideoCodecStatus.ERROR
        }

        // The flag is true when the codec buffer is smaller than the frame, for example a
        // 4096-byte buffer for a 5000-byte frame. That case returns ERROR before any data is
        // copied.
        val isBufferLarge = buffer.capacity() < size
        if (isBufferLarge) {
            LogUtil.e(TAG, "decode(0 - HW buffer too small")
            return VideoCodecStatus.ERROR
        }
        buffer.put(frame.buffer)
        // Pushed before queueing so that a failed queueInputBuffer can remove exactly this entry
        // with pollLast.
        frameInfos?.offer(FrameInfo(SystemClock.elapsedRealtime(), frame.rotation))

       // The capture time in nanoseconds becomes the microsecond presentation time. The output
       // coroutine turns it back into nanoseconds for the VideoFrame.
       val timestampUs = TimeUnit.NANOSECONDS.toMicros(frame.captureTimeNs)
        try {
            codec?.queueInputBuffer(index, 0, size, timestampUs, 0)
        } catch (e: IllegalStateException) {
           LogUtil.e(TAG, "queueInputBuffer failed $e")
            frameInfos?.pollLast() // Drop the frame info.
            return VideoCodecStatus.ERROR
        }
        keyFrameRequired = false
        return VideoCodecStatus.OK
    }

    /**
     * Propagates a non-OK release status without reinitialising. Otherwise it starts a fresh codec
     * at the new size.
     */
    private fun reinitDecode(newWidth: Int, newHeight: Int): VideoCodecStatus {
        val releaseStatus = releaseInternal()
        if (releaseStatus != VideoCodecStatus.OK) {
            return releaseStatus
        }
        return initDecodeInternal(newWidth, newHeight)
    }

    companion object {
        /**
         * Process-wide flag read by every instance's output loop. When true, decoded buffers are
         * released without rendering.
         */
        var isPause = false
    }

    /**
     * 安全调用 MediaCodec.stop()
     */
    private fun stopSafely(decoder: MediaCodec) {
        try {
            decoder.stop()
        } catch (e: IllegalStateException) {
            Logging.w(TAG, "stop() failed: ${e.message}")
        } catch (e: Exception) {
            Logging.w(TAG, "Unexpected error during stop(): ${e.message}")
        }
    }

    /**
     * 安全调用 MediaCodec.release()
     */
    private fun releaseSafely(decoder: MediaCodec) {
        try {
            decoder.release()
        } catch (e: IllegalStateException) {
            Logging.w(TAG, "release() failed: ${e.message}")
        } catch (e: Exception) {
            Logging.w(TAG, "Unexpected error during release(): ${e.message}")
        }
    }

    /**
     * Runs releaseInternal, ignoring its status, then repeats the thread and codec teardown and
     * closes the coroutine dispatcher. Because codecName and codecType become null, the instance
     * cannot be initialised again afterwards.
     */
    fun destroy() {
        Log.d(TAG, "release initDecodeInternal-----")
        try {
            releaseInternal()
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during releaseInternal", e)
            VideoCodecStatus.FALLBACK_SOFTWARE
        }
        outputThread?.interrupt()
        outputThread = null
        codec?.let { stopSafely(it) }
        codec?.let { releaseSafely(it) }
        processingDispatcher.close()
        running = false
        shutdownException = null
        callback = null
        frameInfos?.clear()
        frameInfos = null
        codec = null
        codecName= null
        codecType = null
        colorFormat = null
        width = null
        height = null
        stride = null
        sliceHeight = null
        surface = null
        h264Journal = null
        outputThread = null
        shutdownException = null
        LogUtil.d(TAG, "release completed.")
    }

}

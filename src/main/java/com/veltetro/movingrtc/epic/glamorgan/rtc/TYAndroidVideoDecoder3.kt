/*
 * Adapts an Android MediaCodec hardware decoder to the WebRTC VideoDecoder interface, rendering
 * decoded pictures straight onto a Surface. decode() copies each encoded frame into a codec input
 * buffer and queues a FrameInfo with its start time and rotation. A dedicated output thread loops
 * over deliverDecodedFrame(), which releases each output buffer to the surface, or drops it while
 * paused. It then polls one FrameInfo on a single-thread coroutine and hands the callback a newly
 * allocated I420 frame at the current size. width and height are shared between the two threads
 * under dimensionLock, and the volatile running flag stops the loop. initDecode must come before
 * decode, and release or destroy ends the thread, which releases the codec on its way out.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.SystemClock
import android.util.Log
import android.view.Surface

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.TYMovingManager
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.IRtcControl
import com.veltetro.movingrtc.utils.DebouncingUtils
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import com.veltetro.movingrtc.utils.LogUtil

import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

import org.webrtc.EncodedImage
import org.webrtc.JavaI420Buffer
import org.webrtc.Logging
import org.webrtc.VideoCodecStatus
import org.webrtc.VideoDecoder
import org.webrtc.VideoFrame

/** Android hardware video decoder. */
class TYAndroidVideoDecoder3(
    codecName: String?, codecType: VideoCodecMimeType?,
    colorFormat: Int?, surface: Surface?, private var iRtcControl: IRtcControl?
) : VideoDecoder {
    /** Decode start time and rotation of a frame queued to the codec. */
    class FrameInfo(var decodeStartTimeMs: Long, var rotation: Int)

    private val TAG = TYAndroidVideoDecoder3::class.java.name
    /**
     * Log file store created and cleared in init and dropped in destroy; nothing else shown writes
     * to it.
     */
    private var h264Journal: LogFileStorageUtil? = null
    /**
     * Created in initDecodeInternal and nulled in releaseInternal's finally block; while null,
     * decode returns UNINITIALIZED.
     */
    private var codec: MediaCodec? = null
    /**
     * Non-null means a decode session is active, so initDecodeInternal refuses to start a second
     * one until releaseInternal clears it.
     */
    private var outputThread: Thread? = null

    private var codecName:String? = null
    // Type of video codec.
    private var codecType: VideoCodecMimeType? = null
    // MediaCodec outputs video frames in this format.
    private var colorFormat: Int? = null
    // Surface the decoded frames are rendered to.
    private var surface: Surface? = null
    // Valid on decode thread after initDecode.
    private var frameInfos: BlockingDeque<FrameInfo>? = null
    /**
     * Set true on every initDecodeInternal; until one key frame is queued successfully, decode
     * returns NO_OUTPUT for delta frames.
     */
    private var keyFrameRequired = true
    // Guards width, height, stride and sliceHeight.
    private val dimensionLock = Any()
    private val scope = MainScope()
    /**
     * Volatile because decode-side calls write it and the output thread reads it as its loop
     * condition.
     */
    @Volatile private var running = false

    /**
     * Written by the output thread (release failure or stopOnOutputThread) and read and cleared by
     * releaseInternal, which then reports ERROR.
     */
    @Volatile private var shutdownException: Exception? = null
    // Dimensions (width, height, stride, and sliceHeight) may be accessed by either the codec thread
    // or the output thread. Synchronization is required.
    private var width: Int? = null
    private var height: Int? = null
    /**
     * After a format change carrying a color format, stride and sliceHeight are raised to at least
     * width and height.
     */
    private var stride: Int? = null
    private var sliceHeight: Int? = null
    /**
     * Elapsed-realtime millisecond time of the last scheduled render on the one model that renders
     * by timestamp; 0 means none yet.
     */
    private var lastRenderTime : Long = 0
    /**
     * Microseconds to wait for a free input buffer; init replaces this with 210000 (210 ms).
     */
    private var dequeueInputTimeoutUs: Long = 500000
    /**
     * Passed to Thread.join, which takes milliseconds, so releaseInternal waits up to 5000 ms for
     * the output thread.
     */
    private var mediaCodecReleaseTimeoutUs: Long = 5000
    /**
     * 100 * 1e3 = 100000 microseconds; init replaces it with 50000, so each output poll waits at
     * most 50 ms.
     */
    private var dequeueOutputBufferTimeoutUse: Long = (100 * 1e3).toLong() // 100 ms
    /**
     * Set in initDecode and cleared in release; decode returns UNINITIALIZED while it is null.
     */
    private var callback: VideoDecoder.Callback? = null
    /**
     * Keys for MediaFormat.  There are sets of common keys used by other implementations.  Note that
     * some of these keys are Android-specific.
     */
    /** MediaFormat key used to indicate the stride of the frame data.  */
    private val mediaFormatKeyStride = "stride"
    /** MediaFormat key used to indicate the slice height of the frame data.  */
    private val mediaFormatKeySliceHeight = "slice-height"
    /**
     * The crop keys give an inclusive rectangle, so reformat adds 1 to right minus left and bottom
     * minus top.
     */
    private val mediaFormatKeyCropLeft = "crop-left"
    private val mediaFormatKeyCropRight = "crop-right"
    private val mediaFormatKeyCropTop = "crop-top"
    private val mediaFormatKeyCropBottom = "crop-bottom"
    // Valid on output thread after first output frame has been handled.
    private var hasDecodedFirstFrame = false
    /**
     * One thread, so frame callbacks run in launch order and each polls frameInfos in FIFO order,
     * matching outputs to inputs one to one.
     */
    private val processingDispatcher = newSingleThreadContext("ProcessingScope")
    private val processingScope = CoroutineScope(processingDispatcher)


    /**
     * Shared by every instance; while true, output buffers are returned without rendering, but a
     * frame callback is still issued for each.
     */
    companion object{
        var isPause = false
    }


    init{
        // Throws if the configured application is null; the journal is created before the color
        // format check.
        val application = TYMovingManager.init().mConfig.mApplication!!
        h264Journal=  LogFileStorageUtil(
            "examplevendor." +  "h264", application.applicationContext
        )
        // Rejects a null or unlisted color format before any field is stored, so construction
        // fails outright.
        if (!isSupportedColorFormat(colorFormat)) {
            throw IllegalArgumentException("Unsupported color format: $colorFormat")
        }
        LogUtil.d(
            TAG,
            "ctor name: " + codecName + " type: " + codecType + " color format: " + colorFormat + " surface:" + surface
        )

        h264Journal?.clearLog();
        this.codecName = codecName
        this.codecType = codecType
        this.colorFormat = colorFormat
        this.iRtcControl = iRtcControl
        this.surface = surface
        frameInfos = LinkedBlockingDeque()
        // This branch sets the same two timeouts that are assigned unconditionally below, so on
        // this model it only adds a log line.
        if( android.os.Build.MODEL == "NEWLAND-NLVT200-590527" ) {
            if (TYMoving.movingConfig?.preferVideoCodec == TYConfig.VideoCodec.HEVC) {
                dequeueInputTimeoutUs = 210000
                dequeueOutputBufferTimeoutUse = 50000
                Log.e(TAG, "进来了");
            }
        }
        // Applies to every device: 210 ms to wait for an input buffer and 50 ms per output poll.
        dequeueInputTimeoutUs = 210000
        dequeueOutputBufferTimeoutUse = 50000
    }


    /**
     * Only swaps the stored reference; a running codec keeps the surface it was configured with,
     * and the new one is used at the next initDecodeInternal, for example after a size-triggered
     * reinit.
     */
    fun retrySurface(surface: Surface?){
        this.surface = surface
    }




    /**
     * Linear scan of the factory's list; null always yields false.
     */
    private fun isSupportedColorFormat(colorFormat: Int?): Boolean {
        for (supported in TYVideoDecoderFactory.Companion.DECODER_COLOR_FORMATS) {
            if (colorFormat != null && supported == colorFormat) {
                return true
            }
        }
        return false
    }

    /**
     * The thread keeps delivering frames until running turns false, then releases the codec
     * itself, which is why releaseInternal joins it first.
     */
    private fun createOutputThread(): Thread {
        return object : Thread("TYAndroidVideoDecoder.outputThread") {
            override fun run() {
                while (running) {
                    deliverDecodedFrame()
                }
                releaseCodecOnOutputThread()
            }
        }
    }

    /**
     * One poll of the codec's output queue, which handles either a format change, an info code or
     * one decoded buffer.
     */
    private fun deliverDecodedFrame() {
        try {
            // A fresh BufferInfo per call is needed because the launched coroutine reads
            // presentationTimeUs later; a shared one could be overwritten by the next poll.
            val info = MediaCodec.BufferInfo();
            // Null when codec is null; otherwise a buffer index or a negative info code after
            // waiting up to 50 ms.
            val result = codec?.dequeueOutputBuffer(info, dequeueOutputBufferTimeoutUse)

            // A format change carries no buffer to release, so the method returns after updating
            // dimensions.
            if ( MediaCodec.INFO_OUTPUT_FORMAT_CHANGED == result ) {
                codec?.let {
                    val outputFormat = it.getOutputFormat()
                    outputFormat?.let {
                        reformat(outputFormat)
                    }
                }
                return
            }


            // A negative index is an info code such as INFO_TRY_AGAIN_LATER.
            if (result == null || result < 0) {
                Log.v(TAG, "dequeueOutputBuffer returned " + result)
                return
            }

            // From here the index is a real output buffer and must be released exactly once,
            // rendered or not.
            val indexOutputBuffer: Int = result
            if (!isPause) {
                // On this model, if the last render was under 16 ms ago the frame is pushed back
                // by that gap, e.g. last 1000, now 1010 gives 1020, which becomes lastRenderTime.
                if (android.os.Build.MODEL == "NEWLAND-NLVT200-590527") {
                    val currentTime = SystemClock.elapsedRealtime()
                    // Render at a computed timestamp instead of immediately on this device.
                    var newTime: Long = currentTime;
                    if (lastRenderTime != 0L) {
                        val sinceLastRender = currentTime - lastRenderTime
                        if (sinceLastRender < 16) {
                            newTime += sinceLastRender
                        }
                    }
                    lastRenderTime = newTime;
                    // Only this branch sets the flag, so reformat's check for unexpected size
                    // changes applies only on this model.
                    hasDecodedFirstFrame = true;
                    // Multiplying by 1000 twice turns the millisecond value into the nanosecond
                    // render timestamp this overload takes.
                    codec?.releaseOutputBuffer(indexOutputBuffer, newTime * 1000 * 1000);
                } else {
                    // Renders the buffer to the configured surface as soon as possible.
                    codec?.releaseOutputBuffer(indexOutputBuffer, true);
                }
            } else {
                // While paused, the buffer goes back to the codec without being drawn.
                codec?.releaseOutputBuffer(indexOutputBuffer, false);
            }
            // Runs off the output thread so the next dequeue is not held up by the callback.
            processingScope.launch {
                try {
                    // Assumes one output per queued input; an empty queue gives a null decode time
                    // and rotation 0.
                    val frameInfo = frameInfos?.poll()
                    val decodeTimeMs: Int? =
                        if (frameInfo == null) null else (SystemClock.elapsedRealtime() -
                                frameInfo.decodeStartTimeMs).toInt()
                    val rotation = if (frameInfo == null) 0 else frameInfo.rotation
                    // Snapshot under the lock since reformat may change the size; falls back to
                    // 1920x1080 when the size is null, as after destroy.
                    val (targetWidth, argetHeight) = synchronized(dimensionLock) {
                        Pair(width ?: 1920, height ?: 1080)
                    }

                    val buffer = JavaI420Buffer.allocate(targetWidth,argetHeight)
                    // presentationTimeUs times 1000 gives the nanosecond timestamp VideoFrame
                    // expects.
                    val frame = VideoFrame(buffer, rotation, info.presentationTimeUs * 1000)
                    callback?.onDecodedFrame(frame, decodeTimeMs, null)
                    // Drops this reference after the callback; a receiver that keeps the frame
                    // must retain it first.
                    frame.release()
                } catch (e: Exception) {
                    LogUtil.e(TAG, "onDecodedFrame failed" + e)
                }
            }
        } catch (e: IllegalStateException) {
            // Thrown when the codec is in the wrong state; the loop keeps polling while running
            // stays true.
            LogUtil.e(TAG, "deliverDecodedFrame gameViewsurface=" + surface + " failed:" + e)
          e.printStackTrace()
        }
    }

    /**
     * Stop failures are only logged, but a release failure is kept in shutdownException so
     * releaseInternal can report ERROR.
     */
    private fun releaseCodecOnOutputThread() {
        LogUtil.d(TAG, "Releasing MediaCodec on output thread.")

        // Do not throw, or the output thread could quit immediately.
        try {
            codec?.stop();
        } catch (e: Exception) {
            LogUtil.e(TAG, "Media decoder stop failed." + e);
        }

        // Propagate exceptions caught during release back to the main thread.
        try {
            codec?.release();
        } catch (e: Exception) {
            LogUtil.e(TAG, "Media decoder release failed " + e);
            shutdownException = e;
        }

        LogUtil.d(TAG, "Release on output thread done.");
    }

    /**
     * Prefers the crop rectangle, e.g. left 0, right 1919, top 0, bottom 1079 gives 1920x1080, and
     * otherwise uses the plain width and height keys.
     */
    private fun reformat(format: MediaFormat) {
        Log.d(TAG, "Decoder format changed:" + format);
        val newWidth: Int;
        val newHeight: Int;
        if (format.containsKey(mediaFormatKeyCropLeft) && format.containsKey(mediaFormatKeyCropRight) && format.containsKey(mediaFormatKeyCropBottom) && format.containsKey(mediaFormatKeyCropTop)) {
            newWidth = 1 + format.getInteger(mediaFormatKeyCropRight) - format.getInteger(mediaFormatKeyCropLeft);
            newHeight = 1 + format.getInteger(mediaFormatKeyCropBottom) - format.getInteger(mediaFormatKeyCropTop);
        } else {
            newWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            newHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }

        // Compare to existing width, height, and save values under the dimension lock.
        synchronized(dimensionLock) {
            // A new or changed size is fatal once a frame has been delivered; before that,
            // positive sizes are adopted and non-positive ones are skipped, keeping the old
            // values.
            if (width == null || newWidth != width || height == null || newHeight != height) {
                if (hasDecodedFirstFrame) {
                    stopOnOutputThread(RuntimeException("Unexpected size change." +
                            "Configured " + width + " * " + height + " . New " + newWidth + " * " + newHeight + " ."));
                    return;
                }
                if (newWidth <= 0 || newHeight <= 0) {
                    LogUtil.w(TAG, "Unexpected format dimensions. Configured " + width + " * " + height +
                            " . New " + newWidth + " * " + newHeight + " . Skip it");
                    return;
                }
                this.width = newWidth;
                this.height = newHeight;
            }
        }

        // The color format is updated from the output format, and an unsupported one stops the
        // output loop.
        if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            // Check if new color format is supported.
            if (!isSupportedColorFormat(colorFormat)) {
                stopOnOutputThread(
                    IllegalStateException("Unsuppored color format: " + colorFormat)
                )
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

                // Keeps the strides from being smaller than the picture, e.g. a reported stride of
                // 1280 with width 1920 becomes 1920.
                stride = maxOf(width!!, stride!!)
                sliceHeight = maxOf(height!!, sliceHeight!!)

            }
        }
    }

    /**
     * Only sets flags: the loop exits at its next check, releases the codec, and the stored
     * exception makes the next releaseInternal return ERROR.
     */
    private fun stopOnOutputThread(exception: Exception) {
        running = false
        shutdownException = exception
    }

    /**
     * The callback is stored before the codec starts, so decode never sees a running codec with a
     * null callback.
     */
    override fun initDecode(
        settings: VideoDecoder.Settings,
        callback: VideoDecoder.Callback
    ): VideoCodecStatus {
        this.callback = callback
        return initDecodeInternal(settings.width, settings.height)
    }

    /**
     * Resets size and key-frame state, creates the codec by name, configures and starts it, then
     * starts the output thread. Any failure returns FALLBACK_SOFTWARE.
     */
    private fun initDecodeInternal(width: Int, height: Int): VideoCodecStatus {
        LogUtil.d(
            TAG, "initDecodeInternal name: " + codecName + " type: " + codecType
                    + " + width: " + width + " height: " + height + " surface: " + surface
        );
        if (outputThread != null) {
            LogUtil.e(TAG, "initDecodeInternale called while the codec is already running.");
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        // Note:  it is not necessary to initialize dimensions under the lock, since the output
        // thread is not active.
        this.width = width;
        this.height = height;
        this.stride = width;
        this.sliceHeight = height;
        this.hasDecodedFirstFrame = false;
        this.keyFrameRequired = true;
        // These locals only shadow the fields for the log line below.
        val stride = this.stride;
        val sliceHeight = this.sliceHeight;
        val hasDecodedFirstFrame = this.hasDecodedFirstFrame;
        val keyFrameRequired = this.keyFrameRequired;
        LogUtil.e(TAG, " width: " + width + " height:" + height + " stride:" + stride + " sliceHeight:" + sliceHeight  + " hasDecodedFirstFrame:" + hasDecodedFirstFrame + " keyFrameRequired:" + keyFrameRequired);
        try {
            this.codec = MediaCodec.createByCodecName(codecName!!) ;
        } catch (e: IOException) {
            // Each creation failure is reported to iRtcControl before falling back to software.
            iRtcControl?.onMessageRtcICEErroer("解码器失败")
            LogUtil.e(TAG, "Cannot create media decoder " + this.codecName + "  e: " + e);
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } catch ( e: IllegalArgumentException) {
            iRtcControl?.onMessageRtcICEErroer("解码器失败")
            LogUtil.e(TAG, "Cannot create media decoder " + this.codecName + "   e: " + e);
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } catch ( e: IllegalStateException) {
            iRtcControl?.onMessageRtcICEErroer("解码器失败")
            LogUtil.e(TAG, "Cannot create media decoder " + this.codecName + "  e: " + e);
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
        try {

            // Width, height and color format define the stream; the other keys are vendor
            // low-latency tuning hints that are passed on as they are.
            val mediaFormat =
                MediaFormat.createVideoFormat(codecType!!.mimeType(), width, height)
            LogUtil.e(TAG," codecType!!.mimeType(): " + codecType!!.mimeType() + " height:" + height + " width:" + width + " ");
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat!!)
            mediaFormat.setInteger("hisi-dec-input-buffer-num",3)//减少输入缓冲区的数量
            mediaFormat.setInteger("hisi-dec-output-buffer-num",2)//减少解码输出缓冲区的数量
            mediaFormat.setInteger("low-latency",1)//开启低延迟模式
            mediaFormat.setInteger("operating-rate",Short.MAX_VALUE.toInt())//解码器性能提高至最佳（可选）
            mediaFormat.setInteger("max-input-size", 0);
            mediaFormat.setInteger("no-post-process", 1);//关闭后处理
            mediaFormat.setInteger("auto-frc", 0);//关闭自动帧率转换
            mediaFormat.setInteger("hisi-dec-low-latency-mode", 1)//设置华为海思平台延迟最小化
            mediaFormat.setInteger("hisi-dec-drop-frame", 0);
            mediaFormat.setInteger("priority",1)
            mediaFormat.setInteger("vendor.amlogic.decoder.low-latency", 1)//开启低延迟模式amlogic
            mediaFormat.setInteger("amvdpe.early-frame-enable", 1); //设置低延迟解码
            mediaFormat.setInteger("amvdpe.skip-loop-filter", 1) //跳过环路滤波
            mediaFormat.setInteger("vendor.rk.decoder.low-latency", 1)//开启低延迟模式rockchips
            mediaFormat.setInteger("vendor.rk.decoder.drop-frame", 0);
            mediaFormat.setInteger("vendor.rk.decoder.early-output-enable", 1) //开启早期输出模式
            LogUtil.e(TAG," colorFormat: "+ colorFormat + " ");
            LogUtil.e(TAG," Surface isValid " + surface?.isValid() + "    ");
            LogUtil.e(TAG," Surface tostring " + surface?.toString()+ "    ");

                // From Android 11 flag 2 is CONFIGURE_FLAG_USE_BLOCK_MODEL, and getInputBuffer then throws.
                if(android.os.Build.MODEL == "Hi3798MV320" && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R){
                    codec!!.configure(mediaFormat, surface, null, 2 /* flags */ );
                } else {
                    codec!!.configure(mediaFormat, surface, null, 0 /* flags */ );
                }
                // start must come after configure; the codec accepts input only from this point.
                codec!!.start()

            } catch (e: IllegalStateException) {
                LogUtil.e(TAG, "initDecode failed" + e)
                // Goes through release(), which stops and frees the created codec and also clears
                // the callback, so decode returns UNINITIALIZED afterwards.
                this.release();
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            } catch (e: IllegalArgumentException) {
                LogUtil.e(TAG, "initDecode failed" + e)
                this.release();
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            }
            // Set before the thread starts, or its loop would see false and exit at once.
            running = true;
            outputThread = createOutputThread();
            outputThread!!.start();

            LogUtil.d(TAG, "initDecodeInternal done");
            return VideoCodecStatus.OK;
        }

        /**
         * A no-op when nothing was started. Otherwise it stops the loop, waits for the output
         * thread's own release, and then stops and releases the codec here too, which covers a
         * join that timed out.
         */
        private fun releaseInternal(): VideoCodecStatus {
            if (!running && codec == null && outputThread == null) {
                LogUtil.d(TAG, "release: Decoder is not running");
                return VideoCodecStatus.OK
            }

            LogUtil.d(TAG, "Release on output thread");
            try {
                running = false
                outputThread?.join(mediaCodecReleaseTimeoutUs)
                // An error from the output thread wins: it is cleared and reported as ERROR, and
                // the finally block still nulls codec and thread.
                shutdownException?.let{
                    LogUtil.e(TAG, "Media decoder release error "+ RuntimeException(it));
                    shutdownException = null;
                    return VideoCodecStatus.ERROR;
                }
                codec?.let { codecToRelease ->
                    try {
                        Logging.d(TAG, "Releasing codec: " + (codecName ?: "unknown"))
                        // stopSafely and releaseSafely log their own exceptions instead of
                        // throwing, so a codec the output thread already freed does not abort this
                        // path.
                        stopSafely(codecToRelease)
                        releaseSafely(codecToRelease)
                    } catch (e: Exception) {
                        Logging.e(TAG, "Exception while releasing codec", e)
                        shutdownException = e
                        return VideoCodecStatus.FALLBACK_SOFTWARE
                    }
                } ?: Logging.w(TAG, "releaseInternal: codec is already null")
            } catch (e: Exception) {
                LogUtil.e(TAG, "Media decoder release failed " + e);
                return VideoCodecStatus.ERROR
            } finally {
                // Runs on every path, so a later initDecodeInternal is not refused because of a
                // stale outputThread.
                codec = null
                outputThread = null
            }
            return VideoCodecStatus.OK;
        }

        /**
         * Also clears the callback and pending FrameInfo entries so they cannot pair with outputs
         * of a later session.
         */
        override fun release(): VideoCodecStatus {
            Logging.d(TAG, "release initDecodeInternal")
            val releaseStatus = releaseInternal()
            callback = null
            frameInfos!!.clear()
            return releaseStatus
        }


        /**
         * Checks run in order: initialized, non-empty input, size change, key frame, then the copy
         * into a hardware buffer and the queue.
         */
        override fun decode(frame: EncodedImage?, info: VideoDecoder.DecodeInfo?): VideoCodecStatus {
            if (codec == null || callback == null) {
                LogUtil.d(TAG, "decode uninitalized, codec: " + (codec != null) + ", callback: " + callback);
                return VideoCodecStatus.UNINITIALIZED;
            }

            if (frame == null || frame.buffer == null) {
                Log.e(TAG, "decode(0 - no input data");
                return VideoCodecStatus.ERR_PARAMETER;
            }

            val size = frame.buffer!!.remaining();
            if (size == 0) {
                Log.e(TAG, "decode() - input buffer empty");
                return VideoCodecStatus.ERR_PARAMETER;
            }

            // Logs the size only when DebouncingUtils.isDoubleClick() returns false.
            if (!DebouncingUtils.isDoubleClick()) {
                Log.e(TAG, "decode() - rame.buffer :" + size);
            }

            val width: Int;
            val height: Int;

            // Read under the lock because the output thread can change the size in reformat.
            synchronized(dimensionLock) {
                width = this.width!!
                height = this.height!!
            }

            // A positive product means the frame carries its own size; e.g. stored 1280x720 and a
            // 1920x1080 frame restarts the codec at 1920x1080, which requires a key frame again.
            if (frame.encodedWidth * frame.encodedHeight > 0 && (frame.encodedWidth != width || frame.encodedHeight != height)) {
                LogUtil.e(TAG, "decode() -  state_change  frame.encodedWidth " + frame.encodedWidth + "  frame.encodedHeight "  + frame.encodedHeight + "  width " + width + "   height" + height)
                val status = reinitDecode(frame.encodedWidth, frame.encodedHeight);
                if (status != VideoCodecStatus.OK) {
                    return status;
                }
            }

            if (keyFrameRequired && frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                LogUtil.e(TAG, "decode() - key frame required first.");
                return VideoCodecStatus.NO_OUTPUT;
            }

            var index = 0;
            try {
                // Waits up to 210 ms; an IllegalStateException here means the codec is not in a
                // running state.
                index = codec?.dequeueInputBuffer(dequeueInputTimeoutUs)!!
            } catch ( e: IllegalStateException) {
                LogUtil.e(TAG, "decode() - no HW buffers available; decoder falling behind.");
                return VideoCodecStatus.ERROR;
            }
            // A negative index means no input buffer freed up within the timeout.
            if (index < 0) {
                LogUtil.e(TAG, "decode() - no HW buffers available; decoder falling behind.");
                return VideoCodecStatus.ERROR;
            }

            val buffer: ByteBuffer
            try {
                buffer = codec?.getInputBuffer(index)!!
            } catch ( e: IllegalStateException) {
                LogUtil.e(TAG, "decode() - getInputBuffers failed " + e);
                return VideoCodecStatus.ERROR
            }

            // Checked before put, which would otherwise throw BufferOverflowException.
            if (buffer.capacity() < size) {
                LogUtil.e(TAG, "decode(0 - HW buffer too small");
                return VideoCodecStatus.ERROR;
            }
            // Copies the remaining bytes and advances frame.buffer's position.
            buffer.put(frame.buffer)
            // Queued before the input is submitted so the output thread can match it, and removed
            // again with pollLast if submission fails.
            frameInfos?.offer(FrameInfo(SystemClock.elapsedRealtime(), frame.rotation))


            // e.g. a capture time of 33366000 ns becomes 33366 us.
            val presentationTimeStampUs = TimeUnit.NANOSECONDS.toMicros(frame.captureTimeNs)

            try {
                codec?.queueInputBuffer(index, 0, size, presentationTimeStampUs, 0 );
            } catch ( e: IllegalStateException) {
                LogUtil.e(TAG, "queueInputBuffer failed " + e);
                // IllegalStateException thrown when the codec is in the wrong state.
                frameInfos?.pollLast()
                return VideoCodecStatus.ERROR;
            }

            // Cleared only after a successful queue, so a failed key frame keeps the gate closed.
            if (keyFrameRequired) keyFrameRequired = false

            return VideoCodecStatus.OK;
        }

        /**
         * A size change needs a full restart: the old session must be released before a new codec
         * is created at the new size.
         */
        private fun reinitDecode(newWidth: Int, newHeight: Int): VideoCodecStatus {
            val status = releaseInternal()
            if (status != VideoCodecStatus.OK) {
                return status;
            }
            return initDecodeInternal(newWidth, newHeight);
        }

        override fun getImplementationName(): String? {
            return codecName;
        }

        /**
         * Errors are logged and not rethrown, so the release can go on.
         */
        private fun stopSafely(codec: MediaCodec) {
            try {
                codec.stop()
            } catch (e: IllegalStateException) {
                // 如果已经stop或处于其他非法状态，忽略该异常
                Logging.w(TAG, "stop() failed: " + e.message)
            } catch (e: Exception) {
                // 捕获可能的其他异常
                Logging.w(TAG, "Unexpected error during stop(): " + e.message)
            }
        }

        /**
         * Errors are logged and not rethrown, as in stopSafely.
         */
        private fun releaseSafely(codec: MediaCodec) {
            try {
                codec.release()
            } catch (e: IllegalStateException) {
                // 如果已经释放或处于其他非法状态，忽略该异常
                Logging.w(TAG, "release() failed: " + e.message)
            } catch (e: Exception) {
                // 捕获其他可能的异常
                Logging.w(TAG, "Unexpected error during release(): " + e.message)
            }
        }

        /**
         * Releases the codec, then drops every reference, cancels pending frame callbacks on
         * processingScope and closes its thread. Exceptions from releaseInternal are logged and do
         * not stop the cleanup.
         */
        fun destroy(){
            Logging.d(TAG, "release initDecodeInternal")
            try {
                releaseInternal()
            } catch (e: Exception) {
                // 捕获可能的异常，避免应用崩溃
                Logging.e(TAG, "Unexpected error during releaseInternal", e)
            }
            callback = null
            // 安全地清理帧信息
            frameInfos?.clear()
            frameInfos = null  // 释放对象引用，帮助GC回收
            codec = null
            codecName = null
            codecType = null
            colorFormat = null
            width = null
            height = null
            stride = null
            sliceHeight = null
            surface = null
            h264Journal = null
            shutdownException = null
            // 取消协程作用域，停止所有异步操作
            scope.cancel()
            processingScope.cancel()
            processingDispatcher.close()

            LogUtil.d(TAG, "release completed.");
        }

    }

/*
 * Connects WebRTC's VideoDecoder interface to an Android MediaCodec that renders decoded pictures
 * straight onto a Surface. initDecode creates, configures and starts the codec under codecLock. It
 * then starts a coroutine loop on Dispatchers.IO that dequeues output buffers, renders them with a
 * paced timestamp and reports each frame to the WebRTC callback on a single-thread context.
 * decode() copies each encoded image into a codec input buffer and queues a FrameInfo, which the
 * output side takes back in arrival order. Output format changes go through reformat, which can
 * end the loop by clearing running and storing an exception; when the loop ends, its finally block
 * drains, stops and releases the codec, so release() and destroy() work by stopping the loop.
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
import java.util.Locale
import java.util.concurrent.BlockingDeque
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import org.webrtc.EncodedImage
import org.webrtc.JavaI420Buffer
import org.webrtc.Logging
import org.webrtc.VideoCodecStatus
import org.webrtc.VideoDecoder
import org.webrtc.VideoFrame

/**
 * The constructor throws IllegalArgumentException before storing any argument when colorFormat is
 * not in TYVideoDecoderFactory.DECODER_COLOR_FORMATS. Otherwise the arguments are copied into the
 * private fields of the same names, which destroy() later sets to null.
 */
class TYAndroidVideoDecoder(
    codecName: String?,
    codecType: VideoCodecMimeType?,
    colorFormat: Int?,
    surface: Surface?,
    iRtcControl: IRtcControl?
) : VideoDecoder {

    /**
     * decode() records one entry for each queued input, holding the SystemClock.elapsedRealtime
     * time of queuing and the EncodedImage rotation. The output callback polls these first-in
     * first-out, so an entry is matched to a decoded frame by its position in the queue, not by
     * timestamp.
     */
    class FrameInfo(val decodeStartTimeMs: Long, val rotation: Int)

    val TAG = TYAndroidVideoDecoder::class.java.name

    /**
     * Created with the application context from TYMovingManager's config, so constructing a
     * decoder requires that config's mApplication to be set, or the !! throws. The log is cleared
     * on each construction and the reference is dropped by destroy().
     */
    private var h264Journal: LogFileStorageUtil? = LogFileStorageUtil(
        "tingyu.h264",
        TYMovingManager.init().mConfig.mApplication!!.applicationContext
    )

    /**
     * Copies of the constructor arguments. reformat also overwrites colorFormat with the codec's
     * output color format, and codecName is what getImplementationName returns to WebRTC.
     */
    private var codecName: String? = null
    private var codecType: VideoCodecMimeType? = null
    private var colorFormat: Int? = null
    /**
     * Volatile because retrySurface may swap it while the output loop reads it on each pass. The
     * loop only uses it to decide whether to dequeue; the codec keeps rendering to the surface
     * passed to configure.
     */
    @Volatile
    private var surface: Surface? = null
    /**
     * Replaced with a newly allocated buffer for every decoded frame, on the processing thread.
     */
    private var frameBuffer: JavaI420Buffer? = null

    /**
     * Assigned in initDecode and cleared by release() and destroy(). The processing coroutine
     * calls it through ?., so frames that finish after release are not reported.
     */
    private var callback: VideoDecoder.Callback? = null
    private var iRtcControl: IRtcControl? = null

    // 使用专用的单线程协程调度器处理解码事件
    private val processingContext = newSingleThreadContext("TY-ProcessingScope")
    /**
     * Every onDecodedFrame call is launched here, so callbacks run one at a time in the order
     * outputs were dequeued. destroy() closes the underlying thread, and the instance must not
     * decode after that.
     */
    private val processingScope = CoroutineScope(processingContext)

    /**
     * Nullable, but only ever assigned non-null deques. release() clears it and destroy() replaces
     * it with a new one.
     */
    private var frameInfos: BlockingDeque<FrameInfo>? = LinkedBlockingDeque()

    /**
     * lastRenderTime is a System.nanoTime-based time in milliseconds; 0 means nothing has been
     * rendered since construction. hasDecodedFirstFrame turns true on the first rendered output
     * and is reset by initDecodeInternal. It switches reformat from accepting new dimensions to
     * treating them as fatal.
     */
    @Volatile
    private var lastRenderTime = 0L
    // 首帧渲染标记
    @Volatile
    private var hasDecodedFirstFrame = false

    /**
     * decoderScope hosts the output job itself. coroutineIOScope only runs the short launcher that
     * joins the previous job before starting a new one.
     */
    private val decoderScope = CoroutineScope(Dispatchers.IO)
    private var outputJob: Job? = null

    // 用于启动输出循环的协程作用域
    private val coroutineIOScope = CoroutineScope(Dispatchers.IO)

    /**
     * Set by stopOnOutputThread or by a failed MediaCodec.release. releaseInternal turns a stored
     * value into VideoCodecStatus.ERROR once and clears it; destroy() clears it without reporting.
     */
    @Volatile
    private var shutdownException: Exception? = null

    // 进入解码线程后，第一帧必须是关键帧
    @Volatile private var keyFrameRequired = true

    /**
     * Makes reads of widthStream and heightStream, and the stride and slice update, happen as
     * pairs.
     */
    private val dimensionLock = Any()
    /**
     * Row stride and slice height from the output format. initDecodeInternal sets them to the
     * stream size, and after reformat they are never below it.
     */
    @Volatile private var stride: Int? = null
    @Volatile private var sliceHeight: Int? = null

    /**
     * Each reader copies codec under codecLock and then works on the copy outside the lock. The
     * lock only orders assignment and reads of the field, not the calls made on the codec
     * afterwards.
     */
    @Volatile private var codec: MediaCodec? = null
    private val codecLock = Any()
    /**
     * Condition of the output loop. startOutputLoop sets it true; stopOnOutputThread,
     * releaseInternal, stopDecoderThread and destroy() clear it, and the loop then exits after its
     * current pass.
     */
    @Volatile
    private var running = false

    /**
     * widthStream and heightStream are set from the WebRTC settings in initDecodeInternal, may be
     * updated by reformat before the first rendered frame, and are zeroed by destroy(). isPause is
     * only read here, to skip rendering.
     */
    companion object {
        // Companion fields are static: every decoder instance reads and writes the same pause
        // flag and stream size.
        @Volatile
        var isPause: Boolean = false

        @Volatile
        var widthStream = 0

        @Volatile
        var heightStream = 0
    }

    /**
     * The crop keys hold inclusive pixel coordinates, which is why reformat adds one to right
     * minus left.
     */
    private val mediaFormatKeyStride = "stride"
    private val mediaFormatKeySliceHeight = "slice-height"
    private val mediaFormatKeyCropLeft = "crop-left"
    private val mediaFormatKeyCropRight = "crop-right"
    private val mediaFormatKeyCropTop = "crop-top"
    private val mediaFormatKeyCropBottom = "crop-bottom"

    /**
     * Both timeouts are in microseconds (100 ms). decode() may block the WebRTC thread that long
     * waiting for an input slot, and each output loop pass waits that long for output.
     */
    private var dequeueInputTimeoutUs = 100_000L
    private var dequeueOutputBufferTimeoutUs = 100_000L

    init {
        // Validation comes first, so an unsupported format fails construction.
        if (!isSupportedColorFormat(colorFormat)) {
            throw IllegalArgumentException("Unsupported color format: $colorFormat")
        }
        LogUtil.d(TAG, "ctor name: $codecName type: $codecType colorFormat: $colorFormat surface:${surface}")
        h264Journal?.clearLog()
        this.codecName = codecName
        this.codecType = codecType
        this.colorFormat = colorFormat
        this.iRtcControl = iRtcControl
        this.surface = surface
        // Only logs, when the model or decoderOptimizations matches and HEVC is preferred; it
        // changes no setting.
        if (Build.MODEL == "NEWLAND-NLVT200-590527" || TYMoving.movingConfig?.decoderOptimizations == true) {
            if (TYMoving.movingConfig?.preferVideoCodec == TYConfig.VideoCodec.HEVC) {
                Log.e(TAG,"命中优化机型/配置")
            }
        }
    }

    /**
     * Only replaces the field checked by the output loop; the codec is not reconfigured. Output
     * keeps going to the surface it was configured with, and a null or invalid surface makes the
     * loop stop dequeuing.
     */
    fun retrySurface(surface: Surface?) {
        this.surface = surface
    }

    // ================================
    // —— 协程输出回调 ——
    // ================================

    private fun isSupportedColorFormat(colorFormat: Int?): Boolean {
        // Linear scan comparing each entry's toInt() value with colorFormat. A null colorFormat
        // never matches, so it is rejected.
        for (i in TYVideoDecoderFactory.DECODER_COLOR_FORMATS) {
            if (i.toInt() == colorFormat) {
                return true
            }
        }
        return false
    }

    private fun startOutputLoop() {
        // Returns early only when a job is active and running is still true. A loop stopped
        // through running=false is restarted even if its job has not finished yet.
        if (outputJob?.isActive == true && running) return
        LogUtil.d(TAG, "startOutputLoop: active=${outputJob?.isActive} running=$running")
        // 在启动前，先请求停止并join一个可能存在的旧线程，确保幂等性和线程安全
        running = true
        // running is set before the launch so the new loop's condition holds. The launcher first
        // cancels and joins any previous job, whose finally block releases the codec it finds.
        // Only then does it assign outputJob, so outputJob is still the old value or null when
        // this method returns.
        coroutineIOScope.launch {
            stopOutputLoop()
            outputJob = decoderScope.launch {
                val info = MediaCodec.BufferInfo()
                try {
                    // deliverDecodedFrame never suspends, so cancellation is normally seen through
                    // the isActive check and the loop simply exits. The CancellationException
                    // catch matches kotlinx cancellation because that type aliases the
                    // java.util.concurrent class.
                    while (isActive && running) {
                        deliverDecodedFrame(info)
                    }
                } catch (e: CancellationException) {
                    LogUtil.w(TAG, "OutputLoop cancelled")
                } catch (e: Exception) {
                    LogUtil.e(TAG, "OutputLoop error: $e")
                } finally {
                    LogUtil.e(TAG, "OutputLoop finally -> safeReleaseOnOutputThread")
                    safeReleaseOnOutputThread()
                }
            }
        }
    }

    /**
     * Suspends until the job and its finally block, including the codec release, have finished.
     * With no job it only sets the field to null.
     */
    suspend fun stopOutputLoop() {
        outputJob?.cancelAndJoin() // 用 cancelAndJoin
        outputJob = null
    }

    /**
     * Steps run in a fixed order: queue end-of-stream and drain for up to 120 ms, then stop, then
     * release. Each step is wrapped in runCatching, so one failure does not skip the next. Returns
     * at once when the field is already null.
     */
    private fun safeReleaseOnOutputThread() {
        LogUtil.d(TAG, "Releasing MediaCodec on output thread.")
        val codecRef = synchronized(codecLock) { codec } ?: return

        // 温和收尾：先给 EOS，短轮询把残留取完
        runCatching { drainAndSignalEos(codecRef, timeoutMs = 120) }

        // 逐项 try/catch，防止 stop() 的断言把主流程带挂
        val stopErr = runCatching { codecRef.stop() }.exceptionOrNull()
        if (stopErr != null) {
            LogUtil.e(TAG, "MediaCodec.stop failed: $stopErr")
        }

        val relErr = runCatching { codecRef.release() }.exceptionOrNull()
        if (relErr != null) {
            LogUtil.e(TAG, "MediaCodec.release failed: $relErr")
            // Only a release failure is kept for releaseInternal to report; a Throwable that is
            // not an Exception is logged but not stored.
            shutdownException = relErr as? Exception
        }

        // Clearing the field makes decode() return UNINITIALIZED from now on.
        synchronized(codecLock) { codec = null }
        LogUtil.d(TAG, "Release on output thread done.")
    }

    /**
     * Handles at most one output buffer per call. Format changes go to reformat, buffer indices
     * are rendered or dropped and then reported to WebRTC, and other codes are ignored.
     */
    private fun deliverDecodedFrame(info: MediaCodec.BufferInfo) {
        try {
            val surfaceRef = surface
            val codecRef = synchronized(codecLock) { codec }

            // When any condition fails, nothing is dequeued and the call returns at once, leaving
            // decoded buffers inside the codec.
            if (surfaceRef == null || !surfaceRef.isValid || codecRef == null || !running) return

            val result = codecRef.dequeueOutputBuffer(info, dequeueOutputBufferTimeoutUs)
            when {
                result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    codecRef.outputFormat?.let { reformat(it) }
                }
                result == MediaCodec.INFO_TRY_AGAIN_LATER
                        || result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    /* 忽略 */
                }
                // Pacing example: previous render at 1000 ms and now 1005 ms gives delta 5, so the
                // frame is scheduled for 1016 ms; at 1020 ms the delta is 20 and the time is used
                // as is. lastRenderTime stores the adjusted value, so a burst is spread 16 ms
                // apart. The nanoTime clock matches what releaseOutputBuffer(int, long) expects.
                result >= 0 -> {
                    if (!isPause) {
                        // 计算平滑的渲染时间，防止时钟抖动
                        var resultTime = System.nanoTime() / 1_000_000
                        if (lastRenderTime != 0L) {
                            val delta = resultTime - lastRenderTime
                            // 两帧之间至少间隔 16ms（60fps）
                            if (delta < 16) {
                                resultTime += (16 - delta)
                            }
                        }
                        lastRenderTime = resultTime
                        // Set only for rendered frames, so a stream that stays paused never makes
                        // reformat strict.
                        hasDecodedFirstFrame = true
                        // 使用计算和平滑后的时间进行渲染
                        codecRef.releaseOutputBuffer(result, /* renderTimestampNs = */ resultTime * 1_000_000)
                    } else {
                        // 暂停时只释放，不渲染
                        codecRef.releaseOutputBuffer(result, false)
                    }
                    // 将回调调度到协程中异步执行
                    val presentationTimeUs = info.presentationTimeUs
                    // presentationTimeUs is copied before launching because info is reused by the
                    // next dequeue. The coroutine runs after the buffer has already gone back to
                    // the codec.
                    processingScope.launch {
                        runCatching {
                            // 在协程中获得解码信息，回调给 WebRTC
                            val frameInfo = frameInfos?.poll()
                            val decodeTimeMs = frameInfo?.let {
                                (SystemClock.elapsedRealtime() - it.decodeStartTimeMs).toInt()
                            }
                            val rotationFromEncoded = frameInfo?.rotation ?: 0

                            val w: Int
                            val h: Int
                            synchronized(dimensionLock) {
                                w = widthStream
                                h = heightStream
                            }

                            // 创建内存缓冲并回调给 WebRTC
                            frameBuffer = JavaI420Buffer.allocate(5, 5)
                            // The buffer handed over is a 5×5 I420 allocation, not a copy of the
                            // picture, which went to the surface. The timestamp goes back to
                            // nanoseconds, for example 1_234_567 µs becomes 1_234_567_000 ns.
                            val frame = VideoFrame(
                                frameBuffer,
                                rotationFromEncoded,
                                presentationTimeUs * 1000L
                            )
                            callback?.onDecodedFrame(frame, decodeTimeMs, null)
                            // The frame is released right after the callback, so a callback that
                            // keeps the frame must retain it first.
                            frame.release()
                        }.onFailure { t ->
                            LogUtil.e(TAG, "onDecodedFrame failed: $t")
                        }
                    }
                }
                else -> { /* 其他返回值忽略 */ }
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is absorbed here, letting the loop continue. Any other
            // exception ends the loop through its catch and finally.
            LogUtil.e(TAG, "deliverDecodedFrame surface=${surface} failed: $e")
        }
    }

    // ================================
    // —— 工具 ——
    // ================================
    private fun reformat(format: MediaFormat) {
        // 解析尺寸：优先 crop 矩形；否则用 (width,height)
        val w: Int
        val h: Int
        // Uses the crop rectangle when all four keys exist: left 0, right 1919, top 0, bottom 1087
        // gives 1920×1088. Otherwise width and height are read directly.
        if (
            format.containsKey(mediaFormatKeyCropLeft) &&
            format.containsKey(mediaFormatKeyCropRight) &&
            format.containsKey(mediaFormatKeyCropBottom) &&
            format.containsKey(mediaFormatKeyCropTop)
        ) {
            w = format.getInteger(mediaFormatKeyCropRight) + 1 - format.getInteger(mediaFormatKeyCropLeft)
            h = format.getInteger(mediaFormatKeyCropBottom) + 1 - format.getInteger(mediaFormatKeyCropTop)
        } else {
            w = format.getInteger(MediaFormat.KEY_WIDTH)
            h = format.getInteger(MediaFormat.KEY_HEIGHT)
        }

        // 尺寸变化判定：首帧前放宽，已解码后严格
        synchronized(dimensionLock) {
            if (w != widthStream || h != heightStream) {
                // After the first rendered frame, any size change stops the loop. The loop's
                // finally then releases the codec, and the next releaseInternal returns ERROR.
                if (hasDecodedFirstFrame) {
                    stopOnOutputThread(
                        RuntimeException(
                            "Unexpected size change. Configured $widthStream x $heightStream, " +
                                    "new $w x $h"
                        )
                    )
                    return
                } else {
                    // 首帧前允许尺寸更新
                    if (w > 0 && h > 0) {
                        // Before the first rendered frame, the new size replaces the shared one.
                        // Zero or negative values are skipped instead, and the color format is
                        // then left unprocessed.
                        widthStream = w
                        heightStream = h
                    } else {
                        LogUtil.w(TAG,
                            "Unexpected format dims. Configured ${widthStream} x ${heightStream}, new $w x $h. Skip."
                        )
                        return
                    }
                }
            }
        }

        // 颜色格式
        if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            // The field now holds the codec's output color format. A format outside the supported
            // list stops the loop, just as a size change does.
            colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT)
            LogUtil.d(TAG, "Color: 0x" + toHexString(colorFormat!!))
            if (!isSupportedColorFormat(colorFormat)) {
                stopOnOutputThread(IllegalStateException("Unsupported color format: $colorFormat"))
                return
            }

            // Refreshed only when a color format key is present. The fallback keeps both values at
            // least the frame size: no stride key with width 1280 gives 1280, and a stride of 1344
            // stays 1344.
            synchronized(dimensionLock) {
                if (format.containsKey(mediaFormatKeyStride)) {
                    stride = format.getInteger(mediaFormatKeyStride)
                }
                if (format.containsKey(mediaFormatKeySliceHeight)) {
                    sliceHeight = format.getInteger(mediaFormatKeySliceHeight)
                }
                // 兜底
                stride = maxOf(widthStream, stride ?: 0)
                sliceHeight = maxOf(heightStream, sliceHeight ?: 0)
                LogUtil.d(TAG, "Frame stride/slice: ${stride} x ${sliceHeight}")
            }
        }
    }

    private fun toHexString(i: Int): String {
        return Integer.toHexString(i)
    }

    /**
     * Does not touch the codec. The loop sees running=false after its current pass and its finally
     * block releases the codec, while the exception waits for releaseInternal.
     */
    private fun stopOnOutputThread(exception: Exception) {
        running = false
        shutdownException = exception
    }

    // ================================
    // —— WebRTC 接口 ——
    // ================================
    override fun initDecode(settings: VideoDecoder.Settings, callback: VideoDecoder.Callback): VideoCodecStatus {
        // The callback is stored before initialization, so it stays set even when this returns
        // FALLBACK_SOFTWARE.
        this.callback = callback
        return initDecodeInternal(settings.width, settings.height)
    }

    /**
     * Everything from the reentry check to codec start runs under codecLock, so decode() waits for
     * a started codec. The output loop is started only after success, outside the lock.
     */
    private fun initDecodeInternal(width: Int, height: Int): VideoCodecStatus {
        // 保存当前参数用于日志
        val name = this@TYAndroidVideoDecoder.codecName
        val type = this@TYAndroidVideoDecoder.codecType
        val targetSurface = surface
        LogUtil.d(TAG,"initDecodeInternal codecName=$name type=$type width=$width height=$height surface=$targetSurface")

        synchronized(codecLock) {
            // 防止重入
            if (outputJob?.isActive == true) {
                LogUtil.e(TAG, "initDecodeInternal called while codec already running.")
                return VideoCodecStatus.FALLBACK_SOFTWARE
            }

            // The settings' dimensions become the shared stream size, and stride and slice height
            // start equal to them until the output format says otherwise.
            widthStream = width
            heightStream = height
            stride = width
            sliceHeight = height

            // Each new session makes reformat lenient again and requires the first accepted input
            // to be a key frame.
            hasDecodedFirstFrame = false
            keyFrameRequired = true

            // 创建解码器实例（受 codecLock 保护）
            codec = try {
                // A null codecName is thrown into the catch below, which reports through
                // iRtcControl and returns FALLBACK_SOFTWARE.
                val codecNameToUse = this@TYAndroidVideoDecoder.codecName
                    ?: throw IllegalArgumentException("codecName is null")
                MediaCodec.createByCodecName(codecNameToUse)
            } catch (e: Exception) {
                iRtcControl?.onMessageRtcICEErroer("解码器创建失败")
                LogUtil.e(TAG, "Cannot create media decoder ${this@TYAndroidVideoDecoder.codecName}, e=${e}")
                return VideoCodecStatus.FALLBACK_SOFTWARE
            }

            try {
                // A null codecType returns FALLBACK_SOFTWARE from here. A null colorFormat throws
                // into the outer catch, which stops and releases the new codec.
                val mime = codecType?.mimeType() ?: return VideoCodecStatus.FALLBACK_SOFTWARE
                val format = MediaFormat.createVideoFormat(mime, width, height)

                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat ?: throw IllegalArgumentException("Required value was null."))

                // --- 后续 MediaFormat 配置，单项失败不阻断 ---
                runCatching { format.setInteger(MediaFormat.KEY_OPERATING_RATE, Short.MAX_VALUE.toInt()) }

                // setInteger only records a key in the format; whether the codec acts on each key,
                // vendor ones included, is decided in configure. The operating rate above is
                // Short.MAX_VALUE (32767), and a KEY_PRIORITY of 0 requests realtime priority.
                runCatching { format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0) }
                runCatching { format.setInteger(MediaFormat.KEY_PRIORITY, 0) }
                runCatching { format.setInteger("drop-frame", 1) }
                // 关闭 B 帧
                runCatching { format.setInteger("disable-b-frame", 1) }

                // 强制关闭后处理
                runCatching { format.setInteger("no-post-process", 1) }
                runCatching { format.setInteger("auto-frc", 0) }

                // 【海思 / HiSilicon】
                runCatching { format.setInteger("hisi-dec-input-buffer-num", 3) }
                // 设置输出帧缓存为2
                runCatching { format.setInteger("hisi-dec-output-buffer-num", 2) }
                runCatching { format.setInteger("hisi-dec-low-latency-mode", 1) }
                runCatching { format.setInteger("hisi-dec-drop-frame", 0) }

                // 【晶晨 / Amlogic】
                runCatching { format.setInteger("vendor.amlogic.decoder.low-latency", 1) }
                runCatching { format.setInteger("amvdpe.early-frame-enable", 1) }
                runCatching { format.setInteger("amvdpe.skip-loop-filter", 1) }

                // 【瑞芯微 / RockChip】
                runCatching { format.setInteger("vendor.rk.decoder.low-latency", 1) }
                runCatching { format.setInteger("vendor.rk.decoder.drop-frame", 0) }

                // 【联发科 / MTK】
                runCatching { format.setInteger("vendor.mtk.vdec.lowlatency.enable", 1) }

                runCatching { format.setInteger("vendor.rk.decoder.early-output-enable", 1) } // 瑞芯微：早输出，不等全帧
                LogUtil.e(TAG,"colorFormat=${colorFormat}, surfaceValid=${surface?.isValid}")
                // 配置并启动解码器
                if (isHiSiliconCodec(codecName) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // The configure flag differs for names matched by isHiSiliconCodec. From
                    // Android 11 flag 2 is CONFIGURE_FLAG_USE_BLOCK_MODEL, and getInputBuffer then
                    // throws, so there the else branch is taken. The surface given here receives
                    // the decoded pictures.
                    codec!!.configure(format, surface, null, 2)
                } else {
                    // Flag 0 is the default path, and it is the one taken for every codec from
                    // Android 11 on.
                    codec!!.configure(format, surface, null, 0)
                }

                // start() must follow configure and happen before the loop begins dequeuing.
                codec!!.start()

            } catch (e: Exception) {
                // The codec is stopped and released in separate runCatching calls and the field is
                // cleared, so decode() sees no codec.
                LogUtil.e(TAG, "initDecode failed: ${e}")
                // 清理并退出
                runCatching { codec?.stop() }
                runCatching { codec?.release() }
                codec = null
                return VideoCodecStatus.FALLBACK_SOFTWARE
            }
        } // synchronized

        // 成功后再启动输出循环
        startOutputLoop()
        LogUtil.d(TAG,"initDecodeInternal done")
        return VideoCodecStatus.OK
    }

    private fun isHiSiliconCodec(codecName: String?): Boolean {
        if (codecName.isNullOrEmpty()) return false
        val name = codecName.lowercase(Locale.ROOT)
        // Case-insensitive substring match. Because "hi" is one of the needles, any codec name
        // containing those two letters anywhere counts as a match.
        return name.contains("hisi") || name.contains("hisilicon") || name.contains("hivendor") || name.contains("hi") || name.contains("goke")
    }

    /** 轮询取残留；限时防止阻塞退出 */
    private fun drainAndSignalEos(codec: MediaCodec, timeoutMs: Long) {
        // 1) 提交 EOS
        runCatching {
            // Waits up to 10 ms for an input slot. If none is free, no end-of-stream is queued and
            // the drain below runs until the deadline.
            val idx = codec.dequeueInputBuffer(10_000)
            if (idx >= 0) {
                codec.queueInputBuffer(idx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            }
        }
        // 2) 抽残留（最长 timeoutMs）
        val info = MediaCodec.BufferInfo()
        // Each poll waits up to 10 ms, so 120 ms allows about a dozen polls and may overrun the
        // deadline by one poll. Exceptions escape to the caller's runCatching.
        val deadline = SystemClock.elapsedRealtime() + timeoutMs
        while (SystemClock.elapsedRealtime() < deadline) {
            when (val out = codec.dequeueOutputBuffer(info, 10_000)) {
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED,
                MediaCodec.INFO_TRY_AGAIN_LATER,
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> Unit
                else -> {
                    if (out >= 0) {
                        val eos = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                        // Remaining outputs are discarded, not rendered; the loop ends early once
                        // the end-of-stream buffer comes out.
                        codec.releaseOutputBuffer(out, false)
                        if (eos) break
                    }
                }
            }
        }
    }

    private fun releaseInternal(): VideoCodecStatus {
        // Returns OK without touching the codec when the loop is not running and no error is
        // stored. destroy() handles a codec left in that state.
        if (!running && shutdownException == null) {
            LogUtil.d(TAG, "release: Decoder is not running")
            return VideoCodecStatus.OK
        }
        LogUtil.d(TAG,"releaseInternal: request stop")

        // running is cleared before joining so the loop exits on its condition. runBlocking blocks
        // the calling thread until the loop's finally has drained, stopped and released the codec.
        running = false
        runBlocking {
            stopOutputLoop()
        }

        // A stored error is reported once as ERROR and then cleared, and the codec field is left
        // as the finally block left it.
        shutdownException?.let {
            LogUtil.e(TAG, "Media decoder release error ${RuntimeException(it)}")
            shutdownException = null
            return VideoCodecStatus.ERROR
        }
        // Normally already null by now, because the loop's finally clears it.
        synchronized(codecLock) { codec = null }
        return VideoCodecStatus.OK
    }

    /**
     * callback is cleared after the loop is stopped, so processing coroutines still queued skip
     * onDecodedFrame. Clearing frameInfos keeps stale entries from pairing with a later session's
     * frames.
     */
    override fun release(): VideoCodecStatus {
        Logging.d(TAG, "WebRtcAudio deliverDecodedFrame  release() called")
        val result = releaseInternal()
        callback = null
        frameInfos?.clear()
        return result
    }

    override fun decode(image: EncodedImage?, decodeInfo: VideoDecoder.DecodeInfo?): VideoCodecStatus {
        // Checks run in order. A missing codec or callback gives UNINITIALIZED, missing or empty
        // input gives ERR_PARAMETER, and a needed key frame that is absent gives NO_OUTPUT. A
        // rejected frame is not queued.
        val codecRef = synchronized(codecLock) { codec } ?: return VideoCodecStatus.UNINITIALIZED
        if (callback == null) {
            return VideoCodecStatus.UNINITIALIZED
        }

        if (image == null || image.buffer == null) {
            Log.e(TAG, "decode() - no input data")
            return VideoCodecStatus.ERR_PARAMETER
        }

        // Size is read before the copy because put() moves the source buffer's position to its
        // limit, consuming the image's data.
        val size = image.buffer.remaining()
        if (size == 0) {
            Log.e(TAG, "decode() - input buffer empty")
            return VideoCodecStatus.ERR_PARAMETER
        }

        // Until a key frame has been queued after initDecode, delta frames are dropped with
        // NO_OUTPUT.
        if (keyFrameRequired && image.frameType != EncodedImage.FrameType.VideoFrameKey) {
            LogUtil.e(TAG, "decode() - key frame required first.")
            return VideoCodecStatus.NO_OUTPUT
        }

        val index = try {
            codecRef.dequeueInputBuffer(dequeueInputTimeoutUs)
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "dequeueInputBuffer failed: $e")
            return VideoCodecStatus.ERROR
        }

        // A negative index, such as INFO_TRY_AGAIN_LATER after the 100 ms wait, drops this frame
        // with NO_OUTPUT.
        if (index < 0) {
            LogUtil.w(TAG, "decode() - no available input buffer")
            return VideoCodecStatus.NO_OUTPUT
        }

        val buffer = try {
            codecRef.getInputBuffer(index)!!
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "getInputBuffer failed: $e")
            return VideoCodecStatus.ERROR
        }

        // -------- ByteBuffer 容量 / 限位 检查 --------
        val capacity = buffer.capacity()
        if (capacity < size) {
            LogUtil.e(TAG, "HW input buffer too small: cap=$capacity need=$size")
            return VideoCodecStatus.ERROR
        }
        // clear() resets position to 0 and limit to capacity, so the copy starts at the beginning
        // of the slot.
        buffer.clear()
        buffer.put(image.buffer)

        // The entry is offered before queueInputBuffer so this frame's output cannot be handled
        // before its FrameInfo exists. The queued timestamp is in microseconds: 1_234_567_891 ns
        // becomes 1_234_567 µs.
        frameInfos?.offer(FrameInfo(SystemClock.elapsedRealtime(), image.rotation))
        val ts = TimeUnit.NANOSECONDS.toMicros(image.captureTimeNs)

        try {
            codecRef.queueInputBuffer(index, 0, size, ts, 0)
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "queueInputBuffer failed: $e")
            frameInfos?.pollLast() // 回滚上面的入队
            return VideoCodecStatus.ERROR
        }

        // Cleared only after a successful queue, so a key frame that failed to queue keeps the
        // requirement.
        if (keyFrameRequired) {
            keyFrameRequired = false
        }
        return VideoCodecStatus.OK
    }


    /**
     * Releases first and returns that status if it is not OK; only then does it create a new codec
     * at the new size.
     */
    private fun reinitDecode(newWidth: Int, newHeight: Int): VideoCodecStatus {
        val releaseStatus = releaseInternal()
        if (releaseStatus != VideoCodecStatus.OK) {
            return releaseStatus
        }
        return initDecodeInternal(newWidth, newHeight)
    }

    override fun getImplementationName(): String? {
        return codecName
    }

    /**
     * These wrappers log and swallow failures of stop() and release(); destroy() uses them.
     */
    private fun stopSafely(codec: MediaCodec) {
        runCatching { codec.stop() }.onFailure { e ->
            Logging.w(TAG, "stop() failed: ${e.message}")
        }
    }

    private fun releaseSafely(codec: MediaCodec) {
        runCatching { codec.release() }.onFailure { e ->
            Logging.w(TAG, "release() failed: ${e.message}")
        }
    }

    /**
     * Stops only the output loop, whose finally releases the codec. Unlike releaseInternal, it
     * neither reports nor clears shutdownException. runBlocking throws InterruptedException if the
     * calling thread is interrupted while waiting.
     */
    @Throws(InterruptedException::class)
    fun stopDecoderThread() {
        LogUtil.d(TAG,"stopDecoderThread() called, running=$running")

        // Returns at once when running is already false, even if a job is still active.
        if (!running) {
            LogUtil.d(TAG, "Decoder thread already stopped")
            return
        }

        running = false

        runBlocking {
            stopOutputLoop()
        }
        // destroy() 统一做最终资源释放，此处不重复 join/cancel/null
        LogUtil.d(TAG,"stopDecoderThread() done.")
    }

    /**
     * Tears down in order. releaseInternal runs first with its status ignored, then a second join
     * that does nothing when the job is gone. Next, any codec still present is stopped and
     * released, which happens when the loop never took it down. After fields are reset and
     * processingContext is closed, the instance cannot be used again.
     */
    fun destroy() {
        runCatching { releaseInternal() }
        runBlocking { stopOutputLoop() }

        synchronized(codecLock) {
            runCatching { codec?.let { stopSafely(it) } }
            runCatching { codec?.let { releaseSafely(it) } }
            codec = null
        }

        running = false
        shutdownException = null
        callback = null

        frameInfos?.clear()
        frameInfos = LinkedBlockingDeque<FrameInfo>()

        codecName = null
        codecType = null
        colorFormat = null
        // These are companion fields, so zeroing them affects every instance.
        widthStream = 0
        heightStream = 0
        stride = null
        sliceHeight = null
        surface = null
        h264Journal = null

        shutdownException = null
        processingContext.close()
        LogUtil.d(TAG, "WebRtcAudio destroy() completed.")
    }


}

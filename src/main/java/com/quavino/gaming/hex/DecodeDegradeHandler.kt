/*
 * Watches decoder status callbacks and RTC error events, and when the H.265 decoder keeps failing
 * it adds "h265" to a disabled list, reports the degrade and hands that list to the session. The
 * enable switch and thresholds are read lazily from the TV or non-TV settings group. Each status
 * callback stores the latest codec details in codecInfo. Those details feed the report parameters
 * and also supply the codec type for the error-event path. The degrade runs only after register
 * has set registered, because the posted work checks it. With the feature off, register,
 * unregister and both callbacks return at once.
 */
package com.quavino.gaming.hex

import com.quavino.gaming.api.NApi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.webrtcncg.VideoCodecMimeType
import org.webrtcncg.VideoCodecStatus
import org.webrtcncg.VideoDecodeCallback

class DecodeDegradeHandler(private val runtime: GameSession) : VideoDecodeCallback {

    private val TAG = "DecodeDegradeHandler"

    // 当前解码器发生过失败
    @Volatile
    private var hasFailed: Boolean = false

    // 是否解码成功过，标识一定成功解码过
    @Volatile
    private var decodeSucceeded: Boolean = false

    /**
     * Set by register and unregister, and read inside the posted degrade block so that work queued
     * after unregister is dropped.
     */
    private var registered: Boolean = false

    // 解码降级开关
    private val degradeEnabled by lazy {
        val ins = NApi.getIns()
        // Each lazy value is read on first access and kept for the handler's life; TV platforms
        // read the "_tv" settings group.
        val settingsKey = if (ins.config.isTVPlatform) "paas_hw_config_tv" else "paas_hw_config"
        val enabled = SettingsCustomizer.getBooleanOr(settingsKey, "decode_degrade_enable", false)
        Logger.infoTagged(TAG, "degradeEnable=$enabled")
        enabled
    }

    // 初始化解码失败次数限制
    private val failCountThreshold by lazy {
        val ins = NApi.getIns()
        val settingsKey = if (ins.config.isTVPlatform) "paas_hw_config_tv" else "paas_hw_config"
        // Defaults to 2 when the setting is absent.
        val threshold = SettingsCustomizer.getInt(settingsKey, "decode_degrade_fail_count_threshold", 2)
        Logger.infoTagged(TAG, "failCountThreshold=$threshold")
        threshold
    }

    // 初始化解码耗时限制
    private val consumeTimeThreshold by lazy {
        val ins = NApi.getIns()
        val settingsKey = if (ins.config.isTVPlatform) "paas_hw_config_tv" else "paas_hw_config"
        val threshold = SettingsCustomizer.getLong(settingsKey, "decode_degrade_fail_consume_time_threshold", 5000L)
        Logger.infoTagged(TAG, "consumeTimeThreshold=$threshold")
        threshold
    }

    // 初始化解码 2504 失败的阈值
    private val code2504Threshold by lazy {
        val ins = NApi.getIns()
        val settingsKey = if (ins.config.isTVPlatform) "paas_hw_config_tv" else "paas_hw_config"
        // Values of 0 or less turn off the error-event path in on, which also needs the count to
        // equal this exactly.
        val threshold = SettingsCustomizer.getInt(settingsKey, "decode_degrade_code_2504_threshold", 2)
        Logger.infoTagged(TAG, "code2504Threshold=$threshold")
        threshold
    }

    // 已禁用的解码器
    private val disabledCodecs = CopyOnWriteArrayList<String>()

    // 解码器信息
    private val codecInfo = ConcurrentHashMap<String, Any>()

    // 2504 错误累加次数
    @Volatile
    private var code2504Count: Int = 0

    /**
     * Synchronized so the contains-then-add check runs once even if the status and event paths
     * race; e.g. the first "h265" call adds it and any later call returns early.
     */
    @Synchronized
    private fun degradeCodec(codecType: String, source: String) {
        // 仅对 h265 降级
        if (codecType != "h265") {
            return
        }

        // 是否开启降级
        if (!degradeEnabled || disabledCodecs.contains(codecType)) {
            return
        }

        // 1️⃣ 加入禁用列表
        disabledCodecs.add(codecType)

        // 2️⃣ 上报
        val reportParams = buildReportParams()
        // Built after the add, so disable_codecs already lists "h265"; codecInfo keys do not
        // overlap the base keys.
        reportParams.putAll(codecInfo)
        // Either "init_decoder" from the status callback or "2504" from the event handler.
        reportParams["source"] = source

        // 3️⃣ 执行降级
        AppContext.post {
            if (!registered) {
                Logger.warnTagged(TAG, "already destroyed, skip it.")
                return@post
            }
            Logger.infoTagged(TAG, "do decode degrade")
            AppContext.getReporter().reportStatus(2507, reportParams)
            AppContext.getReporter().trackEvent("gaming_decode_degrade", reportParams)
            // A snapshot copy of the list is passed, not the live list.
            runtime.setDisableCodecs(disabledCodecs.toList())
        }
    }

    /**
     * Setting decodeSucceeded stops later failing status callbacks before the threshold check; the
     * event path in on does not read it.
     */
    fun reportDecodeSuccess(width: Int, height: Int, codec: String?, decoder: String?) {
        if (!degradeEnabled) {
            return
        }
        Logger.infoTagged(TAG, "decodeSuccess")
        decodeSucceeded = true
        val map = buildReportParams()
        map["width"] = width
        map["height"] = height
        map["codec"] = codec.orEmpty()
        val codecType = CodecNameUtils.normalizeCodecName(codec)
        map["codec_type"] = codecType.orEmpty()
        val decoderName = CodecNameUtils.stripFallbackSuffix(decoder)
        map["decoder"] = decoderName.orEmpty()
        // Checked against the raw decoder name, before the fallback suffix is stripped.
        map["is_hw"] = !CodecNameUtils.isSoftwareCodec(decoder)
        val fallbackFrom = CodecNameUtils.extractFallbackName(decoder)
        map["fallback_from"] = fallbackFrom.orEmpty()
        AppContext.getReporter().trackEvent("gaming_decode_success", map)
    }

    // 解码状态回调
    override fun a(
        status: VideoCodecStatus,
        codecType: VideoCodecMimeType,
        decoder: String?,
        isHw: Boolean,
        failCount: Int,
        consumeTime: Long
    ) {
        if (!degradeEnabled) {
            return
        }
        // Once true it stays true for this handler, since nothing here resets it.
        if (status != VideoCodecStatus.OK) {
            hasFailed = true
        }

        // Stored even on OK, so codecInfo always holds the latest callback. The name is
        // lowercased, e.g. an enum named H265 becomes "h265", the only value degradeCodec acts on.
        codecInfo["codec_type"] = codecType.name.lowercase()
        codecInfo["decoder"] = decoder.orEmpty()
        codecInfo["is_hw"] = isHw
        codecInfo["fail_count"] = failCount
        codecInfo["consume_time"] = consumeTime
        Logger.infoTagged(TAG, "status=${status}, codecInfo=$codecInfo")

        // Once any frame has decoded, later failures no longer trigger a degrade from here.
        if (status == VideoCodecStatus.OK || decodeSucceeded) {
            return
        }
        // Either limit is enough; with defaults, failCount=1 and consumeTime=6000 degrade through
        // the time limit alone.
        if (failCount >= failCountThreshold || consumeTime >= consumeTimeThreshold) {
            degradeCodec(codecType.name.lowercase(), "init_decoder")
        }
    }

    /**
     * Builds a fresh map each call; game_code prefers the current config, then the queue session,
     * then "".
     */
    fun buildReportParams(): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            val session = QueueManager.getInstance().getSessionInfo().getValue()
            put("region", runtime.getCurrentConfig()?.region ?: "")
            put("disable_codecs", disabledCodecsText())
            put("has_failed", hasFailed)
            put("game_code", runtime.getCurrentConfig()?.gameCode ?: session?.gameCode ?: "")
            put("play_id", session?.playId ?: "")
            put("cpu", CpuInfo.getCpuInfo(AppContext.getContext()))
        }
    }

    /**
     * Uses the default ", " separator.
     */
    fun disabledCodecsText() = disabledCodecs.joinToString()

    fun register() {
        // 功能关闭不注册
        if (!degradeEnabled) {
            return
        }
        MainThreadScopes.globalScope.register(this)
        registered = true
    }

    fun unregister() {
        // 功能关闭不解注册
        if (!degradeEnabled) {
            return
        }
        MainThreadScopes.globalScope.unregister(this)
        registered = false
    }

    /**
     * Counts only events whose code equals that enum constant's ordinal.
     */
    @MethodLabel("on_rtc_message_event")
    fun on(event: RtcMessageEvent) {
        if (event.getCode() == DecodeErrorCodes.DecodeErrorCode.HW_OUTPUT_FAIL_TOO_MUCH_FROM_BEGIN.ordinal) {
            code2504Count++
            Logger.infoTagged(TAG, "code2504Count=$code2504Count")
            // Uses == rather than >=, so with threshold 2 the degrade fires on the second event
            // and never again.
            if (code2504Threshold > 0 && code2504Count == code2504Threshold) {
                // If no status callback has arrived yet, codec_type is absent, this yields "" and
                // degradeCodec returns without effect.
                val lastCodecType = codecInfo["codec_type"]?.toString().orEmpty()
                Logger.infoTagged(TAG, "lastCodecType=$lastCodecType")
                degradeCodec(lastCodecType, "2504")
            }
        }
    }
}

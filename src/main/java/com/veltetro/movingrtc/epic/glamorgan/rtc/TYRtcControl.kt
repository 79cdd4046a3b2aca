/*
 * Manages one WebRTC session on Android. Construction initializes the WebRTC library with a fixed
 * field-trial string and builds a Java audio device module; initializeFactoryClass then builds the
 * PeerConnectionFactory, and setRtcCallbackMethod creates a relay-only PeerConnection from the
 * TURN servers in a DoStartGameBean. Remote offers and negotiation messages are applied through
 * RtcSdpObserver instances, and ICE candidates that arrive before any description is set are
 * queued in pendingIceCandidates until the first successful set. Data channels are wrapped into
 * I/O, framing, request and HID layers that are handed to StatePaaS, and getState turns raw stats
 * JSON into per-interval figures by diffing against the previous report. The expected call order
 * is construction, initializeFactoryClass, setTurnServiceParameters, setRtcCallbackMethod, then
 * signaling; destroy posts a main-thread teardown that releases resources step by step.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.veltetro.movingrtc.epic.glamorgan.rtc

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
import android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED
import android.media.MediaRecorder
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.Surface

import com.google.gson.Gson
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.auido.AudioDevicesAction
import com.veltetro.movingrtc.bean.AudioDevicesBean
import com.veltetro.movingrtc.bean.DoStartGameBean
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.epic.EpicPaaS
import com.veltetro.movingrtc.epic.glamorgan.action.DataChannelIOPaaS
import com.veltetro.movingrtc.epic.glamorgan.action.GamePadVibration
import com.veltetro.movingrtc.epic.glamorgan.action.Hidy
import com.veltetro.movingrtc.epic.glamorgan.action.HidySunderer
import com.veltetro.movingrtc.epic.glamorgan.action.HidyUnch
import com.veltetro.movingrtc.epic.glamorgan.action.MonicaPaaS
import com.veltetro.movingrtc.epic.glamorgan.action.SundererPaaS
import com.veltetro.movingrtc.epic.glamorgan.action.Unchannel
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.IRtcControl
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.RtcSdpStateListener
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.usb.camera.UsbCapturer
import com.veltetro.movingrtc.utils.CPUUtils
import com.veltetro.movingrtc.utils.CameraUtils
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.WebRtcNetworkMonitorFix

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.pow

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.int

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AddIceObserver
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.Loggable
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.StatsObserver
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * mContext must be non-null at construction, because the changeFile initializer and the init block
 * both dereference it with a non-null assertion. The other constructor values may be replaced
 * later by restartData and are nulled by destroy.
 */
class TYRtcControl(
    private var mContext: Context?,
    private var eglBase: EglBase?,
    internal var iRtcControl: IRtcControl?,
    private var coroutineScope: CoroutineScope?,
    private var state: StatePaaS?,
    private var epicContext: EpicPaaS?,
    private var audioAttributes: AudioAttributes?,
) {
    internal val TAG = this::class.java.name
    private var observerRtcPeerConnection: ObserverRtcPeerConnection? = null
    var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val gson: Gson = Gson()
    /**
     * Nothing in this class ever sets this to true, so sendGlNegotiate always applies the impolite
     * rule and drops a colliding remote offer instead of rolling back its own.
     */
    private var polite = false
    /**
     * Read together with polite in the collision check in sendGlNegotiate: while true, an incoming
     * "offer" is ignored.
     */
    internal var makingOffer = false
    var type: String? = null
    private var ignoreOffer = false
    private var muxIO: DataChannelIOPaaS? = null
    private var sunderer: SundererPaaS? = null
    private var monica: MonicaPaaS? = null
    private var hidySunderer: HidySunderer? = null
    private var unchannel: Unchannel? = null
    private var hidy: Hidy? = null
    internal var gameId: String? = null
    internal var sessionId: String? = null
    internal var serverId: Int? = null
    /**
     * Rewritten with the wall-clock time at the end of each getState pass that produces figures;
     * the first, baseline-only pass does not update it.
     */
    var lastTimestamp= System.currentTimeMillis()
    /**
     * The current inbound and outbound ssrc entries found by getState, each flattened by
     * splicingData so that stat names are top-level keys.
     */
    var videoItem: JSONObject? = null
    var audioItem: JSONObject? = null
    var sendVideoItem: JSONObject? = null
    var sendAudioItem: JSONObject? = null
    /**
     * The entries from the previous successful getState pass. Every per-interval figure is the
     * current cumulative counter minus the value kept here, so these must be replaced only at the
     * end of a pass.
     */
    var lastVideoItem: JSONObject? = null
    var lastAudioItem: JSONObject? = null
    var lastSendVideoItem: JSONObject? = null
    var lastSendAudioItem: JSONObject? = null
    private var report: JSONArray? = null
    internal var rtcStateBean: RtcStateBean? = null
    /**
     * A fresh bean is created in setRtcCallbackMethod for each new peer connection. getState
     * clears it and refills the same instance on each call rather than allocating a new one.
     */
    var rtcState: RtcStateBean? = null
    private var doStartGameBean: DoStartGameBean? = null
    /**
     * An IO-dispatched scope used for offer handling, renegotiation, Monica requests and destroy;
     * several of those launches override the dispatcher with Main.
     */
    private val coroutine = CoroutineScope(Dispatchers.IO)
    internal var peerConnection: PeerConnection? = null
    private var peerConnectionObserver: PeerConnection.Observer? = null
    lateinit var answer: SessionDescription
    /**
     * Paired with pcFactoryDisposed, this makes disposal run at most once per connection lifetime.
     * setRtcCallbackMethod resets both flags to false, so a later connection can be disposed
     * again.
     */
    private val peerDisposed = AtomicBoolean(false)
    private val pcFactoryDisposed = AtomicBoolean(false)
    var videoCapturer: VideoCapturer? = null
    var cameraCapturer: VideoCapturer? = null
    var usbCapturer: UsbCapturer? = null
    /**
     * Evaluated during construction, so it is the first place a null mContext fails.
     */
    private var changeFile = LogFileStorageUtil("changeFile.txt",mContext!!.applicationContext)

    private var videoSource: VideoSource? = null
    private var audioSource: AudioSource? = null

    private var localVideoTrack: VideoTrack? = null
    private var remoteAudioTrack: AudioTrack? = null
    private var localAudioTrack: AudioTrack? = null
    /**
     * Used only by the Loggable to hand each WebRTC log message off the logging thread.
     */
    private val coroutineIOScope = CoroutineScope(Dispatchers.IO)
    private var pcFactory: PeerConnectionFactory? = null
    /**
     * The same single stream id is used for the video sender here and for the audio sender in
     * aadAudioTrack, so both local tracks belong to one stream.
     */
    val mediaStreamLabels: List<String> = listOf("ARDAMS")
    val AUDIO_TRACK_ID = "ARDAMSa0"
    /**
     * Always true as written, so createMediaConstraintsInternal always adds the four audio
     * constraints: echo cancellation set to "true" and auto gain, high-pass filter and noise
     * suppression set to "false".
     */
    private var noAudioProcessing = true
    private val AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate"
    private val AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation"
    private val AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl"
    private val AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter"
    private val AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression"
    private val DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement"
    /**
     * Held around getStats in the monitoring loop and around close/dispose in
     * disposePeerConnectionSafe, so a stats request is never issued while the connection is being
     * torn down.
     */
    private val pcLock = Any()
    /**
     * Request names passed to MonicaPaaS.request by the three send*Monica methods.
     */
    private val HIDUNICODE = "hidUnicode";
    private val SCREENSETFPS = "screenSetFps";
    private val SCREENSETBITRATE = "screenSetBitrate";
    /**
     * Assigned by createAdm from the init block, so it is set before any public method can run;
     * setSpeakerMute and destroy use it directly.
     */
    private lateinit var adm: AudioDeviceModule
    private var initializationOptions: PeerConnectionFactory.InitializationOptions? = null
    private var enableVideo = false
    private var enableAudio = false
    /**
     * Flipped to true by the first successful description set, whether remote or local, and never
     * set back to false in this class. From then on, addIceCandidate hands candidates straight to
     * the connection.
     */
    private var isRemoteSdpSet = false
    /**
     * Always accessed while synchronized on the list itself, so the check-and-add in
     * addIceCandidate and the flag flip plus drain in onSetSuccess cannot interleave and lose a
     * candidate.
     */
    private val pendingIceCandidates = mutableListOf<IceCandidate>()
    var rtcDataStorageData: RtcDataStorageData? = null
    var userId = ""
    var customerId = 0
    /**
     * Guards dataMonitoring against starting a second loop. The loop's finally block, stopRTC,
     * stopLoop and destroy reset it.
     */
    private var isMonitoringRunning = false
    private var monitoringJob: Job? = null
    private var cameraSurface: Surface? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    /**
     * Closed by both the success and the failure callbacks of every SDP observer. Closing an
     * already closed Channel does nothing, so repeated SDP operations are harmless here.
     */
    var waitReadyChannel: Channel<Boolean>? = Channel()
    var sdpWaitReadyChannel: Channel<Boolean>? = Channel()
    private var rtcConfig: PeerConnection.RTCConfiguration? = null
    private var audioConstraints: MediaConstraints? = null
    private var focusRequest: AudioFocusRequest? = null
    private var loggable: Loggable? = null
    private var audioManager: AudioManager? = null
    private var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    internal var rtcStateJSON: String = ""
    var surface: Surface? = null
    /**
     * Chooses which capturer createVideoCapture builds. Any value other than NOT_ENABLED also
     * makes isVideoCallEnabled true.
     */
    var renderVideo: TYConfig.CameraState = TYConfig.CameraState.NOT_ENABLED
    val VIDEO_TRACK_ID = "ARDAMSv0"
    private var videoTrack: VideoTrack? = null
    private var videoRtpSender: RtpSender? = null
    private var audioRtpSender: RtpSender? = null
    val VIDEO_RESOLUTION_WIDTH = 320
    val VIDEO_RESOLUTION_HEIGHT = 240
    val FPS = 10
    private var openLog = false
    var renderAudio = false
    private var mute = true
    /**
     * Copies renderVideo's initial value at construction. It is then overwritten with the camera
     * actually obtained; for example, when USB_CAMERA is requested and no USB capturer exists, it
     * becomes PHONE_PRE_CAMERA.
     */
    var realCamera = renderVideo
    private val TIMEOUT_MILLISECONDS = 2000L
    private var audioDevicesAction: AudioDevicesAction? = null
    private var hardwareDecoderFactory: TYVideoDecoderFactory? = null

    /**
     * Both counters start at 0. The first getState call only stores a baseline and returns before
     * touching them, so the second call's delta equals the whole cumulative total so far.
     */
    private var lastRecv: Int = 0  // 记录上次的接收包数
    private var lastLost: Int = 0  // 记录上次丢包数
    var fieldTrials : String = ""
    init {
        // Each entry is "Name/Value/" and they are concatenated into one string. The jitter bounds
        // come from TYMoving.movingConfig, and when that config is null the template inserts the
        // text "null". The string only takes effect through PeerConnectionFactory.initialize in
        // initialize().
        fieldTrials = "WebRTC-FlexFEC-03/Enabled/" +
                "WebRTC-FlexFEC-03-Advertised/Enabled/" +
                "WebRTC-Pacer-PadInSilence/Enabled/" +
                "WebRTC-BweCappedProbing/Enabled/" +
                "WebRTC-Bwe-AlrProbing/alr_probing_interval:5,alr_probe_scale:8/" +
                "WebRTC-BweRapidRecoveryExperiment/Enabled/" +
                "WebRTC-AddPacingToCongestionWindowPushback/Enabled/" +
                "WebRTC-Video-Pacing/factor:2.5,max_delay:10/" +
                "WebRTC-ProbingScreenshareBwe/1.1,3,85,20,-20,1/" +
                "WebRTC-TaskQueuePacer/Disabled/" +
                "WebRTC-Pacer-DynamicProcess/Disabled/" +
                "WebRTC-Pacer-DrainQueue/Enabled/" +
                "WebRTC-DataChannel-Dcsctp/Enabled/" +
                "WebRTC-ZeroPlayoutDelay/min_pacing:10ms,max_decode_queue_size:5/" +
                "WebRTC-SendBufferSizeBytes/655360/" +
                "WebRTC-Video-MaintainFrameRateDegradation/Enabled/" +
                "WebRTC-FrameDropper/Disabled/" +
                "WebRTC-Video-MinVideoBitrate/Enabled,br:2000kbps/" +
                "TyRTC-AudioPlayOutInNativeClient/Enabled/" +
                "WebRTC-ForcePlayoutDelayAndroid/min_ms:${TYMoving.movingConfig?.JITTER_MIN},max_ms:${TYMoving.movingConfig?.JITTER_MAX}/" +
                "WebRTC-Video-FrameSizeChange/Disabled/"

        // The order matters: PeerConnectionFactory.initialize must run before any factory is
        // built, and the audio device module must exist before initializeFactoryClass passes it to
        // the factory builder.
        initialize()
        createAdm()
        audioDevicesAction = AudioDevicesAction(mContext!!.applicationContext)
    }

    /**
     * PeerConnectionFactory.initialize is process-wide. Both branches build identical options, so
     * the debug flag changes only whether the Loggable forwards messages. The monitoring flag is
     * reset so that a later dataMonitoring call can start.
     */
    fun initialize() {
        LogUtil.e("VCMTiming","fieldTrials $fieldTrials")
        // Drops every message while debug logging is off; otherwise each message is launched on
        // coroutineIOScope so the calling thread does not wait.
        loggable = Loggable { message, level, tag ->
            if (!LogUtil.getIsDebug()) {
                return@Loggable
            }
            coroutineIOScope.launch {
                logMessageTask(message, level, tag)
            }
        }
        if (LogUtil.getIsDebug()) {

            initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(mContext!!.applicationContext)
                    .setFieldTrials(fieldTrials)
                    .setEnableInternalTracer(false)
                    .createInitializationOptions()
            PeerConnectionFactory.initialize(initializationOptions)
        } else {
            initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(mContext!!.applicationContext)
                    .setFieldTrials(fieldTrials)
                    .setEnableInternalTracer(false)
                    .createInitializationOptions()
            PeerConnectionFactory.initialize(initializationOptions)
        }
        isMonitoringRunning = false
    }

    private suspend fun logMessageTask(message: String?, level: Logging.Severity?, tag: String?) {

    }

    /**
     * Falls back to media usage with music content when no AudioAttributes were supplied. The same
     * attributes are then used both for the focus request and for the audio device module, so both
     * describe playback the same way.
     */
    private fun createAdm(){
        LogUtil.e(TAG, "applyAudioAttributes  $audioAttributes")
        if (audioAttributes == null) {
            audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        }

        audioManager =
            mContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The output sample rate property is a numeric string, for example "48000" becomes 48000.
        // When the property is unavailable, 44100 is used.
        val sampleRateHz = (audioManager!!.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toInt()) ?: 44100
        // Focus is requested only when the config flag is true. Otherwise focusRequest stays null,
        // destroy has nothing to abandon and mandatoryAppAudio does nothing.
        if (TYMoving.movingConfig?.isAudioFocusRequest == true) {
            LogUtil.e(TAG, "AudioFocusRequest：准备设置音频焦点")
            val owner = this
            audioFocusChangeListener =
                AudioManager.OnAudioFocusChangeListener { focusChange ->
                    LogUtil.e(TAG, "AudioFocusRequest：focusChange $focusChange")
                    // Every focus change is forwarded to the observer first. Only when
                    // activeUserAudioFocus is false does this class react itself: any of the three
                    // loss codes mutes both speaker and microphone, AUDIOFOCUS_GAIN unmutes them,
                    // and all other codes are ignored.
                    owner.observerRtcPeerConnection?.onAudioFocusChangeListener(focusChange)
                    if (TYMoving.movingConfig?.activeUserAudioFocus == false){
                        when (focusChange) {
                            AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                                Log.e(TAG, "失去音频焦点，静音")
                                setSpeakerMute(true)
                            }

                            AUDIOFOCUS_LOSS_TRANSIENT -> {
                                setSpeakerMute(true)
                            }

                            AUDIOFOCUS_LOSS -> {
                                setSpeakerMute(true)
                            }

                            AUDIOFOCUS_GAIN -> {
                                setSpeakerMute(false)
                            }
                        }
                    }
                }
            // Delayed focus gain is accepted, so the request can succeed later through the
            // listener. The return value is not checked here; mandatoryAppAudio repeats the
            // request and acts only on a granted result.
            focusRequest = AudioFocusRequest.Builder(AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes!!)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusChangeListener!!)
                .build()
            audioManager?.requestAudioFocus(focusRequest!!)
            LogUtil.e(TAG, "AudioFocusRequest：音频焦点设置成功")
        }

        // The record and track callbacks only log the event. A failed record or playout start
        // therefore surfaces nowhere but the log.
        val onAudioRecordErrorCallback: JavaAudioDeviceModule.AudioRecordErrorCallback = object :
            JavaAudioDeviceModule.AudioRecordErrorCallback{
            override fun onWebRtcAudioRecordInitError(errorMessage: String?) {
                LogUtil.e(TAG, "onWebRtcAudioRecordInitError: ")
            }

            override fun onWebRtcAudioRecordStartError(
                errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode?,
                errorMessage: String?
            ) {
                LogUtil.e(TAG, "onWebRtcAudioRecordStartError: ")
            }

            override fun onWebRtcAudioRecordError(errorMessage: String?) {
                LogUtil.e(TAG, "onWebRtcAudioRecordError: ")
            }

        }
        val onAudioRecordStateCallback: JavaAudioDeviceModule.AudioRecordStateCallback = object : JavaAudioDeviceModule.AudioRecordStateCallback{
            override fun onWebRtcAudioRecordStart() {
                LogUtil.d(TAG, "onWebRtcAudioRecordStart: ")
            }

            override fun onWebRtcAudioRecordStop() {
                LogUtil.d(TAG, "onWebRtcAudioRecordStop: ")
            }

        }
        val onAudioTrackErrorCallback: JavaAudioDeviceModule.AudioTrackErrorCallback = object :
            JavaAudioDeviceModule.AudioTrackErrorCallback{
            override fun onWebRtcAudioTrackInitError(errorMessage: String?) {
                LogUtil.e(TAG, "onWebRtcAudioTrackInitError: ")
            }

            override fun onWebRtcAudioTrackStartError(
                errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode?,
                errorMessage: String?
            ) {
                LogUtil.e(TAG, "onWebRtcAudioTrackStartError: ")
            }

            override fun onWebRtcAudioTrackError(errorMessage: String?) {
                LogUtil.e(TAG, "onWebRtcAudioTrackError: ")
            }

        }
        val onAudioTrackStateCallback: JavaAudioDeviceModule.AudioTrackStateCallback = object : JavaAudioDeviceModule.AudioTrackStateCallback{
            override fun onWebRtcAudioTrackStart() {
                LogUtil.d(TAG, "onWebRtcAudioTrackStart: ")
            }

            override fun onWebRtcAudioTrackStop() {
                LogUtil.d(TAG, "onWebRtcAudioTrackStop: ")
            }

        }
        val samplesReadyCallback = object : JavaAudioDeviceModule.SamplesReadyCallback {
            override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples?) {
            }
        }
        // Builds a mono-in, mono-out, 16-bit PCM device using the voice-communication source and
        // the hardware echo canceller and noise suppressor. setSpeakerMute later mutes this module
        // directly.
        adm = JavaAudioDeviceModule.builder(mContext!!.applicationContext)
            .setAudioAttributes(audioAttributes)
            .setAudioFormat(AudioFormat.ENCODING_PCM_16BIT)
            .setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
            .setSampleRate(sampleRateHz)
            .setAudioRecordErrorCallback(onAudioRecordErrorCallback)
            .setAudioRecordStateCallback(onAudioRecordStateCallback)
            .setAudioTrackErrorCallback(onAudioTrackErrorCallback)
            .setAudioTrackStateCallback(onAudioTrackStateCallback)
            .setSamplesReadyCallback(samplesReadyCallback)
            .setUseHardwareAcousticEchoCanceler(true)
            .setUseHardwareNoiseSuppressor(true)
            .setUseStereoInput(false)
            .setUseStereoOutput(false)
            .createAudioDeviceModule()
    }

    /**
     * Stores both surfaces for later use and returns the factory. The encoder factory enables the
     * Intel VP8 encoder and disables H.264 High Profile.
     */
    fun initializeFactoryClass(surface: Surface?,cameraSurface: Surface?): PeerConnectionFactory {
        this.surface = surface
        LogUtil.e(TAG," Surface isValid "+surface?.isValid+"    ")
        this.cameraSurface = cameraSurface

        val encoderFactory: VideoEncoderFactory =
            DefaultVideoEncoderFactory(eglBase!!.getEglBaseContext(), true, false)
        // Every model name except one specific string gets WebRTC's default decoder factory. That
        // one model instead gets a TYVideoDecoderFactory bound to the output surface.
        if(TYMoving.modelName != "Pixel 34") {
            val decoderFactory: VideoDecoderFactory =
                DefaultVideoDecoderFactory(eglBase!!.getEglBaseContext())
            pcFactory = PeerConnectionFactory.builder()
                .setOptions(PeerConnectionFactory.Options())
                .setAudioDeviceModule(adm)
                .setVideoDecoderFactory(decoderFactory)
                .setVideoEncoderFactory(encoderFactory)
                .createPeerConnectionFactory()
        }else{
            try {
                // When a custom decoder factory already exists, it is only pointed at the new
                // surface, and the existing pcFactory is kept rather than rebuilt.
                hardwareDecoderFactory?.retrySurface(surface)

                Log.e(
                    TAG,
                    "WebRtcAudio pcFactory -hardwareDecoderFactory-  $hardwareDecoderFactory  $pcFactory"
                )
                if (hardwareDecoderFactory == null) {
                    // DefaultVideoDecoderFactory's constructor that takes a VideoDecoderFactory is
                    // not public, so it is made accessible through reflection. The custom factory
                    // is passed to it as the platform decoder.
                    val declaredConstructor =
                        DefaultVideoDecoderFactory::class.java.getDeclaredConstructor(
                            VideoDecoderFactory::class.java,
                        )
                    declaredConstructor.isAccessible = true
                    hardwareDecoderFactory = TYVideoDecoderFactory(surface, iRtcControl)
                    LogUtil.e(TAG, " Surface isValid " + surface?.isValid + "    ")
                    val videoDecodec = declaredConstructor.newInstance(hardwareDecoderFactory)
                    if (videoDecodec is DefaultVideoDecoderFactory) {
                        Log.e(
                            TAG,
                            "WebRtcAudio pcFactory --  $pcFactory "
                        )
                        pcFactory = PeerConnectionFactory.builder()
                            .setAudioDeviceModule(adm)
                            .setVideoEncoderFactory(encoderFactory)
                            .setVideoDecoderFactory(videoDecodec)
                            .createPeerConnectionFactory()
                    }
                }
            } catch (e: Exception) {
                // Any exception here is printed and swallowed, leaving pcFactory unchanged. The
                // non-null assertion on return then fails if no factory was ever built.
                e.printStackTrace()
            }
        }

        return pcFactory!!;
    }

    /**
     * Lets the caller hand a new output surface to an existing custom decoder factory without
     * rebuilding the PeerConnectionFactory. It does nothing on models that use the default decoder
     * factory.
     */
    fun retrySurface( surface: Surface?) {
        hardwareDecoderFactory?.retrySurface(surface)
    }

    /**
     * The bean is stored so that setRtcCallbackMethod can rebuild the configuration later if
     * rtcConfig has been cleared. The single turn entry is added first, followed by the list
     * entries in order.
     */
    fun setTurnServiceParameters(
        doStartGameBean: DoStartGameBean
    ) : PeerConnection.RTCConfiguration {
        val iceServers: MutableList<PeerConnection.IceServer> = ArrayList()
        this.doStartGameBean = doStartGameBean;
        val turn = doStartGameBean.turn
        if (turn != null) {
            val turnServer =
                PeerConnection.IceServer.builder(turn.url)
                    .setUsername(turn.user)
                    .setPassword(turn.password).createIceServer()
            iceServers.add(turnServer)
        }

        val serverList = doStartGameBean.turnServersList
        if (serverList!=null){
            for (servers in serverList) {
                val url = servers.url
                // Any URL containing a double colon is skipped. Compressed IPv6 literals contain
                // one, so those are skipped, while an IPv6 URL written without "::" would be kept.
                val isIpv6 = url != null && Regex("^.*::.*$").matches(url);
                if (isIpv6) {
                    continue;
                }
                val turnServer =
                    PeerConnection.IceServer.builder(servers.url)
                        .setUsername(servers.user)
                        .setPassword(servers.password).createIceServer()
                iceServers.add(turnServer)
            }
        }

        // 只记录地址，不记录用户名和密码
        LogUtil.e(TAG," pcFactory epic iceServers #${iceServers.map { it.urls }}")
        rtcConfig = PeerConnection.RTCConfiguration(iceServers)
        // Relay-only transport means that only TURN-relayed candidates are gathered. With an empty
        // server list, no usable candidates appear at all.
        rtcConfig!!.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        rtcConfig!!.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        // Gathering continues after the initial round, so candidates can keep arriving through
        // onIceCandidate when networks change.
        rtcConfig!!.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        rtcConfig!!.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
        return rtcConfig!!
    }

    /**
     * Synchronized so that two callers cannot each create a connection and overwrite
     * peerConnection. It needs pcFactory from initializeFactoryClass; when pcFactory is null,
     * peerConnection simply stays null.
     */
    @Synchronized
    fun setRtcCallbackMethod() {
        peerConnectionObserver = object : PeerConnection.Observer {
            override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
                LogUtil.e(TAG," pcFactory epic onSignalingChange $signalingState")
            }

            override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
                LogUtil.e(
                    TAG,
                    " pcFactory epic onIceConnectionChange $iceConnectionState"
                )
                LogUtil.d("EpicPaaS", "onIceConnectionChange $iceConnectionState")
                // FAILED is deliberately not forwarded, so the observer sees every ICE state
                // except a failure.
                if(iceConnectionState!=PeerConnection.IceConnectionState.FAILED){
                    observerRtcPeerConnection?.onIceConnectionChange(iceConnectionState)
                }
            }

            override fun onIceConnectionReceivingChange(receiving: Boolean) {
                LogUtil.e(
                    TAG,
                    " pcFactory epic onIceConnectionReceivingChange $receiving"
                )
            }

            override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
                LogUtil.e(TAG," pcFactory epic onIceGatheringChange $iceGatheringState")
            }

            override fun onIceCandidate(iceCandidate: IceCandidate?) {
                LogUtil.e(TAG," pcFactory epic iceCandidate $iceCandidate")
                observerRtcPeerConnection?.onIceCandidate(iceCandidate)
            }

            override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>?) {
                LogUtil.e(TAG," pcFactory epic onIceCandidatesRemoved $iceCandidates")
            }

            override fun onAddStream(mediaStream: MediaStream?) {
                LogUtil.e(TAG," pcFactory epic got new stream #${mediaStream?.id}")
                LogUtil.i(TAG,"onAddStream 可以通知外面 绘制界面了")
                observerRtcPeerConnection?.onAddStream(mediaStream)
            }

            override fun onRemoveStream(mediaStream: MediaStream?) {
                LogUtil.e(TAG," pcFactory epic remove stream #${mediaStream?.id}")
                observerRtcPeerConnection?.onRemoveStream(mediaStream)
            }

            override fun onDataChannel(dataChannel: DataChannel?) {
                observerRtcPeerConnection?.onDataChannel(dataChannel)
            }

            // Launched on the IO scope so the WebRTC signaling thread is not blocked. The
            // observer's onRenegotiationNeeded is not called from here.
            override fun onRenegotiationNeeded() {
              coroutine.launch(Dispatchers.IO) {
                  renegotiationTask()
              }

            }

            // Only the latest remote audio track is kept, for setVolumeAudioMixing. Video tracks
            // are ignored here.
            override fun onTrack(transceiver: RtpTransceiver?) {
                LogUtil.e(TAG," pcFactory epic onTrack")
                val track = transceiver?.receiver?.track()
                if (track is AudioTrack) {
                    remoteAudioTrack = track
                    LogUtil.e(
                        TAG,
                        "Got remote AudioTrack: " + track.id()
                    )
                }
            }

            override fun onAddTrack(
                receiver: RtpReceiver?,
                mediaStreams: Array<MediaStream>?
            ) {
                LogUtil.e(TAG," pcFactory epic onAddTrack")
            }
        }
        // After destroy, rtcConfig is null. It is rebuilt from the stored bean unless
        // removeListener has cleared that bean, in which case createPeerConnection receives a null
        // configuration.
        if (rtcConfig==null&&doStartGameBean!=null){
            rtcConfig = setTurnServiceParameters(doStartGameBean!!)
        }
        peerDisposed.set(false)
        pcFactoryDisposed.set(false)
        peerConnection = pcFactory?.createPeerConnection(rtcConfig, peerConnectionObserver)
        openLog = true
        rtcState = RtcStateBean()
    }

    private suspend fun renegotiationTask(){

    }


    /**
     * customerId and userId are read with non-null assertions, so a missing config or missing
     * values throw before any monitoring starts.
     */
    fun dataMonitoring(rtcDataStorageData: RtcDataStorageData) {
        this.rtcDataStorageData = rtcDataStorageData
        gameId = TYMoving.movingConfig?.gameId
        sessionId = TYMoving.movingConfig?.sessionId
        serverId = TYMoving.movingConfig?.serverId
        customerId = TYMoving.movingConfig?.customerId!!
        userId = TYMoving.movingConfig?.userId!!
        // Blocks the calling thread until the previous loop has fully stopped. Its finally block
        // resets both flags, which lets the guard below pass for the new loop.
        monitoringJob?.let { runBlocking { it.cancelAndJoin() } }
        // 1. 启动前检查是否已在运行

        if (!isMonitoringRunning && !TYMoving.isDestroyed.get()) {
            monitoringJob = CoroutineScope(Dispatchers.IO).launch {
                try{
                    isMonitoringRunning = true
                    TYMoving.isDestroyed.set(true)
                    Log.e(TAG," dataMonitoring ...进入循环.. isMonitoringRunning = ${isMonitoringRunning}  isDestroyed.get() = ${TYMoving.isDestroyed.get()}   ")
                    // While TYMoving.isActionMoving is true, a stats request is issued once per
                    // second under pcLock.
                    while (isActive){
                        if (TYMoving.isActionMoving){
                        synchronized (pcLock) {
                            this@TYRtcControl.peerConnection?.getStats(StatsObserver { _ ->

                            }, null)
                        }
                        delay(1000)
                        }
                    }
                } catch (e: Exception) {
                } finally {
                    isMonitoringRunning = false // 确保协程退出时重置标志
                    TYMoving.isDestroyed.set(false)
                    Log.e(TAG," dataMonitoring ...循环结束..  isMonitoringRunning = ${isMonitoringRunning}  isDestroyed.get() = ${TYMoving.isDestroyed.get()} ")
                }
            }
        }
    }

    /**
     * Adjusts playout gain of the remote audio track captured in onTrack. It does nothing before
     * that track arrives.
     */
    fun setVolumeAudioMixing(volume: Double){
        remoteAudioTrack?.setVolume(volume)
    }


    /**
     * Runs on the main dispatcher. The remote offer must be applied before setLocalDescription,
     * because the parameterless form builds an answer to the pending remote offer.
     */
    fun offer(offerSdp: String) {
        coroutine.launch(Dispatchers.Main) {
            LogUtil.d(TAG, "offer发送" + "  replying local answer")
            val remoteObserver = setSDBListeningForBase()
            peerConnection?.setRemoteDescription(remoteObserver,
                SessionDescription(SessionDescription.Type.OFFER, offerSdp))
            // A failed set was already reported through the listener, so no answer is sent.
            if (runCatching { remoteObserver.await() }.isFailure) return@launch
            LogUtil.d(TAG, "setting local description")
            val localObserver = setSDBListeningForBase()
            peerConnection?.setLocalDescription(localObserver)
            if (runCatching { localObserver.await() }.isFailure) return@launch
            // If no local description exists, answer keeps the value from an earlier call and that
            // value is what gets sent.
            if (peerConnection!=null && peerConnection?.localDescription!=null){
                answer = peerConnection?.localDescription!!
            }
            LogUtil.d(TAG, "replying local answer")

            iRtcControl?.sendGlReplyOffer(answer)
        }
    }


    /**
     * Segment 2 must be URL-safe Base64 of a JSON object with sdpMid, sdpMLineIndex and candidate.
     * A missing field fails its non-null assertion and throws to the caller.
     */
    fun addIceCandidate(messageConsumer: MessageConsumer) {
        val segment2 = messageConsumer.segments?.getOrNull(2)
        LogUtil.e(TAG,"messageConsumer.segments = $segment2")
        if (segment2!=null){
            val decoded = Base64.decode(segment2, Base64.URL_SAFE)
            val jsonObject = Json.decodeFromString(JsonObject.serializer(), String(decoded, Charsets.UTF_8))
            val sdpMid = jsonObject["sdpMid"]!!.jsonPrimitive.content
            val sdpMLineIndex = jsonObject["sdpMLineIndex"]!!.jsonPrimitive.int
            val sdp = jsonObject["candidate"]!!.jsonPrimitive.content
            val candidate = IceCandidate(sdpMid, sdpMLineIndex, sdp)
            LogUtil.e(TAG," encryption: candidate : $candidate")
            // add() returns true, so a candidate is cached exactly when no description has been
            // set yet. Queued candidates are later added without an observer, so
            // onMessageRtcICESuccess and onMessageRtcICEErroer are reported only for candidates
            // that take this direct path.
            val cached = synchronized(pendingIceCandidates) { !isRemoteSdpSet && pendingIceCandidates.add(candidate) }
            if (!cached){
                peerConnection?.addIceCandidate(candidate,object :AddIceObserver {
                    override fun onAddSuccess() {
                        LogUtil.e(TAG," encryption: onAddSuccess  ")
                        iRtcControl?.onMessageRtcICESuccess()
                    }

                    override fun onAddFailure(reason: String?) {
                        LogUtil.e(TAG," encryption: onAddFailure = $reason")
                        iRtcControl?.onMessageRtcICEErroer(reason)
                    }
                })
            } else {
                LogUtil.e(TAG, "Remote SDP not set yet, candidate cached.")
            }
        }
    }

    /**
     * Builds the stack in dependency order: I/O over the mux channel, a SundererPaaS on its send
     * and receive channels, then MonicaPaaS and HidySunderer on that sunderer. coroutineScope and
     * state must be non-null, so this must run before destroy.
     */
    fun onDataChannel(mux: DataChannel,unch: DataChannel?,umx: DataChannel?) {
        muxIO = DataChannelIOPaaS(mux, coroutineScope!!, ioDispatcher)
        sunderer = SundererPaaS(muxIO!!.sendChan, muxIO!!.recvChan, coroutineScope!!, ioDispatcher)
        state?.glSetSunderer(sunderer!!)
        monica = MonicaPaaS(sunderer!!, coroutineScope!!, ioDispatcher)
        state?.glSetMonica(monica!!)
        hidySunderer = HidySunderer(state!!, sunderer!!, coroutineScope!!, ioDispatcher)
        // Both extra channels are required; if either is missing, the legacy HidySunderer serves
        // as the HID path.
        if (unch != null && umx != null) {
            LogUtil.d(TAG, "unchannel found, activating unchannel powered hidy")
            unchannel = Unchannel(unch, umx, coroutineScope!!, ioDispatcher)
            unchannel!!.setParseBodyListener(object : Unchannel.ParseBodyListener{
                // The bytes are parsed as a GamePadVibrationStatus message, and parse failures are
                // swallowed. With handover on, only the left strength goes to the caller;
                // otherwise the event reaches the peripheral handler unless both strengths are
                // negative, so left -1 and right -1 are dropped.
                override fun vibrateMessages(data: ByteArray) {
                    //监听启用手柄震动
                    try {
                        if (TYMoving.movingConfig?.activateHandleVibration == true) {
                            val status = glamorgan.hidy.Hidy.GamePadVibrationStatus.parseFrom(data)
                            val id = status.id
                            val leftVibration = status.leftVibration
                            val rightVibration = status.rightVibration
                            //监听手柄震动交给用户自行处理
                            if (TYMoving.movingConfig?.vibrationHandover == true) {
                                iRtcControl?.vibrationMessages(leftVibration)
                            } else {
                                val gamePadVibration =
                                    GamePadVibration(id, leftVibration, rightVibration)
                                if (leftVibration >= 0 || rightVibration >= 0) {
                                    epicContext?.peripheralInputPaaS?.handleVibration(
                                        gamePadVibration
                                    )
                                }
                            }
                        }
                    }catch (e:java.lang.Exception){

                    }
                }

                // Reads handleFailureDetection with a non-null assertion, so a null movingConfig
                // throws here.
                override fun handleExceptionMessage() {
                    //启用处理故障检测
                    if (TYMoving.movingConfig!!.handleFailureDetection) {
                        iRtcControl?.handleExceptionMessage()
                    }
                }

            })
            hidy = HidyUnch(hidySunderer!!, unchannel!!)
        } else {
            LogUtil.d(TAG, "unchannel not found, activating sunderer powered legacy hidy")
            hidy = hidySunderer
        }

        state?.glSetHidy(hidy!!);
        // Blocks the calling thread until the Monica handlers are registered, so requests made
        // after this returns find them in place.
        runBlocking {
            state?.glSetupMonicaHandlers(monica!!)
        }
    }
    /**
     * Anything other than "offer" is applied as an answer. When peerConnection is null,
     * signalingState() is null and therefore not STABLE, so every offer is ignored. Unlike
     * offer(), a failure from await is not caught and propagates to the caller.
     */
    suspend fun sendGlNegotiate(description: String,action: String) {
        // Example: with action "offer" and the state HAVE_LOCAL_OFFER, ignoreOffer becomes true
        // and nothing is applied. An answer is never ignored, because the action test fails.
        ignoreOffer = !polite && (((action == "offer") && (makingOffer ||
                (peerConnection?.signalingState() != PeerConnection.SignalingState.STABLE))))

        if (ignoreOffer) {
            return
        }
        val remoteObserver = setSDBListeningForBase()
        peerConnection?.setRemoteDescription(remoteObserver, SessionDescription(if (action=="offer") SessionDescription.Type.OFFER else SessionDescription.Type.ANSWER, description))
        remoteObserver.await()

        // Only an incoming offer needs a reply; the parameterless setLocalDescription creates the
        // answer that is then sent back.
        if (action == "offer"){
            val localObserver = setSDBListeningForBase()
            peerConnection?.setLocalDescription(localObserver)
            localObserver.await()
            val iRtcControl = iRtcControl;
            LogUtil.e(TAG," glNegotiate  我再次发送消息  ")
            val localDescription = peerConnection?.localDescription
            if (localDescription != null) {
                iRtcControl?.sendGlNegotiate(localDescription)
            }
        }

    }

    /**
     * Each send is fire-and-forget on the IO scope and does nothing while monica is null, which is
     * the case before onDataChannel and after destroy.
     */
    fun sendTextInputUnicodeMonica(payload: String) {
        coroutine.launch {
            monica?.request(HIDUNICODE,payload)
        }
    }

    fun sendFpsMonica(payload: String) {
        coroutine.launch {
            monica?.request(SCREENSETFPS,payload)
        }
    }

    fun sendBitrateMonica(payload: String) {
        coroutine.launch {
            monica?.request(SCREENSETBITRATE,payload)
        }
    }

    /**
     * A new observer is needed for each SDP operation. It is used for both remote and local sets,
     * so a full offer exchange triggers onMessageRtcOFFERSuccess twice, and the first success of
     * either kind drains the queued candidates.
     */
    fun setSDBListeningForBase(): RtcSdpObserver {
       return RtcSdpObserver(false,object : RtcSdpStateListener{
            override fun onSetSuccess() {
                // The flag flip and the drain happen in one synchronized block, so no candidate
                // can be queued after the list has been copied.
                val cachedCandidates = synchronized(pendingIceCandidates) {
                    isRemoteSdpSet = true
                    pendingIceCandidates.toList().also { pendingIceCandidates.clear() }
                }
                cachedCandidates.forEach { candidate ->
                    peerConnection?.addIceCandidate(candidate)
                }
                peerConnection?.localDescription
                waitReadyChannel?.close()
                iRtcControl?.onMessageRtcOFFERSuccess()
            }

            override fun onSetFailure(error: String?) {
                waitReadyChannel?.close()
                iRtcControl?.onMessageRtcOFFERErroer(error)
            }

        })
    }

    /**
     * Supplies a new EGL context and state holder after destroy has nulled them. The Context,
     * scope and listener are not restored here.
     */
    fun restartData(eglBase: EglBase, state: StatePaaS) {
        this.eglBase = eglBase
        this.state = state
    }

    fun setObserverRtcPeerConnection(observer: ObserverRtcPeerConnection) {
        this.observerRtcPeerConnection = observer

    }

    /**
     * Clearing the bean also prevents setRtcCallbackMethod from rebuilding rtcConfig on a later
     * reconnect.
     */
    fun removeListener() {
        observerRtcPeerConnection = null
        doStartGameBean = null
    }


    /**
     * Cancels the monitoring loop without waiting for it and resets the flags at once. The peer
     * connection and factory stay alive.
     */
    fun stopRTC(){
        Log.v("TYAndroidVideoDecoder", " stopRTC   ")
        LogUtil.d("EpicPaaS", "close-----------------")
        Log.e(TAG,"dataMonitoring  monitoringJob${monitoringJob}")
        monitoringJob?.cancel()
        TYMoving.isDestroyed.set(false)
        openLog = false
        isMonitoringRunning = false
    }

    /**
     * Disposes only the peer connection on the main thread and keeps the factory.
     * setRtcCallbackMethod can then create a new connection, and doing so re-arms peerDisposed.
     */
    fun reconnectAndCloseRtc(){
        coroutine.launch(Dispatchers.Main){
            Log.v("TYAndroidVideoDecoder", "WebRtcAudio  closeRtc")
            disposePeerConnectionSafe()
        }
    }

    /**
     * Same as stopRTC except that openLog is left unchanged.
     */
    fun stopLoop(){
        monitoringJob?.cancel()
        TYMoving.isDestroyed.set(false)
        isMonitoringRunning = false
    }

    @Synchronized
    fun destroy() {
        coroutine.launch(Dispatchers.Main) {
            // Step 0: 主动静音
            setSpeakerMute(true)
            audioManager?.abandonAudioFocus(null)
            TYMoving.isDestroyed.set(false)
            openLog = false
            isMonitoringRunning = false
            monitoringJob?.cancel()
            // 1. 释放数据通道和 EGL
            try {
                unchannel?.release()
                eglBase?.release()
            } catch (e: Exception) { Log.e(TAG, "release channel/egl/adm error", e) }
            try { focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) } }
            catch (e: Exception) { Log.e(TAG, "abandonAudioFocusRequest error", e) }
            // 2. 禁用媒体源（音频/视频）
            try {
                setAudioEnabled(false)
                audioRtpSender?.track()?.setEnabled(false)
            } catch (e: Exception) { Log.e(TAG, "disable audio sender error", e) }
            try {
                setVideoEnabled(false)
                surfaceTextureHelper?.dispose()
                surfaceTextureHelper = null   } catch (e: Exception) { Log.e(TAG, "stop video error", e) }
            // 3. 停止并释放采集
            if (isVideoCallEnabled()) {
                try {
                    videoCapturer?.let { cap ->
                        cap.stopCapture()
                        cap.dispose()
                    }
                } catch (e: Exception) { Log.e(TAG, "stop videoCapturer error", e) }
                try { cameraCapturer?.dispose() } catch (e: Exception) { Log.e(TAG, "dispose cameraCapturer error", e) }
            }
            WebRtcNetworkMonitorFix.forceClearObserverss()
            // 4. 卸载传输
            try {
                this@TYRtcControl.disposePeerConnectionSafe()
            } catch (e: Exception) {
                Log.e(TAG, "dispose peerConnection error", e)
            }
            // Already nulled inside disposePeerConnectionSafe on its first run. It is set again
            // here because a second disposal call returns early without touching the field.
            peerConnection = null
            Log.e(TAG, "WebRtcAudio   ------- ")
            // 5. dispose audioSource
            try { audioSource?.dispose() } catch (e: Exception) { Log.e(TAG, "dispose audioSource error", e) }
            audioSource = null
            try { videoSource?.dispose() } catch (e: Exception) { Log.e(TAG, "dispose videoSource error", e) }
            videoSource = null
            // 6. ADM&厂商对象 释放
            adm.release()
            try { hardwareDecoderFactory?.destroy() } catch (e: Exception) { Log.e(TAG, "destroy hardwareDecoderFactory error", e) }
            hardwareDecoderFactory = null
            // 7. 释放 pcFactory
            try {
                disposepcFactorySafe()
                Log.i(TAG, "WebRtcAudio pcFactory destroy()")
            } catch (e: Exception) { Log.e(TAG, "dispose pcFactory error", e) }
            pcFactory = null
            // 8. 释放所有引用
            hidySunderer = null
            mContext = null
            eglBase = null
            observerRtcPeerConnection = null
            iRtcControl = null
            coroutineScope = null
            state = null
            epicContext = null
            audioManager = null
            audioFocusChangeListener = null
            initializationOptions = null
            loggable = null
            videoRtpSender = null
            audioRtpSender = null
            muxIO = null
            sunderer = null
            monica = null
            peerConnectionObserver = null
            hidy = null
            gameId = null
            serverId = null
            sessionId = null
            cameraCapturer = null
            usbCapturer = null
            rtcConfig = null
            waitReadyChannel = null
            unchannel = null
            sdpWaitReadyChannel = null
            Log.i(TAG, "destroy() finished, all resources released.")
        }
    }


    /**
     * The compare-and-set lets only the first caller through until setRtcCallbackMethod resets the
     * flag. close runs before dispose, and both run under pcLock so they cannot overlap a stats
     * request.
     */
    fun disposePeerConnectionSafe() {
        if (!peerDisposed.compareAndSet(false, true)) {
            return
        }
        Log.e(TAG, "WebRtcAudio   ----  disposePeerConnectionSafe ")

        synchronized(pcLock) {
            peerConnection?.close()
            peerConnection?.dispose()
            peerConnection = null
        }
    }

    /**
     * Runs at most once for the object's lifetime, because only setRtcCallbackMethod resets the
     * flag. It does not null pcFactory; destroy does that afterwards.
     */
    fun disposepcFactorySafe() {
        if (!pcFactoryDisposed.compareAndSet(false, true)) {
            return
        }
        Log.e(TAG, "WebRtcAudio   ----  disposepcFactorySafe ")
        pcFactory?.stopAecDump()
        pcFactory?.dispose()
    }

    /////////////////////////////////获取状态///////////////////////////////////////
    suspend fun getState(data: String): RtcStateBean? {
        report = JSONArray(data)
        videoItem = findValue(report!!, "video", "_recv", true);
        audioItem = findValue(report!!, "audio", "_recv", true);
        sendVideoItem = findValue(report!!, "video", "_send", true)
        sendAudioItem = findValue(report!!, "audio", "_send", true)
        rtcState?.clear()
        if ((videoItem == null || audioItem == null)) {
            return null
        }
        videoItem = splicingData(videoItem!!)
        audioItem = splicingData(audioItem!!)
        sendVideoItem?.let { sendVideoItem = splicingData(it) }
        sendAudioItem?.let { sendAudioItem = splicingData(it) }

        // 首次初始化直接 return
        if (lastAudioItem == null || lastVideoItem == null) {
            lastAudioItem = audioItem
            lastVideoItem = videoItem
            lastSendVideoItem = sendVideoItem
            lastSendAudioItem = sendAudioItem
            return null
        }
        val googCandidatePair = findGoogCandidatePair(report!!)
        val googCandidatePairValues = splicingData(googCandidatePair)
        val packetsLostVideo = videoItem?.optInt("packetsLost")
        val packetsLostAudio = audioItem?.optInt("packetsLost")
        val packetsLostSum: Int? = if (packetsLostVideo != null) packetsLostVideo + packetsLostAudio!! else null
        val packetsReceivedVideo = videoItem?.optInt("packetsReceived")
        val packetsReceivedAudio = audioItem?.optInt("packetsReceived")
        val packetsReceivedSum: Int? = if (packetsReceivedVideo != null) packetsReceivedVideo + packetsReceivedAudio!! else null

        // Example: previous totals of 1000 received and 10 lost, now 1963 and 47, give delta_recv
        // 963 and delta_lost 37.
        val delta_recv = packetsReceivedSum?.let { it - lastRecv } ?: 0
        val delta_lost = packetsLostSum?.let { it - lastLost } ?: 0
        lastLost = packetsLostSum!!
        lastRecv = packetsReceivedSum!!
        // The ratio is lost over lost plus received, so 37 / (37 + 963) = 0.037. An interval with
        // nothing received gives 0 even if losses grew.
        val lossRatio = if (delta_recv == 0) {
            0.0
        } else {
            delta_lost.toDouble() / (delta_lost + delta_recv)
        }
        val framesDecoded = videoItem!!.optInt("framesDecoded")
        val last_framesDecoded = lastVideoItem!!.optInt("framesDecoded")

        // optInt also converts numeric strings, which matters because splicingData copies many
        // values as String.
        val videofalsesReceived = videoItem!!.optInt("bytesReceived")
        val falsesReceived = audioItem!!.optInt("bytesReceived")
        val last_videofalsesReceived = lastVideoItem!!.optInt("bytesReceived")
        val last_falsesReceived = lastAudioItem!!.optInt("bytesReceived")

        // Outbound entries may be absent; they then count as 0 bytes, so the send rate becomes 0
        // instead of failing.
        val videofalsesSend = sendVideoItem?.optInt("bytesSent", 0) ?: 0
        val last_videofalsesSend = lastSendVideoItem?.optInt("bytesSent", 0) ?: 0

        val falsesSend = sendAudioItem?.optInt("bytesSent", 0) ?: 0
        val last_falsesSend = lastSendAudioItem?.optInt("bytesSent", 0) ?: 0

// Only OVERRIDE if decoder actually gives real values
        if (TYAndroidVideoDecoder.widthStream > 0 &&
            TYAndroidVideoDecoder.heightStream > 0) {
            rtcState?.googFrameWidthReceived = TYAndroidVideoDecoder.widthStream
            rtcState?.googFrameHeightReceived = TYAndroidVideoDecoder.heightStream
        } else {
            rtcState?.googFrameWidthReceived = videoItem!!.optInt("googFrameWidthReceived")
            rtcState?.googFrameHeightReceived = videoItem!!.optInt("googFrameHeightReceived")
        }
        val timestamp = System.currentTimeMillis()
        // A negative frame delta, as happens after a counter reset, is clamped to 0.
        val frames = (framesDecoded - last_framesDecoded).let { if (it < 0) 0 else it }
        rtcState?.framesDecoded = frames

        // The byte deltas are converted to bits and divided by 1024 with integer division.
        // Example: 128000 video bytes and 0 audio bytes give 1024000 / 1024 = 1000. At the
        // one-second polling interval this is roughly kilobits per second, stored as a String.
        rtcState?.bytesReceived = ((((videofalsesReceived - last_videofalsesReceived) * 8) + (falsesReceived - last_falsesReceived) * 8)/1024).let { if (it <0) 0 else it}.toString()
        rtcState?.sendBytesReceived = ((((videofalsesSend - last_videofalsesSend) * 8) + (falsesSend - last_falsesSend) * 8)/1024).let { if (it <0) 0 else it}.toString()
        // When no candidate pair exists, findGoogCandidatePair returns an empty object, so these
        // fields become empty strings.
        rtcState?.googLocalAddress = googCandidatePairValues.optString("googLocalAddress")
        rtcState?.googTransportType = googCandidatePairValues.optString("googTransportType")
        rtcState?.googLocalCandidateType = googCandidatePairValues.optString("googLocalCandidateType")
        rtcState?.googRemoteAddress = googCandidatePairValues.optString("googRemoteAddress")
        rtcState?.googRemoteCandidateType = googCandidatePairValues.optString("googRemoteCandidateType")
        // A missing round-trip time defaults to 1, and a negative value is stored as 0.
        rtcState?.googRtt = googCandidatePairValues.optInt("googRtt", 1).let { if (it < 0) 0 else it }
        // The percentage is rounded to two decimal places. For example, 37 lost and 963 received
        // gives 3.7, which is stored as "3.70". A negative value becomes "0.00".
        val lossPercent = (lossRatio * 100).let { Math.round(it * 100) / 100.0 }
        val packetsLostPercent = if (lossPercent < 0){ 0.0 }else{ lossPercent }
        rtcState?.packetsLost = String.format("%.2f",packetsLostPercent)
        Log.e(TAG,"rtcState?.packetsLost  ${rtcState?.packetsLost}")
        // optInt truncates any fractional value, so formatToTwoDecimalPlaces receives whole
        // numbers here.
        val decodeMs = videoItem!!.optInt("googDecodeMs").toDouble()
        val decodeMsDecoded = videoItem!!.optInt("googMaxDecodeMs").toDouble()
        // Example: a qpSum delta of 600 over 20 frames gives 30. With 0 frames the raw delta is
        // used, and a negative result is stored as 0.
        val qpSumDelta = videoItem!!.optInt("qpSum") - lastVideoItem!!.optInt("qpSum")
        val qpPerFrame = if (frames == 0) qpSumDelta else qpSumDelta / frames
        rtcState?.qpSum = if(qpPerFrame<0)0 else qpPerFrame
        rtcState?.googDecodeMs = formatToTwoDecimalPlaces(decodeMs)
        rtcState?.googMaxDecodeMs = formatToTwoDecimalPlaces(decodeMsDecoded)

        val jitterBufferMs: Int = videoItem!!.optInt("googJitterBufferMs")
        // Unlike the other delay fields, which are instantaneous values, this one is a delta of a
        // cumulative counter.
        val nacksSent: Int = videoItem!!.optInt("googNacksSent") - lastVideoItem!!.optInt("googNacksSent")
        val renderDelayMs : Int = videoItem!!.optInt("googRenderDelayMs")
        val targetDelayMs : Int = videoItem!!.optInt("googTargetDelayMs")
        val currentDelayMs : Int = videoItem!!.optInt("googCurrentDelayMs")
        val jitterBufferDelay :Int = videoItem!!.optInt("jitterBufferDelay")
        val jitterBufferEmittedCount : Int = videoItem!!.optInt("jitterBufferEmittedCount")

        // A cumulative delay divided by a cumulative count with integer division, for example 1500
        // / 50 = 30. It is 0 when either value is not positive.
        val averageCacheTime = if (jitterBufferDelay > 0 && jitterBufferEmittedCount > 0) {
            jitterBufferDelay / jitterBufferEmittedCount
        } else {
            0
        }
        val totalSquaredInterFrameDelay : Int = videoItem!!.optInt("totalSquaredInterFrameDelay")
        val totalInterFrameDelay : Int = videoItem!!.optInt("totalInterFrameDelay")

        // This uses integer arithmetic. For example, a total delay of 300, a squared total of 9500
        // and 10 frames give an average of 30 and 9500 / 10 - 900 = 50.
        val frameVariance = calculateFrameVariance(totalSquaredInterFrameDelay,totalInterFrameDelay,framesDecoded)

        rtcState?.googCurrentDelayMs = currentDelayMs
        rtcState?.googJitterBufferMs = if(jitterBufferMs<0) 0 else jitterBufferMs
        rtcState?.googNacksSent = nacksSent
        rtcState?.googTargetDelayMs = targetDelayMs
        rtcState?.googRenderDelayMs = renderDelayMs
        rtcState?.averageCacheTime = averageCacheTime
        rtcState?.frameVariance = if(frameVariance<0) 0 else frameVariance
        rtcState?.cpuPercent = CPUUtils.getCpuUsagePercent().toInt()
        rtcState?.temperature = CPUUtils.obtainCpuTemperature()
        rtcState?.decoderName = videoItem!!.optString("codecImplementationName", "")

        // The baseline moves forward only after every figure has been computed, so a pass that
        // returns early leaves the previous baseline in place.
        lastTimestamp = timestamp
        lastAudioItem = audioItem
        lastVideoItem = videoItem
         lastSendVideoItem = sendVideoItem
        lastSendAudioItem = sendAudioItem
        return rtcState
    }

    /**
     * Copies each {name, value} pair from "values" onto the object itself, changing it in place; a
     * later duplicate name overwrites an earlier one. Only String and Integer values are copied,
     * so other value types never become top-level keys. An object without "values" is returned
     * unchanged.
     */
    private fun splicingData(object1: JSONObject) : JSONObject {
        try {
            val values: JSONArray = object1.optJSONArray("values") ?: return object1
            val count: Int = values.length()
            for (j in 0..<count) {
                val value: JSONObject = values.getJSONObject(j)
                val name = value.optString("name")
                val keyValue = value.opt("value")
                if (keyValue is String) {
                    object1.put(name, keyValue)
                } else if (keyValue is Int) {
                    object1.put(name, keyValue)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return object1
    }

    /**
     * With line true the array is scanned from the end, so the last matching ssrc report wins. A
     * match needs type "ssrc", an id containing the given suffix, and a "mediaType" value equal to
     * type.
     */
    private fun findValue(objects: JSONArray,type :String,video : String,line : Boolean = false): JSONObject? {
        try {
            val range =
                if (line) (objects.length() - 1) downTo 0 else 0..<objects.length()
            val start = range.first
            val endInclusive = range.last
            val step = range.step
            // For an empty array, the reversed range runs from -1 down to 0 and fails this check,
            // so the method returns null without reading anything.
            if ((step > 0 && start <= endInclusive) || (step < 0 && endInclusive <= start)) {
                var current = start
                while (true) {
                    val `object` = objects.getJSONObject(current)
                    val isVideo =
                        `object`.has("type") && `object`.has("id")
                    if (isVideo) {
                        val indexType =
                            `object`.getString("type")
                        val indexId =
                            `object`.getString("id")
                        if (indexType == "ssrc") {
                            if (indexId.contains(video)) {
                                val values: JSONArray =
                                    `object`.optJSONArray("values")!!
                                val length = values.length()
                                for (j in 0..<length) {
                                    val value: JSONObject =
                                        values.getJSONObject(j)
                                    val name = value.optString("name")
                                    val indexvalue = value.optString("value")
                                    if (name == "mediaType" && indexvalue == type) {
                                        return `object`
                                    }
                                }
                            }
                        }
                    }
                    // The loop walks from range.first to range.last by range.step and stops after
                    // the last index has been processed.
                    if (current == endInclusive) {
                        break;
                    }else{
                        current+=step
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * Unlike findValue, this scans forward and returns the first candidate-pair report. The empty
     * object returned when none is found makes every optString and optInt lookup fall back to its
     * default.
     */
    private  fun findGoogCandidatePair(array: JSONArray): JSONObject { // Return empty JSONObject if not found
        try {
            val arrayLength = array.length()
            for (i in 0..<arrayLength) {
                val `object` = array.getJSONObject(i)
                // Check if type is googCandidatePair
                if (`object`.has("type") && `object`.getString("type") == "googCandidatePair") {
                    return `object`
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return JSONObject()
    }

    fun calculateFrameVariance(totalSquaredInterFrameDelay: Int, totalInterFrameDelay: Int, framesDecoded: Int): Int {
        // Return 0 when no frames were decoded
        if (framesDecoded <= 0) {
            return 0
        }
        // Calculate variance: ∑d²/n - (∑d/n)²
        val averageDelay = totalInterFrameDelay / framesDecoded
        val squareOfAverage = averageDelay * averageDelay
        val variance = totalSquaredInterFrameDelay / framesDecoded - squareOfAverage
        return variance
    }
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * 创建并设置 音频约束
     */
    fun createMediaConstraintsInternal() {
        // Returns before building anything when neither audio nor video is enabled. Otherwise
        // audioConstraints is built here, and aadAudioTrack relies on it when creating the audio
        // source.
        if (!isVideoCallEnabled() && !isAudioCallEnabled()) {
            LogUtil.d(TAG, "不配置媒体库")
            return
        }

        // Create audio constraints.
        audioConstraints = MediaConstraints()
        if (noAudioProcessing) {
            LogUtil.d(TAG, "Disabling audio processing")
            audioConstraints!!.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "true")
            )
            audioConstraints!!.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "false")
            )
            audioConstraints!!.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_HIGH_PASS_FILTER_CONSTRAINT, "false")
            )
            audioConstraints!!.mandatory.add(
                MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "false")
            )
        }

        // Any failure while creating the capturer, including a failed non-null assertion when no
        // camera device exists, leaves videoCapturer null. That in turn makes addVideoTrack do
        // nothing.
        try {
            // Create video capturer.
            videoCapturer = createVideoCapture()
        } catch (e: Exception) {
            LogUtil.e(TAG, "媒体库发生异常")
            videoCapturer = null
        }
    }

    private fun createVideoCapture(): VideoCapturer? {
        // These two calls run for every state. createCameraCapturer stores a capturer in
        // cameraCapturer whenever a camera is available and permitted, and the matching branch
        // below then creates another one that replaces it.
        createCameraCapturer()
        createUsbCapturer()
        val videoCapture : VideoCapturer? = when (renderVideo) {
            TYConfig.CameraState.NOT_ENABLED -> {
                realCamera = TYConfig.CameraState.NOT_ENABLED
                null
            }
            // createUsbCapturer always returns null, so this branch always falls back to the phone
            // camera and reports PHONE_PRE_CAMERA.
            TYConfig.CameraState.USB_CAMERA -> {
                var usbCaptureVideo = createUsbCapturer()
                realCamera = TYConfig.CameraState.USB_CAMERA
                if(usbCaptureVideo == null){
                    usbCaptureVideo = createCameraCapturer()
                    realCamera = TYConfig.CameraState.PHONE_PRE_CAMERA
                }
                usbCaptureVideo
            }
            TYConfig.CameraState.PHONE_PRE_CAMERA -> {
                val cameraVideoCapturer = createCameraCapturer()
                realCamera = TYConfig.CameraState.PHONE_PRE_CAMERA
                cameraVideoCapturer
            }

            TYConfig.CameraState.PHONE_REAR_CAMERA -> {
                val cameraVideoCapturer = createCameraCapturer()
                realCamera = TYConfig.CameraState.PHONE_REAR_CAMERA
                cameraVideoCapturer
            }
            else -> null
        }
        return videoCapture
    }

    /**
     * Returns null when the camera is unavailable or permission is missing. Camera2 is preferred
     * when supported. The first choice is front-facing; for PHONE_REAR_CAMERA it is replaced by a
     * back-facing capturer if one exists, and otherwise kept.
     */
    private fun createCameraCapturer(): VideoCapturer? {
        if (!hasCameraPermission(mContext!!)) {
            return null
        }
        val videoCapturer = if (useCamera2())
            createCameraCapture(Camera2Enumerator(mContext))!!
        else
            createCameraCapture(
                /* enumerator = */ Camera1Enumerator(true)
            )!!
        cameraCapturer = videoCapturer
        if (renderVideo == TYConfig.CameraState.PHONE_REAR_CAMERA){
            createRearCameraCapture()?.let { cameraCapturer = it }
        }
        return cameraCapturer
    }

    private fun createRearCameraCapture(): VideoCapturer? {
        val enumerator: CameraEnumerator =
            if (useCamera2()) Camera2Enumerator(mContext) else Camera1Enumerator(true)
        // Returns null when no back-facing device exists, which keeps the front-first capturer.
        val deviceName = enumerator.deviceNames.firstOrNull { enumerator.isBackFacing(it) } ?: return null
        return enumerator.createCapturer(deviceName, null)
    }
    private fun createUsbCapturer(): VideoCapturer? {
        return null
    }

    /**
     * Adds a track only when renderAudio is true, and each call creates a new source and track. It
     * needs pcFactory and should follow createMediaConstraintsInternal, so that the constraints
     * are set.
     */
    fun aadAudioTrack(){
        val streamId = listOf("ARDAMS")
        if (isAudioCallEnabled()) {
            audioRtpSender = peerConnection?.addTrack(createAudioTrack(), streamId)
        }
    }

     /**
      * Removes the sender from the connection but keeps the audioRtpSender reference and the local
      * track.
      */
     fun removeAudioTrack() {
         if (renderAudio&&audioRtpSender != null) {
             peerConnection?.removeTrack(audioRtpSender)
        }

    }

    /**
     * The change happens asynchronously on coroutineScope and is lost if that scope is null, for
     * example after destroy. Calls that repeat the current value do nothing.
     */
    fun setAudioEnabled(enable :Boolean) {
        coroutineScope?.launch(Dispatchers.IO) {
            if (enableAudio != enable) {
                enableAudio = enable
                if (localAudioTrack != null) {
                    LogUtil.e("track", "audio " + localAudioTrack!!.setEnabled(enableAudio))
                }
            }
        }
    }

    private fun createAudioTrack(): AudioTrack? {
        audioSource = pcFactory?.createAudioSource(audioConstraints)
        localAudioTrack = pcFactory?.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        // The local audio track starts enabled, and enableAudio records that, so a later
        // setAudioEnabled(false) still applies.
        localAudioTrack?.setEnabled(true)
        enableAudio = true
        return localAudioTrack
    }

    /**
     * An existing videoTrack is reused. A new sender is added on every call, so calling it twice
     * without removeVideoTrack adds the same track twice.
     */
    fun addVideoTrack() {
        if (isVideoCallEnabled() && videoCapturer != null) {
            if (videoTrack == null) {
                videoTrack = createVideoTrack(videoCapturer!!)
            }
            videoRtpSender = peerConnection?.addTrack(videoTrack, mediaStreamLabels)
            // A reused track may have been disabled by "cameraDisable".
            setVideoEnabled(true)
        }
    }

    /**
     * Removes the sender only when video is configured. The sender reference and the track stay
     * set, so addVideoTrack can reuse the track.
     */
    fun removeVideoTrack() {
       if (renderVideo != TYConfig.CameraState.NOT_ENABLED) {
            if (videoRtpSender != null) {
                val removeResult = peerConnection?.removeTrack(videoRtpSender)
                LogUtil.e("track", " removeTrack$removeResult")
            }
        }
    }

    /**
     * Works like setAudioEnabled: the change is asynchronous and repeated values do nothing. It
     * affects only localVideoTrack, which createVideoTrack sets.
     */
    fun setVideoEnabled(enable : Boolean) {
        coroutineScope?.launch(Dispatchers.IO) {
            if (enableVideo != enable){
                enableVideo = enable
                if (localVideoTrack != null) {
                    LogUtil.e("track", "Video " + localVideoTrack!!.setEnabled(enableVideo))
                }
            }
        }
    }

    private fun createVideoTrack(videoCapturer: VideoCapturer): VideoTrack {
        // A new SurfaceTextureHelper is created on every call. Frames are rotated by 270 degrees
        // and captured at 320x240 at 10 fps.
        // The capturer may still be feeding the previous helper (USBSwitchCamera), so it is
        // stopped before that helper is disposed.
        if (surfaceTextureHelper != null) videoCapturer.stopCapture()
        surfaceTextureHelper?.dispose()
        videoSource?.dispose()
        // The helper thread shares the EGL context, which is why eglBase must not have been
        // released. The capturer must be initialized with the helper and the source's observer
        // before startCapture.
        surfaceTextureHelper =
            SurfaceTextureHelper.create("CaptureThread", eglBase!!.eglBaseContext)
        surfaceTextureHelper?.setFrameRotation(270)
        videoSource = pcFactory?.createVideoSource(videoCapturer.isScreencast)
        videoCapturer.initialize(surfaceTextureHelper, mContext, videoSource?.capturerObserver)

        videoCapturer.startCapture(VIDEO_RESOLUTION_WIDTH, VIDEO_RESOLUTION_HEIGHT, FPS)
        // 本地的视频轨道
        localVideoTrack = pcFactory?.createVideoTrack(VIDEO_TRACK_ID, videoSource)
        localVideoTrack!!.setEnabled(true)
        enableVideo = true
        return localVideoTrack!!
    }

    /**
     * Logs on every call because it is evaluated at several points during setup and teardown.
     */
    private fun isVideoCallEnabled(): Boolean {
        LogUtil.e(TAG, "renderVideo $renderVideo")
        return renderVideo != TYConfig.CameraState.NOT_ENABLED
    }

    private fun isAudioCallEnabled(): Boolean {
        LogUtil.e(TAG, "renderAudio $renderAudio")
        return renderAudio
    }

    private fun useCamera2(): Boolean {
        return Camera2Enumerator.isSupported(mContext);
    }


    /**
     * Two passes: the first front-facing device that yields a capturer wins, and otherwise the
     * first other device that yields one. Returns null when the enumerator lists no usable device.
     */
    private fun createCameraCapture(enumerator: CameraEnumerator): VideoCapturer? {
        val deviceNames = enumerator.deviceNames
        // First, try to find front facing camera
        for (deviceName in deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                val videoCapturer: VideoCapturer? = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        // Front facing camera not found, try something else
        for (deviceName in deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                val videoCapturer: VideoCapturer? = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        return null
    }

    /**
     * Availability is checked before permission, so a device without a camera reports false even
     * if the permission has been granted.
     */
    fun hasCameraPermission(context: Context): Boolean {
        if (!CameraUtils.isCameraAvailable(context)) return false
        val cameraPermission = context.checkSelfPermission(Manifest.permission.CAMERA)
        val hasCameraPermission = cameraPermission == PackageManager.PERMISSION_GRANTED
        return hasCameraPermission
    }

     /**
      * Works only for CameraVideoCapturer. The id "1" is recorded as the front camera and any
      * other id as the rear one. realCamera is updated before the asynchronous switch completes,
      * and a null handler means its result is not reported.
      */
     fun switchCamera(cameraid : String) {
        if (cameraCapturer == null) {
            return
        }
        if (cameraCapturer is CameraVideoCapturer) {
            val cameraVideoCapturer = cameraCapturer as CameraVideoCapturer
            LogUtil.e("GlamorganRtcControl", " switchCamera ............  $cameraid")
            if (cameraid == "1") {
                realCamera = TYConfig.CameraState.PHONE_PRE_CAMERA
            } else {
                realCamera = TYConfig.CameraState.PHONE_REAR_CAMERA
            }
            cameraVideoCapturer.switchCamera(null, cameraid)
        }
    }

    /**
     * Runs only when usbCapturer is non-null. It stops and disposes the phone capturer, removes
     * the old sender, builds a new track from videoCapturer, which must be non-null, and adds it
     * under a new sender.
     */
    @Throws(InterruptedException::class)
    fun cameraSwitchUSB(){
        //处理USB摄像头切换
        LogUtil.e("GlamorganRtcControl", " usbCapturer --- $usbCapturer")
            if (usbCapturer != null) {
                cameraCapturer?.stopCapture()
                cameraCapturer?.dispose()
                removeVideoTrack()

                videoTrack = createVideoTrack(videoCapturer!!)
                videoRtpSender = peerConnection?.addTrack(videoTrack, mediaStreamLabels)
                setVideoEnabled(true)
                realCamera = TYConfig.CameraState.USB_CAMERA
            }
    }

    /**
     * Makes the phone capturer the active one, rebuilds the track (createVideoTrack stops the
     * previous capture first), adds a new sender and then switches to the requested id through
     * switchCamera.
     */
    fun USBSwitchCamera(cameraid: String) {
        LogUtil.e("GlamorganRtcControl", " cameraCapturer --- $cameraCapturer")
        if (cameraCapturer != null) {
            removeVideoTrack()
            videoCapturer = cameraCapturer

            videoTrack = createVideoTrack(videoCapturer!!)
            videoRtpSender = peerConnection?.addTrack(videoTrack, mediaStreamLabels)
            setVideoEnabled(true)

            if (cameraid == "1") {
                realCamera = TYConfig.CameraState.PHONE_PRE_CAMERA
            } else {
                realCamera = TYConfig.CameraState.PHONE_REAR_CAMERA
            }
            switchCamera(cameraid)
        }
    }

    /**
     * Speaker and microphone are always muted or unmuted together. The value is kept in mute,
     * which forceTheAudioToBeTurnedOff reads.
     */
    fun setSpeakerMute(mute : Boolean, force : Boolean = false){
        adm.setSpeakerMute(mute)
        adm.setMicrophoneMute(mute)
        this.mute = mute
    }

    /**
     * Does nothing when focus was never configured, because focusRequest is then null. Only a
     * granted result unmutes, on the main thread, and reports AUDIOFOCUS_GAIN to the observer.
     */
    fun mandatoryAppAudio(){
        val focusRequestTemp = focusRequest;
        val audioManagerTemp = audioManager;
        val result = focusRequestTemp?.let { audioManagerTemp?.requestAudioFocus(it) }
        LogUtil.d(TAG, "AudioFocusRequest 重试 AudioFocus 请求：$result")
        if (result == AUDIOFOCUS_REQUEST_GRANTED) {
            coroutine.launch(Dispatchers.Main){
                setSpeakerMute(false, true)
                observerRtcPeerConnection?.onAudioFocusChangeListener(AUDIOFOCUS_GAIN)
            }
        }

    }

    /**
     * Playout is set to the opposite of the last mute state. Since mute starts true, calling this
     * before any unmute disables playout.
     */
    fun forceTheAudioToBeTurnedOff(){
        val value = !(mute)
        peerConnection?.setAudioPlayout(value)

    }

    /**
     * Returns an empty list when the device helper is absent.
     */
    fun audioDevicesList(): List<AudioDevicesBean> {
        return audioDevicesAction?.audioDevicesList()?:mutableListOf()
    }


    fun formatToTwoDecimalPlaces(number: Double): Double {
        return try {
            val str = String.format(Locale.ROOT, "%.2f", number)
            return str.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    // Rounds decimalPlaces (not number) to `type` decimal places; number is unused.
    fun roundDouble(number: Double, decimalPlaces: Int,type : Int) :Double{
        val factor: Double = 10.0.pow(type.toDouble())
        return Math.round(decimalPlaces * factor) / factor
    }


    fun testMethodForWritingFiles(json : String,rtcStateBean: RtcStateBean){
    }

    /**
     * The single listener set through setObserverRtcPeerConnection. Connection events come from
     * the peer connection observer, which never forwards FAILED. Focus calls come from the focus
     * listener and from mandatoryAppAudio on the main thread. onRenegotiationNeeded is never
     * called by this class.
     */
    interface ObserverRtcPeerConnection {
        fun onIceConnectionChange(state: PeerConnection.IceConnectionState?)

        fun onAudioFocusChangeListener(listenerInt :Int)

        fun onIceCandidate(candidate: IceCandidate?)
        fun onAddStream(mediaStream: MediaStream?)
        fun onRemoveStream(mediaStream: MediaStream?)
        fun onDataChannel(dataChannel: DataChannel?)
        fun onRenegotiationNeeded()
    }

}

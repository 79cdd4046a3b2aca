/*
 * Runs a TYMoving cloud-game session as a single shared instance and tracks which game controllers
 * are attached, so they can be handed to that session as player one and player two. initialize
 * first registers an input-device listener and scans the current devices on the main thread. Only
 * then does it accept or build a TYConfig, pick the connection URL, log into a room and pass over
 * the two slot ids along with a simulated A press. The listener and the scan both write
 * connectedControllers and the slot ids, where -1 means an empty slot. Key and motion events go to
 * the session until abort clears it.
 */
package com.cynorel.tygamesdk

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.cynorel.tygamesdk.utils.LogSDK
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.listener.TYMovingListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so every caller goes through getInstance and shares the same slots,
 * tokens and session.
 */
class TYMovingSDK private constructor(mContext: Context) {

    val TAG = TYMovingSDK::class.java.name
    val mContext: Context
    var authToken = ""
    var startToken = ""
    var renewToken = ""
    var gameName = "gameName"
    var sessionId: String? = null
    private var tyConfig: TYConfig? = null
    var moving: TYMoving? = null

    /**
     * This key code and event reach respondToInsertHandles and stay 0 and null unless a player-one
     * device id was found.
     */
    private var rKeyCodeP1: Int = 0
    private var rEventP1: KeyEvent? = null

    fun getTyConfig(): TYConfig? {
        return tyConfig
    }

    fun setTyConfig(tyConfig: TYConfig?) {
        this.tyConfig = tyConfig
    }

    fun getRKeyCodeP1(): Int {
        return rKeyCodeP1
    }

    fun setRKeyCodeP1(rKeyCodeP1: Int) {
        this.rKeyCodeP1 = rKeyCodeP1
    }

    fun getREventP1(): KeyEvent? {
        return rEventP1
    }

    fun setREventP1(rEventP1: KeyEvent?) {
        this.rEventP1 = rEventP1
    }

    /**
     * Both slots start at -1 and are written by updateControllerInfo and continueInitialize.
     */
    private var deviceIdP1: Int = -1

    private var deviceIdP2: Int = -1

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private var speedData: List<GetDatacenterListBean>? = null

    fun getDeviceIdP1(): Int {
        return deviceIdP1
    }

    fun setDeviceIdP1(deviceIdP1: Int) {
        this.deviceIdP1 = deviceIdP1
    }

    fun getDeviceIdP2(): Int {
        return deviceIdP2
    }

    fun setDeviceIdP2(deviceIdP2: Int) {
        this.deviceIdP2 = deviceIdP2
    }

    fun getSpeedData(): List<GetDatacenterListBean>? {
        return speedData
    }

    fun setSpeedData(speedData: List<GetDatacenterListBean>?) {
        this.speedData = speedData
    }

    companion object {
        @Volatile
        private var instance: TYMovingSDK? = null

        /**
         * Double-checked locking keeps the Context from the first call and ignores the Context
         * passed on every later call.
         */
        fun getInstance(mContext: Context): TYMovingSDK {
            instance ?: synchronized(this) {
                instance ?: TYMovingSDK(mContext).also { instance = it }
            }
            return instance!!
        }
    }

    init {
        this.mContext = mContext
    }

    /**
     * The scope defaults to IO, but initInputManager switches to Main, so registration and the
     * first scan run on the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private fun initInputManager(onCompleted: () -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            // Callbacks are posted to the main looper, so listener updates run on the same thread
            // as the initial scan.
            inputManager.registerInputDeviceListener(inputManagerListener, Handler(Looper.getMainLooper()))
            checkConnectedControllers { onCompleted() }
        }
    }

    /**
     * This is a HashSet, so slot order follows set iteration order, not the order in which
     * controllers were connected.
     */
    val connectedControllers = HashSet<Int>()

    val inputManager: InputManager by lazy {
        mContext.getSystemService(Context.INPUT_SERVICE) as InputManager
    }

    val inputManagerListener = object : InputManager.InputDeviceListener {
        override fun onInputDeviceAdded(deviceId: Int) {
            val device = inputManager.getInputDevice(deviceId)
            if (isGameController(device)) {
                connectedControllers.add(deviceId)
                updateControllerInfo()
            }
        }

        override fun onInputDeviceRemoved(deviceId: Int) {
            // updateControllerInfo only assigns slots, so a removed id stays in its slot until
            // another matching device takes that slot.
            connectedControllers.remove(deviceId)
            updateControllerInfo()
        }

        // The sources are checked again, so a device that stops reporting gamepad or joystick
        // input leaves the set.
        override fun onInputDeviceChanged(deviceId: Int) {
            val device = inputManager.getInputDevice(deviceId)
            if (isGameController(device)) {
                connectedControllers.add(deviceId)
            } else {
                connectedControllers.remove(deviceId)
            }
            updateControllerInfo()
        }
    }

    @Synchronized
    fun initialize(config: TYConfig?, wssConnectUrl: String, listener: TYMovingListener) {
        initInputManager {
           continueInitialize(config, wssConnectUrl, listener)
        }
    }

    private fun continueInitialize(config: TYConfig?, wssConnectUrl: String, listener: TYMovingListener) {
        tyConfig = config
        if(tyConfig == null){
            createTYConfig()
        }else{
            tyConfig = config
        }
        if (moving == null){
            moving = TYMoving()
        }

        // 配置中的连接地址优先
        var url = wssConnectUrl
        // A non-empty URL from the library's moving config wins. If it is null or empty, the
        // argument is used.
        val configuredUrl = TYMoving.movingConfig?.mWssConnectUrl ?: ""
        if (!TextUtils.isEmpty(configuredUrl)){
            url = configuredUrl
        }
        LogSDK.e(TAG, "wssConnectUrl  $url")
        moving?.setWssConnectUrl(url)

        // A listener is added on each call, and the same TYMoving is reused while moving is
        // non-null.
        moving?.addListener(listener)

        tyConfig?.let {
            moving?.TYConfig(it)
        }

        LogSDK.e(TAG, "tyConfig  $tyConfig")

        LogSDK.e(TAG, "当前连接手柄id $connectedControllers")
        LogSDK.e(TAG, "rKeyCodeP1 $rKeyCodeP1 , $rEventP1 , $deviceIdP1 $deviceIdP2 ")

        // This replaces the name-filtered choice with plain set order. For example, {5, 9} gives
        // P1=5 and P2=9, and {5} gives P2=-1. An empty set leaves both slots unchanged.
        if (connectedControllers.size >= 1) {
            connectedControllers.toList().let {
                deviceIdP1 = it.getOrNull(0) ?: -1
                deviceIdP2 = it.getOrNull(1) ?: -1
            }
        }

        // Runs after the slots are settled, so the simulated press uses the P1 slot that is
        // handed over below.
        if (deviceIdP1 != -1) {
            rKeyCodeP1 = KeyEvent.KEYCODE_BUTTON_A
            rEventP1 = createSimulatedGamepadKeyEvent(deviceIdP1)
        }

        // loginRoom must come before respondToInsertHandles, and its result becomes sessionId.
        sessionId = moving?.loginRoom()

        moving?.respondToInsertHandles(rKeyCodeP1, rEventP1, deviceIdP1, deviceIdP2)
    }

    /** The session id the running TYMoving session registered (loginRoom), also kept here. */
    fun printSessionId(): String {
        // This overwrites the value that loginRoom stored and returns an empty string when the
        // library has no moving config.
        sessionId = TYMoving.movingConfig?.sessionId ?: ""
        return sessionId!!
    }

    fun setVolumeAudioMixing(volume: Double) {
        if (mContext == null) return
        moving?.setVolumeAudioMixing(volume)
    }

    fun abort(data: String) {
        moving?.exitTheRoom(data)
        // Once cleared, the forwarding methods return false, and the next initialize creates a new
        // TYMoving.
        moving = null
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?):Boolean{
        // Without a session this returns false, so the caller can fall back to its default key
        // handling.
        return moving?.onKeyDown(keyCode, event) ?: false
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?):Boolean{
        return moving?.onKeyUp(keyCode, event) ?: false
    }

    fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        return moving?.onGenericMotionEvent(event) ?: false
    }

    private fun isGameController(device: InputDevice?): Boolean {
        if (device == null) return false

        // This is a mask test: every bit of SOURCE_GAMEPAD or of SOURCE_JOYSTICK must be present,
        // not just some of them.
        val sources = device.sources
        return (sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD) ||
            (sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK)
    }

    fun checkConnectedControllers(function: (() -> Unit)? = null) {
        // The set is cleared before rescanning, so ids of devices no longer listed are dropped.
        connectedControllers.clear()
        val deviceIds = inputManager.inputDeviceIds
        for (deviceId in deviceIds) {
            val device = inputManager.getInputDevice(deviceId)
            if (isGameController(device)) {
                connectedControllers.add(deviceId)
            }
        }
        updateControllerInfo()
        // The callback runs synchronously, after the slots have been updated.
        function?.invoke()
    }

    @Synchronized
    private fun updateControllerInfo() {
        // The first device whose name matches becomes P1, and each later match overwrites P2, so
        // with three matches P2 ends up as the third. The matching is case-sensitive, and devices
        // with non-matching names are skipped.
        var index = 1
        for (deviceId in connectedControllers) {
            val device = inputManager.getInputDevice(deviceId)
            if (device != null) {
                LogSDK.e("GameInput", "device.name ${device.name}")
                if (device.name.contains("pad") || device.name.contains("Controller")
                        || device.name.contains("GAMEPAD") || device.name.contains("JOYSTICK") || device.name.contains("gamepad")
                        || device.name.contains("360") || device.name.contains("BEITONG") || device.name.contains("HID zk")
                        || device.name.contains("BEITONG") || device.name.contains("Android")) {
                    if (index == 1) {
                        deviceIdP1 = deviceId
                    } else {
                        deviceIdP2 = deviceId
                    }
                    index++
                }
            }
        }
    }

    fun createSimulatedGamepadKeyEvent(deviceId: Int): KeyEvent {
        val now = SystemClock.uptimeMillis()
        // The arguments are down and event time (both now), ACTION_DOWN, BUTTON_A, repeat 0, meta
        // 0, the device id, scan code 0, the system flag and a gamepad source.
        return KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, deviceId, 0, KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_GAMEPAD)
    }


    fun createTYConfig(): TYConfig {
        // This replaces the tyConfig field and also returns it. continueInitialize calls it when
        // no config is passed.
        tyConfig = TYConfig()
        tyConfig?.isCamera = TYConfig.CameraState.NOT_ENABLED
        tyConfig?.isMicrophone = false
        tyConfig?.isVelocityMeasurement = false
        tyConfig?.isAsynchronousSpeed = false
        tyConfig?.statisticsOperated = true
        tyConfig?.isAudioFocusRequest = false
        tyConfig?.activateHandleVibration = true//true表示开启手柄震动
        tyConfig?.handleVibrationTime = 100
        tyConfig?.handleFailureDetection = true
        tyConfig?.branding = "movingsaas-cloud-game-tv"
        tyConfig?.preferVideoCodec = TYConfig.VideoCodec.HEVC
        tyConfig?.isXboxMouse = true  //控制是否开启 Xbox 按鈕模擬鼠標控制
        tyConfig?.JITTER_MIN = 20
        tyConfig?.JITTER_MAX = 120
        tyConfig?.turnOnTabletMode = false
        tyConfig?.identity = ""
        tyConfig?.isXboxMouse = false
        tyConfig?.isAudioFocusRequest = false
        tyConfig?.defaultGameBackgroundImage = ""
        tyConfig?.isScreenAdaptation = false
        tyConfig?.queueOptions = false
        tyConfig?.isAudioFocusRequest = false
        tyConfig?.FPS = TYConfig.FPSType.Fluency.value//设置流畅度
        tyConfig?.decoderOptimizations = false
        // Each setting is applied in order, so when a property is assigned more than once, the
        // last assignment is the value the session receives.
        tyConfig?.XboxNAutomaticReconnection = true//断联重连
        return  tyConfig!!
    }

}

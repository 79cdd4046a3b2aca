/*
 * Wraps one streaming session of the NxCysario SDK behind IGameProvider. init builds the SDK
 * manager, and prepare creates the session and its config and registers this object for lifecycle
 * and SDK callbacks. bindGameView attaches the video and gamepad views, and startGame fills the
 * shared config and starts authentication. SDK results come back through onHandleCysarioMessage
 * and onStreamPerformanceUpdate, which update isInGame and fan out to mListeners. When the
 * observed lifecycle is destroyed, release tears the session down, so SDK-backed calls do nothing
 * until prepare runs again.
 */
package com.engine.game.base.gameprovider.provider

import android.app.Application
import android.media.AudioAttributes
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cysario.nxsdk.NxCysario
import com.cysario.nxsdk.NxCysarioManager
import com.cysario.nxsdk.bean.NxConfig
import com.cysario.nxsdk.data.CysarioMessage
import com.cysario.nxsdk.data.PerformanceData
import com.cysario.nxsdk.listener.NxCysarioListener
import com.cysario.nxsdk.view.NxGameView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.databinding.CysarioGameViewBinding
import com.engine.game.base.ext.toJson
import com.engine.game.base.gamepad.GamePadView
import com.engine.game.base.gameprovider.IGameProvider
import com.engine.game.base.gameprovider.constants.GameQuality
import com.engine.game.base.gameprovider.constants.buildBTConfig
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.no
import com.engine.game.base.utils.yes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

/**
 * Streaming game provider built on the NxCysario SDK. It also listens to the lifecycle and to SDK
 * messages, and forwards results to every registered OnGameListener.
 */
class CysaRioGameProvider : IGameProvider, DefaultLifecycleObserver, NxCysarioListener {

    private val TAG = "CysaRioGameProvider"

    /**
     * The session created in prepare and cleared in release; every SDK-backed method reaches the
     * SDK through this field.
     */
    private var nxCysario: NxCysario? = null
    private var nxCysarioManager: NxCysarioManager? = null
    private var gameView: NxGameView? = null
    private var gamePadView: GamePadView? = null
    private var audioAttributes: AudioAttributes? = null
    /**
     * Each callback loops over this list in the order listeners were added.
     */
    override val mListeners = mutableListOf<OnGameListener>()
    /**
     * Set to true on STREAMING_CONNECT_SUCCESS and back to false by endGame; isInGame() reports
     * it.
     */
    private var isInGame = false
    /**
     * Replaced in prepare by buildBTConfig, and the same object becomes the session's
     * streamConfig, so the fields startGame sets reach the session.
     */
    private var nxConfig = NxConfig()
    private var envCfg = "production"

    override fun init(application: Application) {
        LogUtils.d("${TAG}   gameSdkInit() start")
        // Builds a new manager on every call, using the current envCfg and the base URL
        // RetrofitProvider holds at that moment.
        nxCysarioManager = NxCysarioManager
            .init(application)
            .setCoroutineScope(
                MainScope(),
                Dispatchers.Main
            )
            .updateEnv(envCfg)
            .setBaseUrl(RetrofitProvider.env.cysarioUrl)
            .build()
        LogUtils.d("${TAG}   gameSdkInit() end")
    }

    override fun prepare(lifecycle: LifecycleOwner) {
        // Registering here is what lets onDestroy later trigger release.
        lifecycle.lifecycle.addObserver(this)
        val cysario = NxCysario().also {
            it.addListener(this)
        }
        nxCysario = cysario
        // The session is also published on NxCysarioManager so the SDK side can reach it.
        NxCysarioManager.nxCysarioInstance = cysario
        nxConfig = buildBTConfig()
        // startGame fills this same config object later, so prepare must run first. Without it
        // nxCysario is null and startGame does nothing.
        nxCysario?.streamConfig = nxConfig
    }

    override fun bindGameView(activity: FragmentActivity, parent: ViewGroup) {
        // attachToRoot is true, so the inflated layout is added to parent directly.
        val view = CysarioGameViewBinding.inflate(LayoutInflater.from(activity), parent, true)
        gameView = view.btGameView
        gamePadView = view.gamePadView
        // Needs prepare to have run first; otherwise nxCysario is null and the view is not bound.
        nxCysario?.bindGameView(view.btGameView, activity)
        // The listener only logs; returning false leaves every key event unconsumed.
        view.btGameView.setOnKeyListener { v, keyCode, event ->
            LogUtils.d("${TAG}   bindGameView   event = $event")
            false
        }
    }

    override fun startGame(
        gameId: String,
        extra: Any?,
        steamUserName: String?,
        steamPwd: String?
    ) {
        // An empty or null password is logged as it is, and any other value is logged as "***".
        LogUtils.d("${TAG}   startGame  gameId: $gameId  steamUserName:$steamUserName  steamPwd:${if (steamPwd.isNullOrEmpty()) steamPwd else "***"}")
        LogUtils.d("${TAG}   startGame  BTSdkVersion:${NxCysarioManager.getSDKVersion()}")
        // The environment may have been chosen after the app's start: its address applies now.
        init(Utils.getApp())

        nxCysario?.apply {
            nxConfig.apply {
                // With no user info, the template gives the text "null".
                userId = "${UserManager.getUserInfo()?.id}"
                // Drops the first character, so "g42" becomes "42"; an empty gameId makes
                // substring throw.
                this.gameId = gameId.substring(1, gameId.length)//去掉前缀
                this.steamId = steamUserName ?: ""
                this.steamPass = steamPwd ?: ""
            }

            NxConfig(nxConfig)
            // The outcome arrives later as a CysarioMessage, such as STREAMING_CONNECT_SUCCESS or
            // a code ending in FAIL.
            startAuth()
        }

    }

    override fun showGamePadView(visible: Boolean) {
        gamePadView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun requestAudioFocus(audioAttributes: AudioAttributes?) {
        LogUtils.i("$TAG  requestAudioFocus.hasAudioFocus:${nxCysario?.hasAudioFocus()}")
        // Kept so resumeAudio can repeat the request with the same attributes.
        this.audioAttributes = audioAttributes
        nxCysario?.let {
            // If focus is already held, audio resumes but listeners are not notified.
            yes(it.hasAudioFocus()) {
                //已经获取过焦点了
                nxCysario?.resumeAudio()
            } no {
                //请求获取音频焦点
                val ret = nxCysario?.requestAudioFocus(audioAttributes)
                LogUtils.d("${TAG}   requestAudioFocus.return = $ret")
                // Only an explicit false retries, every 500 ms through gameView; with gameView
                // null no retry is posted, and a null result counts as granted.
                yes(ret == false) {
                    //等待，重新请求
                    gameView?.postDelayed({
                        requestAudioFocus(audioAttributes)
                    }, 500)
                } no {
                    nxCysario?.resumeAudio()
                    mListeners.forEach { l ->
                        l.onAudioFocusChange(true)
                    }
                }
            }
        }
    }

    override fun abandonAudioFocus() {
        LogUtils.d("${TAG}  abandonAudioFocus app是否在前台:${AppUtils.isAppForeground()}")
        nxCysario?.abandonAudioFocus()
    }

    override fun pauseAudio() {
        LogUtils.d("${TAG}  pauseAudio")
        nxCysario?.pauseAudio()
    }

    override fun resumeAudio() {
        LogUtils.d("${TAG}  resumeAudio")
        // Resuming goes through a focus request rather than calling the SDK's resume directly.
        requestAudioFocus(audioAttributes)
    }

    override fun onHandleCysarioMessage(code: CysarioMessage, extendedData: String?) {
        LogUtils.d("${TAG}   onHandleCysarioMessage - code:$code   extendedData:$extendedData")
        when (code) {
            CysarioMessage.USER_EXIT, CysarioMessage.FORCE_EXIT -> {
                endGame()
            }

            // All three kinds of loss are handled alike: audio pauses and listeners get false.
            CysarioMessage.AUDIO_FOCUS_LOSS,
            CysarioMessage.AUDIO_FOCUS_LOSS_TRANSIENT,
            CysarioMessage.AUDIO_FOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                nxCysario?.pauseAudio()
                mListeners.forEach { l ->
                    l.onAudioFocusChange(false)
                }
                LogUtils.d("${TAG}   AudioFocus_AUDIO_FOCUS_LOSS")
            }

            CysarioMessage.AUDIO_FOCUS_GAIN -> {
                nxCysario?.resumeAudio()
                mListeners.forEach { l ->
                    l.onAudioFocusChange(true)
                }
                LogUtils.d("${TAG}   AudioFocus_AUDIO_FOCUS_GAIN")
            }

            CysarioMessage.STREAMING_CONNECT_SUCCESS -> {
                // Each listener gets onFirstFrame and then onStartSuccess.
                isInGame = true
                mListeners.forEach { l ->
                    l.onFirstFrame()
                    l.onStartSuccess()
                }
            }

            CysarioMessage.PARA_UPDATE_SUCCESS -> {
                //更新视频参数成功
            }

            else -> {
                // Any other code whose name ends in FAIL is reported with its name and the
                // extended data (or a fallback text) and then ends the game; all other codes are
                // ignored.
                if (code.name.endsWith("FAIL")) {
                    val msg = extendedData ?: "未知错误"
                    mListeners.forEach { l ->
                        l.onError(code.name, msg)
                    }
                    endGame()
                }
            }
        }
    }

    override fun onStreamPerformanceUpdate(performance: PerformanceData, debugText: String) {
        LogUtils.d("${TAG} performance = $performance")
        // Strips the percent sign, so "2.5%" is passed on as "2.5".
        val lossRate = performance.netDrops.replace("%", "")
        mListeners.forEach { l ->
            l.onSettingData(performance.netLatency, lossRate, debugText)
        }
    }


    /**
     * Only resets the flag and notifies listeners; the stream keeps running until release.
     */
    override fun endGame() {
        isInGame = false
        mListeners.forEach { l ->
            l.onGameOver()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes this observer before releasing, so a later reuse of the owner does not call
        // release twice.
        owner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
        LogUtils.d("${TAG} onDestroy()")
        release()
    }

    fun release() {
        LogUtils.i("${TAG}   release()  BTSdkVersion:${NxCysarioManager.getSDKVersion()}  instance:${NxCysarioManager.getInstance()}")
        // The manager's instance is released first, then the session drops audio focus, its
        // listener and its stream before being destroyed.
        NxCysarioManager.getInstance()?.releaseInstance()
        nxCysario?.also {
            it.abandonAudioFocus()
            it.removeListener()
            it.stopStream()
            it.onDestroy()
        }
        // With these fields nulled, later calls through nxCysario?. do nothing and input handlers
        // return false.
        nxCysarioManager = null
        nxCysario = null
        gameView = null
        gamePadView = null
    }

    /**
     * 动态帧率
     */
    override fun setGameQuality(quality: GameQuality?) {
        LogUtils.d("${TAG}  setGameQuality -> quality:${quality?.toJson()}")
        // A null quality changes nothing.
        quality?.let {
            LogUtils.d("${TAG}  setGameQuality.let -> fps:${it.fps}  maxBitrate:${it.maxBitrate}")
            nxCysario?.updateStreamParam(it.fps, it.maxBitrate)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true only when a session exists and the SDK consumed the event.
        return nxCysario?.onKeyDown(event) == true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return nxCysario?.onKeyUp(event) == true
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        // Same rule as the key handlers: false whenever there is no session.
        return nxCysario?.onGenericMotionEvent(event) == true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Passed on to the SDK only while a session exists.
        nxCysario?.onWindowFocusChanged(hasFocus)
    }

    override fun isInGame(): Boolean = isInGame

}

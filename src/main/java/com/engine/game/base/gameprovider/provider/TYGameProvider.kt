/*
 * Connects the app's generic game-provider interface to a cloud-play streaming SDK and turns the
 * SDK's messages and errors into callbacks on the registered listeners. The calls run in order:
 * init configures the SDK with the current environment's addresses, prepare registers the
 * lifecycle observer and SDK listener and builds the request config, bindGameView inflates the
 * views and hands the streaming view to the SDK, and startGame logs in. Play itself starts only
 * when the SDK reports login success, using the config stored by prepare. Most failures go through
 * notifyGameOver, which aborts the session, clears isInGame, notifies listeners and toasts the
 * message. Audio focus changes mute or unmute the SDK speaker and are echoed to listeners.
 */
package com.engine.game.base.gameprovider.provider

import android.app.Application
import android.media.AudioAttributes
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.R
import com.engine.game.base.ext.toJson
import com.engine.game.base.gamepad.GamePadView
import com.engine.game.base.gameprovider.IGameProvider
import com.engine.game.base.gameprovider.constants.buildTYConfig
import com.engine.game.base.gameprovider.constants.GameQuality
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.base.utils.no
import com.cynorel.fusionsdk.ZennoRioSdkManager
import com.cynorel.fusionsdk.entity.CloudRtcStateBean
import com.cynorel.fusionsdk.entity.LoginBean
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.message.CloudMovingNode
import com.cynorel.fusionsdk.sdk.CloudPlayApi
import com.cynorel.fusionsdk.sdk.CloudPlayRequest
import com.cynorel.fusionsdk.view.CloudMovingGameView
import com.cynorel.fusionsdk.view.listener.CloudMovingListener
import com.cynorel.netbasecommon.network.CoroutineServiceGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Serves three roles at once: the provider the app calls, a lifecycle observer for cleanup, and
 * the SDK's callback listener.
 */
class TYGameProvider : IGameProvider, DefaultLifecycleObserver, CloudMovingListener {
    private val TAG = "TYGameProvider"
    /**
     * Every game event is fanned out to each listener in this list, in insertion order.
     */
    override val mListeners: MutableList<OnGameListener> = mutableListOf()

    /**
     * Built in prepare, given the game code in startGame, and read on login success; if it is
     * still null when login succeeds, the game ends.
     */
    private var tyConfig: CloudPlayRequest? = null
    private var gameView: CloudMovingGameView? = null

    /**
     * Set true only on the first drawn frame and false on every notifyGameOver call.
     */
    private var isInGame: Boolean = false

    override fun isInGame(): Boolean = isInGame

    /**
     * Holds the last attributes passed to requestAudioFocus so resumeAudio can reuse them; it is
     * null until the first request.
     */
    private var audioAttributes: AudioAttributes? = null
    private var gamePadView: GamePadView? = null

    /**
     * Set in bindGameView and handed to the SDK after login succeeds.
     */
    var act: FragmentActivity? = null

    private var serviceId: String? = null


    /**
     * The HTTP base URL is assigned before the SDK is built so that requests made during SDK setup
     * use the current environment. It runs at app start and again on each startGame.
     */
    override fun init(application: Application) {
        LogUtils.d("$TAG   gameSdkInit() start")
        val env = RetrofitProvider.env
        CoroutineServiceGenerator.BASE_URL = env.cloudApiUrl
        ZennoRioSdkManager.init(application)
            .setCoroutineScope(MainScope(), Dispatchers.Main)
            .setWssConnectUrl(env.tyWssUrl)
            .setWssConnectTimeout(15L)
            .setWssConnectionLostTimeout(5L)
            .setWssReconnectFrequency(60)
            .setServerAddress(env.tyServerUrl)
            .setShowLog(true)
            .bulid()
        LogUtils.d("$TAG gameSdkInit() end")
    }

    override fun prepare(lifecycle: LifecycleOwner) {
        // Observing the lifecycle is what makes onDestroy run, which removes the SDK listener and
        // aborts the session.
        lifecycle.lifecycle.addObserver(this)
        // Without this registration, login success never reaches onHandleMovingMessage, and play
        // never starts.
        CloudPlayApi.getInstance().addListener(this)
        tyConfig = buildTYConfig()
        LogUtils.d("$TAG prepare")
    }

    override fun bindGameView(activity: FragmentActivity, parent: ViewGroup) {
        this.act = activity
        LogUtils.d("$TAG   bindGameView   activity = $activity")
        val rootView =
            View.inflate(activity, R.layout.game_view_ty, parent)

        gameView = rootView.findViewById(R.id.cloudMovingGameView)
        gamePadView = rootView.findViewById(R.id.gamePadView)
        gameView?.apply {
            // The SDK must be given the streaming view before login; if the layout lacks it, only
            // an error is logged.
            CloudPlayApi.getInstance().requireInit(this)
        } ?: LogUtils.e("$TAG bindGameView()  gameView is null")

        screenAdaptation()
    }

    // Fits the game view and pad view to a 16:9 area inside the screen
    fun screenAdaptation() {

        // The resize is posted to the view's queue so it runs on the UI thread after the current
        // inflation pass. Example: a 2400x1080 screen has a ratio of about 2.22, above 16:9, so
        // the view becomes 16*1080/9 = 1920 by 1080. A 1280x800 screen has a ratio of 1.6, so the
        // view becomes 1280 by 9*1280/16 = 720.
        gameView?.post {
            val windowRatio = ScreenUtils.getAppScreenWidth().toFloat() / ScreenUtils.getAppScreenHeight()
            val windowLayoutParams = gameView?.layoutParams
            // At exactly 16:9, the inflated layout params are left as they are.
            if (windowRatio == 16f / 9) {
                return@post
            } else if (windowRatio > 16f / 9) {

                windowLayoutParams?.width = 16 * ScreenUtils.getAppScreenHeight() / 9

                windowLayoutParams?.height = ScreenUtils.getAppScreenHeight()

            } else {
                windowLayoutParams?.width = ScreenUtils.getAppScreenWidth()

                windowLayoutParams?.height = 9 * ScreenUtils.getAppScreenWidth() / 16

            }

            LogUtils.e("$TAG screenWidth:" + ScreenUtils.getAppScreenWidth() + " width:" + windowLayoutParams?.width + " height:" + windowLayoutParams?.height)

            gameView?.layoutParams = windowLayoutParams
            // The pad is given the same params object, so it covers exactly the game area.
            gamePadView?.layoutParams = windowLayoutParams
        }
    }

    override fun showGamePadView(show: Boolean) {
        LogUtils.i("$TAG showGamePadView()  show = $show")
        gamePadView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun startGame(gameId: String, ticket: Any?, ext1: String?, ext2: String?) {

        try {
            LogUtils.i("$TAG startGame()  gameId: $gameId   ticket:" + (if (ticket == null) "null" else "***"))
            // The environment may have been chosen after the app's start: its addresses apply now.
            init(Utils.getApp())
            // If prepare has not run, tyConfig is null and the game code is silently not stored.
            tyConfig?.gameCode = gameId
            val loginBean = LoginBean()
            // A null or non-String ticket becomes the text "null", because toString is called on
            // the nullable cast.
            loginBean.ticket = (ticket as? String).toString()
            loginBean.identity = GameDeviceUtils.getSN()
            // Login is asynchronous: its result arrives as SAAS_LOGIN_SUCCESS or SAAS_LOGIN_FAILED
            // through the listener methods below.
            CloudPlayApi.getInstance().login(loginBean)
        } catch (e: Throwable) {
            // Any throwable from the steps above ends the session, with the exception's message as
            // the reason.
            notifyGameOver(e.message)
            LogUtils.e("$TAG startGame()  fail ${e.message}")
        }
    }


    override fun endGame() {
        // A user-requested end takes the same abort-and-notify path as a failure, with the default
        // empty message.
        notifyGameOver()
        LogUtils.i("$TAG endGame()")
    }

    override fun setGameQuality(quality: GameQuality?) {

        LogUtils.d("$TAG setGameQuality-> name:${quality?.name}   fps:${quality?.fps}  maxBitrate:${quality?.maxBitrate}")
        CloudPlayApi.getInstance().apply {
            // A null quality sends the text "null" for both fps and bitrate, since toString is
            // called on the null values.
            sendFpsMonica(quality?.fps.toString())
            sendBitrateMonica(quality?.maxBitrate.toString())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The Boolean says whether the SDK consumed the event; the same holds for the key-up and
        // motion handlers.
        return CloudPlayApi.getInstance().onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return CloudPlayApi.getInstance().onKeyUp(keyCode, event)
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        return CloudPlayApi.getInstance().onGenericMotionEvent(event)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        LogUtils.i("$TAG onResume()")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        LogUtils.i("$TAG onPause()")
    }


    override fun pauseAudio() {
        super.pauseAudio()
        // Pausing only mutes the SDK speaker; the stream keeps running.
        CloudPlayApi.getInstance().setSpeakerMute(true)
        LogUtils.i("$TAG pauseAudio()")
    }

    override fun resumeAudio() {
        super.resumeAudio()
        // Reuses the attributes from the last focus request, so listeners are told focus is
        // regained and the speaker is unmuted.
        requestAudioFocus(audioAttributes)
        LogUtils.i("$TAG resumeAudio()")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)

        // The listener is removed before the abort, so the abort does not feed messages back into
        // this provider.
        CloudPlayApi.getInstance().removeListener()
        CloudPlayApi.getInstance().abort("onDestroy()")
        // Dropping the views keeps the provider from holding the destroyed activity's view tree.
        gameView = null
        gamePadView = null
        LogUtils.i("$TAG onDestroy()")
    }


    override fun requestAudioFocus(audioAttributes: AudioAttributes?) {
        this.audioAttributes = audioAttributes
        LogUtils.d("$TAG  requestAudioFocus()}")
        // Listeners hear about regained focus before the SDK switches to app audio and unmutes.
        mListeners.forEach {
            it.onAudioFocusChange(true)
        }
        CloudPlayApi.getInstance().mandatoryAppAudio()
        CloudPlayApi.getInstance().setSpeakerMute(false)
    }

    override fun abandonAudioFocus() {
        LogUtils.d("$TAG  abandonAudioFocus app是否在前台:" + AppUtils.isAppForeground())
        CloudPlayApi.getInstance().setSpeakerMute(true)
        mListeners.forEach {
            it.onAudioFocusChange(false)
        }
    }

    /**
     * Callers pass a reason to be shown to the user; the default empty message means endGame and
     * user exits show nothing.
     */
    private fun notifyGameOver(msg: String? = "") {

        CloudPlayApi.getInstance().abort(msg ?: "")
        isInGame = false
        mListeners.forEach {
            it.onGameOver()
        }
        msg.isNullOrEmpty().no {
            // The toast is launched on the main dispatcher because some callers, such as the
            // login-failure branch, run on the IO dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtils.showShort(msg)
            }
        }
        LogUtils.i("$TAG notifyGameOver()  $msg")

    }

    override fun onHandleMovingMessage(code: CloudMovingMessage, extendedData: Any?) {
        LogUtils.i("$TAG onHandleMovingMessage  code = $code  extendedData = $extendedData")
        when (code) {
            // Play starts with the stored config, then the bound activity is passed to the SDK.
            // The elvis branch runs whenever the let block yields null. That includes a null
            // tyConfig and, since the block's value is that of the final act?.let, also a null
            // act.
            CloudMovingMessage.SAAS_LOGIN_SUCCESS -> {
                LogUtils.i("$TAG onHandleMovingMessage  SAAS_LOGIN_SUCCESS   ${tyConfig?.toJson()}")
                tyConfig?.let {
                    CloudPlayApi.getInstance().run {
                        startPlay(it)
                        LogUtils.d("$TAG  SAAS_LOGIN_SUCCESS->   act:$act")
                        act?.let { assignmentActiviy(it) }
                    }
                } ?: notifyGameOver("游戏参数为空")
                    .also { LogUtils.e("$TAG 游戏参数为空") }
            }
            CloudMovingMessage.SDK_PROGRESS -> {
                // The extended data is the progress value, logged as a percentage.
                LogUtils.i("$TAG 进度：${code.description} $extendedData%")
            }
            CloudMovingMessage.SDK_IN_THE_QUEUE -> {

                try {
                    // The payload must be a JSONObject; any other type throws, and the catch ends
                    // the game. optInt gives 0 when "position" is absent.
                    val position = (extendedData as JSONObject).optInt("position")
                    mListeners.forEach {
                        it.onQueue(position)
                    }
                } catch (e: Throwable) {
                    notifyGameOver(e.message)
                    LogUtils.e("$TAG onHandleMovingMessage  SDK_IN_THE_QUEUE fail ${e.message}")
                }
            }
            CloudMovingMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS -> {
                // This frame is the point at which the session counts as started for isInGame and
                // for the listeners.
                isInGame = true
                mListeners.forEach {
                    // The SDK's session id is read at this moment and passed to each listener.
                    it.onFirstFrame(CloudPlayApi.getInstance().sessionId)
                    it.onStartSuccess()
                }
            }
            CloudMovingMessage.SDK_USER_MANUALLY_RECONNECTS -> {
                CloudPlayApi.getInstance().manuallyReconnect()
            }
            CloudMovingMessage.SDK_LOGGED_IN_ELSEWHERE -> {
                notifyGameOver("异地登录被下线")
            }
            CloudMovingMessage.SDK_OTHER_ABNORMALITIES -> {
                notifyGameOver("网络异常强制关闭")
            }
            CloudMovingMessage.SDK_USER_CLOSE -> {
                notifyGameOver()
            }
            CloudMovingMessage.SDK_USER_EXIT -> {
                notifyGameOver()
            }
            CloudMovingMessage.SDK_FORCE_EXIT -> {
                notifyGameOver("强制退出:SDK_FORCE_EXIT")
            }
            CloudMovingMessage.RTC_STATE_DATA -> {
                try {

                    // A payload that is not a CloudRtcStateBean throws, and the catch ends the
                    // game.
                    val rtcStateBean = extendedData as CloudRtcStateBean
                    rtcStateBean.serviceId = serviceId
                    mListeners.forEach {
                        it.onRtcData(rtcStateBean)
                    }

                } catch (e: Throwable) {
                    notifyGameOver(e.message)
                    LogUtils.e("$TAG onHandleMovingMessage  RTC_STATE_DATA fail ${e.message}")
                }

            }
            CloudMovingMessage.SDK_AUDIO_FOCUS -> {
                // A payload of 1 means focus is held and the speaker is unmuted; any other Int
                // mutes it. Unlike the branches above, a non-Int payload is not caught here.
                val hasAudioFocus = extendedData as Int == 1
                LogUtils.i("$TAG  MovingMessage.SDK_AUDIO_FOCUS  hasAudioFocus :$hasAudioFocus  focusChange : $extendedData" + "app是否在前台:" + AppUtils.isAppForeground())
                mListeners.forEach {
                    it.onAudioFocusChange(hasAudioFocus)
                }
                CloudPlayApi.getInstance().setSpeakerMute(!hasAudioFocus)
            }
            else -> {}
        }
    }

    /**
     * Game key events produced by the SDK are forwarded unchanged to every listener.
     */
    override fun onHandlerGameKeyEvent(keyEvent: KeyEvent) {
        mListeners.forEach {
            it.onMiguGameKeyEvent(keyEvent)
        }
    }


    /**
     * Reconnection, disconnection, several WSS and UI errors are only logged here; the other error
     * codes end the game with a reason string.
     */
    override fun onMovingError(code: CloudMovingError, error: String) {

        LogUtils.d("$TAG onMovingError   code = $code   error = $error")
        when (code) {
            CloudMovingError.RTC_STATE_RECONNECTION -> {

            }
            CloudMovingError.RTC_STATE_DISCONNECT -> {
            }

            CloudMovingError.SDK_USER_NOT_EXIT_GAME -> {
                //玩家未退出游戏
            }

            CloudMovingError.SAAS_LOGIN_FAILED -> {
                // This branch notifies listeners from an IO-dispatcher coroutine, so their
                // onGameOver runs off the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    notifyGameOver("SaaS 登录失败")
                }
            }

            CloudMovingError.SAAS_START_PLAY_FAILED -> {
                notifyGameOver("SaaS 启动游戏失败")
            }

            CloudMovingError.WSS_CONNECT_FAILED -> {
                notifyGameOver("WSS 房间连接失败")
            }

            CloudMovingError.WSS_RECONNECTION_FAILED -> {

            }

            CloudMovingError.WSS_SEND_DATA_ERRORCloud -> {

            }

            CloudMovingError.UI_OTHER_UNKNOWN_ERRORS -> {

            }

            CloudMovingError.UI_SET_DISPLAY_GRADE_FAIL -> {

            }

            CloudMovingError.SAAS_START_PLAY_CONTEXT_FAILED -> {
            }

            CloudMovingError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION -> {
                notifyGameOver("无法建立可靠连接，关闭这次连接")
            }

            CloudMovingError.SDK_AUTH_TOKEN_FAILED -> {
                notifyGameOver("SDK 鉴权失败")
            }

            CloudMovingError.SDK_START_TOKEN_FAILED -> {
                notifyGameOver("SDK 启动 token 失败")
            }

            CloudMovingError.SDK_QUEUE_FAILURE -> {
                notifyGameOver("SDK 排队失败")
            }

            CloudMovingError.RTC_PING_FAILED -> {
                notifyGameOver("RTC ping 超时")
            }

            CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED -> {
                notifyGameOver("RTC glamorgan 服务失败")
            }

            CloudMovingError.RTC_SIGNALLING_SDP_FAILED -> {
                notifyGameOver("RTC SDP 信令交换失败")
            }

            CloudMovingError.RTC_SIGNALLING_ICE_FAILED -> {
                notifyGameOver("RTC ICE 交换失败")
            }

            CloudMovingError.RTC_START_TIMEOUT_FAILED -> {
                notifyGameOver("RTC 启动超时")
            }

            CloudMovingError.RTC_RECONNECTION_TIMEOUT_FAILED -> {
                notifyGameOver("RTC 重连超时")
            }

            CloudMovingError.SDK_RENEW_TOKEN_FAILED -> {
                notifyGameOver("续时异常")
            }
        }
    }

    /**
     * Node reports from the SDK are accepted and ignored.
     */
    override fun onMovingNodeReporting(cloudMovingNode: CloudMovingNode) {
    }


}

/*
 * Hosts one game session: it reads the launch parameters from the intent, picks an IGameProvider
 * by supplier code, binds the provider's view into the layout and starts the game with arguments
 * that depend on the supplier. Provider callbacks arrive through gameListener and drive the
 * loading, queue, quality, latency and game-over UI. GameMessageProcessor, the setting dialog, the
 * custom view and the driving-control observer all end the session through activeEndGame or
 * endGame. Input events go to the provider and also reset an inactivity watchdog for cloud games.
 * onGameOver finishes the activity, and onDestroy then releases listeners, audio focus and the
 * socket registration.
 */
package com.engine.game.car.game

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.closeFocus
import com.engine.game.base.ext.ifTrue
import com.engine.game.base.ext.toJson
import com.engine.game.base.gameprovider.IGameProvider
import com.engine.game.base.gameprovider.constants.GameQuality
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.gameprovider.provider.CysaRioGameProvider
import com.engine.game.base.gameprovider.provider.TYGameProvider
import com.engine.game.base.pal.PalServiceManager
import com.engine.game.base.pal.drivingcontrol.DrivingControlManager
import com.engine.game.base.pal.view.ICustomView
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.socket.MessageDispatcherManager
import com.engine.game.base.socket.SocketMessageListener
import com.engine.game.base.task.TimerTask
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.bean.SocketBean
import com.engine.game.base.utils.loadImage
import com.engine.game.base.utils.ToastUtils
import com.engine.game.base.utils.yes
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityGameBinding
import com.engine.game.car.detail.event.UIEvent
import com.engine.game.car.game.dialog.GameDialogManager
import com.engine.game.car.game.dialog.GameSettingDialog
import com.engine.game.car.game.mvvm.GameVM
import com.engine.game.car.game.params.GameParam
import com.engine.game.car.game.params.buildGameParam
import com.engine.game.car.game.presenter.StartGamePresenter
import com.engine.game.car.game.processor.GameMessageProcessor
import com.engine.game.car.gameprovider.getGameProvider
import com.engine.game.car.gameprovider.isCloudGame
import com.engine.game.car.gameprovider.isNostalgiaGame
import com.engine.game.car.gameprovider.isShanDWGame
import com.engine.game.car.gameprovider.isTyCloudGame
import com.engine.game.car.retro.bean.YJGameParams
import com.engine.game.car.retro.provider.YouJuGameProvider
import com.rennerel.base.NGameDataManager
import com.cynorel.fusionsdk.entity.CloudRtcStateBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Also receives socket messages through onMessageReceived between
 * MessageDispatcherManager.register in initView and unregister in onDestroy.
 */
class GameActivity : BaseActivity<ActivityGameBinding, GameVM>(), SocketMessageListener {

    val TAG = "GameActivity"
    /**
     * Bound and configured in initGameMessageProcessor and unbound in onDestroy; it owns the
     * queue, exit, force-exit and pay dialogs and the game heartbeat.
     */
    private val gameMessageProcessor = GameMessageProcessor(this)
    private var gameParam: GameParam? = null
    /**
     * Set only on the non-ccag path and passed to startGame only for the tingYu supplier.
     */
    private var ticket: String? = ""
    /**
     * Stays null when getGameProvider has no provider for supplierCode; initView then finishes the
     * activity, so every later use goes through a safe call.
     */
    private var gameProvider: IGameProvider? = null
    private var settingDialog: GameSettingDialog? = null

    private var form: String? = ""
    /**
     * Inactivity limit in seconds, compared in milliseconds by the timer: 300 becomes 300,000 ms,
     * and the ccag launch raises it to 21600.
     */
    private var watchdogNotOperatedTime = 300
    private var supplierCode = ""

    private val gameDialogManager = GameDialogManager(getActivity())

    /**
     * May be null when no ICustomView service is registered; activeEndGame then always falls
     * through to endGame.
     */
    private val iCustomView: ICustomView? = PalServiceManager.getService(ICustomView::class.java)

    /**
     * Each tick compares now minus lastInput with the limit. With the default 300 s, a lastInput
     * of 1,000,000 and a now of 1,300,000 gives 300,000 ≥ 300,000, so the force-exit dialog is
     * requested. The check repeats on every later tick until some input moves lastInput again.
     */
    private val timerTask = TimerTask().apply {
        setTimerListener(object : TimerTask.OnTimerListener {
            override fun interval(count: Int) {
                LogUtils.i(
                    "$TAG 长时间未操作检测 -> 最后一次input:${(System.currentTimeMillis() - lastInput)}"
                            + "      总计时:${watchdogNotOperatedTime * 1000}"
                )
                if (System.currentTimeMillis() - lastInput >= watchdogNotOperatedTime * 1000) {
                    gameMessageProcessor.showForceExitDialog("用户长时间未操作！", true)
                    LogUtils.i("$TAG 用户长时间未操作 supplierCode = $supplierCode")
                }
            }

            override fun end() {
            }
        })
    }


    /**
     * Runs from both onStartSuccess and onFirstFrame. It arms the watchdog only while the provider
     * reports it is in game and only for cloud suppliers. lastInput is reset first so the first
     * tick measures from this moment, not from an older input.
     */
    fun counting() {
        if (gameProvider?.isInGame() == true) {
            if (isCloudGame(gameParam?.supplierCode)) {
                watchdogNotOperated()
                timerTask.start(Int.MAX_VALUE)
            }
        }
    }

    /**
     * Wall-clock milliseconds of the last touch, key, motion or setting-dialog event; read only by
     * the timer tick.
     */
    var lastInput:Long = 0
    private fun watchdogNotOperated() {
        lastInput = System.currentTimeMillis()
    }

    /**
     * Fills gameParam, ticket and supplierCode from the intent before initView needs them. For the
     * ccag launch the parameters come from loose extras and the shared launcher builder; every
     * other launch passes a ready Parcelable gameParam.
     */
    override fun initTheme() {
        LogUtils.d("$TAG initTheme start")
        form = intent.getStringExtra("form")

        if (form == "ccag") {    //ccag 携带参数
            val gameId = intent.getStringExtra("game_id") ?: ""
            val steamUserName = intent.getStringExtra("steam_user_name") ?: ""
            val steamPwd = intent.getStringExtra("steam_pwd") ?: ""
            gameParam = buildGameParam(gameId)
            // finish() does not return from this method, so the assignments below still run
            // through safe calls on a null gameParam.
            if (gameParam == null) {
                ToastUtils.showLong("游戏参数错误")
                finish()
            }
            gameParam?.steamUserName = steamUserName
            gameParam?.steamPwd = steamPwd
            // 21600 s is 21,600,000 ms of allowed inactivity for this launch source.
            watchdogNotOperatedTime = 21600
        } else {
            gameParam = intent.getParcelableExtra("gameParam")
            LogUtils.d("$TAG gameParam:${gameParamLogJson()}")
            ticket = intent.getStringExtra("ticket")
        }

        // Empty when gameParam is missing, and getGameProvider then decides whether any provider
        // matches.
        supplierCode = gameParam?.supplierCode ?: ""

        // Every supplier except the nostalgia one gets the translucent theme; nostalgia games keep
        // the default window style.
        if (!isNostalgiaGame(supplierCode)) {//怀旧游戏使用系统样式窗口
            setTheme(R.style.TranslucentTheme)// 设置样式为透明
        }
        LogUtils.d("$TAG gameParam:${gameParamLogJson()}")
    }

    // gameParam 的 JSON，用于日志，Steam 密码已屏蔽
    private fun gameParamLogJson(): String? {
        val param = gameParam ?: return null
        val steamPwd = param.steamPwd
        param.steamPwd = "***"
        // The finally block restores the real password even when toJson throws, so gameParam,
        // which later passes the password to startGame, never stays masked.
        try {
            return param.toJson()
        } finally {
            param.steamPwd = steamPwd
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_game

    override fun getBRId(): Int = 9

    /**
     * Order matters: the provider is prepared, given the game container and the listener before
     * startGame, so callbacks from the start reach gameListener. An unsupported supplier shows a
     * toast, finishes and returns before anything is registered.
     */
    override fun initView() {
        LogUtils.d("$TAG initView start supplierCode:${supplierCode}")
        // 创建渠道提供者
        val gameProvider = getGameProvider(supplierCode)
        // provider and gameProvider end up holding the same instance.
        provider = gameProvider ?: run {
            LogUtils.e("$TAG 不支持的游戏类型，请联系客服")
            ToastUtils.showLong("不支持的游戏类型，请联系客服")
            finish()
            return
        }

        this.gameProvider = gameProvider
        gameProvider.prepare(this)
        gameProvider.bindGameView(getActivity(), mDataBinding.gameContainer)
        //添加监听
        gameProvider.addOnGameListener(gameListener)

        initGameMessageProcessor()
        initUI()
        initListener()


        initPal()

        // 开始游戏
        if (supplierCode == "youJu") {
            val param = getSingleLauncherParam()
            // Null covers every failure inside getSingleLauncherParam, so a missing version list
            // and a bad id both end here with the 5001 toast.
            if (param.isNullOrEmpty()) {
                LogUtils.e("$TAG 5001:服务器异常,请联系客服")
                ToastUtils.showShort("5001:服务器异常,请联系客服")
                finish()
            } else {
                LogUtils.d("$TAG 开始游戏 $supplierCode")
                gameProvider?.startGame(gameParam!!.sdkGameId, param)
            }
        } else if (supplierCode == "tingYu") {
            LogUtils.d("$TAG 开始游戏 $supplierCode")
            gameProvider?.startGame(gameParam!!.sdkGameId, ticket)
        } else {
            LogUtils.d("$TAG 开始游戏 $supplierCode")
            gameProvider?.startGame(
                gameParam!!.sdkGameId,
                StartGamePresenter.startGameBean?.toJson(),
                gameParam?.steamUserName,
                gameParam?.steamPwd
            )
        }


        //游戏设置对话框
        initGameSettingDialog()

        //初始化试玩
        mDataBinding.trialCountDown.setOnTimeEndListener {
            // The 5-minute high-quality trial ran out. The toast appears only if ULTRA is still
            // selected, and stopTrial on the dialog handles the quality rollback.
            LogUtils.i("$TAG setOnTimeEndListener")
            mDataBinding.trialCountDown.stop()
            mDataBinding.trialCountDown.visibility = View.GONE
            if (settingDialog?.gameQuality == GameQuality.ULTRA) {
                showGameToast("试用结束\n自动为您切换为【蓝光】")
            }
            settingDialog?.stopTrial()
        }
        // The recharge button on the trial countdown opens the recharge dialog.
        mDataBinding.trialCountDown.setOnRechargeClickListener {
            gameDialogManager.showRechargeDialog()
        }

        // -1 stands for a missing gameParam, matching the processor's default.
        gameDialogManager.setGameId(gameParam?.gameId ?: -1)
        //注册消息
        MessageDispatcherManager.register(this)

        // Only the ShanDW supplier uses VolumeManager; its volume changes refresh the icon in
        // shandwMenuView.
        isShanDWGame(gameParam?.supplierCode).ifTrue {
            VolumeManager.attach(this)
            VolumeManager.onVolumePctChanged = {
                mDataBinding.shandwMenuView.updateVolumeIcon()
            }
        }
        LogUtils.d("$TAG initView end")
    }

    /**
     * Both the driving-control observer and the custom view end the game directly through endGame,
     * skipping the custom view's onEndGame check in activeEndGame.
     */
    private fun initPal() {
        //驾车游戏监听
        DrivingControlManager.startObserver(this) {
            endGame()
        }
        iCustomView?.bindLifecycle(this)
        iCustomView?.setEndGameListener {
            LogUtils.i("$TAG setEndGameListener")
            endGame()
        }

        LogUtils.d("$TAG initPal end")
    }

    /**
     * Creates the dialog once; later calls only log. The lambda receives every quality change
     * chosen in the dialog.
     */
    private fun initGameSettingDialog() {
        if (settingDialog == null) {
            settingDialog = GameSettingDialog(this) {
                LogUtils.i("$TAG onGameQualityChanged.it = $it")
                if (it == GameQuality.ULTRA) {
                    // A trial starts only once; picking ULTRA again while the trial countdown runs
                    // does nothing.
                    if (!mDataBinding.trialCountDown.isStartCountDown) {
                        mDataBinding.trialCountDown.run {
                            // Keeps only one countdown visible: if the session countdown already
                            // runs, the trial counts hidden and is shown when that one ends.
                            if (mDataBinding.countDownView.isStartCountDown) {
                                visibility = View.GONE
                            } else {
                                visibility = View.VISIBLE
                            }
                            // The trial lasts 5 * 60 = 300 seconds.
                            start(
                                second = 5 * 60,
                                isVipHint = false,
                                isTry = false,
                                showEndHint = false,
                                showForceRecharge = true
                            )
                        }
                        // The dialog closes once the trial starts so the countdown can be seen.
                        if (settingDialog?.isShowing == true) {
                            settingDialog?.dismiss()
                        }
                    }
                }
            }.apply {
                // Interaction inside the dialog counts as input for the inactivity watchdog.
                setOnMultiEventListener {
                    watchdogNotOperated()
                }
                // gameProvider is already set by initView before this runs.
                setGameProvider(gameProvider)
                // The dialog's exit goes through activeEndGame, so the custom view can intercept
                // it.
                setOnExitGameListener {
                    LogUtils.i("$TAG setOnExitGameListener.activeEndGame")
                    activeEndGame()
                }
            }
        }
        LogUtils.d("$TAG initGameSettingDialog end")
    }

    /**
     * Uses a custom layout shown long and centered; the default Toast text view is not used.
     */
    private fun showGameToast(message: String) {
        val toastView =
            LayoutInflater.from(this).inflate(R.layout.game_custom_toast, null)
        toastView.findViewById<TextView>(R.id.toast_text)!!.text = message
        Toast(this).apply {
            view = toastView
            duration = Toast.LENGTH_LONG
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
        LogUtils.i("$TAG showGameToast :$message")
    }

    /**
     * The callback maps the processor's end request: isActive true goes through the custom-view
     * check in activeEndGame, false ends the game at once.
     */
    private fun initGameMessageProcessor() {
        gameMessageProcessor.bind()
            .setGameId(gameParam?.gameId ?: -1)
            .bindCountDownView(mDataBinding.countDownView)
            .setCallback(object : GameMessageProcessor.Callback {
                override fun endGame(isActive: Boolean) {
                    LogUtils.i("$TAG endGame.isActive = $isActive")
                    if (isActive) {
                        this@GameActivity.activeEndGame()
                    } else {
                        this@GameActivity.endGame()
                    }
                }
            })
        // Starting the session countdown hides the trial countdown.
        mDataBinding.countDownView.setOnTimeStartListener {
            mDataBinding.trialCountDown.visibility = View.GONE
        }
        // When the session countdown ends, the trial countdown shows again only if it is still
        // running.
        mDataBinding.countDownView.setOnTimeEndListener {
            if (mDataBinding.trialCountDown.isStartCountDown) {
                mDataBinding.trialCountDown.visibility = View.VISIBLE
            }
        }
        LogUtils.d("$TAG initGameMessageProcessor end")
    }


    /**
     * onEndGame returning true means the custom view took over ending the game; false or a null
     * view ends it here.
     */
    private fun activeEndGame() {
        LogUtils.i("$TAG activeEndGame")
        if (iCustomView?.onEndGame() != true) {
            endGame()
        }
    }

    /**
     * Only asks the provider to end the game; the activity finishes later when the provider calls
     * onGameOver.
     */
    fun endGame() {
        LogUtils.d("$TAG endGame")
        gameProvider?.endGame()
    }

    /**
     * Builds the youJu launch JSON from the first version entry for sdkGameId. Any exception is
     * caught and turned into null: a null gameParam, a non-numeric sdkGameId, an empty list via
     * the !! on firstOrNull, or an empty difficulty list.
     */
    private fun getSingleLauncherParam(): String? {
        try {
            val list = NGameDataManager.getGameVersionList(gameParam!!.sdkGameId.toInt())
            LogUtils.i("$TAG getSingleLauncherParam.gameVersionList = ${list.toJson()}")
            list.firstOrNull()!!.let {
                val serverId = it.server_id_
                val versionId = it.id_
                // Takes the first difficulty of that version.
                val difficultId = it.game_difficult_info_[0].id_
                // The three trailing arguments are fixed at 0, 0 and an empty string for every
                // launch.
                val params = YJGameParams(
                    gameParam!!.gameId,
                    gameParam!!.sdkGameId.toInt(),
                    serverId,
                    versionId,
                    difficultId,
                    0,
                    0,
                    ""
                )
                val gson = params.toJson()
                LogUtils.i("$TAG getSingleLauncherParam.params = ${gson.toJson()}")
                return gson
            }
        } catch (e: Exception) {
            LogUtils.e("$TAG Exception getSingleLauncherParam = $e")
        }
        return null
    }

    /**
     * Visibility depends only on the supplier type: the second menu for cloud and nostalgia games,
     * the RTT view for cloud only, the first menu for ShanDW only. The loading layout shown for
     * cloud games is hidden again in onFirstFrame.
     */
    private fun initUI() {
        LogUtils.d("$TAG initUI start")
        val isCloudGame = isCloudGame(gameParam?.supplierCode)
        val isShanDW = isShanDWGame(gameParam?.supplierCode)
        val isNostalgiaGame = isNostalgiaGame(gameParam?.supplierCode)
        mDataBinding.shandwMenuView2.apply {
            visibility = if (isCloudGame || isNostalgiaGame) View.VISIBLE else View.GONE
            closeFocus()
        }
        mDataBinding.rttView.visibility = if (isCloudGame) View.VISIBLE else View.GONE
        mDataBinding.shandwMenuView.visibility = if (isShanDW) View.VISIBLE else View.GONE
        if (isCloudGame) {
            mDataBinding.loadingLayout.visibility = View.VISIBLE
            mDataBinding.gameLogoImage.loadImage(gameParam?.logoImage)
        }
    }

    private fun initListener() {
        LogUtils.d("$TAG initListener start")
        mDataBinding.shandwMenuView.apply {
            onClickExit = {
                gameMessageProcessor.showExitDialog()
            }
            onClickVolume = {
                VolumeManager.showDialog(this@GameActivity)
            }
        }
        // The when has no else branch, so the settings button does nothing for providers other
        // than the three listed.
        mDataBinding.shandwMenuView2.onClickSetting = {
            LogUtils.d("$TAG 点击游戏设置按钮:${supplierCode}")
            when (gameProvider) {

                is YouJuGameProvider -> {
                    (gameProvider as YouJuGameProvider).onSetting()
                }

                is TYGameProvider, is CysaRioGameProvider -> {
                    // Before the dialog opens, the definition rights and the trial status are
                    // refreshed so it can reflect them.
                    ReportUtils.gameDetailReport(
                        eventType = EventType.CLICK,
                        scene = "click_gd_setting"
                    )

                    UserManager.checkUserDefinitionRights()
                    UserManager.queryUserGameTrialOperationExists()
                    showSettingDialog()
                }
            }
        }

        // isSelected takes the icon state before the toggle. A selected icon pauses audio,
        // otherwise audio resumes. The icon is flipped even if the provider call threw, and
        // isSelected then holds the state after the toggle for onResume.
        mDataBinding.shandwMenuView2.onClickVolume = { ivVolume ->
            isSelected = ivVolume.isSelected
            runCatching {
                if (isSelected) {
                    gameProvider?.pauseAudio()
                } else {
                    gameProvider?.resumeAudio()
                }
            }.onFailure {
                LogUtils.e("$TAG audioIv.setOnClickListener().onFailure() error:${it.toJson()}")
            }
            ivVolume.isSelected = !isSelected
            isSelected = ivVolume.isSelected
            LogUtils.d("$TAG  audioIv isSelected:$isSelected")
        }
    }

    /**
     * Every touch resets the watchdog, whether or not a child view consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        watchdogNotOperated()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Always returns true, so the system treats every key as handled. Down events go to the
     * provider's onKeyDown, falling back to the activity's onKeyDown. Up events go the same way
     * through onKeyUp. Afterwards the event also goes to the provider's dispatchKeyEvent, whose
     * fallback lambda calls the activity's own dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        watchdogNotOperated()

        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Volume keys change the music stream directly and return before the provider sees
                // them.
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    adjustVolume(this, true)
                    return true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    adjustVolume(this, false)
                    return true
                }
            }

            // START's first down time is saved so its key up can measure a long press.
            if ((event.keyCode == KeyEvent.KEYCODE_BUTTON_START) && (event.repeatCount == 0)) {
                downTime = System.currentTimeMillis()
            }

            // Each debug key's first down marks it held and resets downTime, so the 3-second hold
            // counts from the last of the three keys pressed.
            if (debugCodeMapping.containsKey(event.keyCode) && event.repeatCount == 0) {
                debugCodeMapping[event.keyCode] = true
                downTime = System.currentTimeMillis()
            }

            // Needs all three keys held, a held time above 3000 ms and a cloud supplier. With
            // SELECT down at 0, L1 at 100 and R1 at 200, downTime is 200, and an auto-repeat down
            // at 3300 gives 3100 > 3000, which toggles the panel.
            if (debugCodeMapping.values.filter { it }.size == 3
                && (System.currentTimeMillis() - downTime > 3000)
                && isCloudGame(supplierCode)
            ) {
                // Clearing the flags keeps auto-repeat from toggling again until all three keys
                // are pressed anew.
                debugCodeMapping.keys.forEach {
                    debugCodeMapping[it] = false
                }
                if (!debugOpen) {
                    LogUtils.d("$TAG   打开debug面板")
                    mDataBinding.debugInfo.visibility = View.VISIBLE
                    mDataBinding.rttView.visibility = View.GONE
                    debugOpen = true
                } else {
                    LogUtils.d("$TAG   关闭debug面板")
                    debugOpen = false
                    mDataBinding.debugInfo.visibility = View.GONE
                    mDataBinding.rttView.visibility = View.VISIBLE
                }
            }

            // Down events are handled for both outcomes; a true result only skips the activity's
            // onKeyDown.
            if (gameProvider?.onKeyDown(event.keyCode, event) == true) {
            } else {
                super.onKeyDown(event.keyCode, event)
            }

        } else {

            // The volume key ups are consumed to match their handled downs.
            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    return true
                }
            }

            // START released more than 3000 ms after its down opens the setting dialog for cloud
            // games and consumes the up, so the provider never sees it. A debug-key press in
            // between also resets downTime.
            if ((event.keyCode == KeyEvent.KEYCODE_BUTTON_START) && (event.repeatCount == 0)) {
                if (isCloudGame(supplierCode) && (System.currentTimeMillis() - downTime > 3000)) {
                    showSettingDialog()
                    return true
                }
            }

            // Releasing a debug key breaks the three-key hold.
            if (debugCodeMapping.containsKey(event.keyCode)) {
                debugCodeMapping[event.keyCode] = false
            }

            if (gameProvider?.onKeyUp(event.keyCode, event) == true) {
            } else {
                super.onKeyUp(event.keyCode, event)
            }
        }

        if (gameProvider != null) {
            gameProvider?.dispatchKeyEvent(event) {
                super.dispatchKeyEvent(event)
            }
        } else {
            super.dispatchKeyEvent(event)
        }
        return true
    }

    /**
     * Tracks which of SELECT, L1 and R1 are held; the panel toggles only when all three values are
     * true.
     */
    private var debugCodeMapping = mutableMapOf(
        KeyEvent.KEYCODE_BUTTON_SELECT to false,
        KeyEvent.KEYCODE_BUTTON_L1 to false,
        KeyEvent.KEYCODE_BUTTON_R1 to false
    )

    /**
     * Shared by the START long press and the debug combo; whichever key went down last sets it.
     */
    private var downTime = 0L
    private var debugOpen = false
    /**
     * Moves the music stream one step and shows the system volume UI.
     */
    fun adjustVolume(context: Context, raise: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (raise) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI
        )
    }

    /**
     * The provider gets the motion event first; the activity's own handling runs only when the
     * provider returns false or is null.
     */
    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        watchdogNotOperated()
        return ((gameProvider?.onGenericMotionEvent(event) ?: false) || super.onGenericMotionEvent(
            event
        ))
    }

    /**
     * For cloud games, touch events the views didn't consume go to the provider's generic-motion
     * handler instead of normal touch handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        watchdogNotOperated()
        return if (isCloudGame(gameParam?.supplierCode)) {
            (gameProvider?.onGenericMotionEvent(event) ?: false) || super.onGenericMotionEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Focus and pointer-capture changes are forwarded after the activity's own handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        gameProvider?.onWindowFocusChanged(hasFocus)
        LogUtils.d("$TAG  onWindowFocusChanged hasFocus:$hasFocus")
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        super.onPointerCaptureChanged(hasCapture)
        gameProvider?.onPointerCaptureChanged(hasCapture)
        LogUtils.d("$TAG  hasCapture:$hasCapture")
    }

    /**
     * Does nothing if the dialog is missing or already open. The pad image and business id are set
     * again from gameParam each time it opens.
     */
    private fun showSettingDialog() {
        if (settingDialog != null) {
            if (!settingDialog!!.isShowing) {
                settingDialog?.run {
                    setGamePadImage(gameParam?.gamePadImage)
                    setBusinessId(gameParam!!.gameId.toString())
                    show()
                }
                LogUtils.d("$TAG 显示设置对话框")
            }
        }
    }
    /**
     * Leaving goes through the menu exit, the dialog exit or the end-game callbacks instead of the
     * back key.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        //禁用掉返回键 就不需要super.onBackPressed()
    }
    /**
     * Removes the listener and the socket registration so callbacks stop reaching the destroyed
     * activity. Audio focus is given up and the timer is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerTask.stop()
        gameMessageProcessor.unbind()
        gameProvider?.removeOnGameListener(gameListener)
        gameProvider?.abandonAudioFocus()
        checkVirtualGamePad()
        MessageDispatcherManager.unregister(this)
        LogUtils.d("$TAG onDestroy end")
    }

    /**
     * Assigned in initView to the same provider as gameProvider.
     */
    var provider: IGameProvider? = null
    /**
     * Audio state shared by the volume button, onAudioFocusChange and onResume; onResume resumes
     * audio only when this is true.
     */
    var isSelected: Boolean = false

    private val gameListener = object : OnGameListener {
        // 游戏开始成功
        override fun onStartSuccess() {
            // Runs once the provider starts the session. It hides the queue dialog, shows the root
            // view, starts the heartbeat, applies the dialog's chosen quality and arms the
            // watchdog. Audio focus is requested only while the app is in the foreground.
            sendUIEvent()
            gameMessageProcessor.dismissQueueDialog()
            mDataBinding.root.visibility = View.VISIBLE
            gameMessageProcessor.sendGameHeartbeat()
            gameProvider?.setGameQuality(settingDialog?.gameQuality)

            checkVirtualGamePad()
            AppUtils.isAppForeground().yes {
                gameProvider?.requestAudioFocus()
            }

            counting()

            LogUtils.d(
                "$TAG onStartSuccess() requestAudioFocus app是否在前台:${
                    AppUtils.isAppForeground()
                }"
            )
        }

        override fun onFirstFrame(sessionId: String?) {
            UserManager.getDefinitionConfig()

            // The first frame sets the starting quality: ULTRA when the user has definition
            // rights, MEDIUM otherwise.
            UserManager.checkUserDefinitionRights {
                if (it == true) {
                    settingDialog?.switchGameQuality(GameQuality.ULTRA)
                } else {
                    settingDialog?.switchGameQuality(GameQuality.MEDIUM)
                }
            }

            mDataBinding.loadingLayout.visibility = View.GONE

            isTyCloudGame(gameParam?.supplierCode).yes {
                LogUtils.d("$TAG onFirstFrame-> sessionId:${sessionId}")
                sessionId?.let {
                    val startGameBean = StartGamePresenter.startGameBean
                    // durationSerialNumber comes from the presenter's start JSON, empty when the
                    // bean or the field is missing; it is sent with the provider's session id.
                    val durationSerialNumber =
                        startGameBean?.asJsonObject?.get("durationSerialNumber")?.asString ?: ""
                    LogUtils.d("$TAG onFirstFrame-> durationSerialNumber:$durationSerialNumber")
                    mViewModel?.getThirdSessionId(
                        mapOf(
                            "thirdSessionId" to it,
                            "durationSerialNumber" to durationSerialNumber
                        )
                    )
                }
            }

            counting()
        }

        // 进入排队状态
        override fun onQueue(num: Int) {
            // num is the queue position shown in the dialog along with the game logo.
            gameMessageProcessor.showQueueDialog(num, gameParam?.logoImage)
        }

        // 游戏结束
        override fun onGameOver() {
            // The heartbeat stops before finishing so it does not outlive the session.
            sendUIEvent()
            gameMessageProcessor.removeGameHeartbeat()
            // Every end of a game (exit, the provider's game over, the server ending it) lands here;
            // the platform is told once a screen.
            if (!isFinishing) StartGamePresenter.requestEndGame()
            finish()
        }

        override fun onRtcData(data: CloudRtcStateBean) {
            // Latencies above 70 are shown at 80%: 100 becomes 80 and 80 becomes 64, while 70
            // stays 70.
            val rtt = if (data.googRtt > 70) (data.googRtt * 0.8).toInt() else data.googRtt
            val stringBuffer = StringBuffer()
                .append("宽 :" + data.googFrameWidthReceived + ",高：" + data.googFrameHeightReceived + " \n")
                .append("FPS：" + data.framesDecoded + " \n")
                .append("延迟：" + rtt + " \n")
                .append("丢包率：" + data.packetsLost + " \n")
                .append("serviceId：" + data.serviceId + " \n")
                .append("平均解码时长：" + data.googDecodeMs + " \n")
                .append("最大解码时长：" + data.googMaxDecodeMs + " \n")
                .append("平均qp：" + data.qpSum + " \n")
                .append("接收 bps：" + data.bytesReceived + " \n")
                .append("Jitter：" + data.googJitterBufferMs + " \n")
                .append("发送nack请求数：" + data.googNacksSent + " \n")
                .append("Render 延时：" + data.googRenderDelayMs + " \n")
                .append("整体延时：" + data.googTargetDelayMs + " \n")
                .append("平均缓冲jitter时间：" + data.averageCacheTime + " \n")
                .append("帧方差：" + data.frameVariance + " \n")
                .append("上行流量：" + data.sendBytesReceived + " \n")
                .append("解码器名称：" + data.decoderName + " \n")
                .append("连接类型：" + data.googTransportType + " \n")
                .append("地址：" + data.googRemoteAddress + "\n")
                .append("CPU使用率：" + data.cpuPercent + "%")

            // The RTT view and the dialog get the adjusted value. The debug text is built on every
            // report but shown only while the debug panel is open.
            mDataBinding.rttView.apply {
                setRttValue(rtt)
            }

            settingDialog?.run {
                setRTT(rtt.toString(), data.packetsLost)
            }
            if (debugOpen) {
                mDataBinding.debugInfo.apply {
                    text = stringBuffer.toString()
                }
            }
        }

        // Same outputs as onRtcData for providers that send ready values; here the debug panel
        // shows the provider's own setting text.
        override fun onSettingData(rtt: Int, packetloss: String?, setting: String?) {

            settingDialog?.run {
                setRTT(rtt.toString(), packetloss)
            }

            mDataBinding.rttView.apply {
                setRttValue(rtt)
            }
            if (debugOpen) {
                mDataBinding.debugInfo.apply {
                    text = setting
                }
            }
        }

        override fun onError(errorCode: String, errorMsg: String?) {
            // The toast is posted on the main dispatcher, whatever thread the provider reports
            // from.
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtils.showShort("$errorCode:$errorMsg")
            }
        }

        override fun onHandleMessage(type: String, data: Any?) {
            // Only this message type is handled: it reports the purchase click and opens the pay
            // dialog with the data as text, using game id 0 when gameParam is missing.
            if (type == "999999") {
                ReportUtils.report(
                    flag = "game_mini_game",
                    eventType = EventType.CLICK,
                    scene = "click_buy_props"
                )
                data?.let {
                    gameMessageProcessor.showPayDialog(it.toString(), gameParam?.gameId ?: 0)
                }
            }
        }

        // 游戏音频焦点
        override fun onAudioFocusChange(hasFocus: Boolean) {
            // The icon is selected while audio has focus and isSelected holds the opposite. So
            // after focus is lost, isSelected is true and onResume tries to resume audio.
            LogUtils.d("$TAG OnGameListener.onAudioFocusChange: hasFocus:${hasFocus}  isSelected:${isSelected}")
            mDataBinding.shandwMenuView2.getAudioIv().isSelected = hasFocus
            isSelected = !hasFocus
        }

        override fun onMiguGameKeyEvent(event: KeyEvent) {
            super.onMiguGameKeyEvent(event)
            // Key events reported by the provider go back through dispatchKeyEvent, so they get
            // the same watchdog reset, volume handling and shortcut checks as hardware keys.
            dispatchKeyEvent(event)
        }
    }

    /**
     * Applies the saved virtual gamepad setting to the provider and reports the event on every
     * call, both at game start and in onDestroy.
     */
    private fun checkVirtualGamePad() {
        reportClickEvent("connect_invented_gamepad")
        val isOpen = GameSettingDialog.getGamePadOpen()
        gameProvider?.showGamePadView(isOpen)
        LogUtils.d("$TAG checkVirtualGamePad: isOpen=$isOpen")
    }

    /**
     * Posts UIEvent(true) on the default EventBus at game start and at game over.
     */
    private fun sendUIEvent() {
        EventBus.getDefault().post(UIEvent(true))
        LogUtils.d("$TAG sendUIEvent()")
    }

    /**
     * For these two message types the setting dialog always closes. The rest runs only when
     * definition rights are required and the user has no definition VIP yet. A confirmed right
     * switches to ULTRA, closes the recharge dialog and stops the trial. The toast text depends on
     * whether ULTRA was already active.
     */
    override fun onMessageReceived(type: String, data: SocketBean?) {
        LogUtils.d("$TAG OnGameListener.onMessageReceived: code:$type  bean:${data?.toJson()}")
        when (type) {
            "110002", "110005" -> {
                if (settingDialog?.isShowing == true) {
                    settingDialog?.dismiss()
                }

                if (UserManager.definitionRightsRequired.value != true) return
                if (UserManager.userHasDefinitionVip.value == true) return

                UserManager.checkUserDefinitionRights {
                    if (it == true) {
                        if (settingDialog?.gameQuality == GameQuality.ULTRA) {
                            showGameToast("支付成功\n当前画质为【原画】")
                        } else {
                            showGameToast("支付成功\n自动为您切换为【原画】")
                        }
                        settingDialog?.switchGameQuality(GameQuality.ULTRA)
                        if (gameDialogManager.rechargeDialog?.isShowing == true) {
                            gameDialogManager.rechargeDialog?.dismiss()
                        }
                        mDataBinding.trialCountDown.stop()
                        mDataBinding.trialCountDown.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Audio is resumed only while in game and only when isSelected is true; a failure is logged,
     * not thrown.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("$TAG onResume()  isInGame:${gameProvider?.isInGame()}   isSelected:$isSelected")
        if (gameProvider?.isInGame() == true && isSelected) {
            runCatching {
                gameProvider?.resumeAudio() }
                .onFailure {
                    LogUtils.e("$TAG onResume().onFailure() error:${it.toJson()}")
                }
        }
    }

    /**
     * Audio is paused on every pause, whatever the volume button state.
     */
    override fun onPause() {
        super.onPause()
        gameProvider?.pauseAudio()
        LogUtils.d("$TAG onPause end")
    }
    /**
     * Forwards the permission result to VolumeManager along with the request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        VolumeManager.onRequestPermissionsResult(requestCode, grantResults)
        LogUtils.d("$TAG onRequestPermissionsResult end")
    }
}

/*
 * Runs one single-player emulated game session inside a fragment, from loading through input
 * handling to shutdown. It reads YJGameParams from the arguments and starts RetroGameViewModel
 * loading. When loading succeeds, it builds the menu, save-record and command-list dialogs, reads
 * the game and version info, starts the GL renderer and the emulation thread, and sets up the
 * on-screen gamepad. Input reaches the emulator three ways: key events the host forwards to the
 * gamepad view, motion events passed to GenericMotionEventHelper, and pad-service
 * ControllerListener callbacks that onInput and onLeftStick turn into player 0 buttons in
 * InputManager. typeId and buttonNum are set once by playerInit and then shape both the gamepad
 * layout and the button mapping; gameSavePath carries a chosen save from the restore dialog to
 * loadSaveFile.
 */
package com.engine.game.car.retro

import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.NGToastUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentRetroGameSinglePlayBinding
import com.engine.game.car.retro.bean.YJGameParams
import com.engine.game.car.retro.viewmodel.RetroGameViewModel
import com.engine.game.car.retro.weiget.CommandListDialog
import com.engine.game.car.retro.weiget.JiejiGamePadSettingMenu
import com.engine.game.car.retro.weiget.RetroGameMenuDialog
import com.engine.game.car.retro.weiget.SaveRecordDialog
import com.engine.game.car.retro.weiget.ScreenSettingDialog
import com.rennerel.base.LogG
import com.rennerel.mobileplatform.binding.FBAInterface
import com.rennerel.mobileplatform.binding.MobilePlatformInterface
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import com.rennerel.mobileplatform.data.DataManager
import com.rennerel.mobileplatform.data.GameQuickSave
import com.rennerel.mobileplatform.gameinfo.GameInfoManager
import com.rennerel.mobileplatform.gameplay.EmuPlayThread
import com.rennerel.mobileplatform.gameplay.GamePlayRendererGLES2
import com.rennerel.mobileplatform.input.InputManager
import com.rennerel.mobileplatform.room.RoomData
import com.obvotor.pad.ControllerListener
import com.obvotor.pad.PadKeyEvent
import com.obvotor.pad.PadMotionEvent
import com.obvotor.pad.PadServiceBinder
import com.obvotor.pad.PadStateEvent

import java.io.File

/**
 * Also registered with PadServiceBinder as its ControllerListener, but only between onResume and
 * onPause.
 */
class YouJuGameSinglePlayFragment : BaseFragment<FragmentRetroGameSinglePlayBinding, EmptyViewModel>(),
        ControllerListener {
    /**
     * Throws when the arguments hold no YJGameParams under the key. Its first read is inside
     * runCatching in initView, so a bad argument ends the game instead of crashing it.
     */
    private val gameParams by lazy {
        (arguments?.getSerializable(YJ_GAME_PARAMS_KEY) as? YJGameParams)
                ?: throw Exception("RetroGameSinglePlayFragment gameParams error")
    }
    /**
     * Filled by playerInit from the game info name.
     */
    private lateinit var gameName: String
    /**
     * Created in initGame. Before loading succeeds it is uninitialised, and any access throws.
     */
    private lateinit var saveRecordDialog: SaveRecordDialog
    /**
     * Created in initCommonListDialog, which runs only after loading succeeds.
     */
    private lateinit var commandListDialog: CommandListDialog
    /**
     * Gamepad layout type, derived from the game's BIOS_ in playerInit. It stays 0 until then and,
     * together with gameId, keys the saved pad layout.
     */
    private var typeId = 0
    /**
     * lateinit because playerInit may never run if loading fails; onDestroy checks isInitialized
     * before using it.
     */
    private lateinit var roomData: RoomData
    /**
     * Both this and emuPlayThread stay null until initSurfaceAndRender. Every other use goes
     * through ?., so those calls do nothing before loading or after finishEmuThread.
     */
    private var renderer: GamePlayRendererGLES2? = null
    private var emuPlayThread: EmuPlayThread? = null
    /**
     * Number of action buttons on the pad. It defaults to 6 and is replaced from the version info,
     * and it decides how onInput maps the shoulder and trigger keys.
     */
    private var buttonNum = 6
    /**
     * Built in initMenu. While it is null, clickSetting and the START long-press do nothing.
     */
    private var retroGameMenuDialog: RetroGameMenuDialog? = null
    /**
     * Time of the first START key-down (repeatCount 0). dispatchKeyEvent measures the long-press
     * from it.
     */
    private var downTime: Long = 0L
    private lateinit var viewModel: RetroGameViewModel

    companion object {
        const val TAG = "YouJuGameSinglePlayFragment"
        const val YJ_GAME_PARAMS_KEY = "yj_game_params_key"

        /**
         * Stores the params under YJ_GAME_PARAMS_KEY, the same key gameParams reads back, so
         * YJGameParams must be Serializable.
         */
        fun newInstance(gameParams: YJGameParams): YouJuGameSinglePlayFragment {
            val args = YouJuGameSinglePlayFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(YJ_GAME_PARAMS_KEY, gameParams)
                }
            }
            return args
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_retro_game_single_play
    }


    /**
     * Checks the params, waits for the loading result, then wires the pad-settings menu to the
     * gamepad view. Everything else is set up in initGame.
     */
    override fun initView(rootView: View) {

        // Forces the lazy gameParams. On failure it asks the host to end the game and returns
        // before any observer or listener is attached.
        runCatching {
            gameParams
        }.onFailure {
            LogUtils.e("${TAG}  initView: 游戏参数错误！")
            requestEndGame?.invoke()
            return
        }

        viewModel = ViewModelProvider(this)[RetroGameViewModel::class.java]
        // Observed with the fragment as lifecycle owner. true sets gameplay type 4, swaps the
        // loading layout for the game content and runs initGame; false ends the game.
        viewModel.loadingResult.observe(this) {
            if (it) {
                LogG.i(TAG, "initView:$it")
                MobilePlatformInterface.Instance().SetGameplayType(4)
                mDataBinding.gContent.visibility = View.VISIBLE
                mDataBinding.stateViewLayout.visibility = View.GONE
                initGame()
            } else {
                LogG.e(TAG, "initView: 加载失败")
                requestEndGame?.invoke()
            }
        }
        // Loading starts before the loading state is shown, and the result arrives later through
        // loadingResult.
        viewModel.startLoading(gameParams)
        mDataBinding.stateViewLayout.showLoading()


        // 游戏设置菜单项点击监听
        mDataBinding.gameSettingView.setListener(object : JiejiGamePadSettingMenu.GameSettingMenuListener {
            
            // Move, size and alpha each save the current layout for typeId, gameId and buttonNum
            // first, then turn on their own edit mode on the gamepad view.
            override fun onSettingMoveClick() {
                mDataBinding.gamePad.saveUserControlPosition(typeId, gameParams.gameId, buttonNum)
                mDataBinding.gamePad.setNeedDrag(true)
                LogG.i(TAG, "gameSettingView.onPosSetClick  设置拖拽")
            }

            override fun onSettingSizeClick() {
                mDataBinding.gamePad.saveUserControlPosition(typeId, gameParams.gameId, buttonNum)
                mDataBinding.gamePad.setNeedSize(true)
                LogG.i(TAG, "gameSettingView.onSizeSetClick  设置大小")
            }

            override fun onSettingAlphaClick() {
                mDataBinding.gamePad.saveUserControlPosition(typeId, gameParams.gameId, buttonNum)
                mDataBinding.gamePad.setNeedAlpha(true)
                LogG.i(TAG, "gameSettingView.onAlphaSetClick  设置透明度")
            }

            // Reset and exit both hide the menu and rerun initGamePad, which reloads the user
            // config and rebuilds the buttons for the same typeId and buttonNum.
            override fun onSettingResetClick() {
                LogG.i(TAG, "gameSettingView.onSettingRevertClick  设置还原")
                mDataBinding.gameSettingView.visibility = View.GONE
                initGamePad()
            }

            // Saves the current layout and ends editing through saveGamepadConfig, then hides the
            // menu.
            override fun onSettingSaveClick() {
                LogG.i(TAG, "gameSettingView.onSettingCloseClick  保存设置")
                saveGamepadConfig()
                mDataBinding.gameSettingView.visibility = View.GONE
            }

            override fun onSettingExitClick() {
                LogG.i(TAG, "gameSettingView.onSettingCloseClick  退出设置")
                mDataBinding.gameSettingView.visibility = View.GONE
                initGamePad()
            }

            // Slider changes go to the pad, and the pad's listener below sends its values back,
            // which keeps the slider and the selected control in step.
            override fun onSeekBarProgressChanged(progress: Int, index: Int) {
                LogG.i(TAG, "gameSettingView.onSeekBarProgressChanged  progress: $progress index: $index")
                mDataBinding.gamePad.setProgress(progress, index)
            }

        })

        // 游戏手柄设置UI变化监听
        mDataBinding.gamePad.setOnProcessChangeListener {
            LogG.i(TAG, "setOnProcessChangeListener process: $it")
            mDataBinding.gameSettingView.setSeekBarProcess(it)
        }
    }


    /**
     * Persists the layout, leaves edit mode and clears focus, in that order. A failure is only
     * logged, so closing the pad or the menu never throws from here.
     */
    private fun saveGamepadConfig() {
        runCatching {
            mDataBinding.gamePad.saveUserControlPosition(typeId, gameParams.gameId, buttonNum)
            mDataBinding.gamePad.settingsEnd()
            mDataBinding.gamePad.clearViewFocus()
        }.onFailure {
            LogG.e(TAG, "saveGamepadConfig: 保存虚拟手柄设置失败 $it")
        }
    }

    /**
     * playerInit must run before initGamePad because it sets typeId and buttonNum. The pad starts
     * hidden, and the menu's hand-shank toggle shows it.
     */
    private fun initGame() {
        initMenu()
        initSaveRecordDialog()
        initCommonListDialog()
        // 游戏配置初始化
        playerInit()
        initSurfaceAndRender()
        mDataBinding.gamePad.visibility = View.GONE
        initGamePad()
        initDevice()
    }


    /**
     * 菜单项目点击监听
     */

    fun clickSetting() {
        // Called by the host. It does nothing until initMenu has created the dialog.
        LogG.i(TAG, "clickSetting")
        reportClickEvent("click_retro_setting")
        retroGameMenuDialog?.show()
    }

    /**
     * A blank value means no save is waiting to be loaded.
     */
    private var gameSavePath: String = ""
    /**
     * Mutes or unmutes the emulation thread; before it starts, or after it stops, the call does
     * nothing.
     */
    fun clickIvAudio(isMuteAudio: Boolean) {
        emuPlayThread?.setMute(isMuteAudio)
    }

    private fun initSaveRecordDialog() {
        saveRecordDialog = SaveRecordDialog(requireActivity())
        // Choosing a save records its path, closes the dialog and loads it at once. loadSaveFile
        // then clears the path so onResume does not load it again.
        saveRecordDialog.setOnClickStart {
            LogG.i(TAG, "onClickStart")
            gameSavePath = it.path_
            saveRecordDialog.dismiss()
            loadSaveFile()
        }
        // The list entry and the screenshot are removed only when the save file itself was
        // deleted. If that delete fails, nothing changes and no message is shown.
        saveRecordDialog.setOnClickDelete { gameQuickSave ->
            val file = File(gameQuickSave.path_)
            if (file.delete()) {
                saveRecordDialog.remove(gameQuickSave)
                // 删除图片
                File(gameQuickSave.png_path_).delete()
                NGToastUtils.showSuccess("删除成功")
                LogG.i(TAG, "删除成功")
            }
        }
    }

    private fun initCommonListDialog() {
        LogG.i(TAG, "initCommonListDialog")
        commandListDialog = CommandListDialog(requireContext())
        // The three observers show the network error, the empty state or the loaded list in the
        // dialog. The request below uses yqGameId rather than gameId.
        viewModel.getRoleListNetErr.observe(this) {
            if (it) {
                commandListDialog.showNetErr()
            }
        }
        viewModel.roleListResult.observe(this) {
            commandListDialog.bindData(it)
        }
        viewModel.getRoleListEmpty.observe(this) {
            if (it) {
                commandListDialog.showEmpty()
            }
        }
        viewModel.getRoleList(gameParams.yqGameId)
    }

    /**
     * Builds the in-game menu once. Each callback below reaches the dialogs and views created in
     * initGame.
     */
    private fun initMenu() {
        retroGameMenuDialog = RetroGameMenuDialog(requireContext()).apply {
            setOnScreenClick {
                ScreenSettingDialog(context).apply {
                    // OK passes the chosen full-screen flag straight to the renderer and closes
                    // the menu.
                    onOkClickListener = {
                        renderer?.fullScreenFlag = it
                        retroGameMenuDialog?.dismiss()
                    }
                    show()
                }
            }
            setOnGamePadSettingClick {
                mDataBinding.gameSettingView.apply {
                    // Toggles the pad-settings menu, so choosing this twice hides it again.
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                retroGameMenuDialog?.dismiss()
            }
            setOnSaveClick {
                LogG.i(TAG, "onSaveClick")
                onSave()
            }
            setOnRestoreClick {
                LogG.i(TAG, "onRestoreClick")
                // Quick saves are listed by gameId, serverId and versionId, so saves from another
                // version are not offered.
                val list = DataManager.Instance().GetGameLocalQuickSaves(gameParams.gameId, gameParams.serverId, gameParams.versionId)
                saveRecordDialog.bindData(list)
                saveRecordDialog.show()
            }

            setOnHandShankClick { show ->
                LogG.i(TAG, "onHandShankClick")
                mDataBinding.gamePad.visibility = if (show) View.VISIBLE else View.GONE
                // Hiding the pad also closes the settings menu and saves the layout, so edits
                // still in progress are kept.
                if (!show) {
                    mDataBinding.gameSettingView.visibility = View.GONE
                    saveGamepadConfig()
                }
            }
            setOnDismissClick {
                LogG.i(TAG, "onDismissClick")
                retroGameMenuDialog?.dismissWithAnimation()
            }

            setOnHintClick {
                LogG.i(TAG, "onHintClick")
                commandListDialog.show()
            }
            setOnRestartClick {
                LogG.i(TAG, "onRestartClick")
                // Restart and exit are left to the host through the callbacks it set.
                rebootGame?.invoke()
            }
            setOnExitClick {
                LogG.i(TAG, "onExitClick")
                requestEndGame?.invoke()
            }
        }
    }

    /**
     * Writes a quick save and a screenshot for the current version. When the version info is
     * missing it only reports and shows a failure.
     */
    private fun onSave() {
        val file: File?
        val versionInfo = GameInfoManager.Instance().GetVersionInfo(gameParams.gameId,
                gameParams.serverId, gameParams.versionId)
        if (versionInfo!=null){
            val saveDir = MobilePlatformConfig.GetUserGameSaveDir(versionInfo.name_)
            file = File(saveDir)
            LogG.i(TAG, "file: ${file.name}")
            if (!file.exists()) {
                file.mkdirs()
            }
            // The new save is named from the count of existing quick saves for this version plus
            // one. For example, 2 saves make the name end in 3.
            val count = DataManager.Instance().GetGameLocalQuickSaveCount(versionInfo.name_)
            val fileName = ("快速存档" + (count + 1))
            val gameQuickSave = GameQuickSave(fileName, gameParams.gameId,
                    versionInfo.name_, "fs")
            // The state is written first and the screenshot second. The toast and report follow
            // only the screenshot result.
            FBAInterface.Instance().StateSaveToFile(gameQuickSave.path_)
            val result = FBAInterface.Instance().SaveScreenShotToFile(gameQuickSave.path_)
            LogG.i(TAG, "result: $result")
            if (result) {
                reportPageEvent("view_retro_save_success")
                NGToastUtils.showSuccess("存档成功")
            } else {
                reportPageEvent("view_retro_save_fail")
                NGToastUtils.showError("存档失败")
            }
        }else{
            reportPageEvent("view_retro_save_fail")
            NGToastUtils.showError("存档失败")
        }
        versionInfo?.let {
            LogG.i(TAG, "versionInfo: ${toJson(it)}")
        }

    }

    // 游戏初始化
    private fun playerInit() {
        // Reads the game setup that later steps depend on. The !! throws if there is no game info
        // for gameId.
        roomData = RoomData().apply {
            SetId(gameParams.gameId, gameParams.serverId, gameParams.roomId)
        }
        LogG.i(TAG, "roomData: ${toJson(roomData)}")
        val gameInfo = GameInfoManager.Instance().GetGameInfo(gameParams.gameId)!!
        LogG.i(TAG, "gameInfo: ${toJson(gameInfo)}")
        gameName = gameInfo.name_
        // If there is no version info, buttonNum keeps its current value. A buttons_ of 0 becomes
        // 4; for example, 8 stays 8.
        gameInfo.GetServerInfo(gameParams.serverId)
                .GetVersionInfo(gameParams.versionId)?.let {
                    LogG.e(TAG, "playerInit:  info.buttons_ = ${it.buttons_}   versionInfo: ${toJson(it)}")
                    buttonNum = if (it.buttons_ == 0) 4 else it.buttons_
                }

        // Maps BIOS_ to the pad layout type; for example, 14 gives 5, and any value not listed
        // gives 2.
        typeId = when (gameInfo.BIOS_) {
            10 -> 1
            11 -> 0
            14 -> 5
            12 -> 3
            16 -> 4
            else -> 2
        }
    }

    /**
     * Asks for an RGBA8888 surface with a 16-bit depth buffer and no stencil, and makes it
     * translucent. The EGL config and the GLES 2 client version are set before setRenderer,
     * because GLSurfaceView requires both to come first.
     */
    private fun initSurfaceAndRender() {
        mDataBinding.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        mDataBinding.glSurfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
        renderer = GamePlayRendererGLES2()
        mDataBinding.glSurfaceView.setEGLContextClientVersion(2)
        mDataBinding.glSurfaceView.setRenderer(renderer)
        // In RENDERMODE_WHEN_DIRTY, frames are drawn only when requestRender is called; the view
        // is passed to the emulation thread started below.
        mDataBinding.glSurfaceView.renderMode =
                GLSurfaceView.RENDERMODE_WHEN_DIRTY
        emuPlayThread = EmuPlayThread(mDataBinding.glSurfaceView)
        emuPlayThread!!.start()
        mDataBinding.glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    /**
     * Loads the user's saved layout for typeId and gameId, then lays out buttonNum buttons for
     * typeId.
     */
    private fun initGamePad() {
        mDataBinding.gamePad.initUserConfig(typeId, gameParams.gameId)
        mDataBinding.gamePad.setButtonByGameType(typeId, buttonNum)
    }


    /**
     * Registers every current input device id with GenericMotionEventHelper. It shows a toast for
     * each device whose sources include every SOURCE_GAMEPAD bit; a missing device counts as
     * sources 0.
     */
    private fun initDevice() {

        val deviceIds = InputDevice.getDeviceIds()
        GenericMotionEventHelper.initDeviceIdMap(deviceIds)
        deviceIds.forEach {
            val device = InputDevice.getDevice(it)
            val sources = device?.sources ?: 0
            val isGameController = sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD

            if (isGameController) {
                Toast.makeText(requireContext(), "检测到游戏手柄", Toast.LENGTH_LONG)
                        .show()
                LogG.i(TAG, "检测到游戏手柄")

            }
        }
    }

    // 3xx 为手柄原始按键码
    private fun onInput(keyCode: Int, isDown: Boolean): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A, 304 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_A, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_BUTTON_B, 305 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_B, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_BUTTON_X, 307 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_X, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_BUTTON_Y, 308 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_Y, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_BUTTON_L1, 310 -> {
                //可能触发连按
                if (buttonNum == 4) {
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_A, isDown
                    )
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_B, isDown
                    )
                    return true
                } else {
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_L, isDown
                    )
                    return true
                }
            }

            // L2 has no raw 3xx alternative. It presses A, B and X for 4 buttons, X, Y and L for
            // 6, and L2 alone for any other count.
            KeyEvent.KEYCODE_BUTTON_L2 -> {
                //可能触发连按
                if (buttonNum == 4) {
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_A, isDown
                    )
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_B, isDown
                    )
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_X, isDown
                    )
                    return true
                } else {
                    if (buttonNum == 6) {
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_X, isDown
                        )
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_Y, isDown
                        )
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_L, isDown
                        )
                    } else {
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_L2, isDown
                        )
                    }
                    return true
                }
            }

            KeyEvent.KEYCODE_BUTTON_R1, 311 -> {
                //可能触发连按
                if (buttonNum == 4) {
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_X, isDown
                    )
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_Y, isDown
                    )
                    return true
                } else {
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_R, isDown
                    )
                    return true
                }
            }

            // R2 presses Y, L and R for 4 buttons, A, B and R for 6, and R2 alone for any other
            // count.
            KeyEvent.KEYCODE_BUTTON_R2 -> {
                //可能触发连按
                if (buttonNum == 4) {
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_Y, isDown
                    )
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_L, isDown
                    )
                    InputManager.setButtonInput(
                        0, BluetoothProtocolDefine.JOYPAD_R, isDown
                    )
                    return true
                } else {
                    if (buttonNum == 6) {
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_A, isDown
                        )
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_B, isDown
                        )
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_R, isDown
                        )
                    } else {
                        InputManager.setButtonInput(
                            0, BluetoothProtocolDefine.JOYPAD_R2, isDown
                        )
                    }
                    return true
                }
            }

            KeyEvent.KEYCODE_BUTTON_THUMBL, 317 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_L3, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_BUTTON_THUMBR, 318 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_R3, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_BUTTON_START, 315 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_START, isDown
                )
                return true
            }

            // Back is treated the same as Select.
            KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BACK, 314 -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_SELECT, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_UP, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_DOWN, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_LEFT, isDown
                )
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                InputManager.setButtonInput(
                    0, BluetoothProtocolDefine.JOYPAD_RIGHT, isDown
                )
                return true
            }

            // These two codes are consumed without setting any button.
            198, 199 -> return true
            else -> return false
        }
    }

    /**
     * Always returns false, so the host keeps its default motion handling after the stick is read.
     */
    fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (null != event) {
            handleJoystickMove(event)
        }
        return false
    }

    // 处理摇杆事件
    private fun handleJoystickMove(event: MotionEvent) {
        // Skips events with no device, because the helper needs both the device id and the device.
        if (event.deviceId == -1 || null == event.device) {
            return
        }
        GenericMotionEventHelper.onMove(
            event.getAxisValue(MotionEvent.AXIS_X),
            event.getAxisValue(MotionEvent.AXIS_Y),
            event.deviceId, event.device
        )
    }

    /**
     * A held START opens the menu: the first down records the time, and a repeat more than 3000 ms
     * later shows the menu if it is hidden. For example, a repeat at 3100 ms opens it. START is
     * still passed to the pad afterwards.
     */
    fun dispatchKeyEvent(event: KeyEvent, superDispatchKeyEvent: () -> Boolean): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_BUTTON_START ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.repeatCount == 0) {
                        downTime = System.currentTimeMillis()
                    } else {
                        if (System.currentTimeMillis() - downTime > 3000) {
                            if (retroGameMenuDialog?.isShowing == false) {
                                retroGameMenuDialog?.show()
                            }
                        }
                    }
                }
            // Volume keys go to the host's default dispatch so the system volume still works;
            // every other key goes to the gamepad view.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> return superDispatchKeyEvent()
        }
        return mDataBinding.gamePad.dispatchKeyEvent(event)
    }

    /**
     * Undoes what onPause does. The Handler is created on the thread running onResume, and a save
     * chosen before the pause is loaded here.
     */
    override fun onResume() {
        super.onResume()
        // 恢复游戏声音
        emuPlayThread?.setMute(false)
        PadServiceBinder.getInstance(requireContext()).setListener(this, Handler())
        loadSaveFile()
        LogUtils.i(TAG, "onResume()")
    }

    override fun onPause() {
        super.onPause()
        // 静音游戏声音
        emuPlayThread?.setMute(true)
        // Detaches the pad listener, so no pad input reaches the emulator while paused.
        PadServiceBinder.getInstance(requireContext()).removeListener()
        LogG.i(TAG, "onPause()")
    }

    /**
     * Loads the waiting save at most once by clearing the path after loading.
     */
    private fun loadSaveFile() {
        if (gameSavePath.isNotBlank()) {
            LogG.d(TAG, "loadSaveFile: gameSavePath = $gameSavePath")
            FBAInterface.Instance().StateLoadFromFile(gameSavePath)
            gameSavePath = ""
        }
    }

    /**
     * onInput's return value is ignored here and in onKeyUp.
     */
    override fun onKeyDown(keyCode: Int, padKeyEvent: PadKeyEvent?) {
        onInput(keyCode, true)
    }

    override fun onKeyUp(keyCode: Int, padKeyEvent: PadKeyEvent?) {
        onInput(keyCode, false)
    }

    /**
     * Only a pressure of exactly 1.0 counts as pressed; any partial value, such as 0.8, releases
     * the mapped buttons.
     */
    override fun onKeyPressure(keyCode: Int, pressure: Float, padKeyEvent: PadKeyEvent?) {
        onInput(keyCode, pressure == 1.0f)
    }

    /**
     * The thresholds are strict, so a value of exactly ±0.25 counts as centred.
     */
    override fun onLeftStick(x: Float, y: Float, padMotionEvent: PadMotionEvent?) {
        // Dead zone of 0.25 on each axis. Every update sets both directions of an axis, so
        // centring the stick releases them. For example, x = -0.3 presses LEFT and releases RIGHT.
        // Negative y maps to DOWN and positive to UP.
        if (x < -0.25f) {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_LEFT, true
            )
        } else {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_LEFT, false
            )
        }
        if (x > 0.25f) {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_RIGHT, true
            )
        } else {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_RIGHT, false
            )
        }
        if (y < -0.25f) {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_DOWN, true
            )
        } else {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_DOWN, false
            )
        }
        if (y > 0.25f) {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_UP, true
            )
        } else {
            InputManager.setButtonInput(
                0, BluetoothProtocolDefine.JOYPAD_UP, false
            )
        }
    }

    /**
     * The right stick and the state events below are only logged.
     */
    override fun onRightStick(x: Float, y: Float, padMotionEvent: PadMotionEvent?) {
        LogG.d("onRightStick", "$x,$y")
    }

    override fun onStateEvent(stateEvent: PadStateEvent) {
        LogG.d("onStateEvent", "ControllerId: ${stateEvent.controllerId} state: ${stateEvent.state}")
    }

    /**
     * Ends gamepad editing and stops the emulation thread.
     */
    private fun leaveRoom() {
        mDataBinding.gamePad.settingsEnd()
        finishEmuThread()
        LogG.d(TAG, "leaveRoom()")
    }

    /**
     * Setting the field to null after Stop makes later calls, including the one in onDestroy, do
     * nothing.
     */
    private fun finishEmuThread() {
        emuPlayThread?.Stop()
        emuPlayThread = null
        LogG.d(TAG, "finishEmuThread()")
    }


    /**
     * Set by the host. While it is null, restart does nothing.
     */
    var rebootGame: (() -> Unit)? = null  // 重启游戏回调

    /**
     * Set by the host; initView and the loading observer call it on failure, so it must be set
     * before loading can fail.
     */
    var requestEndGame: (() -> Unit)? = null   // 结束游戏回调
    /**
     * Releases the renderer and the thread before the room data. The room data is touched only if
     * playerInit ran; the base class is destroyed last.
     */
    override fun onDestroy() {
        LogG.d(TAG, "onDestroy()")
        renderer?.DeInit()
        finishEmuThread()
        if (::roomData.isInitialized) {
            roomData.onDestroy()
        }
        retroGameMenuDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Always returns false, so the host falls back to its default handling; onKeyUp below does the
     * same.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    fun onKeyUp(keyCode: Int): Boolean = false
}

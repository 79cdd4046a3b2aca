/*
 * A dialog shown over the running game, with four tabs (gamepad, settings, purchase, exit) chosen
 * through selectedIndex, which the layout reads because onCreate sets binding.dialog. Callers
 * configure it with chained setters, then show it. onCreate wires the buttons and observes three
 * UserManager LiveData values against the activity's lifecycle. Picture quality is a radio group
 * tied to GameQuality through `mapping`: a check change stores gameQuality, pushes it to
 * gameProvider, may record an ultra trial, reports the choice and closes the dialog.
 * hasTrailEnabled, hasVipEnabled and definitionRightsRequired together decide whether the trial
 * label shows and whether ULTRA can be picked.
 */
package com.engine.game.car.game.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.setOnFocusAndClickListener
import com.engine.game.base.gameprovider.IGameProvider
import com.engine.game.base.gameprovider.constants.GameQuality
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.api.AddUserOperationRecordParam
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.databinding.DialogGameSettingBinding

/**
 * activity must also be a LifecycleOwner, because onCreate casts it to register observers;
 * onGameQualityChanged fires only on the ULTRA trial path of the radio listener.
 */
class GameSettingDialog(
    val activity: Activity,
    val onGameQualityChanged: ((GameQuality) -> Unit)? = null
) : BaseDialog(activity) {
    /**
     * Inflated at construction, so setGamePadImage and setBusinessId work before show(), even
     * though the view is attached only in onCreate.
     */
    private val binding: DialogGameSettingBinding = DialogGameSettingBinding.inflate(LayoutInflater.from(context))
    /**
     * Tab index 0 to 3; it starts on 0, the gamepad tab.
     */
    val selectedIndex: ObservableInt = ObservableInt(0)
    /**
     * rtt and packetsLost change only through setRTT, and only while the dialog is showing.
     */
    val rtt: ObservableField<String> = ObservableField()
    val packetsLost: ObservableField<String> = ObservableField()
    private val TAG = "GameSettingDialog"

    // 是否第一次显示，用于手柄设置埋点
    private var isFirst = true

    /**
     * 单击防抖
     */
    private var lastClickTime: Long = 0
    /**
     * A tap on bluRayMask within 500 ms of the last accepted tap is dropped. With taps at 1000,
     * 1300 and 1600 ms, the 1300 tap is ignored and does not move lastClickTime, so the 1600 tap
     * (600 ms later) is accepted.
     */
    private val DEBOUNCE_INTERVAL: Long = 500 // 500ms 的防抖时间间隔

    companion object {
        /**
         * Reads the persisted gamepad flag, which is false if it was never stored.
         */
        fun getGamePadOpen(): Boolean {
            return SPUtils.getInstance().getBoolean("gamepad_open")
        }
    }

    private var gameProvider: IGameProvider? = null

    private var mExitGameListener: ((Dialog) -> Unit)? = null

    /**
     * Maps each quality to its radio button id. A null gameQuality finds no entry, which
     * initSetting uses to pick a default.
     */
    private val mapping = mapOf(
        GameQuality.ULTRA to R.id.blu_ray,
        GameQuality.HIGH to R.id.ultra_clear,
        GameQuality.MEDIUM to R.id.high_definition,
        GameQuality.LOW to R.id.standard_definition
    )

    private var multiEventListener: (() -> Unit)? = null

    /**
     * Called on every key, touch or motion event the dialog receives, so the game screen can count
     * them as activity while the dialog covers it.
     */
    fun setOnMultiEventListener(listener: () -> Unit): GameSettingDialog {
        multiEventListener = listener
        return this
    }

    /**
     * Each dispatch override notifies the listener first, then returns the normal dispatch result
     * unchanged.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        multiEventListener?.invoke()
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        multiEventListener?.invoke()
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        multiEventListener?.invoke()
        return super.dispatchGenericMotionEvent(ev)
    }

    fun setOnExitGameListener(listener: (Dialog) -> Unit): GameSettingDialog {
        mExitGameListener = listener
        return this
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.dialog = this

        // initSetting runs before the observers below are registered, so its default quality
        // choice sees hasVipEnabled still false and the LiveData values as they are at that
        // moment.
        initTitle()
        initSetting()

        binding.close.setOnTouchClickListener {
            ReportUtils.gameSettingReport(EventType.CLICK, "click_gs_dialog_close")
            dismiss()
        }

        binding.cancel.setOnTouchClickListener {
            ReportUtils.gameSettingReport(EventType.CLICK, "click_gs_exit_dialog_cancel")
            dismiss()
        }

        // Confirm dismisses before calling the exit listener, and passes this dialog to it.
        binding.confirm.setOnTouchClickListener {
            ReportUtils.gameSettingReport(EventType.CLICK, "click_gs_exit_dialog_confirm")
            dismiss()
            mExitGameListener?.invoke(this)
        }

        // LiveData delivers its current value to a new observer once the activity is started, so
        // the label updates right away when a value already exists.
        UserManager.gameTrialUltraGraphicLiveData.observe(activity as LifecycleOwner) {
            hasTrailEnabled = it
            updateTrialLabel()
        }

        UserManager.userHasDefinitionVip.observe(activity as LifecycleOwner) {
            hasVipEnabled = it
            updateTrialLabel()
        }

        // When rights are not required, the label is hidden and hasVipEnabled is forced true.
        // ULTRA then passes the mask check and skips the trial record, until the VIP observer
        // delivers another value.
        UserManager.definitionRightsRequired.observe(activity as LifecycleOwner) { definitionRightsRequired ->
            if(definitionRightsRequired){
                binding.bluRay.text = "原画VIP"
            } else {
                binding.bluRay.text = "原画"
                binding.trialLabel.visibility = View.GONE
                hasVipEnabled = true
            }
        }
    }

    private var hasTrailEnabled = false
    private var hasVipEnabled = false

    /**
     * The label shows only when rights are required, a trial is available and there is no VIP. A
     * null definitionRightsRequired falls into the else branch, just as true does.
     */
    private fun updateTrialLabel() {
        if(UserManager.definitionRightsRequired.value == false){
            binding.trialLabel.visibility = View.GONE
        }else{
            if(hasTrailEnabled && !hasVipEnabled){
                binding.trialLabel.visibility = View.VISIBLE
            }else{
                binding.trialLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Tabs map to indexes 0 to 3; the buy tab refreshes the recharge list before switching.
     */
    private fun initTitle() {
        binding.handShank.setOnFocusAndClickListener {
            setSelectIndex(0)
        }
        binding.setting.setOnFocusAndClickListener {
            setSelectIndex(1)
        }
        binding.buy.setOnFocusAndClickListener {
            binding.payRechargeView.updateList()
            setSelectIndex(2)
        }
        binding.exit.setOnFocusAndClickListener {
            setSelectIndex(3)
        }
    }

    /**
     * Sets the tab, then reports it by index; the exit tab also reports the exit dialog page view.
     */
    private fun setSelectIndex(int: Int) {
        selectedIndex.set(int)
        when (selectedIndex.get()) {
            0 -> {
                if (!isFirst) {
                    ReportUtils.gameSettingReport(EventType.CLICK, "click_gs_hand_shank")
                } else {
                    isFirst = false
                }
            }

            1 -> {
                ReportUtils.gameSettingReport(EventType.CLICK, "click_gs_game_setting")
            }

            2 -> {
                ReportUtils.gameSettingReport(EventType.CLICK, "click_gs_buy")
            }

            3 -> {
                ReportUtils.gameSettingReport(EventType.CLICK, "click_gs_exit")
                reportPageEvent("exit_game_dialog_show")
            }
        }
    }

    var gameQuality: GameQuality? = null
        private set

    /**
     * Tapping the mask while rights are required and there is neither a trial nor VIP opens
     * UltraTrialEndDialog, whose callback jumps to the purchase tab. Otherwise it checks blu_ray
     * if it is not already checked.
     */
    private fun initSetting() {
        binding.bluRayMask.setOnTouchClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < DEBOUNCE_INTERVAL) {
                return@setOnTouchClickListener
            }
            lastClickTime = currentTime

            if(UserManager.definitionRightsRequired.value == true && !hasTrailEnabled && !hasVipEnabled){
                UltraTrialEndDialog(context){
                    setSelectIndex(2)
                }.show()
                return@setOnTouchClickListener
            }
            if (!binding.bluRay.isChecked) {
                binding.radioGroup.check(R.id.blu_ray)
            }
        }

        // The initial check happens before the change listener is attached, so it neither pushes
        // quality to the provider, reports, nor dismisses. Without a stored quality, it picks
        // blu_ray if VIP is held or rights are not required, and ultra_clear otherwise.
        mapping[gameQuality]?.let {
            binding.radioGroup.check(it)
        } ?: let {
            if(hasVipEnabled || UserManager.userHasDefinitionVip.value == true || UserManager.definitionRightsRequired.value == false) {
                binding.radioGroup.check(R.id.blu_ray)
            }else{
                binding.radioGroup.check(R.id.ultra_clear)
            }
        }

        // Only the entry whose id matches the checked id acts. The other three buttons are
        // unchecked explicitly, and quality is then pushed to the provider.
        binding.radioGroup.setOnCheckedChangeListener { group, i ->
            LogUtils.d("$TAG  $i")

            for (entry in mapping) {
                val (quality, id) = entry

                if (i == id) {
                    LogUtils.d("$TAG checkKey: $quality")
                    gameQuality = quality

                    if (quality != GameQuality.ULTRA) {
                        binding.bluRay.isChecked = false
                    }
                    if (quality != GameQuality.HIGH) {
                        binding.ultraClear.isChecked = false
                    }
                    if (quality != GameQuality.MEDIUM) {
                        binding.highDefinition.isChecked = false
                    }
                    if (quality != GameQuality.LOW) {
                        binding.standardDefinition.isChecked = false
                    }
                    gameProvider?.setGameQuality(quality)
                    // A non-VIP user choosing ULTRA while rights are required counts as a trial
                    // use. Once the record call completes, its callback clears the trial and hides
                    // the label.
                    if(!hasVipEnabled && UserManager.definitionRightsRequired.value == true && gameQuality == GameQuality.ULTRA){
                        onGameQualityChanged?.invoke(quality)
                        UserManager.addUserOperationRecord(
                            AddUserOperationRecordParam(
                                actionDetail = "试用原画游戏画质",
                                scene = UserManager.UserOperationRecordType.TRY_GAME_GRAPHICS_QUALITY.code
                            )){
                            hasTrailEnabled = false
                            updateTrialLabel()
                        }
                    }
                    // Display name sent with the click report.
                    val qualityName = when (quality) {
                        GameQuality.LOW -> "高清"
                        GameQuality.MEDIUM -> "超清"
                        GameQuality.HIGH -> "蓝光"
                        GameQuality.ULTRA -> "原画"
                    }
                    reportClickEvent("click_gs_blu_ray", "gameQuality" to qualityName)
                }
            }
            // Any check change while the dialog is visible closes it, including ones caused by
            // stopTrial or switchGameQuality.
            if (isShowing) {
                dismiss()
            }
        }

        binding.bluRay.setOnTouchClickListener(false)
        binding.ultraClear.setOnTouchClickListener(false)
        binding.highDefinition.setOnTouchClickListener(false)
        binding.standardDefinition.setOnTouchClickListener(false)

        // The saved state is re-read on each onCreate. Each toggle flips it, updates the switch,
        // persists it and shows or hides the provider's gamepad view.
        gamepadOpen = getGamePadOpen()
        binding.gamepadSwitch.setSelected(gamepadOpen)
        binding.gamepadSwitch.setOnTouchClickListener(false) {
            gamepadOpen = !gamepadOpen
            it.setSelected(gamepadOpen)
            SPUtils.getInstance().put("gamepad_open", gamepadOpen)
            gameProvider?.showGamePadView(gamepadOpen)
        }
    }

    private var gamepadOpen = false

    /**
     * Values arriving while the dialog is hidden are discarded, not queued.
     */
    fun setRTT(rtt: String?, packetsLost: String?): GameSettingDialog {
        if (isShowing) {
            this.rtt.set(rtt)
            this.packetsLost.set(packetsLost)
        }
        return this
    }

    fun setGamePadImage(imageUrl: String?): GameSettingDialog {
        binding.gamePadIv.loadImage(imageUrl)
        return this
    }

    fun setGameProvider(gameProvider: IGameProvider?): GameSettingDialog {
        this.gameProvider = gameProvider
        return this
    }

    fun setBusinessId(businessId: String): GameSettingDialog {
        binding.payRechargeView.setBusinessId(businessId)
        return this
    }

    /**
     * An active ULTRA selection drops to HIGH. After onCreate, the radio check triggers the
     * listener, which pushes HIGH to the provider and dismisses if the dialog is showing. Before
     * onCreate, only the field and the radio state change.
     */
    fun stopTrial() {
        if(gameQuality == GameQuality.ULTRA){
            gameQuality = GameQuality.HIGH
            mapping[gameQuality]?.let {
                binding.radioGroup.check(it)
            }
        }
        hasTrailEnabled = false
        updateTrialLabel()
    }

    /**
     * After onCreate, checking the button also runs the listener, so the provider receives the
     * quality twice and a visible dialog closes. Before onCreate, only the direct provider call
     * applies.
     */
    fun switchGameQuality(gameQuality: GameQuality){
        this.gameQuality = gameQuality
        mapping[gameQuality]?.let {
            binding.radioGroup.check(it)
        }
        gameProvider?.setGameQuality(gameQuality)
    }

    /**
     * Focus goes to the decor view so key and d-pad input starts inside the dialog.
     */
    override fun show() {
        super.show()
        isFirst = true
        window?.decorView?.requestFocus()
    }
}

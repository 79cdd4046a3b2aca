/*
 * Owns the dialogs a game screen can show, maps server error codes to them and reports analytics
 * events as dialogs appear. Most dialogs are created once, cached in fields and reused, and each
 * show call skips a dialog that is already showing, so repeated triggers do not stack. Exit paths
 * end the game through the callback, which must be set with setCallback first; otherwise the exit
 * buttons only dismiss. While isForceRecharge is true, closing the recharge or exit dialog opens
 * the other one, until an exit confirm clears the flag.
 */
package com.engine.game.car.game.dialog

import android.app.Activity
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.game.processor.GameMessageProcessor
import com.engine.game.car.mine.dialog.RechargeDialog

class GameDialogManager(val activity: Activity) {

    companion object {
        private const val TAG = "GameDialogManager"
    }

    private var exitGameDialog: ExitGameDialog? = null
    private var payDialog: GamePayDialog? = null
    var rechargeDialog: RechargeDialog? = null
        private set
    private var gameQueueDialog:GameQueueDialog? = null
    private var forceExitDialog:ExitGameDialog? = null
    private var realNameAuthDialog:RealNameAuthDialog? = null


    /**
     * The id stays -1 until setGameId is called, and showRechargeDialog passes it on as text, so
     * an unset id is sent as "-1".
     */
    private var gameId = -1L
    private var callback: GameMessageProcessor.Callback? = null
    var isForceRecharge = false //是否是强制充值

    fun setGameId(gameId: Long) = apply {
        this.gameId = gameId
    }

    fun setCallback(callback: GameMessageProcessor.Callback) = apply {
        this.callback = callback
    }

    /**
     * 处理错误码
     * @return true:处理错误码，不需要执行后续逻辑
     */
    fun handleErrorCode(code: String):Boolean {
        // Returns true for the six codes handled here so the caller can stop. Codes 400103 and
        // 400104 both open recharge, 400301 uses an auto-closing force-exit dialog, and every
        // other code returns false.
        when (code) {
            "400103"->{
                showRechargeDialog()
                return true
            }
            "400104"->{
                showRechargeDialog()
                return true
            }
            "400105"->{
                // 防沉迷
                showAddictionDialog()
                return true
            }
            "400301"->{
                // 游戏已下架
                showForceExitDialog("游戏已下架！", true)
                return true
            }
            "100004" -> {
                //用户在其他设备登录了
                ToastUtils.showShort("用户已在其他设备登录！")
                callback?.endGame()
                return true
            }
            "110104" ->{
                //需要实名认证
                showRealNameAuthDialog()
                return true
            }
            else -> {
                //其他错误码不处理
            }
        }
        return false
    }

    /**
     * 显示排队中弹窗
     * @param position 排队位置
     */
    fun showQueueDialog(position: Int, logoUrl: String?) {
        // The dialog and its exit listener are built only on the first call, so a logoUrl passed
        // in a later call is ignored, while the position is updated on every call.
        if (gameQueueDialog == null) {
            gameQueueDialog = GameQueueDialog(activity)
                .cancelable(false)
                .setLogoUrl(logoUrl)
                .setExitListener {
                    ReportUtils.gameDetailReport(EventType.CLICK,"click_exit_queue")
                    it.dismiss()
                    callback?.endGame()
                }
        }

        gameQueueDialog?.run {
            setPosition(position)
            // The page event fires only when the dialog goes from hidden to shown, not on each
            // position update.
            if (!isShowing) {
                ReportUtils.gameDetailReport(
                    EventType.PAGE,
                    "queue_dialog_show",
                    "sceneName" to "当前排在第${position}位"
                )
                show()
            }
        }
    }

    /**
     * 隐藏排队中弹窗
     */
    fun dismissQueueDialog(){
        gameQueueDialog?.dismiss()
    }

    /**
     * 显示退出游戏弹窗
     */
    fun showExitDialog() {
        if (exitGameDialog == null) {
            // The flag is cleared before dismiss so that the dismiss listener below does not
            // reopen recharge when the player confirms the exit.
            exitGameDialog = ExitGameDialog(activity).setOnConfirmListener {
                isForceRecharge = false
                it.dismiss()
                callback?.endGame(true)
            }
            // Any other close, such as cancel, leaves the flag set and hands control back to the
            // recharge dialog.
            exitGameDialog?.setOnDismissListener {
                if (isForceRecharge) {
                    showRechargeDialog()
                }
            }
        }

        exitGameDialog?.run {
            if (!isShowing) show()
        }
    }

    /**
     * 显示支付二维码弹窗
     */
    fun showPayDialog(json: String, id: Long) {
        if (payDialog == null) {
            payDialog = GamePayDialog(activity)
        }

        payDialog?.run {
            if (!isShowing) {
                ReportUtils.report("game_mini_game", EventType.PAGE, "qr_pay_dialog")
                setData(json, id).show()
            }
            // The listener is attached on every call and drops the cached instance on dismiss, so
            // the next call builds a fresh dialog.
            setOnDismissListener { payDialog = null }
        }
    }

    /**
     * 显示充值弹窗
     */
    fun showRechargeDialog() {
        if (rechargeDialog == null) {
            rechargeDialog = RechargeDialog(activity)
            // With the flag set, closing recharge opens the exit dialog, which reopens recharge
            // unless the exit is confirmed.
            rechargeDialog?.setOnDismissListener {
                if (isForceRecharge) {
                    showExitDialog()
                }
            }
        }

        rechargeDialog?.let {
            // The business id and list are refreshed only when the dialog is about to appear, not
            // while it is already visible.
            if (!it.isShowing) {
                it.setBusinessId(gameId.toString())
                it.updateList()
                it.show()
            }
        }
    }

    /**
     * 显示沉迷游戏弹窗
     */
    fun showAddictionDialog() {
        // This dialog is not cached, so each call creates and shows a new instance even if one is
        // already visible.
        GameAddictionDialog(activity)
            .setExitListener {
                it.dismiss()
                callback?.endGame()
            }
            .show()
    }

    /**
     * 显示强制退出游戏弹窗
     */
    fun showForceExitDialog(message:String, autoClose:Boolean = false) {
        // The message is set only when the dialog is first created, so a later call with different
        // text reuses the old message. autoClose, by contrast, is applied on each show.
        if (forceExitDialog == null) {
            forceExitDialog = ExitGameDialog(activity)
                .singleBtn()
                .cancelable(false)
                .setMessage(message)
                .setConfirmText("确定")
                .setOnConfirmListener {
                    it.dismiss()
                    callback?.endGame()
                }
        }

        forceExitDialog?.run {
            if (!isShowing) setAutoClose(autoClose).show()
        }
    }

    /**
     * 显示实名认证弹窗
     */
    fun showRealNameAuthDialog() {
        if (realNameAuthDialog == null) {
            realNameAuthDialog = RealNameAuthDialog(activity)
        }

        realNameAuthDialog?.run {
            if (!isShowing) {
                ReportUtils.report("game_mini_game", EventType.PAGE, "name_auth_dialog_show")
                show()
            }
        }
    }
}

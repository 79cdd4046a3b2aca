package com.engine.game.car.game.processor

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.socket.MessageDispatcherManager
import com.engine.game.base.socket.SocketMessageListener
import com.engine.game.base.user.WebSocketService
import com.engine.game.base.user.bean.SocketBean
import com.engine.game.base.user.bean.SocketCode
import com.engine.game.base.view.GameCountDownView
import com.engine.game.car.game.dialog.GameDialogManager
import com.engine.game.car.game.presenter.StartGamePresenter

/**
 * Joins a game screen to the platform's websocket: it sends the game heartbeat (code 020001, with
 * the start_game answer as data) through WebSocketService, and routes the codes the server sends
 * during a game to GameDialogManager and the time countdown.
 */
class GameMessageProcessor(private val activity: Activity) : IGameMessageProcessor,
    SocketMessageListener {

    companion object {
        private const val TAG = "GameMessageProcessor"
    }

    interface Callback {
        /** @param isActive true when the user chose to leave, false when the server ended it */
        fun endGame(isActive: Boolean = false)
    }

    private val dialogManager = GameDialogManager(activity)
    private var countDownView: GameCountDownView? = null
    private var binder: WebSocketService.LocalBinder? = null
    private var bound = false
    private var heartbeatPending = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as? WebSocketService.LocalBinder
            // A heartbeat asked for before the service was connected is sent now.
            if (heartbeatPending) sendGameHeartbeat()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    override fun bind(): GameMessageProcessor = apply {
        if (bound) return@apply
        MessageDispatcherManager.register(this)
        bound = activity.bindService(
            Intent(activity, WebSocketService::class.java), connection, Context.BIND_AUTO_CREATE
        )
    }

    override fun unbind() {
        MessageDispatcherManager.unregister(this)
        removeGameHeartbeat()
        if (bound) {
            runCatching { activity.unbindService(connection) }
            bound = false
        }
        binder = null
        countDownView?.stop()
    }

    override fun setGameId(gameId: Long): GameMessageProcessor = apply {
        dialogManager.setGameId(gameId)
    }

    override fun bindCountDownView(countDownView: GameCountDownView?): GameMessageProcessor = apply {
        this.countDownView = countDownView
        countDownView?.setOnRechargeClickListener { isForce ->
            dialogManager.isForceRecharge = isForce
            dialogManager.showRechargeDialog()
        }
    }

    override fun setCallback(callback: Callback): GameMessageProcessor = apply {
        dialogManager.setCallback(callback)
    }

    override fun sendGameHeartbeat() {
        val localBinder = binder
        if (localBinder == null) {
            heartbeatPending = true
            return
        }
        heartbeatPending = false
        localBinder.sendGameHeartbeat(StartGamePresenter.startGameBean ?: emptyMap<String, Any>())
    }

    override fun removeGameHeartbeat() {
        heartbeatPending = false
        binder?.removeGameHeartbeat()
    }

    override fun onMessageReceived(code: String, bean: SocketBean?) {
        LogUtils.d("$TAG onMessageReceived code:$code")
        activity.runOnUiThread { handle(code, bean) }
    }

    private fun handle(code: String, bean: SocketBean?) {
        if (activity.isFinishing) return
        if (dialogManager.handleErrorCode(code)) return
        when (code) {
            // Time or membership runs short: the countdown shows what is left (seconds).
            SocketCode.GAME_TIME_SHORT ->
                countDownView?.delayStart((bean?.data?.totalDuration ?: 0L).toInt(), false)

            SocketCode.GAME_VIP_EXPIRING ->
                countDownView?.delayStart((bean?.data?.memberDuration ?: 0L).toInt(), true)

            SocketCode.WX_PAY_SUCCESS, SocketCode.ALIPAY_SUCCESS, SocketCode.RENEW_SUCCESS -> {
                countDownView?.stop()
                countDownView?.onRechargeSuccess()
            }
        }
    }

    fun showExitDialog() = dialogManager.showExitDialog()

    fun showForceExitDialog(message: String, autoClose: Boolean = false) =
        dialogManager.showForceExitDialog(message, autoClose)

    fun showQueueDialog(position: Int, logoUrl: String?) =
        dialogManager.showQueueDialog(position, logoUrl)

    fun dismissQueueDialog() = dialogManager.dismissQueueDialog()

    fun showPayDialog(json: String, id: Long) = dialogManager.showPayDialog(json, id)
}

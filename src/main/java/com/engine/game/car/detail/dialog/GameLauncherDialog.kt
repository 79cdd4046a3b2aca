/*
 * Offers single-player and online start buttons, and hands each press to a listener that the
 * caller sets through the chained setters. An online press needs a login first: when logged out,
 * it shows the starting state, calls login and waits for an NGameLoginEvent, which EventBus
 * delivers while the dialog is attached to its window. Online start goes ahead only when the game
 * id gives a non-empty zone list; otherwise a toast is shown and the button is reset. The
 * single-player label changes only when the caller calls setSingleStarting or resetSingle.
 */
package com.engine.game.car.detail.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.databinding.DialogGameLauncherBinding
import com.rennerel.base.NGameDataManager
import com.rennerel.base.NGameUserManager
import com.rennerel.base.event.NGameLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * describe：游戏启动 单机，联机
 */
class GameLauncherDialog(context: Context) : BaseDialog(context) {

    companion object {
        const val TAG = "GameLauncherDialog"
    }

    private val binding = DialogGameLauncherBinding.inflate(LayoutInflater.from(context))

    private var singleListener: ((GameLauncherDialog) -> Unit)? = null

    private var onlineListener: ((GameLauncherDialog) -> Unit)? = null

    private var gameId = ""

    /**
     * Set only by an online press, so a login event triggered elsewhere does not launch online
     * play. It is cleared after each login event or direct launch.
     */
    private var isClickOnlineStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.singleStart.setOnClickListener {
            // The label text doubles as the in-progress flag, so presses are ignored while it
            // reads the starting text.
            if (binding.singleTv.text.toString() == "单机启动中") {
                return@setOnClickListener
            }
            singleListener?.invoke(this)
        }

        binding.onlineStart.setOnClickListener {
            if (binding.onlineTv.text.toString() == "联机启动中") {
                return@setOnClickListener
            }
            isClickOnlineStart = true
            LogUtils.d("${TAG} setOnClickListener isLogin=${NGameUserManager.isLogin()}")
            if (!NGameUserManager.isLogin()) {
                // Shows the starting state before login so that repeated presses are ignored until
                // the login event resets the button or launches.
                setOnlineStarting()
                NGameUserManager.login()
            } else {
                invokeOnlineListener()
                isClickOnlineStart = false
            }
        }

    }

    private fun invokeOnlineListener() {
        LogUtils.d("${TAG} invokeOnlineListener isLogin=${NGameUserManager.isLogin()}")
        val gameZoneList = if (gameId.isNotEmpty()) {
            // toInt throws NumberFormatException for a non-numeric id. An empty id skips the
            // lookup and is treated like having no zones.
            val gid = gameId.toInt()
            NGameDataManager.getGameZoneList(gid)
        } else null

        if (gameZoneList.isNullOrEmpty()) {
            ToastUtils.showShort("该游戏暂不支持联机，敬请期待！")
            resetOnline()
        } else onlineListener?.invoke(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so login events reach the dialog only while it is on
        // screen.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onLoginEvent(event: NGameLoginEvent) {
        LogUtils.d("$TAG onLoginEvent=$event", "isClickOnlineStart=${isClickOnlineStart}")
        if (event.isSuccess) {
            if (isClickOnlineStart) invokeOnlineListener()
        } else {
            // A failed login restores the online button no matter what started the login, then
            // shows the event's message.
            resetOnline()
            ToastUtils.showShort(event.msg)
        }
        isClickOnlineStart = false
    }

    fun setGameId(gameId: String): GameLauncherDialog {
        this.gameId = gameId
        return this
    }

    fun setOnSingleListener(listener: (GameLauncherDialog) -> Unit): GameLauncherDialog {
        this.singleListener = listener
        return this
    }

    fun setOnOnlineListener(listener: (GameLauncherDialog) -> Unit): GameLauncherDialog {
        this.onlineListener = listener
        return this
    }

    fun setSingleStarting() {
        binding.singleTv.text = "单机启动中"
        binding.singleProgress.visibility = View.VISIBLE
    }

    fun resetSingle() {
        binding.singleTv.text = "单机启动"
        binding.singleProgress.visibility = View.GONE
    }

    fun setOnlineStarting() {
        binding.onlineTv.text = "联机启动中"
        binding.onlineProgress.visibility = View.VISIBLE
    }

    fun resetOnline() {
        binding.onlineTv.text = "联机启动"
        binding.onlineProgress.visibility = View.GONE
    }

}

package com.engine.game.car.retro.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.engine.game.car.retro.YouJuGameOnlinePlayActivity
import com.rennerel.mobileplatform.message.MessageDefine
import com.rennerel.mobileplatform.message.MessageDispatcher
import com.rennerel.mobileplatform.message.MessageHandler

/**
 * Listens to the arcade module's messages for the app: when a room's game has loaded
 * (ui_enter_game_play, sent by the module's LoadingActivity with the room's bundle), it opens the
 * app's own online play screen, YouJuGameOnlinePlayActivity.
 */
class OnlineGameMessageHandler private constructor() : MessageHandler {

    companion object {
        private const val TAG = "OnlineGameMessageHandler"
        private val instance = OnlineGameMessageHandler()

        @JvmStatic
        fun Instance(): OnlineGameMessageHandler = instance
    }

    fun init() {
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_enter_game_play)
    }

    fun destroy() {
        MessageDispatcher.Instance().UnRegisterHandler(this)
    }

    override fun HandleMessage(msg: String?, sender: Any?, data: Any?): Boolean {
        if (msg == MessageDefine.ui_enter_game_play) {
            val activity = sender as? Activity
            val bundle = data as? Bundle
            LogUtils.d("$TAG enter online play, bundle:$bundle")
            if (activity != null && bundle != null) {
                activity.startActivity(Intent(activity, YouJuGameOnlinePlayActivity::class.java).putExtras(bundle))
                return false
            }
        }
        return true
    }
}

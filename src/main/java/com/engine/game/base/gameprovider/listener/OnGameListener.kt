package com.engine.game.base.gameprovider.listener

import android.view.KeyEvent
import com.cynorel.fusionsdk.entity.CloudRtcStateBean

/**
 * What a game provider reports to the game screen.
 */
interface OnGameListener {
    fun onStartSuccess()

    fun onFirstFrame(sessionId: String? = null)

    fun onQueue(num: Int)

    fun onGameOver()

    fun onRtcData(data: CloudRtcStateBean)

    fun onSettingData(rtt: Int, packetloss: String?, setting: String?)

    fun onError(errorCode: String, errorMsg: String?)

    fun onHandleMessage(type: String, data: Any?)

    fun onAudioFocusChange(hasFocus: Boolean)

    fun onMiguGameKeyEvent(event: KeyEvent) {}
}

package com.cynorel.migugamesdk.paas.listener

import android.view.KeyEvent
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUError
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUMessage

/**
 * What the MIGU back end tells its user (MovingMIGUSDK, EpicToMovingSDKImpl).
 */
interface MovingMIGUSDKListener {
    fun onMovingError(code: MovingSDKMIGUError, message: String)
    fun onHandleMovingMessage(code: MovingSDKMIGUMessage, data: Any?)
    fun onHandlerGameKeyEvent(keyEvent: KeyEvent)
}

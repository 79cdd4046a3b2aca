package com.cynorel.migugamesdk.paas.interfaces.epic

import android.view.KeyEvent

/**
 * Epic's events: codes are MovingSDKMIGUMessage (success) or MovingSDKMIGUError (error).
 */
interface ObservableEpicToMovingSDKListener<T> {
    fun onEpicSuccess(code: T?, data: Any?)
    fun onEpicError(code: T?, data: Any?)
    fun handlerGameKeyEvent(keyEvent: KeyEvent)
}

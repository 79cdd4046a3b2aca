/*
 * On the main thread, marks the owner connected and notifies it. After a 500 ms delay it grabs
 * input, keeps the screen on, announces the connection and hides the system UI.
 */
package com.cysario.nxsdk

import android.view.WindowManager
import com.btstream.utils.UiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class StreamConnectedLauncher(private val owner: NxCysario) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        // These flags are set before the delay, so the owner is connected while input is not yet
        // grabbed.
        owner.connected = true
        owner.connecting = false
        owner.onConnectionEstablished()

        // Grab input once the delay has passed
        delay(500)
        owner.setInputGrabState(true)
        owner.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        UiHelper.notifyStreamConnected(owner.activity)

        owner.hideSystemUi(1000)
    }
}

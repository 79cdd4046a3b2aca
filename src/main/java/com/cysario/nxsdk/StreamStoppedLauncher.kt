/*
 * On the main thread, clears keep-screen-on, stops any controller handler and releases the input
 * grab, then tells the owner that the stream stopped.
 */
package com.cysario.nxsdk

import android.view.WindowManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamStoppedLauncher(private val owner: NxCysario) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        owner.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        owner.controllerHandler?.stop()

        owner.setInputGrabState(false)

        owner.onStreamStopped()
    }
}

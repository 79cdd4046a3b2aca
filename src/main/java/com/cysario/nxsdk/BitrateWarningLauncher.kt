/*
 * On the main thread, maps a connection status to the warning overlay: 1 sets warning text and
 * makes warningVisibility VISIBLE, 0 makes it GONE, and any other code changes nothing. Nothing
 * runs when warnings are disabled.
 */
package com.cysario.nxsdk

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitrateWarningLauncher(
    private val owner: NxCysario,
    private val connectionStatus: Int
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        if (!owner.config.disableWarnings) {
            // 1: poor connection, 0: connection okay
            if (connectionStatus == 1) {
                // Bitrates above 5000 get text that also asks to lower the bitrate.
                if (owner.config.bitrate > 5000) {
                    owner.connectionWarningView?.text = "与电脑连接过慢 \n 请降低码率"
                }
                else {
                    owner.connectionWarningView?.text = "与电脑连接不良"
                }
                owner.warningVisibility = View.VISIBLE
            }
            else if (connectionStatus == 0) {
                owner.warningVisibility = View.GONE
            }

            // warningVisibility is always stored, but the view only receives it while overlays are
            // shown.
            if (!owner.overlaysHidden) {
                owner.connectionWarningView?.visibility = owner.warningVisibility
            }
        }
    }
}

/*
 * Sends a new frame rate and bitrate to the active stream connection and reports the outcome to
 * the NxCysario listener through postCallback. If the connection was made less than 3000 ms ago,
 * it first waits and then calls updateVideoStreamParams. Success posts PARA_UPDATE_SUCCESS and an
 * exception posts PARA_UPDATE_FAIL.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.data.CysarioMessage
import com.btstream.utils.BtStreamLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class ParamUpdateAction(
    private val cysario: NxCysario,
    private val fps: Int,
    private val bitrate: Int
) {
    suspend operator fun invoke() {
        try {
            val connectionAge = System.currentTimeMillis() - cysario.connectionTime
            if (connectionAge < 3000) {
                // Waits until about 1200 ms after connecting, with a 100 ms floor: an age of 500
                // gives 700 ms, and an age of 2000 gives 100 ms.
                val delayTime = (1200 - connectionAge.toInt()).takeIf { it > 0 } ?: 100
                BtStreamLog.info("NxCysario: Connection is recent, delaying $delayTime ms before updating parameters")
                delay(delayTime.toLong())
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not reported as a parameter
            // failure.
            throw e
        } catch (e: Exception) {
            BtStreamLog.warning("NxCysario: Failed to update stream parameters: ${e.message}")
            e.printStackTrace()
            cysario.postCallback { notifyParamsFailed(cysario, e) }
            return
        }
        try {
            val result = cysario.connection?.updateVideoStreamParams(fps, bitrate) ?: false
            BtStreamLog.info("NxCysario: Stream parameter update result: $result")
            // A missing connection counts as false, and a false result returns without posting
            // either the success or the failure callback.
            if (!result) return
            cysario.postCallback { notifyParamsUpdated(cysario, fps, bitrate) }
        } catch (e: Exception) {
            BtStreamLog.warning("NxCysario: Failed to update stream parameters: ${e.message}")
            e.printStackTrace()
            cysario.postCallback { notifyParamsFailed(cysario, e) }
        }
    }

    companion object {
        private fun notifyParamsUpdated(cysario: NxCysario, fps: Int, bitrate: Int) {
            cysario.listener?.onHandleCysarioMessage(
                msg = CysarioMessage.PARA_UPDATE_SUCCESS,
                data = "Stream parameters updated: FPS=$fps, Bitrate=$bitrate kbps"
            )
        }

        private fun notifyParamsFailed(cysario: NxCysario, e: Exception) {
            cysario.listener?.onHandleCysarioMessage(
                msg = CysarioMessage.PARA_UPDATE_FAIL,
                data = "Failed to update stream parameters: ${e.message}"
            )
        }
    }
}

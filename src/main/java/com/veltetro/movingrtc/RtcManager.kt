/*
 * Keeps a single RtcManager per process and builds EpicPaaS instances with a scope the caller
 * supplies. getInstance(application) must run first, and the no-argument getInstance throws until
 * it has. setCoroutineScope must come before newEpicPaaS, which throws otherwise. The newest
 * EpicPaaS is stored until closePaaS clears it.
 */
package com.veltetro.movingrtc

import android.app.Application
import com.veltetro.movingrtc.epic.EpicPaaS
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class RtcManager private constructor(private val application: Application) {
    companion object {
        val TAG = "RtcManager"

        @Volatile
        private var instance: RtcManager? = null

        fun getInstance(): RtcManager {
            return this.instance
                ?: throw NullPointerException("rtc manager instance not found, create one under application context before use")
        }

        /**
         * Double-checked locking on the volatile field. Once an instance exists, later calls
         * return it and ignore their argument.
         */
        fun getInstance(application: Application): RtcManager {
            return this.instance ?: synchronized(this) {
                this.instance ?: RtcManager(application).also { this.instance = it }
            }
        }
    }

    var epicPaaS: EpicPaaS? = null

    @Volatile
    var scope: CoroutineScope? = null

    @Volatile
    var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * A null dispatcher keeps the current one, which starts as Dispatchers.IO.
     */
    fun setCoroutineScope(scope: CoroutineScope, ioDispatcher: CoroutineDispatcher? = null) {
        this.scope = scope
        if (ioDispatcher != null) {
            this.ioDispatcher = ioDispatcher
        }
    }

    fun newEpicPaaS(): EpicPaaS {
        if (this.scope == null) {
            throw NullPointerException("please call setCoroutineScope before setup")
        }
        return EpicPaaS(scope!!,ioDispatcher).also {
            this.epicPaaS = it
        }
    }

    fun closePaaS(){
        // This only drops the reference and calls nothing on the EpicPaaS.
        epicPaaS=null
    }
}

/*
 * A process-wide registry for connectivity-change listeners, with helpers that read the active
 * network from the system ConnectivityManager. onNetworkChanged passes each change on to every
 * listener added through addListener. It holds the set's lock during both registration and
 * dispatch, so the two never interleave.
 */
package com.quavino.gaming.hex

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkHelper : NetworkListener {

    private const val TAG = "NetworkHelper"

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and that listener is notified
     * once per change.
     */
    private val listeners = HashSet<NetworkListener>()

    init {
        NetworkWatcher()
    }

    override fun onNetworkChanged() {
        Logger.infoTagged(TAG, "onNetworkChanged")
        synchronized(listeners) {
            for (networkListener in listeners) {
                networkListener.onNetworkChanged()
            }
        }
    }

    fun addListener(listener: NetworkListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    fun getNetworkInfo(): NetworkInfo? {
        val systemService =
            AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return systemService.activeNetworkInfo
    }

    fun isWifiConnected(): Boolean {
        val networkInfo = getNetworkInfo()
        return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }
}

/*
 * Broadcast receiver that classifies the active network into a NetState and pushes it to each
 * registered NetEventHandle. Both onReceive and setCallback loop over ehList and call isConnected
 * once per handler, so every handler gets a freshly computed state. setCallback pushes the current
 * state without waiting for a broadcast. ehList is a plain ArrayList: registering a handler twice
 * notifies it twice, and removeListener drops only the first occurrence.
 */
package com.veltetro.movingrtc.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.veltetro.movingrtc.utils.LogUtil

class NetworkChangedReceiver : BroadcastReceiver() {
    private val TAG = NetworkChangedReceiver::class.java.name
    var ehList: MutableList<NetEventHandle> = ArrayList()
    fun registerListener(netEventHandle: NetEventHandle) {
        ehList.add(netEventHandle)
    }

    fun removeListener(netEventHandle: NetEventHandle) {
        ehList.remove(netEventHandle)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        LogUtil.e(
            TAG,
            " 网络监听来数据了 自己本地查询一下 ${isConnected(context)}  ehList:${ehList.size}"
        )
        // Handlers must not register or remove listeners from inside netState while this loop
        // runs, because changing the ArrayList during iteration throws
        // ConcurrentModificationException.
        for (netEventHandle in ehList) {
            netEventHandle.netState(isConnected(context))
        }
    }

    /**
     * 返回当前的网络状态
     */
    fun isConnected(context: Context): NetState? {
        // NET_NO is what is returned when there is no active network, when it is neither connected
        // nor connecting, or when any exception is thrown below. So despite the nullable return
        // type, the result is never null.
        var netstate: NetState = NetState.NET_NO
        try {
            val connectivity = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni: NetworkInfo? = connectivity.activeNetworkInfo
            if (ni != null && ni.isConnectedOrConnecting) {
                LogUtil.e(TAG, "ni.type ${ni.type}")
                
                // For example, a mobile network with subtype LTE maps to NET_4G. An unlisted
                // mobile subtype gives NET_UNKNOWN, as does any transport other than Wi-Fi, mobile
                // or Ethernet.
                when (ni.type) {
                    ConnectivityManager.TYPE_WIFI -> netstate = NetState.NET_WIFI
                    ConnectivityManager.TYPE_MOBILE -> {
                        netstate = when (ni.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_IDEN -> NetState.NET_2G
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_UMTS -> NetState.NET_3G
                            TelephonyManager.NETWORK_TYPE_LTE -> NetState.NET_4G
                            TelephonyManager.NETWORK_TYPE_NR -> NetState.NET_5G
                            else -> NetState.NET_UNKNOWN
                        }
                    }
                    ConnectivityManager.TYPE_ETHERNET -> netstate = NetState.NET_ETHERNET
                    else -> netstate = NetState.NET_UNKNOWN
                }
            }
        } catch (e: Exception) {

        }
        return netstate
    }

    fun setCallback(context: Context) {

        // Same per-handler evaluation as onReceive, usable right after registering to deliver an
        // initial state.
        for (netEventHandle in ehList) {
            netEventHandle.netState(isConnected(context))
        }
    }

    interface NetEventHandle {
        fun netState(state: NetState?)
    }

    enum class NetState {
        NET_NO, NET_2G, NET_3G, NET_4G, NET_5G, NET_WIFI, NET_ETHERNET, NET_UNKNOWN
    }
}

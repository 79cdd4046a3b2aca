/*
 * Broadcast receiver that sorts the device's active network into a NetState and pushes it to every
 * registered NetEventHandle. onReceive and setCallback both walk the listener list and call
 * isConnected once per listener, so each listener gets its own fresh query of ConnectivityManager.
 * setCallback lets a caller push the current state without waiting for a broadcast. The listener
 * list belongs to the receiver instance, so listeners only hear broadcasts delivered to the same
 * instance they were registered on.
 */
package com.cynorel.movingblendcommon.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS

import com.cynorel.movingblendcommon.utils.LogUtil

class NetworkChangedReceiver : BroadcastReceiver() {
    private val TAG = NetworkChangedReceiver::class.java.name

    public enum class NetState {
        NET_NO, NET_2G, NET_3G, NET_4G, NET_5G, NET_WIFI, NET_ETHERNET, NET_UNKNOWN
    }

    interface NetEventHandle {
        fun netState(netState: NetState?)
    }

    /**
     * Listeners are notified in insertion order. Duplicates are allowed, so registering one
     * handler twice delivers each state twice, and removeListener drops only the first occurrence.
     */
    var ehList: MutableList<NetEventHandle> = ArrayList()

    fun registerListener(eventHandle: NetEventHandle) {
        ehList.add(eventHandle)
    }

    fun removeListener(eventHandle: NetEventHandle) {
        ehList.remove(eventHandle)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // isConnected is evaluated once here for the log and then again for each listener below.
        LogUtil.e(TAG, " 网络监听来数据了 自己本地查询一下 ${isConnected(context)}  ehList:${ehList.size}")
        for (eventHandle in ehList) {
            eventHandle.netState(isConnected(context))
        }
    }

    /**
     * Returns NET_NO when there is no active network, or when it is neither connected nor
     * connecting. The local is non-null, so the result is never actually null despite the nullable
     * return type.
     */
    fun isConnected(context: Context): NetState? {
        var netState: NetState = NetState.NET_NO
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo

        if (ni != null && ni.isConnectedOrConnecting) {
            LogUtil.e(TAG, "ni.type ${ni.type}")
            // Mobile networks are graded by radio subtype. For example, LTE maps to NET_4G, HSPA
            // to NET_3G and EDGE to NET_2G.
            when(ni.type) {
                ConnectivityManager.TYPE_MOBILE -> {
                    when (ni.subtype) {
                        NETWORK_TYPE_IDEN, NETWORK_TYPE_CDMA, NETWORK_TYPE_EDGE, NETWORK_TYPE_1xRTT, NETWORK_TYPE_GPRS -> {
                            netState = NetState.NET_2G
                        }

                        NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> {
                            netState = NetState.NET_3G
                        }
                        TelephonyManager.NETWORK_TYPE_LTE -> {
                            netState = NetState.NET_4G
                        }

                        NETWORK_TYPE_NR -> {
                            netState = NetState.NET_5G
                        }
                        else -> {
                            // Mobile subtypes not listed above fall back to NET_UNKNOWN.
                            netState = NetState.NET_UNKNOWN
                        }
                    }
                }
                ConnectivityManager.TYPE_WIFI -> {
                    netState = NetState.NET_WIFI
                }
                ConnectivityManager.TYPE_ETHERNET -> {
                    netState = NetState.NET_ETHERNET
                }
                else -> {
                    // Connection types other than mobile, Wi-Fi and Ethernet report NET_UNKNOWN
                    // rather than NET_NO.
                    netState = NetState.NET_UNKNOWN
                }
            }
        }
        return netState
    }
    /**
     * Pushes the current state to all listeners on demand, the same way a broadcast would.
     */
    public fun setCallback(context: Context) {
        for (eventHandle in ehList) {
            eventHandle.netState(isConnected(context))
        }
    }
}

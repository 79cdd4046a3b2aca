/*
 * Resolves hostnames for OkHttp through the system resolver first. It falls back to a DnsManager
 * only when the system resolver throws UnknownHostException; that manager queries three fixed DNS
 * servers. The constructor builds the manager, and if building a resolver address throws, the
 * manager stays null and each lookup goes straight to the system resolver. A lazily created
 * INSTANCE exists next to the public constructor; NetworkManager.init builds its own new instance.
 */
package com.veltetro.movingrtc.okt

import com.veltetro.movingrtc.utils.LogUtil
import com.qiniu.android.dns.DnsManager
import com.qiniu.android.dns.IResolver
import com.qiniu.android.dns.NetworkInfo
import com.qiniu.android.dns.local.Resolver
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.LazyThreadSafetyMode
import okhttp3.Dns

class OkHttpDns : Dns {

    companion object {

        private const val SERVER_IP = "114.114.114.114"
        private const val ALI_CLOUD_IP = "223.5.5.5"
        private const val ALI_CLOUD_IP_ALTERNATIVE = "223.6.6.6"

        /**
         * 双重校验锁式单例
         */
        val INSTANCE: OkHttpDns by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { OkHttpDns() }
    }

    /**
     * Null only when the constructor failed, which lookup treats as "system resolver only".
     */
    private var dnsManager: DnsManager? = null
    private val TAG = OkHttpDns::class.java.name
    constructor() {
        // All three slots are filled before DnsManager is built, so a failure on any address
        // leaves the manager unset.
        val resolvers = arrayOfNulls<IResolver>(3)
        try {
            resolvers[0] = Resolver(InetAddress.getByName(SERVER_IP))
            resolvers[1] = Resolver(InetAddress.getByName(ALI_CLOUD_IP))
            resolvers[2] = Resolver(InetAddress.getByName(ALI_CLOUD_IP_ALTERNATIVE))
            dnsManager = DnsManager(NetworkInfo.normal, resolvers)
        } catch (e: UnknownHostException) {
            LogUtil.e(TAG, "init e $e")
            e.printStackTrace()
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        if (dnsManager == null) {
            LogUtil.e(TAG, "dnsManager == null ")
            return Dns.SYSTEM.lookup(hostname)
        }
        try {
            return Dns.SYSTEM.lookup(hostname)
        } catch (e: UnknownHostException) {
            try {
                LogUtil.e(TAG, "dnsManager == null ")
                // The !! holds because the null-manager case already returned above.
                val ips = dnsManager!!.query(hostname)
                if (ips != null && ips.size != 0) {
                    val inetAddresses = mutableListOf<InetAddress>()
                    // Each string from query is passed to getAllByName, and all resulting
                    // addresses are appended in query order.
                    for (ip in ips) {
                        val address = InetAddress.getAllByName(ip)
                        inetAddresses.addAll(listOf(*address))
                    }
                    return inetAddresses
                }
                // A null or empty query result falls back to the system resolver once more.
                return Dns.SYSTEM.lookup(hostname)
            } catch (queryException: IOException) {
                queryException.printStackTrace()
                // Rethrows the original system-resolver exception, not the query failure. Because
                // UnknownHostException from getAllByName is an IOException, it also lands here.
                throw e
            }
        }
    }
}

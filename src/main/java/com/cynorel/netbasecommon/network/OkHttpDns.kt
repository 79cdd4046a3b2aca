/*
 * Resolves hostnames for OkHttp by asking the system resolver first. Only when that throws
 * UnknownHostException does it query a DnsManager built over three fixed resolver addresses, then
 * expands each returned IP string with InetAddress.getAllByName. If the DnsManager could not be
 * built in init, if the fallback returns nothing, or if it throws IOException, lookup asks
 * Dns.SYSTEM again. The exception from that second system lookup then reaches OkHttp. INSTANCE is
 * one lazily created shared resolver; other constructions are independent.
 */
package com.cynorel.netbasecommon.network

import android.util.Log
import com.qiniu.android.dns.DnsManager
import com.qiniu.android.dns.IResolver
import com.qiniu.android.dns.NetworkInfo
import com.qiniu.android.dns.local.Resolver
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.LazyThreadSafetyMode
import okhttp3.Dns

/**
 * 接管 OkHttp 的 DNS 解析，先使用系统解析，失败时使用七牛云 DnsManager 通过 114 与阿里云的DNS服务解析
 */
class OkHttpDns : Dns {
    private var TAG = OkHttpDns::class.java.name
    private var dnsManager : DnsManager? = null

    companion object {
        private const val SERVER_IP = "114.114.114.114"
        private const  val ALI_CLOUD_IP = "223.5.5.5"
        private const  val ALI_CLOUD_IP_ALTERNATIVE = "223.6.6.6"

        // by lazy{}是⼀个代理类，仅仅是⼀个惰性求值器，每⼀个by lazy{}背后都会对应唯⼀⼀个Lazy类对象的
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OkHttpDns()
        }
    }

    init {
        // getByName on an IP literal only parses it, so UnknownHostException here means a
        // malformed address; in that case dnsManager stays null.
        val resolvers = arrayOfNulls<IResolver>(3).apply {
            try {
                set(0,Resolver(InetAddress.getByName(SERVER_IP)))
                set(1,Resolver(InetAddress.getByName(ALI_CLOUD_IP)))
                set(2,Resolver(InetAddress.getByName(ALI_CLOUD_IP_ALTERNATIVE)))
                // Inside apply, this is the resolver array, not the OkHttpDns instance.
                dnsManager = DnsManager(NetworkInfo.normal, this)
            } catch (e: UnknownHostException) {
                Log.e(TAG, "init e $e")
                e.printStackTrace()
            }
        }
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        // todo 添加DNS 解析的缓存 防止重复解析
        if(dnsManager==null){
            Log.e(TAG, "dnsManager == null ")
            return Dns.SYSTEM.lookup(hostname)
        }

        // Only UnknownHostException triggers the fallback; any other exception from the system
        // lookup propagates unchanged.
        try {
            return Dns.SYSTEM.lookup(hostname)
        }catch (e: UnknownHostException){
            Log.e(TAG, "dnsManager == null ")
            try {
                val ips = dnsManager!!.query(hostname)
                if (ips == null || ips.isEmpty()){
                    return Dns.SYSTEM.lookup(hostname)
                }
                val list: MutableList<InetAddress> = ArrayList()
                for (ip in ips) {
                    // Each entry is passed back through InetAddress.getAllByName, and all results
                    // are merged in query order.
                    val ipArr = InetAddress.getAllByName(ip)
                    list.addAll(listOf(*ipArr))
                }
                return list
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached after the fallback failed with IOException; if the system lookup throws again,
        // OkHttp receives that UnknownHostException.
        return Dns.SYSTEM.lookup(hostname)
    }
}

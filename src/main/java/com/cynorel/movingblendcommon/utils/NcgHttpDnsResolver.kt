package com.cynorel.movingblendcommon.utils

import com.cynorel.netbasecommon.network.OkHttpDns
import com.quavino.gaming.api.IDnsResolver
import java.net.UnknownHostException

/**
 * Adapts OkHttpDns to the NCG IDnsResolver by turning the looked-up addresses into IP strings.
 */
class NcgHttpDnsResolver : com.quavino.gaming.api.IDnsResolver {

    private val okHttpDns = OkHttpDns.INSTANCE

    @Throws(UnknownHostException::class)
    override fun resolve(host: String): Array<String> {
        // An UnknownHostException from the lookup passes straight to the caller. Each address
        // becomes its IP string.
        return okHttpDns.lookup(host).map { it.hostAddress }.toTypedArray()
    }
}

package com.cysario.nxsdk.utils

import com.cysario.nxsdk.data.LatencyServer
import com.cysario.nxsdk.data.model.Idc
import java.net.InetAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Measures the latency to each IDC address (one reachability probe each, in parallel), fastest first.
 */
object NativeLatencyTester {
    private const val TIMEOUT_MS = 1000
    private var executor: ExecutorService? = null

    /** One entry per (IDC, ISP) address of idc.steamips, keyed "idcId/isp". */
    fun idcListToLatencyServerMap(idcList: List<Idc>): Map<String, LatencyServer> =
        idcList.flatMap { idc ->
            idc.steamips.entrySet().map { (isp, ip) -> LatencyServer(idc.id, ip.asString, isp) }
        }.associateBy { "${it.idcId}/${it.isp}" }

    /** The reachable servers, lowest latency first; unreachable ones are left out. */
    fun testServersLatency(servers: Map<String, LatencyServer>): Array<LatencyServer> {
        val pool = synchronized(this) {
            executor ?: Executors.newCachedThreadPool().also { executor = it }
        }
        val probes: List<Pair<LatencyServer, Future<Int>>> = servers.values.map { it to pool.submit<Int> { probe(it.ip) } }
        probes.forEach { (server, f) ->
            server.latency = try { f.get(TIMEOUT_MS + 500L, TimeUnit.MILLISECONDS) } catch (e: Exception) { -1 }
        }
        return probes.map { it.first }.filter { it.latency >= 0 }.sortedBy { it.latency }.toTypedArray()
    }

    private fun probe(ip: String): Int {
        val start = System.nanoTime()
        val reachable = InetAddress.getByName(ip).isReachable(TIMEOUT_MS)
        return if (reachable) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start).toInt() else -1
    }

    /** Stops running probes; the next test starts a new pool. */
    fun stopAndRelease() {
        synchronized(this) {
            executor?.shutdownNow()
            executor = null
        }
    }
}

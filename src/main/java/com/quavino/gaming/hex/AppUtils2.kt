/*
 * Holds process-wide helpers: a main-looper Handler, a ServiceProvider and a TimeoutConfig, plus
 * static entry points that start network tests and route logs and background work. Each request
 * method builds its tester, starts it and returns it so the caller keeps a handle. Null or empty
 * host sets are answered at once through the callback with an empty map, and no tester is created.
 * Logging and task posting go through whatever log listener and task scheduler the ServiceProvider
 * returns at call time.
 */
package com.quavino.gaming.hex

import android.os.Handler
import android.os.Looper

object AppUtils2 {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val services: ServiceProvider = ServiceProvider()
    val storage: TimeoutConfig = TimeoutConfig()

    @JvmStatic
    fun requestSet(set: Set<String>?, listener: PingCallback): UdpSpeedTester? {
        if (set == null || set.isEmpty()) {
            // The listener is still called exactly once, here with an IllegalArgumentException,
            // before null is returned.
            listener.onResult(LinkedHashMap(), IllegalArgumentException("empty request"))
            return null
        }
        val tester = UdpSpeedTester()
        tester.start(set, listener)
        return tester
    }

    @JvmStatic
    fun requestUrl(url: String, callback: ResultCallback3): BandwidthTester {
        val bandwidthTester = BandwidthTester()
        bandwidthTester.start(url, callback)
        return bandwidthTester
    }

    @JvmStatic
    fun pingHosts(set: Set<String>?, listener: LongMapCallback): PingTask? {
        if (set == null || set.isEmpty()) {
            listener.onValuesReady(LinkedHashMap())
            return null
        }
        val pingTask = PingTask()
        // Each host's TestResult is reduced to its ping in a new HashMap, and a host whose result
        // is null falls back to 3000.
        pingTask.ping(NetworkType.HTTPS, set, object : PingCallback {
            override fun onResult(results: Map<String, TestResult>, e: Throwable?) {
                val map = HashMap<String, Long>()
                for (s in results.keys) {
                    val result = results[s]
                    map[s] = result?.ping ?: 3000L
                }
                listener.onValuesReady(map)
            }
        })
        return pingTask
    }

    @JvmStatic
    fun log(level: Int, vararg objects: Any?) {
        val logListener = services.getLogListener()
        // Nothing is logged when no log listener is registered.
        logListener?.log(level, *objects)
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun runTask(runnable: Runnable, taskName: String) {
        val scheduler = services.getTaskScheduler()
        if (scheduler != null) {
            log(3, "sync: in " + scheduler)
            val taskScheduler = services.getTaskScheduler()
            if (taskScheduler != null) {
                taskScheduler.postTask(runnable, taskName)
            }
        } else {
            log(3, "sync: new Thread")
            // Without a scheduler, every call starts its own new thread named after taskName.
            Thread(runnable, taskName).start()
        }
    }
}

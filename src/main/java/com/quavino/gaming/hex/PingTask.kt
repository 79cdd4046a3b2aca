/*
 * Runs one DetectTask per URL and gathers each URL's time into a map guarded by the PingTask lock.
 * A copy of the map goes to the callback on the main handler once every URL has reported, or after
 * 3 seconds, whichever comes first. The running flag lets the delivery run only once per ping, and
 * it makes a second ping during a run fail at once.
 */
package com.quavino.gaming.hex

import android.os.SystemClock
import android.util.Log
import androidx.annotation.WorkerThread

class PingTask {
    /**
     * Volatile because it is written by ping and read and cleared by timeoutTask on the main
     * handler.
     */
    @Volatile
    private var running = false

    private var callback : PingCallback? = null
    private var progressListener: ProgressListener? = null
    private val tag = "ping"
    private val results = mutableMapOf<String, TestResult>()
    private val pings = mutableListOf<DetectTask>()
    /**
     * Set once at construction, so the logged use time spans from creation, not from the latest
     * ping.
     */
    private val startTime = SystemClock.elapsedRealtime()
    private val timeoutTask: Runnable = object : Runnable {
        override fun run() {
            if (!running) {
                return
            }
            // Cleared first, so a second run of this runnable (completion plus timeout) returns
            // early.
            running = false
            pings.forEach(DetectTask::cancel)
            // Copied under the lock, so late worker results cannot change what the callback
            // receives.
            val result = mutableMapOf<String, TestResult>()
            synchronized(this@PingTask) {
                result.putAll(results)
            }
            callback?.onResult(result, null)
            AppUtils2.log(Log.INFO,tag, "use time:${SystemClock.elapsedRealtime() - startTime}")
        }
    }

    fun ping(type: NetworkType?, urls: Set<String>, callback: PingCallback) {
        if (running) {
            AppUtils2.log(
                Log.ERROR,tag, "is running, skipping ping"
            )
            // Reports an empty map with an error instead of starting an overlapping run.
            callback.onResult(LinkedHashMap(), IllegalArgumentException("is running"))
            return
        }
        this.callback = callback
        running = true
        synchronized(this) {
            results.clear()
        }
        pings.clear()

        // With an empty set nothing reports, so the timeout delivers an empty map after 3 seconds.
        val total = urls.size
        urls.forEach { url ->
            val ping = DetectTask.create(type, url, object : DetectTask.Listener {
                @WorkerThread
                override fun onResult(host: String?, time: Long, loss: Int) {
                    AppUtils2.log(Log.DEBUG, tag, host, time, loss)
                }

                @WorkerThread
                override  fun onError(url: String, time: Long, e: Exception?) {
                    AppUtils2.log(Log.DEBUG, tag, url, time, e)
                    synchronized(this@PingTask) {
                        // Results are keyed by URL, so a repeated report for the same URL does not
                        // raise the count toward total.
                        results[url] = TestResult(url, time)
                        if (results.size < total) {
                            // With 1 of 4 URLs done this gives 25; integer division rounds down.
                            val percent = results.size * 100 / total
                            progressListener?.let { listener ->
                                AppUtils2.mainHandler.post(object : Runnable {
                                    override fun run() {
                                        listener.onProgress(percent)
                                    }
                                })
                            }
                        } else {
                            // Removing the pending timeout before posting makes the final delivery
                            // run once, right away.
                            AppUtils2.mainHandler.removeCallbacks(timeoutTask)
                            AppUtils2.mainHandler.post(timeoutTask)
                        }
                    }
                }
            })
            pings.add(ping)
        }
        pings.forEach { ping : DetectTask ->
            AppUtils2.runTask(runnable = ping, taskName = "Ping:${ping.host}")
        }
        // Posted after all tasks start; when it fires it reports whatever results exist.
        AppUtils2.mainHandler.postDelayed(timeoutTask, 3000.toLong())
    }
}

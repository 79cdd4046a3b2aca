/*
 * Measures UDP round-trip latency and packet loss to a set of host:port endpoints. start parses
 * the endpoints, resets the per-endpoint reply lists, sets running and launches a writer task. The
 * writer opens the socket, sends id-stamped 4-byte packets to every endpoint in rounds, and starts
 * the reader task with its first packet. The reader matches each reply's id to its send time and
 * records the elapsed time under the sender's endpoint. Whichever task ends first calls
 * dispatchResult, which clears running so later calls return early, then posts per-endpoint
 * averages to the main thread.
 */
package com.quavino.gaming.hex

import android.net.Network
import android.os.SystemClock
import android.util.Log
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet6Address
import java.net.InetAddress

class UdpSpeedTester {
    /**
     * Receives the final result map on the main thread; set by start before running becomes true.
     */
    private var speedListener: PingCallback? = null
    private var progressListener: ProgressListener? = null
    /**
     * 超时时间 ms
     */
    private val timeoutMillis = 1000
    /**
     * 发包最大次数
     */
    private val rounds = 10
    /**
     * 发包轮询间隔 ms
     */
    private val gapMillis = 50
    /**
     * 局部每轮发包次数 超过该值 暂停轮询
     */
    private val burstSize = 35

    /**
     * Stays false, so the writer always pauses gapMillis after each burstSize sends.
     */
    private val gapSkipped=false
    /**
     * Volatile because the writer, the reader and the caller all read it; stop clears it and both
     * loops check it to end early.
     */
    @Volatile
    private var running = false

    /**
     * Lets the writer launch the reader only once per test; start resets it.
     */
    @Volatile
    private var reading = false

    /**
     * Created by the writer and used by the reader; closing it in stop makes a blocked receive
     * throw, which ends the reader.
     */
    private var socket: DatagramSocket? = null

    /**
     * Only when this holds an android Network is the socket bound to it; otherwise default routing
     * is used.
     */
    private var network: Any? = null
    private var startTime = 0L

    /**
     * Maps packet id to send time in ms; ids equal insertion order, so they run 0,1,2,... Both
     * threads lock on it.
     */
    private val sendTimes = LinkedHashMap<Int, Long>()
    /**
     * Endpoints parsed from the input; duplicate host:port entries collapse to one.
     */
    private val targets = LinkedHashSet<InetEndpoint>()
    /**
     * Per-endpoint list of round-trip times; its keys are also the set the writer sends to, and
     * replies from other sources are dropped.
     */
    private val receivedTimes = LinkedHashMap<InetEndpoint, ArrayList<Long>>()

    private fun clearSendTimes() {
        sendTimes.clear()
    }

    /**
     * Drops updates when there is no listener or the test has stopped.
     */
    private fun notifyProgress(progress: Int) {
        if (progressListener == null) return
        if (!running) return
        AppUtils2.runOnMainThread(object : Runnable {
            override fun run() {
                if (progressListener != null) {
                    progressListener!!.onProgress(progress)
                }
            }
        })
    }

    /**
     * 返回结果
     */
    private fun dispatchResult(throwable: Throwable?) {
        AppUtils2.log(Log.INFO, "udp", "dispatchResult", running)
        // The first call after start passes and calls stop, so later calls from the other task do
        // nothing.
        if (!running) return
        stop()
        val testResults = LinkedHashMap<String, TestResult>()
        for (inetEndpoint in targets) {
            var testResult: TestResult? = null
            val times = ArrayList<Long>()
            // Every target has a list because start adds both together.
            times.addAll(receivedTimes[inetEndpoint]!!)
            val id = inetEndpoint.toString()
            if (times.isEmpty()) {
                AppUtils2.log(Log.INFO, "udp", "Task:$inetEndpoint all packet lost, using default")
                testResult = TestResult(id)
            } else {
                testResult = TestResult(id)
                // e.g. 7 replies over 10 rounds gives 1 - 0.7 = 0.3.
                testResult.lostRate = 1.0f - times.size / rounds.toFloat()
                times.sort()
                // With more than 5 samples, the smallest and largest are dropped, e.g.
                // [20,22,25,30,31,90] keeps [22,25,30,31].
                if (times.size > 5) {
                    times.removeAt(0)
                    times.removeAt(times.size - 1)
                }
                // Long division truncates: 108/4 = 27, 107/4 = 26.
                val latency = times.sum() / if (times.isEmpty()) 1 else times.size
                testResult.ping = latency
            }
            testResults[id] = testResult
        }
        AppUtils2.log(
            Log.INFO,
            "udp",
            "use time:" + (SystemClock.elapsedRealtime() - startTime)
        )
        // throwable is null when the test ended normally.
        AppUtils2.runOnMainThread(object : Runnable {
            override fun run() {
                if (speedListener != null) {
                    speedListener!!.onResult(testResults, throwable)
                }
            }
        })
    }

    /**
     * Only the writer calls this, so the ids follow send order.
     */
    private fun recordSend(): Int {
        val time = SystemClock.elapsedRealtime()
        val index = sendTimes.size
        synchronized(sendTimes) { sendTimes[index] = time }
        return index
    }

    private fun countReceived(): Int {
        var size = 0
        for (list in receivedTimes.values) {
            size += list.size
        }
        return size
    }

    private fun startRead() {
        AppUtils2.log(Log.INFO, "udp", "innerStartRead")
        if (!running) return
        reading = true
        AppUtils2.runTask(object : Runnable {
            @Suppress("DEPRECATION")
            override fun run() {
                val buffer = ByteArray(4)
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    // Ends when every endpoint has rounds replies (3 endpoints × 10 = 30) or when
                    // the test stops; a receive waiting longer than timeoutMillis throws and is
                    // handled by the outer catch.
                    while (countReceived() != receivedTimes.size * rounds && isRunning()) {
                        socket!!.receive(packet)
                        try {
                            val id =
                                PacketCodec.readId(packet.data)
                            // A reply whose id was never sent is ignored.
                            val sendTime = synchronized(sendTimes) { sendTimes[id] }
                            if (sendTime != null) {
                                var socketAddress:InetAddress
                                var sourceAddress = packet.address
                                // An IPv4-compatible IPv6 source is turned into a plain IPv4
                                // address so it equals the endpoint parsed in start.
                                if (sourceAddress is Inet6Address) {
                                    if (sourceAddress.isIPv4CompatibleAddress()) {
                                        val hostAddress = sourceAddress.getHostAddress()
                                        val groups =
                                            hostAddress.split(":".toRegex()).toTypedArray()
                                        // each group is printed without leading zeros
                                        var hexDigits =
                                            groups[groups.size - 2].padStart(4, '0') + groups[groups.size - 1].padStart(4, '0')
                                        val sb = StringBuilder()
                                        var i = 0
                                        while (i < hexDigits.length) {
                                            sb.append(
                                                hexDigits.substring(i, i + 2).toInt(16)
                                            ).append('.')
                                            i += 2
                                        }
                                        // Removes the trailing dot.
                                        sb.deleteCharAt(sb.length - 1)
                                        socketAddress = InetAddress.getByName(sb.toString())
                                    }
                                    else {
                                        socketAddress=sourceAddress
                                    }
                                }
                                else{
                                    socketAddress=sourceAddress
                                }
                                val endpoint = InetEndpoint(socketAddress, packet.port)
                                val times = receivedTimes[endpoint]
                                // A reply from an address or port that was not requested is
                                // ignored.
                                if (times != null) {
                                    times.add(SystemClock.elapsedRealtime() - sendTime)
                                    AppUtils2.log(
                                        Log.DEBUG,
                                        "udp",
                                        socketAddress,
                                        packet.port,
                                        sendTime,
                                        times[times.size - 1]
                                    )
                                    val total = receivedTimes.size * rounds
                                    val count = countReceived()
                                    // e.g. 15 of 30 replies gives 50.
                                    val progress = count * 100 / total
                                    notifyProgress(progress)
                                }
                            }
                        } catch (e: NumberFormatException) {
                            // Only a bad hex group is logged here; the loop keeps reading.
                            AppUtils2.log(Log.ERROR, "udp", "innerStartRead", e)
                        }
                    }
                    AppUtils2.log(Log.INFO, "udp", "happy ending")
                    // All replies are in, so the result is sent without waiting for the writer's
                    // timeout.
                    dispatchResult(null)
                } catch (e: Exception) {
                    AppUtils2.log(Log.ERROR, "udp", "read error", e)
                    // Timeouts and the socket closing by stop land here too; if the test has
                    // already stopped, dispatchResult returns early.
                    dispatchResult(e)
                }
                AppUtils2.log(Log.INFO, "udp", "finish read thread")
            }
        }, "STT-Read")
    }

    private fun startWrite() {
        AppUtils2.runTask(object : Runnable {
            @Suppress("DEPRECATION")
            override fun run() {
                AppUtils2.log(Log.INFO, "udp", "innerStartWrite")
                try {
                    clearSendTimes()
                    // The socket is created on the writer thread, with 2 MB send and receive
                    // buffers.
                    val newSocket = DatagramSocket()
                    newSocket.soTimeout = timeoutMillis
                    newSocket.sendBufferSize = 2 * 1024 * 1024
                    newSocket.receiveBufferSize = 2 * 1024 * 1024
                    socket = newSocket
                    // If stop ran before the socket was stored, it could not close it, so it is
                    // closed here.
                    if (!isRunning()) newSocket.close()
                    // A failure to bind is rethrown to the outer catch and reported through
                    // dispatchResult.
                    if (network is Network) {
                        try {
                            (network as Network).bindSocket(newSocket)
                        } catch (e: Exception) {
                            throw e
                        }
                    }
                    val targetSet = receivedTimes.keys
                    val buffer = ByteArray(4)
                    val packet = DatagramPacket(buffer, buffer.size)
                    var count = 0
                    var round = 0
                    // Each round sends one packet to every endpoint; 3 endpoints and 10 rounds
                    // give 30 packets with ids 0 to 29.
                    while (round < rounds && isRunning()) {
                        for (inetEndpoint in targetSet) {
                            if (!isRunning()) break
                            // The send time is recorded before sending, so the reader can always
                            // find it.
                            PacketCodec.writeId(recordSend(), buffer)
                            packet.address = inetEndpoint.address
                            packet.port = inetEndpoint.port
                            packet.data = buffer
                            packet.length = buffer.size
                            // The reader starts with the first packet, once the socket exists.
                            if (!reading) {
                                startRead()
                            }
                            try {
                                socket!!.send(packet)
                            } catch (e: IOException) {
                                // A failed send is only logged; that packet counts as lost.
                                AppUtils2.log(Log.INFO, "udp", "fail to send", inetEndpoint, e)
                            }
                            count++
                            if (count >= burstSize) {
                                if (!gapSkipped) {
                                    try {
                                        Thread.sleep(gapMillis.toLong())
                                    } catch (e: InterruptedException) {
                                        AppUtils2.log(
                                            Log.ERROR,
                                            "udp",
                                            "gapSleepTime : fail to sleep",
                                            e
                                        )
                                    }
                                }
                                count = 0
                            }
                        }
                        round++
                    }
                    try {
                        // Waits for late replies after the last send; if the reader has already
                        // finished, the dispatchResult below does nothing.
                        Thread.sleep(timeoutMillis.toLong())
                    } catch (e: InterruptedException) {
                        AppUtils2.log(Log.INFO, "udp", "fail to sleep(readPacketTimeout)", e)
                    }
                    AppUtils2.log(Log.INFO, "udp", "Exceeded timeout:" + timeoutMillis + "ms")
                    dispatchResult(null)
                } catch (e: Exception) {
                    AppUtils2.log(Log.ERROR, "udp", "write error", e)
                    dispatchResult(e)
                }
                AppUtils2.log(Log.INFO, "udp", "finish write thread")
            }
        }, "STT-Write")
    }

    /**
     * A second call while a test runs gets an empty map at once, on the caller's thread.
     */
    fun start(urls: Set<String>, speedListener: PingCallback) {
        if (running) {
            speedListener.onResult(LinkedHashMap())
            AppUtils2.log(
                Log.ERROR,
                "udp",
                "is running,skipping double request"
            )
            return
        }
        targets.clear()
        receivedTimes.clear()
        for (url in urls) {
            try {
                val rawData =
                    url.split(":")
                val address = InetAddress.getByName(rawData[0])
                val port = rawData[1].toInt()
                val inetEndpoint = InetEndpoint(address, port)
                targets.add(inetEndpoint)
                // Duplicate endpoints share one list.
                if (!receivedTimes.containsKey(inetEndpoint)) {
                    receivedTimes[inetEndpoint] = ArrayList(rounds)
                }
            } catch (e: Exception) {
                AppUtils2.log(Log.ERROR, "udp", "IllegalArgument", url, e)
            }
        }
        // If no entry parsed, the empty result goes back on the caller's thread.
        if (targets.isEmpty()) {
            speedListener.onResult(LinkedHashMap())
            AppUtils2.log(Log.ERROR, "udp", "no data to test")
            return
        }
        this.speedListener = speedListener
        reading = false
        // Must be set before startWrite, since the writer loop stops as soon as it is false.
        running = true
        startTime = SystemClock.elapsedRealtime()
        startWrite()
        AppUtils2.log(Log.ERROR, "udp", "start test", targets)
    }

    fun isRunning(): Boolean {
        return running
    }

    /**
     * socket may still be null if the writer has not created it yet.
     */
    fun stop() {
        running = false
        try {
            socket?.close()
        } catch (e: Exception) {
            AppUtils2.log(
                Log.ERROR,
                "udp",
                "fail to stop",
                e
            )
        }
    }


}

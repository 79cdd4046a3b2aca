/*
 * Measures, for each data center in turn, how long a relay-only WebRTC connection through its TURN
 * server takes to come up and how long short text messages take to cross it. Two peer connections
 * inside this one process act as both ends: offers, answers and ICE candidates are handed across
 * directly, and the messages "AtoB" and "BtoA" go back and forth over their data channels. Receive
 * callbacks move work to an IO scope, and each reply is timed and counted until a set number of
 * round trips is reached. Results go to the registered Observer, and a rendezvous channel tells
 * the per-data-center loop to move on to the next entry.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.utils.LogUtil
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import kotlin.coroutines.CoroutineContext

class RTCMeasurement(context: Context?, timeoutMilliseconds: Long = 5000L) : CoroutineScope {
    private val mainScope = MainScope()
    /**
     * launch {} in this class runs on MainScope's context, so the loop over data centers and its
     * timeout handling run on the main dispatcher, while message handling moves to the IO scope
     * declared below.
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    val TAG = RTCMeasurement::class.java.name
    /**
     * Being rendezvous, a trySend here succeeds only while speedTestOne is suspended in
     * receiveCatching, which is how a finished or failed measurement releases the wait for the
     * current data center.
     */
    val channel = Channel<Int>(Channel.RENDEZVOUS) // 定义一个通道来接收结果
    val gson: Gson = Gson()
    private var localPeerConnection1: PeerConnection? = null
    private var localPeerConnection2: PeerConnection? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var dataChannel1: DataChannel? = null
    private var dataChannel2: DataChannel? = null
    private val dataChannels = mutableListOf<DataChannel>()
    @Volatile
    private var isStopped = false
    private var isPeerConnected = false
    private var startTime = 0L
    private var startTime1 = 0L
    private var startTime2 = 0L
    private val DEFAULT_LATENCY_OPTION = LatencyOption()
    private val DEFAULT_SPEED_TEST_OPTION = SpeedTestOption()
    private val latencyOption: LatencyOption = LatencyOption()
    private var TIMEOUT_MILLISECONDS: Long = 5000
    /**
     * Time in milliseconds that the watcher started after each "AtoB" waits for channelMessage
     * before sending "AtoB" again.
     */
    private var TIMEOUT_SINGLEMESSAGE: Long = 300
    private val eglBase: EglBase
    private val peerConnectionFactory: PeerConnectionFactory
    /**
     * Round-trip times in milliseconds for the current data center, one entry per "BtoA" reply; a
     * fresh list is created for each data center.
     */
    private var timeDifferences: MutableList<Long>? = null
    /**
     * Bean for the data center being measured; speedTestOne replaces it each turn, and the latency
     * fields are written into it before it is passed to the observer.
     */
    private var result: GetDatacenterListBean? = null

    /**
     * The factory and EGL context are created once per instance and reused for every data center;
     * only onStop releases them.
     */
    init {
        eglBase = EglBase.create()
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context)
                .createInitializationOptions()
        )
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options())
            .createPeerConnectionFactory()
        result = GetDatacenterListBean()
        TIMEOUT_MILLISECONDS = timeoutMilliseconds
    }

    /**
     * Receives one callback per data center; it may be called from the IO scope (normal finish) or
     * from the main-dispatcher loop (timeout).
     */
    var observer: Observer? = null // 观察者
    /**
     * Makes close() run once per data center; speedTestOneServer sets it back to false before
     * building new connections.
     */
    @Volatile
    private var isClosed = false
    /**
     * Lock object shared by close() and every change to dataChannels.
     */
    val any = Any()
    /**
     * Makes decoded messages run through processMessage one at a time, even though each arrives in
     * its own IO coroutine.
     */
    private val bufferMutex = Mutex()
    private val MAX_BUFFER_SIZE = 1024 * 1024 // 1 MB
    /**
     * Rendezvous channel used to tell the resend watcher that a reply arrived; it is replaced for
     * each data center and closed by close().
     */
    var channelMessage: Channel<Int>? = null
    /**
     * Exceptions from starting the work are printed; failures inside a single data center are
     * handled in speedTestOne.
     */
    fun speedTest(turns: List<GetDatacenterListBean>) {
        try {
            println("Loading speed test data centers")
            val speedOption = SpeedTestOption()
            speedTestMany(turns, speedOption)
        } catch (e: Exception) {
            System.err.println("Speed test failed")
            e.printStackTrace()
        }
    }

    /**
     * launch returns at once, so this method returns while the measurements are still running;
     * results arrive only through the observer.
     */
    private fun speedTestMany(turns: List<GetDatacenterListBean>, speedOption: SpeedTestOption) {
        launch {
            speedTestOne(turns, speedOption)
        }
        println("Finished speed testing all data centers")
    }

    /**
     * Data centers are measured one after another: each turn starts the connections, then waits
     * until handleTimeDifferences signals channel or the timeout ends the wait. A stop request
     * takes effect before the next data center starts.
     */
    private suspend fun speedTestOne(turns: List<GetDatacenterListBean>, speedOption: SpeedTestOption) {
        for (turn in turns) {
            if (isStopped) break
            try {
                // Must be set before the connections start, because handleTimeDifferences writes
                // its numbers into result.
                result = turn
                speedTestOneServer(turn)
                // Bounds the whole measurement of one data center, connection setup included, by
                // TIMEOUT_MILLISECONDS (5000 ms by default).
                withTimeout(TIMEOUT_MILLISECONDS) {
                    // 在这里执行需要超时处理的任务
                    try {
                        channel.receiveCatching()
                    } catch (e: TimeoutCancellationException) {
                        LogUtil.e(TAG, "Speed test for data center ${turn.name} timed out")
                        turn.speedTestCost = -1
                        observer?.onMessage(turn)
                        close()
                        channel.trySend(0)
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Speed test for data center ${turn.name} failed")
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets the per-data-center counters, builds both connections and their channels, then starts
     * the offer/answer exchange. Synchronized on this instance, the same monitor as
     * handleReceivedDataChannelMessage.
     */
    @Synchronized
    private fun speedTestOneServer(turn: GetDatacenterListBean) {
        latencyOption.probeTimes = 0
        timeDifferences = mutableListOf()
        isClosed = false
        localPeerConnection1 = createPeerConnection(null, turn)
        // Passing the first connection marks this one as the second; createPeerConnection uses
        // that argument to decide where candidates go and which side records startTime2.
        localPeerConnection2 = createPeerConnection(localPeerConnection1!!, turn)
        // Start of the connection-time measurement; calculateConnectionTime subtracts this from
        // startTime2.
        startTime1 = System.currentTimeMillis()
        channelMessage = Channel<Int>(Channel.RENDEZVOUS)
        dataChannel1 = createDataChannel(localPeerConnection1, "dataChannel1")
        // 设置数据通道1的监听器
        dataChannel1?.apply {
            registerObserver(object : DataChannel.Observer {
                override fun onBufferedAmountChange(previousAmount: Long) {}
                override fun onStateChange() {}
                // Only the bytes are handed on; the work is moved to the IO scope so the receiving
                // callback thread is not held up.
                override fun onMessage(buffer: DataChannel.Buffer) {
                    // rx线程会被占用，在其他线程中获取event.binary
                    coroutineScope.launch(Dispatchers.IO) {
                        handleReceivedDataChannelMessage(buffer)
                    }
                }
            })
        }
        dataChannel2 = createDataChannel(localPeerConnection2, "dataChannel2")
        dataChannel2?.apply {
            // 设置数据通道2的监听器
            registerObserver(object : DataChannel.Observer {
                override fun onBufferedAmountChange(previousAmount: Long) {}
                override fun onStateChange() {}
                override fun onMessage(buffer: DataChannel.Buffer) {
                    // rx线程会被占用，在其他线程中获取event.binary
                    coroutineScope.launch(Dispatchers.IO) {
                        handleReceivedDataChannelMessage(buffer)
                    }
                }
            })
        }

        // Both channels must exist before the offer is made so they are part of the negotiated
        // session.
        createOffer()
    }

    // 创建 PeerConnection
    private fun createPeerConnection(peerConnection: PeerConnection?, dataCenter: GetDatacenterListBean): PeerConnection? {
        val iceServers = ArrayList<PeerConnection.IceServer>()
        val iceServer = PeerConnection.IceServer.builder(dataCenter.url)
            .setUsername(dataCenter.user)
            .setPassword(dataCenter.password)
            .createIceServer()

        iceServers.add(iceServer)

        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)
        // Allowing only relay candidates forces traffic through the data center's TURN server, so
        // the times measured include that server's path rather than a direct local route.
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        rtcConfig.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
        return peerConnectionFactory.createPeerConnection(
            rtcConfig,
            object : PeerConnection.Observer {
                override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {

                    when (signalingState) {
                        PeerConnection.SignalingState.STABLE -> {
                        }

                        PeerConnection.SignalingState.HAVE_LOCAL_OFFER -> {
                        }

                        PeerConnection.SignalingState.HAVE_REMOTE_OFFER -> {
                        }

                        else -> {}
                    }
                }

                // Runs for every ICE state change of either connection; only CONNECTED starts a
                // probe.
                override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
                    coroutineScope.launch(Dispatchers.IO) {
                        // Set on every state change, before the CONNECTED check, so the first
                        // round trip is timed from the latest ICE change.
                        startTime = System.currentTimeMillis()
                        if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                            sendData(dataChannel1, "AtoB")
                            // Identity check against the first connection: true only for the
                            // second connection's observer, so startTime2 marks when the second
                            // connection reached CONNECTED.
                            if (peerConnection === localPeerConnection1) {
                                startTime2 = System.currentTimeMillis()
                            }
                        }
                    }
                }

                override fun onIceConnectionReceivingChange(receiving: Boolean) {}
                override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {}
                // Candidates are passed straight to the other in-process connection: the first
                // connection (created with null) feeds the second, and the second feeds the first.
                override fun onIceCandidate(iceCandidate: IceCandidate) {
                    if (peerConnection == null) {
                        localPeerConnection2?.addIceCandidate(iceCandidate)
                    } else {
                        localPeerConnection1?.addIceCandidate(iceCandidate)
                    }
                }

                override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {}
                override fun onAddStream(mediaStream: MediaStream) {}
                override fun onRemoveStream(mediaStream: MediaStream) {}
                // The receiving side's end of a channel replaces the field with the same label, so
                // later sends on dataChannel1 or dataChannel2 use the most recently delivered
                // channel object. It is also added to dataChannels so close() disposes it.
                override fun onDataChannel(dataChannel: DataChannel) {
                    synchronized(any) { dataChannels.add(dataChannel) }
                    if (dataChannel.label() == "dataChannel1") {
                        dataChannel1 = dataChannel
                        setupDataChannelListeners(dataChannel1)
                    } else if (dataChannel.label() == "dataChannel2") {
                        dataChannel2 = dataChannel
                        setupDataChannelListeners(dataChannel2)
                    }
                }

                override fun onRenegotiationNeeded() {}

            })
    }

    // 创建数据通道
    private fun createDataChannel(peerConnection: PeerConnection?, channelName: String): DataChannel {
        // Ordered delivery with no retransmit limits set, and negotiated in-band rather than by
        // the application.
        val dataChannelInit = DataChannel.Init()
        dataChannelInit.ordered = true
        dataChannelInit.maxRetransmitTimeMs = -1
        dataChannelInit.maxRetransmits = -1
        dataChannelInit.negotiated = false
        dataChannelInit.id = 1
        return peerConnection!!.createDataChannel(channelName, dataChannelInit)
            .also { synchronized(any) { dataChannels.add(it) } }
    }

    // 创建 Offer
    fun createOffer() {
        // Offer from the first connection becomes the second connection's remote description, and
        // the second connection's answer is applied back on the first; the SDP never leaves the
        // process.
        localPeerConnection1!!.createOffer(object : CustomSdpObserver(localPeerConnection1) {
            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                localPeerConnection1!!.setLocalDescription(CustomSdpObserver(localPeerConnection1), sessionDescription)

                // 发送 SDP 给另一端
                localPeerConnection2!!.setRemoteDescription(
                    CustomSdpObserver(localPeerConnection2),
                    sessionDescription
                )
                // 创建 Answer 并发送给另一端
                localPeerConnection2!!.createAnswer(object : CustomSdpObserver(localPeerConnection2) {
                    override fun onCreateSuccess(sessionDescription: SessionDescription) {
                        localPeerConnection2!!.setLocalDescription(
                            CustomSdpObserver(localPeerConnection2),
                            sessionDescription
                        )
                        localPeerConnection1!!.setRemoteDescription(
                            CustomSdpObserver(localPeerConnection1),
                            sessionDescription
                        )
                    }
                }, MediaConstraints())
            }
        }, MediaConstraints())
    }

    /**
     * The answer created here reaches CustomSdpObserver, whose onCreateSuccess does nothing, so it
     * is not applied as a local description.
     */
    fun handleOffer(peerConnection: PeerConnection, offer: SessionDescription?) {
        peerConnection.setRemoteDescription(CustomSdpObserver(peerConnection), offer)
        peerConnection.createAnswer(CustomSdpObserver(peerConnection), MediaConstraints())
    }

    /**
     * Applies an answer received from elsewhere to the first connection.
     */
    fun handleAnswer(answer: SessionDescription?) {
        localPeerConnection1!!.setRemoteDescription(
            CustomSdpObserver(localPeerConnection1),
            answer
        )
    }

    /**
     * Messages are sent as UTF-8 text frames; when the channel is null or not OPEN the data is
     * dropped without an error.
     */
    fun sendData(dataChannel: DataChannel?, data: String) {
        if (dataChannel != null && dataChannel.state() == DataChannel.State.OPEN) {
            val buffer = ByteBuffer.wrap(data.toByteArray(Charsets.UTF_8))
            dataChannel.send(DataChannel.Buffer(buffer, false))
        }
    }

    // 客户端收到消息处理
    @Synchronized
    internal fun handleReceivedDataChannelMessage(buffer: DataChannel.Buffer?) {
        // Null buffers or buffers without data end here with nothing processed.
        val data = buffer?.data ?: return
        val bufferSize = data.remaining()
        // Accepts from 1 byte up to MAX_BUFFER_SIZE (1,048,576 bytes) left in the buffer; anything
        // else is dropped.
        if (bufferSize <= 0 || bufferSize > MAX_BUFFER_SIZE) {
            return // 丢弃无效大小的缓冲区
        }
        val byteArray = ByteArray(bufferSize)
        try {
            // Bulk copy of the remaining bytes, taken here while still on the calling coroutine
            // before the decode is handed off.
            data[byteArray]
        } catch (e: Exception) {
            Log.e(TAG, "Buffer read failed", e)
            return
        }
        // Decoding and processing run in a new coroutine under bufferMutex, so two replies never
        // update the counters at the same time.
        coroutineScope.launch(Dispatchers.IO) {
            bufferMutex.lock()
            try {
                val message = byteArray.decodeToString()
                processMessage(message)
            } finally {
                bufferMutex.unlock()
            }
        }
    }

    /**
     * "AtoB" is the probe reaching the far end; any other text counts as its reply and closes one
     * round trip.
     */
    private fun processMessage(message: String) {
        if (message == "AtoB") {
            // Answers the probe over the second channel.
            sendData(dataChannel2, "BtoA")
            channelMessage?.trySend(0)
            // Watcher: if nothing is sent to channelMessage within TIMEOUT_SINGLEMESSAGE (300 ms),
            // the probe is sent again.
            coroutineScope.launch(Dispatchers.IO) {
                withTimeout(TIMEOUT_SINGLEMESSAGE) {
                    try {
                        val result = channelMessage?.receiveCatching()
                    } catch (e: TimeoutCancellationException) {
                        sendData(dataChannel1, "AtoB")
                    }
                }
            }
        } else {
            // Releases a watcher that is waiting, so it does not resend.
            channelMessage?.trySend(0)
            // Round-trip time measured from startTime, set before the previous probe or at the
            // latest ICE change.
            val time = System.currentTimeMillis() - startTime
            timeDifferences?.add(time)
            // With sendTimes 10, replies one to nine each start another probe and the tenth goes
            // on to handleTimeDifferences.
            latencyOption.probeTimes++
            if (latencyOption.probeTimes < latencyOption.sendTimes) {
                startTime = System.currentTimeMillis()
                sendData(dataChannel1, "AtoB")
            } else {
                handleTimeDifferences()
            }
        }
    }

    /**
     * Writes the totals into result, reports it, tears down the connections and signals channel so
     * the loop moves to the next data center; on any exception it still closes and signals.
     */
    private fun handleTimeDifferences() {
        try {
            // With no samples, latency and speedTestCost are reported as 0 and only the connection
            // time is filled in.
            if (timeDifferences == null || timeDifferences!!.isEmpty()) {
                result?.latency = 0
                result?.speedTestCost = 0
                result?.connectionCost = calculateConnectionTime().toInt()
                latencyOption.probeTimes = 0
                observer?.onMessage(result!!)
                close()
                channel.trySend(0)
                return
            }

            val sum = timeDifferences!!.sum()
            // Integer average: samples 12, 15 and 14 ms give a sum of 41, stored as speedTestCost,
            // and 41 / 3 = 13 as latency.
            val average = sum / timeDifferences!!.size
            result?.speedTestCost = sum
            result?.latency = average.toInt()
            result?.connectionCost = calculateConnectionTime().toInt()
            timeDifferences!!.clear()
            latencyOption.probeTimes = 0
            observer?.onMessage(result!!)
            close()
            channel.trySend(0)
        } catch (e: Exception) {
            // Even when reporting fails, closing and signalling keep the loop from waiting until
            // its timeout.
            close()
            channel.trySend(0)
        }
    }

    /**
     * Disposes every channel recorded in dataChannels, including the remote-side ones added in
     * onDataChannel, then both connections. The factory stays alive for the next data center.
     */
    fun close() {
        synchronized(any) {
            if (isClosed) return  // 防止重复关闭

            try {
                dataChannels.forEach { it.dispose() }
                dataChannels.clear()
                dataChannel1 = null
                dataChannel2 = null
                localPeerConnection1?.dispose()
                localPeerConnection2?.dispose()
                channelMessage?.close()
                // isClosed is set only after the disposals succeed. If one throws, the flag stays
                // false and a later close() tries again.
                isClosed = true
                localPeerConnection2 = null
                localPeerConnection1 = null
            } catch (e: Exception) {
                // 忽略关闭时的异常
            }

        }
    }

    /**
     * Final teardown: after close(), the observer is removed and both channels are closed, so the
     * loop and watchers stop. The factory and EGL context are released, which only happens here.
     */
    fun onStop() {
        if (isStopped) return
        isStopped = true
        close()
        unregisterObserver()
        channel.close()
        channelMessage?.close()
        peerConnectionFactory.dispose()
        eglBase.release()
    }

    // 设置数据通道监听器
    private fun setupDataChannelListeners(client: DataChannel?) {
        // Listeners for channels delivered by onDataChannel; their messages follow the same path
        // as those of the channels created locally.
        client!!.registerObserver(object : DataChannel.Observer {
            override fun onBufferedAmountChange(previousAmount: Long) {
            }

            override fun onStateChange() {
                // Compares against the current dataChannel1 field; a state change on that channel
                // tries to send a probe, which sendData drops unless the channel is OPEN.
                if (client == dataChannel1) {
                    sendData(client, "AtoB")
                }
            }

            override fun onMessage(buffer: DataChannel.Buffer) {
                // rx线程会被占用，在其他线程中获取event.binary~
                coroutineScope.launch(Dispatchers.IO) {
                    handleReceivedDataChannelMessage(buffer)
                }
            }
        })
    }

    // 获取连接成功所需的时间差
    private fun calculateConnectionTime(): Long {
        // Milliseconds from building the connections to the second connection reaching CONNECTED.
        // startTime2 is not reset per data center, so it holds the value from the last CONNECTED
        // event of a second connection.
        return startTime2 - startTime1
    }

    // 自定义 SdpObserver 类简化处理
    open inner class CustomSdpObserver(private val peerConnection: PeerConnection?) :
        SdpObserver {
        /**
         * Every callback is empty; subclasses override onCreateSuccess where the created
         * description must be used.
         */
        override fun onCreateSuccess(sessionDescription: SessionDescription) {}
        override fun onSetSuccess() {}
        override fun onCreateFailure(error: String) {}
        override fun onSetFailure(error: String) {}
    }

    /**
     * Only one observer is kept; registering again replaces it.
     */
    fun registerObserver(observer: Observer) {
        this.observer = observer
    }

    /**
     * Called once per data center with the bean after its latency, speedTestCost and
     * connectionCost fields are set.
     */
    interface Observer {
        fun onMessage(beans: GetDatacenterListBean)
    }

    fun unregisterObserver() {
        observer = null
    }

    /**
     * Inner class, so each instance belongs to an RTCMeasurement.
     */
    inner class SpeedTestOption {
        var latency: LatencyOption? = null
        var concurrency = 0
        var connectPeerTimeout = 0
        var withBandwidth = false
    }

    inner class LatencyOption {
        /**
         * Number of round trips per data center; probeTimes counts the replies received so far and
         * is reset to 0 for each data center.
         */
        var sendTimes: Int = 10
        var sendInterval: Long = 5
        var probeInterval: Int = 0
        var probeTimes: Int = 0
    }
}

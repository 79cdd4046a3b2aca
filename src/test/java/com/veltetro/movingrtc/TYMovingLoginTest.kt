package com.veltetro.movingrtc

import android.app.Application
import android.os.Looper
import android.view.View
import com.veltetro.movingrtc.constants.MovingError
import com.veltetro.movingrtc.constants.MovingMessage
import com.veltetro.movingrtc.constants.MovingNode
import com.veltetro.movingrtc.epic.Epic
import com.veltetro.movingrtc.epic.glamorgan.action.HidySunderer
import com.veltetro.movingrtc.epic.glamorgan.action.SundererPaaS
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.epic.glamorgan.rtc.RtcSdpObserver
import com.veltetro.movingrtc.listener.TYMovingListener
import com.veltetro.movingrtc.utils.ImageProcessingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.msgpack.core.MessagePack
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tysession.TySessionServer
import java.util.concurrent.CopyOnWriteArrayList

/** The session login as the TY back end drives it: TYMovingManager set-up, TYMoving.loginRoom, auth, claim. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TYMovingLoginTest {
    private val server = TySessionServer().addUser("token-1", 7, "user-1").addGameServer(501)
    private val messages = CopyOnWriteArrayList<Pair<MovingMessage, Any?>>()
    private val errors = CopyOnWriteArrayList<MovingError>()
    private lateinit var moving: TYMoving
    private lateinit var url: String

    @Before
    fun setUp() {
        url = server.start()
        val manager = TYMovingManager.init(RuntimeEnvironment.getApplication())
        // The manager is process-wide: point it at this test's application as well.
        manager.mConfig.mApplication = RuntimeEnvironment.getApplication()
        manager
            .setCoroutineScope(CoroutineScope(SupervisorJob() + Dispatchers.IO), Dispatchers.IO)
            .setWssConnectUrl(url)
            .setServerAddress(server.httpUrl())
            .bulid()
        moving = TYMoving()
        moving.setWssConnectUrl(url)
    }

    @After
    fun tearDown() {
        moving.exitTheRoom()
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    private fun login(token: String) {
        moving.addListener(object : TYMovingListener {
            override fun onMovingNodeReporting(movingNode: MovingNode) {}
            override fun onMovingError(type: MovingError, des: String) {
                errors.add(type)
            }
            override fun onHandleMovingMessage(type: MovingMessage, data: Any?) {
                messages.add(type to data)
                // The SDK asks for the user's token here; the fusion layer answers with sendAuthMessage.
                if (type == MovingMessage.SDK_AUTH_TOKEN_DATA) moving.sendAuthMessage(token)
            }
        })
        moving.loginRoom()
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what; got $messages $errors", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun data(type: MovingMessage) = messages.first { it.first == type }.second

    @Test
    fun loginAuthenticatesAndClaimsAGameServer() {
        login("token-1")
        waitFor("start-game data") { messages.any { it.first == MovingMessage.SDK_START_GAME_DATA } }
        val order = messages.map { it.first }.filter { it != MovingMessage.SDK_PROGRESS }
        assertEquals(
            listOf(MovingMessage.WSS_CONNECT_SUCCESS, MovingMessage.SDK_AUTH_TOKEN_DATA,
                MovingMessage.SDK_AUTH_TOKEN_SUCCESS, MovingMessage.SDK_START_GAME_DATA), order)
        assertEquals(501L, (data(MovingMessage.SDK_START_GAME_DATA) as JSONObject).getLong("serviceId"))
        assertEquals(7, TYMoving.movingConfig?.customerId)
        assertEquals("user-1", TYMoving.movingConfig?.userId)
        assertEquals(501, TYMoving.movingConfig?.serverId)
    }

    @Test
    fun aFailedSdpSetEndsTheWaitForIt() {
        val observer = RtcSdpObserver()
        observer.onSetFailure("bad sdp")
        assertTrue(observer.deferred.isCompleted)
    }

    @Test
    fun aSentTextEndsItsStreamWithAFin() {
        val out = Channel<ByteArray>(10)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        HidySunderer(StatePaaS(), SundererPaaS(out, Channel(10), scope, Dispatchers.IO), scope, Dispatchers.IO).sendText("hi")
        shadowOf(Looper.getMainLooper()).idle()
        // The stream's frames: its target, the text, then a FIN (flags 4 in the header's bytes 2-3).
        val frames = runBlocking { withTimeout(5000) { List(3) { out.receive() } } }
        assertEquals(4, frames[2][3].toInt())
        scope.cancel()
    }

    @Test
    fun aViewWithNoDrawingCacheGivesNoBitmap() {
        assertNull(ImageProcessingUtils.service!!.convertViewToBitmap(View(RuntimeEnvironment.getApplication())))
    }

    @Test
    fun aRejectedTokenIsReportedAsAuthFailure() {
        login("stolen")
        waitFor("auth failure") { errors.isNotEmpty() }
        assertEquals(MovingError.SDK_AUTH_TOKEN_FAILED, errors[0])
        assertTrue(messages.none { it.first == MovingMessage.SDK_AUTH_TOKEN_SUCCESS })
    }

    @Test
    fun aBusyPoolQueuesUntilTheServerIsFreed() {
        // Another player holds the only game server.
        val other = RawPlayer(url).also { it.claim() }
        login("token-1")
        waitFor("queue") { messages.any { it.first == MovingMessage.SDK_IN_THE_QUEUE } }
        assertEquals(1, (data(MovingMessage.SDK_IN_THE_QUEUE) as JSONObject).getInt("position"))
        assertTrue(messages.none { it.first == MovingMessage.SDK_START_GAME_DATA })
        other.stop()
        waitFor("start-game data") { messages.any { it.first == MovingMessage.SDK_START_GAME_DATA } }
        assertEquals(501L, (data(MovingMessage.SDK_START_GAME_DATA) as JSONObject).getLong("serviceId"))
        other.ws.cancel()
    }

    @Test
    fun aLoginAfterExitStillReportsToTheListener() {
        login("token-1")
        waitFor("start-game data") { messages.any { it.first == MovingMessage.SDK_START_GAME_DATA } }
        moving.exitTheRoom()
        waitFor("user exit") { messages.any { it.first == MovingMessage.SDK_USER_EXIT } }
        messages.clear()
        // The listener stays registered, so the next session's Epic must report to it again.
        moving.loginRoom()
        waitFor("second auth") { messages.any { it.first == MovingMessage.SDK_AUTH_TOKEN_SUCCESS } }
        assertTrue(errors.isEmpty())
    }

    /** A second client speaking the wire protocol directly, to occupy the server pool. */
    private class RawPlayer(base: String) {
        private val replies = CopyOnWriteArrayList<String>()
        val ws: WebSocket = OkHttpClient().newWebSocket(
            Request.Builder().url(base + "session?sessionId=other").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    replies.add(MessagePack.newDefaultUnpacker(bytes.toByteArray()).unpackValue().toString())
                }
            })

        private fun send(name: String, seq: Int, vararg kv: String) {
            val p = MessagePack.newDefaultBufferPacker()
            p.packMapHeader(3).packString("n").packString(name).packString("s").packInt(seq).packString("p")
            p.packMapHeader(kv.size / 2)
            kv.forEach { p.packString(it) }
            ws.send(p.toByteArray().toByteString())
            val end = System.currentTimeMillis() + 5000
            while (replies.none { it.contains("\"s\":$seq") }) {
                check(System.currentTimeMillis() < end) { "no reply to $name: $replies" }
                Thread.sleep(10)
            }
        }

        fun claim() {
            send("a", 1, "token", "token-1")
            send("tsg", 2)
        }

        fun stop() = send("stg", 3)
    }
}

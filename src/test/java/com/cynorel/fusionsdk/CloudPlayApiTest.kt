package com.cynorel.fusionsdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import com.cynorel.fusionsdk.entity.LoginBean
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.message.CloudMovingNode
import com.cynorel.fusionsdk.sdk.CloudPlayApi
import com.cynorel.fusionsdk.sdk.CloudPlayRequest
import com.cynorel.fusionsdk.view.CloudMovingGameView
import com.cynorel.fusionsdk.view.listener.CloudMovingListener
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tysession.TySessionServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudPlayApiTest {
    companion object {
        private val api = CloudApi.server
        // the platform's auth tokens are the ones the TY session server accepts
        private val ty = TySessionServer().addGameServer(1)
            .also { ty -> api.onAuthToken { token -> ty.addUser(token, 1, "device-0001") } }
        private lateinit var wss: String

        @BeforeClass @JvmStatic
        fun servers() {
            wss = ty.start()
        }

        @AfterClass @JvmStatic
        fun stop() {
            ty.shutdown()
        }
    }

    private val messages = CopyOnWriteArrayList<Any>()
    private val data = CopyOnWriteArrayList<Any?>()

    private fun cloudPlay(): CloudPlayApi {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        ZennoRioSdkManager.init(app).setWssConnectUrl(wss).setServerAddress(api.baseUrl()).bulid()
        return CloudPlayApi.getInstance().apply {
            addListener(object : CloudMovingListener {
                override fun onHandlerGameKeyEvent(event: KeyEvent) {}
                override fun onMovingNodeReporting(node: CloudMovingNode) {}
                override fun onHandleMovingMessage(message: CloudMovingMessage, data: Any?) {
                    messages += message; this@CloudPlayApiTest.data += data
                }
                override fun onMovingError(errorCode: CloudMovingError, errorMsg: String) {
                    messages += errorCode; data += errorMsg
                }
            })
        }
    }

    private fun await(item: Any) {
        val end = System.currentTimeMillis() + 15_000
        while (item !in messages && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("no $item in $messages", item in messages)
    }

    private fun dataOf(item: Any) = messages.indices.filter { messages[it] == item }.map { data[it] }

    /** A logged-in CloudPlayApi bound to a game view shown in an activity. */
    private fun loggedIn(): CloudPlayApi {
        val play = cloudPlay()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        play.requireInit(CloudMovingGameView(activity).also { activity.setContentView(it) })
        login(play, "ticket-1")
        await(CloudMovingMessage.SAAS_LOGIN_SUCCESS)
        return play
    }

    private fun login(play: CloudPlayApi, ticket: String) =
        play.login(LoginBean().apply { identity = "device-0001"; this.ticket = ticket })

    @Test
    fun loginAndStartPlayOnTingyu() {
        val play = loggedIn()
        play.startPlay(CloudPlayRequest().apply { gameCode = "g1" })
        await(CloudMovingMessage.SAAS_GAME_READY)
        // TY session: auth token (10, 20), server claimed (30), start token (50), the game host started (80), its
        // stream drawn (90), the first frame (100)
        await(CloudMovingMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS)
        assertEquals(listOf(CloudMovingMessage.SAAS_LOGIN_SUCCESS, CloudMovingMessage.SAAS_GAME_READY), messages.take(2))
        assertEquals(listOf(10, 20, 30, 50, 80, 90, 100), dataOf(CloudMovingMessage.SDK_PROGRESS))
        assertTrue(messages.none { it is CloudMovingError })
        // leaving stops the game on its host, which closes the stream
        play.abort("")
        await(CloudMovingMessage.SDK_USER_EXIT)
    }

    @Test
    fun refusedLoginReachesListenerAsError() {
        login(cloudPlay(), "unknown-ticket")
        await(CloudMovingError.SAAS_LOGIN_FAILED)
    }

    @Test
    fun gameThePlatformDoesNotServeFailsStartPlay() {
        loggedIn().startPlay(CloudPlayRequest().apply { gameCode = "nope" })
        await(CloudMovingError.SAAS_START_PLAY_FAILED)
        assertTrue(CloudMovingMessage.SAAS_GAME_READY !in messages)
    }

    @Test
    fun startPlayWithTheViewHiddenAndNoListenerDoesNotCrash() {
        val play = loggedIn()
        play.removeListener()
        play.cloudMovingGameView?.visibility = View.GONE
        play.startPlay(CloudPlayRequest().apply { gameCode = "nope" })
        // the posted view check runs here, long before the platform answers
        shadowOf(Looper.getMainLooper()).idle()
        // the refused start is still reported once a listener is back
        cloudPlay()
        await(CloudMovingError.SAAS_START_PLAY_FAILED)
    }
}

package com.cynorel.fusionsdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import com.cynorel.cloudapi.CloudApiServer
import com.cynorel.fusionsdk.entity.LoginBean
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.message.CloudMovingNode
import com.cynorel.fusionsdk.sdk.CloudPlayApi
import com.cynorel.fusionsdk.sdk.CloudPlayRequest
import com.cynorel.fusionsdk.view.CloudMovingGameView
import com.cynorel.fusionsdk.view.listener.CloudMovingListener
import com.cynorel.netbasecommon.network.CoroutineServiceGenerator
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
        private val api = CloudApiServer().apply { addTicket("ticket-1"); addGame("g1", "tingyu") }
        private val ty = TySessionServer().addGameServer(1)

        @BeforeClass @JvmStatic
        fun servers() {
            CoroutineServiceGenerator.BASE_URL = api.baseUrl()
        }

        @AfterClass @JvmStatic
        fun stop() {
            api.close()
            ty.shutdown()
        }
    }

    private val messages = CopyOnWriteArrayList<Any>()

    private fun cloudPlay(): CloudPlayApi {
        ZennoRioSdkManager.init(RuntimeEnvironment.getApplication()).setWssConnectUrl(ty.start())
            .setServerAddress(api.baseUrl()).bulid()
        return CloudPlayApi.getInstance().apply {
            addListener(object : CloudMovingListener {
                override fun onHandlerGameKeyEvent(event: KeyEvent) {}
                override fun onMovingNodeReporting(node: CloudMovingNode) {}
                override fun onHandleMovingMessage(message: CloudMovingMessage, data: Any?) { messages += message }
                override fun onMovingError(errorCode: CloudMovingError, errorMsg: String) { messages += errorCode }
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

    private fun login(play: CloudPlayApi, ticket: String) =
        play.login(LoginBean().apply { identity = "device-0001"; this.ticket = ticket })

    @Test
    fun loginAndStartPlayOnTingyu() {
        val play = cloudPlay()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CloudMovingGameView(activity).also { activity.setContentView(it) }
        play.requireInit(view)
        login(play, "ticket-1")
        await(CloudMovingMessage.SAAS_LOGIN_SUCCESS)
        play.startPlay(CloudPlayRequest().apply { gameCode = "g1" })
        await(CloudMovingMessage.SAAS_GAME_READY)
        assertEquals(listOf(CloudMovingMessage.SAAS_LOGIN_SUCCESS, CloudMovingMessage.SAAS_GAME_READY), messages.take(2))
    }

    @Test
    fun refusedLoginReachesListenerAsError() {
        login(cloudPlay(), "unknown-ticket")
        await(CloudMovingError.SAAS_LOGIN_FAILED)
    }
}

package com.cynorel.fusionsdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import com.cynorel.fusionsdk.entity.LoginBean
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.message.CloudMovingNode
import com.cynorel.fusionsdk.sdk.CloudPlayApi
import com.cynorel.fusionsdk.sdk.CloudPlayRequest
import com.cynorel.fusionsdk.view.CloudMovingGameView
import com.cynorel.fusionsdk.view.listener.CloudMovingListener
import com.quavino.wyserver.WyServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudPlayApiWyTest {
    private val messages = CopyOnWriteArrayList<String>()

    /** "ngc": the platform signs the WY sign-in payload, the WY client signs in at the WY server (progress 90). */
    @Test
    fun startPlayOnNgcSignsInAtTheWyServer() {
        val wy = WyServer(1)
        val tls = wy.clientSslContext()
        SSLContext.setDefault(tls)
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        val api = CloudApi.server.apply { addGame("w1", "ngc"); addMerchant("ngc", wy.baseUrl(), WyServer.MERCHANT) }
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        ZennoRioSdkManager.init(app).setWssConnectUrl(wy.baseUrl()).setServerAddress(api.baseUrl()).bulid()
        val play = CloudPlayApi.getInstance().apply {
            addListener(object : CloudMovingListener {
                override fun onHandlerGameKeyEvent(event: KeyEvent) {}
                override fun onMovingNodeReporting(node: CloudMovingNode) {}
                override fun onHandleMovingMessage(message: CloudMovingMessage, data: Any?) { messages += "$message $data" }
                override fun onMovingError(errorCode: CloudMovingError, errorMsg: String) { messages += "$errorCode" }
            })
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        play.requireInit(CloudMovingGameView(activity).also { activity.setContentView(it) })
        play.login(LoginBean().apply { identity = "device-0001"; ticket = "ticket-1" })
        await("SAAS_LOGIN_SUCCESS null")
        play.startPlay(CloudPlayRequest().apply { gameCode = "w1" })
        await("SDK_PROGRESS 90")
        assertTrue("SAAS_GAME_READY null" in messages)
        // the game view holds the stream's view, the one in its RTC layout
        val game = play.cloudMovingGameView!!.movingSDKGame
        assertEquals(game.RTSLayout, game.gameView.parent)
        // the app's sound paused while the stream has not started yet (no controller): no crash
        play.setSpeakerMute(true)
        wy.close()
    }

    private fun await(item: String) {
        val end = System.currentTimeMillis() + 15_000
        while (item !in messages && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("no $item in $messages", item in messages)
    }
}

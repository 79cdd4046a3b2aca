package com.engine.game.base.gameprovider

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cynorel.fusionsdk.CloudApi
import com.cynorel.fusionsdk.ZennoRioSdkManager
import com.cynorel.fusionsdk.entity.CloudRtcStateBean
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.gameprovider.provider.TYGameProvider
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import tysession.TySessionServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TYGameProviderTest {
    companion object {
        private val api = CloudApi.server
        // no free game server: a session that claims one is queued
        private val ty = TySessionServer().also { ty -> api.onAuthToken { ty.addUser(it, 1, "car") } }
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

    private val events = CopyOnWriteArrayList<String>()

    /** The provider as the game screen sets it up, with the SDK's servers pointed at this machine. */
    private fun startGame(ticket: String) {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        ShadowSystemProperties.override("ro.serialno", "CAR0001234")
        val provider = TYGameProvider()
        provider.init(app)
        ZennoRioSdkManager.init(app).setWssConnectUrl(wss).setServerAddress(api.baseUrl()).bulid()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        provider.prepare(activity)
        provider.bindGameView(activity, parent)
        provider.addOnGameListener(object : OnGameListener {
            override fun onStartSuccess() { events += "start" }
            override fun onFirstFrame(sessionId: String?) {}
            override fun onQueue(num: Int) { events += "queue $num" }
            override fun onGameOver() { events += "over" }
            override fun onRtcData(data: CloudRtcStateBean) {}
            override fun onSettingData(rtt: Int, packetloss: String?, setting: String?) {}
            override fun onError(errorCode: String, errorMsg: String?) {}
            override fun onHandleMessage(type: String, data: Any?) {}
            override fun onAudioFocusChange(hasFocus: Boolean) {}
            override fun onMiguGameKeyEvent(event: KeyEvent) {}
        })
        provider.startGame("g1", ticket)
    }

    private fun await(event: String) {
        val end = System.currentTimeMillis() + 15_000
        while (event !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("no $event in $events", event in events)
    }

    @Test
    fun startGameLogsInPlaysAndReportsTheQueuePosition() {
        startGame("ticket-1")
        await("queue 1")
        assertTrue("over" !in events)
    }

    @Test
    fun refusedTicketEndsTheGame() {
        startGame("stale-ticket")
        await("over")
    }
}

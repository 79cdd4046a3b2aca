package com.engine.game.base.gameprovider

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cynorel.fusionsdk.CloudApi
import com.cynorel.fusionsdk.entity.CloudRtcStateBean
import com.engine.game.base.constants.Constants
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.gameprovider.provider.TYGameProvider
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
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
    private val api = CloudApi.server
    // no free game server: a session that claims one is queued; one server per test, so no session of another test stays queued
    private val ty = TySessionServer().also { ty -> api.onAuthToken { ty.addUser(it, 1, "car") } }
    private lateinit var wss: String

    @Before
    fun start() {
        wss = ty.start()
    }

    @After
    fun stop() = ty.shutdown()

    private val events = CopyOnWriteArrayList<String>()

    /** The provider as the game screen sets it up, with the app's environment pointed at this machine. */
    private fun startGame(ticket: String): TYGameProvider {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        ShadowSystemProperties.override("ro.serialno", "CAR0001234")
        // The app's environment carries the SDK's servers; the provider hands them on.
        RetrofitProvider.env = Constants.ENV("LOCAL", api.baseUrl(), "", "", tyWssUrl = wss, tyServerUrl = api.baseUrl(), cloudApiUrl = api.baseUrl())
        val provider = TYGameProvider()
        provider.init(app)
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
        return provider
    }

    private fun await(event: String) = await("no $event in $events") { event in events }

    private fun await(failure: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(failure, done())
    }

    @Test
    fun startGameLogsInPlaysAndReportsTheQueuePosition() {
        startGame("ticket-1")
        await("queue 1")
        assertTrue("over" !in events)
    }

    @Test
    fun endGameLeavesTheQueue() {
        val provider = startGame("ticket-1")
        await("queue 1")
        provider.endGame()
        await("still queued") { ty.queueLength() == 0 }
        assertTrue("over" in events && !provider.isInGame())
    }

    @Test
    fun refusedTicketEndsTheGame() {
        startGame("stale-ticket")
        await("over")
    }
}

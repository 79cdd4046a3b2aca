package com.engine.game.base.gameprovider

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cynorel.fusionsdk.entity.CloudRtcStateBean
import com.cysario.nxserver.NxServer
import com.engine.game.base.constants.Constants
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.gameprovider.provider.CysaRioGameProvider
import com.engine.game.base.net.RetrofitProvider
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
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
class CysaRioGameProviderTest {
    private val nx = NxServer(1).apply { addSteamAccount("steam1", "pw1") }
    private val events = CopyOnWriteArrayList<String>()

    @After
    fun stop() = nx.close()

    private fun listener(name: String) = object : OnGameListener {
        override fun onStartSuccess() {}
        override fun onFirstFrame(sessionId: String?) {}
        override fun onQueue(num: Int) {}
        override fun onGameOver() { events += "over $name" }
        override fun onRtcData(data: CloudRtcStateBean) {}
        override fun onSettingData(rtt: Int, packetloss: String?, setting: String?) {}
        override fun onError(errorCode: String, errorMsg: String?) { events += "error $name" }
        override fun onHandleMessage(type: String, data: Any?) {}
        override fun onAudioFocusChange(hasFocus: Boolean) {}
        override fun onMiguGameKeyEvent(event: KeyEvent) {}
    }

    @Test
    fun refusedSteamLoginEndsTheGameOnceForEachListener() {
        val app = RuntimeEnvironment.getApplication()
        RetrofitProvider.env = Constants.ENV("LOCAL", nx.baseUrl(), "", "", cysarioUrl = nx.baseUrl())
        val provider = CysaRioGameProvider()
        provider.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        provider.prepare(activity)
        provider.bindGameView(activity, parent)
        provider.addOnGameListener(listener("a"))
        provider.addOnGameListener(listener("b"))
        provider.startGame("X1", null, "steam1", "wrong")
        val end = System.currentTimeMillis() + 15_000
        while (events.count { it.startsWith("error") } < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("no errors in $events", events.count { it.startsWith("error") } == 2)
        assertEquals(listOf("over a", "over b"), events.filter { it.startsWith("over") })
    }
}

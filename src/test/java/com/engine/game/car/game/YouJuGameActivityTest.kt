package com.engine.game.car.game

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import com.cynorel.fusionsdk.entity.CloudRtcStateBean
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.car.SignedInApp
import com.engine.game.car.game.params.GameParam
import com.engine.game.car.gameprovider.getGameProvider
import com.engine.game.car.retro.provider.YouJuGameProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A game screen that can't run its game closes: GameActivity, started with a game's GameParam as the detail page
 * starts it, for a supplier without a provider, and for kof97 of the arcade catalogue ("youJu") whose ROM was never
 * downloaded. (A youJu game that runs: ArcadeSinglePlayTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi") // a car's screen
class YouJuGameActivityTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    private fun start(supplierCode: String): GameActivity {
        val param = GameParam(1L, "1", 1L, supplierCode, "", "", "The Fighters 97")
        user.home.startActivity(Intent(user.app, GameActivity::class.java).putExtra("gameParam", param))
        return user.next(user.home, GameActivity::class.java)
    }

    @Test
    fun aGameThatCannotRunClosesItsScreen() {
        // Activities get a context of their own display (the game screen asks which screen it is on).
        System.setProperty("robolectric.createActivityContexts", "true")
        user.start()
        assertEquals(null, getGameProvider("unknown"))
        assertTrue(start("unknown").isFinishing)

        val game = start("youJu")
        user.waitFor("the game to end") { game.isFinishing }
    }

    @Test
    fun aGameStartedWithoutItsParamsEndsAndNeverReportsAStart() {
        val events = mutableListOf<String>()
        val provider = YouJuGameProvider()
        provider.addOnGameListener(object : OnGameListener {
            override fun onStartSuccess() { events += "start" }
            override fun onFirstFrame(sessionId: String?) {}
            override fun onQueue(num: Int) {}
            override fun onGameOver() { events += "over" }
            override fun onRtcData(data: CloudRtcStateBean) {}
            override fun onSettingData(rtt: Int, packetloss: String?, setting: String?) {}
            override fun onError(errorCode: String, errorMsg: String?) {}
            override fun onHandleMessage(type: String, data: Any?) {}
            override fun onAudioFocusChange(hasFocus: Boolean) {}
            override fun onMiguGameKeyEvent(event: KeyEvent) {}
        })
        provider.startGame("1", 1, null, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("over"), events)
        assertFalse(provider.isInGame())
    }
}

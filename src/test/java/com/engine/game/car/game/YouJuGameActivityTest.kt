package com.engine.game.car.game

import android.content.Intent
import android.os.Looper
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.car.game.params.GameParam
import com.engine.game.car.gameprovider.getGameProvider
import com.engine.game.car.retro.YouJuGameSinglePlayFragment
import com.engine.game.car.retro.provider.YouJuGameProvider
import com.engine.game.platformserver.PlatformServer
import com.rennerel.base.NGameStorageManager
import com.rennerel.mobileplatform.binding.MobilePlatformInterface
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An arcade ("youJu") game started the way the detail page starts it: GameActivity with the game's
 * GameParam gets its provider from getGameProvider, which hosts the single-play screen on the arcade
 * module's emulator (the libMobilePlatform stand-in), for kof97 of the bundled catalogue.
 */
@RunWith(RobolectricTestRunner::class)
class YouJuGameActivityTest {
    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = PlatformServer()
        RetrofitProvider.env = Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url())
        RetrofitProvider.retrofit = null // the client is built again on the new address
        // Activities get a context of their own display (the game screen asks which screen it is on).
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun start(supplierCode: String): GameActivity {
        val app = RuntimeEnvironment.getApplication()
        val param = GameParam(1L, "1", 1L, supplierCode, "", "", "The Fighters 97")
        return Robolectric.buildActivity(
            GameActivity::class.java, Intent(app, GameActivity::class.java).putExtra("gameParam", param)
        ).setup().get()
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
    }

    /** The game's ROM, as the download leaves it in the game's own storage. */
    private fun rom() = NGameStorageManager.setAppDataPath("kof97").let { File(MobilePlatformConfig.GetRomPath("kof97")) }

    @Test
    fun aYouJuGameRunsFramesOnTheGameScreen() {
        assertTrue(getGameProvider("youJu") is YouJuGameProvider)
        rom().apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(0x50, 0x4b, 3, 4)) }

        val activity = start("youJu")

        val core = MobilePlatformInterface.Instance()
        runUntil { core.GetEmuFrame() >= 10 }
        assertEquals(YouJuGameSinglePlayFragment::class.java, activity.supportFragmentManager.fragments.single().javaClass)
        assertTrue("frames: ${core.GetEmuFrame()}", core.GetEmuFrame() >= 10)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aGameWhoseRomIsMissingEndsAndTheScreenCloses() {
        rom().delete()

        val activity = start("youJu")

        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSupplierWithoutAProviderClosesTheScreen() {
        assertEquals(null, getGameProvider("unknown"))

        assertTrue(start("unknown").isFinishing)
    }
}

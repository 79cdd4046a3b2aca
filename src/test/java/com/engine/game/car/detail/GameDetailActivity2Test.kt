package com.engine.game.car.detail

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.car.R
import com.engine.game.car.router.Router
import com.engine.game.platformserver.PlatformServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A game's detail page, as a list item opens it (Router.startGameDetail), on the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class GameDetailActivity2Test {
    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = PlatformServer()
        RetrofitProvider.env = Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url())
        RetrofitProvider.retrofit = null // the client is built again on the new address
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun theDetailPageShowsTheGame() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, GameDetailActivity2::class.java).putExtra(Router.KEY_GAME_ID, 101L)
        val activity = Robolectric.buildActivity(GameDetailActivity2::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvGameName)!!
        val end = System.currentTimeMillis() + 10_000
        while (name.text.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
        assertEquals("极速赛道", name.text.toString())
        // The profile's tabs, the introduction first.
        val tabs = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tabRecyclerView)!!
        assertEquals("游戏简介", (tabs.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        assertEquals("/game/api/v1/game/index/get_detail", server.paths().last { it.endsWith("get_detail") })
    }
}

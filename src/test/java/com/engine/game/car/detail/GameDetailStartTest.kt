package com.engine.game.car.detail

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.engine.game.base.report.ReportEvent
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.game.GameActivity
import com.engine.game.car.mine.GameCollectActivityV2
import com.engine.game.car.router.Router
import com.engine.game.report.collect.DataCollectHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tingYu game's detail page, signed in: its name and tabs; collect and uncollect it, then start it (get_ticket, then the game). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class GameDetailStartTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    @Test
    fun collectUncollectAndStartATingYuGame() {
        user.start()
        Router.startGameDetail(user.home, 101L) // as a game of home's lists opens it
        val detail = user.next(user.home, GameDetailActivity2::class.java)
        user.shows(detail.window.decorView, "极速赛道")
        assertTrue("/game/api/v1/game/index/get_detail" in user.server.paths())
        // The profile's tabs, the introduction first.
        assertEquals("游戏简介", (user.item(detail.findViewById(R.id.tabRecyclerView)!!, 0) as TextView).text.toString())

        val favor = detail.findViewById<View>(R.id.favorIv)!!
        user.tap(favor)
        user.waitFor("collected") { favor.isSelected }
        Router.startGameCollect(detail) // the user centre's collection item
        user.shows(user.next(detail, GameCollectActivityV2::class.java).window.decorView, "极速赛道")
        user.pause()
        user.tap(favor)
        user.waitFor("uncollected") { !favor.isSelected }
        assertEquals(2, user.server.paths().count { it == "/game/api/v1/game/common/game_collect" })

        user.tap(detail.findViewById<View>(R.id.startGame)!!)
        user.waitFor("the game") { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(GameActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
        assertTrue(user.server.paths().containsAll(listOf(
            "/game/api/v1/game/common/start_game", "/game/api/v1/game/common/get_ticket")))
    }

    @Test
    fun theGamepadTabShowsItsPicture() {
        user.start()
        Router.startGameDetail(user.home, 201L) // an arcade game, with a gamepad picture
        val detail = user.next(user.home, GameDetailActivity2::class.java)
        val tab = user.item(detail.findViewById(R.id.tabRecyclerView)!!, 1)
        assertEquals("手柄操作", (tab as TextView).text.toString())
        user.tap(tab)
        user.waitFor("the gamepad picture") {
            detail.findViewById<ImageView>(R.id.ivControllerTutorial)?.let { it.isShown && it.drawable is BitmapDrawable } == true
        }
    }

    @Test
    fun aClickOnTheDetailPageIsReportedUnderItsEventCode() {
        user.start()
        Router.startGameDetail(user.home, 101L)
        val detail = user.next(user.home, GameDetailActivity2::class.java)
        user.tap(detail.findViewById<View>(R.id.favorIv)!!)
        assertEquals(ReportEvent.GAME_DETAIL_CODE,
            DataCollectHelper.getCollectKey<String>(ReportEvent.GAME_DETAIL_CODE, key = "eventCode"))
    }
}

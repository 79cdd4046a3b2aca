package com.engine.game.car.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.guide.dialog.GamePadWebViewDialog
import com.engine.game.car.home.weiget.NoticeDialog2
import com.engine.game.car.home.weiget.TimeLineView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home's tabs, signed in, picked on the left bar: each names its head's game and shows its rows, and the cloud tab its notices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class HomeTabsTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    private fun pickTab(index: Int) = user.tap(user.item(user.home.findViewById<RecyclerView>(R.id.leftNavigationBar)!!, index))

    @Test
    fun eachTabsHeadNamesItsGame() {
        user.start()
        for ((tab, game) in listOf("极速赛道", "极速赛道", "跳跳小球", "龙城格斗", "龙城格斗").withIndex()) {
            pickTab(tab)
            val page = user.home.supportFragmentManager.findFragmentByTag("$tab")!!.requireView()
            val name = { page.findViewById<TextView>(R.id.tvGameName) }
            user.waitFor("$game named on tab $tab", { name()?.run { "$text $width" } }) { name()?.run { isShown && width > 0 && text == game } == true }
        }
    }

    @Test
    fun theDeskTabShowsItsRow() {
        user.start()
        pickTab(4)
        val desk = user.home.supportFragmentManager.findFragmentByTag("4")!!.requireView()
        user.shows(desk, "龙城格斗", "像素飞行队") // its banner games
        // A page down, its module row.
        desk.findViewById<RecyclerView>(R.id.rvGame)!!.apply { scrollBy(0, height) }
        user.shows(desk, "桌面街机")
    }

    @Test
    fun eachNoticeOfTheCloudTabOpensItsTarget() {
        user.start()
        pickTab(1)
        // The first, a new game: its detail page.
        val first = user.dialog<NoticeDialog2>()
        val detail = user.open(user.home, first.findViewById(R.id.ivNotice)!!, GameDetailActivity2::class.java)
        user.shows(detail.window.decorView, "星海远征")
        // Closed, the next one shows: the summer activity's page.
        user.tap(first.findViewById(R.id.ivClose)!!)
        user.waitFor("the next notice") { user.dialog<NoticeDialog2>() !== first }
        user.tap(user.dialog<NoticeDialog2>().findViewById(R.id.ivNotice)!!)
        assertEquals(user.server.h5Url() + "/activity/summer", shadowOf(user.dialog<GamePadWebViewDialog>().webView).lastLoadedUrl)
    }

    @Test
    fun aTimeLineShowsTheDayOfAnOnlineTimeInUtc() {
        user.start()
        // an online time in the form TimeLineView's pattern notes, UTC written as Z
        val line = TimeLineView(user.home, null).apply { text = "2023-02-18T12:00:00.000Z" }
        assertEquals("02.18", line.findViewById<TextView>(R.id.tvTime)!!.text.toString())
    }
}

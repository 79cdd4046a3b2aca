package com.engine.game.car.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.router.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Game search from home, against the platform stand-in: the top list, typing on the screen keyboard, and
 * choosing a game (it opens the game's detail and joins the history).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class SearchActivityTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    @Test
    fun topListKeyboardAndChoosingAGame() {
        user.start()
        val activity = user.open(user.home, user.home.findViewById(R.id.ivSearch)!!, SearchActivity::class.java)
        val top = activity.findViewById<RecyclerView>(R.id.srvTopList)!!
        user.shows(top, "NO.1", "极速赛道")

        // Keys 0 and 1 clear and delete; the letters follow. A typed letter finds the games whose name or initials hold it.
        val keyboard = activity.findViewById<RecyclerView>(R.id.rvKeyboard)!!
        user.tap(user.item(keyboard, 2 + ('J' - 'A'))) // 极速赛道 (JSSD) and NBA 街球2K (NBAJQ2K)
        val keyword = activity.findViewById<TextView>(R.id.tvKeyword)!!
        assertEquals("J", keyword.text.toString())
        val results = activity.findViewById<RecyclerView>(R.id.srvSearchResult)!!
        user.shows(results, "极速赛道", "NBA 街球2K")
        user.tap(user.item(results, 1))
        val chosen = shadowOf(activity).nextStartedActivity
        assertEquals(GameDetailActivity2::class.java.name, chosen.component?.className)
        assertEquals(105L, chosen.getLongExtra(Router.KEY_GAME_ID, -1))
        user.pause()
        user.tap(user.item(keyboard, 0)) // clear
        user.tap(user.item(keyboard, 2 + ('Q' - 'A')))
        user.pause()
        user.tap(user.item(keyboard, 2 + ('Q' - 'A'))) // no game holds QQ
        assertEquals("QQ", keyword.text.toString())
        val noData = activity.findViewById<View>(R.id.noDataView)!!
        user.waitFor("no result") { noData.isShown && noData.width > 0 }
        user.shows(noData, "没有找到内容，换个关键词重试")
        assertTrue("/game/api/v1/game/index/get_list" in user.server.paths())
        user.pause()
        user.tap(user.item(keyboard, 0)) // clear
        assertEquals("", keyword.text.toString())
        user.shows(activity.findViewById(R.id.historyLayout)!!, "NBA 街球2K")

        user.tap(user.item(top, 0))
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(GameDetailActivity2::class.java.name, detail.component?.className)
        assertEquals(101L, detail.getLongExtra(Router.KEY_GAME_ID, -1))
        user.shows(activity.findViewById(R.id.historyLayout)!!, "极速赛道")
    }
}

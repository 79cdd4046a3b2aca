package com.engine.game.car.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.router.Router
import com.engine.game.platformserver.PlatformServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Game search against the platform stand-in: the top list, typing on the screen keyboard, and
 * choosing a game (it opens the game's detail and joins the history).
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = PlatformServer()
        RetrofitProvider.env = Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url())
        RetrofitProvider.retrofit = null // the client is built again on the new address
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun topListKeyboardAndChoosingAGame() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val top = activity.findViewById<RecyclerView>(com.engine.game.car.R.id.srvTopList)!!
        waitFor { texts(top).contains("极速赛道") }
        assertTrue(texts(top).containsAll(listOf("NO.1", "极速赛道")))

        // Keys 0 and 1 clear and delete; the letters follow. A typed letter finds the games whose name holds it.
        val keyboard = activity.findViewById<RecyclerView>(com.engine.game.car.R.id.rvKeyboard)!!
        val results = activity.findViewById<RecyclerView>(com.engine.game.car.R.id.srvSearchResult)!!
        keyboard.findViewHolderForAdapterPosition(2 + ('F' - 'A'))!!.itemView.performClick()
        val keyword = activity.findViewById<TextView>(com.engine.game.car.R.id.tvKeyword)!!
        assertEquals("F", keyword.text.toString())
        waitFor { texts(results).contains("F1 方程式") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550)) // a key takes one press per 500 ms
        keyboard.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // clear
        keyboard.findViewHolderForAdapterPosition(2 + ('C' - 'A'))!!.itemView.performClick() // no name holds a C
        assertEquals("C", keyword.text.toString())
        waitFor { activity.findViewById<View>(com.engine.game.car.R.id.noDataView)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.engine.game.car.R.id.noDataView)!!.visibility)
        assertTrue("/game/api/v1/game/index/get_list" in server.paths())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550))
        keyboard.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // clear
        assertEquals("", keyword.text.toString())

        top.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(GameDetailActivity2::class.java.name, detail.component?.className)
        assertEquals(101L, detail.getLongExtra(Router.KEY_GAME_ID, -1))
        val history = activity.findViewById<ViewGroup>(com.engine.game.car.R.id.historyLayout)!!
        waitFor { texts(history).contains("极速赛道") }
        assertTrue(texts(history).contains("极速赛道"))
    }
}

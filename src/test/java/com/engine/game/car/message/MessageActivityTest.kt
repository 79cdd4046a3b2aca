package com.engine.game.car.message

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.view.StateViewLayout
import com.engine.game.car.R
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

/** The message centre: its notice tab asks the stand-in for the first page, which keeps no message. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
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

    @Test
    fun theNoticeTabShowsItsEmptyPage() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val state = activity.findViewById<StateViewLayout>(R.id.stateView)!!
        val stateText = state.findViewById<TextView>(com.engine.game.base.R.id.state_tv)!!
        val end = System.currentTimeMillis() + 10_000
        while (stateText.text.toString() != "暂无数据" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }

        val tabs = activity.findViewById<RecyclerView>(R.id.tabRecyclerView)!!
        assertEquals("公告", (tabs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTab))!!.text.toString())
        assertEquals(View.VISIBLE, state.visibility)
        assertEquals("暂无数据", stateText.text.toString())
        assertTrue("/game/api/v1/basedata/message/get_page_list" in server.paths())
    }
}

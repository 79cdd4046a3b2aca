package com.engine.game.car.guide

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.car.R
import com.engine.game.car.guide.dialog.GamePadWebViewDialog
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
import org.robolectric.shadows.ShadowDialog

/** The gamepad guide: one banner per guide page the stand-in lists; choosing one opens that page. */
@RunWith(RobolectricTestRunner::class)
class GamePadGuideActivityTest {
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
    fun eachGuidePageIsABannerThatOpensThePage() {
        val activity = Robolectric.buildActivity(GamePadGuideActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue("/game/api/v1/game/person/add_user_operation_record" in server.paths()) // the guide's red dot is cleared

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is GamePadWebViewDialog)
    }
}

package com.engine.game.car.guide

import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.guide.dialog.GamePadWebViewDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gamepad guide, from home: one banner per guide page the stand-in lists; choosing one opens that page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class GamePadGuideActivityTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    @Test
    fun eachGuidePageIsABannerThatOpensThePage() {
        user.start()
        val activity = user.open(user.home, user.home.findViewById(R.id.ivGuide)!!, GamePadGuideActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        user.item(list, 1)
        assertEquals(2, list.adapter!!.itemCount)
        // the guide's red dot is cleared: its record follows the three that home sends once signed in
        user.waitFor("the guide's record") { user.server.paths().count { it.endsWith("add_user_operation_record") } == 4 }

        user.tap(user.item(list, 0))
        user.dialog<GamePadWebViewDialog>()
    }
}

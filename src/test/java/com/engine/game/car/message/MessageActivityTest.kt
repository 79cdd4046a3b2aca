package com.engine.game.car.message

import android.view.View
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

/** The message centre, from home, signed in: the platform's messages; one opened shows its page and is read; home marks unread ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class MessageActivityTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    @Test
    fun theNoticeTabListsTheMessagesAndOpeningOneReadsIt() {
        user.start()
        val activity = user.open(user.home, user.home.findViewById(R.id.ivMessage)!!, MessageActivity::class.java)
        val tabs = activity.findViewById<RecyclerView>(R.id.tabRecyclerView)!!
        user.shows(tabs, "公告")
        user.shows(activity.window.decorView, "新游上架：星海远征", "系统维护通知", "会员权益升级")

        val list = activity.findViewById<RecyclerView>(R.id.rvMessage)!!
        user.waitFor("unread count") { MessageManager.notReadCountLiveData.value == 2 }
        val first = user.item(list, 0)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ivRedDot)!!.visibility)
        user.tap(first)
        user.dialog<GamePadWebViewDialog>()
        user.waitFor("read") { "/game/api/v1/basedata/message/read" in user.server.paths() }
        assertEquals(1, MessageManager.notReadCountLiveData.value)
        user.waitFor("dot gone") { user.item(list, 0).findViewById<View>(R.id.ivRedDot)!!.visibility != View.VISIBLE }

        // The platform keeps it read: asked again, one message is left unread.
        var counted = false
        MessageManager.requestMessageNotReadCount { counted = true }
        user.waitFor("count again") { counted }
        assertEquals(1, MessageManager.notReadCountLiveData.value)
    }

    @Test
    fun theHomeMarksUnreadMessagesUntilTheyAreRead() {
        user.start()
        val mark = user.home.findViewById<View>(R.id.ivRedDot)!!
        user.waitFor("the mark on home") { mark.isShown }

        val activity = user.open(user.home, user.home.findViewById(R.id.ivMessage)!!, MessageActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvMessage)!!
        for (position in 0..1) { // the platform's two unread messages, opened one after the other
            user.tap(user.item(list, position))
            user.dialog<GamePadWebViewDialog>().dismiss()
        }
        user.tap(activity.findViewById(R.id.ivBack)!!)
        user.waitFor("back on home") { activity.isFinishing }

        // Home asks the platform's count again as it comes back: none is left, and the mark is gone.
        var counted = false
        MessageManager.requestMessageNotReadCount { counted = true }
        user.waitFor("count again") { counted }
        assertEquals(0, MessageManager.notReadCountLiveData.value)
        user.waitFor("the mark gone") { !mark.isShown }
    }
}

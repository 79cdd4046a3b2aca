package com.engine.game.car.mine

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.mine.dialog.DeleteTipDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The user centre's items, from home, signed in: each page shows what the platform holds for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class UserCenterTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    @Test
    fun eachItemShowsTheUsersData() {
        user.start()
        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        val items = centre.findViewById<RecyclerView>(R.id.recyclerView)!!

        // The collection: the stand-in's two, newest first; one deleted is gone there and here.
        val collect = user.open(centre, user.item(items, 2), GameCollectActivityV2::class.java)
        user.shows(collect.window.decorView, "F1 方程式", "星海远征")
        val games = collect.findViewById<RecyclerView>(R.id.gameRecyclerView)!!
        // A tap on a collected game opens that game's own detail page.
        val detail = user.open(collect, user.item(games, 0).findViewById(R.id.root_game_cover)!!, GameDetailActivity2::class.java)
        user.shows(detail.findViewById(R.id.tvGameName)!!, "F1 方程式")
        collect.findViewById<View>(R.id.tvManager)!!.performClick()
        user.item(games, 0).findViewById<View>(R.id.root_game_cover)!!.performClick()
        collect.findViewById<View>(R.id.tvDelete)!!.performClick()
        user.dialog<DeleteTipDialog>().findViewById<View>(R.id.confirm)!!.performClick()
        user.waitFor("the deleted game gone") { user.text(collect.window.decorView).none { "F1 方程式" in it } }
        user.shows(collect.window.decorView, "星海远征")

        // Play records, orders (paid and unpaid), VIP records.
        user.shows(user.open(centre, user.item(items, 3), GameRecordActivity::class.java).window.decorView, "极速赛道", "龙城格斗")
        val orders = user.open(centre, user.item(items, 4), OrderRecordActivity::class.java)
        user.shows(orders.window.decorView, "月度畅玩卡", "order-2024050301", "19.9", "支付完成")
        assertEquals(2, orders.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount) // and the unpaid 周卡
        val vip = user.open(centre, centre.findViewById(R.id.tv_vip_record)!!, VipRecordActivity::class.java)
        user.shows(vip.window.decorView, "月度畅玩卡", "order-2024050301", "购买")
        assertEquals(2, vip.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount) // and the redeemed 3天会员

        // The packages page: the platform's page of the user's packages, with the session.
        val packages = user.open(centre, user.item(items, 0), GamePackageActivity::class.java)
        val web = generateSequence(listOf<View>(packages.window.decorView)) { level ->
            level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<WebView>().first()
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(user.server.h5Url() + "/packages/mine/pc?session="))
    }

    @Test
    fun eachCollectionTabListsOnlyItsKind() {
        user.start()
        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        val collect = user.open(centre, user.item(centre.findViewById(R.id.recyclerView)!!, 2), GameCollectActivityV2::class.java)
        val tabs = collect.findViewById<RecyclerView>(R.id.tabRecyclerView)!!
        val games = collect.findViewById<RecyclerView>(R.id.gameRecyclerView)!!
        user.shows(tabs, "云游戏", "小游戏", "怀旧游戏")
        // Each tab, the user's collected games of its kind and no other.
        for ((tab, kind) in listOf(listOf("F1 方程式", "星海远征"), listOf("水果连连看"), listOf("像素飞行队")).withIndex()) {
            if (tab > 0) user.tap(user.item(tabs, tab))
            user.waitFor("tab $tab's games", { user.text(games) }) { user.text(games) == kind }
        }
    }
}

package com.engine.game.car.mall

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mall, from home: its categories, their products, and a product's buy QR (jump_link). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class MallTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    private fun buyQr(): String {
        val dialog = user.dialog<QRCodeDialog>()
        val url = QRCodeDialog::class.java.getDeclaredField("url").apply { isAccessible = true }.get(dialog) as String
        dialog.dismiss()
        return url
    }

    @Test
    fun categoriesProductsAndABuyQr() {
        user.start()
        val mall = user.open(user.home, user.home.findViewById(R.id.ivMall)!!, MallHomeActivity::class.java)
        val tabs = mall.findViewById<ViewGroup>(R.id.tab_layout)!!
        user.shows(tabs, "首页", "CDKey专区")

        // The first category's page: its sections with their products; one picked shows its buy QR.
        val root = mall.window.decorView
        user.shows(root, "游戏必备", "车载手柄支架", "VIP兑换站", "月度畅玩卡")
        val sections = mall.findViewById<ViewGroup>(R.id.product_container)!!
        assertEquals(2, sections.childCount) // 游戏必备 and VIP兑换站; the recommended products are the banner
        val section = sections.getChildAt(0)
        user.tap(user.item(section.findViewById<RecyclerView>(R.id.product_recycler_view)!!, 0))
        assertEquals(user.server.baseUrl() + "stub/buy?productId=611", buyQr())

        // The second category: a grid of its products, one by one as pages.
        user.tap(tabs.getChildAt(1))
        user.shows(root, "星海远征 礼包CDKey", "龙城格斗 角色CDKey")
        val grid = mall.supportFragmentManager.fragments.filterIsInstance<MallCategoryProductFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        user.tap(user.item(grid, 0))
        assertEquals(user.server.baseUrl() + "stub/buy?productId=631", buyQr())
    }
}

package com.engine.game.car.mine

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.dialog.WebViewDialog
import com.engine.game.base.user.dialog.CloseAccountDialog
import com.engine.game.base.user.dialog.LogoutDialog
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.detail.AdActivity
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.mine.dialog.DeleteTipDialog
import com.engine.game.car.mine.setting.AboutUsActivity
import com.engine.game.car.mine.setting.DeleteAccountActivity
import com.engine.game.car.mine.setting.SettingActivity
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter
import com.engine.game.car.mine.webview.PackageJSInterface
import com.engine.game.car.version.AppUpdateDialogV2
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.annotation.Config

/** The user centre's items, from home, signed in: each page shows what the platform holds for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class UserCenterTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    /** [n] presses of the D-pad's down key (the UDP pad sends them) into [screen]'s window, which has focus as a shown one does. */
    private fun down(screen: Activity, n: Int) {
        val window = screen.window.decorView.parent as ViewRootImpl
        window.windowFocusChanged(true)
        user.pause(50)
        repeat(n) { for (a in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchInputEvent(KeyEvent(a, KeyEvent.KEYCODE_DPAD_DOWN)) }
        user.pause(50)
    }

    private fun fill(v: View) = (v.background.current as ColorDrawable).color

    @Test
    fun eachItemShowsTheUsersData() {
        user.start()
        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        val items = centre.findViewById<RecyclerView>(R.id.recyclerView)!!

        // The collection: the stand-in's two, newest first; one deleted is gone there and here.
        val collect = user.open(centre, user.item(items, 2), GameCollectActivityV2::class.java)
        user.shows(collect.window.decorView, "F1 方程式", "星海远征")
        val games = collect.findViewById<RecyclerView>(R.id.gameRecyclerView)!!
        // A first touch on a collected game focuses it, as home's covers do; a second opens that game's own detail page.
        val cover = user.item(games, 0).findViewById<View>(R.id.root_game_cover)!!
        user.tap(cover)
        assertTrue(cover.isFocused)
        assertTrue("a focused cover shows a frame", cover.foreground?.current != null)
        val detail = user.open(collect, cover, GameDetailActivity2::class.java)
        user.shows(detail.findViewById(R.id.tvGameName)!!, "F1 方程式")
        user.tap(collect.findViewById(R.id.tvManager)!!)
        repeat(2) { user.tap(user.item(games, 0).findViewById(R.id.root_game_cover)!!) } // focused, then checked
        user.tap(collect.findViewById(R.id.tvDelete)!!)
        user.tap(user.dialog<DeleteTipDialog>().findViewById(R.id.confirm)!!)
        user.waitFor("the deleted game gone") { user.text(collect.window.decorView).none { "F1 方程式" in it } }
        user.shows(collect.window.decorView, "星海远征")
        user.tap(collect.findViewById(R.id.tvManager)!!) // managing again: the emptied selection counts none
        user.shows(collect.findViewById(R.id.tvSelectTip)!!, "已选择0个游戏")

        // Play records, orders (paid and unpaid), VIP records.
        user.shows(user.open(centre, user.item(items, 3), GameRecordActivity::class.java).window.decorView, "极速赛道", "龙城格斗")
        val orders = user.open(centre, user.item(items, 4), OrderRecordActivity::class.java)
        user.shows(orders.window.decorView, "月度畅玩卡", "order-2024050301", "19.9", "支付完成", "周卡", "order-2024042001")
        // Each status reads on its row.
        val rows = orders.findViewById<RecyclerView>(R.id.recyclerView)!!
        for (row in (0 until rows.childCount).map(rows::getChildAt)) {
            val status = row.findViewById<TextView>(R.id.order_status)!!
            assertTrue(status.text.toString(), ColorUtils.calculateContrast(status.currentTextColor,
                (row.findViewById<View>(R.id.itemGroup)!!.background.current as ColorDrawable).color) >= 4.5)
        }
        val vip = user.open(centre, centre.findViewById(R.id.tv_vip_record)!!, VipRecordActivity::class.java)
        user.shows(vip.window.decorView, "月度畅玩卡", "order-2024050301", "购买", "3天会员", "兑换")

        // The packages page: the platform's page of the user's packages, with the session.
        val packages = user.open(centre, user.item(items, 0), GamePackageActivity::class.java)
        val web = generateSequence(listOf<View>(packages.window.decorView)) { level ->
            level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<WebView>().first()
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(user.server.h5Url() + "/packages/mine/pc?session="))

        // 专属顾问: its QR picture shows.
        user.tap(user.item(items, 7))
        val qr = user.dialog<QRCodeDialog>().findViewById<ViewGroup>(com.engine.game.base.R.id.qrcode)!!.getChildAt(0)
            .findViewById<ImageView>(com.engine.game.base.R.id.qrcode)!!
        user.waitFor("the consultant's QR") { qr.isShown && qr.drawable is BitmapDrawable }
    }

    @Test
    fun vipRecordsShowTheRetryWhenTheServerIsGoneOnReturn() {
        user.start()
        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        val vip = user.open(centre, centre.findViewById(R.id.tv_vip_record)!!, VipRecordActivity::class.java)
        user.shows(vip.window.decorView, "月度畅玩卡")
        // The user leaves the page and comes back while the network is down: the page offers a retry in place of the list.
        user.server.setReachable(false)
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(vip); callActivityOnResume(vip) }
        user.shows(vip.window.decorView, "立即刷新")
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
            if (tab > 0) backStandsOut(collect)
        }
        user.tap(user.item(tabs, 0))
        backStandsOut(collect) // 云游戏's top, shown once the tab is chosen again
    }

    /** The collection's back button stands apart from the top band of the tab shown. */
    private fun backStandsOut(collect: GameCollectActivityV2) = assertTrue(ColorUtils.calculateContrast(
        (collect.findViewById<ImageView>(R.id.ivBack)!!.drawable.current as ColorDrawable).color,
        (collect.findViewById<View>(R.id.vBgTop)!!.background as ColorDrawable).color) >= 3)

    @Test
    fun eachSettingsRowOpensItsPage() {
        user.start()
        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        val settings = user.open(centre, user.item(centre.findViewById(R.id.recyclerView)!!, 10), SettingActivity::class.java)
        user.shows(settings.window.decorView, "关于我们", "用户协议", "隐私协议", "第三方个人信息共享清单", "个人信息使用清单",
            "儿童个人信息保护政策", "账号与安全", "上传日志", "网络测速", "退出登录")
        // Keys mark the row they reach apart from the others.
        down(settings, 3)
        val rows = (settings.findViewById<View>(R.id.view_about)!!.parent as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt) }
        val reached = rows.single { it.isFocused }
        assertTrue(rows.minus(reached).none { fill(it) == fill(reached) })
        user.open(settings, settings.findViewById(R.id.view_about)!!, AboutUsActivity::class.java)
        user.waitFor("the agreements") { PrivacyAgreementPresenter.privacyAgreementLiveData.value != null }
        mapOf(R.id.view_protect to "user", R.id.view_privacy to "privacy", R.id.view_personal_third to "third",
            R.id.view_personal_user to "use", R.id.view_child_privacy to "child").forEach { (row, page) ->
            user.tap(settings.findViewById(row)!!)
            val agreement = user.dialog<WebViewDialog>()
            assertTrue(shadowOf(agreement.webView).lastLoadedUrl.endsWith("/h5/agreement/$page"))
            agreement.dismiss()
        }
        user.tap(settings.findViewById(R.id.upLoadLog)!!)
        user.dialog<DeleteTipDialog>().dismiss()
        user.open(settings, settings.findViewById(R.id.speedTest)!!, AdActivity::class.java)

        // 账号与安全, then its close-account row
        val account = user.open(settings, settings.findViewById(R.id.view_account)!!, DeleteAccountActivity::class.java)
        user.shows(account.window.decorView, "注销账号")
        val delete = account.findViewById<View>(R.id.view_delete)!!
        val unfocused = fill(delete)
        down(account, 2)
        assertTrue(delete.isFocused && fill(delete) != unfocused)
        user.tap(account.findViewById(R.id.view_delete)!!)
        user.dialog<CloseAccountDialog>()
        user.tap(settings.findViewById(R.id.view_logout)!!)
        user.dialog<LogoutDialog>()
    }

    @Test
    fun anAdPagesBridgeServesOnlyItsOwnHost() {
        user.start()
        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        val settings = user.open(centre, user.item(centre.findViewById(R.id.recyclerView)!!, 10), SettingActivity::class.java)
        val web = user.open(settings, settings.findViewById(R.id.speedTest)!!, AdActivity::class.java).findViewById<WebView>(R.id.webView)!!
        val bridge = shadowOf(web).getJavascriptInterface("GamePackage") as PackageJSInterface
        // The speed test's own page gets the update dialog; a page it goes on to, on another host, does not.
        bridge.appUpdateVersion("""{"versionCode":2,"versionName":"2.0"}""")
        user.dialog<AppUpdateDialogV2>().dismiss()
        web.loadUrl("https://elsewhere.example/")
        bridge.appUpdateVersion("""{"versionCode":2,"versionName":"2.0"}""")
        user.pause()
        assertTrue(ShadowDialog.getShownDialogs().none { it is AppUpdateDialogV2 && it.isShowing })
    }
}

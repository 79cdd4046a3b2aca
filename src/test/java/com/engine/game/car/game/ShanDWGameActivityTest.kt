package com.engine.game.car.game

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.engine.game.base.gameprovider.provider.ShanDWGameProvider
import com.engine.game.car.Finger
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.game.dialog.GamePayDialog
import com.engine.game.car.game.view.ShandwMenuView
import com.engine.game.car.game.view.VolumeControllerDialog
import com.engine.game.car.router.Router
import com.engine.game.car.widget.PayQRView
import com.engine.game.shandwserver.ShandwServer
import com.google.gson.JsonParser
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * ShanDW's H5 mini-games, against the platform's stand-in and the H5 game platform's stand-in
 * (stubs/servers/shandw), which the app reaches through its environment setting (ENV.shandwUrl).
 * Under Robolectric a WebView runs no JavaScript: the test checks the page that the game's WebView
 * loaded, tells the provider's client how that page's load went, as a device's WebView does, and calls the
 * bridge the provider gave it, as that page's script does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi") // a car's screen
class ShanDWGameActivityTest {
    private val h5 = ShandwServer()
    private val user = SignedInApp { it.copy(shandwUrl = h5.baseUrl()) }

    @Before
    fun setUp() {
        // A normal permission, granted on install.
        shadowOf(user.app).grantPermissions(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
        System.setProperty("robolectric.createActivityContexts", "true")
        user.start()
    }

    @After
    fun tearDown() {
        h5.close()
        user.close()
    }

    /** The game's WebView, with the stand-in's page for [gameId] loaded. */
    private fun gameView(activity: GameActivity, gameId: String): WebView {
        val container = activity.findViewById<android.view.ViewGroup>(R.id.gameContainer)!!
        val web = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WebView>().single()
        assertEquals("${h5.baseUrl()}game/$gameId", shadowOf(web).lastLoadedUrl)
        return web
    }

    /**
     * What a device's WebView does with the page it was given: fetches it and tells the provider's client how
     * the main frame went (an HTTP error, then the page finished).
     */
    private fun load(web: WebView) {
        val url = shadowOf(web).lastLoadedUrl
        val status = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.code }
        val mainFrame = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, url, null)
        if (status >= 400) client.onReceivedHttpError(web, mainFrame, WebResourceResponse("text/html", "utf-8", status, "Error", emptyMap(), null))
        client.onPageFinished(web, url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun heartbeats() = user.server.frames().count { "\"020001\"" in it }

    /** A finger's tap at ([x], [y]) of the menu, which routes a touch by its band. */
    private fun tap(view: View, x: Float, y: Float) {
        Finger.tap(view, x, y)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the menu's animation
    }

    /** A finger's tap on the menu's icon [id], where it is drawn (the menu takes the touch and routes it by its band). */
    private fun tapIcon(menu: View, id: Int) {
        val icon = menu.findViewById<View>(id)!!
        val (a, m) = listOf(icon, menu).map { v -> IntArray(2).also { v.getLocationInWindow(it) } }
        tap(menu, a[0] - m[0] + icon.width / 2f, a[1] - m[1] + icon.height / 2f)
    }

    @Test
    fun aShanDWGameStartedFromItsDetailPagePlaysSellsAnItemUnpaidAndExits() {
        Router.startGameDetail(user.home, 301L)
        val detail = user.next(user.home, GameDetailActivity2::class.java)
        user.shows(detail.findViewById(R.id.tvGameName)!!, "跳跳小球")

        val activity = user.open(detail, detail.findViewById(R.id.startGame)!!, GameActivity::class.java)
        user.waitFor("start_game") { "/game/api/v1/game/common/start_game" in user.server.paths() }

        assertFalse(activity.isFinishing)
        assertTrue(activity.provider is ShanDWGameProvider)
        val web = gameView(activity, "679732")
        // The game starts, and its play-time heartbeat with it, once its page has loaded.
        assertFalse(activity.provider!!.isInGame())
        load(web)
        assertTrue(activity.provider!!.isInGame())
        user.waitFor("the play-time heartbeat") { heartbeats() > 0 }
        val menu = activity.findViewById<ShandwMenuView>(R.id.shandwMenuView)!!
        assertEquals(View.VISIBLE, menu.visibility)

        // The page's purchase, as its script makes it.
        val page = OkHttpClient().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().body!!.string()
        assertTrue(page.contains("window.shandw.pay(JSON.stringify(order))"))
        val order = Regex("var order = (\\{.*\\});").find(page)!!.groupValues[1]
        (shadowOf(web).getJavascriptInterface(ShanDWGameProvider.BRIDGE) as ShanDWGameProvider.Bridge).pay(order)
        val pay = user.dialog<GamePayDialog>()
        assertEquals(JsonParser.parseString(order).asJsonObject["productName"].asString,
            pay.findViewById<TextView>(R.id.desc)!!.text.toString())
        val qr = pay.findViewById<ImageView>(R.id.erw)!!
        user.waitFor("order QR") { qr.drawable is BitmapDrawable }
        assertTrue("/game/api/v2/mall/third/create_order" in user.server.paths())
        // The QR drawn is the order's link (the image itself is not drawn under Robolectric's bitmaps).
        val view = pay.findViewById<PayQRView>(R.id.payQRView)!!
        val text = PayQRView::class.java.getDeclaredField("qrCode").apply { isAccessible = true }.get(view)
        assertEquals("${user.server.baseUrl()}stub/pay?orderId=order-1", text)
        user.pause(3000)
        assertEquals(View.GONE, pay.findViewById<View>(R.id.paySuccess)!!.visibility) // never paid
        pay.dismiss()

        // The menu, dragged by a finger to the screen's foot: a tap opens it upward (exit, volume, fold), its volume
        // icon opens the volume panel.
        val at = IntArray(2).also { menu.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 720f, MotionEvent.ACTION_UP to 720f)) {
            menu.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 10f, at[1] + 10f + y, 0))
        }
        assertTrue(menu.y > ScreenUtils.getAppScreenHeight() / 2)
        tapIcon(menu, R.id.ivSwitch)
        tapIcon(menu, R.id.ivVolume)
        val volume = ShadowDialog.getLatestDialog() as VolumeControllerDialog
        val after = if (VolumeManager.currentVolumePct == 0) 50 else 0 // the panel's icon mutes, or unmutes to half
        user.tap(volume.findViewById(R.id.ivVolume)!!)
        assertEquals("$after%", volume.findViewById<TextView>(R.id.tvVolume)!!.text.toString())
        assertEquals(after, VolumeManager.currentVolumePct)
        volume.dismiss()

        // Exit: the menu's exit icon, then the exit dialog's confirm, ends the game.
        tapIcon(menu, R.id.ivExit)
        val exit = ShadowDialog.getLatestDialog()
        user.tap(exit.findViewById(R.id.confirm)!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.provider!!.isInGame())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aShanDWGameWithNoPageEndsWithTheFailureMessageAndNoHeartbeat() {
        // The platform lists 水果连连看 under an id that the H5 platform has no page for.
        user.server.data().getAsJsonArray("games").map { it.asJsonObject }.single { it["id"].asLong == 302L }.addProperty("outerId", "404404")
        Router.startGameDetail(user.home, 302L)
        val detail = user.next(user.home, GameDetailActivity2::class.java)
        user.shows(detail.findViewById(R.id.tvGameName)!!, "水果连连看")
        val activity = user.open(detail, detail.findViewById(R.id.startGame)!!, GameActivity::class.java)

        load(gameView(activity, "404404"))
        user.waitFor("the failure message") {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text == "404:服务器异常,请联系客服"
        }
        assertFalse(activity.provider!!.isInGame())
        assertTrue(activity.isFinishing)
        user.waitFor("end_game") { "/game/api/v1/game/common/end_game" in user.server.paths() }
        user.pause(1000)
        assertEquals(0, heartbeats())
    }

    @Test
    fun aCcagIntentOpensTheShanDWGame() {
        val intent = Intent(user.app, GameActivity::class.java).putExtra("form", "ccag").putExtra("game_id", "679732")
        val activity = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        load(gameView(activity, "679732"))
        assertTrue(activity.provider!!.isInGame())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shandwMenuView)!!.visibility)
    }
}

package com.engine.game.car

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.user.WebSocketService
import com.engine.game.car.ble.UDPService
import com.engine.game.car.game.dialog.PrivacyAgreementDialog
import com.engine.game.car.home.HomeActivity
import com.engine.game.car.mine.dialog.DeleteTipDialog
import com.engine.game.car.splash.SplashActivity
import com.engine.game.platformserver.PlatformServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start, as a user meets it: the real MyApplication, the launcher SplashActivity, the privacy
 * dialog on the first run, then HomeActivity with its game lists, all against the platform's stand-in
 * server (stubs/servers/platform), which the app reaches through its own setting (Constants.ENV under
 * key_env_v1). Each screen reached is printed with what it shows. The README's start command runs this.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi") // a car's screen: the layouts are drawn for 1920 x 720 px
class AppStartTest {
    private lateinit var server: PlatformServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PlatformServer()
        // A first run: nothing kept from a start before (the settings and the server client are static).
        SPUtils.getInstance().clear()
        RetrofitProvider.retrofit = null
        // The environment setting, stored under key_env_v1, before any screen asks the server.
        RetrofitProvider.env = Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url())
        // The host creates the services that the start binds (Robolectric creates none).
        hostService(WebSocketService::class.java)
        hostService(UDPService::class.java)
        println("[start] ${app.javaClass.name}, platform stand-in at ${server.baseUrl()}")
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun <T : Service> hostService(cls: Class<T>) {
        val service = Robolectric.buildService(cls).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), service.onBind(null))
    }

    /** Runs the main thread (a frame at a time) until [condition] holds. */
    private fun waitFor(what: String, shown: (() -> Unit)? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                shown?.invoke()
                throw AssertionError("timed out waiting for $what")
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
    }

    /** Taps [view] as a finger does ([Finger]): once it is shown and laid out with a size. */
    private fun tap(view: View) {
        waitFor("$view shown with a size") { view.isShown && view.width > 0 && view.height > 0 }
        Finger.tap(view)
    }

    /** The text that [root] shows now, top to bottom (views scrolled or clipped out of sight left out). */
    private fun visibleText(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return texts
    }

    private fun printScreen(name: String, root: View): List<String> {
        val texts = visibleText(root)
        println("[screen] $name")
        texts.forEach { println("    $it") }
        return texts
    }

    private fun screen(activity: Activity) = printScreen(activity.javaClass.simpleName, activity.window.decorView)

    private fun launchSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { screen(it) }

    private inline fun <reified T : Dialog> awaitDialog(host: Activity): T {
        waitFor(T::class.java.simpleName) { ShadowDialog.getLatestDialog() is T && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as T
        printScreen("${host.javaClass.simpleName} > ${T::class.java.simpleName}", dialog.window!!.decorView)
        return dialog
    }

    /** Launches the splash and waits for its privacy dialog (shown once the channel is known). */
    private fun splashToPrivacy(): Pair<SplashActivity, PrivacyAgreementDialog> {
        val splash = launchSplash()
        val dialog = awaitDialog<PrivacyAgreementDialog>(splash)
        assertTrue(visibleText(dialog.window!!.decorView).any { "《隐私政策》" in it })
        assertTrue("/game/api/v1/base/channel/get_channel_by_brand" in server.paths())
        return splash to dialog
    }

    @Test
    fun splashPrivacyConfirmThenHomeWithTheGameLists() {
        val (splash, dialog) = splashToPrivacy()

        tap(dialog.findViewById<View>(R.id.agreeButton)!!)
        assertTrue(SPUtils.getInstance().getBoolean("privacy_agreed")) // the next start skips the dialog
        // The splash opens home after its 3 s delay and leaves the back stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // The home tab: its banner games in the header, then (a page down) its module rows.
        val banner = listOf("极速赛道", "龙城格斗", "跳跳小球")
        waitFor("home banner", { screen(home) }) { visibleText(home.window.decorView).containsAll(banner) }
        screen(home)
        // The covers: the banner's picture and its games', as the server's pictures (not the error colour).
        val covers = listOf(home.findViewById<ImageView>(R.id.ivGameBg)!!, home.findViewById<ImageView>(R.id.ivGameIcon)!!)
        waitFor("the covers") { covers.all { it.drawable is BitmapDrawable } }
        val list = home.findViewById<RecyclerView>(R.id.rvGame)!!
        list.scrollBy(0, list.height)
        waitFor("home modules", { screen(home) }) { visibleText(home.window.decorView).containsAll(listOf("热门专区", "方块消消乐")) }
        printScreen("${home.javaClass.simpleName} (a page down)", home.window.decorView)
        // What the start asked the server, in order.
        server.paths().distinct().forEach { println("[server] $it") }
        assertTrue(server.paths().containsAll(listOf(
            "/game/api/v1/base/common/get_system_bar_info",
            "/game/api/v1/game/common/get_game_enable_config",
            "/game/api/v1/game/index/get_banner_list", "/game/api/v1/game/index/get_module_config_list")))
    }

    @Test
    fun cancellingThePrivacyDialogFinishesTheApp() {
        val (splash, dialog) = splashToPrivacy()

        tap(dialog.findViewById<View>(R.id.disagreeButton)!!)

        assertTrue(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertNull(shadowOf(splash).nextStartedActivity)
        println("[screen] none: ${splash.javaClass.simpleName} finished")
    }

    @Test
    fun leavingTheSplashDuringItsDelayOpensNoHome() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        tap(awaitDialog<PrivacyAgreementDialog>(splash).findViewById<View>(R.id.agreeButton)!!)

        controller.pause().stop().destroy() // the user leaves before the 3 s delay ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun afterConsentTheSplashGoesStraightHome() {
        SPUtils.getInstance().put("privacy_agreed", true)
        val splash = launchSplash()
        waitFor("home") { shadowOf(splash).peekNextStartedActivity() != null }

        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertFalse(ShadowDialog.getLatestDialog() is PrivacyAgreementDialog)
    }

    @Test
    fun whenTheServerIsDownTheSplashOffersRetry() {
        server.setReachable(false)
        val splash = launchSplash()
        val tip = awaitDialog<DeleteTipDialog>(splash)
        assertTrue(visibleText(tip.window!!.decorView).containsAll(listOf("网络异常，请检查网络配置", "重试")))

        server.setReachable(true)
        tap(tip.findViewById<View>(R.id.confirm)!!)

        awaitDialog<PrivacyAgreementDialog>(splash)
    }
}

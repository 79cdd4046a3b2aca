package com.engine.game.car

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.WebSocketService
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.car.ble.UDPService
import com.engine.game.car.game.presenter.StartGamePresenter
import com.engine.game.car.home.HomeActivity
import com.engine.game.car.splash.SplashActivity
import com.engine.game.platformserver.PlatformServer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app as a user meets it, for the page tests: started as AppStartTest starts it (the platform stand-in under
 * key_env_v1, the services the host creates, SplashActivity after the privacy consent of an earlier run, then
 * HomeActivity), and signed in as UserLoginTest signs in: the stand-in's scan of the login QR. [env] adds to the
 * stored environment what a test's other stand-ins need.
 */
class SignedInApp(private val env: (Constants.ENV) -> Constants.ENV = { it }) : AutoCloseable {
    val server = PlatformServer()
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var home: HomeActivity

    fun start(): SignedInApp {
        // utilcode's start on a device (its provider): its top activity is this test's, not an earlier one's.
        Utils.init(app)
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("privacy_agreed", true)
        // A device's own id, which the arcade sign-in after the platform's sends as its machine code.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1f00c0ffee")
        RetrofitProvider.retrofit = null
        RetrofitProvider.env = env(Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url()))
        // UserManager starts once a process: each test's app starts it anew, as a new process does.
        UserManager::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.set(null, false)
        // A new process has started no game: an earlier test's start, whose end_game may not have come back, is gone.
        StartGamePresenter.startGameBean = null
        hostService(WebSocketService::class.java)
        hostService(UDPService::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        home = next(splash, HomeActivity::class.java)
        waitFor("login QR") { UserManager.qrcodeLiveData.value.orEmpty().startsWith(server.baseUrl()) && server.isConnected(GameDeviceUtils.getSN()) }
        server.scan(UserManager.qrcodeLiveData.value!!)
        waitFor("signed in") { UserManager.isLogin() && UserManager.getUserInfo() != null }
        return this
    }

    private val services = mutableListOf<ServiceController<*>>()
    /** The screens this app opened: closed with it, so that none of them answers the next test's app (the user's state is static). */
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Service> hostService(cls: Class<T>) {
        val service = Robolectric.buildService(cls).create().also { services += it }.get()
        // Each service binds its own: a binding by component name alone would go to the last service hosted.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, cls), ComponentName(app, cls), service.onBind(null))
    }

    /** Runs the main thread (a frame at a time) until [condition] holds. */
    fun waitFor(what: String, shown: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; shown: ${shown()}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
    }

    /** Lets [ms] pass on the main thread's clock (a view takes one click per 500 ms). */
    fun pause(ms: Long = 550) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The activity that [from] starts next, created and shown. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        waitFor(cls.simpleName) { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    /** Taps [view] as a finger does ([Finger]): once it is shown and laid out with a size. */
    fun tap(view: View) {
        waitFor("$view shown with a size") { view.isShown && view.width > 0 && view.height > 0 }
        Finger.tap(view)
    }

    /** Taps [view], then [cls] opens from [from]. */
    fun <T : Activity> open(from: Activity, view: View, cls: Class<T>): T {
        tap(view)
        return next(from, cls)
    }

    /** The dialog of type [T] that shows (the newest, if several did). */
    inline fun <reified T : Dialog> dialog(): T {
        waitFor(T::class.java.simpleName) { ShadowDialog.getShownDialogs().any { it is T && it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it is T && it.isShowing } as T
    }

    /** The item of [list] at [position], once the list holds it. */
    fun item(list: RecyclerView, position: Int): View {
        waitFor("item $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Waits until [root] shows all of [texts]; returns what it shows. */
    fun shows(root: View, vararg texts: String): List<String> {
        waitFor("${texts.toList()} on screen", { text(root) }) { text(root).let { shown -> texts.all { t -> shown.any { t in it } } } }
        return text(root)
    }

    /** The text that [root] shows now: its shown views, also those its small placeholder layouts clip. */
    fun text(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return texts
    }

    override fun close() {
        screens.asReversed().forEach { runCatching { it.close() } }
        services.forEach { it.destroy() }
        server.close()
    }
}

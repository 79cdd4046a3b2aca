package com.engine.game.car.detail

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.WebSocketService
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.car.R
import com.engine.game.car.detail.constants.StartGame
import com.engine.game.car.detail.mvvm.GameDetailViewModel
import com.engine.game.car.router.Router
import com.engine.game.platformserver.PlatformServer
import com.rennerel.arcadeserver.ArcadeServer
import com.rennerel.base.NGameDataManager
import com.rennerel.base.NGameUserManager
import com.rennerel.mobileplatform.config.LoginServerConfig
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import com.rennerel.mobileplatform.utils.MD5Utils
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the arcade tests from a youJu game's detail page share: the platform's and the arcade servers'
 * stand-ins, the arcade server group (configure.xml's login and download addresses) pointed at the latter,
 * and a QR sign-in, after which the app signs in to the arcade servers and lists their zones.
 */
abstract class ArcadeDetailTestBase {
    protected lateinit var platform: PlatformServer
    protected lateinit var arcade: ArcadeServer
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() {
        platform = PlatformServer()
        arcade = ArcadeServer()
        RetrofitProvider.env = Constants.ENV("LOCAL", platform.baseUrl(), platform.wssUrl(), platform.h5Url())
        RetrofitProvider.retrofit = null // the client is built again on the new address
        System.setProperty("robolectric.createActivityContexts", "true")
        // the device's id, which the arcade login sends as its machine code
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1f00c0ffee")
        LoginServerConfig.Instance().server_group_[0].apply {
            http_login_ = arcade.httpAddr()
            http_download_ = arrayListOf(arcade.downloadUrl())
        }
        MobilePlatformConfig.remote_assect_dir = arcade.downloadUrl() + "assets" // players' pictures, from this machine
        // the platform's youJu account (sync_user_by_youJu) on the arcade login server
        arcade.addAccount("yj7001", MD5Utils.GetMD5String("yj-pass-7001".toByteArray()))
    }

    @After
    fun stopServers() {
        arcade.close()
        platform.close()
    }

    protected fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
    }

    /** Signs in by the login QR, as the app's start does (UserManager, then NGameUserManager on its result). */
    protected fun signIn() {
        val service = Robolectric.buildService(WebSocketService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, WebSocketService::class.java), service.get().onBind(null)
        )
        UserManager.init { NGameUserManager.init() }
        waitFor("login QR") {
            !UserManager.qrcodeLiveData.value.isNullOrEmpty() && platform.isConnected(GameDeviceUtils.getSN())
        }
        platform.scan(UserManager.qrcodeLiveData.value!!)
        waitFor("the arcade sign-in and its zones") { NGameUserManager.isLogin() && NGameDataManager.getGameZoneList(1).isNotEmpty() }
    }

    protected fun openDetail(gameId: Long): GameDetailActivity2 {
        val intent = android.content.Intent(app, GameDetailActivity2::class.java).putExtra(Router.KEY_GAME_ID, gameId)
        val activity = Robolectric.buildActivity(GameDetailActivity2::class.java, intent).setup().get()
        waitFor("the detail") { activity.findViewById<TextView>(R.id.tvGameName)?.text?.isNotEmpty() == true }
        return activity
    }

    protected fun GameDetailActivity2.state(): StartGame? =
        ViewModelProvider(this)[GameDetailViewModel::class.java].startGameStateLiveData.value

    protected fun GameDetailActivity2.pressStart() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550)) // the button takes one press in 500 ms
        findViewById<View>(R.id.startGame)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The last dialog of type T shown. */
    protected inline fun <reified T : android.app.Dialog> shown(): T =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<T>().last()

    /** Presses view, or the nearest of its parents that takes presses. */
    protected fun click(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550)) // a view takes one press in 500 ms
        v!!.performClick()
    }

    /** The texts shown under view, in order. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible view under root whose text is text. */
    protected fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}

package com.engine.game.car.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.detail.constants.StartGame
import com.engine.game.car.detail.mvvm.GameDetailViewModel
import com.engine.game.car.router.Router
import com.rennerel.arcadeserver.ArcadeServer
import com.rennerel.base.NGameDataManager
import com.rennerel.base.NGameUserManager
import com.rennerel.mobileplatform.config.LoginServerConfig
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import com.rennerel.mobileplatform.utils.MD5Utils
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the arcade tests from a youJu game's detail page share, on a car's screen: the signed-in app (SignedInApp), the arcade
 * servers' stand-in, and the arcade server group (configure.xml's login and download addresses) pointed at it;
 * after the platform's sign-in the app signs in to the arcade servers and lists their zones.
 */
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
abstract class ArcadeDetailTestBase {
    protected val user = SignedInApp()
    protected val arcade = ArcadeServer()

    @Before
    fun startServers() {
        System.setProperty("robolectric.createActivityContexts", "true")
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
        user.close()
    }

    protected fun waitFor(what: String, done: () -> Boolean) = user.waitFor(what, condition = done)

    /** Starts the app and signs in by the login QR; on its result the app signs in to the arcade servers. */
    protected fun signIn() {
        user.start()
        waitFor("the arcade sign-in and its zones") { NGameUserManager.isLogin() && NGameDataManager.getGameZoneList(1).isNotEmpty() }
    }

    /** The detail page of [gameId], as a game of home's lists opens it. */
    protected fun openDetail(gameId: Long): GameDetailActivity2 {
        Router.startGameDetail(user.home, gameId)
        val activity = user.next(user.home, GameDetailActivity2::class.java)
        waitFor("the detail") { activity.findViewById<TextView>(R.id.tvGameName)?.text?.isNotEmpty() == true }
        return activity
    }

    protected fun GameDetailActivity2.state(): StartGame? =
        ViewModelProvider(this)[GameDetailViewModel::class.java].startGameStateLiveData.value

    protected fun GameDetailActivity2.pressStart() {
        click(findViewById(R.id.startGame)!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The dialog of type T shown last. */
    protected inline fun <reified T : android.app.Dialog> shown(): T = user.dialog()

    /** Presses view, or the nearest of its parents that takes presses. */
    protected fun click(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        user.pause() // a view takes one press in 500 ms
        user.tap(v!!)
    }

    /** The visible view under root whose text is text. */
    protected fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}

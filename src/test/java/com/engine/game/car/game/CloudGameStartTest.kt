package com.engine.game.car.game

import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cynorel.cloudapi.CloudApiServer
import com.cynorel.fusionsdk.report.ReportManager
import com.cysario.nxserver.NxServer
import com.engine.game.base.gameprovider.provider.TYGameProvider
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.car.Finger
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.game.dialog.GameSettingDialog
import com.engine.game.car.game.presenter.StartGamePresenter
import com.engine.game.car.router.Router
import com.quavino.wyserver.WyServer
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.Shadows.shadowOf
import tysession.TySessionServer

/**
 * Cloud games as a user starts them: logged in by the login QR, the detail page's start button sends
 * start_game (and get_ticket for tingYu), GameActivity gets its provider, the provider its SDK, and the SDK
 * the stand-ins, all reached through the app's environment (Constants.ENV under key_env_v1) alone. Exiting
 * sends end_game; the next start sends its own start_game.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi") // a car's screen
class CloudGameStartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val nx = NxServer(1)
    companion object {
        // netbasecommon builds its client once a process, on the first address it is given: one for the class.
        private val api = CloudApiServer().apply { addTicket("stub-ticket"); addGame("cr-103", "tingyu") }
    }
    private val ty = TySessionServer().addGameServer(1)
    private val user = SignedInApp {
        it.copy(tyWssUrl = ty.start(), tyServerUrl = ty.httpUrl(), cloudApiUrl = api.baseUrl(), cysarioUrl = nx.baseUrl())
    }
    private val platform get() = user.server
    private val open = mutableListOf<ActivityController<GameActivity>>()

    @Before
    fun setUp() {
        // The car's serial number (its device code), which a device has.
        ShadowSystemProperties.override("ro.serialno", "CAR0001234")
        System.setProperty("robolectric.createActivityContexts", "true")
        api.onAuthToken { ty.addUser(it, 1, GameDeviceUtils.getSN()) }
        user.start()
    }

    @After
    fun tearDown() {
        open.toList().forEach { val tingYu = it.get().provider is TYGameProvider; it.get().endGame(); close(it); if (tingYu) awaitEndReport() }
        ty.shutdown()
        nx.close()
        user.close()
    }

    private fun waitFor(what: String, condition: () -> Boolean) =
        user.waitFor(what, { "platform: ${platform.paths().takeLast(8)}" }, condition)

    private fun count(path: String) = platform.paths().count { it.endsWith(path) }

    /** Opens the detail page of [gameId], presses start, and runs the game screen it opens to its first frame. */
    private fun startFromDetail(gameId: Long): Pair<ActivityController<GameActivity>, String> {
        val detail = Robolectric.buildActivity(
            GameDetailActivity2::class.java, Intent(app, GameDetailActivity2::class.java).putExtra(Router.KEY_GAME_ID, gameId)
        ).setup().get()
        waitFor("the detail") { !detail.findViewById<TextView>(R.id.tvGameName)?.text.isNullOrEmpty() }
        val starts = count("start_game")
        user.tap(detail.findViewById(R.id.startGame)!!)
        waitFor("the game screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == GameActivity::class.java.name }
        assertEquals(starts + 1, count("start_game"))
        val session = StartGamePresenter.startGameBean!!.asJsonObject["durationSerialNumber"].asString
        return runToFirstFrame(shadowOf(app).nextStartedActivity) to session
    }

    private fun runToFirstFrame(intent: Intent): ActivityController<GameActivity> {
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().also { open += it }
        waitFor("the first frame") { game.get().provider?.isInGame() == true }
        // and it keeps running while its session settles (tokens renewed, heartbeat sent)
        val settled = System.currentTimeMillis() + 2_000
        waitFor("two seconds") { System.currentTimeMillis() > settled }
        assertTrue("still running", game.get().provider?.isInGame() == true && !game.get().isFinishing)
        return game
    }

    /**
     * Exit as a user leaves: the cloud menu's settings icon (its top band), the settings dialog's 退出游戏 tab, then
     * its confirm; the provider ends the game, end_game is sent, the screen closes.
     * A tingYu game's SDK reports its end to the cloud API half a second after the exit and again after the screen
     * goes, with every game it then holds (one started within that half second too, sooner than a user starts one):
     * the next start waits for those reports.
     */
    private fun exit(game: ActivityController<GameActivity>) {
        val ends = count("end_game")
        val reports = api.endReports()
        val tingYu = game.get().provider is TYGameProvider
        val menu = game.get().findViewById<View>(R.id.shandwMenuView2)!!
        Finger.tap(menu, menu.width / 2f, menu.width / 2f)
        val settings = user.dialog<GameSettingDialog>()
        // Its first tab, 手柄, shows the game's gamepad picture.
        user.waitFor("the gamepad picture") { settings.findViewById<ImageView>(R.id.gamePadIv)!!.drawable is BitmapDrawable }
        user.tap(settings.findViewById(R.id.exit)!!)
        user.tap(settings.findViewById(R.id.confirm)!!)
        waitFor("end_game") { count("end_game") == ends + 1 && StartGamePresenter.startGameBean == null }
        assertTrue(game.get().isFinishing)
        close(game)
        if (tingYu) {
            waitFor("the ended game's report") { api.endReports() > reports }
            awaitEndReport()
        }
    }

    private fun awaitEndReport() = waitFor("the SDK's end report") { ReportManager.INSTANCE.loopTaskReport?.isActive != true }

    /** The screen goes, as the system destroys a finished activity. */
    private fun close(game: ActivityController<GameActivity>) {
        open -= game
        game.pause().stop().destroy()
    }

    private fun playTwice(gameId: Long) {
        val (first, session) = startFromDetail(gameId)
        exit(first)
        val (second, nextSession) = startFromDetail(gameId)
        assertNotEquals("the next game has its own session", session, nextSession)
        exit(second)
    }

    @Test
    fun aCysaRioGamePlaysFromTheDetailPage() {
        playTwice(103)
    }

    @Test
    fun aTingYuGameOnTheMiguBackEndPlaysFromTheDetailPage() {
        api.addGame("ty-101", "migu-tv")
        api.addMerchant("migu-tv", "7a3f09c2e5b14d68", "tenant-1")
        playTwice(101)
        // a tingYu game's first frame hands its session id to the platform
        assertEquals(2, count("get_third_sessionId"))
    }

    @Test
    fun aTingYuGameOnTheWyBackEndPlaysFromTheDetailPage() {
        val wy = WyServer(0)
        // The car trusts the WY server's certificate, as a device trusts a real server's.
        val trust = SSLContext.getDefault() to HttpsURLConnection.getDefaultSSLSocketFactory()
        SSLContext.setDefault(wy.clientSslContext())
        HttpsURLConnection.setDefaultSSLSocketFactory(wy.clientSslContext().socketFactory)
        try {
            api.addGame("ty-101", "ngc")
            api.addMerchant("ngc", wy.baseUrl(), WyServer.MERCHANT)
            playTwice(101)
            assertEquals(2, count("get_third_sessionId"))
        } finally {
            SSLContext.setDefault(trust.first)
            HttpsURLConnection.setDefaultSSLSocketFactory(trust.second)
            wy.close()
        }
    }

    @Test
    fun theServerEndsARemovedGameOnItsFirstHeartbeat() {
        platform.data().getAsJsonArray("games").map { it.asJsonObject }.first { it["id"].asLong == 103L }
            .addProperty("removed", true)
        val (game, _) = startFromDetail(103)
        waitFor("the force-exit dialog") {
            ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }.any { "游戏已下架" in it }
        }
        // the dialog closes by itself and ends the game
        waitFor("end_game") { count("end_game") == 1 && StartGamePresenter.startGameBean == null }
        assertTrue(game.get().isFinishing)
        close(game)
    }

    private fun texts(v: android.view.View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun aCcagIntentFromAnotherAppStartsACysaRioGame() {
        nx.addSteamAccount("steam1", "pw1")
        val intent = Intent().setComponent(ComponentName(app.packageName, GameActivity::class.java.name))
            .putExtra("form", "ccag").putExtra("game_id", "69472")
            .putExtra("steam_user_name", "steam1").putExtra("steam_pwd", "pw1")
        assertTrue("startable by another app", app.packageManager.getActivityInfo(intent.component!!, 0).exported)
        runToFirstFrame(intent)
        assertEquals("in_use", nx.status("${UserManager.getUserInfo()!!.id}"))
    }

    @Test
    fun aTingYuGameOnTheTyBackEndPlaysFromTheDetailPage() {
        api.addGame("ty-102", "tingyu")
        playTwice(102)
        assertEquals(2, count("get_third_sessionId"))
    }
}

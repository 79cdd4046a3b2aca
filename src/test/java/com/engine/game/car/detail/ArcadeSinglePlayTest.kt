package com.engine.game.car.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.engine.game.base.download.impl.DownloadImpl
import com.engine.game.base.download.listener.DownloadListener
import com.engine.game.car.R
import com.engine.game.car.detail.constants.StartGame
import com.engine.game.car.detail.dialog.GameLauncherDialog
import com.engine.game.car.game.GameActivity
import com.engine.game.car.game.view.SettingMenuView2
import com.engine.game.car.retro.YouJuGameSinglePlayFragment
import com.engine.game.car.retro.weiget.CommandListDialog
import com.engine.game.car.retro.weiget.RetroGameMenuDialog
import com.engine.game.car.retro.weiget.gameMenuBeanList
import com.engine.game.car.retro.weiget.SaveRecordDialog
import com.rennerel.jnicallback.Native
import com.rennerel.mobileplatform.binding.MobilePlatformInterface
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import com.rennerel.mobileplatform.message.MessageDefine
import com.rennerel.mobileplatform.message.MessageDispatcher
import com.rennerel.mobileplatform.logic.BundleParameterDefine
import com.rennerel.mobileplatform.ui.game.GameListActivity
import com.rennerel.mobileplatform.utils.MD5Utils
import com.rennerel.mobileplatform.R as MR
import java.io.File
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A youJu game played alone from its detail page, as a signed-in user does it: the game's files come from the
 * arcade stand-in's download server, the launcher's single start opens the game screen on the emulator
 * stand-in, which runs frames and takes key and pad input; the in-game menu saves twice and loads one record
 * back, shows the command list and exits. A second game follows, whose save the server first lacks.
 */
@RunWith(RobolectricTestRunner::class)
class ArcadeSinglePlayTest : ArcadeDetailTestBase() {
    private val core get() = MobilePlatformInterface.Instance()
    private var closeGame: () -> Unit = {}

    /** Downloads the detail page's game and waits until its start button starts it. */
    private fun download(detail: GameDetailActivity2) {
        waitFor("the files to fetch") { detail.state() == StartGame.DOWNLOAD }
        detail.pressStart()
        waitFor("the download") { detail.state() == StartGame.NONE }
    }

    private fun startedGame(from: Activity): GameActivity {
        var intent: Intent? = null
        waitFor("the game screen") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(GameActivity::class.java.name, intent!!.component!!.className)
        val controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        val game = controller.get()
        closeGame = { controller.pause().stop().destroy() }
        waitFor("frames") { (game.supportFragmentManager.fragments.singleOrNull() as? YouJuGameSinglePlayFragment)?.view != null && core.GetEmuFrame() >= 10 }
        return game
    }

    /** Opens the game's menu (its setting button) and picks the entry named title. */
    private fun menu(game: GameActivity, title: String): Dialog {
        game.findViewById<SettingMenuView2>(R.id.shandwMenuView2)!!.onClickSetting!!.invoke()
        val menu = shown<RetroGameMenuDialog>()
        // the entry may lie below the menu's visible part: the list scrolls to it, as the pad's keys would
        val list = menu.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(gameMenuBeanList.indexOfFirst { it.text == title })
        waitFor("the menu entry $title") { find(menu.window!!.decorView, title) != null }
        val entry = find(menu.window!!.decorView, title) as TextView // its word reads on its row, focused (the first) or not
        assertTrue(title, ColorUtils.calculateContrast(entry.currentTextColor, ((entry.parent as View).background.current as ColorDrawable).color) >= 4.5)
        click(entry)
        return ShadowDialog.getLatestDialog()
    }

    /** The left edge of the box the emulator stand-in draws for a player slot (red 1P, blue 2P), or -1. */
    private fun boxX(rgb: Int): Int {
        val colour = ((rgb shr 8) and 0xf800) or ((rgb shr 5) and 0x07e0) or ((rgb shr 3) and 0x1f)
        val screen = Native.mScreenBuff.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer()
        for (x in 0 until 320) for (y in 0 until 224) if (screen.get(y * 320 + x).toInt() and 0xffff == colour) return x
        return -1
    }

    @Test
    fun youJuGamesDownloadAndPlayAloneFromTheirDetailPage() {
        signIn()
        val detail = openDetail(201)
        download(detail)
        // the download leaves the files where the loader looks for them (the version's data path)
        assertTrue(File(MobilePlatformConfig.GetRomPath("kof97")).isFile)
        assertTrue(File(MobilePlatformConfig.GetSavePath("kof97_normal")).isFile)
        // the module's list of a kind of game (arcade, fighting) shows each game's icon
        val kind = android.os.Bundle().apply { putInt(BundleParameterDefine.game_platform_id_, 0); putInt(BundleParameterDefine.game_type_id_, 2) }
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_game_list, detail, kind)
        val games = user.next(detail, GameListActivity::class.java).findViewById<ListView>(MR.id.list_view_game)!!
        waitFor("the game's icon") { games.getChildAt(0)?.findViewById<ImageView>(MR.id.image_view_list_item_image)?.drawable != null }

        detail.pressStart()
        val launcher = shown<GameLauncherDialog>()
        user.shows(launcher.window!!.decorView, "单机启动", "联机启动")
        user.tap(launcher.findViewById(R.id.singleStart)!!)
        val game = startedGame(detail)
        assertEquals("kof97", MPGlobalData.versionName)

        // a key moves 2P's box (a key of no known pad goes to slot 2), the pad's stick moves 1P's
        val red = 0xff3030
        val blue = 0x30a0ff
        val x2 = boxX(blue)
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        waitFor("2P to move") { boxX(blue) > x2 + 10 }
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        val fragment = game.supportFragmentManager.fragments.single() as YouJuGameSinglePlayFragment
        val x1 = boxX(red)
        fragment.onLeftStick(1f, 0f, null)
        waitFor("1P to move") { boxX(red) > x1 + 10 }
        fragment.onLeftStick(0f, 0f, null)
        // the pad starts hidden, and the menu's pad switch as off: its first touch shows the pad
        menu(game, "虚拟手柄")
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.gamePad)!!.visibility)

        // two saves, then the first one back
        menu(game, "存档")
        val firstFrame = core.GetEmuFrame()
        waitFor("more frames") { core.GetEmuFrame() > firstFrame + 30 }
        menu(game, "存档")
        val records = menu(game, "读档") as SaveRecordDialog
        waitFor("two records") { find(records.window!!.decorView, "快速存档2") != null }
        val row = find(records.window!!.decorView, "快速存档1")!!.parent as View
        val before = core.GetEmuFrame()
        click(row.findViewById<View>(R.id.tvStart)!!)
        assertTrue("loaded back to ${core.GetEmuFrame()} from $before", core.GetEmuFrame() < before - 20)

        // the command list of the platform's roles
        val commands = menu(game, "出招表") as CommandListDialog
        waitFor("the roles") { find(commands.window!!.decorView, "烈风") != null }
        commands.dismiss()

        menu(game, "退出")
        waitFor("the game to end") { game.isFinishing }
        closeGame()

        // a second game: its save is missing on the server at first, which the storage check reports
        arcade.withheld.add("sky1945_normal")
        val second = openDetail(202)
        waitFor("the files to fetch") { second.state() == StartGame.DOWNLOAD }
        val toasts = ShadowToast.shownToastCount()
        second.pressStart()
        // the check of the files' sizes fails on it: a toast, and the button offers the download again
        waitFor("the message") { ShadowToast.shownToastCount() > toasts && second.state() == StartGame.DOWNLOAD }
        assertEquals(StartGame.DOWNLOAD, second.state())
        assertTrue(!File(MobilePlatformConfig.GetRomPath("sky1945")).exists())
        arcade.withheld.clear()
        second.pressStart()
        waitFor("the download") { second.state() == StartGame.NONE }
        second.pressStart() // a game without online play starts alone at once
        startedGame(second)
        assertEquals("sky1945", MPGlobalData.versionName)
    }

    /** A list asks for a game's icon while another icon's download stalls (its server answers nothing): the ask does not wait for it. */
    @Test
    fun anIconIsAskedForWhileAnotherIconsDownloadStalls() {
        java.net.ServerSocket(0).use { stalled ->
            fun icon(name: String) = android.os.Bundle().apply {
                putString(BundleParameterDefine.remoteFilePath, "http://127.0.0.1:${stalled.localPort}/icon/$name.png")
                putString(BundleParameterDefine.localFilePath, "${MobilePlatformConfig.GetExternalStoragePath()}/icon/$name.png")
                putInt(BundleParameterDefine.downloadFileType, 1)
            }
            MessageDispatcher.Instance().SendMessage(MessageDefine.data_download_icon, icon("kof97"), null)
            val held = stalled.accept() // the download has begun
            Thread { Thread.sleep(5000); held.close(); stalled.close() }.start() // its server gives up after 5 s
            val asked = System.nanoTime()
            MessageDispatcher.Instance().SendMessage(MessageDefine.data_download_icon, icon("sky1945"), null)
            val waited = (System.nanoTime() - asked) / 1_000_000
            held.close()
            assertTrue("the ask waited $waited ms", waited < 1000)
        }
    }

    /** A download resumes from 4 bytes, and its server ignores the range and sends the whole file: the file comes out whole. */
    @Test
    fun aResumedDownloadWhoseServerSendsTheWholeFileComesOutWhole() {
        val file = File(user.app.filesDir, "whole.bin")
        val md5 = MD5Utils.GetMD5String("0123456789".toByteArray())
        File("$file.download").writeText("0123")
        File("$file.cfg").writeText("$md5\r\n4")
        okhttp3.mockwebserver.MockWebServer().use { server ->
            server.enqueue(okhttp3.mockwebserver.MockResponse().setBody("0123456789")) // 200, not 206
            var end: Any? = null
            DownloadImpl().download(server.url("/whole.bin").toString(), file.path, md5, object : DownloadListener {
                override fun onProgress(progress: Float) {}
                override fun onComplete() { end = "complete" }
                override fun onError(t: Throwable?) { end = t }
            })
            waitFor("the download") { end != null }
            assertEquals("complete", end)
        }
        assertEquals("0123456789", file.readText())
    }
}

package com.engine.game.car.detail

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.Finger
import com.engine.game.car.R
import com.rennerel.mobileplatform.R as MR
import com.engine.game.car.detail.constants.StartGame
import com.engine.game.car.detail.dialog.GameLauncherDialog
import com.engine.game.car.retro.YouJuGameOnlinePlayActivity
import com.rennerel.jnicallback.Native
import com.rennerel.mobileplatform.binding.FBAInterface
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.data.DataManager
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager
import com.rennerel.mobileplatform.protobufG.Attribute
import com.rennerel.mobileplatform.binding.MobilePlatformInterface
import com.rennerel.mobileplatform.ui.game.GameLobbyActivity
import com.rennerel.mobileplatform.ui.gameplay.LoadingActivity
import com.rennerel.mobileplatform.ui.gameplay.view.GameArenaSettingMenuDialog
import com.rennerel.mobileplatform.ui.gameplay.view.getGameMenuBeanList
import com.rennerel.mobileplatform.utils.MD5Utils
import com.rennerel.tvplatform.bluetooth.device.JoystickView
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A youJu game played online from its detail page: the launcher's online start enters the game's zone and
 * opens its lobby with the arcade stand-in's rooms; creating a room and joining another player's room each
 * load the game and open the online play screen, which runs frames; in the room created, its menu shows the room and
 * the players' names, and the host plays by the pad's stick; leaving it returns to the lobby.
 */
@RunWith(RobolectricTestRunner::class)
class ArcadeOnlinePlayTest : ArcadeDetailTestBase() {
    private val core get() = MobilePlatformInterface.Instance()

    private inline fun <reified T : Activity> started(from: Activity): ActivityController<T> {
        var intent: Intent? = null
        waitFor("${T::class.java.simpleName} to start") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    /** A screen that finished goes, as the system takes it away. */
    private fun close(screen: ActivityController<*>) {
        waitFor("${screen.get().javaClass.simpleName} to finish") { screen.get().isFinishing }
        screen.pause().stop().destroy()
    }

    /** From the lobby's room entry to the play screen, through the loading screen; returns the play screen. */
    private fun play(lobby: GameLobbyActivity): ActivityController<YouJuGameOnlinePlayActivity> {
        val loading = started<LoadingActivity>(lobby)
        val play = started<YouJuGameOnlinePlayActivity>(loading.get())
        close(loading)
        val frame = core.GetEmuFrame()
        waitFor("online frames") { core.GetEmuFrame() > frame + 10 }
        assertFalse(play.get().isFinishing)
        return play
    }

    private fun rooms(lobby: GameLobbyActivity): RecyclerView = recycler(lobby.window.decorView)!!

    private fun recycler(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    /** Opens the play screen's setting menu and picks its entry [title]; returns the menu. */
    private fun menu(play: Activity, title: String): GameArenaSettingMenuDialog {
        click(play.findViewById<View>(MR.id.ivSetting)!!)
        val menu = shown<GameArenaSettingMenuDialog>()
        recycler(menu.window!!.decorView)!!.scrollToPosition(getGameMenuBeanList().indexOfFirst { it.text == title })
        waitFor("the entry $title") { find(menu.window!!.decorView, title) != null }
        click(find(menu.window!!.decorView, title)!!)
        return menu
    }

    /** The left edge of 1P's box (red) in the emulator stand-in's frame. */
    private fun x1P(): Int {
        val screen = Native.mScreenBuff.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer()
        return (0 until 320 * 224).filter { screen.get(it).toInt() and 0xffff == 0xf986 }.minOf { it % 320 }
    }

    /** A finger held on [view] at ([x], [y]) of its own, through its window, until [done]; then lifted. */
    private fun hold(view: View, x: Float, y: Float, what: String, done: () -> Boolean) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int) = view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0))
        touch(MotionEvent.ACTION_DOWN)
        waitFor(what, done)
        touch(MotionEvent.ACTION_UP)
    }

    private fun leave(screen: ActivityController<YouJuGameOnlinePlayActivity>, lobbyScreen: ActivityController<GameLobbyActivity>) {
        val play = screen.get()
        val lobby = lobbyScreen.get()
        val left = arcade.received.count { it == 1027 }
        menu(play, "退出")
        waitFor("the play screen to close and the room to be left") { play.isFinishing && arcade.received.count { it == 1027 } > left }
        close(screen)
        assertFalse(lobby.isFinishing)
        lobbyScreen.pause().resume() // the lobby comes back to the front
        waitFor("the emulator to stop") { !FBAInterface.Instance().Inited() }
    }

    @Test
    fun aYouJuGameIsPlayedOnlineFromItsDetailPage() {
        val rival = arcade.addAccount("rival", MD5Utils.GetMD5String("rival".toByteArray()))
        arcade.openRoom("rival")
        signIn()
        val detail = openDetail(201)
        waitFor("the files to fetch") { detail.state() == StartGame.DOWNLOAD }
        detail.pressStart()
        waitFor("the download") { detail.state() == StartGame.NONE }

        detail.pressStart()
        val launcher = shown<GameLauncherDialog>()
        user.tap(launcher.findViewById(R.id.onlineStart)!!)
        val lobbyScreen = started<GameLobbyActivity>(detail)
        val lobby = lobbyScreen.get()
        waitFor("the stand-in's room in the lobby") { rooms(lobby).adapter!!.itemCount == 2 && rooms(lobby).findViewHolderForAdapterPosition(1) != null }

        arcade.present("rival", MPGlobalData.mUid, 3) // gifts to this player, which the room's entry counts
        // create a room
        user.tap(rooms(lobby).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(MR.id.room_main_section)!!)
        waitFor("the create-room dialog") { lobby.supportFragmentManager.findFragmentByTag("CreateRoomDialog") != null }
        val create = lobby.supportFragmentManager.findFragmentByTag("CreateRoomDialog") as DialogFragment
        waitFor("its button") { create.dialog?.findViewById<View>(MR.id.btn_create) != null }
        user.tap(create.dialog!!.findViewById(MR.id.btn_create)!!)
        val hosted = play(lobby)
        val screen = hosted.get().window.decorView
        val me = PlayerInfoManager.Instance().mLocalPlayerInfo
        user.shows(screen, "${me.mRoomId}", "The Fighters 97", me.nick_name_, "房主") // the room's menu: the room, its host in 1P
        waitFor("the gift count") { arcade.received.contains(1080) && DataManager.Instance().mDataPlayerGiftData.let { it.heat == 3 && it.heat_level == 1 } }
        // another player comes into the room and talks: the gate tells the screen
        assertEquals(Attribute.RoomSlot.SLOT_PLAYER_2, arcade.joinRoom("rival", me.mRoomId))
        waitFor("the other player's seat") { PlayerInfoManager.Instance().GetPlayer(rival)?.mRoomSlot == Attribute.RoomSlot.SLOT_PLAYER_2 }
        user.shows(screen, me.nick_name_, "rival")
        // the host plays by touch: the pad, the room's menu closed, and the stick held right moves 1P
        val settings = menu(hosted.get(), "虚拟手柄")
        assertTrue(hosted.get().gamepad.isShown)
        user.tap(settings.findViewById(MR.id.vBg)!!)
        user.tap(hosted.get().findViewById(MR.id.iv_expand)!!)
        waitFor("the menus to close") { !settings.isShowing && hosted.get().findViewById<View>(MR.id.button_menu)!!.isShown }
        user.shows(hosted.get().gamepad, "投币", "开始") // its coin and start keys, by their words as its other keys
        val stick = hosted.get().gamepad.let { pad -> (0 until pad.childCount).map { pad.getChildAt(it) }.first { it is JoystickView } }
        val x = x1P()
        hold(stick, stick.width * 0.9f, stick.height / 2f, "1P to move") { x1P() > x + 10 }
        val faults = Finger.faults("the online play screen with its pad", screen) // told at the end
        arcade.say("rival", "gg")
        waitFor("the chat") { MPGlobalData.chatNtfList.any { it.uid == rival && it.content.msgAfterFilter == "gg" } }
        val room = me.mRoomId
        leave(hosted, lobbyScreen)

        // join the room the other player is in
        waitFor("the rooms again") {
            rooms(lobby).findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(MR.id.tv_room_id)?.text?.toString() == "$room"
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(550))
        user.tap(rooms(lobby).findViewHolderForAdapterPosition(1)!!.itemView.findViewById(MR.id.room_main_section)!!)
        val joined = play(lobby)
        // meanwhile a third player opens a room locked by a password
        arcade.addAccount("host", MD5Utils.GetMD5String("host".toByteArray()))
        val locked = arcade.openRoom("host", "1234")
        leave(joined, lobbyScreen)

        // joining it (with no password) is refused: the lobby shows the server's message and stays
        var entry: View? = null
        waitFor("the locked room") {
            entry = (1 until rooms(lobby).adapter!!.itemCount).mapNotNull { rooms(lobby).findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { it.findViewById<TextView>(MR.id.tv_room_id)?.text?.toString() == "$locked" }
            entry != null
        }
        user.pause() // a view takes one press in 500 ms
        user.tap(entry!!.findViewById(MR.id.room_main_section)!!)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "wrong room password" }
        assertFalse(lobby.isFinishing)
        assertNull(shadowOf(lobby).peekNextStartedActivity())
        assertEquals(listOf<String>(), faults)
    }

    /** The create-room dialog outlives its lobby's recreation (a rotation, say), still showing its game's choice. */
    @Test
    fun theCreateRoomDialogOutlivesItsLobbysRecreation() {
        signIn()
        val detail = openDetail(201)
        waitFor("the files to fetch") { detail.state() == StartGame.DOWNLOAD }
        detail.pressStart()
        waitFor("the download") { detail.state() == StartGame.NONE }
        detail.pressStart()
        user.tap(shown<GameLauncherDialog>().findViewById(R.id.onlineStart)!!)
        val lobbyScreen = started<GameLobbyActivity>(detail)
        waitFor("the lobby's rooms") { rooms(lobbyScreen.get()).findViewHolderForAdapterPosition(0) != null }
        user.tap(rooms(lobbyScreen.get()).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(MR.id.room_main_section)!!)
        fun difficulty() = (lobbyScreen.get().supportFragmentManager.findFragmentByTag("CreateRoomDialog") as? DialogFragment)
            ?.dialog?.findViewById<TextView>(MR.id.input_difficulty)?.text?.toString()
        waitFor("the create-room dialog") { !difficulty().isNullOrEmpty() }
        val shown = difficulty()
        lobbyScreen.recreate()
        waitFor("the dialog again") { difficulty() != null }
        assertEquals(shown, difficulty())
        lobbyScreen.pause().stop().destroy()
    }
}

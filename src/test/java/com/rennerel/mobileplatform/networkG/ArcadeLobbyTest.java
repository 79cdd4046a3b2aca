package com.rennerel.mobileplatform.networkG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennerel.arcadeserver.ArcadeServer;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.LoginServerConfig;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.RomMD5Manager;
import com.rennerel.mobileplatform.config.ServerGroupInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.ui.game.GameLobbyActivity;
import com.rennerel.mobileplatform.ui.game.roomlist.RoomListActivity;
import com.rennerel.mobileplatform.ui.gameplay.GameSinglePlayActivity;
import com.rennerel.mobileplatform.ui.gameplay.GameSinglePlayActivityV2;
import com.rennerel.mobileplatform.utils.GoActivityUtils;
import com.rennerel.mobileplatform.utils.LoginUtils;
import com.rennerel.mobileplatform.utils.MD5Utils;

import com.engine.game.car.Finger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArcadeLobbyTest {
    private ArcadeServer server;
    private Application app;
    private final String password = MD5Utils.GetMD5String("secret".getBytes());

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MobilePlatformApplication.getInstance().init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f00c0ffee");
        server = new ArcadeServer();
        ServerGroupInfo group = new ServerGroupInfo();
        group.http_login_ = server.httpAddr();
        LoginServerConfig.Instance().server_group_.clear();
        LoginServerConfig.Instance().server_group_.add(group);
        MPGlobalData.isLogin = false;
        PlayerInfoManager.Instance().Clear();
        MPGlobalData.raknetId = MobilePlatformInterface.Instance().GetRakNetGUID();
    }

    @After
    public void stop() throws Exception {
        NetworkTcpG.Instance().closeTcp();
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Login, lobby and zone list over HTTP, then the gate's TCP login: the arcade login job. */
    @Test
    public void loginEntersTheLobbyAndTheGate() throws Exception {
        int uid = server.addAccount("player1", password);
        LoginUtils.autoLogin(app, 0, "player1", password);

        await(() -> server.onGate(uid) && server.received.contains(560)
                && "Arcade Zone 1".equals(GameInfoManager.Instance().GetZoneInfo(ArcadeServer.GAME_ID, ArcadeServer.ZONE_ID).name_));
        assertTrue(MPGlobalData.isLogin);
        assertEquals(uid, MPGlobalData.mUid);
        assertEquals(server.tcpAddr(), MPGlobalData.gateTcpAddr);
        assertTrue(server.onGate(uid));
        GameZoneInfo zone = GameInfoManager.Instance().GetZoneInfo(ArcadeServer.GAME_ID, ArcadeServer.ZONE_ID);
        assertNotNull(zone);
        assertEquals("Arcade Zone 1", zone.name_);
        assertTrue(server.received.containsAll(Arrays.asList(256, 512, 560, 2304)));
    }

    /** Logs account in and enters the zone the way the car does (req_enter_room_list); returns the screen it was sent from. */
    private Activity loginAndEnterZone(String account) throws Exception {
        int uid = server.addAccount(account, password);
        LoginUtils.autoLogin(app, 0, account, password);
        await(() -> server.onGate(uid) && server.received.contains(560));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle zone = new Bundle();
        zone.putInt(BundleParameterDefine.game_id_, ArcadeServer.GAME_ID);
        zone.putInt(BundleParameterDefine.game_server_id_, ArcadeServer.ZONE_ID);
        MessageDispatcher.Instance().SendMessage(MessageDefine.req_enter_room_list, home, zone);
        return home;
    }

    /** The car's way into the online lobby: enter the zone, open its lobby, then chat reaches the zone over the gate. */
    @Test
    public void enteringAZoneOpensItsLobbyAndChatComesBackOverTheGate() throws Exception {
        Activity home = loginAndEnterZone("player2");
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(GameLobbyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(ArcadeServer.ZONE_ID, started[0].getIntExtra(BundleParameterDefine.game_server_id_, 0));
        assertEquals(ArcadeServer.ZONE_SERVER_ID, HttpTaskG.m_zoneServerId);

        String[] chat = new String[1];
        MessageDispatcher.Instance().RegisterHandler((type, text, ntf) -> {
            chat[0] = (String) text;
            return true;
        }, MessageDefine.data_show_chat_message);
        new NetworkHttpGSocial.Chat(2, 0, "gg", "gg", 0);
        await(() -> chat[0] != null);
        assertEquals("gg", chat[0]);
    }

    /** Creating a room from the lobby (ui_enter_room) seats the creator as player 1 and lists the room in the zone. */
    @Test
    public void creatingARoomSeatsTheHostAsPlayerOne() throws Exception {
        Activity home = loginAndEnterZone("player4");
        await(() -> shadowOf(home).getNextStartedActivity() != null);
        Bundle[] entered = new Bundle[1];
        MessageDispatcher.Instance().RegisterHandler((type, bundle, unused) -> {
            entered[0] = (Bundle) bundle;
            return true;
        }, MessageDefine.enter_room_success);

        GoActivityUtils.go_game_room(home, ArcadeServer.GAME_ID, ArcadeServer.ZONE_ID, 1, 1, 0, 0, 1, true, "", "");
        await(() -> entered[0] != null);
        int room = entered[0].getInt(BundleParameterDefine.room_id_);
        assertTrue(room > 0);
        assertEquals(Attribute.RoomSlot.SLOT_PLAYER_1_VALUE, entered[0].getInt(BundleParameterDefine.slot_));

        new NetworkHttpGZone.QueryZoneRoomList();
        GameZoneInfo zone = GameInfoManager.Instance().GetZoneInfo(ArcadeServer.GAME_ID, ArcadeServer.ZONE_ID);
        await(() -> zone.rooms_.size() == 1);
        assertEquals(room, zone.rooms_.get(0).room_id_);
    }

    /**
     * A zone's room list (RoomListActivity; no screen of the app opens it) lays out the zone's rooms, its players, and
     * its online versions, whose choice and drop-down rows are the text of each version.
     */
    @Test
    @Config(qualifiers = "w1920dp-h720dp-land-mdpi") // a car's screen
    public void theRoomListShowsTheZonesRoomsAndVersions() throws Exception {
        Activity home = loginAndEnterZone("player5");
        await(() -> shadowOf(home).getNextStartedActivity() != null);
        Bundle[] entered = new Bundle[1];
        MessageDispatcher.Instance().RegisterHandler((type, bundle, unused) -> (entered[0] = (Bundle) bundle) != null, MessageDefine.enter_room_success);
        GoActivityUtils.go_game_room(home, ArcadeServer.GAME_ID, ArcadeServer.ZONE_ID, 1, 1, 0, 0, 1, true, "", "");
        await(() -> entered[0] != null);

        Intent intent = new Intent(app, RoomListActivity.class)
                .putExtra(BundleParameterDefine.game_id_, ArcadeServer.GAME_ID).putExtra(BundleParameterDefine.game_server_id_, ArcadeServer.ZONE_ID);
        ActivityController<RoomListActivity> screen = Robolectric.buildActivity(RoomListActivity.class, intent).setup();
        ListView rooms = screen.get().findViewById(R.id.list_view_room_list);
        await(() -> rooms.getChildCount() == 1);
        TextView roomId = rooms.getChildAt(0).findViewById(R.id.text_view_room_id);
        assertEquals(String.valueOf(entered[0].getInt(BundleParameterDefine.room_id_)), roomId.getText().toString());
        assertTrue(roomId.isShown() && roomId.getWidth() > 0);
        ListView players = screen.get().findViewById(R.id.hall_player_list);
        await(() -> players.getAdapter() != null && players.getAdapter().getCount() > 0);
        TextView name = players.getAdapter().getView(0, null, players).findViewById(R.id.player_name);
        assertEquals("player5", name.getText().toString());

        TextView create = screen.get().findViewById(R.id.create);
        assertTrue(create.isShown() && create.getWidth() > 0);
        Finger.tap(create);
        ShadowLooper.idleMainLooper();
        Spinner versions = screen.get().findViewById(R.id.spinner_room_version);
        String title = GameInfoManager.Instance().GetZoneInfo(ArcadeServer.GAME_ID, ArcadeServer.ZONE_ID).GetOnlineVersions().get(0).title_;
        assertEquals(title, ((TextView) versions.getSelectedView()).getText().toString());
        assertEquals(title, ((TextView) versions.getAdapter().getDropDownView(0, null, versions)).getText().toString());
        screen.destroy();
    }

    /** A player's 详细信息 from the room list's player menu shows that player, also after an earlier room list was closed. */
    @Test
    @Config(qualifiers = "w1920dp-h720dp-land-mdpi")
    public void aPlayersDetailsShowAfterAnEarlierRoomListClosed() throws Exception {
        Activity home = loginAndEnterZone("player7");
        await(() -> shadowOf(home).getNextStartedActivity() != null);
        Intent intent = new Intent(app, RoomListActivity.class)
                .putExtra(BundleParameterDefine.game_id_, ArcadeServer.GAME_ID).putExtra(BundleParameterDefine.game_server_id_, ArcadeServer.ZONE_ID);
        Robolectric.buildActivity(RoomListActivity.class, intent).setup().pause().stop().destroy();
        ActivityController<RoomListActivity> screen = Robolectric.buildActivity(RoomListActivity.class, intent).setup();
        ListView players = screen.get().findViewById(R.id.hall_player_list);
        await(() -> players.getAdapter() != null && players.getAdapter().getCount() > 0);
        players.getAdapter().getView(0, null, players).findViewById(R.id.player_avatar_wrap).performLongClick();
        ShadowLooper.idleMainLooper();
        Finger.tap(screen.get().findViewById(R.id.detail_info));
        TextView uid = screen.get().findViewById(R.id.player_menu).findViewById(R.id.uid_value);
        await(() -> uid.length() > 0);
        assertEquals(String.valueOf(MPGlobalData.mUid), uid.getText().toString());
        screen.destroy();
    }

    /**
     * The module's single play screen, as its loading screen opens it (ui_enter_single_play): in the pad's setting bar
     * (菜单, 按键), 透明度 and a touched key show the slider at the key's value, and the slider sets its alpha; 大小 its size.
     */
    @Test
    @Config(qualifiers = "w1920dp-h720dp-land-mdpi")
    public void thePadsSliderSetsAKeysAlphaAndSize() throws Exception {
        int uid = server.addAccount("player6", password);
        LoginServerConfig.Instance().server_group_.get(0).http_download_.add(server.downloadUrl()); // configure.xml's
        LoginUtils.autoLogin(app, 0, "player6", password);
        await(() -> server.onGate(uid) && GameInfoManager.Instance().GetGameInfo(ArcadeServer.GAME_ID) != null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle game = new Bundle();
        game.putInt(BundleParameterDefine.game_id_, ArcadeServer.GAME_ID);
        game.putInt(BundleParameterDefine.game_server_id_, ArcadeServer.ZONE_ID);
        game.putInt(BundleParameterDefine.version_id_, 1);
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_single_play, home, game);
        ActivityController<GameSinglePlayActivity> screen =
                Robolectric.buildActivity(GameSinglePlayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Activity play = screen.get();
        Finger.tap(play.findViewById(R.id.handle)); // 菜单, then its 按键
        Finger.tap(play.findViewById(R.id.icon7));
        View key = play.findViewById(R.id.layout_gamepad_cover).findViewWithTag("A");
        SeekBar slider = play.findViewById(R.id.setting_seek);

        Finger.tap(play.findViewById(R.id.alpha_set));
        Finger.tap(key);
        assertTrue(slider.isShown() && slider.getWidth() > 0 && slider.getHeight() > 0);
        assertEquals(100, slider.getProgress()); // the key's alpha, 100 at first
        Finger.tap(slider, slider.getWidth() / 2f, slider.getHeight() / 2f); // about 50: alpha 20 + 80 * 50%
        assertEquals(0.6f, key.getAlpha(), 0.02f);
        int alpha = slider.getProgress();
        Finger.tap(key); // touched again, the slider stands where it was left
        assertEquals(alpha, slider.getProgress(), 1);

        Finger.tap(play.findViewById(R.id.size_set));
        assertFalse(slider.isShown());
        int width = key.getWidth();
        Finger.tap(key);
        assertTrue(slider.isShown());
        Finger.tap(slider, slider.getWidth() * 0.9f, slider.getHeight() / 2f);
        int size = slider.getProgress();
        ShadowLooper.idleMainLooper();
        assertTrue(key.getWidth() > width);
        Finger.tap(key); // touched again, the slider shows the key's new size
        assertEquals(size, slider.getProgress(), 1);
        screen.pause().stop().destroy();
    }

    /** The module's other single play screen (GameSinglePlayActivityV2) closes when its room is destroyed. */
    @Test
    @Config(qualifiers = "w1920dp-h720dp-land-mdpi")
    public void theOtherSinglePlayScreenClosesWhenItsRoomIsDestroyed() {
        Intent intent = new Intent(app, GameSinglePlayActivityV2.class).putExtra(BundleParameterDefine.game_id_, ArcadeServer.GAME_ID)
                .putExtra(BundleParameterDefine.game_server_id_, ArcadeServer.ZONE_ID).putExtra(BundleParameterDefine.version_id_, 1);
        ActivityController<GameSinglePlayActivityV2> screen = Robolectric.buildActivity(GameSinglePlayActivityV2.class, intent).setup();
        assertFalse(screen.get().isFinishing());
        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_destory, null, null);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** A zone request the gate refuses with NOT_IN_ZONE drops the player's zone and sends leave_zone. */
    @Test
    public void aZoneCallOutsideTheZoneLeavesIt() throws Exception {
        int uid = server.addAccount("player3", password);
        LoginUtils.autoLogin(app, 0, "player3", password);
        await(() -> server.onGate(uid) && server.received.contains(560));
        boolean[] left = new boolean[1];
        MessageDispatcher.Instance().RegisterHandler((type, a, b) -> left[0] = true, MessageDefine.leave_zone);
        PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId = ArcadeServer.GAME_ID;
        PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId = ArcadeServer.ZONE_ID;
        HttpTaskG.SetZoneServerId(ArcadeServer.ZONE_SERVER_ID);

        new NetworkHttpGZone.QueryZonePlayerList();
        await(() -> left[0]);
        assertTrue(left[0]);
        assertEquals(0, PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId);
    }

    /** A zone's config listing first a version this client has not got still puts the version it has online. */
    @Test
    public void aVersionUnknownHereLeavesTheNextOneOnline() {
        GameZoneInfo zone = GameInfoManager.Instance().GetZoneInfo(ArcadeServer.GAME_ID, ArcadeServer.ZONE_ID);
        zone.gameId_ = ArcadeServer.GAME_ID; // as the lobby's zone list sets them
        zone.zoneId_ = ArcadeServer.ZONE_ID;
        zone.GetVersionInfo(1).online_ = false;
        zone.UpdateZoneInfoByCfgStr("{\"Name\":\"Zone 1\",\"Id\":1,\"P2p\":0,\"Limit\":100,\"MaxRoomNum\":50,\"Slot\":2,\"ServerType\":0,"
                + "\"MobileHide\":0,\"VersionList\":[{\"Id\":9},{\"Id\":1,\"Name\":\"kof97\",\"Title\":\"Standard\",\"Rom1\":\"kof97\",\"Rom2\":\"\","
                + "\"Rom1Md5\":\"" + RomMD5Manager.Instance().GetMD5("kof97") + "\",\"Rom2Md5\":\"\",\"Provider\":\"\",\"CpuCore\":0,\"Bios\":0,\"Buttons\":4,"
                + "\"DifficultList\":[{\"id\":1,\"name\":\"normal\",\"title\":\"Normal\",\"md5\":\"\"}]}]}");
        assertTrue(zone.GetVersionInfo(1).online_);
    }

    /** A refused login goes no further than the login server and shows the configured text for its error code. */
    @Test
    public void aWrongPasswordStopsAtTheLoginServer() throws Exception {
        server.addAccount("player1", password);
        String[] shown = new String[1];
        MessageDispatcher.Instance().RegisterHandler((type, text, unused) -> {
            shown[0] = (String) text;
            return true;
        }, MessageDefine.show_error_str);
        LoginUtils.autoLogin(app, 0, "player1", MD5Utils.GetMD5String("guess".getBytes()));

        await(() -> false == server.received.isEmpty());
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(MPGlobalData.isLogin);
        assertEquals(Arrays.asList(256), server.received);
        assertEquals("账号或密码错误", shown[0]);
    }
}

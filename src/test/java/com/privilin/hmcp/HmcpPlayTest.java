package com.privilin.hmcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.rtc.widgets.RtcVideoView;
import com.privilin.hmcp.rtmp.widgets.RtmpVideoView;
import com.privilin.hmcp.rtmp.widgets.TextureRenderView;
import com.privilin.hmcp.widgets.external.BaseVideoView;
import com.privilin.hmcpserver.HmcpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The play job of the cloud-play view: HmcpManager init against the stand-in service, then a play request
 * through the view's own request manager, the access websocket and the RTC stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmcpPlayTest {
    private HmcpServer server;
    private Application app;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final HmcpPlayerListener listener = new HmcpPlayerListener() {
        public void HmcpPlayerStatusCallback(String statusJson) { events.add("status:" + statusJson); }
        public void onPlayerError(String errorCode, String errorMsg) { events.add("error:" + errorCode); }
        public void onSuccess() { events.add("success"); }
        public void onPlayStatus(int type, long value, String extra) { }
        public void onMessage(String message) { events.add("message:" + message); }
        public void onInputMessage(String message) { }
        public void onMiscResponse(String response) { }
        public void onInputDevice(int device, int extra) { }
        public void onPermissionNotGranted(String permission) { }
        public void onSceneChanged(String sceneJson) { events.add("scene:" + sceneJson); }
    };

    @Before
    public void setUp() throws Exception {
        server = new HmcpServer();
        server.addBid("demo-bid", "demo-channel");
        server.addGame("com.example.game");
        app = RuntimeEnvironment.getApplication();
        HmcpManager.INIT_SUCCESS = false;
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String init(String bid) throws InterruptedException {
        Bundle config = new Bundle();
        config.putString(HmcpManager.GAME_BID, bid);
        config.putString(HmcpManager.CHANNEL_ID, "demo-channel");
        config.putString(HmcpManager.SERVER_URL, server.baseUrl());
        String[] result = new String[1];
        HmcpManager.getInstance().init(config, app, new OnInitCallBackListener() {
            public void success() { result[0] = "ok"; }
            public void fail(String msg) { result[0] = "fail:" + msg; }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    private RtcVideoView play(String appName) {
        RtcVideoView view = new RtcVideoView(app);
        view.setHmcpPlayerListener(listener);
        Bundle play = new Bundle();
        play.putSerializable("orientation", ScreenOrientation.LANDSCAPE);
        play.putString("appName", appName);
        play.putString("cToken", "token-1");
        view.play(play);
        view.play();
        return view;
    }

    @Test
    public void playReachesTheInstanceOverAccessAndRtc() throws Exception {
        assertEquals("ok", init("demo-bid"));
        RtcVideoView view = play("com.example.game");
        await(() -> events.contains("success") && view.isPlaying());

        assertTrue(events.toString(), events.contains("success"));
        assertTrue("first frame arrived over the RTC stand-in", view.isPlaying());
        assertEquals(List.of("init", "11080", "12110"), server.requests().subList(0, 3));
        assertEquals("com.example.game", server.instance(HmcpManager.getInstance().getCloudId()));
    }

    @Test
    public void queuePositionsReachTheListenerBeforeThePlay() throws Exception {
        server.queueAhead(2);
        assertEquals("ok", init("demo-bid"));
        RtcVideoView view = play("com.example.game");
        await(view::isPlaying);

        List<String> queue = new ArrayList<>();
        for (String e : events) {
            if (e.contains("\"status\":7")) {
                queue.add(e);
            }
        }
        assertEquals(events.toString(), 2, queue.size());
        assertTrue(queue.get(0), queue.get(0).contains("number 2 in the queue"));
        assertTrue(queue.get(1), queue.get(1).contains("number 1 in the queue"));
        assertTrue(events.indexOf(queue.get(1)) < events.indexOf("success"));
    }

    @Test
    public void droppedAccessLinkIsReconnected() throws Exception {
        assertEquals("ok", init("demo-bid"));
        RtcVideoView view = play("com.example.game");
        await(view::isPlaying);
        String cid = HmcpManager.getInstance().getCloudId();
        assertEquals(1, server.accessOpens(cid));

        server.dropAccess(cid);
        long end = System.currentTimeMillis() + 10000;
        while (server.accessOpens(cid) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(2, server.accessOpens(cid));
        assertEquals(cid, HmcpManager.getInstance().getCloudId());
    }

    @Test
    public void releaseStopsTheCloudInstance() throws Exception {
        assertEquals("ok", init("demo-bid"));
        RtcVideoView view = play("com.example.game");
        await(view::isPlaying);
        String cid = HmcpManager.getInstance().getCloudId();

        view.release();
        await(() -> server.instance(cid) == null);
        assertTrue(server.requests().toString(), server.requests().contains("12020"));
        assertEquals(null, server.instance(cid));
        assertTrue(!view.isPlaying());
    }

    @Test
    public void rtmpViewHandsAWebrtcStreamToAnRtcView() throws Exception {
        assertEquals("ok", init("demo-bid"));
        BaseVideoView view = new BaseVideoView(app);
        UserInfo user = new UserInfo();
        user.userId = "user-1";
        view.setUserInfo(user);
        view.setHmcpPlayerListener(listener);
        Bundle play = new Bundle();
        play.putInt(BaseVideoView.STREAM_TYPE, 0);
        play.putSerializable("orientation", ScreenOrientation.LANDSCAPE);
        play.putString("appName", "com.example.game");
        play.putString("cToken", "token-1");
        view.play(play);
        view.play();
        await(() -> events.contains("success"));

        assertTrue(events.toString(), events.contains("success"));
        assertTrue(view.getChildAt(0) instanceof RtcVideoView);
    }

    @Test
    public void rtmpStreamPlaysInTheRtmpView() throws Exception {
        server.streamRtmp();
        assertEquals("ok", init("demo-bid"));
        RtmpVideoView view = new RtmpVideoView(app);
        view.setHmcpPlayerListener(listener);
        Bundle play = new Bundle();
        play.putSerializable("orientation", ScreenOrientation.LANDSCAPE);
        play.putString("appName", "com.example.game");
        play.putString("cToken", "token-1");
        view.play(play);
        view.play();
        await(() -> events.contains("success") && view.isPlaying());

        assertTrue(events.toString(), events.contains("success"));
        assertTrue(view.getStreamUrl(), view.isPlaying());
    }

    @Test
    public void refusedInitReachesTheListenerAsError() throws Exception {
        String result = init("unknown-bid");
        assertTrue(result, result.startsWith("fail:"));

        play("com.example.game");
        await(() -> events.contains("error:100000003"));
        assertTrue(events.toString(), events.contains("error:100000003"));
        assertEquals(List.of("init"), server.requests());
    }

    @Test
    public void refusedInitOnRtmpStartPlayReachesTheListenerAsError() throws Exception {
        assertTrue(init("unknown-bid").startsWith("fail:"));
        RtmpVideoView view = new RtmpVideoView(app);
        view.setHmcpPlayerListener(listener);
        view.startPlay();
        await(() -> events.contains("error:100000003"));
        assertTrue(events.toString(), events.contains("error:100000003"));
    }

    @Test
    public void refusedPlayRequestIsReportedWithItsCode() throws Exception {
        assertEquals("ok", init("demo-bid"));
        RtcVideoView view = play("com.unknown.game");
        await(() -> events.stream().anyMatch(e -> e.contains("\"status\":29") && e.contains("2001")));

        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"status\":29") && e.contains("2001")));
        assertTrue(!events.contains("success") && !view.isPlaying());
    }

    @Test
    public void playAnswerArrivingAfterReleaseDoesNotReopenTheAccessLink() throws Exception {
        HmcpRequestManager.release();  // no cloud id left by an earlier test
        assertEquals("ok", init("demo-bid"));
        RtcVideoView view = play("com.example.game");
        while (!server.requests().contains("12110")) {  // the play answer waits on the main looper
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        view.release();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, server.accessOpens("1001"));
    }

    @Test
    public void gainedControlConnectsToItsOwnAccessUrlsNotAStaleReconnectUrl() throws Exception {
        assertEquals("ok", init("demo-bid"));
        List<String> opened = new CopyOnWriteArrayList<>();
        HmcpRequestManager manager = HmcpRequestManager.getInstance(app, null, (IWebSocket) Proxy.newProxyInstance(
                IWebSocket.class.getClassLoader(), new Class<?>[] {IWebSocket.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("connect2Access")) {
                        opened.add((String) args[0]);
                    }
                    return null;
                }));
        manager.setAccessReconnectURL("ws://old-session/access");
        manager.requestContron("2001", "1234", "1", false, null, null);
        await(() -> manager.getNetText().toString().contains("12210 success"));
        assertTrue(opened.toString(), opened.stream().noneMatch(url -> url.startsWith("ws://old-session")));
    }

    @Test
    public void textureViewTurnedByTheStreamFillsItsParentOnceTurned() {
        TextureRenderView view = new TextureRenderView(app, null);
        view.setVideoSize(1280, 720);
        view.setVideoRotation(90);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        assertEquals(1280, view.getMeasuredWidth());
        assertEquals(720, view.getMeasuredHeight());
    }
}

package com.quavino.paas.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.handler.ExternalTapObserver;
import com.quavino.gaming.hex.GameQueueController;
import com.quavino.gaming.hex.GameSession3;
import com.quavino.paas.api.request.InitRequest;
import com.quavino.paas.api.request.PlayRequest;
import com.quavino.wyserver.WyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The client's sign-in and game start through IPlayApi, against the stand-in of its server: init
 * signs the merchant's user in, startPlay runs the launch chain (media servers, latency, network
 * report, ticket) and, with players in front, waits in the queue of the push channel until the
 * ticket comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPlayApiTest {
    private WyServer server;

    @Before
    public void setUp() throws Exception {
        server = new WyServer(2);
        SSLContext tls = server.clientSslContext();
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Runs the main looper until the condition holds (the client works on its own threads too). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private InitRequest initRequest(String merchant) {
        InitRequest init = new InitRequest();
        init.domainName = server.baseUrl();
        init.merchantCode = merchant;
        init.remoteUid = "u1";
        init.sign = "signed-by-merchant";
        init.signTimestampMS = 1700000000000L;
        return init;
    }

    private int init(InitRequest request) throws InterruptedException {
        int[] code = {Integer.MIN_VALUE};
        IPlayApi.getInstance().init(request, RuntimeEnvironment.getApplication(), (c, msg) -> code[0] = c);
        await(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    private final List<QueueInfo> queue = new CopyOnWriteArrayList<>();
    private final int[] started = {Integer.MIN_VALUE};
    private final IGamingView[] view = {null};

    /** Starts game-1 in the container; its queue places, end code and view are kept. */
    private IStartGameAbort startPlay(FrameLayout container) {
        PlayRequest play = new PlayRequest();
        play.gameCode = "game-1";
        return IPlayApi.getInstance().startPlay(play, container, new IStartGameCallback() {
            @Override
            public void onStart(int code, String info, IGamingView gamingView) {
                started[0] = code;
                view[0] = gamingView;
            }

            @Override
            public void onQueuing(QueueInfo info) {
                queue.add(info);
            }
        });
    }

    @Test
    public void initThenStartPlayQueuesUntilTheTicket() throws Exception {
        assertEquals(0, init(initRequest(WyServer.MERCHANT)));

        FrameLayout container = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        startPlay(container);

        await(() -> !queue.isEmpty());
        assertEquals(2, queue.get(queue.size() - 1).rankNumber);
        assertEquals("Hangzhou", queue.get(0).regionName);

        server.advanceQueue();
        await(() -> queue.get(queue.size() - 1).rankNumber == 1);
        server.advanceQueue();
        await(() -> started[0] != Integer.MIN_VALUE);
        assertEquals(0, started[0]);
        assertNotNull(view[0]);
        assertEquals(1, container.getChildCount());

        // The started game signs in at its gateway as the user of init, and answers the stream's offer.
        await(() -> server.gatewayAnswer() != null);
        assertEquals("wy-u1", server.gatewayAuth().get("user_id").getAsString());
        assertEquals("game-1", server.gatewayAuth().get("game_code").getAsString());
        assertTrue(server.gatewayAnswer().startsWith("v=0"));
    }

    @Test
    public void abortWhileQueuedEndsTheStartAndLeavesTheQueue() throws Exception {
        assertEquals(0, init(initRequest(WyServer.MERCHANT)));
        IStartGameAbort abort = startPlay(new FrameLayout(RuntimeEnvironment.getApplication()));
        await(() -> !queue.isEmpty());

        abort.abort();
        await(() -> started[0] != Integer.MIN_VALUE);
        assertEquals(ErrorCode.Start.USER_ABORT, started[0]);
        assertNull(view[0]);
        await(server::queueLeft);
        await(() -> !GameQueueController.isQueuing());
    }

    @Test
    public void aRefusedTicketEndsTheStartWithTheServersCode() throws Exception {
        server.setTicketError(ErrorCode.Start.GAME_LAUNCH_NO_TIME);
        assertEquals(0, init(initRequest(WyServer.MERCHANT)));
        startPlay(new FrameLayout(RuntimeEnvironment.getApplication()));
        await(() -> started[0] != Integer.MIN_VALUE);
        assertEquals(ErrorCode.Start.GAME_LAUNCH_NO_TIME, started[0]);
        assertNull(view[0]);
        assertTrue(queue.isEmpty());
    }

    /** A mobile auth while the session has h265 disabled (its decoder degraded) names only the device's other decoder. */
    @Test
    public void aMobileAuthLeavesOutTheDisabledCodecs() throws Exception {
        assertEquals(0, init(initRequest(WyServer.MERCHANT)));
        for (String mime : new String[]{"video/hevc", "video/avc"}) {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(mime).setCapabilities(MediaCodecInfoBuilder
                    .CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(mime, 1920, 1080)).setColorFormats(new int[]{21}).build()).build());
        }
        GameSession3 session = new GameSession3();
        session.disableCodecs = Arrays.asList("h265");
        JSONObject data = new JSONObject(session.getMobileAuth("30", "r").toString()).getJSONObject("data");
        assertEquals("h264", data.getString("apk_decoder"));
    }

    @Test
    public void tapObserverTellsSingleFromDoubleTaps() {
        List<String> taps = new CopyOnWriteArrayList<>();
        ExternalTapObserver.Observer observer = IPlayApi.getInstance().createTapObserver(KeyEvent.KEYCODE_MENU,
                new ExternalTapObserver.ObserverCallback() {
                    @Override
                    public void onTap(int keyCode) {
                        taps.add("tap");
                    }

                    @Override
                    public void onDoubleClick(int keyCode) {
                        taps.add("double");
                    }

                    @Override
                    public void onPress(KeyEvent event) {
                        taps.add("press");
                    }
                });
        assertTrue(!observer.exec(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0)));
        observer.exec(new KeyEvent(0, 900, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0));
        observer.exec(new KeyEvent(0, 1000, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        observer.exec(new KeyEvent(0, 1200, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("press", "double"), taps);
        observer.exec(new KeyEvent(0, 5000, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("press", "double", "tap"), taps);
    }

    @Test
    public void initWithAnUnknownMerchantFailsWithTheServersCode() throws Exception {
        assertEquals(37002, init(initRequest("merchant-unknown")));

        startPlay(new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(ErrorCode.Start.ILLEGAL_ARGUMENT_NOT_INIT, started[0]);
        assertNull(view[0]);
    }
}

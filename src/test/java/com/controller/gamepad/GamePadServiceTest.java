package com.controller.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.controller.input.virtualController.view.DigitalButton;
import com.controller.input.virtualController.view.VirtualControllerElementNew;
import com.controller.utils.FileUtils;
import com.draletro.core.api.APIFactory;
import com.draletro.core.api.ILightPlay;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.binding.video.VideoBinder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The on-screen gamepad through IGamePadService: showGamePad downloads the game's layout from the
 * address in the data center, lays its controls over the stream view, and pressing the A button
 * sends the gamepad state (button flag 0x1000) through the player's input sender, which hands
 * every state to the app's gamepad data listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GamePadServiceTest {
    private static final int GID = 7;
    private static final String LAYOUT = "{\"gid\":" + GID + ",\"default_mode\":1,\"default_mouse_enable\":0,"
            + "\"default_mouse_mode\":0,\"game_mouse_sensitivity\":50,\"controller_list\":[{\"mode\":1,\"name\":\"pad\","
            + "\"keys\":[{\"id\":3,\"isHide\":false,\"keyLayout\":{\"left\":0,\"top\":0,\"right\":90,\"bottom\":70,"
            + "\"width\":50,\"height\":50,\"fontSize\":14},\"keyData\":{\"viewType\":100,\"cmd\":[4096],\"name\":\"A\","
            + "\"desc\":\"jump\",\"bgN\":\"\",\"bgH\":\"\",\"src\":\"\",\"doubleClick\":0,\"pressMode\":0,\"pressMoveAction\":0}}]}]}";

    private HttpServer server;
    private final List<String> padStates = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        DataCenter2.getInstance().getDeviceData().setGameId(GID);
        serve("/pad.json", LAYOUT);
    }

    /** Serves json at path and points the pad's layout URL at it. */
    private void serve(String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        DataCenter2.getInstance().getDeviceData().controllerGamePadUrl =
                "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Shows the pad over a stream view on a new screen and waits until its layout has loaded. */
    private LightPlayView showPad(IGamePadService pad) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightPlayView view = new LightPlayView(activity);
        activity.setContentView(view);
        ILightPlay lp = APIFactory.createILightPlay();
        lp.setRenderTarget(view, activity);
        lp.setOnGamePadDataBackListener(padStates::add);
        AtomicBoolean finished = new AtomicBoolean();
        pad.showGamePad(() -> finished.set(true));
        long deadline = System.currentTimeMillis() + 10_000;
        while (!finished.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("layout loaded", finished.get());
        return view;
    }

    @After
    public void tearDown() {
        server.stop(0);
        APIFactory.createILightPlay().removeListeners();
        VideoBinder.getInstance().bind(null, null);
    }

    private static DigitalButton findButton(View v, String label) {
        if (v instanceof DigitalButton && label.equals(((VirtualControllerElementNew) v).getLabel())) {
            return (DigitalButton) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                DigitalButton b = findButton(g.getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void showGamePadLaysOutTheButtonsAndAPressReachesTheInputSender() throws Exception {
        IGamePadService pad = new GamePadServiceImpl();
        LightPlayView view = showPad(pad);
        assertFalse(pad.isHideGamePad());

        DigitalButton a = findButton(view, "A");
        assertNotNull("button A is laid over the stream view", a);

        touch(a, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(padStates.isEmpty());
        JSONObject pressed = new JSONObject(padStates.get(padStates.size() - 1));
        assertEquals(0x1000, pressed.getInt("buttonFlags"));
        assertEquals(1, pressed.getInt("activeGamepadMask"));

        touch(a, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject released = new JSONObject(padStates.get(padStates.size() - 1));
        assertEquals(0, released.getInt("buttonFlags"));

        pad.hideGamePad();
        assertTrue(pad.isHideGamePad());
        assertEquals(View.GONE, a.getVisibility());
    }

    @Test
    public void aKeyWithTwoCommandsPressesBothButtons() throws Exception {
        serve("/combo.json", LAYOUT.replace("\"cmd\":[4096]", "\"cmd\":[4096,8192]"));
        LightPlayView view = showPad(new GamePadServiceImpl());
        DigitalButton a = findButton(view, "A");
        assertNotNull("button A is laid over the stream view", a);

        touch(a, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        // Both commands of the key are pressed: A (0x1000) and B (0x2000).
        assertEquals(0x3000, new JSONObject(padStates.get(padStates.size() - 1)).getInt("buttonFlags"));
        touch(a, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theClickStickClicksOnATapNotWhileHeldOffCentre() throws Exception {
        serve("/stick.json", LAYOUT.replace("\"viewType\":100,\"cmd\":[4096]", "\"viewType\":113,\"cmd\":[64]"));
        View stick = showPad(new GamePadServiceImpl()).findViewById(R.id.gamePad_id);
        touch(stick, MotionEvent.ACTION_DOWN); // off centre: the stick moves, no click
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new JSONObject(padStates.get(padStates.size() - 1)).getInt("buttonFlags"));
        touch(stick, MotionEvent.ACTION_UP); // the tap clicks: its key pressed, then released
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(64, new JSONObject(padStates.get(padStates.size() - 2)).getInt("buttonFlags"));
        assertEquals(0, new JSONObject(padStates.get(padStates.size() - 1)).getInt("buttonFlags"));
    }

    @Test
    public void aDefaultModeThatMatchesNoLayoutWritesNoLayoutFile() throws Exception {
        serve("/nomatch.json", LAYOUT.replace("\"default_mode\":1", "\"default_mode\":5"));
        showPad(new GamePadServiceImpl());
        // No layout matched, so nothing is stored as the local layout.
        assertFalse(FileUtils.isFileExist(FileUtils.getHandleJsonPath(-1, 0)));
    }
}

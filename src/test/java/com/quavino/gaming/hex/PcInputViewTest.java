package com.quavino.gaming.hex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.IPcInputHandler;
import com.quavino.gaming.core.PcInputView;
import com.quavino.paas.api.IPlayApi;
import com.quavino.paas.api.request.InitRequest;
import com.quavino.wyserver.WyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The input view of a PC game. Its on-screen key mapping: the layout shown for the keyboard fetches
 * the game's key mapping from the server (stand-in) and its keys send key input to the game
 * session; a key wheel taps the key picked by a drag; in edit mode a key dropped at the edge of
 * another joins it into a new wheel. Its touch mouse: in the mouse type the app picks, a drag on the
 * game moves the mouse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PcInputViewTest {
    private final List<String> sent = new ArrayList<>();
    private final GameSession3 game = new GameSession3();
    private PcInputView inputView;
    private ActivityController<Activity> activity;
    private KeyMappingLayout layout;

    /** The host's context: it hands the views their game session (which records the input). */
    private static final class SessionContext extends ContextWrapper implements RuntimeFactory.RuntimeProvider {
        private final GameSession session;

        SessionContext(Context base, GameSession session) {
            super(base);
            this.session = session;
        }

        @Override
        public GameSession get() {
            return session;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        KeyMappingManager keyMapping = new KeyMappingManager();
        AppContext.init(app);
        noGameRunning();
        ScreenInfo2.setScreenSize(1400, 700);
        GameSession session = (GameSession) Proxy.newProxyInstance(GameSession.class.getClassLoader(),
                new Class<?>[]{GameSession.class}, (proxy, m, args) -> {
                    if (m.getName().equals("sendInput")) sent.add(Arrays.toString((Object[]) args[0]));
                    if (m.getName().equals("newSession")) return keyMapping;
                    if (m.getName().equals("getCurrentConfig")) return game;
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        inputView = new PcInputView(new SessionContext(app, session));
        layout = new KeyMappingLayout(inputView, IPcInputHandler.KeyMapType.KEY_MOUSE);
    }

    /** No game of an earlier test is still on: views find their session through the newest game. */
    private static void noGameRunning() {
        NApi.Cache games = NApi.getIns().getCache();
        for (IGamingView v = games.getGamingView((Context) null); v != null; v = games.getGamingView((Context) null)) {
            games.c(v);
        }
    }

    @After
    public void tearDown() {
        if (activity != null) activity.destroy();
    }

    private static KeyConfig key(String name, int px, int py) {
        KeyConfig k = new KeyConfig(name);
        k.x = px * 65535 / 1400;
        k.y = py * 65535 / 700;
        return k;
    }

    private void load(boolean edit, KeyConfig... keys) {
        layout.reloadKeys(new ArrayList<>(Arrays.asList(keys)), edit);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1400, 700);
    }

    private View viewOf(KeyConfig k) {
        return (View) layout.getKeyBinder(k);
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void keysOfTheGamesMappingSendKeyInput() throws Exception {
        try (WyServer server = new WyServer(0)) {
            SSLContext tls = server.clientSslContext();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            InitRequest init = new InitRequest();
            init.domainName = server.baseUrl();
            init.merchantCode = WyServer.MERCHANT;
            init.remoteUid = "u1";
            init.sign = "signed-by-merchant";
            init.signTimestampMS = 1700000000000L;
            int[] code = {-1};
            IPlayApi.getInstance().init(init, RuntimeEnvironment.getApplication(), (c, msg) -> code[0] = c);
            await(() -> code[0] == 0);
            game.gameCode = "game-1";
            game.width = 1280;
            game.height = 720;

            layout.setKeyMapType(IPcInputHandler.KeyMapType.KEY_MOUSE);
            await(() -> layout.keyItems.size() == 1);
            KeyConfig q = layout.keyItems.get(0);
            assertEquals("Q", q.name);
            View v = viewOf(q);
            touch(v, MotionEvent.ACTION_DOWN, 10, 10);
            touch(v, MotionEvent.ACTION_UP, 10, 10);
            assertEquals(Arrays.asList("[104, 81, q, 0]", "[105, 81, q, 0]"), sent);
        } finally {
            IPlayApi.getInstance().logout(null);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void combinationKeyHoldsItsKeysTogether() {
        KeyConfig combo = key("combine", 300, 300);
        combo.keys = new ArrayList<>(Arrays.asList(new KeyConfig("Ctrl"), new KeyConfig("C")));
        load(false, combo);
        View v = viewOf(combo);
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_UP, 10, 10);
        // Ctrl down sets the Ctrl flag (2) for C; the keys come up in reverse, Ctrl last.
        assertEquals(Arrays.asList("[104, 17, Control, 2]", "[104, 67, c, 2]", "[105, 67, c, 2]", "[105, 17, Control, 0]"), sent);
    }

    @Test
    public void wheelTapsTheKeyPickedByTheDrag() {
        KeyConfig wheel = key("wheel", 700, 350);
        wheel.keys = new ArrayList<>(Arrays.asList(new KeyConfig("W"), new KeyConfig("S")));
        load(false, wheel);
        View v = viewOf(wheel);
        float c = v.getWidth() / 2f;
        // Open at the centre, drag up onto the first of two segments (the top half), lift.
        touch(v, MotionEvent.ACTION_DOWN, c, c);
        touch(v, MotionEvent.ACTION_MOVE, c, c * 0.2f);
        touch(v, MotionEvent.ACTION_UP, c, c * 0.2f);
        assertEquals(Arrays.asList("[104, 87, w, 0]", "[105, 87, w, 0]"), sent);
        // Lifting in the centre dead zone picks nothing.
        sent.clear();
        touch(v, MotionEvent.ACTION_DOWN, c, c);
        touch(v, MotionEvent.ACTION_UP, c, c);
        assertTrue(sent.isEmpty());
    }

    @Test
    public void keyDroppedAtTheEdgeOfAnotherFormsAWheel() {
        KeyConfig a = key("A", 300, 300), b = key("B", 700, 300);
        load(true, a, b);
        View va = viewOf(a), vb = viewOf(b);
        float ax = va.getLeft() + va.getWidth() / 2f, bx = vb.getLeft() + vb.getWidth() / 2f;
        float y = va.getTop() + va.getHeight() / 2f;
        // Drag A until its centre lies one key radius left of B's centre.
        float to = bx - va.getWidth() / 2f;
        touch(va, MotionEvent.ACTION_DOWN, ax, y);
        touch(va, MotionEvent.ACTION_MOVE, to, y);
        touch(va, MotionEvent.ACTION_UP, to, y);
        assertEquals(1, layout.keyItems.size());
        KeyConfig w = layout.keyItems.get(0);
        assertEquals("wheel", w.name);
        assertTrue(w.keys.contains(a) && w.keys.contains(b));
        // The drag was kept in the config's screen units (0..65535), not in pixels.
        assertEquals(to * 65535 / 1400, a.x, 100);
    }

    private static MotionEvent mouseButton(int action, int buttonState) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = 700;
        c.y = 350;
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[]{p},
                new MotionEvent.PointerCoords[]{c}, 0, buttonState, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0);
    }

    @Test
    public void lettingGoOfOneMouseButtonKeepsTheOtherHeld() {
        PointerEventHandler mouse = new PointerEventHandler();
        GameSession session = ((RuntimeFactory.RuntimeProvider) inputView.getContext()).get();
        mouse.onGenericMotion(session, inputView, mouseButton(MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.BUTTON_PRIMARY));
        mouse.onGenericMotion(session, inputView, mouseButton(MotionEvent.ACTION_BUTTON_PRESS,
                MotionEvent.BUTTON_PRIMARY | MotionEvent.BUTTON_TERTIARY));
        sent.clear();
        // The middle button comes up while the left one is still down (a drag): only button 1 is let go.
        mouse.onGenericMotion(session, inputView, mouseButton(MotionEvent.ACTION_BUTTON_RELEASE, MotionEvent.BUTTON_PRIMARY));
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("[101, 1, 1, "));
    }

    @Test
    public void dragOnTheGameMovesTheMouseInMoveMouseType() {
        activity = Robolectric.buildActivity(Activity.class).setup();
        activity.get().setContentView(inputView);
        shadowOf(Looper.getMainLooper()).idle();
        inputView.getInput().changeMouseType(IPcInputHandler.MouseType.MOVE_MOUSE);
        touch(inputView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(inputView, MotionEvent.ACTION_MOVE, 135, 86);
        touch(inputView, MotionEvent.ACTION_UP, 135, 86);
        // A relative move (102), scaled to the 1920x1280 reference and doubled: 35 px -> 96, -14 px -> -51.
        assertEquals(Arrays.asList("[102, 0, 96, -51, 0]"), sent);
    }

    @Test
    public void sidewaysDragMovesTheMouseInTouchMouseType() {
        activity = Robolectric.buildActivity(Activity.class).setup();
        activity.get().setContentView(inputView);
        shadowOf(Looper.getMainLooper()).idle();
        inputView.getInput().changeMouseType(IPcInputHandler.MouseType.TOUCH_MOUSE);
        ScreenInfo2.setCropBounds(0, 0, 1400, 700);
        touch(inputView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(inputView, MotionEvent.ACTION_MOVE, 160, 100);
        touch(inputView, MotionEvent.ACTION_UP, 160, 100);
        // Absolute moves (102, 1) in 0..65535: the press point, then the point the drag reached
        // along x alone.
        assertEquals(Arrays.asList("[102, 1, 4681, 9362, 0]", "[100, 0, 0, 0, 0, 0]",
                "[102, 1, 7489, 9362, 0]", "[101, 0, 0, 0, 0, 0]"), sent);
    }
}

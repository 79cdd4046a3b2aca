package com.quavino.gaming.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.KeyEvent;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.hex.AppContext;
import com.quavino.gaming.hex.ClipTextEvent;
import com.quavino.gaming.hex.DeferredTaskQueue;
import com.quavino.gaming.hex.GameSession;
import com.quavino.gaming.hex.GameSession3;
import com.quavino.gaming.hex.MainThreadScopes;
import com.quavino.gaming.hex.ResolutionHandler;
import com.quavino.gaming.hex.RuntimeFactory;
import com.quavino.gaming.hex.VirtualGamePadController;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * The input view of a mobile game. It keeps the device's clipboard and the game's in step: text
 * copied on the device goes to the game once it has loaded, text the game copies lands in the
 * device's clipboard. A hardware pad's key becomes a touch at the place the game's pad mapping
 * (from the server stand-in) gives it on the layout the app chose; held right stick, the pad drives
 * a pointer instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileInputViewTest {
    private final List<String> sent = new ArrayList<>();
    private final GameSession3 game = new GameSession3();
    private MobileInputView view;
    private ActivityController<Activity> activity;

    /** The host's context: it hands the view its game session (which records the input). */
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
        AppContext.init(RuntimeEnvironment.getApplication());
        noGameRunning();
        ResolutionHandler resolution = new ResolutionHandler.DefaultResolutionHandler();
        GameSession session = (GameSession) Proxy.newProxyInstance(GameSession.class.getClassLoader(),
                new Class<?>[]{GameSession.class}, (proxy, m, args) -> {
                    if (m.getName().equals("sendInput")) sent.add(Arrays.toString((Object[]) args[0]));
                    if (m.getName().equals("getResolutionTracker")) return resolution;
                    if (m.getName().equals("getCurrentConfig")) return game.gameCode == null ? null : game;
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        activity = Robolectric.buildActivity(Activity.class).setup();
        view = new MobileInputView(new SessionContext(activity.get(), session));
        activity.get().setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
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
        activity.destroy();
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
    public void clipboardGoesBothWaysBetweenDeviceAndGame() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied text"));
        assertTrue(sent.isEmpty()); // the game is still loading: the copy waits

        MainThreadScopes.globalScope.post(new DeferredTaskQueue.LoadingStatus(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("[29, copied+text]"), sent);

        MainThreadScopes.globalScope.post(new ClipTextEvent("from the game"));
        assertEquals("from the game", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void padKeyTapsItsPlaceOnTheRemoteStickLayout() throws Exception {
        try (WyServer server = new WyServer(0)) {
            HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSslContext().getSocketFactory());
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
            int children = view.getChildCount();

            // The app picks the remote-stick layout (7); the pad mapping is fetched for the game.
            MainThreadScopes.globalScope.post(new VirtualGamePadController.ViewState(7, false));
            await(() -> view.getChildCount() > children);
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
            // A touch (1: down, 3: up) in pointer slot 0 at 25% x 75% of the view.
            String at = (int) (view.getWidth() * 25 / 100f) + ", " + (int) (view.getHeight() * 75 / 100f);
            assertEquals(Arrays.asList("[1, " + at + ", 0]", "[3, " + at + ", 0]"), sent);

            // Holding the right stick 3.5 s turns the pad into a mouse: A now presses at the pointer,
            // which starts in the middle.
            sent.clear();
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_THUMBR));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_THUMBR));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
            assertEquals("[1, " + (int) (view.getWidth() / 2f) + ", " + (int) (view.getHeight() / 2f) + ", 0]", sent.get(0));
        } finally {
            IPlayApi.getInstance().logout(null);
        }
    }
}

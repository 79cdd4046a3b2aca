package com.draletro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.draletro.core.api.APIFactory;
import com.draletro.core.api.AddressConfig;
import com.draletro.core.api.ILightPlay;
import com.draletro.core.controlstreamer.ControlStreamerHub;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.gameFlow.GameFlowState;
import com.draletro.lpserver.LightPlayServer;
import com.draletro.play.config.NetApi;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnLocationListener;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.player.PlayerControl;
import com.draletro.core.record.RecordManager;

import com.draletro.play.gamepadcontroller.GamePadInput;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The light-play client from APIFactory.createILightPlay(): its first job is to take the app's
 * identity, bind the app's view and start a session: the light-play service (its stand-in) grants a
 * stream server, the game flow moves from waiting for the start request to starting the session
 * server and stream, with the stream view handed to the player, and the stream connects to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightPlayClientTest {
    private LightPlayServer service;

    @Before
    public void setUp() throws Exception {
        service = new LightPlayServer(1);
        APIFactory.createILightPlay().setAddressConfig(new AddressConfig("127.0.0.1", service.port(), false));
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        DataCenter2.getInstance().getDeviceData().setDirectIpAddress("");
        DataCenter2.getInstance().getDeviceData().setLsHostIp(null);
        APIFactory.createILightPlay().release();
        APIFactory.createILightPlay().removeListeners();
        VideoBinder.getInstance().bind(null, null);
        service.close();
        NetApi.getInstance().reset();
    }

    @Test
    public void initStoresTheAppIdentity() {
        ILightPlay lp = APIFactory.createILightPlay();
        assertSame(lp, APIFactory.createILightPlay());

        lp.initSDK(RuntimeEnvironment.getApplication(), "app-1", "charge-9", "10086");

        AppData app = DataCenter2.getInstance().getAppData();
        assertEquals("app-1", app.appId);
        assertEquals("10086", lp.getUuId());
        assertEquals(10086L, app.nUuid);
        assertEquals("charge-9", lp.getChargeId());
        assertTrue(DataCenter2.getInstance().getDeviceData().isInited());
    }

    @Test
    public void theSpeedTestGoesToTheServiceHost() {
        // setUp gave the service as http://127.0.0.1:<port>; the speed test is on that host.
        assertEquals("http://127.0.0.1:18088/v1/speed/dialpoints", NetApi.getInstance().getSpeedTestUrl());
    }

    @Test
    public void startPlayWithoutAViewIsReportedAsAnError() {
        ILightPlay lp = APIFactory.createILightPlay();
        final List<Integer> errors = new ArrayList<>();
        lp.setOnErrorListener((errCode, reportCode, msg) -> errors.add(errCode));

        lp.startPlay();

        assertEquals(1, errors.size());
        assertEquals(-1, (int) errors.get(0));
        assertEquals(null, GameFlowManager.getInstance().getState());
    }

    @Test
    public void startPlayAppliesForAServerAndPlaysOnIt() throws Exception {
        ILightPlay lp = APIFactory.createILightPlay();
        lp.initSDK(RuntimeEnvironment.getApplication(), "app-1", "charge-9", "10086");
        final List<String> errors = new ArrayList<>();
        lp.setOnErrorListener((errCode, reportCode, msg) -> errors.add(errCode + " " + msg));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightPlayView view = new LightPlayView(activity);
        activity.setContentView(view);

        lp.setRenderTarget(view, activity);
        assertSame(view.getStreamView(), lp.getStreamView());
        lp.startPlay();

        // The service's server is the stream's: a pad press reaches it.
        GamePadInput pad = APIFactory.createGamePadInput();
        waitFor(() -> {
            pad.sendControllerInput((short) 0x1000, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0, (short) 0);
            return service.lastButtons() == 0x1000;
        });
        assertEquals("the A button reached the stream server", 0x1000, service.lastButtons());
        assertEquals(0, service.freeServers());
        assertEquals(GameFlowState.startGsmAndLs, GameFlowManager.getInstance().getState());
        assertTrue(PlayerControl.hasInstance());
        // The stream view stays hidden until the first frame is displayed.
        assertEquals(View.INVISIBLE, view.getStreamView().getVisibility());

        // The service refuses a second start while its only server is held, with its own code.
        lp.startPlay();
        waitFor(() -> !errors.isEmpty());
        assertEquals("[1001 no free stream server]", errors.toString());
        assertEquals(null, GameFlowManager.getInstance().getState());

        lp.release();
        waitFor(() -> service.freeServers() == 1);
        assertEquals("release hands the server back", 1, service.freeServers());
        assertEquals(null, GameFlowManager.getInstance().getState());
    }

    @Test
    public void aManualReconnectWithoutNetworkDoesNotBlockTheNextOne() throws Exception {
        ILightPlay lp = APIFactory.createILightPlay();
        lp.initSDK(RuntimeEnvironment.getApplication(), "app-1", "charge-9", "10086");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightPlayView view = new LightPlayView(activity);
        activity.setContentView(view);
        lp.startPlay(view, activity);
        GamePadInput pad = APIFactory.createGamePadInput();
        waitFor(() -> {
            pad.sendControllerInput((short) 0x1000, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0, (short) 0);
            return service.lastButtons() == 0x1000;
        });
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        lp.recoverStream();
        shadowOf(cm).setActiveNetworkInfo(network);

        assertTrue("the network is back: the manual reconnect connects", PlayerControl.getInstance().setActive(true));
    }

    @Test
    public void theServerEndingTheStreamForcesTheAppToQuit() {
        ILightPlay lp = APIFactory.createILightPlay();
        lp.initSDK(RuntimeEnvironment.getApplication(), "app-1", "charge-9", "10086");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightPlayView view = new LightPlayView(activity);
        activity.setContentView(view);
        final List<String> quits = new ArrayList<>();
        lp.setOnForceQuitListener((code, msg) -> quits.add(code + ":" + msg));
        lp.startPlay(view, activity);
        shadowOf(Looper.getMainLooper()).idle();

        // Control message 0x0801 / 0x22 (GSM end stream), little-endian on the wire.
        byte[] endStream = {0x01, 0x08, 0x04, 0x00, 0x22, 0x00, 0x00, 0x00};
        ControlStreamerHub.getInstance().getDispatcher().parse(endStream, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, quits.size());
        assertTrue(quits.get(0).endsWith("the session was ended by the server"));
        assertTrue(DataCenter2.getInstance().getDeviceData().isEndStreamGsm());
        assertEquals(null, GameFlowManager.getInstance().getState());
    }

    @Test
    public void directConnectWithoutAPortDialsTheDefaultInputPort() {
        ILightPlay lp = APIFactory.createILightPlay();
        int defaultPort = DataCenter2.getInstance().getDeviceData().getInputPort();

        lp.startDirectConnect("127.0.0.1:4567");
        assertEquals(4567, DataCenter2.getInstance().getDeviceData().getInputPort());
        // A later address without a port dials the input port, not the one given before.
        lp.startDirectConnect("127.0.0.1");
        assertEquals(defaultPort, DataCenter2.getInstance().getDeviceData().getInputPort());
    }

    @Test
    public void aCancelledLocationPermissionRequestIsReportedAsDenied() {
        ILightPlay lp = APIFactory.createILightPlay();
        lp.initSDK(RuntimeEnvironment.getApplication(), "app-1", "charge-9", "10086");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightPlayView view = new LightPlayView(activity);
        activity.setContentView(view);
        lp.setRenderTarget(view, activity);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<OnLocationListener.ErrorType> errors = new ArrayList<>();
        lp.getLocation(new OnLocationListener() {
            @Override
            public void onLocated(float latitude, float longitude, float altitude) {
            }

            @Override
            public void onError(OnLocationListener.ErrorType errorType) {
                errors.add(errorType);
            }
        });

        // The user closes the permission dialog: the activity hands back empty arrays.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        lp.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);

        assertEquals("[PERMISSION_DENY]", errors.toString());
    }

    @Test
    public void audioRecordingStartsAgainAfterTheMicrophoneStopped() throws Exception {
        ILightPlay lp = APIFactory.createILightPlay();
        final AtomicInteger reads = new AtomicInteger();
        // The microphone gives nothing, which ends a capture.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                reads.incrementAndGet();
                return 0;
            }
        });
        try {
            lp.startAudioRecord(true, null);
            waitFor(() -> reads.get() > 0 && !RecordManager.getInstance().isRecording());
            final int first = reads.get();

            lp.startAudioRecord(true, null);
            waitFor(() -> reads.get() > first);
            assertTrue("the second start captures again", reads.get() > first);
        } finally {
            lp.startAudioRecord(false, null);
            ShadowAudioRecord.clearSource();
        }
    }

    /** The button flags of the first gamepad packet (type 0x0206, 46-byte payload, tag 30) in data, or -1. */
    private static int gamepadButtonFlags(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i + 54 <= data.length; i++) {
            if (b.getShort(i) == 0x0206 && b.getShort(i + 2) == 50 && b.getInt(i + 4) == 46
                    && Integer.reverseBytes(b.getInt(i + 8)) == 30) {
                return b.getShort(i + 24) & 0xffff;
            }
        }
        return -1;
    }

    @Test
    public void directConnectCarriesGamepadInputToTheStreamServer() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    synchronized (received) {
                        received.write(buf, 0, n);
                    }
                }
            } catch (Exception ignored) {
                // closed by the test
            }
        });
        reader.setDaemon(true);
        reader.start();
        try {
            ILightPlay lp = APIFactory.createILightPlay();
            lp.initSDK(RuntimeEnvironment.getApplication(), "app-1", "charge-9", "10086");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            LightPlayView view = new LightPlayView(activity);
            activity.setContentView(view);

            lp.startDirectConnect("127.0.0.1:" + server.getLocalPort(), view, activity);

            GamePadInput pad = APIFactory.createGamePadInput();
            int flags = -1;
            long deadline = System.currentTimeMillis() + 10_000;
            while (flags < 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                pad.sendControllerInput((short) 0x1000, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0, (short) 0);
                Thread.sleep(50);
                synchronized (received) {
                    flags = gamepadButtonFlags(received.toByteArray());
                }
            }
            assertEquals("the A button reached the stream server", 0x1000, flags);
        } finally {
            APIFactory.createILightPlay().release();
            server.close();
        }
    }
}

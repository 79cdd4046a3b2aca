package com.draletro.adapter.ls;

import android.view.SurfaceView;

import com.draletro.adapter.contract.CodecSwitchListener;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.binding.video.VideoCallbacks;
import com.draletro.play.binding.video.VideoInterface;
import com.draletro.play.preferences.PlayPreferences;
import com.draletro.adapter.contract.PlayerAdapter;
import com.draletro.player.network.LsNetworkManager;
import com.limelight.lightstream.LsConnection;

/**
 * The LS stream under the player: the control connection to the stream server's input port
 * (LsConnection), which carries the player's input as PacketCreator packets and hands the
 * server's control data to LsNetworkManager. Rendering of the stream's video is the library's.
 */
public class LsStreamAdapter implements PlayerAdapter, CodecSwitchListener {
    private static final String TAG = "LsStreamAdapter";
    private LsNetworkManager listener;
    private LsConnection connection;
    private SurfaceView surfaceView;
    private volatile boolean rendering;

    // ---- PlayerAdapter ----

    @Override
    public void init(PlayPreferences preferences, VideoCallbacks callbacks, LsNetworkManager network, VideoInterface video) {
        this.listener = network;
        VIULogger.water(4, TAG, "init " + preferences);
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void start() {
        rendering = true;
    }

    @Override
    public void pause() {
        rendering = false;
    }

    @Override
    public void startRender() {
        rendering = true;
    }

    @Override
    public void stopRender() {
        rendering = false;
    }

    public boolean isRendering() {
        return rendering;
    }

    // ---- CodecSwitchListener ----

    @Override
    public void setConnectionListener(LsNetworkManager listener) {
        this.listener = listener;
    }

    @Override
    public void startConnection(String host, int playerIndex, String engineVersion, String protocolVersion, int width,
                                int height, int fps, int bitRateLevel, int sampleRate, int channelCount,
                                int channelMask, boolean h265, boolean hdr, int packetDuration, int audioBitrate,
                                byte[] aesKey, byte[] sessionId, int maxBitrate, int videoFormatFlags,
                                long startTime, int keyId, boolean hevcSupported, int colorSpace,
                                String configAddress, String configToken, String serverAddress, int version) {
        stopConnection();
        if (listener == null) {
            return;
        }
        int port = DataCenter2.getInstance().getDeviceData().getInputPort();
        VIULogger.water(VIULogger.LEVEL_API, TAG, "connect " + host + ":" + port + " " + width + "x" + height + "@" + fps
                + (h265 ? " h265" : " h264"));
        connection = new LsConnection(listener);
        connection.start(host, port);
    }

    @Override
    public void interruptConnection() {
        LsConnection c = connection;
        if (c != null) {
            c.stop();
        }
    }

    @Override
    public void stopConnection() {
        LsConnection c = connection;
        connection = null;
        if (c != null) {
            c.stop();
        }
    }

    @Override
    public void release() {
        stopConnection();
        rendering = false;
        surfaceView = null;
    }

    @Override
    public void onCodecChanged(boolean hevc) {
        VIULogger.water(4, TAG, "codec changed to " + (hevc ? "h265" : "h264"));
    }

    @Override
    public int getBytes(int type) {
        LsConnection c = connection;
        return c == null ? 0 : (int) c.getBytes(type);
    }

    private void send(byte[] packet) {
        LsConnection c = connection;
        if (c != null && packet != null) {
            c.send(packet);
        }
    }

    @Override
    public void sendKeyboardEvent(short keyCode, byte keyDirection, byte modifiers) {
        send(PacketCreator.createStatePacket(keyCode, keyDirection, modifiers));
    }

    @Override
    public void sendMouseEvent(byte action, byte button) {
        send(PacketCreator.createTimedPacket(action, button));
    }

    /** type 6 scrolls (y's sign gives the direction); other types move by (x, y). */
    @Override
    public void sendMouseAxis(short x, short y, byte type) {
        if (type == 6) {
            send(PacketCreator.createScrollPacket((byte) (y > 0 ? 1 : 0)));
        } else {
            send(PacketCreator.createTypedPacket(x, y, type));
        }
    }

    @Override
    public void sendMouseMotion(byte eventType, byte x, byte moveType, byte flags, short y, short gestures) {
        send(PacketCreator.createTimedInputEvent(eventType, x, moveType, flags, y, gestures));
    }

    @Override
    public void sendMouseAction(byte action) {
        send(PacketCreator.createByteCommand(action));
    }

    @Override
    public void sendTouchEvent(byte eventType, byte action, byte flags, short x, short y) {
        send(PacketCreator.createTimedInputEventShort(eventType, action, flags, x, y));
    }

    @Override
    public void sendControllerInput(short controllerNumber, short activeGamepadMask, short buttonFlags,
                                    byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY,
                                    short rightStickX, short rightStickY) {
        send(PacketCreator.createConfigPacket(controllerNumber, activeGamepadMask, buttonFlags, leftTrigger,
                rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY));
    }

    /** Raw packets are already framed; only the first length bytes go out. */
    @Override
    public void sendRawData(byte[] data, int length) {
        send(length == data.length ? data : java.util.Arrays.copyOf(data, length));
    }

    @Override
    public void sendGameData(byte[] data) {
        send(PacketCreator.createDataBytesPacket(data));
    }
}

package com.draletro.adapter.contract;

import com.draletro.player.network.LsNetworkManager;

/**
 * The stream connection under the player: it connects to the stream server, carries the player's
 * input (keyboard, mouse, touch, gamepad, raw game data) and reports traffic.
 */
public interface CodecSwitchListener {
    void setConnectionListener(LsNetworkManager listener);

    void startConnection(String host, int playerIndex, String engineVersion, String protocolVersion, int width,
                         int height, int fps, int bitRateLevel, int sampleRate, int channelCount, int channelMask,
                         boolean h265, boolean hdr, int packetDuration, int audioBitrate, byte[] aesKey,
                         byte[] sessionId, int maxBitrate, int videoFormatFlags, long startTime, int keyId,
                         boolean hevcSupported, int colorSpace, String configAddress, String configToken,
                         String serverAddress, int version);

    void interruptConnection();

    void stopConnection();

    void release();

    /** The stream changed codec: true for H.265. */
    void onCodecChanged(boolean hevc);

    /** Bytes sent (type 0) or received (other types). */
    int getBytes(int type);

    void sendKeyboardEvent(short keyCode, byte keyDirection, byte modifiers);

    void sendMouseEvent(byte action, byte button);

    void sendMouseAxis(short x, short y, byte type);

    void sendMouseMotion(byte eventType, byte x, byte moveType, byte flags, short y, short gestures);

    void sendMouseAction(byte action);

    void sendTouchEvent(byte eventType, byte action, byte flags, short x, short y);

    void sendControllerInput(short controllerNumber, short activeGamepadMask, short buttonFlags, byte leftTrigger,
                             byte rightTrigger, short leftStickX, short leftStickY, short rightStickX,
                             short rightStickY);

    void sendRawData(byte[] data, int length);

    void sendGameData(byte[] data);
}

// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import org.hmwebrtc.SessionDescription;
import org.hmwebrtc.VideoSink;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmGSCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;
import org.webrtc.haima.listeners.HmProtoCallback;
import java.net.URI;
import java.nio.ByteBuffer;

/**
 * The RTC connection. Signal protocol of this stand-in (JSON text frames on a websocket to the signal
 * server, "?roomId=" appended): client {"type":"join","roomId":..}; server {"type":"offer","sdp":..};
 * client {"type":"answer","sdp":..}; server {"type":"connected","width":..,"height":..,"fps":..}, after
 * which the first frame counts as rendered. Data channel: client {"type":"data","text":..} or binary
 * frames; server binary frames reach HmStreamerCallback.onMessage. No media is decoded.
 * For x86 instances (a GS url is set) the offer comes through HmGSCallback instead.
 */
public class HmRtcAdapter {
    private static final String TAG = "HmRtcAdapter";
    private static boolean sLogging;
    private static HmCountlyEventRecorderCallback sCountlyCallback;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Context mContext;
    private VideoSink mSink;
    private Configuration mConfig;
    private WebSocketSignalClient.IWebSocketSignalClientCallback mSignalCallback;
    private HmPlayerCallback mPlayerCallback;
    private HmStreamerCallback mStreamerCallback;
    private HmGSCallback mGSCallback;
    private HmProtoCallback mProtoCallback;
    private HmPermissionHandler mPermissionHandler;
    private String mGSUrl;
    private WebSocketClient mSignal;
    private String mSignalV2Url;
    private WebSocketSignalClient mSignalV2;
    private volatile boolean mConnected;
    private volatile boolean mPlaying;
    private boolean mSpeakerMute;
    private final HmFrameDelayInfo mFrameDelayInfo = new HmFrameDelayInfo();

    /**
     * Extra settings for the connection: signal and coturn servers, room, and the device described
     * to the far side.
     */
    public static class Configuration {
        public String mCoturnServer;
        public String mSignalServer;
        public String mRoomId;
        public String mUserId;
        public String mDeviceId;
        public String mDeviceOs;
        public String mDeviceBrand;
        public String mDeviceModel;
        public String mDeviceResolution;
        public EnvVariableReader mEnvVariableReader;
    }

    /**
     * Lets the host override engine settings by key.
     */
    public abstract static class EnvVariableReader {
        public abstract String getStringValue(String key, String defaultValue);
    }

    public static boolean enableLogging(boolean enable) {
        sLogging = enable;
        return true;
    }

    public static void setCountlyEventRecorderCallback(HmCountlyEventRecorderCallback callback) {
        sCountlyCallback = callback;
    }

    private static void record(String key, String value) {
        HmCountlyEventRecorderCallback callback = sCountlyCallback;
        if (callback != null) {
            callback.recordCountlyEvent(key, value, System.currentTimeMillis());
        }
    }

    private static void log(String msg) {
        if (sLogging) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Keeps what the connection needs; false when there is neither a signal server with a room nor
     * a signal v2 url.
     */
    public boolean initAdapter(Context context, VideoSink sink, Object eglContext, String signalV2Url, String sdkVersion,
                               String instanceIp, SocketIORTCClient.HmSocketIOOptions options,
                               WebSocketSignalClient.IWebSocketSignalClientCallback signalCallback, int videoRotation,
                               HmStreamerCallback streamerCallback, Configuration configuration) {
        mContext = context;
        mSink = sink;
        mConfig = configuration;
        mSignalCallback = signalCallback;
        mStreamerCallback = streamerCallback;
        mSignalV2Url = signalV2Url;
        log("initAdapter sdk=" + sdkVersion + " rotation=" + videoRotation);
        return configuration != null && configuration.mSignalServer != null && configuration.mRoomId != null
                || signalV2Url != null;
    }

    public void setHmPlayerCallback(HmPlayerCallback callback) {
        mPlayerCallback = callback;
    }

    public void setHmStreamerCallback(HmStreamerCallback callback) {
        mStreamerCallback = callback;
    }

    public void registerGSCallback(HmGSCallback callback) {
        mGSCallback = callback;
    }

    public void registerProtoUtilsCallback(HmProtoCallback callback) {
        mProtoCallback = callback;
    }

    public void registerPermissionHandler(HmPermissionHandler handler) {
        mPermissionHandler = handler;
    }

    public void unRegisterPermissionHandler() {
        mPermissionHandler = null;
    }

    public void setGSUrl(String gsUrl) {
        mGSUrl = gsUrl;
    }

    public void setSpeakerMute(boolean mute) {
        mSpeakerMute = mute;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public HmFrameDelayInfo getFrameDelayInfo() {
        return mPlaying ? mFrameDelayInfo : null;
    }

    public void resetStreamInfo() {
        mFrameDelayInfo.videoFps = 0;
        mFrameDelayInfo.bitRate = 0;
    }

    /**
     * Starts connecting: through the GS callback for x86 instances, else over the signal server.
     */
    public void createConnect() {
        record("13216", null);
        if (mGSUrl != null && mGSCallback != null) {
            mGSCallback.callBackToSaasSdk(null, true);
            return;
        }
        if (mSignalV2Url != null && mSignalCallback != null && mConfig != null) {
            connectSignalV2();
            return;
        }
        if (mConfig == null || mConfig.mSignalServer == null) {
            connectFailedInternal("no signal server");
            return;
        }
        String url = mConfig.mSignalServer + (mConfig.mSignalServer.contains("?") ? "&" : "?") + "roomId=" + mConfig.mRoomId;
        mSignal = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mMain.post(() -> {
                    if (mSignalCallback != null) {
                        mSignalCallback.onSignalConnected();
                    }
                });
                send(json("type", "join", "roomId", mConfig.mRoomId).toString());
            }

            @Override
            public void onMessage(String message) {
                mMain.post(() -> onSignalMessage(message));
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                mMain.post(() -> {
                    if (mStreamerCallback != null) {
                        mStreamerCallback.onMessage(data);
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                boolean wasConnected = mConnected;
                mConnected = false;
                mPlaying = false;
                mMain.post(() -> {
                    if (mSignalCallback != null) {
                        mSignalCallback.onSignalDisconnected();
                    }
                    if (wasConnected && remote && mStreamerCallback != null) {
                        mStreamerCallback.onDisconnect(reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                mMain.post(() -> connectFailedInternal("signal error: " + ex.getMessage()));
            }
        };
        mSignal.connect();
    }

    private void connectSignalV2() {
        String url = mSignalV2Url + (mSignalV2Url.contains("?") ? "&" : "?") + "roomId=" + mConfig.mRoomId;
        mSignalV2 = mSignalCallback.onCreateWebSocketClient(mContext, url, new WebSocketSignalClient.IWebSocketConnectionEvent() {
            @Override
            public void onOpen() {
                mMain.post(() -> {
                    if (mSignalCallback != null) {
                        mSignalCallback.onSignalV2Connected();
                    }
                    sendSignal(json("type", "join", "roomId", mConfig.mRoomId).toString());
                });
            }

            @Override
            public void onMessage(String message) {
                mMain.post(() -> {
                    if (message.contains("\"offer\"") && mSignalCallback != null) {
                        mSignalCallback.onSignalV2RecvOffer();
                    }
                    onSignalMessage(message);
                });
            }

            @Override
            public void onClose(int code, String reason) {
                boolean wasConnected = mConnected;
                mConnected = false;
                mPlaying = false;
                mMain.post(() -> {
                    if (mSignalCallback != null) {
                        mSignalCallback.onSignalV2Disconnected();
                    }
                    if (wasConnected && mStreamerCallback != null) {
                        mStreamerCallback.onDisconnect(reason);
                    }
                });
            }
        });
        if (mSignalV2 == null) {
            connectFailedInternal("no signal v2 client");
            return;
        }
        mSignalV2.connect();
    }

    private boolean sendSignal(String message) {
        if (mSignalV2 != null) {
            return mSignalV2.send(message);
        }
        if (mSignal != null && mSignal.isOpen()) {
            mSignal.send(message);
            return true;
        }
        return false;
    }

    private static JSONObject json(String... kv) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                object.put(kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            Log.e(TAG, "json", e);
        }
        return object;
    }

    private void onSignalMessage(String message) {
        JSONObject object;
        try {
            object = new JSONObject(message);
        } catch (JSONException e) {
            log("bad signal message " + message);
            return;
        }
        String type = object.optString("type");
        if (mSignalCallback != null) {
            mSignalCallback.onSignalReceiveMessage(type, message);
        }
        if ("offer".equals(type)) {
            onRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, object.optString("sdp")));
        } else if ("connected".equals(type)) {
            onMediaConnected(object.optInt("width", 1280), object.optInt("height", 720), object.optInt("fps", 30));
        }
    }

    /**
     * The far side's offer: an answer is made and sent back (to the signal server, or through the
     * GS callback for x86 instances).
     */
    public void onRemoteDescription(SessionDescription offer) {
        if (offer == null || offer.type != SessionDescription.Type.OFFER) {
            return;
        }
        String answerSdp = "v=0\r\ns=answer\r\na=audio-muted:" + mSpeakerMute + "\r\n";
        SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, answerSdp);
        if (mStreamerCallback != null) {
            mStreamerCallback.onCreateAnswer();
        }
        if (mGSUrl != null && mGSCallback != null) {
            mGSCallback.callBackToSaasSdk(answer, false);
            onMediaConnected(1280, 720, 30);
            return;
        }
        JSONObject message = json("type", "answer", "sdp", answerSdp);
        if (mSignalCallback != null) {
            mSignalCallback.onSignalSendMessage(mConfig == null ? null : mConfig.mRoomId, "answer", message);
        }
        sendSignal(message.toString());
    }

    private void onMediaConnected(int width, int height, int fps) {
        mConnected = true;
        mPlaying = true;
        mFrameDelayInfo.videoFps = fps;
        mFrameDelayInfo.frameRateDecode = fps;
        mFrameDelayInfo.frameRateOutput = fps;
        if (mStreamerCallback != null) {
            mStreamerCallback.onConnected();
        }
        if (mPlayerCallback != null) {
            long now = System.currentTimeMillis();
            mPlayerCallback.onFrameResolution(width, height);
            mPlayerCallback.onFps(fps);
            mPlayerCallback.onIDRArrived(now);
            mPlayerCallback.onIDRDecoded(now);
            mPlayerCallback.onIDRReadyToRender(now);
            mPlayerCallback.onIDRRendered(now);
        }
    }

    public void connectFailedInternal(String reason) {
        log("connect failed: " + reason);
        mConnected = false;
        mPlaying = false;
        if (mStreamerCallback != null) {
            mStreamerCallback.onConnectFailed(reason);
        }
    }

    /**
     * Sends bytes on the data channel; false when not connected.
     */
    public boolean sendData(byte[] data) {
        if (!mConnected) {
            return false;
        }
        if (mSignalV2 != null) {
            return sendSignal(json("type", "data", "base64", Base64.encodeToString(data, Base64.NO_WRAP)).toString());
        }
        if (mSignal == null || !mSignal.isOpen()) {
            return false;
        }
        mSignal.send(data);
        return true;
    }

    public void sendText(String text) {
        if (mConnected) {
            sendSignal(json("type", "data", "text", text).toString());
        }
    }

    public void disconnect() {
        mConnected = false;
        mPlaying = false;
        if (mSignal != null) {
            mSignal.close();
            mSignal = null;
        }
        if (mSignalV2 != null) {
            mSignalV2.close();
            if (mSignalCallback != null) {
                mSignalCallback.onReleaseWebSocketClient(mSignalV2);
            }
            mSignalV2 = null;
        }
    }
}

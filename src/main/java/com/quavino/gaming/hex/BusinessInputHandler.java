/*
 * Carries business messages between the app and the cloud through the codec reached via
 * NcgLog.getLogger(). Incoming chunks go to receiveCommand; the codec assembles them and calls
 * onDecode with whole JSON messages. PayHandler sees each of those, and the IBusinessCallback gets
 * one only when its "m" is "sendUniReq". Outgoing JSON goes through sendBusinessMessage, the codec
 * and onEncode, which sends it to the session, while sendMessageToCloud skips the codec. The
 * constructor resets the codec and installs this object as its listener, so it must run before
 * chunks arrive.
 */
package com.quavino.gaming.hex;

import android.view.View;

import com.quavino.gaming.api.handler.IBusinessCallback;
import com.quavino.gaming.api.handler.IBusinessHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessInputHandler implements BusinessCodec.Listener, IBusinessHandler {
    private final GameSession runtime;

    private final PayHandler payHandler;
    private IBusinessCallback businessCallback;

    public BusinessInputHandler(View view, GameSession runtime) {
        payHandler = new PayHandler(view,runtime);
        this.runtime = runtime;
        NcgLog.setSink(new LogSinkAdapter());
        NcgLog.getLogger().getCodec().reset();
        NcgLog.getLogger().getCodec().setListener(this);
    }

    /**
     * Swaps in a listener that ignores everything before releasing the codec, so later decode or
     * encode callbacks no longer reach this handler or the session.
     */
    public void release() {
        NcgLog.getLogger().getCodec().setListener(new NoopListener());
        NcgLog.getLogger().getCodec().release();
    }

    /**
     * 云端消息解析
     */
    @Override
    public void onDecode(String json) {
        Logger.info("HandleBusiness", "onDecode", json);
        JSONObject object;
        // Malformed JSON is logged and the message dropped; neither PayHandler nor the callback
        // sees it.
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            Logger.logThrowable(e);
            return;
        }
        String m = object.optString("m");
        // PayHandler gets every parsed message, whatever its "m", before the filter below.
        payHandler.handleMessage(m,object,json);
        if (!"sendUniReq".equals(m)) {
            return;
        }
        // A missing "p1" yields an empty string, which is still forwarded; with no callback set
        // the message is dropped.
        String uniMessage = object.optString("p1");
        if(null != businessCallback) businessCallback.receiveUniMessageFromCloud(uniMessage);
    }

    public void onGatewayConnected() {
        Logger.infoTagged("HandleBusiness","onGatewayConnected");
        // Resets the codec on each gateway connection, as the constructor did for the first.
        NcgLog.getLogger().getCodec().reset();
    }

    @Override
    public void onEncode(String json) {
        Logger.info("HandleBusiness", "onEncode", json);
        // Encoded output goes to the session as input with the leading argument 15.
        runtime.sendInput(15, json);
    }

    /** A chunk of a business message from the cloud; whole messages reach onDecode. */
    public void receiveCommand(String chunk) {
        NcgLog.getLogger().getCodec().decode(chunk);
    }

    public void sendBusinessMessage(String json) {
        Logger.debug(new Object[]{"HandleBusiness", "business", json});
        NcgLog.getLogger().getCodec().encode(json);
    }

    @Override
    public void sendMessageToCloud(String json) {
        Logger.info("HandleBusiness", "sendMessageToCloud", json);
        NcgLog.getLogger().sendMessage(json);
    }

    @Override
    public void setCallback(IBusinessCallback callback) {
        businessCallback = callback;
    }

    public final static class NoopListener implements BusinessCodec.Listener {
        @Override
        public void onDecode(String s) {
        }

        @Override
        public void onEncode(String s) {
        }
    }

    public final static class LogSinkAdapter implements LogSink2 {
        @Override
        public void log(String tag, String msg) {
            Logger.infoTagged(tag, msg);
        }
    }
}

package com.rennerel.mobileplatform.networkHttp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

/**
 * The older HTTP channel of the arcade servers: requests go out through HttpTask as
 * "cmd=...&amp;uid=...&amp;token=..." parameter strings, and a message poll (PlayerGetMsg) runs every
 * interval while enabled, its replies handed to NetworkGetMsgHandler.
 */
public class NetworkHttp {
    private static final String TAG = "NetworkHttp";
    private static NetworkHttp instance_;

    private Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long pollInterval = 60000;
    private boolean pollEnabled;
    private long savedInterval = 60000;
    private boolean savedEnabled;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            new PlayerGetMsg();
            if (pollEnabled) handler.postDelayed(this, pollInterval);
        }
    };

    public static NetworkHttp Instance() {
        if (instance_ == null) instance_ = new NetworkHttp();
        return instance_;
    }

    public void Initialize() {
        NetworkGetMsgHandler.Instance().Initialize();
    }

    public void SetContext(Context context) {
        mContext = context;
    }

    /** Shows the error; isLogin also sends the player back to login. */
    public void HandleErr(String err, boolean isLogin) {
        MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, err, null);
        if (isLogin) MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, this, null);
    }

    /** Polls every interval ms while enable; the previous setting is kept for SetGetMsgResume. */
    public void SetGetMsg(int interval, boolean enable) {
        savedInterval = pollInterval;
        savedEnabled = pollEnabled;
        apply(interval, enable);
    }

    /** Back to the setting before the last SetGetMsg. */
    public void SetGetMsgResume() {
        apply(savedInterval, savedEnabled);
    }

    private void apply(long interval, boolean enable) {
        pollInterval = interval;
        pollEnabled = enable;
        handler.removeCallbacks(poll);
        if (enable) handler.postDelayed(poll, interval);
    }

    static String params(String cmd, Object... keyValues) {
        StringBuilder sb = new StringBuilder("cmd=").append(cmd).append("&uid=").append(MPGlobalData.mUid)
                .append("&token=").append(MPGlobalData.mToken);
        for (int i = 0; i + 1 < keyValues.length; i += 2) sb.append('&').append(keyValues[i]).append('=').append(Uri.encode(String.valueOf(keyValues[i + 1])));
        return sb.toString();
    }

    /** Fetches pending messages for this player and dispatches them. */
    public static class PlayerGetMsg implements IHttpCallback {
        public PlayerGetMsg() {
            new HttpTask(Instance().mContext, this).execute(params("get_msg"));
        }

        @Override
        public void OnResult(int type, String result) {
            if (result != null && !result.isEmpty()) NetworkGetMsgHandler.Instance().OnGetMsg(result);
        }
    }

    /** Sends a chat line to the room. */
    public static class SendRoomChat implements IHttpCallback {
        public SendRoomChat(String text) {
            new HttpTask(Instance().mContext, this).execute(params("room_chat", "msg", text));
        }

        @Override
        public void OnResult(int type, String result) {
            LogG.d(TAG, "SendRoomChat " + type + " " + result);
        }
    }

    /** Asks for a player's profile; the answer comes back through the message poll. */
    public static class RequestUserInfo implements IHttpCallback {
        public RequestUserInfo(int targetUid) {
            new HttpTask(Instance().mContext, this).execute(params("user_info", "target", targetUid));
        }

        @Override
        public void OnResult(int type, String result) {
            LogG.d(TAG, "RequestUserInfo " + type + " " + result);
        }
    }

    /** Asks for the room's replay from chunk sumNumber on; the chunks come back through the message poll. */
    public static class EmuReplayReq implements IHttpCallback {
        public EmuReplayReq(int gameId, int serverId, int roomId, int sumNumber) {
            new HttpTask(Instance().mContext, this).execute(params("emu_replay", "game", gameId, "server", serverId, "room", roomId, "from", sumNumber));
        }

        @Override
        public void OnResult(int type, String result) {
            LogG.d(TAG, "EmuReplayReq " + type + " " + result);
        }
    }
}

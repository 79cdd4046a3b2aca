/*
 * Sends room-related requests to the game server over HTTP and handles each reply: achievement and
 * win/loss uploads, room snapshot and replay upload and download, slot changes, in-game sync info,
 * queue actions and gift presenting. Each nested class is both request and callback: its
 * constructor builds a protobuf message stamped with MPGlobalData.mUid and mToken, wraps it with
 * NetworkHttpG.BuildMsg under a message id, and starts an HttpTaskG that later calls OnResult with
 * a status and the encoded reply. OnResult decodes the reply, checks its ret code and routes
 * failures to NetworkHttpG.HandleErr or to MessageDispatcher messages posted on the main looper.
 * Initialize must run before any request is built, because every class reads the shared static
 * mNetwork.
 */
package com.rennerel.mobileplatform.networkG;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.Gift;
import com.rennerel.mobileplatform.logic.GameLogic;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.AchievementMacro;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Common;
import com.rennerel.mobileplatform.protobufG.ErrorCode;
import com.rennerel.mobileplatform.protobufG.Zone;
import com.rennerel.mobileplatform.utils.JsonGUtils;

import java.util.ArrayList;

/**
 * Has no instance fields; the singleton exists so that Initialize can be called on it to fill the
 * static mNetwork that all nested request classes share.
 */
public class NetworkHttpGRoom {

    /**
     * Log tag used by the nested classes, except the per-chunk line in GetRoomSnapShotReplay,
     * which logs under its own class name.
     */
    private static final String TAG = "NetworkHttpGRoom";
    /**
     * Created on the first Instance call and returned unchanged afterwards.
     */
    private static NetworkHttpGRoom instance_;
    /**
     * Static so the nested static classes can reach it without an outer instance. It stays null
     * until Initialize runs, and each request reads mNetwork.mContext both to build its HttpTaskG
     * and to load localized error strings.
     */
    private static NetworkHttpG mNetwork;

    public
    void Initialize() {
        // Must run once before any request class is constructed; a request built earlier throws
        // inside its constructor and ends in the catch block that posts return_to_login.
        mNetwork = NetworkHttpG.Instance();
    }

    /**
     * Lazy creation: the first call makes the object, later calls return the same one.
     */
    public static NetworkHttpGRoom Instance() {
        if(instance_ == null) {
            instance_ = new NetworkHttpGRoom();
        }
        return instance_;
    }

    /**
     * Uploads an achievement record whose fields come from a JSON string, as message 1062. The
     * request is dropped early when the TCP link is down or the local player is in no room.
     */
    public static class AchievementEscapeUploadReq implements IHttpCallbackG {
        public AchievementEscapeUploadReq(int achId, String customInfo) {
            // Without a TCP connection nothing is sent: an error text and a return_to_login
            // message are posted to the main thread, and OnResult is never called for this object.
            if (!NetworkTcpG.Instance().IsTcpConnect()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, "network error, need relogin", null);
                    MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                });
                return;
            }
            try {
                LogG.d(TAG, "AchievementEscapeUploadReq");
                // A room id of 0 means the player is in no room; the constructor returns silently,
                // sending nothing and showing no error.
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.AchievementEscapeUploadCMsg.Builder builder =
                        Zone.AchievementEscapeUploadCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                // Merges the JSON fields of customInfo into the builder, so anything it sets can
                // overwrite the uid and token set on the line above.
                JsonGUtils.JsonToProtobuf(customInfo,builder);
                // Setting uid and token again after the merge makes the global values the ones
                // sent, whatever customInfo contained.
                builder.setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                // Upload time is in Unix seconds: 1,700,000,000,123 ms becomes 1,700,000,000 after
                // the integer division.
                builder.setUploadTime(System.currentTimeMillis()/1000);
                // Forces an empty destination nickname, replacing any value the JSON merge wrote.
                builder.setDestNickname("");
                // A fresh task is made per request because an AsyncTask may execute only once; it
                // holds this object as its callback, so OnResult later runs on this same instance.
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1062,
                        builder));
            } catch (Exception e) {
                e.printStackTrace();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                    }
                });
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "AchievementEscapeUploadReq result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.AchievementEscapeUploadSMsg smsg = Zone.AchievementEscapeUploadSMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    LogG.d(TAG, "AchievementEscapeUploadReq rsp " + smsg.toString());
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        // The server's numeric code and error text go to HandleErr, with an empty
                        // context string.
                        NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), "", 0,
                                smsg.getErrStr(), false);
                        return;
                    }
                } catch (Exception e) {
                    // A body that DecodeHttpMsg or parseFrom rejects ends here and sends the user
                    // back to login; every OnResult in this file follows this pattern.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                        }
                    });
                }
            } else {
                // A status other than HTTP_REQ_SUCCESS, or a null body, counts as a network error
                // and shows the localized network_error text; the other OnResult methods use the
                // same test.
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }

        }
    }

    //房间快照
    public static class UploadRoomSnapShot implements IHttpCallbackG {
        /**
         * Copies all of appData into the message, tagged with its frame number and uploadType, and
         * sends it as message 1030.
         */
        public UploadRoomSnapShot(int nSnapShotFrame, byte[] appData, int nLen, int uploadType) {
            try {
                // appData.length is read before the room check, so a null appData throws here and
                // ends in the catch block with return_to_login.
                LogG.d(TAG, "UploadRoomSnapShot " + appData.length + " uploadType:" + uploadType);
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.UploadRoomSnapShotCMsg.Builder builder =
                        Zone.UploadRoomSnapShotCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                builder.setSnapShotFrame(nSnapShotFrame);
                // ByteString.copyFrom takes its own copy at this point, so the caller may reuse
                // appData once the constructor returns even though the send is asynchronous.
                builder.setSnapShotData(ByteString.copyFrom(appData));
                builder.setUploadType(uploadType);
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1030, builder));
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null));
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "UploadRoomSnapShot result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.UploadRoomSnapShotSMsg smsg = Zone.UploadRoomSnapShotSMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), "",0, smsg.getErrStr(),false);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null));
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }

        }
    }
    /**
     * Fetches the room's latest snapshot and replay chunks as message 1032 and loads them into
     * MobilePlatformInterface. The three flags are kept in fields because OnResult may issue a
     * retry with the same arguments.
     */
    public static class GetRoomSnapShotReplay implements IHttpCallbackG {
        /**
         * Copies of the constructor flags, read by OnResult for a retry and, for m_isJoin, passed
         * on to SetSaveData.
         */
        boolean m_getSnapshot;
        boolean m_getAllReplay;
        boolean m_isJoin;

        /**
         * The flags go into the fields only after the room check passes; an object that returned
         * early never sends and never gets OnResult.
         */
        public GetRoomSnapShotReplay(boolean getSnapshot, boolean getAllReplay, boolean isJoin) {
            try {
                LogG.d(TAG, "GetRoomSnapShotReplay");
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.GetRoomSnapShotReplayCMsg.Builder builder =
                        Zone.GetRoomSnapShotReplayCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                builder.setGetSnapshot(getSnapshot);
                builder.setGetAllReplay(getAllReplay);
                builder.setIsJoin(isJoin);
                m_getSnapshot = getSnapshot;
                m_getAllReplay = getAllReplay;
                m_isJoin = isJoin;
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1032, builder));
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null));
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "GetRoomSnapShotReplay result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.GetRoomSnapShotReplaySMsg smsg = Zone.GetRoomSnapShotReplaySMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        // NO_SNAPSHOT and SNAPSHOT_TOO_OLD are not reported: the callback thread
                        // sleeps 1.5 s and constructs a fresh request with the saved flags. That
                        // repeats for as long as the server keeps returning either code and the
                        // local room id stays non-zero.
                        if (smsg.getRet() == ErrorCode.Err.NO_SNAPSHOT || smsg.getRet() == ErrorCode.Err.SNAPSHOT_TOO_OLD) {
                            Thread.sleep(1500);
                            new GetRoomSnapShotReplay(m_getSnapshot, m_getAllReplay, m_isJoin);
                        } else {
                            NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), "",0, smsg.getErrStr(),false);
                        }
                        return;
                    }

                    // An empty snapshot field skips SetSaveData; the chunk list below is still
                    // rebuilt.
                    if(!smsg.getSnapShotData().isEmpty())
                    {
                        // Passes the snapshot frame, the snapshot bytes and the saved join flag.
                        MobilePlatformInterface.Instance().SetSaveData(smsg.getSnapShotFrame(),
                                smsg.getSnapShotData().toByteArray(), m_isJoin);
                    }

                    // Called before any AddReplayChunk on every successful reply, even one with no
                    // packs; with 3 packs the sequence is one reset followed by three adds in list
                    // order.
                    MobilePlatformInterface.Instance().ResetReplayChunk();
                    for(int i =0;i<smsg.getPackListCount();i++){
                        Zone.ReplayPackOne pack = smsg.getPackList(i);
                        Zone.ReplayHeadNet head = pack.getHead();
                        // Each pack's header fields pass through unchanged together with its data
                        // bytes; the two trailing arguments are 0 for every downloaded chunk.
                        MobilePlatformInterface.Instance().AddReplayChunk(head.getChunkNum(),
                                head.getFrameCnt(),head.getByteCount(),head.getCodeCount(),head.getFrameBegin(),
                                pack.getData().toByteArray(),0,0);
                        String infoString = String.format("GetRoomSnapShotReplay chunkNum:%d",pack.getHead().getChunkNum());
                        LogG.d(getClass().getName(),infoString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }

        }
    }
    /**
     * Sends one replay chunk as message 1028, wrapped as the single entry of the pack list. Unlike
     * several other requests here, it has no TCP check, only the room check.
     */
    public static class UploadRoomReplay implements IHttpCallbackG {
        public UploadRoomReplay(int nChunkNum, int nFrameCount, int nByteCount, int nCodeCount,
                                int beginFrame, byte[] pBuffer, int nLen) {
            try {
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.UploadRoomReplayCMsg.Builder builder =
                        Zone.UploadRoomReplayCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                Zone.ReplayPackOne.Builder pack = Zone.ReplayPackOne.newBuilder();
                Zone.ReplayHeadNet.Builder head = Zone.ReplayHeadNet.newBuilder();
                // These five header values are the same fields GetRoomSnapShotReplay reads back
                // from each downloaded pack.
                head.setChunkNum(nChunkNum);
                head.setFrameCnt(nFrameCount);
                head.setByteCount(nByteCount);
                head.setCodeCount(nCodeCount);
                head.setFrameBegin(beginFrame);
                pack.setHead(head);
                // Copies the whole of pBuffer into the pack at this point.
                pack.setData(ByteString.copyFrom(pBuffer));
                builder.addPackList(pack);
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1028, builder));
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null));
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.UploadRoomReplaySMsg smsg = Zone.UploadRoomReplaySMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        // HandleErr runs for every failure code first; the two codes below then
                        // add their own reaction.
                        NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), "",0, smsg.getErrStr(),false);
                        if(smsg.getRet() == ErrorCode.Err.NOT_IN_ROOM) {
                            // NOT_IN_ROOM posts leave_room followed by leave_zone, in that order,
                            // inside one main-thread runnable.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                MessageDispatcher.Instance().SendMessage(MessageDefine.leave_room,null,null);
                                MessageDispatcher.Instance().SendMessage(MessageDefine.leave_zone,null,null);
                            });
                        } else if(smsg.getRet() == ErrorCode.Err.REPLAY_MISSING) {
                            // REPLAY_MISSING hands the server's first missing pack index to
                            // AmendMissingReplay; this call is made directly on the callback
                            // thread, not posted.
                            MobilePlatformInterface.Instance().AmendMissingReplay(smsg.getNeedAmendPackStart());
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }

        }
    }
    /**
     * Opens or closes one room slot through message 1046 and reports the outcome through an
     * optional callback.
     */
    public static class ChangeRoomSettingSlot implements IHttpCallbackG {

        /**
         * May be null. Called with true on server success and false on a server error code; never
         * called when nothing is sent, when the transport fails or when the reply cannot be
         * parsed.
         */
        private final java.util.function.Consumer<Boolean> changeSlotCallback;

        public ChangeRoomSettingSlot(int nSlot, boolean bOpen, java.util.function.Consumer<Boolean> changeSlotCallback) {
            // Assigned before the connection check because a final field must be set on every
            // path, including the early return.
            this.changeSlotCallback = changeSlotCallback;
            if (!NetworkTcpG.Instance().IsTcpConnect()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, "network error, need relogin", null);
                    MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                });
                return;
            }


            try {
                LogG.d(TAG, "ChangeRoomSettingSlot " + nSlot);
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.ChangeRoomSettingCMsg.Builder builder =
                        Zone.ChangeRoomSettingCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                // The action value is fixed at 2 for every slot change made by this class.
                builder.setAction(2);
                builder.setSlot(nSlot);
                // true sends SS_OPEN, false sends SS_CLOSE.
                if(bOpen) {
                    builder.setSlotStatus(Attribute.SlotStatus.SS_OPEN);
                } else {
                    builder.setSlotStatus(Attribute.SlotStatus.SS_CLOSE);
                }
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1046,
                        builder));
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null));
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "ChangeRoomSettingSlot result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Common.BaseSMsg smsg = Common.BaseSMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), "", 0, smsg.getErrStr(), false);
                        if (changeSlotCallback != null) {
                            changeSlotCallback.accept(false);
                        }

                        return;
                    }
                    if (changeSlotCallback != null) {
                        changeSlotCallback.accept(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }
        }
    }
    /**
     * Asks the server to move the local player to slot nSlot with the given room password, as
     * message 1033; on success it announces join_game_success.
     */
    public static class ChangeRoomSlot implements IHttpCallbackG {

        /**
         * Context string passed to HandleErr on failure; it stays empty unless the slot rules in
         * the constructor pick one.
         */
        String error_context = "";

        public ChangeRoomSlot(int nSlot, String nPwd) {
            if (!NetworkTcpG.Instance().IsTcpConnect()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, "network error, need relogin", null);
                    MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                });
                return;
            }
            // pick the error context from the requested slot and the current slot
            if (nSlot == 0xFF) {
                // From current slot 2, nSlot 0xFF gives OnChangeRoomSlotSMsgOut; from current slot
                // 6 the context stays empty, because only a current slot number of 4 or less
                // counts.
                if (PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomSlot.getNumber() <= 4) {
                    error_context = "OnChangeRoomSlotSMsgOut";
                }
            } else if (nSlot == 0xFE) {
                // 0xFE resets the context to empty, then applies the same Out rule as 0xFF, so
                // both values yield the same result.
                error_context = "";
                if (PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomSlot.getNumber() <= 4) {
                    error_context = "OnChangeRoomSlotSMsgOut";
                }
            } else if (nSlot == 100) {
                // Slot 100 keeps the context empty whatever the current slot is.
                error_context = "";
            } else if (nSlot <= 4){
                // Any nSlot of 4 or less, negatives included, picks Change when the player already
                // holds a slot numbered 4 or less and In otherwise: moving from slot 1 to 3 gives
                // Change, from slot 7 to 3 gives In. Values matching no branch, such as 50, leave
                // the context empty.
                if (PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomSlot.getNumber() <= 4) {
                    error_context = "OnChangeRoomSlotSMsgChange";
                } else {
                    error_context = "OnChangeRoomSlotSMsgIn";
                }
            }

            try {
                LogG.d(TAG, "ChangeRoomSlot " + nSlot);
                // The context is picked before this room check, so it is set even when no request
                // goes out.
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.ChangeRoomSlotCMsg.Builder builder =
                        Zone.ChangeRoomSlotCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                builder.setSlot(nSlot);
                // The password is sent exactly as passed in.
                builder.setPassword(nPwd);
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1033,
                        builder));
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null));
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "ChangeRoomSlot result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.ChangeRoomSlotSMsg smsg = Zone.ChangeRoomSlotSMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), error_context, 0, smsg.getErrStr(),false);
                        // WRONG_PASSWORD clears MPGlobalData.roomPass, so later reads of the
                        // stored password get an empty string.
                        if(smsg.getRet() == ErrorCode.Err.WRONG_PASSWORD) {
                            MPGlobalData.roomPass = "";
                        }
                        return;
                    }
                    // Sent directly on the callback thread, unlike the failure messages, which are
                    // posted to the main looper.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.join_game_success,null,null);
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }

        }
    }

    /**
     * Reports the current frame number, checksum and advance time as message 1042, nested in a
     * NetPlayingInfo sub-message.
     */
    public static class NetPlayingInfo implements IHttpCallbackG {
        public NetPlayingInfo(int frame, int checkSum, int advTime) {
            // A missing TCP connection only shows an error here; unlike the other requests that
            // check TCP, it posts no return_to_login.
            if (!NetworkTcpG.Instance().IsTcpConnect()) {
                new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, "network error, need relogin", null));
                return;
            }

            try {
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.NetPlayingInfoCMsg.Builder builder =
                        Zone.NetPlayingInfoCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);

                // Builds the sub-message that carries the three values; the outer message wraps it
                // with uid and token.
                Zone.NetPlayingInfo.Builder netPlayingInfo = Zone.NetPlayingInfo.newBuilder();
                netPlayingInfo.setFrame(frame);
                netPlayingInfo.setChecksum(checkSum);
                netPlayingInfo.setMyAdv(advTime);

                builder.setInfo(netPlayingInfo);
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1042,
                        builder));
            } catch (Exception e) {
                e.printStackTrace();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                    }
                });
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Common.BaseSMsg smsg = Common.BaseSMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, smsg.getErrStr(), null);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }

        }
    }
    /**
     * Sends a queue action as message 1049 and, for actions 2 and 3, reports the player's queue
     * state in system chat. It has neither a TCP check nor a room check, so it is sent even when
     * the room id is 0.
     */
    public static class RingRoom implements IHttpCallbackG {

        /**
         * Saved so OnResult knows which action the reply belongs to; stays 0 if the constructor
         * throws before assigning it.
         */
        private int mAction = 0;
        public RingRoom(int action){
            try {
                LogG.d(TAG, "RingRoom action:" + action);
                Zone.RingRoomCMsg.Builder msgBuilder = Zone.RingRoomCMsg.newBuilder().
                        setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                msgBuilder.setAction(action);
                mAction = action;
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1049, msgBuilder));
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() ->
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null));
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "RingRoom result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.RingRoomSMsg smsg = Zone.RingRoomSMsg.parseFrom(NetworkHttpG.DecodeHttpMsg(result));
                    LogG.d(TAG, "RingRoom rsp" + smsg.toString());
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        // Failures pass the context OnRingRoomSMsg to HandleErr and skip the chat
                        // and stored queue position.
                        NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), "OnRingRoomSMsg", 0, smsg.getErrStr(), false);
                        return;
                    }
                    // For action 2 the reply's ring-player count is the player's place in the
                    // queue: 0 adds a chat line for being first, otherwise the line includes the
                    // count. With a count of 3 the chat shows 3 and mMyWaitingLineNum becomes 2.
                    if(mAction == 2) {
                        int lineNum = smsg.getRingPlayersCount();
                        if(lineNum == 0) {
                            GameLogic.AddSystemChat("位于队列最前，准备上位");
                        } else {
                            GameLogic.AddSystemChat("进入队列,排在第" + lineNum + "个");
                        }
                        MPGlobalData.mMyWaitingLineNum = lineNum-1;
                    } else if (mAction == 3){
                        // Action 3 adds a leave-queue chat line and stores -1; any other action
                        // changes nothing after a success reply.
                        GameLogic.AddSystemChat("离开队列");
                        MPGlobalData.mMyWaitingLineNum = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
            }
        }
    }

    /**
     * Queries gift-related counts or presents a gift to another player through message 1080,
     * chosen by action: 0 queries a uid list with a reason, 1 presents, 2 queries by reason only.
     * Any other action value sends just uid, token and action.
     */
    public static class PresentGift2Player implements IHttpCallbackG {

        /**
         * mAction picks the branch in both the constructor and OnResult; mGiftId and mNum are
         * filled only for action 1 and feed the success text.
         */
        private int mAction = 0;
        private int mGiftId = 0;
        private int mNum = 0;
        public PresentGift2Player(int action, ArrayList<Integer> queryUidList, int giftId, int num,
                                  String giverNickname, int receiverUid, String receiverNickname, String queryReason){
            try {
                Zone.PresentGift2PlayerCMsg.Builder msgBuilder =
                        Zone.PresentGift2PlayerCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                mAction = action;
                msgBuilder.setAction(mAction);
                if (0 == mAction) {//query
                    // addAllQueryUid adds every uid in queryUidList to the message.
                    msgBuilder.addAllQueryUid(queryUidList);
                    msgBuilder.setQueryReason(queryReason);
                } else if (1 == mAction) {//present
                    mGiftId = giftId;
                    mNum = num;
                    msgBuilder.setPropId(giftId);
                    msgBuilder.setPropCount(num);
                    msgBuilder.setSenderNickname(giverNickname);
                    msgBuilder.setTargetUid(receiverUid);
                    msgBuilder.setTargetNickname(receiverNickname);
                    // Console, game, zone and room ids are copied from the local player when the
                    // request is built; the entity id is always 1.
                    msgBuilder.setConsoleId(PlayerInfoManager.Instance().mLocalPlayerInfo.mConsoleId);
                    msgBuilder.setGameId(PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId);
                    msgBuilder.setZoneId(PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId);
                    msgBuilder.setRoomId(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId);
                    msgBuilder.setEntityId(1);
                } else if (2 == mAction) {//query by reason
                    msgBuilder.setQueryReason(queryReason);
                }
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 1, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1080, msgBuilder));
            } catch (Exception e) {
                e.printStackTrace();
                // Build or send failures map to the action: 0 and 1 post their own fail messages
                // with the request_error text, 2 posts return_to_login, and any other action posts
                // nothing.
                if (0 == mAction) { //query
                    new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_count_query_fail_message, mNetwork.mContext.getString(R.string.request_error), null));
                } else if (1 == mAction) { //present
                    new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_send_fail_message, mNetwork.mContext.getString(R.string.request_error), null));
                } else if (2 == mAction) { //query by reason
                    new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, mNetwork.mContext.getString(R.string.request_error), null));
                }
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "PresentGift2Player result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.PresentGift2PlayerSMsg smsg = Zone.PresentGift2PlayerSMsg.parseFrom(NetworkHttpG.DecodeHttpMsg(result));

                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        // HandleErr runs for every action with the context PresentGift2PlayerSMsg;
                        // actions 0 and 1 then also post their fail message carrying the server's
                        // text.
                        NetworkHttpG.Instance().HandleErr(smsg.getRet().getNumber(), "PresentGift2PlayerSMsg", 0, smsg.getErrStr(), false);
                        if (0 == mAction) { //query
                            new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_count_query_fail_message, smsg.getErrStr(), null));
                        } else if (1 == mAction) { //present
                            // noCoupon is true only for SUB_COUPON_FAILED_FOR_NOT_ENOUGH_COUPON
                            // and travels as the message's third argument.
                            Boolean noCoupon = smsg.getRet() == ErrorCode.Err.SUB_COUPON_FAILED_FOR_NOT_ENOUGH_COUPON;
                            new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_send_fail_message, smsg.getErrStr(), noCoupon));
                        }

                        return;
                    }


                    if (0 == mAction) {
                        // Only the entry whose uid matches the local player, and only if
                        // PlayerInfoManager returns that player, updates DataManager's haoqi and
                        // heat; all other entries are skipped. The success message below is posted
                        // even when no entry matched.
                        for(Zone.PresentGiftPlayerQuickInfoOne playerQuickInfoOne : smsg.getQuickInfoList()) {
                            int userUid = playerQuickInfoOne.getUid();
                            if (userUid == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid) {
                                if (PlayerInfoManager.Instance().GetPlayer(userUid) != null) {
                                    DataManager.Instance().SetHaoqi(playerQuickInfoOne.getHaoQi());
                                    DataManager.Instance().SetHeat(playerQuickInfoOne.getHeat());
                                }
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_count_query_success_message, null, null));
                    }  else if (1 == mAction) {
                        // The present reply carries the new haoqi, heat and ticket values, which
                        // replace the local ones.
                        Zone.PresentGift2PlayerRspData rspData = smsg.getData();
                        DataManager.Instance().SetHaoqi(rspData.getHaoQi());
                        DataManager.Instance().SetHeat(rspData.getHeat());
                        // The second argument is a string naming this call site.
                        MPGlobalData.SetTicket(rspData.getTicket(), "PresentGift2Player:OnResult");
                        // Looks up the gift by the id saved at send time to put its name in the
                        // success text; with mNum 5 the text carries 5 followed by the gift's
                        // _name.
                        Gift gift = DataManager.Instance().GetGiftById(mGiftId);
                        String giftInfo = "星河游戏平台：赠送 " + mNum + " 个 " + gift._name + "成功";
                        new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_send_success_message, giftInfo, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that cannot be parsed maps to the action, like the
                            // constructor's catch, but with the callback_error text; other action
                            // values post nothing.
                            if (0 == mAction) { //query
                                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_count_query_fail_message, mNetwork.mContext.getString(R.string.callback_error), null);
                            } else if (1 == mAction) { //present
                                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_send_fail_message, mNetwork.mContext.getString(R.string.callback_error), null);
                            } else if (2 == mAction) { //query by reason
                                MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                            }
                        }
                    });
                }
            } else {
                // On transport failure a present shows its own fail message with the network_error
                // text; every other action goes to HandleErr.
                if (1 == mAction) { //present
                    new Handler(Looper.getMainLooper()).post(() -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_send_fail_message, mNetwork.mContext.getString(R.string.network_error), null));
                } else {
                    NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
                }
            }
        }
    }

    /**
     * Uploads a game result together with one achievement record as message 1060, stamped with the
     * upload time in Unix seconds and MPGlobalData.versionName.
     */
    public static class WinLossAndAchievementUploadReq implements IHttpCallbackG {
        public WinLossAndAchievementUploadReq(int result, AchievementMacro.AchievementId achid, byte[] buffer) {
            if (!NetworkTcpG.Instance().IsTcpConnect()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, "network error, need relogin", null);
                    MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                });
                return;
            }
            try {
                LogG.d(TAG, "WinLossAndAchievementUploadReq");
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }
                Zone.WinLossAndAchievementUploadCMsg.Builder builder =
                        Zone.WinLossAndAchievementUploadCMsg.newBuilder().setUid(MPGlobalData.mUid).setGameToken(MPGlobalData.mToken);
                Zone.WinLossAndAchievementUploadWinLoss.Builder winloss = Zone.WinLossAndAchievementUploadWinLoss.newBuilder();
                // The result value is passed through unchanged in its own sub-message.
                winloss.setResult(result);
                Zone.WinLossAndAchievementUploadAchievement.Builder achievement = Zone.WinLossAndAchievementUploadAchievement.newBuilder();
                achievement.setAchId(achid);
                achievement.setVersionName(MPGlobalData.versionName);
                // Copies the whole buffer as the achievement data at this point.
                achievement.setAchData(ByteString.copyFrom(buffer));
                builder.setUploadTime(System.currentTimeMillis()/1000);
                builder.setWinloss(winloss);
                builder.setAchievement(achievement);
                AsyncTask<String, Integer, String> asyncTask =
                        new HttpTaskG(mNetwork.mContext, 2, this, false);
                asyncTask.execute(NetworkHttpG.BuildMsg((short) 1060,
                        builder));
            } catch (Exception e) {
                e.printStackTrace();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                    }
                });
            }
        }

        @Override
        public void OnResult(int ret, String result) {
            LogG.d(TAG, "WinLossAndAchievementUploadReq result " + ret + " " + result);
            if (ret == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    Zone.AchievementUploadSMsg smsg = Zone.AchievementUploadSMsg.parseFrom(
                            NetworkHttpG.DecodeHttpMsg(result));
                    LogG.d(TAG, "WinLossAndAchievementUploadReq rsp" + smsg.toString());
                    if (smsg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(smsg.getErrStr(), false);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login,null,null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error),
                        false);
            }

        }
    }
}

/*
 * Decodes packets from the gate connection and routes them by id. OnProcessPacket switches on the
 * header's message id. The forwarded-message branch parses a protobuf wrapper and switches again
 * on its cmdId, handing the matching inner notification to the zone, room, social, tournament,
 * game or ring handler classes, or to a local method here. Every parse failure prints the stack
 * trace and drops the packet, and ids with no case are only logged.
 */
package com.rennerel.mobileplatform.networkG;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.protobufG.Gate;

public class NetworkTcpGHandler
{
    private static final String TAG = "NetworkTcpGHandler";

    /**
     * msgId comes from the little-endian header read in NetworkTcpGAdapter, and content is the
     * body alone, without the 7-byte header.
     */
    public static void OnProcessPacket(short msgId, byte[] content)
    {
        switch (msgId)
        {
            case 2305:
                OnGateLogin(content);
                break;
            case 550:
                OnHeartBeat(content);
                break;
            case 2449:
                OnGateForwardToPlayer(content);
                break;
            //处理默认的消息
            default:
                LogG.d(TAG,"OnProcessPacket unhandled msg:"+msgId + " length:" + content.length);
                break;
        }
    }

    private static void OnGateLogin(byte[] content)
    {
        Gate.GateLoginSMsg msg = null;

        try {
            // On a parse error the method returns before logging, so only a decoded reply is
            // logged.
            msg = Gate.GateLoginSMsg.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return;
        }

        LogG.d(TAG, "OnGateLogin rsp" + msg.toString());
    }

    private static void OnHeartBeat(byte[] content)
    {
        Gate.HeartBeatSMsg msg = null;
        try {
            msg = Gate.HeartBeatSMsg.parseFrom(content);
            // feed() runs only when the reply parses; a malformed heartbeat reply is dropped
            // before reaching it, so the pulse manager is not fed for it.
            NetworkTcpG.Instance().mManager.getPulseManager().feed();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return;
        }
        LogG.v(TAG, "OnHeartBeat rsp : " +msg.toString());
    }

    private static void OnGateForwardToPlayer(byte[] content)
    {
        Gate.GateForwardToPlayerMsg msg = null;
        try {
            msg = Gate.GateForwardToPlayerMsg.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return;
        }
        // Each case reads the one wrapper accessor that matches its cmdId, so a case number and
        // its getter must be changed together. Unknown ids fall to the default log, which prints
        // the whole wrapper.
        switch (msg.getCmdId())
        {
            case 533:
                OnKickNtf(msg.getKickNtf());
                break;
            case 531:
                NetworkTcpGHandlerZone.OnPlayerInOutZoneNtf(msg.getPlayerInOutZoneNtf());
                break;
            case 1031:
                NetworkTcpGHandlerZone.OnUploadRoomSnapShotNtf(msg.getUploadRoomSnapShotNtf());
                break;
            case 532:
                NetworkTcpGHandlerZone.OnPlayerInOutRoomNtf(msg.getPlayerInOutRoomNtf());
                break;
            case 563:
                OnClientShowMsgNtf(msg.getClientShowMsgNtf());
                break;
            case 1044:
                NetworkTcpGHandlerZone.OnCreateRoomNtf(msg.getCreateRoomNtf());
                break;
            case 1045:
                NetworkTcpGHandlerZone.OnCloseRoomNtf(msg.getCloseRoomNtf());
                break;
            case 1047:
                NetworkTcpGHandlerZone.OnChangeRoomSettingNtf(msg.getChangeRoomSettingNtf());
                break;
            case 1040:
                NetworkTcpGHandlerZone.OnChangeRoomSlotNtf(msg.getChangeRoomSlotNtf());
                break;
            case 1041:
                NetworkTcpGHandlerZone.OnChangeRoomGameStatusNtf(msg.getChangeRoomGameStatusNtf());
                break;
            case 585:
                NetworkTcpGHandlerRoom.OnUpdateLocalStatusNtf(msg.getUpdateLocalStatusNtf());
                break;
            case 562:
                NetworkTcpGHandlerSocial.OnChatNtf(msg.getChatNtf());
                break;
            case 1078:
                NetworkTcpGHandlerRoom.OnRoomInfoChangeNtf(msg.getRoomInfoChangeNtf());
                break;
            case 1081:
                NetworkTcpGHandlerRoom.OnGetPresentGift2PlayerNtf(msg.getPresentGift2PlayerNtf());
                break;
            case 1029:
                NetworkTcpGHandlerRoom.OnUploadRoomReplayNtf(msg.getUploadRoomReplayNtf());
                break;
            case 582:
                OnSystemConfigNtf(msg.getSystemConfigNtf());
                break;
            case 1073:
                NetworkTcpGHandlerTournament.OnQuickGameNtf(msg.getQuickGameNtf());
                break;
            case 1058:
                NetworkTcpGHandlerTournament.OnTournamentGameResultNtf(msg.getTournamentGameResultNtf());
                break;
            case 595:
                NetworkTcpGHandlerGame.OnChangeInfoNtf(msg.getChangeInfoNtf());
                break;
            case 1056:
                NetworkTcpGHandlerRing.OnRingRoomNtf(msg.getRingRoomNtf());
                break;
            case 1062:
                NetworkTcpGHandlerRoom.OnAchievementEscapeUploadNtf(msg.getAchievementEscapeUploadNtf());
                break;
            case 1060:
                NetworkTcpGHandlerRoom.OnAchievementQuickDataNtf(msg.getAchievementQuickDataNtf());
                break;
            case 549:
                NetworkTcpGHandlerRoom.OnRequestMakeRoomSnapShotNtf(msg.getRequestMakeRoomSnapShotNtf());
                break;
            case 1043:
                NetworkTcpGHandlerRoom.OnNetPlayingInfoNtf(msg.getNetPlayingInfoNtf());
                break;
            case 1048:
                NetworkTcpGHandlerZone.OnWinLossChangeNtf(msg.getWinLossChangeNtf());
                break;


            //处理默认的消息
            default:
                // The logged length is that of the whole wrapper body, not of any inner message.
                LogG.d(TAG,"OnGateForwardToPlayer unhandled msg:"+msg.getCmdId() + " length:" + content.length+msg.toString());
                break;
        }
    }

    private static void OnKickNtf(Game.KickNtf msg)
    {
        // Kick notices are only logged; this method triggers no disconnect and sends no message.
        LogG.d(TAG, "OnKickNtf " + msg.toString());

    }

    private static void OnClientShowMsgNtf(Game.ClientShowMsgNtf msg)
    {
        // Only logged; this method does not pass the notice on to any other part of the app.
        LogG.d(TAG, "OnClientShowMsgNtf " + msg.toString());

    }


    private static void OnSystemConfigNtf(Game.SystemConfigNtf msg)
    {
        LogG.d(TAG, "OnSystemConfigNtf " + msg.toString());
        // Replaces the whole global system config with the latest one received, so no fields are
        // merged from the previous config.
        MPGlobalData.mSystemCfg = msg.getCfg();
    }

}

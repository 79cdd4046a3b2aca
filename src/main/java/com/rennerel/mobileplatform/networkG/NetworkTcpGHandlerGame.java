/*
 * Applies resource changes pushed by the server to the local player's data. Each entry in the
 * ChangeInfo is switched on its resource type. Tickets go through MPGlobalData.SetTicket with this
 * handler's name as the source, the listed profile fields are written straight into
 * PlayerInfoManager's local player info, and types without a case are ignored.
 */
package com.rennerel.mobileplatform.networkG;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Game;

public class NetworkTcpGHandlerGame {
    private static final String TAG = "NetworkTcpGHandlerGame";

    public static void OnChangeInfoNtf(Game.ChangeInfoNtf msg)
    {
        LogG.d(TAG, "OnChangeInfoNtf " + msg.toString());

        Game.ChangeInfo changeInfo = msg.getChange();
        if (changeInfo == null) return;
        // Entries are applied in list order, so when two entries change the same type the later
        // one wins: LEVEL 5 then LEVEL 6 leaves level_ at 6.
        for (int i = 0; i < changeInfo.getResCount();i++) {
            Game.ResourceChange roleChange = changeInfo.getRes(i);
            switch (roleChange.getRes()) {
                case TICKET:
                    // Unlike the profile fields, tickets are set through MPGlobalData, which is
                    // given "OnChangeInfoNtf" as the source of the change.
                    MPGlobalData.SetTicket( roleChange.getVal32() , "OnChangeInfoNtf" );
                    break;
                case LEVEL:
                    PlayerInfoManager.Instance().mLocalPlayerInfo.level_ = roleChange.getVal32();//等级
                    break;
                case AVATAR:
                    PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_ = roleChange.getVal32();//头像
                    break;
                case BG:
                    PlayerInfoManager.Instance().mLocalPlayerInfo.bg_id_ = roleChange.getVal32();//背景
                    break;
                case TITLE:
                    PlayerInfoManager.Instance().mLocalPlayerInfo.title_id_ = roleChange.getVal32();//称号
                    break;
                case GENDER:
                    PlayerInfoManager.Instance().mLocalPlayerInfo.gender_ = roleChange.getVal32();//性别
                    break;
                case VIP_LEVEL:
                    PlayerInfoManager.Instance().mLocalPlayerInfo.vip_ = roleChange.getVal32();//VIP等级
                    break;
                case EXP:
                    PlayerInfoManager.Instance().mLocalPlayerInfo.exp_ = roleChange.getVal32();//经验值
                    break;
                case NICKNAME:
                    // NICKNAME is the only case read from the string value; every other case reads
                    // val32.
                    PlayerInfoManager.Instance().mLocalPlayerInfo.nick_name_ = roleChange.getValStr();//名称
                    break;
            }
        }
    }
}

package com.rennerel.mobileplatform.networkG;

import android.os.Handler;
import android.os.Looper;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.logic.GameLogic;
import com.rennerel.mobileplatform.logic.TaskFollow;
import com.rennerel.mobileplatform.logic.TaskManager;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Zone;

public class NetworkTcpGHandlerTournament 
{
	private static final String TAG = "NetworkTcpGHandlerTournament";
	
	public static void OnTournamentGameResultNtf(Zone.TournamentGameResultNtf body)
	{
		LogG.d(TAG, "OnTournamentScoreChangeNtf " + body.toString());
		
		int score = 0;
        int rankNum = 0;
        int scoreChangeValue = 0;
        int allNum = 0;
        int winNum = 0;
        int runNum = 0;
        boolean find = false;
        Zone.TournamentScoreChange scoreChange = body.getScoreChange();
        Zone.TournamentScoreOne scoreOne1 = scoreChange.getP1();
        Zone.TournamentScoreOne scoreOne2 = scoreChange.getP2();
        
        // The local entry is found by uid, P1 first. If both sides carry the local uid, P1's
        // figures are used.
        if (MPGlobalData.mUid == scoreOne1.getUid())
        {
            score = scoreOne1.getInfo().getScore(); 
            rankNum = scoreOne1.getInfo().getRankNum();
            scoreChangeValue = scoreOne1.getScoreChange();
            allNum = scoreOne1.getInfo().getAllGameNum();
            winNum = scoreOne1.getInfo().getWinNum();
            runNum = scoreOne1.getInfo().getRunNum();
        	find = true;
        }
        else if (MPGlobalData.mUid == scoreOne2.getUid())
        {
            score = scoreOne2.getInfo().getScore();
            rankNum = scoreOne2.getInfo().getRankNum();
            scoreChangeValue = scoreOne2.getScoreChange();
            allNum = scoreOne2.getInfo().getAllGameNum();
            winNum = scoreOne2.getInfo().getWinNum();
            runNum = scoreOne2.getInfo().getRunNum();
        	find = true;
        }
        
        // If the local uid is in neither entry, nothing is updated, not even the cached records of
        // the two players.
        if (find)
        {
            PlayerInfo player = PlayerInfoManager.Instance().mLocalPlayerInfo;
            player.mTournamentScore = score;
            player.mTournamentRankNum = rankNum;
            player.mTournamentAllNum = allNum;
            player.mTournamentWinNum = winNum;
            player.mTournamentRunNum = runNum;
            
            // In test mode the result is echoed to chat. For example, score 1520 with change -15
            // gives "当前竞技分1520, 变化-15。".
            if (MPGlobalData.cfgTournamentTest)
            {
                String outStr = "当前竞技分" + score;
                outStr += ", 变化" + scoreChangeValue;
                outStr += "。";
                GameLogic.AddSystemChat(outStr);
            }
            
            // Both participants' cached records are refreshed from the same notice. A uid not in
            // the player list is skipped.
            player = PlayerInfoManager.Instance().GetPlayer(scoreOne1.getUid());
            if (player != null)
            {
            	player.mTournamentScore = scoreOne1.getInfo().getScore();
            	player.mTournamentRankNum = scoreOne1.getInfo().getRankNum();
            	player.mTournamentAllNum = scoreOne1.getInfo().getAllGameNum();
            	player.mTournamentWinNum = scoreOne1.getInfo().getWinNum();
            	player.mTournamentRunNum = scoreOne1.getInfo().getRunNum();
            }
            
            player = PlayerInfoManager.Instance().GetPlayer(scoreOne2.getUid());
            if (player != null)
            {
            	player.mTournamentScore = scoreOne2.getInfo().getScore();
            	player.mTournamentRankNum = scoreOne2.getInfo().getRankNum();
            	player.mTournamentAllNum = scoreOne2.getInfo().getAllGameNum();
            	player.mTournamentWinNum = scoreOne2.getInfo().getWinNum();
            	player.mTournamentRunNum = scoreOne2.getInfo().getRunNum();
            }
        }
	}
	
	// 竞技服匹配通知
	public static void OnQuickGameNtf(Zone.QuickGameNtf body)
	{
		LogG.d(TAG, "OnQuickGameNtf " + body.toString());
		
		if (MPGlobalData.cfgTournamentTest)
        {
			GameLogic.AddSystemChat("匹配状态更新" + body.getStatus() + " " + body.getMsg());
        }
		
		PlayerInfo info = PlayerInfoManager.Instance().mLocalPlayerInfo;
        if (body.getStatus() == Attribute.QuickGameStatus.QGS_MATCH_SUCCESS)
        {
            // Posted to the main looper so the close message is dispatched on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.room_list_close_fit_cover, null, null);
                }
            });
            
            // The quick-game flag is cleared on success and on abort. Any other status leaves it
            // unchanged.
            MPGlobalData.isInQuickGame = false;
            
            // Console, game and zone come from the local player. The room, wait flag, join flag
            // and slot come from the notice.
            TaskFollow taskFollow = new TaskFollow(info.mConsoleId, info.mGameId, info.mZoneId, body.getRoomId(), 
                    body.getWaitRoomStart(), body.getJoinGame(), body.getSlotId());
            TaskManager.Instance().AddTask(taskFollow, true);
        }
        else if (body.getStatus() == Attribute.QuickGameStatus.QGS_ABORT)
        {
        	MPGlobalData.isInQuickGame = false;
        }
	}
}

/*
 * Static handlers for tournament server notifications. A game result copies the score, rank and
 * game counts of whichever of its two players is the local user into the local player info, then
 * into any held records of both players. A quick-match notification clears the in-quick-game flag
 * on success or abort; on success it also closes the room list cover on the main thread and queues
 * a follow task for the matched room. With the tournament test flag set, both handlers also post
 * debug lines to system chat.
 */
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
        // Player one is checked first, so p2 is tried only when the local uid is not p1's; when
        // neither matches, find stays false and no record is changed.
        Zone.TournamentScoreChange scoreChange = body.getScoreChange();
        Zone.TournamentScoreOne p1Score = scoreChange.getP1();
        Zone.TournamentScoreOne p2Score = scoreChange.getP2();
        
        if (MPGlobalData.mUid == p1Score.getUid())
        {
            score = p1Score.getInfo().getScore(); 
            rankNum = p1Score.getInfo().getRankNum();
            scoreChangeValue = p1Score.getScoreChange();
            allNum = p1Score.getInfo().getAllGameNum();
            winNum = p1Score.getInfo().getWinNum();
            runNum = p1Score.getInfo().getRunNum();
        	find = true;
        }
        else if (MPGlobalData.mUid == p2Score.getUid())
        {
            score = p2Score.getInfo().getScore();
            rankNum = p2Score.getInfo().getRankNum();
            scoreChangeValue = p2Score.getScoreChange();
            allNum = p2Score.getInfo().getAllGameNum();
            winNum = p2Score.getInfo().getWinNum();
            runNum = p2Score.getInfo().getRunNum();
        	find = true;
        }
        
        if (find)
        {
            PlayerInfo player = PlayerInfoManager.Instance().mLocalPlayerInfo;
            player.mTournamentScore = score;
            player.mTournamentRankNum = rankNum;
            player.mTournamentAllNum = allNum;
            player.mTournamentWinNum = winNum;
            player.mTournamentRunNum = runNum;
            
            // The change value is used only in this test-mode chat line; it is not stored on the
            // player.
            if (MPGlobalData.cfgTournamentTest)
            {
                String outStr = "当前竞技分" + score;
                outStr += ", 变化" + scoreChangeValue;
                outStr += "。";
                GameLogic.AddSystemChat(outStr);
            }
            
            // Each player's record, when GetPlayer finds it, is then overwritten with that
            // player's own side of the result, so every participant held locally gets the same
            // numbers.
            player = PlayerInfoManager.Instance().GetPlayer(p1Score.getUid());
            if (player != null)
            {
            	player.mTournamentScore = p1Score.getInfo().getScore();
            	player.mTournamentRankNum = p1Score.getInfo().getRankNum();
            	player.mTournamentAllNum = p1Score.getInfo().getAllGameNum();
            	player.mTournamentWinNum = p1Score.getInfo().getWinNum();
            	player.mTournamentRunNum = p1Score.getInfo().getRunNum();
            }
            
            player = PlayerInfoManager.Instance().GetPlayer(p2Score.getUid());
            if (player != null)
            {
            	player.mTournamentScore = p2Score.getInfo().getScore();
            	player.mTournamentRankNum = p2Score.getInfo().getRankNum();
            	player.mTournamentAllNum = p2Score.getInfo().getAllGameNum();
            	player.mTournamentWinNum = p2Score.getInfo().getWinNum();
            	player.mTournamentRunNum = p2Score.getInfo().getRunNum();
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
        // Any status other than match success or abort is only logged.
        if (body.getStatus() == Attribute.QuickGameStatus.QGS_MATCH_SUCCESS)
        {
            // Posting through the main looper runs the dispatch later on the main thread, so it
            // comes after this method has cleared the flag and added the task, even when the
            // method itself runs on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.room_list_close_fit_cover, null, null);
                }
            });
            
            MPGlobalData.isInQuickGame = false;
            
            // The task follows into the matched room using the local player's console, game and
            // zone, with the room id, wait-room-start value, join-game value and slot taken from
            // the notification.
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

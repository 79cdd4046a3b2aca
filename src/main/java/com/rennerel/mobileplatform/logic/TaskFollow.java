/*
 * Moves the phone to a target room step by step. Init works out which steps are needed from the
 * current room and zone. Run acts on or polls the head step on each update. OnUpdateEvent moves
 * the queue on when a matching task_update arrives. The bWaitingStep flag keeps a step from acting
 * twice while its result is pending.
 */
package com.rennerel.mobileplatform.logic;

import android.os.Bundle;

import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.utils.GameUtil;
import com.rennerel.mobileplatform.utils.GoActivityUtils;

//跟随游戏的任务，手机端将会跟随到某个游戏的房间中去。
public class TaskFollow extends TaskBase {
    public static String TAG = TaskFollow.class.getSimpleName();
    private int mConsoleId;
    private int mGameId;
    private int mZoneId;
    private int mRoomId;
    private int mSlot;
    public boolean mbWaitRoomStart;
    private boolean mbJoinGame;

    public TaskFollow(int _consoleid, int _gameid, int _zoneid, int _roomid, boolean _waitstart, boolean _joingame, int _slot) {
	super();
	this.mConsoleId = _consoleid;
	this.mGameId = _gameid;
	this.mZoneId = _zoneid;
	this.mRoomId = _roomid;
	this.mbWaitRoomStart = _waitstart;
	this.mbJoinGame = _joingame;
	this.mSlot = _slot;

	this.mType = TaskType.Follow;
    }

    /**
     * Builds the queue in the order: leave room, enter zone, wait for room, enter room, change
     * slot. super.Init() is called after the queue is filled, so the task becomes Running only
     * then. With no steps the task ends at once.
     */
    public void Init() {
	// Example: with IsInRoom true, IsMyRoom false, IsInZone true and IsMyZone true, and both
	// waiting and joining requested, the queue becomes LeaveRoom, WaitRoomCreate, EnterRoom,
	// ChangeRoomSlot.
	boolean _bMyRoom = GameUtil.IsMyRoom(this.mConsoleId, this.mGameId, this.mZoneId, this.mRoomId);
	boolean _bMyZone = GameUtil.IsMyZone(this.mConsoleId, this.mGameId, this.mZoneId);
	if (GameUtil.IsInRoom() && !_bMyRoom) {
	    this.mTaskStepList.add(TaskStep.Follow_LeaveRoom);
	}
	if (GameUtil.IsInZone() && !_bMyZone) {
	    this.mTaskStepList.add(TaskStep.Follow_EnterZone);
	}
	if(!_bMyRoom) {
	    if (this.mbWaitRoomStart) {
	        this.mTaskStepList.add(TaskStep.Follow_WaitRoomCreate);
	    }
	    this.mTaskStepList.add(TaskStep.Follow_EnterRoom);
	}
	if (this.mbJoinGame) {
	    this.mTaskStepList.add(TaskStep.Follow_ChangeRoomSlot);
	}

	super.Init();
	if (this.mTaskStepList.isEmpty()) {
	    this.mStatus = TaskStatus.End;
	}
    }

    public void Run() {
        if (this.bWaitingStep) {
            return;
        }
        this.bWaitingStep = true;
        TaskStep _step = this.GetNowStep();
        switch (_step) {
            case Follow_EnterRoom:
                {
                    // Opens the room, passing true as the second argument when the room is not yet
                    // in play. The flag stays set, so the step waits for an outside task_update
                    // that names Follow_EnterRoom.
                    GoActivityUtils.go_game_room(this.mRoomId, !GameUtil.IsRoomInPlay(this.mRoomId), false);
                }
                break;
            case Follow_WaitRoomCreate: {
                // Polled on each update until the room is in play; on success, the task_update
                // moves the queue on and the UI is also told to enter mRoomId.
                if(this.CheckWaitNowStep(GameUtil.IsRoomInPlay(this.mRoomId))){
                    //进入房间成功了
                    Bundle _bundle = new Bundle();
                    _bundle.putInt(BundleParameterDefine.room_id_, this.mRoomId);
                    MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_room, null, _bundle);
                }
            }
            break;
            case Follow_ChangeRoomSlot: {
                // The slot is clicked only once the room is in play and IsAllPlayerConnect returns
                // true; otherwise the flag is cleared and the check repeats on the next update.
                boolean _bEnterRoom = GameUtil.IsRoomInPlay(this.mRoomId);
                if (_bEnterRoom) {
                    _bEnterRoom = MobilePlatformInterface.Instance().IsAllPlayerConnect();
                }
                if (this.CheckWaitNowStep(_bEnterRoom)) {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.click_slot, this.mSlot, false);
                }
            }
            break;
            // No action is taken here, but the waiting flag stays set, so the step only moves on
            // when an outside task_update names it.
            case Follow_LeaveRoom:
                //这一步不需要执行了
                break;
            case Follow_EnterZone:
                //这一步不需要执行了
                break;
            default:
                break;
        }
    }

    public void OnUpdateEvent(TaskStep _step) {
	// Only steps strictly between Follow_Begin and Follow_End in enum order count, so Undefined,
	// Begin and End are ignored. Follow_Abort is never queued, so super would not remove it; the
	// task is ended here directly. Any counted step clears the waiting flag, even one that is not
	// the head, so the current step runs again.
	if (_step.compareTo(TaskStep.Follow_Begin) > 0 && _step.compareTo(TaskStep.Follow_End) < 0) {
	    if(_step == TaskStep.Follow_Abort) {
		this.mStatus = TaskStatus.End;
	    }
        this.bWaitingStep = false;
	    super.OnUpdateEvent(_step);
	}
    }
}

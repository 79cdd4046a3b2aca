/*
 * Base for step-driven tasks that TaskManager's update loop runs. A task moves from Init to
 * Running when Init() is called, and later to End. It holds an ordered queue of TaskStep values,
 * and the head of the queue is the current step. A step is done when an update event names the
 * head step, which removes it; once the queue is empty, the task ends.
 */
package com.rennerel.mobileplatform.logic;

import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.util.ArrayList;

//任务基类，用于控制大循环中，各个模块的连贯性业务操作
public class TaskBase {
    public TaskType mType;
    public TaskStatus mStatus;
    protected ArrayList<TaskStep> mTaskStepList = new ArrayList<TaskStep>();
    /**
     * Subclasses set this while the current step has acted and waits for its outcome; clearing it
     * lets Run try the step again.
     */
    protected boolean bWaitingStep;

    public TaskBase() {
        this.mType = TaskType.Undefined;
        this.mStatus = TaskStatus.Init;
    }

    public void Init() {
        this.mStatus = TaskStatus.Running;
    }

    public void Run() {

    }

    public void UnInit() {

    }

    public void End() {
        this.mTaskStepList.clear();
        this.mStatus = TaskStatus.End;
    }

    public void OnUpdateEvent(TaskStep _step) {
	// An empty queue ends the task no matter which step is named; an event for any step other than
	// the head is ignored.
	if(mTaskStepList.isEmpty()) {
	    this.mStatus = TaskStatus.End;
	} else if (this.mTaskStepList.get(0) == _step) {
	    this.mTaskStepList.remove(0);
	    if (this.mTaskStepList.isEmpty()){
	        this.mStatus = TaskStatus.End;
	    }
	}
    }

    public TaskStep GetNowStep() {
	if(this.mTaskStepList.isEmpty()) {
	    return TaskStep.Undefined;
	} else {
	    return this.mTaskStepList.get(0);
	}
    }
    //检测某个任务是否成功了,失败的，就停留在某一步上了
    public boolean CheckWaitNowStep(boolean _w){
        // On true, task_update is sent with the current step, and TaskManager routes it back to
        // every task's OnUpdateEvent, which removes that step. On false, the waiting flag is
        // cleared so the next Run polls again.
        if (_w) {
            MessageDispatcher.Instance().SendMessage(MessageDefine.task_update, this.GetNowStep(), null);
        } else {
            this.bWaitingStep = false;
        }
	return _w;
    }

    public enum TaskType {
	Undefined,
	Follow,
	ClickRoom
    }

    public enum TaskStatus {
	Init,
	Running,
	End
    }

    public enum TaskStep {
	Undefined,
	Follow_Begin,
	Follow_LeaveRoom,
	Follow_EnterZone,
	Follow_EnterRoom,
	Follow_WaitRoomCreate,
	Follow_ChangeRoomSlot,
	Follow_Abort,
	Follow_End
    }

}

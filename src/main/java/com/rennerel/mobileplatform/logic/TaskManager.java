/*
 * Owns the list of active tasks and drives them. Update advances each task's lifecycle, and
 * AddTask keeps at most one task per TaskType. task_update and task_abort messages are passed on
 * to every task. Initialize registers for those messages, so it must run before tasks can receive
 * step results.
 */
package com.rennerel.mobileplatform.logic;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.logic.TaskBase.TaskStatus;
import com.rennerel.mobileplatform.logic.TaskBase.TaskStep;
import com.rennerel.mobileplatform.logic.TaskBase.TaskType;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;

import java.util.ArrayList;

public class TaskManager implements MessageHandler {
    public static String TAG = TaskManager.class.getSimpleName();
    private static TaskManager instance_;

    private ArrayList<TaskBase> mTaskList;

    public TaskManager() {
	this.mTaskList = new ArrayList<TaskBase>();
    }

    public static TaskManager Instance() {
	if (TaskManager.instance_ == null) {
	    TaskManager.instance_ = new TaskManager();
	}

	return TaskManager.instance_;
    }

    public void Initialize() {
	MessageDispatcher _md = MessageDispatcher.Instance();

	_md.RegisterHandler(this, MessageDefine.task_update);
	_md.RegisterHandler(this, MessageDefine.task_abort);
    }

    /**
     * Both messages carry a TaskStep in parameter1; the method returns false for every message.
     */
    public boolean HandleMessage(String message, Object parameter1, Object parameter2) {
	if (message == MessageDefine.task_update) {
        LogG.d("HandleMessage", "zszszszs  121212  thread:"+Thread.currentThread().getName()+"      message:"+message+"      parameter1:"+parameter1);
	    this.OnTaskUpdate((TaskStep)parameter1);
	} else if(message == MessageDefine.task_abort) {
        LogG.d("HandleMessage", "zszszszs  121212  thread:"+Thread.currentThread().getName()+"      message:"+message+"      parameter1:"+parameter1);
	    this.OnTaskAbort((TaskStep)parameter1);
	}
	return false;
    }

    public void Update() {
	// Each call makes one pass: tasks in Init are initialized, Running ones are run, and the first
	// task found in End is uninitialized and removed. The break ends the loop right after the
	// removal, so the for-each never continues over the changed list; tasks after it wait for the
	// next Update.
	for (TaskBase _task : this.mTaskList) {
	    if (_task.mStatus == TaskStatus.Init) {
		_task.Init();
	    } else if (_task.mStatus == TaskStatus.Running) {
		_task.Run();
	    } else if (_task.mStatus == TaskStatus.End) {
		_task.UnInit();
		this.mTaskList.remove(_task);
		break;
	    }
	}
    }

    public void AddTask(TaskBase _task, boolean _ow) {
	// With _ow true, an existing task of the same type is removed without UnInit and the new one
	// is appended; with _ow false, the new task is dropped. Breaking right after the removal keeps
	// the for-each from going on over the changed list.
	for (TaskBase _taskbase : this.mTaskList) {
	    if (_taskbase.mType == _task.mType) {
		if (_ow) {
		    this.mTaskList.remove(_taskbase);
		    break;
		} else {
		    return;
		}
	    }
	}

	this.mTaskList.add(_task);

    }

    public boolean IsTaskRunning(TaskType _tasktype) {
	for (TaskBase _taskbase : this.mTaskList) {
	    if (_taskbase.mType == _tasktype) {
		return true;
	    }
	}

	return false;
    }

    public TaskBase GetRunningTask(TaskType _tasktype) {
	for (TaskBase _taskbase : this.mTaskList) {
	    if (_taskbase.mType == _tasktype) {
		return _taskbase;
	    }
	}

	return null;
    }

    private void OnTaskUpdate(TaskStep _step) {
	for (TaskBase _task : this.mTaskList) {
	    _task.OnUpdateEvent(_step);
	}
    }

    private void OnTaskAbort(TaskStep _step) {
	// Ends every task whose current step matches; the task is removed on a later Update, when its
	// End status is seen.
	for (TaskBase _task : this.mTaskList) {
	    if (_task.GetNowStep() == _step) {
		_task.End();
	    }
	}
    }
}

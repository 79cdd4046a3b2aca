package com.privilin.hmcp.enums;

/**
 * 取消“后台退出排队”计时的原因
 */
public enum ExitQueueInBGCancelType {
    ENTER_FRONT, QUEUE_COMPLETE, ACTIVITY_FINISH
}

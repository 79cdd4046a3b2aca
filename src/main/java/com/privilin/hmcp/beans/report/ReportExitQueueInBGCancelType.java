/*
 * Report payload holding the queue type in effect when a queue exit in the background was
 * cancelled; toString prints only that field.
 */
package com.privilin.hmcp.beans.report;

import com.privilin.hmcp.beans.ReportEventDataVer;

import java.io.Serializable;

/**
 * 后台退出排队时上报的取消类型
 */
public class ReportExitQueueInBGCancelType extends ReportEventDataVer implements Serializable {
    /**
     * 取消时的排队类型
     */
    public String type;

    @Override
    public String toString() {
        return "ReportExitQueueInBGCancelType{" +
                "type='" + type + '\'' +
                '}';
    }
}

package com.privilin.hmcp.beans;

/**
 * 申请设备id结果
 *
 */
public class ApplySlotResult extends BaseResult {

    /**
     * 虚拟手柄编号，-1表示没有申请到，或上报数据失败
     */
    public int gamepadSoltIndex;

    /**
     * 最大的编号，也就是最多支持多少个手柄
     */
    public int gamepadMaxSoltNum;

}

/*
 * Request parameters for releasing a previously assigned gamepad slot, held as public nullable
 * fields.
 */
package com.privilin.hmcp.beans;

/**
 * 释放设备参数
 *
 */
public class ReleaseSlotParameters implements IParameter {
    /**
     * 实例cid
     */
    public String cid;
    /**
     * 输入设备类型 0-键鼠， 1-手柄
     */
    public Integer gamepadType;
    /**
     * 分配到了第几号物理手柄
     */
    public Integer gamepadSoltIndex;

    public String clientId;


    @Override
    public String toString() {
        // As in the apply request, fields are joined without separators, and unset Integer fields
        // print as 'null'.
        return "ReleaseSlotParameters{" +
                "cid='" + cid + '\'' +
                "gamepadType='" + gamepadType + '\'' +
                "gamepadSoltIndex='" + gamepadSoltIndex + '\'' +
                "clientId='" + clientId + '\'' +
                '}';
    }
}

/*
 * Request parameters for applying for a virtual gamepad slot. The values are held as public
 * nullable fields and rendered by toString.
 */
package com.privilin.hmcp.beans;

/**
 * 申请设备id参数
 *
 */
public class ApplySlotParameters implements IParameter {

    /**
     * 实例cid
     */

    public String cid;

    /**
     * 输入设备类型
     */
    public Integer gamepadType;

    public String clientId;

    //云机环境类型   0-通用（默认） ，1-海外
    public Integer cidEnvType;

    @Override
    public String toString() {
        // Fields are joined without separators, and unset fields print as 'null'.
        return "ApplySlotParameters{" +
                "cid='" + cid + '\'' +
                "gamepadType='" + gamepadType + '\'' +
                "clientId='" + clientId + '\'' +
                "cidEnvType='" + cidEnvType + '\'' +
                '}';
    }
}

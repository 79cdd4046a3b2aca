package com.privilin.hmcp.beans;

/**
 * 系统连接状态通知：hm_sys_config_notify 为 "connected" 或 "disconnected"
 */
public class HmSysNotify {
    private String socketId;
    private String hm_sys_config_notify;
    private String cli;

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public String getHm_sys_config_notify() {
        return hm_sys_config_notify;
    }

    public void setHm_sys_config_notify(String hm_sys_config_notify) {
        this.hm_sys_config_notify = hm_sys_config_notify;
    }

    public String getCli() {
        return cli;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }
}

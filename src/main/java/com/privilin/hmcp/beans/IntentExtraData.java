package com.privilin.hmcp.beans;

/**
 * 启动游戏时透传给云端的 intent 数据
 */
public class IntentExtraData implements java.io.Serializable {
    public String action;
    public String data;
    public String extras;
}

package com.privilin.hmcp.beans;

/**
 * 退出等消息的负载
 */
public class MessagePayload {
    public int code;
    public String uid;
    public String description;
}

package com.privilin.hmcp.beans;

/**
 * 接入层 websocket 的消息：type 2 为操作类消息，其 payload 为 JSON 文本
 */
public class Message {
    public String mid;
    public int type;
    public String code;
    public int ack;
    public String payload;
}

package com.privilin.hmcp.beans;

/**
 * 与云端实例 websocket 服务之间收发的消息
 */
public class BaseWsMessage {
    public String mid;
    public String type;
    public String cid;
    public String bid;
    public Object data;
}

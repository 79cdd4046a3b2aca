package com.privilin.hmcp.business;

/**
 * 带统计消息的长连接类型
 */
public enum WebSocketInstanceType {
    ACCESS("access"), INPUT("input"), SCREEN("screen");

    private final String type;

    WebSocketInstanceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

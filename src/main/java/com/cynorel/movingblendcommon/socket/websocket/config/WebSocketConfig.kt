/*
 * Mutable settings holder for a WebSocket connection: URL and headers, background handling,
 * reconnect behaviour, ping-pong timeout and socket timeouts.
 */
package com.cynorel.movingblendcommon.socket.websocket.config

/**
 * By default it reconnects every 5000 ms up to 10 times. The read, write and connect timeouts are
 * in seconds, while the reconnect interval is in milliseconds.
 */
public class WebSocketConfig {
    /**
     * WebSocket 地址
     */
    public var webSocketUrl: String? = null
    public var httpHeaders: Map<String, String>? = null

    /**
     * 是否处理后台消息
     */
    public var isProcessDataOnBackground = false
    /**
     * 网络更改时是否重连
     */
    public var isReconnectWithNetworkChanged = true
    /**
     * @brief PING-PONG检测时间(PS:seconds)
     */
    public var connectionLostTimeout = 60
    /**
     * @brief
     * 设置重连次数，默认 10次
     */
    public var reconnectFrequency = 10
    /**
     * 设置重连间隔时间
     */
    public var reconnectionIntervalTime = (5 * 1000).toLong()

    /** 写超时间隔，单位：秒(second) */
    public var writeTime = 5L
    /** 读取超时间隔，单位：秒(second) */
    public var readTime = 5L
    /** 连接超时间隔，单位：秒(second) */
    public var connectTime = 10L

}

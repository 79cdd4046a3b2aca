package com.veltetro.movingrtc.socket.websocket.config

/**
 * 对外的 Wss配置类
 * @property webSocketUrl String?
 * @property isReconnectWithNetworkChanged Boolean
 * @property connectionLostTimeout Int
 * @property reconnectFrequency Int
 * @property reconnectionIntervalTime Long
 * @property httpHeaders Map<String, String>?
 * @property isProcessDataOnBackground Boolean
 */
class WebSocketConfig {

    /**
     * 连接地址
     */
    var webSocketUrl: String? = null

    /**
     * 状态变化 主动重连
     * 默认开启
     */
    var isReconnectWithNetworkChanged = true

    /**
     * 丢失来自服务端的响应时间阈值
     * 默认60s没有响应可判定为连接丢失
     */
    var connectionLostTimeout = 60

    /**
     * 自动重连频次阈值(这段时间内的最大重连次数，超出后将直接出现响应的停止提示)
     * 默认10次
     */
    var reconnectFrequency = 10

    /**
     * 自动重连时间间隔
     */
    var reconnectionIntervalTime: Long = 5000

    /**
     * 请求头部信息
     * 用于后面在ws链接前向头部插入token等信息的使用
     */
    var httpHeaders: Map<String, String>? = null

    /**
     * 后台时是否解析执行数据
     */
    var isProcessDataOnBackground = false

    /**
     * 发送超时时间
     */
    var writeTime: Long = 5

    /**
     * 读取超时时间
     */
    var readTime: Long = 5

    /**
     * 连接超时时间
     */
    var connectTime: Long = 10
}

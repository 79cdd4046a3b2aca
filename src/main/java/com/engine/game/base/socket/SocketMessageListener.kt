package com.engine.game.base.socket

import com.engine.game.base.user.bean.SocketBean

/**
 * Socket 消息监听接口
 */
interface SocketMessageListener {

    /**
     * 收到消息
     *
     * @param code 消息代码
     * @param bean 消息Bean
     */
    fun onMessageReceived(code: String, bean: SocketBean?)
}

package com.engine.game.base.socket

import com.blankj.utilcode.util.GsonUtils
import com.engine.game.base.user.bean.SocketBean

/**
 * Socket 消息分发门面
 *
 * 将收到的消息解析后，通过 SocketMessageListener 分发给已注册的监听。
 */
object MessageDispatcherManager {

    private val mListeners: MutableList<SocketMessageListener> = mutableListOf()

    /**
     * 注册 Socket 消息监听
     */
    fun register(listener: SocketMessageListener) {
        // Duplicate registrations are ignored, so each listener receives a message at most once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    /**
     * 注销 Socket 消息监听
     */
    fun unregister(listener: SocketMessageListener) {
        mListeners.remove(listener)
    }

    /**
     * 分发消息
     */
    internal fun dispatch(message: String?) {
        val bean = GsonUtils.fromJson(message, SocketBean::class.java)
        // Over a copy: a listener may unregister itself on a message (a dialog that closes).
        for (listener in mListeners.toList()) {
            // A message that parses to null still reaches every listener, with an empty code and a
            // null bean.
            listener.onMessageReceived(bean?.code ?: "", bean)
        }
    }
}

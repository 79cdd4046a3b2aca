/*
 * Forwards remote key events from socket beans to one listener. Each bean is converted to a
 * RemoteKeyEvent, and when the conversion yields null the bean is dropped without a callback.
 * release clears the listener.
 */
package com.engine.game.base.user

import com.engine.game.base.user.bean.SocketBean

/**
 * Manages remote control key events received via Socket.
 */
object RemoteControlManager {

    private var onRemoteKeyEventListener: OnRemoteKeyEventListener? = null

    internal fun onRemoteKeyEvent(bean: SocketBean) {
        val event = bean.toKeyEvent() ?: return
        onRemoteKeyEventListener?.onKeyEvent(event)
    }

    fun setOnRemoteKeyEventListener(listener: OnRemoteKeyEventListener) {
        onRemoteKeyEventListener = listener
    }

    fun release() {
        onRemoteKeyEventListener = null
    }

    private fun SocketBean.toKeyEvent(): RemoteKeyEvent? {
        return null
    }
}

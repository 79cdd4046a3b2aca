package com.engine.game.base.user

/**
 * Remote control key event listener
 */
interface OnRemoteKeyEventListener {
    /**
     * Only receives events that RemoteControlManager could map from a socket message.
     */
    fun onKeyEvent(event: RemoteKeyEvent)
}

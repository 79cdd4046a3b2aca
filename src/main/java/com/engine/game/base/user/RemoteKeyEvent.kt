package com.engine.game.base.user

/**
 * Enum defining all supported remote control key events.
 */
enum class RemoteKeyEvent {
    /**
     * These are the only values a remote key listener can receive.
     */
    PLAY,
    PAUSE,
    PREVIOUS,
    NEXT,
    FAST_FORWARD,
    REWIND,
    VOLUME_UP,
    VOLUME_DOWN
}

package com.engine.game.base.gameprovider

/**
 * Token steps a cloud engine asks its host for: auth, start and renew.
 */
interface IAuth<T> {
    fun onAuthToken(gameEngine: T, extra: Any?)

    fun onStartToken(gameEngine: T, extra: Any?)

    fun onRenewToken(gameEngine: T, extra: Any?)
}

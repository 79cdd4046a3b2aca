package com.engine.game.car.game.processor

import com.engine.game.base.view.GameCountDownView

/**
 * What a game screen needs from the platform's websocket while a game runs: the game heartbeat,
 * and the server's game codes turned into countdowns and dialogs.
 */
interface IGameMessageProcessor {
    fun bind(): IGameMessageProcessor

    fun unbind()

    fun setGameId(gameId: Long): IGameMessageProcessor

    fun bindCountDownView(countDownView: GameCountDownView?): IGameMessageProcessor

    fun setCallback(callback: GameMessageProcessor.Callback): IGameMessageProcessor

    fun sendGameHeartbeat()

    fun removeGameHeartbeat()
}

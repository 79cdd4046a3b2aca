/*
 * Holds one start-game response in memory so a session is started once and ended later.
 * requestStartGame returns the stored response if there is one; otherwise it calls GameDetailApi
 * and stores a successful result. requestEndGame sends that stored JSON back with an end reason,
 * then clears it. Ending needs an earlier successful start; without one it does nothing.
 */
package com.engine.game.car.game.presenter

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.car.detail.api.GameDetailApi
import com.google.gson.JsonElement
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object StartGamePresenter {
    const val TAG = "StartGamePresenter"

    val coroutineScope = MainScope()

    /**
     * 开始游戏回调时返回的json信息，发起结束游戏时需要用到
     */
    var startGameBean: JsonElement? = null


    suspend fun requestStartGame(gameId: Long, gameVersionId: Long): Result<JsonElement> {

        val cached = startGameBean

        // Repeated starts before an end reuse the stored session and send no request.
        if (cached != null) {
            return Result.success(cached)
        }
        val result = requestHttp(GameDetailApi::class.java) {
            val map = mapOf(
                "gameId" to gameId.toString(), "gameVersionId" to gameVersionId.toString()
            )
            startGame(map)
        }
        result.onSuccess {
            LogUtils.d("$TAG startGame success  $it")
            startGameBean = it
        }
        result.onFailure {
            LogUtils.e("$TAG startGame fail $it")
        }

        return result
    }

    fun requestEndGame() {

        // Launched on MainScope, so the call returns at once and the request runs on its own.
        coroutineScope.launch {
            val startBean = startGameBean ?: return@launch
            val result = requestHttp(GameDetailApi::class.java) {

                // asJsonObject casts the stored element, so endReason is added to it directly
                // rather than to a copy.
                val endParams = startBean.asJsonObject
                endParams.addProperty("endReason", "结束游戏")
                endGame(endParams)
            }
            result.onSuccess {
                LogUtils.d("$TAG endGame success $it")
                startGameBean = null
            }
            result.onFailure {
                LogUtils.e("$TAG endGame fail  $it")
                // Clearing on failure too means the next requestStartGame sends a fresh request.
                startGameBean = null
            }

        }

    }


}

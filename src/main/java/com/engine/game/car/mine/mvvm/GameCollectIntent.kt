/*
 * Defines the user actions for the game-collection screen as a sealed Intent hierarchy, so a when
 * over GameCollectIntent must cover every case.
 */
package com.engine.game.car.mine.mvvm

import com.engine.game.base.mvi.Intent
import com.engine.game.car.mine.bean.GameCollectBean

sealed class GameCollectIntent : Intent {
    data object LoadCollectTab : GameCollectIntent() // 加载收藏游戏类型列表

    data class Refresh(val gameType: Int) : GameCollectIntent() // 刷新收藏列表： gameType 为收藏游戏类型

    data class LoadMore(val gameType: Int) : GameCollectIntent() // 收藏列表添加更多： gameType 为收藏游戏类型

    data class Delete(val gameList: MutableList<GameCollectBean>) : GameCollectIntent()// 删除收藏游戏
}

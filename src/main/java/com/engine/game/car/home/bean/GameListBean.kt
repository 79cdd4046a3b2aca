/*
 * Holds one titled group of games, with its module id and type.
 */
package com.engine.game.car.home.bean

data class GameListBean(
    val baseModuleId: String,
    val type: Int,
    val title: String,
    val list: List<GameBean>
)

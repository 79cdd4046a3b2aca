/*
 * Kinds of game that GameTitleListView maps to GameIconView corner styles.
 */
package com.engine.game.car.home.weiget

enum class GameType{
    HOME,
    MINI_GAME,
    CLOUD_GAME,
    RETRO_GAME;
}

/*
 * Supplies two fixed four-entry lists of tab icon sets, both in the same tab order.
 */
package com.engine.game.car.home.weiget

import com.engine.game.car.R

class TabDataProvider {
    /**
     * Each list is built once per provider instance.
     */
    val tabDataList= listOf(
        TabData(R.drawable.ic_home,R.drawable.ic_home_selected,R.drawable.ic_home_focus),
        TabData(R.drawable.ic_game,R.drawable.ic_game_selected,R.drawable.ic_game_focus),
        TabData(R.drawable.ic_game_mini,R.drawable.ic_game_mini_selected,R.drawable.ic_game_mini_focus),
        TabData(R.drawable.ic_game_retro,R.drawable.ic_game_retro_selected,R.drawable.ic_game_retro_focus)
    )
    /**
     * Shares its first two entries with tabDataList; only the third and fourth tabs use the _xm
     * drawable variants.
     */
    val tabDataListXm= listOf(
        TabData(R.drawable.ic_home,R.drawable.ic_home_selected,R.drawable.ic_home_focus),
        TabData(R.drawable.ic_game,R.drawable.ic_game_selected,R.drawable.ic_game_focus),
        TabData(R.drawable.ic_game_mini_xm,R.drawable.ic_game_mini_selected_xm,R.drawable.ic_game_mini_focus_xm),
        TabData(R.drawable.ic_game_retro_xm,R.drawable.ic_game_retro_selected_xm,R.drawable.ic_game_retro_focus_xm)
    )
}

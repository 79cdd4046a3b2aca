/*
 * Builds HomeTabBean lists from tab settings and maps each game type code to its drawables and
 * fragment type. Network settings go through toHomeTabBeanList, which keeps enabled tabs in a
 * fixed order and takes drawable fallbacks from the three getDefault functions.
 * getDefaultHomeTabBeanList gives a fixed four-tab list instead. All mappings share the codes
 * 1001, 1030, 1040 and 1050, and any other code falls back to home resources.
 */
@file:JvmName("HomeTabBeanKt")

package com.engine.game.car.home.bean

import com.engine.game.car.R
import com.engine.game.car.home.GameFragment

/**
 * The order is always 1000, 1001, 1030, 1040, 1050. A null or disabled entry is skipped, so the
 * result can be empty.
 */
fun NetHomeTabBeanList.toHomeTabBeanList(): List<HomeTabBean> {
    val list = ArrayList<HomeTabBean>()
    if (homeTabBean1000?.isEnable == true) list.add(homeTabBean1000.toHomeTabBean(1000))
    if (homeTabBean1001?.isEnable == true) list.add(homeTabBean1001.toHomeTabBean(1001))
    if (homeTabBean1030?.isEnable == true) list.add(homeTabBean1030.toHomeTabBean(1030))
    if (homeTabBean1040?.isEnable == true) list.add(homeTabBean1040.toHomeTabBean(1040))
    if (homeTabBean1050?.isEnable == true) list.add(homeTabBean1050.toHomeTabBean(1050))
    return list
}

/**
 * The caller passes the type code because NetHomeTabBean has none. Remark and name keep their null
 * defaults.
 */
fun NetHomeTabBean.toHomeTabBean(gameType: Int): HomeTabBean {
    return HomeTabBean(
        gameType, normal, selected, focus,
        defaultNormal = getDefaultNormal(gameType),
        defaultSelected = getDefaultSelected(gameType),
        defaultFocus = getDefaultFocus(gameType)
    )
}

/**
 * Copies the type and image strings and recomputes all three fallbacks from gameType. Remark and
 * name are not carried over.
 */
fun HomeTabBean.toHomeTabBeanV2(): HomeTabBean {
    return HomeTabBean(
        gameType, normal, selected, focus,
        defaultNormal = getDefaultNormal(gameType),
        defaultSelected = getDefaultSelected(gameType),
        defaultFocus = getDefaultFocus(gameType)
    )
}

/**
 * Codes not listed, 1000 included, return the home icon. For example, 1040 gives ic_game_retro.
 * The selected and focus functions use the same table.
 */
fun getDefaultNormal(gameType: Int): Int {
    return when (gameType) {
        1001 -> R.drawable.ic_game
        1030 -> R.drawable.ic_game_mini
        1040 -> R.drawable.ic_game_retro
        1050 -> R.drawable.ic_desk_retro
        else -> R.drawable.ic_home
    }
}

fun getDefaultSelected(gameType: Int): Int {
    return when (gameType) {
        1001 -> R.drawable.ic_game_selected
        1030 -> R.drawable.ic_game_mini_selected
        1040 -> R.drawable.ic_game_retro_selected
        1050 -> R.drawable.ic_desk_retro_selected
        else -> R.drawable.ic_home_selected
    }
}

fun getDefaultFocus(gameType: Int): Int {
    return when (gameType) {
        1001 -> R.drawable.ic_game_focus
        1030 -> R.drawable.ic_game_mini_focus
        1040 -> R.drawable.ic_game_retro_focus
        1050 -> R.drawable.ic_desk_retro_focus
        else -> R.drawable.ic_home_focus
    }
}

/**
 * Covers only 1000, 1001, 1030 and 1040. Image strings, remark and name stay null.
 */
fun getDefaultHomeTabBeanList(): List<HomeTabBean> {
    return listOf(
        HomeTabBean(1000, defaultNormal = R.drawable.ic_home, defaultSelected = R.drawable.ic_home_selected, defaultFocus = R.drawable.ic_home_focus),
        HomeTabBean(1001, defaultNormal = R.drawable.ic_game, defaultSelected = R.drawable.ic_game_selected, defaultFocus = R.drawable.ic_game_focus),
        HomeTabBean(1030, defaultNormal = R.drawable.ic_game_mini, defaultSelected = R.drawable.ic_game_mini_selected, defaultFocus = R.drawable.ic_game_mini_focus),
        HomeTabBean(1040, defaultNormal = R.drawable.ic_game_retro, defaultSelected = R.drawable.ic_game_retro_selected, defaultFocus = R.drawable.ic_game_retro_focus)
    )
}

/**
 * Turns a type code into a GameFragment constant. Code 1000 and unknown codes give TYPE_HOME.
 */
fun gameTypeToType(gameType: Int): Int {
    return when (gameType) {
        1001 -> GameFragment.TYPE_CLOUD_GAME
        1030 -> GameFragment.TYPE_MINI_GAME
        1040 -> GameFragment.TYPE_RETRO_GAME
        1050 -> GameFragment.TYPE_RETRO_DESK
        else -> GameFragment.TYPE_HOME
    }
}

/*
 * Holds one tab's three drawable resource ids: normal, selected and focused.
 */
package com.engine.game.car.home.weiget

data class TabData(val icon:Int,val selectedIcon:Int,val focusIcon:Int)

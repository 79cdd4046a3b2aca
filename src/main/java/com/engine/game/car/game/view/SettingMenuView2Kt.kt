/*
 * Holds a file-private tag constant; JvmName fixes the generated class name.
 */
@file:JvmName("SettingMenuView2Kt")

package com.engine.game.car.game.view

private const val TAG = "SettingMenuView2"

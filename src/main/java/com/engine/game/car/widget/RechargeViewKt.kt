/*
 * Declares the top-level log tag constant under the Java class name RechargeViewKt.
 */
@file:JvmName("RechargeViewKt")

package com.engine.game.car.widget

const val TAG = "RechargeView"

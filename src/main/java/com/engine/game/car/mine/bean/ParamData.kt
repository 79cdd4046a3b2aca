/*
 * Wraps a single mutable integer game type, kept from shrinking by @Keep.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class ParamData(var gameType:Int)

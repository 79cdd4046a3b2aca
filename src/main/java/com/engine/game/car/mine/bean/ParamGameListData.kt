/*
 * Wraps a single mutable base module id string, kept from shrinking by @Keep.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class ParamGameListData(var baseModuleId : String)

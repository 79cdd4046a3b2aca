/*
 * Carries a module type and a business type, which defaults to GAME.
 */
package com.engine.game.car.mine.bean

data class ParamMessageData(
    var moduleType:String,
    var businessType:String="GAME",
)

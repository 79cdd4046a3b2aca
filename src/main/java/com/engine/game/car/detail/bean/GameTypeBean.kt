/*
 * Carries one game type name as a plain immutable value.
 */
package com.engine.game.car.detail.bean

data class GameTypeBean(
    val typeName: String
)

/*
 * Request parameter holding a business type, which defaults to "GAME".
 */
package com.engine.game.car.version

data class AppVersionParam(val businessType: String = "GAME")

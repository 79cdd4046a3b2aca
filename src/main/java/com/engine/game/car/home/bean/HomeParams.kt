/*
 * Wraps a single page type string, which has no default, so every caller must supply it.
 */
package com.engine.game.car.home.bean

data class HomeParams(val pageType: String)

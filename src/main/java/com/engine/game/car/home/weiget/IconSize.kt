/*
 * Two icon sizes, SMALL and LARGE.
 */
package com.engine.game.car.home.weiget

enum class IconSize {
    SMALL, LARGE;
}

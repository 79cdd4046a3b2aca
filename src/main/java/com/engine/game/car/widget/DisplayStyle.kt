/*
 * Two presentation modes, fragment or dialog, on which PayTypeChooseView switches its label
 * sizing.
 */
package com.engine.game.car.widget

enum class DisplayStyle {
    FRAGMENT,
    DIALOG
}

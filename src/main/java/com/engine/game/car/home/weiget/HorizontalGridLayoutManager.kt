/*
 * A CustomGridLayoutManager for a CustomHorizontalGridView that never scrolls vertically.
 */
package com.engine.game.car.home.weiget

class HorizontalGridLayoutManager(customHorizontalGridView: CustomHorizontalGridView) :
    CustomGridLayoutManager(customHorizontalGridView) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}

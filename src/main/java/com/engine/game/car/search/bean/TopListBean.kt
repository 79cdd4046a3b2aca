/*
 * Wraps the top-list entries; @Keep keeps the class under code shrinking.
 */
package com.engine.game.car.search.bean

import androidx.annotation.Keep

@Keep
data class TopListBean(
    val list: List<TopBean>
)

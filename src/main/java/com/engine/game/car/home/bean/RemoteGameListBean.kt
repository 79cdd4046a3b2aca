/*
 * Holds a page of RemoteGameBean entries, where dataList may be null, with its PageBean.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class RemoteGameListBean(
    val dataList: List<RemoteGameBean>?,
    val page: PageBean
)

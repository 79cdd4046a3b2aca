package com.engine.game.base.ext

import android.content.Context
import com.chad.library.adapter4.BaseQuickAdapter
import com.engine.game.base.view.StateViewLayout

/**
 * Gives the adapter a StateViewLayout, shown in place of the list while it is empty.
 */
fun BaseQuickAdapter<*, *>.enableStateView(context: Context) {
    stateView = StateViewLayout(context)
    isStateViewEnable = true
}

fun BaseQuickAdapter<*, *>.showEmpty() {
    (stateView as? StateViewLayout)?.showEmpty()
}

fun BaseQuickAdapter<*, *>.showLoading() {
    (stateView as? StateViewLayout)?.showLoading()
}

package com.engine.game.base.net.bean

/**
 * 分页列表基类
 */
data class BaseListBean<T>(
    var page: Page,
    var dataList: ArrayList<T>
)

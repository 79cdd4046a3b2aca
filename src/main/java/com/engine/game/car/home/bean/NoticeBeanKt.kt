/*
 * Extension functions filter a notice list by its type code and wrap the matches in a new
 * NoticeListBean.
 */
@file:JvmName("NoticeBeanKt")

package com.engine.game.car.home.bean

// 弹窗公告
fun NoticeListBean.toDialogNoticeListBean2(): NoticeListBean {
    val list = this.list.filter { it.type == "2003" }
    // Only list is passed, so gameType falls back to its default of 1000 rather than keeping the
    // source's value.
    return NoticeListBean(list = list)
}

// 弹窗公告
fun NoticeListBean.toDialogNoticeListBean(): NoticeListBean {
    val list = this.list.filter { it.type == "2002" }
    return NoticeListBean(list = list)
}

// 跑马灯公告
fun NoticeListBean.toMarqueeNoticeListBean(): NoticeListBean {
    // Type 2003 notices land both here and in the list from toDialogNoticeListBean2.
    val list = this.list.filter { it.type == "2001" || it.type == "2003" }
    return NoticeListBean(list = list)
}

/*
 * Shows one notice at a time and, while the posted task runs, moves to the next entry every five
 * seconds, wrapping to the first. Taps reach onItemClick only when the current entry shows the
 * next arrow.
 */
package com.engine.game.car.home.adapter

import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.toJson
import com.engine.game.base.recyclerview.BaseViewHolder
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemNoticeListBinding
import com.engine.game.car.home.bean.NoticeListBean
import com.engine.game.car.home.ext.getDrawable

/**
 * 首页公告数据
 */
class NoticeViewHolder(binding: ItemNoticeListBinding) :
    BaseViewHolder<ItemNoticeListBinding, NoticeListBean>(binding) {
    private val TAG = "NoticeViewHolder"
    private val vBg = binding.vBg
    private val ivNotice = binding.ivNotice
    private val tvNotice = binding.tvNotice
    private val ivNoticeNext = binding.ivNoticeNext

    private val delayMillis: Long = 5 * 1000

    var onItemClick: ((data: NoticeListBean) -> Unit)? = null

    private var data: NoticeListBean? = null
    /**
     * Position of the current entry. It is kept across binds and reset to 0 only when it falls
     * outside the new list.
     */
    private var index: Int = 0

    init {
        vBg.setOnTouchClickListener {
            // The arrow shows only for entries of type 2003, so taps on other notices are ignored.
            if (ivNoticeNext.visibility == View.VISIBLE) {
                data?.let {
                    onItemClick?.invoke(it)
                }
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param data 数据
     */
    override fun bindData(data: NoticeListBean) {
        LogUtils.d("$TAG  bindData: ${data.toJson()}")
        this.data = data
        // Other gameType values leave the background and icon as they already were.
        if (data.gameType == 1030) {
            vBg.background = getDrawable(R.drawable.selector_bg_notice_24dp)
            ivNotice.setImageDrawable(getDrawable(R.drawable.ic_notice_mini))
        } else if (data.gameType == 1040) {
            vBg.background = getDrawable(R.drawable.selector_bg_notice_0dp)
            ivNotice.setImageDrawable(getDrawable(R.drawable.ic_notice_retro))
        }
        if (index >= (data.list?.size ?: 0)) {
            index = 0
        }
        refreshUI(index)
    }

    fun startTask() {
        // Nothing is scheduled for zero or one entry.
        if ((data?.list?.size ?: 0) > 1) {
            tvNotice.postDelayed(task, delayMillis)
        }
    }

    fun stopTask() {
        tvNotice.removeCallbacks(task)
    }

    //任务，不断的发送消息
    private val task = object : Runnable {
        override fun run() {
            // The pre-increment wraps the position: with 3 entries it goes 1, 2, then 0.
            if (++index >= (data?.list?.size ?: 0)) {//滚动完毕，重置状态
                index = 0
            }
            refreshUI(index)
            // The task reposts itself, so rotation continues until stopTask removes it.
            tvNotice.postDelayed(this, delayMillis)//等待后显示下一条
        }
    }

    private fun refreshUI(index: Int) {
        // Skips a null or empty list and leaves the previous text in place.
        if (index >= (data?.list?.size ?: 0)) {
            return
        }
        val data = data?.list?.get(index)
        tvNotice.text = data?.content
        tvNotice.isSelected = true
        ivNoticeNext.visibility = if (data?.type == "2003") View.VISIBLE else View.GONE
    }

}

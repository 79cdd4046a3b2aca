/*
 * Binds one row of a time-record list. Rows with operateType 0 show the game start and end times,
 * a minus amount and grey text. Every other type shows a start date, an expiry date, a plus amount
 * and blue text. In both cases the amount shown is duration divided by 60 with integer division.
 */
package com.engine.game.car.mine.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.utils.DateUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemAssetsDetailBinding
import com.engine.game.car.mine.bean.UserTimeRecordBean

/**
 * Supplies only row binding and holder creation; paging comes from AutoLoadMoreAdapter.
 */
class AssetsDetailAdapter : AutoLoadMoreAdapter<UserTimeRecordBean, DataBindingHolder<ItemAssetsDetailBinding>>() {
    override fun onBindViewHolder2(
        holder: DataBindingHolder<ItemAssetsDetailBinding>,
        position: Int,
        item: UserTimeRecordBean?
    ) {
        holder.binding.title.text = item?.operateName
        if (item?.operateType == 0) {
            holder.binding.dateBegin.text = "游戏开始时间：${DateUtils.date2String(item?.gameStartedAt)}"
            holder.binding.dateEnd.text = "游戏结束时间：${DateUtils.date2String(item?.gameEndedAt)}"
            // Durations shorter than a minute are shown as one minute
            val minutes = item?.duration?.div(60)
            holder.binding.time.text = "-${if (minutes == 0) 1 else minutes}"
            holder.binding.time.setTextColor(Color.parseColor("#91a4bc"))
        } else {
            holder.binding.dateBegin.text = DateUtils.date2StringShort(item?.durationStartTime)
            holder.binding.dateEnd.text = "有效期至：${DateUtils.date2StringShort(item?.durationExpireTime)}"
            // Unlike the minus branch, there is no floor here, so a duration of 30 shows "+0".
            holder.binding.time.text = "+${item?.duration?.div(60)}"
            holder.binding.time.setTextColor(Color.parseColor("#0082f9"))
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemAssetsDetailBinding> =
        DataBindingHolder(R.layout.item_assets_detail, parent)
}

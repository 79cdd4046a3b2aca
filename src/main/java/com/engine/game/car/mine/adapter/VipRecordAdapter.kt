/*
 * Fills a list of VIP records into order-list rows. Each row shows the product name, creation
 * time, validity range and order id, plus a label built from the membership source.
 */
package com.engine.game.car.mine.adapter

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemOrderListBinding
import com.engine.game.car.mine.bean.VipRecordBean

class VipRecordAdapter : BaseQuickAdapter<VipRecordBean, DataBindingHolder<ItemOrderListBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemOrderListBinding>,
        position: Int,
        item: VipRecordBean?
    ) {
        holder.binding.orderDate.text = item?.businessProductName
        holder.binding.orderNo.text = item?.createdTime
        // If the item is null, this row shows "null--null", because a Kotlin string template
        // prints null as text.
        holder.binding.orderMoney.text = "${item?.validBegin}--${item?.validUntil}"
        holder.binding.orderContent.text = item?.orderId

        // Only "PAY" shows 购买. Any other source shows 兑换, as does a null source or a null item.
        if (item?.membershipSource == "PAY") {
            holder.binding.orderStatus.text = "购买"
        } else {
            holder.binding.orderStatus.text = "兑换"
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemOrderListBinding> {
        return DataBindingHolder(R.layout.item_order_list, parent)
    }

    /**
     * Reads a timestamp with milliseconds and a zone offset and turns it into a year-month-day
     * date. A null input gives an empty string.
     */
    fun getTimeText(time: String?): String {
        return time?.let {
            val date=TimeUtils.string2Date(time,"yyyy-MM-dd'T'HH:mm:ss.SSSZ")//时间字符串转date类
            TimeUtils.date2String(date, "yyyy年MM月dd日")
        } ?: ""
    }
}

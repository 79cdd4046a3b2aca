/*
 * Binds order records into focusable rows that show the order date, id, paid amount, package name
 * and a coloured status label. The Context used to read status colours is captured in
 * onCreateViewHolder, which RecyclerView calls before binding any holder. Focus on a row is
 * reported to focusChangeListener with its position.
 */
package com.engine.game.car.mine.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemOrderListBinding
import com.engine.game.car.mine.bean.OrderRecordBean

class OrderRecordAdapter : AutoLoadMoreAdapter<OrderRecordBean, DataBindingHolder<ItemOrderListBinding>>() {

    /**
     * Taken from the parent view when a holder is created. While it is null, the safe calls skip
     * setting the status colour and leave the text colour unchanged.
     */
    var mContext: Context? = null

    var focusChangeListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemOrderListBinding> {
        mContext = parent.context
        val holder = DataBindingHolder<ItemOrderListBinding>(
            R.layout.item_order_list,
            parent
        )
        return holder
    }

    override fun onBindViewHolder2(
        holder: DataBindingHolder<ItemOrderListBinding>,
        position: Int,
        bean: OrderRecordBean?
    ) {
        // Focusability and the focus listener are set on itemGroup rather than on the root view.
        // The listener is reassigned on each bind so it reports this position.
        holder.binding.itemGroup.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusChangeListener?.invoke(position)
                }
            }
        }
        val orderStatus = bean?.orderStatus
        holder.binding.orderDate.text = bean?.createdTime
        holder.binding.orderNo.text = bean?.id
        holder.binding.orderMoney.text = bean?.actualPayment
        holder.binding.orderContent.text = bean?.packageName
        // Status 1 maps to paid and 0 to unpaid. Every other value, including a null status or a
        // null bean, falls into the failure branch; e.g. status 2 shows the failure text and
        // colour.
        when (orderStatus) {
            1 -> {
                //支付完成
                holder.binding.orderStatus.text = "支付完成"
                mContext?.resources?.getColor(R.color.pay_success_color)?.let {
                    holder.binding.orderStatus.setTextColor(it)
                }
            }
            0 -> {
                //未支付
                holder.binding.orderStatus.text = "未支付"
                mContext?.resources?.getColor(R.color.pay_unpaid_color)?.let {
                    holder.binding.orderStatus.setTextColor(it)
                }
            }
            else -> {
                //支付失败
                holder.binding.orderStatus.text = "支付失败"
                mContext?.resources?.getColor(R.color.pay_failure_color)?.let {
                    holder.binding.orderStatus.setTextColor(it)
                }
            }
        }
    }

}

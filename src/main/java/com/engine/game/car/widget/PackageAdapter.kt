/*
 * RecyclerView adapter listing packages from PackageBean items, each showing a name, a price with
 * a resized decimal part, a struck-out original price, a description and an optional offer tag.
 * Selection is single-choice and kept in two shared fields: currentSelect holds the chosen
 * position and lastSelectView holds the row currently marked selected. submitList replaces the
 * data and resets the selection to the first row. Binding then marks the row at currentSelect, and
 * a tap moves the selected state and hands the item to onItemClick.
 */
package com.engine.game.car.widget

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R
import com.engine.game.car.mine.bean.PackageBean

class PackageAdapter(
    private val onItemClick: ((PackageBean) -> Unit)? = null,
) : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

    private var items: List<PackageBean> = emptyList()

    var currentSelect: Int = 0

    /**
     * Resets the selection to position 0 and redraws every row, so an empty list leaves
     * currentSelect pointing past the data.
     */
    fun submitList(newItems: List<PackageBean>) {
        currentSelect = 0
        items = newItems
        notifyDataSetChanged()
    }

    var lastSelectView: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recharge_member, parent, false)
        return PackageViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        val layout: ViewGroup = holder.itemView.findViewById(R.id.cl_root)!!
        // Rows are tappable only when a callback was given; otherwise the selection can't change
        // from the UI.
        onItemClick?.let {
            // A tap clears the previously recorded row before selecting this one, which keeps a
            // single highlighted row.
            layout.setOnTouchClickListener {
                currentSelect = position
                lastSelectView?.isSelected = false
                it.isSelected = true
                lastSelectView = it
                onItemClick.invoke(item)
            }
        }
        // This runs after bind cleared the selected flag, so the current row gets its highlight
        // back on every rebind.
        if (position == currentSelect) {
            layout.isSelected = true
            lastSelectView = layout
        }
    }

    inner class PackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val root: ViewGroup = view.findViewById(R.id.cl_root)!!
        private val title: TextView = view.findViewById(R.id.title)!!
        private val currentPrice: TextView = view.findViewById(R.id.current_price)!!
        private val originalPrice: TextView = view.findViewById(R.id.original_price)!!
        private val description: TextView = view.findViewById(R.id.description)!!

        // 标签容器与文本
        private val flTag: FrameLayout = view.findViewById(R.id.flTag)!!
        private val tvTag: TextView = view.findViewById(R.id.tvTag)!!

        fun bind(item: PackageBean) {
            title.text = item.name
            currentPrice.text = dealPriceText("¥${item.actualPrice}")
            originalPrice.text = Html.fromHtml("<del>¥${item.price}</del>")
            description.text = item.description

            val offer = item.offerSet
            // A blank name is treated like a missing offer, so the tag is hidden in that case too.
            val nameStr = offer?.name?.takeIf { it.isNotBlank() }

            if (nameStr != null) {
                // 有标签：显示标签容器和名称
                tvTag.text = nameStr
                flTag.visibility = View.VISIBLE
            } else {
                // 无标签（包含没有 offer 的情况）：隐藏标签容器
                flTag.visibility = View.GONE
            }
            root.isSelected = false
        }

        /**
         * 处理价格显示文本，使“.”及其后面的内容使用 v_40 尺寸的字体
         * @param priceText 原始价格文本（如“¥123.45”）
         * @return 处理后的 SpannableStringBuilder，可以直接设置到 TextView 中显示
         */
        private fun dealPriceText(priceText: String): SpannableStringBuilder {

            // 创建可修改的 Spannable
            val spannable = SpannableStringBuilder()
            spannable.append(priceText)

            // 找到小数点位置
            val dotIndex = priceText.indexOf(".")
            // E.g. "¥123.45" has its dot at index 4, so ".45" gets the v_40 pixel size, while a
            // price without a dot is left unstyled.
            if (dotIndex != -1) {
                val originalSize =
                    itemView.context.resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_40)
                val halfSize = originalSize
                spannable.setSpan(
                    AbsoluteSizeSpan(halfSize),
                    dotIndex,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }
    }


}

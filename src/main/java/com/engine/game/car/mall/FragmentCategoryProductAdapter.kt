/*
 * Binds a list of mall products to RecyclerView rows, one fixed-width card per product. The
 * category string passed in picks both the card layout and the image placeholder, so one adapter
 * instance renders a single style. updateData replaces the data and addAll extends it; each swaps
 * in a new list and redraws every row. A click on a card passes its bound position and product to
 * onItemClick.
 */
package com.engine.game.car.mall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.mall.bean.MallProduct

class FragmentCategoryProductAdapter(
    val context: Context?,
    private val category: String,
    private val itemWidthPx: Int,
    private val itemHeightPx: Int,
    private var products: List<MallProduct> = emptyList(),
    private val onItemClick: ((position: Int, product: MallProduct) -> Unit),
) : RecyclerView.Adapter<FragmentCategoryProductAdapter.ViewHolder>() {

    var hasMore: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // One special category name selects the essential-item layout, and every other category
        // uses the standard product card.
        val layoutId =
            if (category == "游戏必备") R.layout.item_fragment_mall_product_essential else R.layout.item_fragment_mall_product
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The card root takes its fixed width from itemWidthPx and wraps its height, so every card
        // has the same width.
        view.layoutParams = LinearLayout.LayoutParams(itemWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, relativePosition: Int) {
        val item = products[relativePosition]
        // The image is set to itemWidthPx by itemHeightPx on every bind, whatever size the
        // inflated layout declares.
        holder.imageView.layoutParams = LinearLayout.LayoutParams(itemWidthPx, itemHeightPx)
        val placeholder =
            if (category == "游戏必备") R.drawable.mall_product_placeholder_long else R.drawable.mall_product_error_palceholder
        holder.imageView.loadImage(item.extractImage(),
            com.engine.game.base.R.dimen.v_4,
            placeholder)
        holder.nameText.text = item.name
        holder.priceText.text = "￥${item.price}"
        holder.itemView.setOnTouchClickListener {
            onItemClick.invoke(relativePosition, item)
        }
        // A focused card gets the highlighted border and an unfocused one goes back to the rounded
        // background. The elvis branch runs only when takeIf yields null, which means focus was
        // lost, and nothing changes if the layout has no main section.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            holder.mainSection?.takeIf {
                hasFocus
            }?.run { setBackgroundResource(R.drawable.mall_product_border_focused) } ?: holder.mainSection?.setBackgroundResource(
                R.drawable.rounded_corner)
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This view is nullable, while the other three must be present in whichever layout was
         * inflated.
         */
        val mainSection: View? = itemView.findViewById(R.id.main_section)
        val imageView: ImageView = itemView.findViewById(R.id.product_image)!!
        val nameText: TextView = itemView.findViewById(R.id.product_name)!!
        val priceText: TextView = itemView.findViewById(R.id.product_price)!!

        init {
            itemView.closeDefaultFocusHighlight()
        }
    }

    fun updateData(dataList: ArrayList<MallProduct>) {
        // The caller's list is copied, so later changes to that ArrayList do not reach the
        // adapter.
        this.products = dataList.toList()
        notifyDataSetChanged()
    }

    fun addAll(dataList: ArrayList<MallProduct>) {
        // Old items come first and new ones follow: products [A, B] with dataList [C] become [A,
        // B, C].
        this.products = this.products + dataList
        notifyDataSetChanged()
    }
}

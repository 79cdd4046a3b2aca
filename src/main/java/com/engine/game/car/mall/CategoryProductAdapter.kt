/*
 * Shows the products of one sub-category, choosing the layout and error placeholder by whether the
 * sub-category's code equals MUST_HAVE's code. Item width and image size come from updateItemSize,
 * which rebinds everything. Until it is called, both sizes are 0. updateData replaces the list,
 * addAll appends a page, and both refresh the whole adapter. hasMore is only stored for callers;
 * nothing in this class reads it.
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
import com.engine.game.car.mall.bean.ProductSubCategory

class CategoryProductAdapter(
    val context: Context?,
    private val subCategory: ProductSubCategory?,
    private var products: List<MallProduct> = emptyList(),
    private val onItemClick: (pos: Int, item: MallProduct) -> Unit
) : RecyclerView.Adapter<CategoryProductAdapter.ViewHolder>() {
    /**
     * Both sizes start at 0, so items created or bound before updateItemSize get zero-sized views.
     */
    private var itemWidthPx = 0
    private var itemHeightPx = 0

    var hasMore = false

    fun updateItemSize(widthPx: Int, heightPx: Int) {
        itemWidthPx = widthPx
        itemHeightPx = heightPx
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A null subCategory does not match MUST_HAVE, so it gets the regular layout.
        val layoutResId = if (subCategory?.code == ProductSubCategory.MUST_HAVE.code) {
            R.layout.item_mall_category_product_essentials
        } else {
            R.layout.item_mall_category_product
        }
        val view = inflater.inflate(layoutResId, parent, false)
        // Width is fixed to itemWidthPx while height wraps the content.
        view.layoutParams = LinearLayout.LayoutParams(itemWidthPx, LinearLayout.LayoutParams.WRAP_CONTENT)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        // Image params are rebuilt on every bind, so the full refresh in updateItemSize applies a
        // new size to views that already exist.
        holder.imageView.layoutParams =
            LinearLayout.LayoutParams(itemWidthPx, itemHeightPx)
        // Must-have items use a long placeholder for failed loads, and every other sub-category
        // uses the regular one.
        val errorId = if (subCategory?.code == ProductSubCategory.MUST_HAVE.code) {
            R.drawable.mall_product_placeholder_long
        } else {
            R.drawable.mall_product_error_palceholder
        }
        holder.imageView.loadImage(
            product.extractImage(),
            com.engine.game.base.R.dimen.v_4, errorId
        )
        // Name and price views are found without !!, so a layout without them simply skips this
        // text.
        holder.nameText?.text = product.name
        // The price is shown as-is after a yuan sign, for example 99 becomes ￥99.
        holder.priceText?.text = "￥${product.price}"
        holder.itemView.setOnTouchClickListener {
            // The position is captured at bind time. Since every data change calls
            // notifyDataSetChanged, items are rebound and the captured positions stay current.
            onItemClick(position, product)
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun updateData(dataList: ArrayList<MallProduct>) {
        // toList builds a new list, so later edits to the caller's ArrayList do not change what
        // the adapter shows.
        products = dataList.toList()
        notifyDataSetChanged()
    }

    fun addAll(dataList: ArrayList<MallProduct>) {
        // plus returns a new list with the page appended: 20 existing items plus 10 new ones gives
        // 30.
        products = products.plus(dataList)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainSection: View? = itemView.findViewById(R.id.main_section)
        val imageView: ImageView = itemView.findViewById(R.id.product_image)!!
        val nameText: TextView? = itemView.findViewById(R.id.product_name)
        val priceText: TextView? = itemView.findViewById(R.id.product_price)

        init {
            itemView.closeDefaultFocusHighlight()
            // Focus swaps the main section between a focused border and a rounded-corner
            // background. If the layout has no main_section, nothing changes.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mainSection?.setBackgroundResource(R.drawable.mall_product_border_focused)
                } else {
                    mainSection?.setBackgroundResource(R.drawable.rounded_corner)
                }
            }
        }
    }

}

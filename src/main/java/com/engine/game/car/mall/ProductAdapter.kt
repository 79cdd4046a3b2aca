/*
 * Shows a list of mall products in a RecyclerView and reports taps back to the caller with the
 * tapped position and product. The item layout is chosen once per adapter from the fixed
 * subcategory. Each ViewHolder looks up its views when it is created and swaps the background of
 * its optional main section as focus moves. Binding fills in the image, name and price, and
 * attaches a click handler.
 */
package com.engine.game.car.mall

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.mall.bean.MallProduct
import com.engine.game.car.mall.bean.ProductSubCategory

class ProductAdapter(
    val context: Context?,
    val subCategory: ProductSubCategory,
    private val products: List<MallProduct>,
    private val onItemClick: (Int, MallProduct) -> Unit
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because a layout may omit main_section, while the other three lookups use !!
         * and so throw on construction if either item layout lacks those ids.
         */
        val mainSection: View? = itemView.findViewById(R.id.main_section)
        val imageView: ImageView = itemView.findViewById(R.id.product_image)!!
        val nameText: TextView = itemView.findViewById(R.id.product_name)!!
        val priceText: TextView = itemView.findViewById(R.id.product_price)!!

        init {
            itemView.closeDefaultFocusHighlight()
            // Set once in init rather than in onBindViewHolder, so recycled holders keep this
            // listener without it being re-attached on every bind.
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    mainSection?.setBackgroundResource(R.drawable.mall_product_border_focused)
                } else {
                    mainSection?.setBackgroundResource(R.drawable.rounded_corner)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                if (subCategory == ProductSubCategory.MUST_HAVE) R.layout.item_mall_product_essentials else R.layout.item_mall_product,
                parent,
                false
            )
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        val imageUrl = product.extractImage()

        holder.imageView.loadImage(imageUrl, com.engine.game.base.R.dimen.v_4)
        holder.nameText.text = product.name
        // Prefixes the price with a currency character written as a Unicode escape, which is the
        // concatenation the SetTextI18n suppression covers.
        holder.priceText.text = "\uffe5${product.price}"

        // The callback receives the position and product as they were when this row was bound.
        holder.itemView.setOnTouchClickListener {
            onItemClick(position, product)
        }
    }

    override fun getItemCount() = products.size
}

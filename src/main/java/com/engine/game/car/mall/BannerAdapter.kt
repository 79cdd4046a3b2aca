/*
 * Feeds a banner carousel that repeats one product list by reporting an item count of list size
 * times cycleCount and mapping each adapter position back to a list index with a modulo. Binding
 * loads the product's banner image with a placeholder, fills the name and description, and passes
 * clicks up with the unwrapped adapter position.
 */
package com.engine.game.car.mall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.mall.bean.MallProduct

class BannerAdapter(
    val context: Context?,
    private val items: List<MallProduct>,
    private val cycleCount: Int = Int.MAX_VALUE,
    val onItemClick: (pos: Int, item: MallProduct) -> Unit
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mall_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position wraps around the list: with 3 items, position 7 gives index 1. The list is
        // non-empty here because getItemCount returns 0 for an empty list.
        val realPos = position % items.size
        val product = items[realPos]
        holder.imageView.loadImage(
            product.extractBanner(),
            com.engine.game.base.R.dimen.v_4,
            R.drawable.mall_product_banner_placeholder
        )
        holder.nameText.text = product.name
        holder.descText.text = product.desc
        holder.itemView.setOnTouchClickListener {
            // Passes the raw adapter position, not realPos, so a caller that needs the list index
            // must apply the same modulo.
            onItemClick(position, product)
        }
    }

    // Capped so that a large cycle count cannot overflow into a negative item count
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else
        (items.size.toLong() * cycleCount).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Each lookup uses !!, so creating a holder throws if the layout lacks any of these ids.
        val tvProductDetail: View = itemView.findViewById(R.id.tv_product_detail)!!
        val imageView: ImageView = itemView.findViewById(R.id.banner_image)!!
        val nameText: TextView = itemView.findViewById(R.id.banner_name)!!
        val descText: TextView = itemView.findViewById(R.id.banner_description)!!
    }
}

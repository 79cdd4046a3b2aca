/*
 * Backs a RecyclerView of search results: updateData replaces the adapter's list and rebinds every
 * row. Each ViewHolder renders one SearchResultBean with its name, subtitle, cover, a type icon
 * with label, and an optional tag image. The holder remembers the bean it last bound, so its click
 * handler reports the item currently shown even after recycling. Focus changes report the row
 * position through focusChangeListener and swap the row background, so rows react to focus as well
 * as touch. Both callbacks are optional; when one is unset, its events are dropped.
 */
package com.engine.game.car.search.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemSearchResultBinding
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.search.bean.SearchResultBean
import com.engine.game.car.widget.TagRoundedCorners

class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {
    /**
     * Backing store read by getItemCount and onBindViewHolder; it is public and mutable, so direct
     * edits to it do not show until a notify call.
     */
    val list = mutableListOf<SearchResultBean>()

    /**
     * Receives the bound bean when a row is clicked; while null, clicks are ignored.
     */
    var onItemClick: ((SearchResultBean) -> Unit)? = null
    /**
     * Receives a row's position when it gains focus; it is never called on focus loss.
     */
    var focusChangeListener: ((Int) -> Unit)? = null

    /**
     * The lint warning is suppressed because every replace redraws the whole list instead of
     * computing item changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<SearchResultBean>) {
        // The parameter shadows the field, so this.list names the adapter's own list; the items
        // are copied in and the caller's list is not kept.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSearchResultBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    /**
     * Inner so its listeners can read the adapter's onItemClick and focusChangeListener; the
     * listeners are attached once per holder in init and reused across rebinds.
     */
    inner class ViewHolder(binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root) {
        val ivGameIcon: AppCompatImageView = binding.ivGameIcon
        val tvGameName: AppCompatTextView = binding.tvGameName
        val tvGameDescribe: AppCompatTextView = binding.tvGameDescribe
        val ivGameTypeIcon: AppCompatImageView = binding.ivGameTypeIcon
        val tvGameType: AppCompatTextView = binding.tvGameType

        val tvLimitFree: ImageView = binding.tvLimitFree

        /**
         * Null until the first bindData, so a click before any bind does nothing.
         */
        private var searchResultBean: SearchResultBean? = null

        init {
            // Turns off the system focus highlight so only the drawable background below marks the
            // focused row.
            itemView.setDefaultFocusHighlightEnabled(false)
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // position is the holder's position as of the last layout, so focusing the
                    // third row reports 2.
                    focusChangeListener?.invoke(position)
                }
                // The background is reset on every focus change: gaining focus shows
                // bg_search_result_focus and losing it restores bg_search_result.
                v.background = getDrawable(
                    if (hasFocus) {
                        R.drawable.bg_search_result_focus
                    } else {
                        R.drawable.bg_search_result
                    }
                )
            }
            itemView.setOnTouchClickListener {
                searchResultBean?.let { bean ->
                    onItemClick?.invoke(bean)
                }
            }
        }

        fun bindData(searchResultBean: SearchResultBean) {
            // Saved for the click listener, which was set once in init and reads whichever bean is
            // bound now.
            this.searchResultBean = searchResultBean
            tvGameName.text = searchResultBean.gameName
            tvGameDescribe.text = searchResultBean.gameSubtitle
            // The cover uses the landscape URL, with the v_4 dimension resource id as the second
            // argument.
            ivGameIcon.loadImage(searchResultBean.landscapeCoverUrl, com.engine.game.base.R.dimen.v_4)

            // gameType is compared as a String: "1001", "1030" and "1040" each pick an icon and
            // label, and any other value, null included, falls to the else branch.
            if (searchResultBean.gameType == "1001") {
                //云游戏
                ivGameTypeIcon.setImageDrawable(getDrawable(R.drawable.ic_game_type_cloud))
                tvGameType.text = "云游戏"
            } else if (searchResultBean.gameType == "1030") {
                //小游戏
                ivGameTypeIcon.setImageDrawable(getDrawable(R.drawable.ic_game_type_mini))
                tvGameType.text = "小游戏"
            } else if (searchResultBean.gameType == "1040") {
                //怀旧游戏
                ivGameTypeIcon.setImageDrawable(getDrawable(com.engine.game.base.R.drawable.ic_game_type_retro))
                tvGameType.text = "怀旧游戏"
            } else {
                // Clearing both views matters because holders are recycled and would otherwise
                // keep the previous row's type.
                ivGameTypeIcon.setImageDrawable(null)
                tvGameType.text = ""
            }

            // The tag shows only for a non-null, non-empty tagUrl, so the orEmpty below never
            // changes the value.
            if (searchResultBean.tagUrl != null && !StringUtils.isEmpty(searchResultBean.tagUrl)) {
                tvLimitFree.visibility = View.VISIBLE
                tvLimitFree.loadImage(searchResultBean.tagUrl.orEmpty()) {
                    // Tag corners are rounded with TagRoundedCorners, using the v_4 dimension
                    // converted to Float as the radius.
                    it.transform(TagRoundedCorners(getDimension(com.engine.game.base.R.dimen.v_4).toFloat()))
                }
            } else {
                // GONE rather than INVISIBLE, so a recycled row without a tag gives up the space
                // and drops the old tag.
                tvLimitFree.visibility = View.GONE
            }
        }
    }
}

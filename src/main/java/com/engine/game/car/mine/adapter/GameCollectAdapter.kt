/*
 * Binds collected-game tiles that switch between browsing and a manage mode for multi-selection.
 * The cover shape follows isSelectZennoRio: 16:9 with v_4 corners when true, otherwise square with
 * v_24 corners. Selection lives in selectedList, which the owner shares. Each checkbox change adds
 * or removes the item, reports a click event and calls selectListener.check(). Tapping a cover
 * toggles its checkbox in manage mode and opens the game detail otherwise. Focusing a cover
 * reports its position through focusChangeListener.
 */
package com.engine.game.car.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.R
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.utils.loadImage
import com.engine.game.car.databinding.ItemGameCollectBinding
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.mine.bean.GameCollectBean
import com.engine.game.car.router.Router
import com.engine.game.car.widget.TagRoundedCorners

class GameCollectAdapter() :
    AutoLoadMoreAdapter<GameCollectBean, DataBindingHolder<ItemGameCollectBinding>>() {
    /**
     * Checkbox visibility reads this only at bind, so rows must be rebound after it changes. The
     * cover click listener reads it live.
     */
    var showManage = false
    var isSelectZennoRio: Boolean = true
    /**
     * Membership is tested with contains, so GameCollectBean equality decides whether two entries
     * count as the same game.
     */
    var selectedList: ArrayList<GameCollectBean> = arrayListOf()
    var selectListener: SelectListener? = null
    /**
     * When true, bound rows are shown checked, but this happens before the listener is attached,
     * so binding does not add anything to selectedList.
     */
    var selectedAll = false
    var focusChangeListener: ((Int) -> Unit)? = null
    override fun onBindViewHolder2(
        holder: DataBindingHolder<ItemGameCollectBinding>,
        position: Int,
        item: GameCollectBean?
    ) {
        // A height of 0 together with dimensionRatio lets ConstraintLayout derive the height from
        // the width; for example, a width of 320 px gives 180 px at 16:9.
        if (isSelectZennoRio) {
            ((holder.binding.rootGameCover
                .layoutParams) as ConstraintLayout.LayoutParams).apply {
                height = 0
                dimensionRatio = "16:9"
            }
            holder.binding.gameCover.setRound(R.dimen.v_4.getDimension())
            holder.binding.selectMask.setRound(R.dimen.v_4.getDimension())
            setTagUrl(R.dimen.v_4.getDimension(), item, holder)
        } else {
            ((holder.binding.rootGameCover
                .layoutParams) as ConstraintLayout.LayoutParams).apply {
                height = 0
                dimensionRatio = "1:1"
            }
            holder.binding.gameCover.setRound(R.dimen.v_24.getDimension())
            holder.binding.selectMask.setRound(R.dimen.v_24.getDimension())
            setTagUrl(R.dimen.v_24.getDimension(), item, holder)
        }

        // Clearing the listener first stops a recycled holder's previous listener from firing on
        // the isChecked writes below and changing selectedList for the previous item.
        holder.binding.select.setOnCheckedChangeListener(null)
        if (selectedAll) {
            holder.binding.select.visibility = View.VISIBLE
            holder.binding.selectMask.visibility = View.VISIBLE
            holder.binding.select.isChecked = true
        } else {
            holder.binding.select.visibility = if (showManage) View.VISIBLE else View.GONE
            // A row counts as selected if either the bean's own flag is set or the item is already
            // in selectedList.
            if (item?.selected == true || selectedList.contains(item)) {
                holder.binding.select.isChecked = true
                holder.binding.selectMask.visibility = View.VISIBLE
            } else {
                holder.binding.select.isChecked = false
                holder.binding.selectMask.visibility = View.GONE
            }
        }
        holder.binding.rootGameCover.setOnClickListener {
            if (showManage) {
                // Flipping isChecked fires the listener set below, and that listener is what
                // updates selectedList and the mask.
                holder.binding.select.isChecked = !holder.binding.select.isChecked
            } else {
                item?.let { game ->
                    Router.startGameDetail(context, game.gameId)
                }
            }
        }
        holder.binding.select.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The contains guard keeps duplicates out of the list and skips the report when
                // the item is already tracked.
                if (selectedList.contains(item).not()) {
                    reportClickEvent(
                        "click_game_collect_selected_item",
                        "gameName" to item?.gameName.toString(),
                        "gameId" to item?.gameId.toString()
                    )
                    item?.let { selectedList.add(it) }
                }
                holder.binding.selectMask.visibility = View.VISIBLE
            } else {
                if (selectedList.contains(item)) {
                    reportClickEvent(
                        "click_game_collect_unselected_item",
                        "gameName" to item?.gameName.toString(),
                        "gameId" to item?.gameId.toString()
                    )
                    item?.let { selectedList.remove(it) }
                }
                holder.binding.selectMask.visibility = View.GONE
            }
            // Called on every toggle, even when selectedList did not change.
            selectListener?.check()
        }
        holder.binding.gameTitle.text = item?.gameName
        holder.binding.gameCover.apply {
            // The image loads only after the first layout pass, so the cover has a measured size.
            // The listener removes itself so it runs once.
            this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    holder.binding.gameCover.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    holder.binding.gameCover.loadImage(item?.gameMainImages?.firstOrNull())
                }
            })
        }
        holder.binding.rootGameCover.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            closeDefaultFocusHighlight()
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Reports the position captured at bind time.
                    focusChangeListener?.invoke(position)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setTagUrl(
        radius: Float,
        item: GameCollectBean?,
        holder: DataBindingHolder<ItemGameCollectBinding>
    ) {
        // The tag is shown only for a non-empty tagUrl, and its corners use the same radius as the
        // cover.
        if (item?.tagUrl != null && !StringUtils.isEmpty(item?.tagUrl)) {
            holder.binding.tvLimitFree.visibility = View.VISIBLE
            holder.binding.tvLimitFree.loadImage(
                item?.tagUrl
            ) { it.transform(TagRoundedCorners(radius)) }
        } else {
            holder.binding.tvLimitFree.visibility = View.GONE
        }
    }

    /**
     * Implemented by the owner, which is told to re-read selectedList after each checkbox change.
     */
    interface SelectListener {
        fun check()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemGameCollectBinding> =
        DataBindingHolder(com.engine.game.car.R.layout.item_game_collect, parent)
}

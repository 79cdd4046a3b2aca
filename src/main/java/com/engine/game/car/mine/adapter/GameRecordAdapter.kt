/*
 * Binds play-record entries into fixed-size cards showing a game's name, last-ended time, cover
 * and an optional tag image, on top of AutoLoadMoreAdapter. The cover size comes from the
 * constructor and is applied to every card, and the time label takes the same width. Clicking a
 * card opens the game's detail screen. When a card gains focus, its bound position is reported
 * through focusChangeListener.
 */
package com.engine.game.car.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.R
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.utils.DateUtils
import com.engine.game.base.utils.loadImage
import com.engine.game.car.databinding.ItemGamePlayRecordBinding
import com.engine.game.car.mine.bean.GameCollectBean
import com.engine.game.car.router.Router

class GameRecordAdapter(
    private val imageWidthPx: Int,
    private val imageHeightPx: Int
) : AutoLoadMoreAdapter<GameCollectBean, DataBindingHolder<ItemGamePlayRecordBinding>>() {

    /**
     * Set by the host. When null, focus changes are ignored.
     */
    var focusChangeListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemGamePlayRecordBinding> {
        val holder = DataBindingHolder<ItemGamePlayRecordBinding>(
            com.engine.game.car.R.layout.item_game_play_record,
            parent
        )
        return holder
    }

    override fun onBindViewHolder2(
        holder: DataBindingHolder<ItemGamePlayRecordBinding>,
        position: Int,
        bean: GameCollectBean?
    ) {
        holder.binding.gameTitle.text = bean?.gameInfo?.gameName
        holder.binding.gameTime.text = DateUtils.date2String2(bean?.lastEndedAt)
        // Size is reapplied on every bind, so a recycled card always ends up at the constructor's
        // size, e.g. 320x180 px for each item.
        val layoutParams = holder.binding.gameCover.layoutParams
        layoutParams.width = imageWidthPx
        layoutParams.height = imageHeightPx

        holder.binding.gameTime.layoutParams.width = imageWidthPx
        // Only the first main image is used. A null or empty list loads null, so a recycled card
        // does not keep the previous game's cover.
        if (!bean?.gameInfo?.gameMainImages.isNullOrEmpty()) {
            holder.binding.gameCover.loadImage(bean?.gameInfo?.gameMainImages?.get(0))
        } else {
            holder.binding.gameCover.loadImage(null)
        }
        holder.binding.gameSelect.setOnClickListener {
            // A missing gameId makes the click do nothing.
            bean?.gameId?.let {
                Router.startGameDetail(context, it)
            }
        }


        val tagUrl = bean?.gameInfo?.tagUrl
        // Visibility is set in both branches so a recycled card never keeps another game's tag
        // image.
        if (!tagUrl.isNullOrEmpty() && !StringUtils.isEmpty(tagUrl)) {
            holder.binding.tvLimitFree.visibility = View.VISIBLE
            holder.binding.tvLimitFree.loadImage(tagUrl, R.dimen.v_4)
        } else {
            holder.binding.tvLimitFree.visibility = View.GONE
        }

        //使所有的 item 可获取焦点
        holder.binding.root.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            closeDefaultFocusHighlight()
            // The listener is replaced on each bind, so it reports the position from this card's
            // latest bind.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusChangeListener?.invoke(position)
                }
            }
        }
    }

}

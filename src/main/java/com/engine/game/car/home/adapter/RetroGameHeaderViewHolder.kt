/*
 * Fills a list row that is exactly one app-content height tall and shows the game chosen in the
 * embedded GameTitleListView. When the title list reports a selection, the holder stores that
 * GameBean and updates the name, the description, the background image (with a fade-in) and the
 * score. The play button reads the stored bean, so it acts only after a first selection. Both a
 * title click and the play button open the game detail page when configType is 1 and the ad target
 * otherwise. bindData only passes the list on to the title list.
 */
package com.engine.game.car.home.adapter

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.getAppContentRect
import com.engine.game.base.ext.getColor
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.recyclerview.BaseViewHolder
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemRetroGameHeaderBinding
import com.engine.game.car.home.bean.GameBean
import com.engine.game.car.home.bean.GameListBean
import com.engine.game.car.home.weiget.GameTitleListView
import com.engine.game.car.home.weiget.GameType
import com.engine.game.car.home.weiget.ViewStyle
import com.engine.game.car.router.Router

class RetroGameHeaderViewHolder(binding: ItemRetroGameHeaderBinding, viewStyle: ViewStyle) :
    BaseViewHolder<ItemRetroGameHeaderBinding, GameListBean>(binding) {
    private val ivGameBg: android.widget.ImageView = binding.ivGameBg
    private val tvGameName: android.widget.TextView = binding.tvGameName
    private val tvGameDescribe: android.widget.TextView = binding.tvGameDescribe
    private val tvPlayGame: android.widget.TextView = binding.tvPlayGame
    private val vPlayGameBg: View = binding.vPlayGameBg
    private val gameTitleList: GameTitleListView = binding.gameTitleList
    private val tvGameScore: android.widget.TextView = binding.tvGameScore
    /**
     * Shared between the selection callback that writes it and the play button that reads it; it
     * stays null until the first selection.
     */
    private var gameBean: GameBean? = null
    var refresh: Boolean = false

    init {
        LogUtils.d("$TAG gameType = ${viewStyle.gameType}")
        val screenRect = getAppContentRect()
        // Sets the row to the app content height so the header fills one screen inside the list.
        itemView.layoutParams.height = screenRect.height()
        gameTitleList.applyViewStyle(viewStyle)
        gameTitleList.onItemSelected = {
			gameBean = it
			tvGameName.text = it.gameName
			tvGameDescribe.text = it.gameDescribe
			ivGameBg.loadImage(
				it.gameBg,
				error = if (viewStyle.gameType == GameType.MINI_GAME) R.drawable.bg_mini_err else R.drawable.bg_cloud_err
			)
			startAnimation(ivGameBg)
			if (it.gameScore != null) {
				// The score view appears only when the bean has a score; otherwise it is GONE and
				// takes no space.
				tvGameScore.visibility = View.VISIBLE
				CommonUtils.setGameScoreText(tvGameScore, it.gameScore)
			} else {
				tvGameScore.visibility = View.GONE
			}
			reportClickEvent("retro_rv_head_select")
        }
        gameTitleList.onItemClick = {
            reportClickEvent(
                "retro_rv_head_click",
                "gameName" to it.gameName,
                "gameId" to "${it.id}",
                "gameType" to "${viewStyle.gameType}"
            )
            if (it.configType == 1) {
                Router.startGameDetail(itemView.context, it.id)
            } else {
                Router.startAd(itemView.context, it.skipUrl)
            }
        }

        tvPlayGame.setOnFocusChangeListener { _, hasFocus ->
            vPlayGameBg.visibility = if (hasFocus) View.VISIBLE else View.GONE
            tvPlayGame.setTextColor(if (hasFocus) R.color.text_color_000000.getColor() else R.color.text_color_ffffff.getColor())
        }
        tvPlayGame.setOnTouchClickListener {
            gameBean?.let {
                if (it.configType == 1) {
                    Router.startGameDetail(itemView.context, it.id)
                } else {
                    Router.startAd(itemView.context, it.skipUrl)
                }
            }
        }
    }

    private fun startAnimation(view: View) {
        val animation = view.animation
        // The first call attaches a new 500 ms fade from transparent to opaque; later calls
        // restart the animation already attached, so each selection fades the background in again.
        if (animation == null) {
            val alphaAnimation = AlphaAnimation(0f, 1f).apply {
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
            }
            view.startAnimation(alphaAnimation)
        } else {
            animation.start()
        }
    }

    override fun bindData(data: GameListBean) {
        LogUtils.d("$TAG bindData: GameListBean size = ${data.list.size}")
        // Only the title list gets the data here; this holder's own views change only through
        // onItemSelected.
        gameTitleList.bindData(data)
    }
}

/*
 * Shows a full-height game cover above a title list, styled by game type. bindData passes the data
 * to the list. The list then calls back here: onItemSelected fills the cover and reports a
 * selection, and onItemClick reports a click and opens the game. The selected game is kept in
 * gameBean, which the play button reads later. Both click paths route by configType.
 */
package com.engine.game.car.home.adapter

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import com.engine.game.base.ext.getAppContentRect
import com.engine.game.base.ext.getColor
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.toJson
import com.engine.game.base.recyclerview.BaseViewHolder
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.loadImage
import com.engine.game.car.databinding.ItemGameHeaderBinding
import com.engine.game.car.home.bean.GameBean
import com.engine.game.car.home.bean.GameListBean
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.home.weiget.GameType
import com.engine.game.car.home.weiget.ViewStyle
import com.engine.game.car.router.Router

/**
 * 首页头部游戏封面数据
 */
class HeaderViewHolder(binding: ItemGameHeaderBinding, viewStyle: ViewStyle) :
    BaseViewHolder<ItemGameHeaderBinding, GameListBean>(binding) {
    private val TAG = "HeaderViewHolder"
    private val ivOverlayMask = binding.ivOverlayMask
    private val ivGameBg = binding.ivGameBg
    private val tvGameName = binding.tvGameName
    private val tvGameDescribe = binding.tvGameDescribe
    private val tvPlayGame = binding.tvPlayGame
    private val vPlayGameBg = binding.vPlayGameBg
    private val gameTitleList = binding.gameTitleList
    private val tvGameScore = binding.tvGameScore
    private val onlineReminder = binding.onlineReminder
    /**
     * Game currently on the cover. Only onItemSelected sets it, and it stays null until the list
     * first reports a selection.
     */
    private var gameBean: GameBean? = null
    var refresh = false

    init {
        LogUtils.d("HeaderViewHolder gameType = ${viewStyle.gameType}")
        // 动态更新封面高度
        itemView.layoutParams.height = getAppContentRect().height()
        // mini游戏调整底部菜单的下边距
        if (viewStyle.gameType == GameType.MINI_GAME) {
            (gameTitleList.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                getDimension(R.dimen.v_48)
        }
        // 根据游戏类型设置不同的渐变层
        ivOverlayMask.setImageDrawable(
            getDrawable(
                when (viewStyle.gameType) {
                    // Only MINI_GAME uses the web-game mask; every other type uses the regular
                    // game mask.
                    GameType.MINI_GAME -> com.engine.game.car.R.drawable.bg_game_detail_mask_webgame
                    else -> com.engine.game.car.R.drawable.bg_game_detail_mask_game
                }
            )
        )
        gameTitleList.applyViewStyle(viewStyle)
        // A selection equal to the stored game is ignored. The image is not reloaded, the fade is
        // not replayed and no duplicate selection event is sent.
        gameTitleList.onItemSelected = {
            LogUtils.d("$TAG onItemSelected: gameName = ${it.gameName}, gameId = ${it.id}")
            if (gameBean != it) {
                gameBean = it
                tvGameName.text = gameBean?.gameName
                tvGameDescribe.text = gameBean?.gameDescribe
                // Only isOnline == 1 shows the reminder; any other value removes it from the
                // layout.
                onlineReminder.visibility = if (gameBean?.isOnline == 1) View.VISIBLE else View.GONE
                // The error placeholder also follows the type: MINI_GAME gets the mini error
                // image, and all other types get the cloud error image.
                ivGameBg.loadImage(
                    it.gameBg, error = if (viewStyle.gameType == GameType.MINI_GAME)
                        com.engine.game.car.R.drawable.bg_mini_err else com.engine.game.car.R.drawable.bg_cloud_err
                )
                startAnimation(ivGameBg)

                val score = it.gameScore
                if (score != null) {
                    tvGameScore.visibility = View.VISIBLE
                    CommonUtils.setGameScoreText(tvGameScore, score)
                } else {
                    tvGameScore.visibility = View.GONE
                }
                // Final rule: a cloud desk hides the score but keeps its space. Otherwise the
                // score shows when one exists and is removed when it is null. For example, a score
                // of 8.5 on a cloud desk is written but stays invisible.
                tvGameScore.visibility = if (it.isCloudDesk) View.INVISIBLE else if (score != null) View.VISIBLE else View.GONE
                // Each of the four listed game types sends its own selection event name.
                reportClickEvent(
                    when (viewStyle.gameType) {
                        GameType.HOME -> {
                            "home_rv_head_select"
                        }

                        GameType.CLOUD_GAME -> {
                            "cloud_rv_head_select"
                        }

                        GameType.MINI_GAME -> {
                            "mini_rv_head_select"
                        }

                        GameType.RETRO_GAME -> {
                            "retro_rv_head_select"
                        }
                    }
                )
            }
        }
        // Clicks do not change gameBean. They report the clicked game's name, id and type, then
        // navigate.
        gameTitleList.onItemClick = {
            LogUtils.d("$TAG onItemClick: gameName = ${it.gameName}, gameId = ${it.id}, configType = ${it.configType}")
            reportClickEvent(
                when (viewStyle.gameType) {
                    GameType.HOME -> {
                        "home_rv_head_click"
                    }

                    GameType.CLOUD_GAME -> {
                        "cloud_rv_head_click"
                    }

                    GameType.MINI_GAME -> {
                        "mini_rv_head_click"
                    }

                    GameType.RETRO_GAME -> {
                        "retro_rv_head_click"
                    }
                },
                "gameName" to it.gameName,
                "gameId" to it.id.toString(),
                "gameType" to viewStyle.gameType.toString()
            )
            when (it.configType) {
                // configType 1 opens the game detail page by id; any other value opens skipUrl.
                1 -> {
                    Router.startGameDetail(itemView.context, it.id)
                }

                else -> {
                    Router.startAd(itemView.context, it.skipUrl)
                }

            }
        }
        // Focused: the background view shows and the text turns black. Unfocused: the background
        // is removed and the text turns white.
        tvPlayGame.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            LogUtils.d("$TAG tvPlayGame focus changed: hasFocus = $hasFocus")
            vPlayGameBg.visibility = if (hasFocus) View.VISIBLE else View.GONE
            tvPlayGame.setTextColor(
                getColor(
                    if (hasFocus) com.engine.game.car.R.color.text_color_000000
                    else com.engine.game.car.R.color.text_color_ffffff
                )
            )
        }
        tvPlayGame.setOnTouchClickListener {
            LogUtils.d("$TAG tvPlayGame clicked, gameBean = $gameBean")
            // Does nothing while gameBean is null; otherwise it routes the same way as a title
            // click.
            gameBean?.let {
                when (it.configType) {
                    1 -> {
                        Router.startGameDetail(itemView.context, it.id)
                    }

                    else -> {
                        Router.startAd(itemView.context, it.skipUrl)
                    }

                }
            }
        }
    }

    /**
     * If an animation is still attached to the view, it is restarted rather than stacked.
     * Otherwise a new 500 ms fade from transparent to opaque starts, with accelerate-decelerate
     * easing.
     */
    private fun startAnimation(view: View) {
        if (view.animation != null) {
            view.animation.start()
        } else {
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 500
            alphaAnimation.interpolator = AccelerateDecelerateInterpolator()
            view.startAnimation(alphaAnimation)
        }
    }

    /**
     * 绑定数据
     *
     * @param data 数据
     */
    override fun bindData(data: GameListBean) {
        LogUtils.d("$TAG bindData: GameListBean size = ${data.list.size}")
        gameTitleList.bindData(data)

        // A list holding exactly one cloud desk entry hides the title list but keeps its space. An
        // empty list, or a list of two or more entries, stays visible.
        if (data.list.isNotEmpty() && data.list.size == 1 && data.list.first().isCloudDesk) {
            gameTitleList.visibility = View.INVISIBLE
            LogUtils.d("$TAG bindData completed, gameTitleList = ${data.list.toJson()}")
        } else {
            gameTitleList.visibility = View.VISIBLE
        }
    }

}

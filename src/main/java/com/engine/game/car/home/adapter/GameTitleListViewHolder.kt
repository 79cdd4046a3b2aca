/*
 * Wraps a GameTitleListView in a RecyclerView holder. The style and click handling are set once in
 * init from the ViewStyle chosen at creation, and bindData only passes each new GameListBean to
 * the view.
 */
package com.engine.game.car.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.report.reportClickEvent
import com.engine.game.car.databinding.ItemGameTitleListViewBinding
import com.engine.game.car.home.GameConst
import com.engine.game.car.home.bean.GameListBean
import com.engine.game.car.home.weiget.GameTitleListView
import com.engine.game.car.home.weiget.ViewStyle
import com.engine.game.car.router.Router

class GameTitleListViewHolder(binding: ItemGameTitleListViewBinding, viewStyle: ViewStyle) :
    RecyclerView.ViewHolder(binding.root) {

    val gameTitleLstView: GameTitleListView = binding.gameTitleLstView

    init {
        gameTitleLstView.applyViewStyle(viewStyle)

        gameTitleLstView.onItemClick = {
            val eventType = when (viewStyle.itemType) {
                GameConst.VIEW_TYPE_NEWS -> "cloud_rv_news_click"
                GameConst.VIEW_TYPE_WELFARE_ZONE_MINI_GAME -> "mini_rv_welfare_click"

                else -> "click_rv_item"
            }
            reportClickEvent(
                eventType,
                "gameName" to it.gameName,
                "gameId" to it.id.toString(),
                "gameType" to viewStyle.gameType.toString()
            )

            if (it.configType == 1) {//游戏
                // Reached only for configType 1, which opens game detail by id; any other value
                // opens the entry's skipUrl through Router.startAd instead.
                Router.startGameDetail(itemView.context, it.id)
            } else {
                Router.startAd(itemView.context, it.skipUrl)
            }
        }
    }

    fun bindData(gameListBean: GameListBean) {
        gameTitleLstView.bindData(gameListBean)
    }
}

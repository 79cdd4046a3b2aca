/*
 * Lists every state the game home screen can be put in, as one closed set of ViewState values.
 * Some are plain markers for loading, empty, network failure, a missing notice or an empty game
 * list. Others carry a payload: an error message and code, a game list, a hot-game list or a
 * notice list.
 */
package com.engine.game.car.home.viewmodel

import com.engine.game.base.mvi.ViewState
import com.engine.game.car.home.bean.GameListBean
import com.engine.game.car.home.bean.NoticeMessageListBean

sealed class GameViewState : ViewState {

    data object Empty:GameViewState(){
        override fun toString(): String {
            return "Empty"
        }
    }
    /*展示加载态*/
    data object ShowLoading : GameViewState() {
        override fun toString(): String {
            return "ShowLoading"
        }
    }

    /*展示错误态*/
    data class Error(
        val msg: String,
        val code: Int = 0,
    ) : GameViewState()

    data object NetworkError : GameViewState() {
        override fun toString(): String {
            return "NetworkError"
        }
    }

    /*展示游戏列表*/
    data class ShowGameList(val gameListBeanList: List<GameListBean>) : GameViewState()

    /*展示热门游戏*/
    data class ShowHotList(val gameListBeanList: List<GameListBean>) : GameViewState()

    /*展示公告*/
    data class ShowNoticeList(val noticeMessageListBean: NoticeMessageListBean) : GameViewState()

    data object NoticeNotExist : GameViewState()//公告不存在

    data object GameListEmpty : GameViewState()//游戏列表为空

}

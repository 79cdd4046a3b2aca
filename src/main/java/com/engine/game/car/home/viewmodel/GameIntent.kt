/*
 * Lists the requests the game view model takes: three list loads keyed by game type, and a notice
 * record that carries its parameters.
 */
package com.engine.game.car.home.viewmodel

import com.engine.game.base.mvi.Intent
import com.engine.game.car.home.bean.NoticeRecordParams

sealed class GameIntent : Intent {
    data class GetHotGameList(val gameType: Int) : GameIntent()
    data class GetModuleList(val gameType: Int) : GameIntent()
    data class GetNoticeList(val gameType: Int) : GameIntent()
    data class NoticeRecord(val params: NoticeRecordParams) : GameIntent()

}

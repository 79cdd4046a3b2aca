package com.rennerel.mobileplatform.ui.game

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.activity.BaseActivity
import com.rennerel.mobileplatform.R
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.databinding.ActivityGameLobbyBinding
import com.rennerel.mobileplatform.logic.BundleParameterDefine
import com.rennerel.mobileplatform.message.MessageDefine
import com.rennerel.mobileplatform.message.MessageDispatcher
import com.rennerel.mobileplatform.message.MessageHandler
import com.rennerel.mobileplatform.networkG.NetworkHttpGZone
import com.rennerel.mobileplatform.ui.adapter.LobbyGameListAdapter
import com.rennerel.mobileplatform.ui.game.mvvm.GameLobbyVM
import com.rennerel.mobileplatform.ui.game.popup.PasswordPopup
import com.rennerel.mobileplatform.utils.UIUtils

/**
 * The lobby of one game zone, started by MainLogic with game_id_ and game_server_id_: the zone's
 * rooms (LobbyGameListAdapter, with the create-room entry first), a search by room number and a
 * pull to refresh. The list is asked for on each resume and redrawn on data_room_list_update_;
 * back sends ui_leave_room_list, which leaves the zone and closes the screen. While in front it shows
 * the servers' refusals (show_error_str), as AfterLoginActivity does.
 */
class GameLobbyActivity : BaseActivity<ActivityGameLobbyBinding, GameLobbyVM>(), MessageHandler {

    private lateinit var adapter: LobbyGameListAdapter
    private var gameId = 0
    private var serverId = 0
    private var keyWords = ""

    override fun getLayoutResId(): Int = R.layout.activity_game_lobby

    override fun initView() {
        gameId = intent.getIntExtra(BundleParameterDefine.game_id_, 0)
        serverId = intent.getIntExtra(BundleParameterDefine.game_server_id_, 0)
        adapter = LobbyGameListAdapter(this)
        mDataBinding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        mDataBinding.recyclerView.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = showEmpty()
        })
        mDataBinding.textViewTitle.text = MPGlobalData.gameName
        mDataBinding.ivBack.setOnClickListener { onBackPressed() }
        mDataBinding.refreshLayout.setOnRefreshListener { refresh() }
        mDataBinding.searchInput.setOnClickListener { showSearch(it) }
        adapter.updateRoomList(gameId, serverId)

        val dispatcher = MessageDispatcher.Instance()
        dispatcher.RegisterHandler(this, MessageDefine.data_room_list_update_)
        dispatcher.RegisterHandler(this, MessageDefine.data_zhuangbi_room_list)
        dispatcher.RegisterHandler(this, MessageDefine.ui_refresh_room_list)
    }

    override fun onResume() {
        super.onResume()
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_error_str)
        refresh()
    }

    override fun onPause() {
        MessageDispatcher.Instance().UnRegisterHandler(this, MessageDefine.show_error_str)
        super.onPause()
    }

    /** Players first; their reply asks for the rooms (NetworkHttpGZone). */
    private fun refresh() {
        NetworkHttpGZone.QueryZonePlayerList()
    }

    private fun showSearch(anchor: View) {
        PasswordPopup(this, R.string.popup_search_room_number, keyWords, null) { text ->
            keyWords = text
            mDataBinding.tvSearchInput.text = text
            adapter.filterRoom(text) {}
        }.showBelow(anchor, 8, false)
    }

    private fun showEmpty() {
        mDataBinding.noDataView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun HandleMessage(message: String?, parameter1: Any?, parameter2: Any?): Boolean {
        when {
            message === MessageDefine.data_room_list_update_ -> {
                mDataBinding.refreshLayout.finishRefresh()
                adapter.updateRoomList(gameId, serverId)
            }
            message === MessageDefine.data_zhuangbi_room_list -> adapter.orderUpdateRoomList(parameter1, parameter2)
            message === MessageDefine.ui_refresh_room_list -> refresh()
            message === MessageDefine.show_error_str -> UIUtils.BetterToastShort(this, parameter1 as String)
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room_list, this, null)
    }

    override fun onDestroy() {
        MessageDispatcher.Instance().UnRegisterHandler(this)
        adapter.onDestroy()
        super.onDestroy()
    }
}

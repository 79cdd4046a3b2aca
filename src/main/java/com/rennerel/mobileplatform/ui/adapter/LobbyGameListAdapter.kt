/*
 * Drives the lobby room list and reacts to a successful room entry. Row 0 is always the
 * create-room button, and row n shows roomList[n - 1]. roomList holds what is displayed, while
 * fullRoomListData keeps the last unfiltered result so filterRoom can rebuild from it.
 * updateRoomList sets gameId and serverId, loads the zone's rooms on an IO coroutine, orders them
 * and swaps both lists on the main thread; binding, view types and joining all read those ids. The
 * adapter registers with MessageDispatcher when it is created, so onDestroy must unregister it.
 */
package com.rennerel.mobileplatform.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R as BaseR
import com.engine.game.base.ext.getDimension

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.pal.drivingcontrol.DrivingControlManager
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.utils.ToastUtils
import com.rennerel.base.LogG
import com.rennerel.base.NGameDataManager
import com.rennerel.mobileplatform.R
import com.rennerel.mobileplatform.binding.MobilePlatformInterface
import com.rennerel.mobileplatform.chat.ChatManager
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.gameinfo.GameInfoManager
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import com.rennerel.mobileplatform.logic.BundleParameterDefine
import com.rennerel.mobileplatform.message.MessageDefine
import com.rennerel.mobileplatform.message.MessageDispatcher
import com.rennerel.mobileplatform.message.MessageHandler
import com.rennerel.mobileplatform.netowrk.NetworkClient
import com.rennerel.mobileplatform.protobuf.ProtobufDataHandle
import com.rennerel.mobileplatform.protobufG.Attribute
import com.rennerel.mobileplatform.ui.setOnClickRecursively
import com.rennerel.mobileplatform.ui.game.roomlist.CreateOlineRoomDialogFragment
import com.rennerel.mobileplatform.ui.gameplay.LoadingActivity
import com.rennerel.mobileplatform.utils.GoActivityUtils

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs through post, after layout, because width and height are still zero before it. vBg is made
 * larger than content by v_8 plus twice v_4 on each axis and shifted up and left by half of that,
 * which centers it. Example with content 100px wide, v_8 of 8px and v_4 of 4px: the width is 116
 * and the left margin is -8, so 8px show on each side. vBg's parent must be a FrameLayout, or the
 * cast fails.
 */
internal fun adjustBackground(content: LinearLayout, vBg: View) {
    content.post {
        // 获取内容区域实际宽度
        val contentWidth = content.width
        LogUtils.d("dev_debugtag", "contentWidth = $contentWidth")
        val contentHeight = content.height
        // 背景框宽度 = contentWidth + BaseR.dimen.v_8 + BaseR.dimen.v_4 * 2
        val borderPadding = BaseR.dimen.v_8.getDimension().toInt()
        val contentPadding = BaseR.dimen.v_4.getDimension().toInt()
        val bgWidth = contentWidth + borderPadding + (2 * contentPadding)
        val bgHeight = contentHeight + borderPadding + (2 * contentPadding)
        val bgParams = vBg.layoutParams as FrameLayout.LayoutParams
        // 动态影响背景宽高（带间距补偿）
        bgParams.width = bgWidth
        bgParams.height = bgHeight
        bgParams.leftMargin = -( borderPadding/2 + contentPadding)
        bgParams.topMargin = bgParams.leftMargin
        vBg.layoutParams = bgParams
    }
}

class LobbyGameListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    MessageHandler {

    companion object {
        const val VIEW_TYPE_ADD = 0
        const val VIEW_TYPE_ROOM_VS = 1
        const val VIEW_TYPE_ROOM_MULTI = 2
    }

    /**
     * Null until updateRoomList sets them. Room rows, the create button and joining all depend on
     * them.
     */
    private var gameId : Int?= null
    private  var serverId :Int?= null

    /**
     * Zone info from the last accepted updateRoomList result. UpdateRoomBaseInfo fills nothing
     * while it is null.
     */
    internal  var serverInfo: GameZoneInfo? = null

    /**
     * Unfiltered rooms from the last update, which filterRoom uses as its source.
     */
    internal val fullRoomListData  = ArrayList<RoomInfo>()
    /**
     * Rooms currently shown, one row below their index because row 0 is the create button.
     */
    internal val roomList  = ArrayList<RoomInfo>()
    /**
     * True while a non-empty room number filter is applied; getItemCount reads it.
     */
    internal var searching = false;

    /**
     * Room id taken from the last enter_room_success bundle.
     */
    private var room_id_ : Int? = null
    private val password_ = ""

    private val color_ = arrayOf(
        "#008000", //level 1
        "blue", //level 2
        "red"  //level 3
    )
    private val lock_text_ = "锁"

    init {
        // This registration lasts until onDestroy unregisters the adapter.
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.enter_room_success)
        // 请求更新
        if(gameId != null && serverId != null) {
            NetworkClient.Instance().RequestRoomList(gameId!!,serverId!!)
        }
    }

    /**
     * VS and multi-player rooms inflate the same layout and holder. They differ only in
     * itemViewType, which UpdateViewVS turns into a color index.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADD -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_lobby_game_add, parent, false)
                LobbyGameAddViewHolder(view)
            }

            VIEW_TYPE_ROOM_VS -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_lobby_game_list, parent, false)
                LobbyGameRoomViewHolder(view)
            }

            VIEW_TYPE_ROOM_MULTI -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_lobby_game_list, parent, false)
                LobbyGameRoomViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemCount(): Int {
        // A search with no match shows no rows at all, not even the create button. Otherwise, for
        // example, 3 rooms give 4 rows.
        return if(searching && roomList.size == 0){
            0
        }else{
            roomList.size + 1 // 1个添加开房按钮 + 房间数量
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LobbyGameAddViewHolder -> {
                // The callback is attached to the section and to all its descendants, so a click
                // on any of them starts it.
                holder.room_main_section?.let { view ->
                    view.setOnClickRecursively {
                        reportClickEvent("click_retro_create_room")
                        // 开房按钮点击事件
                        if(gameId == null || serverId == null)
                            // Nothing happens until updateRoomList has set the ids. On confirm the
                            // create-room dialog opens, which needs a FragmentActivity context; on
                            // cancel the hosting activity is finished.
                            return@setOnClickRecursively
                        DrivingControlManager.checkAndShowDialog(
                            context = holder.itemView.context,
                            onConfirm = {
                                val dialog = CreateOlineRoomDialogFragment.newInstance(gameId!!,serverId!!)
                                dialog.show((context as FragmentActivity).supportFragmentManager, "CreateRoomDialog")
                            },
                            onCancel = {
                                // 模拟按下返回键逻辑
                                (holder.itemView.context as? Activity)?.finish()
                            }
                        )
                    }
                }
            }
            is LobbyGameRoomViewHolder -> {
                bindLobbyGameRoomViewHolder(holder,position)
            }
        }
    }
    private fun bindLobbyGameRoomViewHolder(holder: LobbyGameRoomViewHolder, position: Int){
        // Minus one because row 0 is the create button.
        val roomInfo = roomList[position - 1] // 找到对应位置的房间数据
        // Rooms are not bound until updateRoomList has set the ids.
        if(gameId == null || serverId== null)
            return
        UpdateViewVS(holder, roomInfo)

        // listener
        holder.room_main_section?.let { view ->
            view.setOnTouchClickListener {
                // The room is read again at click time, using the position captured at bind.
                var roomInfo = roomList[position - 1] // 找到对应位置的房间数据
                LogG.v("zjh_debugtag", "click on position ${position}")
                // 无法进入的情况
                // 尚未开始
                if(roomInfo.IsTopRoom() ){
                    // A top room with no positive player id has not started, so spectating is
                    // refused with a toast. Otherwise, as for any room, joining runs only after
                    // the driving-control check is confirmed, and cancelling finishes the hosting
                    // activity.
                    var isStart = false
                    roomInfo.mPlayers.forEach { playerId ->
                        if(playerId > 0){
                            isStart = true
                        }
                    }
                    if(!isStart){
                        ToastUtils.showShort("游戏还没有开始，无法观战")
                        return@setOnTouchClickListener
                    }
                }

                // 不满足条件
                DrivingControlManager.checkAndShowDialog(
                    context = holder.itemView.context,
                    onConfirm = {
                        JoinRoom(roomInfo)
                    },
                    onCancel = {
                        // 模拟按下返回键逻辑
                        (holder.itemView.context as? Activity)?.finish()
                    }
                )
            }
        }

    }

    /**
     * Requires gameId and serverId to be set. Only when CheckNeedDownload returns false does this
     * method open the game room itself through GoActivityUtils, passing the room's version,
     * difficulty, rule and id.
     */
    private fun JoinRoom(roomInfo: RoomInfo){
        LogG.v("zjh_debugtag", "JoinRoom")
        val game_id = gameId!!
        val server_id = serverId!!

        if(!NGameDataManager.CheckNeedDownload(game_id, server_id,
                roomInfo.version_id_, roomInfo.version_title_,
                roomInfo.difficult_id_, roomInfo.rule_value_,
                roomInfo.room_id_, 1, false, password_, false, context)){

            LogG.v("zjh_debugtag", "MessageDefine.ui_enter_room")
            GoActivityUtils.go_game_room(
                context,
                game_id,
                server_id,
                roomInfo.version_id_,
                roomInfo.difficult_id_,
                roomInfo.rule_value_,
                roomInfo.room_id_,
                1,
                false,
                password_
            )
        }
    }


    /**
     * Fills the row's text views from the room and from the version info found in serverInfo. If
     * serverInfo or the version is missing, it returns before touching any view.
     */
    private fun UpdateRoomBaseInfo(holder: LobbyGameRoomViewHolder, info: RoomInfo, playerNum:Int){
        val server_info = serverInfo ?: return

        val version_info = server_info.GetVersionInfo(info.version_id_)

        if(version_info == null){
            LogG.v("syj", "UpdateRoomBaseInfo version_info == null" )
            return
        }
        holder.text_view_version?.setText(version_info.title_)
        holder.text_view_room_name?.setText( "大家一起玩" )
        holder.text_view_room_id?.setText(info.room_id_.toString())
        // Counts only positive player ids, so players 3, 0, 7, 0 show 2.
        holder.text_view_player_num?.setText( info.mPlayers.filter { it > 0 }.size.toString())
        holder.text_view_observer_count?.setText(info.observer_num_.toString())

        // 房间规则和难度
        val roomRuleText = when {
            info.rule_value_ == 0 -> "[自由]"
            info.rule_value_ > 0 -> "[抢" + info.rule_value_ + "]"
            else -> ""
        }
        val forbiddenObserver = if(info.mObserverStatus == Attribute.ObStatus.OS_FORBIDDEN){
            "<font color='red'>[禁止观战]</font>"
        }else
            ""
        val needPassword = info.mNeedPassword
        val diffLevel = min(max(info.difficult_id_ - 1, 0), color_.size - 1)


        // Stays empty when the version has no info for this difficulty. The view is set either
        // way, so a recycled row does not keep an older room's difficulty.
        var difficultyText = ""
        run {
            var game_data = GameInfoManager.Instance().GetGameInfo(gameId!!)
            val difficiuly_info = version_info.GetDifficultInfo(info.difficult_id_)
            if(difficiuly_info != null){
                difficultyText = difficiuly_info.title_
            }
            holder.text_view_difficulty?.text = difficultyText
        }
        // 观战数量
        val observerText = String.format("观战：%d", info.observer_num_)
        // 密码和难度
        val passwordText =
            if (needPassword)"%s%s[%s]<font color='%s'>[%s]</font>"
            else "%s%s<font color='%s'>[%s]</font>"

        val formattedText = if (needPassword) {
            String.format(
                passwordText,
                roomRuleText,forbiddenObserver,
                lock_text_,
                color_[diffLevel],
                difficultyText
            )
        } else {
            String.format(
                passwordText,
                roomRuleText,forbiddenObserver,
                color_[diffLevel],
                difficultyText
            )
        }

    }

    @SuppressLint("RestrictedApi")
    private fun updateZhuangbiRoom(info: RoomInfo, holder: LobbyGameRoomViewHolder)
    {
        if(!info.IsTopRoom()){
            holder.text_view_room_name?.setVisibility(View.VISIBLE)
        }else{
            val top_room = info.GetTopRoom()
            var expire_time_text = ""
            var expire_time = top_room.top_room_expire_time_
            if(expire_time > 3600) {
                var hour : Long = (expire_time / 3600)
                expire_time_text += hour.toString()
                expire_time_text += "小时"
            }
            holder.text_view_room_name?.setVisibility(View.GONE)
        }
    }

    /**
     * Sets the base text first, then calls bindData with color index 2 for VS rows and 4 for
     * multi-player rows.
     */
    private fun UpdateViewVS(holder: LobbyGameRoomViewHolder, info: RoomInfo) {

        UpdateRoomBaseInfo(holder, info, info.player_num_)

        val color_index = if(holder.itemViewType == VIEW_TYPE_ROOM_VS) 2 else 4
        holder.bindData(color_index, info)
    }

    override fun getItemViewType(position: Int): Int {
        // Row 0 is the create button; every later row takes the type of roomList[position - 1].
        return if (position == 0) VIEW_TYPE_ADD else getRoomType(position-1)
    }

    /**
     * Takes a roomList index, not an adapter position. When the game has server info for serverId,
     * slot_ decides: 2 or fewer means VS, so slot_ 4 gives a multi-player row even with two
     * players seated. Without server info, the count of nonzero player ids decides in the same
     * way.
     */
    fun getRoomType(position: Int): Int {
        val room = roomList[position]
        // 看是几个人
        var player_num = 0
        room.mPlayers.forEach { playerId ->
            if(playerId != 0){
                player_num++
            }
        }

        val currentGame = GameInfoManager.Instance().GetGameInfo(gameId!!)
        val serverInfo = currentGame.GetServerInfo(serverId!!)
        val isVsRoom = if (serverInfo == null) {
            player_num <= 2
        } else {
            serverInfo.slot_ <= 2
        }

        return if (isVsRoom) VIEW_TYPE_ROOM_VS else VIEW_TYPE_ROOM_MULTI
    }

    /////////////////////////////

    @SuppressLint("NotifyDataSetChanged")
    fun updateRoomList(gameId_: Int, serverId_: Int) {
        // Stored before the load starts, so the main-thread step can tell whether a newer call has
        // replaced them.
        gameId = gameId_
        serverId = serverId_
        CoroutineScope(Dispatchers.IO).launch {
            // 从数据源获取新的数据
            val info = GameInfoManager.Instance().GetZoneInfo(gameId_, serverId_)

            // Missing zone info leaves both lists and serverInfo unchanged.
            if(info != null) {
                val topRooms = mutableListOf<RoomInfo>()
                val nonTopRooms = mutableListOf<RoomInfo>()

                // 分类房间
                var size = info.rooms_.size
                for (index in 0 until size) {
                    var room = info.rooms_[index]
                    // Top rooms are always kept; other rooms only if at least one player id is
                    // positive.
                    if (room.IsTopRoom()) {
                        topRooms.add(room)
                    } else {
                        // 剔除 玩家号都为0 的房间
                        if (room.mPlayers.any { playerId -> playerId > 0 }) {
                            nonTopRooms.add(room)
                        }
                    }
                }

                // 排序逻辑
                topRooms.sortWith { r1, r2 ->

                    // 先假设，置顶房间的ID 定义最小，则拿ID 进行比较，从小 -> 大的排序
                    val r1_top = r1.GetTopRoom().top_roomid_
                    // Top rooms are sorted ascending by top_roomid_, and ties keep their order
                    // because sortWith is stable. Example: top rooms with top ids 7 and 3 and
                    // normal rooms 12 and 5 become [top 3, top 7, 5, 12], shown at rows 1 to 4.
                    val r2_top = r2.GetTopRoom().top_roomid_
                    when {
                        (r1_top < r2_top) -> -1

                        (r1_top > r2_top) -> 1
                        else -> 0
                    }
                }

                // 按 room_id_ 升序排序
                nonTopRooms.sortBy { it.room_id_  }

                // 切换到主线程进行 UI 更新
                withContext(Dispatchers.Main) {
                    // Drops this result if a later call changed gameId or serverId while it was
                    // loading.
                    if (gameId != gameId_ || serverId != serverId_) return@withContext
                    // 更新数据源并通知更新
                    serverInfo = info;
                    roomList.clear()

                    // 私密置顶房间
                    if(topRooms.size > 0){
                        roomList.addAll(topRooms)
                    }

                    // 普通升序房间
                    if(nonTopRooms.size > 0){
                        roomList.addAll(nonTopRooms)
                    }

                    // 设置过滤用的数据，因为过程中存在 notifyDataSetChanged 使用了roomList
                    fullRoomListData.clear()
                    // After this, roomList holds every room again, so the result of any earlier
                    // filter is replaced.
                    fullRoomListData.addAll(roomList)
                    notifyDataSetChanged()
                }

            }
        }
    }


    /**
     * Needs gameId and serverId to be set. It passes the data to ProtobufDataHandle and reloads
     * the list only when storeZhuangbiData returns true.
     */
    @SuppressLint("RestrictedApi")
    fun orderUpdateRoomList(
        zhuangbiData: Any?,
        zhuangbiExtra: Any?)
    {
        val handler = ProtobufDataHandle.Instance()
        if( handler.storeZhuangbiData(zhuangbiData, zhuangbiExtra, gameId!!, serverId!!) ){
            // 申请刷新
            updateRoomList(gameId!!,serverId!!)
        }
    }

    /////////////////////////////
    // event

    @SuppressLint("RestrictedApi")
    fun onDestroy(){
        // Pairs with the registration in init.
        MessageDispatcher.Instance().UnRegisterHandler(this)
    }

    @SuppressLint("SetTextI18n")
    override fun HandleMessage(message: String?, parameter1: Any?, parameter2: Any?): Boolean {
        when {
            // === compares references, so the message must be the same String instance as
            // MessageDefine.enter_room_success.
            message === MessageDefine.enter_room_success -> {
                LogG.d("HandleMessage", "zszszszs  212121  thread:${Thread.currentThread().name}      message:${message}      parameter1:${parameter1}      parameter2:${parameter2}")
                ChatManager.Clear()
                // Expects an Activity context and a Bundle as parameter1. The bundle is marked as
                // net play before it is handed to LoadingActivity.
                val activity = context as Activity
                val bundle = parameter1 as Bundle

                bundle.putInt(BundleParameterDefine.isNetPlay,1)

                val intent = Intent(activity, LoadingActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                room_id_ = bundle.getInt(BundleParameterDefine.room_id_)

                // Player 1 gets gameplay type 0 and control. The observer slot gets type 1 without
                // control. Any other slot leaves both as they were.
                val slot = Attribute.RoomSlot.forNumber(bundle.getInt(BundleParameterDefine.slot_))
                if (slot == Attribute.RoomSlot.SLOT_PLAYER_1) {
                    MobilePlatformInterface.Instance().SetGameplayType(0)
                    MPGlobalData.is_control = true
                } else if (slot == Attribute.RoomSlot.SLOT_PLAYER_OB) {
                    MobilePlatformInterface.Instance().SetGameplayType(1)
                    MPGlobalData.is_control = false
                }
                // Returns true only for this message; every other message falls through to false.
                return true
            }

        }
        return false
    }

    /**
     * Always rebuilds roomList from fullRoomListData, so filters never stack. A non-empty query
     * keeps rooms whose decimal id contains it anywhere, so "12" matches 12, 112 and 1203. An
     * empty query clears searching and restores every room. onFinished runs after the list is
     * notified.
     */
    fun filterRoom(roomNumber: String, onFinished: () -> Unit)
    {
        CoroutineScope(Dispatchers.Main).launch {

            if(roomNumber.length > 0){
                searching = true
                roomList.clear()
                roomList.addAll(fullRoomListData)

                roomList.retainAll { room ->
                    room.room_id_.toString().contains(roomNumber)
                }
            }else{
                searching = false
                roomList.clear()
                roomList.addAll(fullRoomListData)
            }

            withContext(Dispatchers.Main) {
                notifyDataSetChanged() // 刷新列表
                onFinished()
            }
        }
    }

}

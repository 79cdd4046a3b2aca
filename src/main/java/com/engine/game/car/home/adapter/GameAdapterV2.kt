/*
 * Drives a RecyclerView of section rows from one mixed list holding GameListBean and
 * NoticeListBean entries. getItemViewType turns each entry into a view type: a GameListBean
 * supplies its own type field, and a NoticeListBean always maps to GameConst.VIEW_TYPE_NOTICE.
 * onCreateViewHolder turns that view type into one of four holder classes, plus a ViewStyle from
 * getItemViewStyle, and onBindViewHolder picks the cast by holder class. All three mappings must
 * agree, because an entry class or view type missing from any of them throws. Notice holders run
 * their task only between attach and detach.
 */
package com.engine.game.car.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.R
import com.engine.game.car.databinding.ItemGameHeaderBinding
import com.engine.game.car.databinding.ItemGameTitleListViewBinding
import com.engine.game.car.databinding.ItemNoticeListBinding
import com.engine.game.car.databinding.ItemRetroGameHeaderBinding
import com.engine.game.car.home.GameConst
import com.engine.game.car.home.bean.GameListBean
import com.engine.game.car.home.bean.NoticeListBean
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.home.weiget.GameType
import com.engine.game.car.home.weiget.ViewStyle

class GameAdapterV2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing data for every position. Change it through updateData or addData so that
     * RecyclerView gets a matching change notification; otherwise counts and positions can
     * disagree with what is on screen.
     */
    val list = mutableListOf<Any>()

    /**
     * 刷新所有数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<Any>) {
        // Replaces the contents in place rather than the reference, so code holding the list field
        // still sees the current data. The whole dataset is then reported as changed, which
        // rebinds every visible row without item animations.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current end. For example, with 5 items and 3 new ones, the new entries
     * take positions 5 to 7 and only that range of 3 is reported as inserted, so existing rows are
     * not rebound. An empty input reports a range of zero.
     */
    fun addData(newDataList: List<Any>) {
        val oldSize = list.size
        val newDataSize = newDataList.size
        list.addAll(newDataList)
        notifyItemRangeInserted(oldSize, newDataSize)
    }

    /**
     * A GameListBean's type field is returned unchanged as the view type, so it must be one of the
     * game constants handled in onCreateViewHolder and getItemViewStyle. A value equal to
     * VIEW_TYPE_NOTICE would get a NoticeViewHolder and then fail its cast in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is GameListBean -> {
                val item = list[position] as GameListBean
                item.type
            }
            is NoticeListBean -> {
                GameConst.VIEW_TYPE_NOTICE
            }
            else -> {
                // Any other entry class stops layout with an exception naming that class, instead
                // of falling back to a default row.
                throw Exception("getItemViewType unKnow Type : ${list[position].javaClass}")
            }
        }
    }

    /**
     * Runs only once per new holder, so the ViewStyle built here stays fixed for the holder's
     * lifetime. This holds together because RecyclerView reuses a holder only for items of the
     * same view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            // The home, mini-game and cloud-game headers share one layout and differ only in the
            // style passed in; the retro-game header has its own binding and holder class.
            GameConst.VIEW_TYPE_HEADER_CLOUD_GAME, GameConst.VIEW_TYPE_HEADER_HOME, GameConst.VIEW_TYPE_HEADER_MINI_GAME -> {
                val binding = ItemGameHeaderBinding.inflate(inflater, parent, false)
                return HeaderViewHolder(binding, getItemViewStyle(viewType))
            }
            GameConst.VIEW_TYPE_HEADER_RETRO_GAME -> {
                val binding = ItemRetroGameHeaderBinding.inflate(inflater, parent, false)
                return RetroGameHeaderViewHolder(binding, getItemViewStyle(viewType))
            }
            // Every listed section type reuses the same title-plus-list layout, and
            // getItemViewStyle must have a case for each one, or holder creation throws there.
            GameConst.VIEW_TYPE_NEWS,
            GameConst.VIEW_TYPE_ONLINE_ZONE,
            GameConst.VIEW_TYPE_WELFARE_ZONE,
            GameConst.VIEW_TYPE_HOT_ZONE1,
            GameConst.VIEW_TYPE_HOT_ZONE2,

            GameConst.VIEW_TYPE_LAST_MINI_GAME,
            GameConst.VIEW_TYPE_FREE_TODAY_MINI_GAME,
            GameConst.VIEW_TYPE_CLASSICS_MINI_GAME,
            GameConst.VIEW_TYPE_WELFARE_ZONE_MINI_GAME,
            GameConst.VIEW_TYPE_HOT_ZONE_MINI_GAME,
            GameConst.VIEW_TYPE_HOT_ZONE1_RETRO_GAME,
            GameConst.VIEW_TYPE_HOT_ZONE2_RETRO_GAME,
            GameConst.VIEW_TYPE_WELFARE_ZONE_RETRO_GAME,
            GameConst.VIEW_TYPE_ONLINE_ZONE_RETRO_GAME -> {
                val binding = ItemGameTitleListViewBinding.inflate(inflater, parent, false)
                return GameTitleListViewHolder(binding, getItemViewStyle(viewType))
            }
            GameConst.VIEW_TYPE_NOTICE -> {
                val binding = ItemNoticeListBinding.inflate(inflater, parent, false)
                return NoticeViewHolder(binding)
            }
            else -> {
                // Reached for a view type with no layout here, such as a GameListBean type value
                // not listed above.
                throw Exception("onCreateViewHolder unKnow Type : $viewType")
            }
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Dispatch is by holder class, so each branch's cast relies on onCreateViewHolder having
     * paired the holder with the entry class that getItemViewType saw. A holder of any other class
     * is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameTitleListViewHolder -> {
                holder.bindData(list[position] as GameListBean)
            }
            is HeaderViewHolder -> {
                holder.bindData(list[position] as GameListBean)
            }
            is RetroGameHeaderViewHolder -> {
                holder.bindData(list[position] as GameListBean)
            }
            is NoticeViewHolder -> {
                holder.bindData(list[position] as NoticeListBean)
                // Replaces the holder's click callback on every bind with one that does nothing.
                holder.onItemClick = {
                }
            }
        }

    }

    /**
     * Starts the notice holder's task when its view enters the window. It pairs with
     * onViewDetachedFromWindow, so a holder scrolled off screen stops its task and starts it again
     * if it is reattached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is NoticeViewHolder) {
            holder.startTask()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is NoticeViewHolder) {
            holder.stopTask()
        }
        super.onViewDetachedFromWindow(holder)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun finishAddData() {
    }

    /**
     * Builds the size, title, flags and GameType for each section view type. Width and height come
     * from dimension resources through getDimension. Where the height goes through get16_9, the
     * item keeps a 16:9 shape; otherwise both sides come straight from resources, giving a square
     * when the same resource is used twice, as in the v_310 sections.
     */
    private fun getItemViewStyle(itemType: Int): ViewStyle {
        return when (itemType) {
            GameConst.VIEW_TYPE_HEADER_HOME -> {
                // Unnamed arguments here follow ViewStyle's parameter order, so the bare false
                // binds to whatever parameter comes right after title. Reordering ViewStyle's
                // constructor would quietly change this call.
                ViewStyle(
                    itemType,
                    getDimension(R.dimen.v_293),
                    get16_9(getDimension(R.dimen.v_293)),
                    "首页头部",
                    false,
                    isHeader = true,
                    gameType = GameType.HOME,
                )
            }
            GameConst.VIEW_TYPE_HEADER_MINI_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_256),
                    height = getDimension(R.dimen.v_256),
                    title = "小游戏头部",
                    isHeader = true,
                    gameType = GameType.MINI_GAME,
                )
            }

            GameConst.VIEW_TYPE_HEADER_CLOUD_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_293),
                    height = get16_9(getDimension(R.dimen.v_293)),
                    title = "云游戏头部",
                    isHeader = true,
                    gameType = GameType.CLOUD_GAME,
                )
            }
            GameConst.VIEW_TYPE_NEWS -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_310),
                    height = getDimension(R.dimen.v_404),
                    title = "最新上架",
                    isNewest = true,
                    gameType = GameType.CLOUD_GAME
                )
            }
            GameConst.VIEW_TYPE_ONLINE_ZONE -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_310),
                    height = getDimension(R.dimen.v_310),
                    title = "联机专区",
                    gameType = GameType.CLOUD_GAME
                )
            }
            GameConst.VIEW_TYPE_WELFARE_ZONE -> {
                // The two bare false values fill the two parameters after title in declaration
                // order, the same pattern the other welfare-style cases use.
                ViewStyle(
                    itemType,
                    getDimension(R.dimen.v_1536),
                    getDimension(R.dimen.v_348),
                    "福利专区",
                    false,
                    false,
                    gameType = GameType.CLOUD_GAME
                )
            }
            GameConst.VIEW_TYPE_HOT_ZONE1 -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_753),
                    height = get16_9(getDimension(R.dimen.v_753)),
                    title = "热门专区 2列",
                    isHot = true,
                    gameType = GameType.CLOUD_GAME
                )
            }
            GameConst.VIEW_TYPE_HOT_ZONE2 -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_491),
                    height = get16_9(getDimension(R.dimen.v_491)),
                    title = "热门专区 3列",
                    isHot = true,
                    gameType = GameType.CLOUD_GAME
                )
            }

            GameConst.VIEW_TYPE_WELFARE_ZONE_MINI_GAME -> {
                ViewStyle(
                    itemType,
                    getDimension(R.dimen.v_1536),
                    getDimension(R.dimen.v_348),
                    "经典小游戏",
                    false,
                    false,
                    gameType = GameType.MINI_GAME
                )
            }

            GameConst.VIEW_TYPE_HOT_ZONE_MINI_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_753),
                    height = get16_9(getDimension(R.dimen.v_753)),
                    title = "热门专区，小游戏",
                    isHot = true,
                    gameType = GameType.MINI_GAME
                )
            }
            GameConst.VIEW_TYPE_FREE_TODAY_MINI_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_310),
                    height = getDimension(R.dimen.v_310),
                    title = "今日限免",
                    gameType = GameType.MINI_GAME,
                )
            }
            GameConst.VIEW_TYPE_CLASSICS_MINI_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_310),
                    height = getDimension(R.dimen.v_310),
                    title = "经典小游戏",
                    gameType = GameType.MINI_GAME,
                )
            }

            GameConst.VIEW_TYPE_LAST_MINI_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_310),
                    height = getDimension(R.dimen.v_310),
                    title = "最近好玩儿小游戏",
                    gameType = GameType.MINI_GAME,
                )
            }
            GameConst.VIEW_TYPE_HEADER_RETRO_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_293),
                    height = get16_9(getDimension(R.dimen.v_293)),
                    title = "怀旧游戏头部",
                    isHeader = true,
                    gameType = GameType.RETRO_GAME,
                )
            }
            GameConst.VIEW_TYPE_HOT_ZONE1_RETRO_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_753),
                    height = get16_9(getDimension(R.dimen.v_753)),
                    title = "热门专区 2列",
                    isHot = true,
                    gameType = GameType.RETRO_GAME
                )
            }
            GameConst.VIEW_TYPE_HOT_ZONE2_RETRO_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_491),
                    height = get16_9(getDimension(R.dimen.v_491)),
                    title = "热门专区 3列",
                    isHot = true,
                    gameType = GameType.RETRO_GAME
                )
            }
            GameConst.VIEW_TYPE_WELFARE_ZONE_RETRO_GAME -> {
                ViewStyle(
                    itemType,
                    getDimension(R.dimen.v_1536),
                    getDimension(R.dimen.v_348),
                    "福利专区",
                    false,
                    false,
                    gameType = GameType.RETRO_GAME
                )
            }

            GameConst.VIEW_TYPE_ONLINE_ZONE_RETRO_GAME -> {
                ViewStyle(
                    itemType = itemType,
                    width = getDimension(R.dimen.v_310),
                    height = getDimension(R.dimen.v_310),
                    title = "联机专区",
                    gameType = GameType.RETRO_GAME
                )
            }
            else -> {
                // A view type accepted by onCreateViewHolder but missing here would throw at
                // holder creation, so both lists must be kept in step.
                throw Exception("getItemViewStyle unKnow Type : $itemType")
            }
        }
    }

    /**
     * 获取16_9 高度值
     */
    fun get16_9(width: Int): Int {
        // width * 9 is an Int product, divided as a float and truncated toward zero. For example,
        // 320 gives 2880 / 16 = 180, and 100 gives 900 / 16 = 56.25, stored as 56.
        return (width * 9 / 16f).toInt()
    }

}

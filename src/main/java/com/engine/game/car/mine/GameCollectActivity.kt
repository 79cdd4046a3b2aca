/*
 * Shows the user's favourited games as a paged five-column grid, with two tabs: cloud games
 * ("云游戏") and mini games ("小游戏"). A tab tap asks the view model for that type's list, and the
 * paging repository's refresh, load-more and network callbacks fill the adapter or switch the
 * state view. Manage mode, the active tab flag and the adapter's selectedList/selectedAll are
 * shared by the tab, select-all and delete handlers. Each of these handlers resets or rebuilds
 * that selection before acting. A finished delete, reported through deleteDataLiveData, resets
 * manage mode, and every onResume shows loading and reloads the list.
 */
package com.engine.game.car.mine

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.decoration.GridSpacingItemDecoration
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.updateRefreshState
import com.engine.game.base.net.NetworkState
import com.engine.game.base.paging.PagingRepository
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.ToastUtils
import com.engine.game.base.view.getDefFooter
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityGameCollectBinding
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.display.DisplayFormState.SHOW_LIST
import com.engine.game.car.display.DisplayFormState.SHOW_LOADING
import com.engine.game.car.display.DisplayFormState.SHOW_NO_CONTENT
import com.engine.game.car.display.DisplayFormState.SHOW_NO_NETWORK
import com.engine.game.car.display.DisplayFormState.SHOW_SERVER_ERROR
import com.engine.game.car.mine.adapter.GameCollectAdapter
import com.engine.game.car.mine.bean.GameCollectBean
import com.engine.game.car.mine.dialog.DeleteTipDialog
import com.engine.game.car.mine.mvvm.GameCollectVM

/**
 * 游戏收藏列表
 */
class GameCollectActivity : BaseActivity<ActivityGameCollectBinding, GameCollectVM>() {


    /**
     * Created in initAdapter, so it stays null until initView has run; every use goes through ?.
     * for that reason.
     */
    private var gameCollectAdapter: GameCollectAdapter? = null
    /**
     * True while items show selection controls; it is only changed in manage(), which also pushes
     * it to the adapter and the binding.
     */
    private var manageStatue = false
    /**
     * Replaced with a new dialog on every delete tap, not reused.
     */
    private var deleteTipDialog: DeleteTipDialog? = null

    override fun getLayoutResId() = R.layout.activity_game_collect

    override fun onResume() {
        super.onResume()
         // Loading is shown before each refresh because the list comes back asynchronously through
         // the paging listener's onRefresh.
         showStateView(SHOW_LOADING)
        mViewModel?.refreshList()
    }

    override fun initView() {
        "view_game_collect_page".reportPageEvent()
        mDataBinding.ivBack.setOnClickListener { finish() }
        // Cloud is the starting tab, matching selectZennoRio's default of true and the cloud tab
        // styling below.
        mDataBinding.isSelectZennoRio = true
        mDataBinding.isManageStatue = manageStatue
        mDataBinding.tvSelectTip.text = getHintText("0")

        mDataBinding.tabCloud.isSelected = true
        mDataBinding.tabCloud.setTextColor(getColor(R.color.text_color_ffffff))
        mDataBinding.tabCloud.typeface = Typeface.DEFAULT_BOLD
        mDataBinding.tabNet.setTextColor(getColor(R.color.text_color_9EAEC5))
        mDataBinding.tabNet.typeface = Typeface.DEFAULT
        mDataBinding.tabCloud.requestFocus()

        mDataBinding.tabCloud.setOnTouchClickListener {
            "click_game_collect_tab".reportClickEvent("gameType" to "云游戏")
            // This call returns early when the cloud tab is already active, so tapping the current
            // tab reloads nothing, though the styling is still reapplied.
            queryZennoRioCollectList()
            mDataBinding.tabCloud.apply {
                isSelected = true
                setTextColor(getColor(R.color.text_color_ffffff))
                typeface = Typeface.DEFAULT_BOLD
            }
            mDataBinding.tabNet.apply {
                isSelected = false
                setTextColor(getColor(R.color.text_color_9EAEC5))
                typeface = Typeface.DEFAULT
            }
        }

        mDataBinding.tabNet.setOnTouchClickListener {
            "click_game_collect_tab".reportClickEvent("gameType" to "小游戏")
            queryNetGameCollectList()
            mDataBinding.tabNet.apply {
                isSelected = true
                setTextColor(getColor(R.color.text_color_ffffff))
                typeface = Typeface.DEFAULT_BOLD
            }
            mDataBinding.tabCloud.apply {
                isSelected = false
                setTextColor(getColor(R.color.text_color_9EAEC5))
                typeface = Typeface.DEFAULT
            }
        }

        // manage(false) flips manageStatue, so from normal mode this enters manage mode and moves
        // focus to the cancel button.
        mDataBinding.viewManage.setOnTouchClickListener {
            "click_game_collect_manager".reportClickEvent()
            manage(false)
            mDataBinding.tvCancel.apply {
                visibility = View.VISIBLE
                requestFocus()
            }
        }

        mDataBinding.tvCancel.setOnTouchClickListener {
            "click_game_collect_cancel".reportClickEvent()
            manage(false)
            mDataBinding.viewManage.apply {
                visibility = View.VISIBLE
                requestFocus()
            }
        }

        mDataBinding.tvDelete.setOnTouchClickListener {
            "click_game_collect_delete".reportClickEvent()
            delete()
        }

        mDataBinding.tvSelectAll.setOnTouchClickListener {
            val gameType = if (mDataBinding.tabNet.isSelected) "小游戏" else "云游戏"
            "click_game_collect_selected_all".reportClickEvent("gameType" to gameType)
            // With no items there is nothing to select, so the label and flag are left untouched.
            if (gameCollectAdapter?.items.isNullOrEmpty()) {
                return@setOnTouchClickListener
            }
            mDataBinding.tvSelectAll.apply {
                // The label is flipped by reading its own text, and the adapter flag is set to
                // match the label before selectAll flips it.
                if (text.toString() == "全选") {
                    setText("取消全选")
                    gameCollectAdapter?.selectedAll = false
                } else {
                    setText("全选")
                    gameCollectAdapter?.selectedAll = true
                }
            }
            selectAll()
        }
        initAdapter()
        initObserver()
    }

    //初始化数据变更监听
    private fun initObserver() {
        // Each deletion result resets manage mode: the selection, the hint count, the labels and
        // the delete colour all return to their defaults.
        mViewModel?.deleteDataLiveData?.observe(this) {
            manage(true)
        }
    }

    //初始化适配器
    private fun initAdapter() {
        gameCollectAdapter = GameCollectAdapter().apply {
            // Copies the activity's current tab flag. onRefresh copies it again after every
            // reload, so the adapter follows tab switches.
            selectZennoRio = this@GameCollectActivity.selectZennoRio
            showManage = false
            selectListener = object : GameCollectAdapter.SelectListener {
                override fun check() {
                    mDataBinding.tvSelectTip.text =
                        getHintText(gameCollectAdapter?.selectedList?.size.toString())
                    // The delete label is white when at least one game is picked and grey
                    // (0xFF888888) otherwise, the same grey that manage(true) restores.
                    if (gameCollectAdapter?.selectedList?.size!! > 0) {
                        mDataBinding.tvDelete.setTextColor(0xFFFFFFFF.toInt())
                    } else {
                        mDataBinding.tvDelete.setTextColor(0xFF888888.toInt())
                    }

                    // Example: with 3 loaded items and 3 selected the label becomes "取消全选". After
                    // a page of 2 more loads, 5 vs 3 turns it back to "全选".
                    if (gameCollectAdapter?.items?.size == gameCollectAdapter?.selectedList?.size) {
                        mDataBinding.tvSelectAll.text = "取消全选"
                    } else {
                        mDataBinding.tvSelectAll.text = "全选"
                    }
                }
            }
            // Lets the adapter start the refresh layout's load-more itself instead of waiting for
            // a scroll gesture.
            autoLoadMore = {
                mDataBinding.refreshLayout.autoLoadMore()
            }
        }
        mDataBinding.recyclerView.apply {
            adapter = gameCollectAdapter
            // Five columns, which is the same span count passed to the spacing decoration below.
            // The decoration uses the v_32 dimension for both of its spacing values.
            layoutManager = GridLayoutManager(getActivity(), 5)
            addItemDecoration(
                GridSpacingItemDecoration(
                    5, resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_32),
                    resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_32),
                )
            )
        }
        mDataBinding.refreshLayout.apply {
            setRefreshFooter(this@GameCollectActivity.getDefFooter())
            //禁止下拉刷新动作
            setEnableRefresh(false)
            // Loading more is the only way to request further pages, since pull-to-refresh is
            // disabled above.
            setOnLoadMoreListener {
                mViewModel?.getList()
            }
        }
        mViewModel?.pagingRepository?.observe(this,
            object : PagingRepository.OnPagingListener<GameCollectBean> {
                override fun onRefresh(dataList: ArrayList<GameCollectBean>, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    // A non-empty first page always leaves manage mode through manage(true) and
                    // clears any selection before the new list is submitted.
                    if (dataList.isNotEmpty()) {
                        mDataBinding.hideManageView = false
                        showStateView(SHOW_LIST)
                        manage(true)
                        gameCollectAdapter?.isSelectZennoRio = selectZennoRio
                        gameCollectAdapter?.selectedList?.clear()
                        gameCollectAdapter?.submitList(dataList)
                        gameCollectAdapter?.hasMore = hasMore
                    } else {
                        // An empty result hides the manage controls and clears the adapter, so
                        // stale items from the other tab don't stay visible.
                        mDataBinding.hideManageView = true
                        showStateView(SHOW_NO_CONTENT)
                        gameCollectAdapter?.submitList(null)
                    }
                }

                override fun onLoadMore(dataList: ArrayList<GameCollectBean>, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    if (dataList.isNotEmpty()) {
                        // Loading another page keeps manage mode and the current selection. The new
                        // items are unselected, so the select-all state is reset.
                        gameCollectAdapter?.selectedAll = false
                        mDataBinding.tvSelectAll.text = "全选"
                        gameCollectAdapter?.addAll(dataList)
                    }
                    // Set even when the page is empty, so an empty last page still tells the
                    // adapter that no more data exists.
                    gameCollectAdapter?.hasMore = hasMore
                }

                // Any state other than NoNetwork is shown as a server error. Both retry buttons
                // call refreshList.
                override fun onNetworkState(state: NetworkState, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    if (state == NetworkState.NoNetwork) {
                        showStateView(SHOW_NO_NETWORK)
                    } else {
                        showStateView(SHOW_SERVER_ERROR)
                    }
                }
            })
    }

    //显示状态
    fun showStateView(state: DisplayFormState) {
        // Only SHOW_LIST shows the grid; every other state hides it behind stateView, which then
        // picks the matching look in the when below.
        if (state == SHOW_LIST) {
            mDataBinding.stateView.visibility = View.GONE
            mDataBinding.recyclerView.visibility = View.VISIBLE
        } else {
            mDataBinding.stateView.visibility = View.VISIBLE
            mDataBinding.recyclerView.visibility = View.GONE
        }
        when (state) {
            null -> {
                LogUtils.e("$TAG displayFormState is null!!!")
            }

            SHOW_LOADING -> {
                mDataBinding.stateView.showLoading()
            }

            SHOW_NO_CONTENT -> {
                mDataBinding.stateView.showEmpty()
            }

            SHOW_NO_NETWORK -> {
                mDataBinding.stateView.showNoNetwork {
                    mViewModel?.refreshList()
                }
            }

            SHOW_SERVER_ERROR -> {
                mDataBinding.stateView.showError {
                    mViewModel?.refreshList()
                }
            }

            SHOW_LIST -> {}
        }
    }
    var hideManageView = true

    //管理
    fun manage(reset: Boolean) {
        // reset=true forces manage mode off and restores the hint, label and delete colour.
        // reset=false toggles, e.g. false becomes true.
        manageStatue = if (reset) {
            mDataBinding.tvSelectTip.text = getHintText("0")
            mDataBinding.tvSelectAll.text = "全选"
            mDataBinding.tvDelete.setTextColor(0xFF888888.toInt())
            false
        } else {
            !manageStatue
        }
        gameCollectAdapter?.showManage = manageStatue
        // Any mode change drops the current selection, so items picked in one mode never carry
        // into the next.
        gameCollectAdapter?.selectedList?.clear()
        gameCollectAdapter?.selectedAll = false
        // A full rebind is needed because showManage and the selection change how every visible
        // item is drawn.
        gameCollectAdapter?.notifyDataSetChanged()
        mDataBinding.isManageStatue = manageStatue
    }

    //全选
    private fun selectAll() {
        // Flips the adapter flag. Selecting all copies every loaded item into selectedList, so
        // items from pages not yet loaded are not included.
        if (gameCollectAdapter?.selectedAll == true) {
            gameCollectAdapter?.selectedAll = false
            gameCollectAdapter?.selectedList?.clear()
        } else {
            gameCollectAdapter?.selectedAll = true
            gameCollectAdapter?.selectedList?.clear()
            gameCollectAdapter?.items?.let {
                gameCollectAdapter?.selectedList?.addAll(it)
            }
        }
        gameCollectAdapter?.notifyDataSetChanged()
        // Example: with 12 items loaded, selecting all makes the hint read "已选择12个游戏", while
        // deselecting shows 0.
        mDataBinding.tvSelectTip.text =
            getHintText(gameCollectAdapter?.selectedList?.size.toString())
    }

    //删除
    private fun delete() {
        deleteTipDialog = DeleteTipDialog(getActivity())
        // Without an adapter there is no selection, so nothing happens. An empty selection shows a
        // toast instead of the dialog.
        val list = gameCollectAdapter?.selectedList ?: return
        if (list.isNotEmpty()) {
            deleteTipDialog?.setDeleteCount(list.size)?.setOnConfirmListener {
                // The selection is read again when confirm is tapped, not captured when the dialog
                // opens. The list is refreshed through deleteDataLiveData and manage(true).
                mViewModel?.deleteGameCollect(gameCollectAdapter?.selectedList!!)
                deleteTipDialog?.dismiss()
            }?.show()
        }else{
            ToastUtils.showShort("请选择要删除的游戏")
        }
    }

    val TAG = "GameCollectActivity"

    //查询云游戏收藏 刷新列表
    private fun queryZennoRioCollectList() {
        // Guard so that only a real tab change clears the selection, leaves manage mode and
        // reloads.
        if (selectZennoRio) return
        showStateView(SHOW_LOADING)
        mDataBinding.hideManageView = true
        manage(true)
        // The flag is set before the query, so the onRefresh that follows copies the new tab type
        // into the adapter.
        selectZennoRio = true
        mDataBinding.isSelectZennoRio = selectZennoRio
        mViewModel?.queryZennoRioCollectList()
    }
    var selectZennoRio = true
    //查询网游更多收藏 刷新列表
    private fun queryNetGameCollectList() {
        // Mirror of the cloud-tab guard: runs only when switching away from cloud games.
        if (!selectZennoRio) return
        showStateView(SHOW_LOADING)
        mDataBinding.hideManageView = true
        manage(true)
        selectZennoRio = false
        mDataBinding.isSelectZennoRio = selectZennoRio
        mViewModel?.queryNetGameCollectList()
    }

    //文案提示设置
    private fun getHintText(content: String): SpannableStringBuilder {
        // SpanUtils applies setForegroundColor to the text appended just before it, so only the
        // count is drawn in #35AAFF between the two fixed labels.
        return SpanUtils.with(null)
            .append("已选择")
            .append(content)
            .setForegroundColor(Color.parseColor("#35AAFF"))
            .append("个游戏")
            .create()
    }
}

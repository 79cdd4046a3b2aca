/*
 * Shows the user's collected games, grouped by tabs, in a five-column grid that loads more pages
 * from the bottom, with a manage mode for selecting and deleting games. initView sets up the
 * adapter, list and buttons, then initComponent fetches the ViewModel, starts collecting its view
 * states and asks for the tabs. When the tabs arrive, the first tab's type becomes gameType and a
 * Refresh is sent, and each ShowResult either replaces or extends the list. gameType and the
 * adapter's selectedList and selectedAll are shared by the click handlers, the state collector and
 * showResult, and the select-all label must stay in step with selectedAll.
 */
package com.engine.game.car.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.decoration.GridSpacingItemDecoration
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.recyclerview.scrollToCenter
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.base.view.getDefFooter
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityGameCollectv2Binding
import com.engine.game.car.mine.adapter.GameCollectAdapter
import com.engine.game.car.mine.adapter.bindGameCollectTabAdapter
import com.engine.game.car.mine.dialog.DeleteTipDialog
import com.engine.game.car.mine.mvvm.GameCollectIntent
import com.engine.game.car.mine.mvvm.GameCollectViewModelV2
import com.engine.game.car.mine.mvvm.GameCollectViewState
import kotlinx.coroutines.launch

/**
 * The base class is given EmptyViewModel, and the ViewModel that does the work is obtained
 * separately in initComponent.
 */
class GameCollectActivityV2 : BaseActivity<ActivityGameCollectv2Binding, EmptyViewModel>() {

    companion object {
        /**
         * These codes are keys of bgMap and are compared against gameType, so the value a tab
         * click passes must be one of them for its background to change.
         */
        const val CLOUD_GAME_TYPE = 1001

        /**
         * 小游戏
         */
        const val MINI_GAME_TYPE = 1030

        /**
         * 怀旧游戏
         */
        const val RETRO_GAME_TYPE = 1040
    }

    /**
     * Stays 0 until a non-empty tab list arrives, and picks which list each Refresh and LoadMore
     * intent asks for.
     */
    var gameType = 0

    /**
     * Assigned in initComponent, and every use goes through ?., so intents sent before then are
     * dropped.
     */
    var viewModel: GameCollectViewModelV2? = null

    val gameCollectAdapter = GameCollectAdapter()

    internal val bgMap: Map<Int, BgBean> by lazy {
        mapOf(
            CLOUD_GAME_TYPE to BgBean(R.drawable.bg_game_collect_cloud, R.drawable.bg_game_collect_top_cloud),
            MINI_GAME_TYPE to BgBean(R.drawable.bg_game_collect_net, R.drawable.bg_game_collect_top_net),
            RETRO_GAME_TYPE to BgBean(R.drawable.bg_game_collect_retro, R.drawable.bg_game_collect_top_retro),
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_collectv2
    }

    override fun initView() {
        gameCollectAdapter.apply {
            showManage = false
            selectListener = object : GameCollectAdapter.SelectListener {
                // Called by the adapter when the selection changes, this updates the counter, the
                // delete button's colour and the select-all label, comparing sizes only, so 10
                // items with 10 selected counts as all selected.
                override fun check() {
                    mDataBinding.tvSelectTip.text = getHintText(selectedList.size.toString())
                    if (selectedList.isNotEmpty()) {
                        // 白色激活
                        mDataBinding.tvDelete.setTextColor(Color.WHITE)
                    } else {
                        // 灰色不激活
                        mDataBinding.tvDelete.setTextColor(Color.GRAY)
                    }
                    if (items.size == selectedList.size) {
                        gameCollectAdapter.selectedAll = true
                        mDataBinding.tvSelectAll.text = "取消全选"
                    } else {
                        gameCollectAdapter.selectedAll = false
                        mDataBinding.tvSelectAll.text = "全选"
                    }
                }
            }
            // The adapter can start a load through the footer, which fires the load-more listener
            // below and so sends a LoadMore intent.
            autoLoadMore = {
                mDataBinding.refreshLayout.autoLoadMore()
            }
            // Keeps the item that gains focus in the middle of the grid.
            focusChangeListener = {
                scrollToCenter(mDataBinding.gameRecyclerView, it)
            }
        }

        mDataBinding.gameRecyclerView.apply {

            adapter = gameCollectAdapter
            // The column count here must match the 5 given to the spacing decoration, or gaps are
            // computed for the wrong column.
            layoutManager = GridLayoutManager(activity, 5)
            addItemDecoration(
                GridSpacingItemDecoration(
                    5,
                    resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_32),
                    resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_32)
                )
            )
        }

        // 底部自动加载更多组件
        mDataBinding.refreshLayout.setRefreshFooter(this.getDefFooter())
        // Pull-to-refresh is off, so lists are refreshed only by Refresh intents and the layout
        // serves only as a load-more footer.
        mDataBinding.refreshLayout.setEnableRefresh(false)
        mDataBinding.refreshLayout.setOnLoadMoreListener {
            viewModel?.sendIntent(GameCollectIntent.LoadMore(gameType))
        }

        CommonUtils.marginTop(mDataBinding.ivBack, com.engine.game.base.R.dimen.v_103)
        // The modified params are assigned back so the view picks up the new height.
        mDataBinding.vBgTop.layoutParams.apply {
            height = getDimension(com.engine.game.base.R.dimen.v_318)
        }.also {
            mDataBinding.vBgTop.layoutParams = it
        }
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
        mDataBinding.tvSelectTip.text = getHintText("0")

        // Entering manage mode swaps the manage button for the menu group, moves focus to cancel
        // and redraws every item so it shows its selection state.
        mDataBinding.tvManager.setOnTouchClickListener {
            reportClickEvent("click_game_collect_manager")
            mDataBinding.tvManager.visibility = View.GONE
            mDataBinding.gMenu.visibility = View.VISIBLE
            mDataBinding.tvCancel.requestFocus()

            gameCollectAdapter.showManage = true
            gameCollectAdapter.notifyDataSetChanged()
        }
        // The selection is cleared before the redraw, so no item still shows as selected after
        // leaving manage mode.
        mDataBinding.tvCancel.setOnTouchClickListener {
            reportClickEvent("click_game_collect_cancel")
            mDataBinding.gMenu.visibility = View.GONE
            mDataBinding.tvManager.visibility = View.VISIBLE
            mDataBinding.tvManager.requestFocus()

            gameCollectAdapter.selectedAll = false
            gameCollectAdapter.selectedList.clear()
            gameCollectAdapter.showManage = false
            gameCollectAdapter.notifyDataSetChanged()
        }
        mDataBinding.tvDelete.setOnTouchClickListener {

            reportClickEvent("click_game_collect_delete")

            delete()
        }
        // The label is flipped from its current text and selectAll flips from selectedAll, so both
        // must agree beforehand, where "全选" means not everything is selected; nothing happens on
        // an empty list.
        mDataBinding.tvSelectAll.setOnTouchClickListener {
            reportClickEvent("click_game_collect_selected_all", "gameType" to when (gameType) {
                CLOUD_GAME_TYPE -> "云游戏"
                MINI_GAME_TYPE -> "小游戏"
                else -> "怀旧游戏"
            })
            if (gameCollectAdapter.items.isNotEmpty()) {
                if (mDataBinding.tvSelectAll.text.toString() == "全选") {
                    mDataBinding.tvSelectAll.text = "取消全选"
                } else {
                    mDataBinding.tvSelectAll.text = "全选"
                }

                selectAll()
            }
        }

        initComponent()
    }

    private fun initComponent() {
        viewModel = ViewModelProvider(this)[GameCollectViewModelV2::class.java]
        // The collector is launched before LoadCollectTab is sent below, and it ends with the
        // activity's lifecycle scope.
        lifecycleScope.launch {
            viewModel?.viewStateFlow?.collect { value ->
                when (value) {
                    // A null state carries nothing to show and is ignored.
                    null -> {}
                    // Loading hides the list and the manage controls, and only the refresh branch
                    // of showResult brings them back, so the empty, no-network and error states
                    // leave them hidden.
                    GameCollectViewState.ShowLoading -> {
                        mDataBinding.stateView.showLoading()
                        mDataBinding.tvManager.visibility = View.GONE
                        mDataBinding.gMenu.visibility = View.GONE
                        mDataBinding.stateView.visibility = View.VISIBLE
                        mDataBinding.gameRecyclerView.visibility = View.GONE
                    }

                    GameCollectViewState.ShowEmpty -> {
                        mDataBinding.stateView.showEmpty()
                    }

                    GameCollectViewState.ShowNoNetwork -> {
                        // The retry action in the no-network and error views asks again for the
                        // current gameType.
                        mDataBinding.stateView.showNoNetwork {
                            viewModel?.sendIntent(GameCollectIntent.Refresh(gameType))
                        }
                    }

                    GameCollectViewState.ShowErr -> {
                        mDataBinding.stateView?.showError {
                            viewModel?.sendIntent(GameCollectIntent.Refresh(gameType))
                        }
                    }

                    is GameCollectViewState.ShowResult -> {
                        showResult(value)
                    }

                    is GameCollectViewState.OnDeleteSuccess -> {
                        // After a delete the current tab is reloaded, and showResult then leaves
                        // manage mode and clears the selection.
                        viewModel?.sendIntent(GameCollectIntent.Refresh(gameType))
                    }

                    is GameCollectViewState.OnDeleteFailure -> {
                        Toast.makeText(this@GameCollectActivityV2, "删除失败,请稍候再试", Toast.LENGTH_SHORT).show()
                    }

                    is GameCollectViewState.OnCollectTabSuccess -> {
                        // An empty tab list binds nothing and sends no Refresh, so the screen
                        // stays in whatever state it was in.
                        if (value.tabList.isNotEmpty()) {
                            mDataBinding.tabRecyclerView.bindGameCollectTabAdapter(
                                value.tabList
                            ) { position ->
                                setBg(bgMap[position])
                                // Switching tabs sets that tab's background, reloads its list and
                                // resets the select-all label.
                                gameType = position
                                viewModel?.sendIntent(GameCollectIntent.Refresh(gameType))
                                gameCollectAdapter.selectedAll = false
                                mDataBinding.tvSelectAll.text = "全选"
                            }
                            // 默认选中
                            gameType = value.tabList[0].gameType
                            viewModel?.sendIntent(GameCollectIntent.Refresh(gameType))
                        }
                    }
                }
            }
        }
        viewModel?.sendIntent(GameCollectIntent.LoadCollectTab)
    }

    /**
     * Holds the full-page background and the top-strip background for one game type.
     */
    data class BgBean(@DrawableRes val bgRes: Int, @DrawableRes val bgTopRes: Int)

    /**
     * A null bean, such as a bgMap miss, leaves both backgrounds as they were.
     */
    internal fun setBg(bean: BgBean?) {
        bean?.let {
            mDataBinding.clRootView.background = AppCompatResources.getDrawable(this, it.bgRes)
            mDataBinding.vBgTop.background = AppCompatResources.getDrawable(this, it.bgTopRes)
        }
    }

    /**
     * A refresh resets manage mode, the selection, the counter and the labels before replacing the
     * list, while a load-more only appends, so any selection made so far is kept.
     */
    internal fun showResult(state: GameCollectViewState.ShowResult) {
        if (state.isRefresh) {
            // 刷新
            mDataBinding.tvManager.visibility = View.VISIBLE
            mDataBinding.stateView.visibility = View.GONE
            mDataBinding.gameRecyclerView.visibility = View.VISIBLE
            gameCollectAdapter.showManage = false
            // True for every type except MINI_GAME_TYPE.
            gameCollectAdapter.isSelectZennoRio = gameType != MINI_GAME_TYPE
            gameCollectAdapter.selectedList.clear()
            gameCollectAdapter.selectedAll = false
            mDataBinding.tvSelectAll.text = "全选"
            mDataBinding.tvSelectTip.text = getHintText("0")
            mDataBinding.tvDelete.setTextColor(Color.GRAY)

            gameCollectAdapter.submitList(state.list)

            mDataBinding.refreshLayout.finishRefresh()
            mDataBinding.refreshLayout.setNoMoreData(false)
        } else {
            // 加载更多
            gameCollectAdapter.addAll(state.list)

            mDataBinding.refreshLayout.finishLoadMore()
        }
        // This runs after both branches, so a final page with hasMore false turns the footer off
        // whether it came from a refresh or a load-more.
        gameCollectAdapter.hasMore = state.hasMore
        if (!state.hasMore) {
            mDataBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun delete() {
        val selectedList = gameCollectAdapter.selectedList
        if (selectedList.isNotEmpty()) {
            // The confirm listener dismisses the dialog and then passes the adapter's own
            // selectedList object in the Delete intent.
            DeleteTipDialog(activity).setDeleteCount(selectedList.size)
                .setOnConfirmListener {
                    it.dismiss()
                    viewModel?.sendIntent(GameCollectIntent.Delete(selectedList))
                }.show()
        } else {
            // With nothing selected, only a toast is shown and no dialog opens.
            ToastUtils.showShort("请选择要删除的游戏")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectAll() {
        // Toggles on selectedAll, not on the label. Clearing before addAll avoids duplicates, so
        // with 12 items loaded and 3 selected the list ends at 12 and the tip reads 已选择12个游戏.
        // Items from pages loaded later are not included.
        if (gameCollectAdapter.selectedAll) {
            // 取消全选
            gameCollectAdapter.selectedAll = false
            gameCollectAdapter.selectedList.clear()
        } else {
            // 全选
            gameCollectAdapter.selectedAll = true
            gameCollectAdapter.selectedList.clear()
            gameCollectAdapter.selectedList.addAll(gameCollectAdapter.items)
        }
        gameCollectAdapter.notifyDataSetChanged()
        mDataBinding.tvSelectTip.text = getHintText(gameCollectAdapter.selectedList.size.toString())
    }

    /**
     * With count = "3" this builds "已选择3个游戏", with only "3" in the accent colour.
     */
    private fun getHintText(count: String) =
        SpanUtils.with(null).append("已选择").append(count).setForegroundColor(Color.parseColor("#35AAFF"))
            .append("个游戏").create()
}

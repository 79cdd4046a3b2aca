/*
 * Shows a paged grid of games for the module id passed in the launching intent, and swaps between
 * that grid and a state view for loading, empty, no-network and server-error cases. initView reads
 * the extras, sets up the adapter, refresh listeners and paging observer, then requests the first
 * page. Page results come back through the paging repository listener, which updates the refresh
 * layout, fills the adapter and picks the state view. The wish-list dialog is built on first use
 * and then reused, and its QR code arrives through the view model's live data.
 */
package com.engine.game.car.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.decoration.GridSpacingItemDecoration
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.ext.getAppContentRect
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.updateRefreshState
import com.engine.game.base.net.NetworkState
import com.engine.game.base.paging.PagingRepository
import com.engine.game.base.recyclerview.scrollToCenter
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.yes
import com.engine.game.base.view.getDefFooter
import com.engine.game.base.view.getDefHeader
import com.engine.game.car.databinding.ActivityGameListTypeBinding
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.home.adapter.GameListAdapter
import com.engine.game.car.home.bean.RemoteGameBeanV2
import com.engine.game.car.home.viewmodel.GameListVM

class GameListActivity : BaseActivity<ActivityGameListTypeBinding, GameListVM>() {


    private val TAG = "GameListActivity"
    /**
     * Falls back to an empty string when the extra is missing. Every refreshList and loadMore call
     * in this class passes this value.
     */
    private var baseModuleId = ""
    private var gameListAdapter: GameListAdapter? = null
    /**
     * The same value is used for both the horizontal and the vertical gap in the grid decoration.
     */
    private var itemSpacing = getDimension(R.dimen.v_32)
    /**
     * Stays null until showFeedbackDialog first runs. A null value also means the QR code live
     * data is not yet observed.
     */
    private var wishingDialog: QRCodeDialog? = null


    override fun getLayoutResId() = com.engine.game.car.R.layout.activity_game_list_type


    override fun initView() {
        baseModuleId = intent.getStringExtra("game_baseModuleId") ?: ""
        mDataBinding.tvTitle.text = intent.getStringExtra("key_game_list_title")
        reportPageEvent("view_play_record_page")
        CommonUtils.marginTop(mDataBinding.ivBack, R.dimen.v_103)
        mDataBinding.ivBack.setOnClickListener { finish() }
        initAdapter()
        // The paging observer is registered inside initAdapter, so the adapter setup runs before
        // this first request.
        mViewModel?.refreshList(baseModuleId)
        showStateView(DisplayFormState.SHOW_LOADING)
    }



    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        // Layout work is posted so getAppContentRect() reflects the measured window. Until this
        // runs, gameListAdapter stays null, so paging callbacks that arrive earlier skip every
        // adapter call and only switch the state view.
        mDataBinding.recyclerView.post {
            val visibleRect = getAppContentRect()
            // The window's aspect ratio picks the column count. For example, 1920x720 gives 2.67,
            // so 6 columns. 1920x1080 gives 1.78, so 4 columns.
            val spanCount = if (visibleRect.width().toFloat() / visibleRect.height() >= 2) {
                6
            } else {
                4
            }
            gameListAdapter = GameListAdapter()
            // When the adapter asks for more items, the refresh layout runs its load-more flow.
            // That ends in the setOnLoadMoreListener callback below, which calls loadMore.
            gameListAdapter?.autoLoadMore = {
                mDataBinding.refreshLayout.autoLoadMore()
            }
            gameListAdapter?.wishingClickListener = {
                showFeedbackDialog()
            }
            // Keeps the focused item centred while it is navigated with focus.
            gameListAdapter?.focusChangeListener = { view ->
                mDataBinding.recyclerView.scrollToCenter(view)
            }

            mDataBinding.recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    itemSpacing,
                    itemSpacing
                )
            )
            mDataBinding.recyclerView.adapter = gameListAdapter
            val myGridLayoutManager = GridLayoutManager(activity, spanCount)

            myGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The footer fills a whole row, whatever the column count. Every other item
                    // takes one cell. If the adapter is still null, this check is false.
                    val isFooter = gameListAdapter?.isFooter(position) == true
                    return if (isFooter) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
            mDataBinding.recyclerView.layoutManager = myGridLayoutManager
        }

        // 配置下拉刷新样式
        mDataBinding.refreshLayout.setRefreshFooter(this@GameListActivity.getDefFooter())
        mDataBinding.refreshLayout.setRefreshHeader(this@GameListActivity.getDefHeader())

        // 设置刷新和加载更多监听
        mDataBinding.refreshLayout.setOnRefreshListener {
            mViewModel?.refreshList(baseModuleId)
        }
        mDataBinding.refreshLayout.setOnLoadMoreListener {
            mViewModel?.loadMore(baseModuleId)
        }
        // 观察分页数据
        mViewModel?.pagingRepository?.observe(this@GameListActivity, object : PagingRepository.OnPagingListener<RemoteGameBeanV2> {
                override fun onRefresh(dataList: ArrayList<RemoteGameBeanV2>, hasMore: Boolean) {
                    // The refresh layout always gets hasMore first, even when the page is empty.
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    if (dataList.isNotEmpty()) {
                        // 有数据，显示列表
                        showStateView(DisplayFormState.SHOW_LIST)
                        // A refresh replaces the adapter's contents rather than appending to them.
                        gameListAdapter?.submitList(dataList)
                        gameListAdapter?.hasMore = hasMore
                    } else {
                        // 无数据，显示空状态
                        showStateView(DisplayFormState.SHOW_NO_CONTENT)
                    }
                    // The footer is shown only when there are no further pages. An empty first
                    // page with hasMore false also asks for it.
                    gameListAdapter?.showFooter(!hasMore)
                }

                override fun onLoadMore(dataList: ArrayList<RemoteGameBeanV2>, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    // Load-more results never change the state view. An empty page appends
                    // nothing, but it still updates hasMore and the footer.
                    mDataBinding.refreshLayout.finishLoadMore()
                    if (dataList.isNotEmpty()) {
                        gameListAdapter?.addAll(dataList)
                    }
                    gameListAdapter?.hasMore = hasMore
                    gameListAdapter?.showFooter(!hasMore)
                }

                override fun onNetworkState(state: NetworkState, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    // Only NoNetwork gets its own view. Any other state reaching here shows the
                    // server-error view.
                    if (state == NetworkState.NoNetwork) {
                        showStateView(DisplayFormState.SHOW_NO_NETWORK)
                    } else {
                        showStateView(DisplayFormState.SHOW_SERVER_ERROR)
                    }
                    // The footer is hidden on every network failure, whatever hasMore says.
                    gameListAdapter?.showFooter(false)
                }
            })
    }

    /** 显示提交心愿单反馈窗口 */
    private fun showFeedbackDialog() {
        LogUtils.d("$TAG showFeedbackDialog")
        // The QR code request and the dialog handling run inside yes, gated by the result of
        // UserManager.checkLogin.
        yes(UserManager.checkLogin(activity)) {
            // A fresh QR code is requested on every open, even when the dialog already exists.
            mViewModel?.getBusinessQrCode()
            if (wishingDialog == null) {
                wishingDialog = QRCodeDialog(activity)
                    .setTitleText("游戏心愿单")
                    .appendHintText("填写您的心愿单")
                    .setRefreshListener {
                        mViewModel?.getBusinessQrCode()
                    }
                // The observer is registered only when the dialog is created. Later opens
                // therefore add no further observers. Each emitted url is pushed into the current
                // dialog.
                mViewModel?.businessQrCodeLiveData?.observe(this) { url ->
                    wishingDialog?.setQRCode(url, true)
                }
            }
            // Prevents calling show again on a dialog that is already visible.
            if (wishingDialog?.isShowing == false) {
                wishingDialog?.show()
            }
        }
    }

    fun showStateView(state: DisplayFormState) {
        // The state view and the list are never visible at the same time. Only SHOW_LIST shows the
        // grid.
        if (state == DisplayFormState.SHOW_LIST) {
            mDataBinding.stateView.visibility = View.GONE
            mDataBinding.recyclerView.visibility = View.VISIBLE
        } else {
            mDataBinding.stateView.visibility = View.VISIBLE
            mDataBinding.recyclerView.visibility = View.GONE
        }
        when (state) {
            DisplayFormState.SHOW_LOADING -> {
                mDataBinding.stateView.showLoading()
            }

            DisplayFormState.SHOW_NO_CONTENT -> {
                // An empty result offers the wish-list dialog as its action.
                mDataBinding.stateView.showWishing {
                    showFeedbackDialog()
                }
            }

            DisplayFormState.SHOW_NO_NETWORK -> {
                mDataBinding.stateView.showNoNetwork {
                    // Retry reloads the first page for the same module id. The result comes back
                    // through onRefresh or onNetworkState.
                    mViewModel?.refreshList(baseModuleId)
                }
            }

            DisplayFormState.SHOW_SERVER_ERROR -> {
                // Server errors use the same first-page retry as the no-network case.
                mDataBinding.stateView.showError {
                    mViewModel?.refreshList(baseModuleId)
                }
            }

            DisplayFormState.SHOW_LIST -> {}
        }
    }

}

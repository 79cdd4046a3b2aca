/*
 * Shows the user's game play records as a paged grid with pull-to-refresh, load-more and a shared
 * state view for loading, empty, no-network and error cases. Each resume puts up the loading view
 * and asks the view model to refresh. The view model's paging repository then reports back through
 * the listener registered in initAdapter, which fills or extends the adapter and picks the state
 * view. The grid's column count and item size are worked out once the RecyclerView has been laid
 * out.
 */
package com.engine.game.car.mine

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.getAppContentRect
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.updateRefreshState
import com.engine.game.base.net.NetworkState
import com.engine.game.base.paging.PagingRepository
import com.engine.game.base.recyclerview.scrollToCenter
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.view.getDefFooter
import com.engine.game.base.view.getDefHeader
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityGameRecordBinding
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.mine.adapter.GameRecordAdapter
import com.engine.game.car.mine.bean.GameCollectBean
import com.engine.game.car.mine.mvvm.GamePlayRecordVM

class GameRecordActivity : BaseActivity<ActivityGameRecordBinding, GamePlayRecordVM>() {
    /**
     * Prefix for log messages written by showStateView.
     */
    val TAG = "GameRecordActivity"

    override fun getLayoutResId(): Int = R.layout.activity_game_record

    /**
     * Stays null until the posted block in initAdapter runs, so every use of it goes through a
     * safe call.
     */
    var gameRecordAdapter:GameRecordAdapter? = null

    /**
     * Reloads on every return to the screen, so records played elsewhere show up without a manual
     * refresh.
     */
    override fun onResume() {
        super.onResume()
        showStateView(DisplayFormState.SHOW_LOADING)
        mViewModel?.refreshList()

    }

    override fun initView() {
        reportPageEvent("view_play_record_page")
        CommonUtils.marginTop(mDataBinding.ivBack,com.engine.game.base.R.dimen.v_103)
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
        initAdapter()
    }

    private fun initAdapter(){
        // Posted so the sizing reads the RecyclerView's padding after layout rather than during
        // creation.
        mDataBinding.recyclerView.post {
            //手机屏幕的尺寸
            val screenRect = getAppContentRect()
            //屏幕的宽
            val screenRectWidth = screenRect.width()
            //屏幕的长
            val screenRectHeight = screenRect.height()
            //是否是宽屏
            val isWidthScreen = screenRectWidth.toFloat() / screenRectHeight.toFloat() >= 2


            val spanCount: Int = if (isWidthScreen) 7 else 5

            val spaceSize = getDimension(com.engine.game.base.R.dimen.v_32)
            // Width left after padding, the gaps between columns and two side margins, shared
            // equally among the columns; with 7 columns there are 6 gaps.
            val itemW =
                (screenRectWidth - mDataBinding.recyclerView.paddingLeft - mDataBinding.recyclerView.paddingRight - (spanCount - 1) * spaceSize - getDimension(
                    com.engine.game.base.R.dimen.v_80
                ) * 2) / spanCount


            // Item height is the width divided by 16/9, so a 320 px wide item is 180 px tall.
            val listAdapter = GameRecordAdapter(itemW, (itemW / 1.7777778f).toInt())
            // The adapter calls this when it wants more items; the refresh layout then fires its
            // load-more listener, which calls getList.
            listAdapter.autoLoadMore = {
                mDataBinding.refreshLayout.autoLoadMore()
            }
            gameRecordAdapter = listAdapter
            // Keeps the item that gains focus scrolled to the middle of the grid.
            listAdapter.focusChangeListener = {
                scrollToCenter(mDataBinding.recyclerView, it)
            }
            mDataBinding.recyclerView.run {
                adapter = gameRecordAdapter
                layoutManager = GridLayoutManager(activity, spanCount)
            }
        }

        mDataBinding.refreshLayout.setRefreshFooter(this.getDefFooter())
        mDataBinding.refreshLayout.setRefreshHeader(this.getDefHeader())
        mDataBinding.refreshLayout.setOnRefreshListener {
            mViewModel?.refreshList()
        }
        mDataBinding.refreshLayout.setOnLoadMoreListener {
            mViewModel?.getList()
        }

        mViewModel?.pagingRepository?.observe(this,object : PagingRepository.OnPagingListener<GameCollectBean> {
            override fun onRefresh(dataList: ArrayList<GameCollectBean>, hasMore: Boolean) {
                // Refresh state is updated before the data is examined, so an empty result still
                // ends the refresh animation.
                mDataBinding.refreshLayout.updateRefreshState(hasMore)
                if (dataList.isNotEmpty()){
                    showStateView(DisplayFormState.SHOW_LIST)
                    gameRecordAdapter?.submitList(dataList)
                    gameRecordAdapter?.hasMore = hasMore
                }else{
                    showStateView(DisplayFormState.SHOW_NO_CONTENT)
                }
            }

            // Load-more results are appended to the existing items, whereas a refresh replaces the
            // whole list.
            override fun onLoadMore(dataList: ArrayList<GameCollectBean>, hasMore: Boolean) {
                mDataBinding.refreshLayout.updateRefreshState(hasMore)
                mDataBinding.refreshLayout.finishLoadMore()
                if (dataList.isNotEmpty()) gameRecordAdapter?.addAll(dataList)
                gameRecordAdapter?.hasMore = hasMore
            }

            override fun onNetworkState(networkState: NetworkState, hasMore: Boolean) {
                mDataBinding.refreshLayout.updateRefreshState(hasMore)
                // Only NoNetwork gets its own view; every other network state is shown as a server
                // error.
                if (networkState == NetworkState.NoNetwork){
                    showStateView(DisplayFormState.SHOW_NO_NETWORK)
                }else{
                    showStateView(DisplayFormState.SHOW_SERVER_ERROR)
                }
            }
        })

    }

    fun showStateView(state: DisplayFormState){
        // Visibility alone handles the list case, so the SHOW_LIST branch below has nothing left
        // to do.
        if(state == DisplayFormState.SHOW_LIST){
            mDataBinding.stateView.visibility = View.GONE
            mDataBinding.recyclerView.visibility = View.VISIBLE
        }else{
            mDataBinding.stateView.visibility = View.VISIBLE
            mDataBinding.recyclerView.visibility = View.GONE
        }
        when (state) {
            null -> {
                LogUtils.e("$TAG displayFormState is null!!!")
            }

            DisplayFormState.SHOW_LIST -> {

            }

            DisplayFormState.SHOW_LOADING -> {
                mDataBinding.stateView.showLoading()
            }

            DisplayFormState.SHOW_NO_NETWORK -> {
                // The retry action on both error views reloads from the first page.
                mDataBinding.stateView.showNoNetwork {
                    mViewModel?.refreshList()
                }
            }

            DisplayFormState.SHOW_SERVER_ERROR -> {
                mDataBinding.stateView.showError {
                    mViewModel?.refreshList()
                }
            }

            DisplayFormState.SHOW_NO_CONTENT -> {
                mDataBinding.stateView.showEmpty()
            }
        }
    }
}

/*
 * Shows the user's time assets: two duration totals and a paged, pull-to-refresh list of time
 * records. Every resume switches the page to its loading screen and asks the view model for fresh
 * totals and for the list again. Totals come back through a LiveData. List pages come back through
 * a PagingRepository listener, whose refresh, load-more and network-state callbacks update the
 * refresh layout, feed the adapter and swap between the list and the state view.
 */
package com.engine.game.car.mine

import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.updateRefreshState
import com.engine.game.base.net.NetworkState
import com.engine.game.base.paging.PagingRepository
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.view.getDefFooter
import com.engine.game.base.view.getDefHeader
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityAssetsDetailBinding
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.mine.adapter.AssetsDetailAdapter
import com.engine.game.car.mine.bean.UserTimeRecordBean
import com.engine.game.car.mine.mvvm.AssetsDetailVM
import androidx.recyclerview.widget.LinearLayoutManager

class AssetsDetailActivity : BaseActivity<ActivityAssetsDetailBinding, AssetsDetailVM>() {

    /**
     * Created in initAdapter, so it is null until then; every later use goes through a safe call.
     */
    private var assetsDetailAdapter: AssetsDetailAdapter? = null

    private val TAG = "AssetsDetailActivity"

    override fun getLayoutResId(): Int {
        return R.layout.activity_assets_detail
    }

    /**
     * This runs on each return to the page, not only the first, so totals and list reload every
     * time and the loading screen stays until a paging callback replaces it.
     */
    override fun onResume() {
        super.onResume()
        showStateView(this, DisplayFormState.SHOW_LOADING)
        mViewModel?.queryUserAssets()
        mViewModel?.refreshList()
    }

    override fun initView() {
        reportPageEvent("view_assets_page")
        // Enlarges the back button's touch area by the v_59 dimension on two sides and leaves the
        // other two sides unchanged.
        ClickUtils.expandClickArea(mDataBinding.ivBack, 0, com.engine.game.base.R.dimen.v_59.getDimension(),
            0, com.engine.game.base.R.dimen.v_59.getDimension())
        CommonUtils.marginTop(mDataBinding.ivBack, com.engine.game.base.R.dimen.v_103)
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        initAdapter()
        initObserver()
    }

    private fun initObserver() {
        mViewModel?.userAssetsLiveData?.observe(this, {
            // shown in minutes
            mDataBinding.tvCommonDuration.text = (it.commonDuration / 60).toString()
            mDataBinding.tvDailyDuration.text = (it.dailyDuration / 60).toString()
        })
    }

    private fun initAdapter() {
        mDataBinding.refreshLayout.setRefreshFooter(this.getDefFooter())
        mDataBinding.refreshLayout.setRefreshHeader(this.getDefHeader())
        // Pull-down calls refreshList and pull-up calls getList; neither result returns here, as
        // both arrive in the paging listener set below.
        mDataBinding.refreshLayout.setOnRefreshListener{
            mViewModel?.refreshList()
        }
        mDataBinding.refreshLayout.setOnLoadMoreListener {
            mViewModel?.getList()
        }

        assetsDetailAdapter = AssetsDetailAdapter()
        // The adapter can start a load-more through the refresh layout, so it runs the same
        // load-more listener and footer as a manual pull-up.
        assetsDetailAdapter?.autoLoadMore = {
            mDataBinding.refreshLayout.autoLoadMore()
        }

        mDataBinding.recyclerView.adapter = assetsDetailAdapter
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(getActivity()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The listener is bound to this activity's lifecycle. Each callback first passes hasMore
        // to updateRefreshState, so the footer matches whether more pages remain.
        mViewModel?.pagingRepository?.observe(this,
            object : PagingRepository.OnPagingListener<UserTimeRecordBean> {
                override fun onRefresh(
                    dataList: ArrayList<UserTimeRecordBean>,
                    hasMore: Boolean,
                ) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)

                    // An empty first page shows the empty screen and skips submitList, so the
                    // adapter keeps whatever items it held before.
                    if (dataList.isNotEmpty()) {
                        showStateView(this@AssetsDetailActivity, DisplayFormState.SHOW_LIST)
                        assetsDetailAdapter?.submitList(dataList)
                        assetsDetailAdapter?.hasMore = hasMore
                    } else {
                        showStateView(this@AssetsDetailActivity, DisplayFormState.SHOW_NO_CONTENT)
                    }
                }

                override fun onLoadMore(
                    dataList: ArrayList<UserTimeRecordBean>,
                    hasMore: Boolean,
                ) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    if (dataList.isNotEmpty()) {
                        assetsDetailAdapter?.addAll(dataList)
                    }
                    // This is set even when the new page was empty, so an empty last page still
                    // tells the adapter to stop asking for more.
                    assetsDetailAdapter?.hasMore = hasMore
                }

                // Any state other than NoNetwork is shown as a server error.
                override fun onNetworkState(state: NetworkState, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    if(state == NetworkState.NoNetwork) {
                        showStateView(this@AssetsDetailActivity, DisplayFormState.SHOW_NO_NETWORK)
                    }else {
                        showStateView(this@AssetsDetailActivity, DisplayFormState.SHOW_SERVER_ERROR)
                    }
                }
            })
    }

    /**
     * Visibility is settled first: only SHOW_LIST shows the RecyclerView and hides the state view,
     * and every other state does the reverse. The when then picks what the state view draws.
     * SHOW_LIST needs nothing more, and the retry actions on the no-network and error screens call
     * refreshList to reload the list.
     */
    fun showStateView(assetsDetailActivity: AssetsDetailActivity, state: DisplayFormState) {

        if (state == DisplayFormState.SHOW_LIST) {
            assetsDetailActivity.mDataBinding.stateView.visibility = View.GONE
            assetsDetailActivity.mDataBinding.recyclerView.visibility = View.VISIBLE
        } else {
            assetsDetailActivity.mDataBinding.stateView.visibility = View.VISIBLE
            assetsDetailActivity.mDataBinding.recyclerView.visibility = View.GONE
        }
        when (state) {
            null -> {
                LogUtils.e("$TAG displayFormState is null!!!")
            }
            DisplayFormState.SHOW_LOADING -> {
                assetsDetailActivity.mDataBinding.stateView.showLoading()
            }
            DisplayFormState.SHOW_LIST -> {
            }
            DisplayFormState.SHOW_NO_CONTENT -> {
                assetsDetailActivity.mDataBinding.stateView.showEmpty()
            }
            DisplayFormState.SHOW_NO_NETWORK -> {
                assetsDetailActivity.mDataBinding.stateView.showNoNetwork {
                    assetsDetailActivity.mViewModel?.refreshList()
                }
            }
            DisplayFormState.SHOW_SERVER_ERROR -> {
                assetsDetailActivity.mDataBinding.stateView.showError {
                    assetsDetailActivity.mViewModel?.refreshList()
                }
            }
        }
    }
}

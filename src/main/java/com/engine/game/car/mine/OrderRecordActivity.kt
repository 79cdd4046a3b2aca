/*
 * Shows the user's order records in a paged list with pull-to-refresh and load-more. Each resume
 * shows the loading view and asks the view model to refresh. Results come back through the paging
 * repository's listener: onRefresh replaces the list, onLoadMore appends to it, and onNetworkState
 * puts an error view in place of the list. showStateView is the single switch between the list and
 * stateView, and its error views retry from the first page. The adapter can start load-more itself
 * through autoLoadMore, which goes through the same path as a user swipe.
 */
package com.engine.game.car.mine

import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.updateRefreshState
import com.engine.game.base.net.NetworkState
import com.engine.game.base.paging.PagingRepository
import com.engine.game.base.recyclerview.scrollToCenter
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.view.getDefFooter
import com.engine.game.base.view.getDefHeader
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityOrderRecordBinding
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.mine.adapter.OrderRecordAdapter
import com.engine.game.car.mine.bean.OrderRecordBean
import com.engine.game.car.mine.mvvm.OrderRecordVM

import java.util.ArrayList

class OrderRecordActivity : BaseActivity<ActivityOrderRecordBinding, OrderRecordVM>() {
    val TAG = "OrderRecordActivity"

    override fun getLayoutResId(): Int = R.layout.activity_order_record
    var orderAdapter: OrderRecordAdapter? = null

    /**
     * This runs on every resume, so coming back from another screen reloads from the first page.
     * The loading view stays over the list until onRefresh or onNetworkState replaces it.
     */
    override fun onResume() {
        super.onResume()
        showStateView(DisplayFormState.SHOW_LOADING)
        mViewModel?.refreshList()
    }

    override fun initView() {
        reportPageEvent("view_order_record_page")
        CommonUtils.marginTop(mDataBinding.ivBack, com.engine.game.base.R.dimen.v_103)
        mDataBinding.ivBack.setOnClickListener { finish() }
        initAdapter()
    }

    private fun initAdapter() {
        orderAdapter = OrderRecordAdapter().apply {
            // This lets the adapter start the refresh layout's load-more, which reaches getList
            // through the load-more listener set below.
            autoLoadMore = {
                mDataBinding.refreshLayout.autoLoadMore()
            }
            focusChangeListener = {
                mDataBinding.recyclerView.scrollToCenter(it)
            }
        }
        val itemDecoration =
            DividerItemDecoration(this@OrderRecordActivity, DividerItemDecoration.VERTICAL).apply {
                this.setDrawable(
                    activity.resources.getDrawable(
                        R.drawable.line_divider
                    )
                )
            }
        mDataBinding.recyclerView.apply {
            adapter = orderAdapter
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(itemDecoration)
        }

        mDataBinding.refreshLayout.apply {
            setRefreshFooter(this@OrderRecordActivity.getDefFooter())
            setRefreshHeader(this@OrderRecordActivity.getDefHeader())

            // Pull-to-refresh starts paging again with refreshList, while load-more asks getList
            // for the next page.
            setOnRefreshListener {
                mViewModel?.refreshList()
            }
            setOnLoadMoreListener {
                mViewModel?.getList()
            }
        }
        // The listener is bound to this activity's lifecycle, and its callbacks are the only place
        // list contents change.
        mViewModel?.pagingRepository?.observe(this@OrderRecordActivity,
            object : PagingRepository.OnPagingListener<OrderRecordBean> {
                override fun onRefresh(dataList: ArrayList<OrderRecordBean>, hasMore: Boolean) {
                    // Each callback updates the refresh state first, so the header or footer
                    // spinner stops whatever the outcome. hasMore decides whether further loading
                    // is offered.
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    if (dataList.isNotEmpty()) {
                        showStateView(DisplayFormState.SHOW_LIST)
                        orderAdapter?.submitList(dataList)
                        orderAdapter?.hasMore = hasMore
                    } else {
                        showStateView(DisplayFormState.SHOW_NO_CONTENT)
                    }
                }

                override fun onLoadMore(dataList: ArrayList<OrderRecordBean>, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    if (dataList.isNotEmpty()) {
                        orderAdapter?.addAll(dataList)
                    }
                    // This is set even when the extra page is empty. A final empty page with
                    // hasMore false stops the adapter from asking for more.
                    orderAdapter?.hasMore = hasMore
                }

                override fun onNetworkState(state: NetworkState, hasMore: Boolean) {
                    mDataBinding.refreshLayout.updateRefreshState(hasMore)
                    // NetworkState.NoNetwork shows the no-network view. Every other reported state
                    // shows the server-error view.
                    if (state === NetworkState.NoNetwork) {
                        showStateView(DisplayFormState.SHOW_NO_NETWORK)
                    } else {
                        showStateView(DisplayFormState.SHOW_SERVER_ERROR)
                    }
                }

            })
    }

    /**
     * Visibility is set first: SHOW_LIST shows only the list, and any other state shows only
     * stateView. The when block then picks what stateView displays.
     */
    fun showStateView(state: DisplayFormState) {
        if (state === DisplayFormState.SHOW_LIST) {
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
            DisplayFormState.SHOW_SERVER_ERROR -> {
                mDataBinding.stateView.showError {
                    // Both retry actions restart from the first page, the same call onResume
                    // makes.
                    mViewModel?.refreshList()
                }
            }
            DisplayFormState.SHOW_NO_NETWORK -> {
                mDataBinding.stateView.showNoNetwork {
                    mViewModel?.refreshList()
                }
            }
            DisplayFormState.SHOW_LIST -> {
            }
            DisplayFormState.SHOW_NO_CONTENT -> {
                mDataBinding.stateView.showEmpty()
            }
            null -> {
                LogUtils.e("$TAG displayFormState is null!!!")
            }
        }
    }
}

/*
 * Shows the user's VIP records in a single, non-paged list. Each resume calls getList on the view
 * model. The view model then feeds two separate streams: recordList fills the adapter, and
 * displayFormState decides whether the list or stateView is visible. The error views retry with
 * getList. No loading view is set here, so one appears only when the view model posts
 * SHOW_LOADING.
 */
package com.engine.game.car.mine

import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityVipRecordBinding
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.mine.adapter.VipRecordAdapter
import com.engine.game.car.mine.mvvm.VipRecordVM

class VipRecordActivity : BaseActivity<ActivityVipRecordBinding, VipRecordVM>() {
    val TAG = "VipRecordActivity"

    override fun getLayoutResId(): Int = R.layout.activity_vip_record
    var vipRecordAdapter: VipRecordAdapter? = null

    override fun onResume() {
        super.onResume()
        // Reloads on every resume. Unlike the order screen, nothing is shown until the view model
        // posts a state.
        mViewModel?.getList()
    }

    override fun initView() {
        reportPageEvent("view_vip_record_page")
        CommonUtils.marginTop(mDataBinding.ivBack, com.engine.game.base.R.dimen.v_103)
        mDataBinding.ivBack.setOnClickListener {
            reportClickEvent("click_close_vip_record")
            finish()
        }
        initAdapter()
    }

    private fun initAdapter() {
        vipRecordAdapter = VipRecordAdapter()

        val itemDecoration =
            DividerItemDecoration(this@VipRecordActivity, DividerItemDecoration.VERTICAL).apply {
                this.setDrawable(
                    activity.resources.getDrawable(
                        R.drawable.line_divider
                    )
                )
            }
        mDataBinding.recyclerView.apply {
            adapter = vipRecordAdapter
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(itemDecoration)
        }

        mViewModel?.recordList?.observe(this) {
            // Each emission replaces the adapter's contents. Visibility is not touched here, so
            // new rows stay hidden until displayFormState reaches SHOW_LIST.
            vipRecordAdapter?.submitList(it)
        }
        // SHOW_LIST hides stateView and shows the list. The other states show stateView in place
        // of the list and change what it displays.
        mViewModel?.displayFormState?.observe(this) {
            // A null state skips the visibility change, leaving the current view as it was, and
            // only logs in the when block.
            if (it != null && it != DisplayFormState.SHOW_LIST) {
                mDataBinding.stateView.visibility = View.VISIBLE
                mDataBinding.recyclerView.visibility = View.GONE
            }
            when (it) {
                DisplayFormState.SHOW_LOADING -> {
                    mDataBinding.stateView.showLoading()
                }

                DisplayFormState.SHOW_SERVER_ERROR -> {
                    mDataBinding.stateView.showError {
                        // Retrying calls the same getList as onResume.
                        mViewModel?.getList()
                    }
                }

                DisplayFormState.SHOW_NO_NETWORK -> {
                    mDataBinding.stateView.showNoNetwork {
                        mViewModel?.getList()
                    }
                }

                DisplayFormState.SHOW_LIST -> {
                    mDataBinding.stateView.visibility = View.GONE
                    mDataBinding.recyclerView.visibility = View.VISIBLE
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
}

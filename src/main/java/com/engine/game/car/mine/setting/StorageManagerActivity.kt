/*
 * Shows the storage management list. `initView` starts the view model and a storage query, then
 * sets up the observer and the adapter. The adapter starts in its loading state, and the view
 * model's list later replaces it, or an empty view if the list is null or empty. When an item
 * gains focus, the list scrolls that item to the centre.
 */
package com.engine.game.car.mine.setting

import androidx.recyclerview.widget.LinearLayoutManager
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.enableStateView
import com.engine.game.base.ext.showEmpty
import com.engine.game.base.ext.showLoading
import com.engine.game.base.recyclerview.scrollToCenter
import com.engine.game.base.utils.CommonUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityStorageManagerBinding
import com.engine.game.car.mine.setting.adapter.StorageManagerAdapter
import com.engine.game.car.mine.setting.mvvm.StorageManagerVM
import com.rennerel.base.NGameStorageManager

/**
 * Description: 存储空间管理
 */
class StorageManagerActivity : BaseActivity<ActivityStorageManagerBinding, StorageManagerVM>() {
    private var mAdapter: StorageManagerAdapter? = null

    override fun getLayoutResId(): Int = R.layout.activity_storage_manager

    override fun getBRId(): Int = 9

    override fun initView() {
        mViewModel?.init()
        // The result is never read here; rows reach the screen only through `mListLiveData`.
        NGameStorageManager.queryStorage()
        initListener()
        initAdapter()
        CommonUtils.marginTop(mDataBinding.titleBar, com.engine.game.base.R.dimen.v_59)
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        // This observer is registered before `initAdapter` runs, but LiveData delivers nothing
        // until the activity starts, and by then `mAdapter` is set.
        mViewModel?.mListLiveData?.observe(this) {
            // A null or empty list switches the adapter to its empty view; the list is still
            // submitted afterwards.
            if(it == null || it.isEmpty()){
                mAdapter?.showEmpty()
            }
            mAdapter?.submitList(it)
        }

    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = StorageManagerAdapter(mViewModel, R.drawable.ng_bg_storage_item_selector).apply {
            enableStateView(this@StorageManagerActivity.activity)
            // The loading state lasts until the first list emission is handled by the observer.
            showLoading()
            focusChangeListener = {
                mDataBinding.recyclerView.scrollToCenter(it as Int)
            }
        }
        mDataBinding.recyclerView.adapter = mAdapter
    }
}

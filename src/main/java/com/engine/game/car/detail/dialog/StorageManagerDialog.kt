/*
 * Shows a storage list from StorageManagerVM in a RecyclerView inside a dialog. onCreate binds the
 * view model, builds the adapter in its loading state, initializes the view model and starts
 * observing its list LiveData. onStart and onStop attach and detach that observer, with the host
 * activity as the lifecycle owner.
 */
package com.engine.game.car.detail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.enableStateView
import com.engine.game.base.ext.showEmpty
import com.engine.game.base.ext.showLoading
import com.engine.game.car.R
import com.engine.game.car.databinding.DialogStorageManagerBinding
import com.engine.game.car.mine.setting.adapter.StorageManagerAdapter
import com.engine.game.car.mine.setting.mvvm.StorageManagerVM

class StorageManagerDialog(val activity: FragmentActivity) : BaseDialog(activity) {

    companion object {
        const val TAG = "StorageManagerDialog"
    }

    /**
     * A new instance for each dialog, built directly from the application context.
     */
    private val storageManagerVM = StorageManagerVM(Utils.getApp())
    private val binding = DialogStorageManagerBinding.inflate(LayoutInflater.from(context))
    private var mAdapter: StorageManagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.apply {
            viewModel = storageManagerVM
            close.setOnClickListener {
                dismiss()
            }
        }

        initAdapter()

        storageManagerVM.apply {
            init()
            observeList()
        }
    }

    override fun onStart() {
        super.onStart()
        observeList()
    }

    override fun onStop() {
        storageManagerVM.mListLiveData.removeObservers(activity)
        super.onStop()
    }

    private fun observeList() {
        // onCreate and onStart both call this, and an observer added in onCreate stays until
        // onStop; any existing observer, from this dialog or elsewhere, skips registration.
        if (storageManagerVM.mListLiveData.hasObservers()) return
        // The activity is the lifecycle owner; the observer is removed when the dialog stops.
        storageManagerVM.mListLiveData.observe(activity) {
            // A null or empty list switches the adapter to its empty view, and the list is
            // submitted either way.
            if (it.isNullOrEmpty()) mAdapter?.showEmpty()
            mAdapter?.submitList(it)
        }
    }

    private fun initAdapter() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@StorageManagerDialog.context)
            mAdapter = StorageManagerAdapter(storageManagerVM, R.drawable.ng_bg_storage_dialog_item_selector).apply {
                enableStateView(this@StorageManagerDialog.context)
                // The loading view shows until the first list value arrives.
                showLoading()
            }
            adapter = mAdapter
        }
    }
}

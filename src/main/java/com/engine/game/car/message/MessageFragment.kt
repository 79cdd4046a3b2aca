package com.engine.game.car.message

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_NET_ERROR
import com.engine.game.base.net.requestHttp
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentMessageBinding
import com.engine.game.car.message.adapter.MessageAdapter
import com.engine.game.car.message.api.MessageApi
import com.engine.game.car.message.bean.MessageReadState
import com.engine.game.car.message.bean.MessageTab
import com.engine.game.car.mine.bean.ParamMessageData
import com.engine.game.car.mine.bean.RequestMessageBean
import kotlinx.coroutines.launch

/**
 * One tab of the message centre: its messages page by page; opening one marks it read.
 */
class MessageFragment : BaseFragment<FragmentMessageBinding, EmptyViewModel>() {

    companion object {
        const val TAG = "MessageFragment"
        private const val KEY_TYPE = "message_type"
        private const val PAGE_SIZE = 10

        fun newInstance(type: String) = MessageFragment().apply {
            arguments = Bundle().apply { putString(KEY_TYPE, type) }
        }
    }

    private val type by lazy { arguments?.getString(KEY_TYPE) ?: MessageTab.NOTICE.type }

    private var pageNum = 1

    private var loading = false

    private lateinit var messageAdapter: MessageAdapter

    override fun getLayoutResId(): Int = R.layout.fragment_message

    override fun initView(rootView: View) {
        messageAdapter = MessageAdapter(type) { bean, markRead ->
            if (bean != null && bean.readFlag == MessageReadState.NOT_READ.flag) {
                markRead()
                MessageManager.readMessage(MessageTab.entries.first { it.type == type }, bean.id.toString())
                (activity as? MessageActivity)?.refreshTabDots()
            }
        }
        messageAdapter.autoLoadMore = { loadPage(pageNum + 1) }
        mDataBinding.rvMessage.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvMessage.adapter = messageAdapter
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        if (loading) return
        loading = true
        if (page == 1) {
            mDataBinding.stateView.visibility = View.VISIBLE
            mDataBinding.stateView.showLoading()
        }
        lifecycleScope.launch {
            val result = requestHttp(MessageApi::class.java) {
                getMessagePage(RequestMessageBean(page, PAGE_SIZE, ParamMessageData(type)))
            }
            loading = false
            result.onSuccess { data ->
                pageNum = page
                messageAdapter.hasMore = data.page.pageIndex < data.page.pageCount
                if (page == 1) messageAdapter.submitList(data.dataList) else messageAdapter.addAll(data.dataList)
                val empty = messageAdapter.items.isEmpty()
                mDataBinding.stateView.visibility = if (empty) View.VISIBLE else View.GONE
                if (empty) mDataBinding.stateView.showEmpty()
            }.onFailure {
                LogUtils.e("$TAG loadPage: $it")
                if (page == 1) {
                    mDataBinding.stateView.visibility = View.VISIBLE
                    if ((it as? ApiException)?.code == CODE_NET_ERROR) {
                        mDataBinding.stateView.showNoNetwork { loadPage(1) }
                    } else {
                        mDataBinding.stateView.showError { loadPage(1) }
                    }
                }
            }
        }
    }
}

package com.engine.game.car.message

import androidx.recyclerview.widget.LinearLayoutManager
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityMessageBinding
import com.engine.game.car.message.adapter.MessageTabAdapter
import com.engine.game.car.message.bean.MessageTab
import com.engine.game.car.message.bean.MessageTabBean

/**
 * The message centre: the tabs on the left, the selected tab's messages ([MessageFragment]) on
 * the right.
 */
class MessageActivity : BaseActivity<ActivityMessageBinding, EmptyViewModel>() {

    private val tabs = MessageTab.entries.map { MessageTabBean(it, MessageManager.hasNotRead(it)) }

    private lateinit var tabAdapter: MessageTabAdapter

    override fun getLayoutResId(): Int = R.layout.activity_message

    override fun initView() {
        reportPageEvent("view_message_page")
        mDataBinding.messageManager = MessageManager
        mDataBinding.ivBack.setOnClickListener { finish() }
        tabAdapter = MessageTabAdapter(tabs, 0) { showTab(it) }
        mDataBinding.tabRecyclerView.layoutManager = LinearLayoutManager(this)
        mDataBinding.tabRecyclerView.adapter = tabAdapter
        showTab(0)
        MessageManager.requestMessageNotReadCount { refreshTabDots() }
    }

    /** Called by a tab's list when one of its messages was read. */
    fun refreshTabDots() {
        tabs.forEachIndexed { index, bean ->
            val unread = MessageManager.hasNotRead(bean.tab)
            if (bean.hasRead != unread) {
                bean.hasRead = unread
                tabAdapter.notifyItemChanged(index)
            }
        }
    }

    private fun showTab(index: Int) {
        val tag = tabs[index].tab.type
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            transaction.add(R.id.fragmentContainer, MessageFragment.newInstance(tag), tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
    }
}

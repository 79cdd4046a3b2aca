/*
 * Reads the game id, then builds a vertical two-page ViewPager2 (detail, then profiles) and a
 * horizontal tab row. Tab clicks and key presses move the pager and notify the shared view model.
 * The observer shows the detail, or a loading, no-network or empty state. The tabs are created
 * once, from the first detail received, and the load starts at the end of initView.
 */
package com.engine.game.car.detail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityGameDetail2Binding
import com.engine.game.car.detail.adapter.GameDetailVPAdapter
import com.engine.game.car.detail.adapter.GameProfileTabAdapter
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.mvvm.GameDetailViewModel
import com.engine.game.car.router.Router

private const val TAG = "GameDetailActivity2"

/**
 * A game's detail page (extra [Router.KEY_GAME_ID]): the detail with its start button
 * ([GameDetailFragment]) above the profile pages ([GameProfileFragment]) and their tabs. The
 * fragments share this screen's [GameDetailViewModel].
 */
class GameDetailActivity2 : BaseActivity<ActivityGameDetail2Binding, EmptyViewModel>() {

    private lateinit var viewModel: GameDetailViewModel

    private val tabAdapter = GameProfileTabAdapter()

    /**
     * Stays -1 when the extra is missing; the value is still passed to getGameDetail.
     */
    private var gameId = -1L

    override fun getLayoutResId(): Int = R.layout.activity_game_detail2

    override fun initView() {
        reportPageEvent("view_game_detail_page")
        gameId = intent.getLongExtra(Router.KEY_GAME_ID, -1L)
        // Created for this activity, so fragments that ask requireActivity() for
        // GameDetailViewModel get this instance.
        viewModel = ViewModelProvider(this)[GameDetailViewModel::class.java]
        mDataBinding.ivBack.setOnTouchClickListener(false) { finish() }

        mDataBinding.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Page 0 is GameDetailFragment and page 1 is GameProfileFragment; the tab callbacks below
        // depend on this order.
        mDataBinding.viewPager2.adapter = GameDetailVPAdapter(this).apply {
            submit(listOf(GameDetailFragment.newInstance(), GameProfileFragment.newInstance()))
        }

        mDataBinding.tabRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.tabRecyclerView.adapter = tabAdapter
        tabAdapter.onTabSelected = {
            viewModel.onTabSelected(it)
            mDataBinding.viewPager2.currentItem = 1
        }
        // Key up from the tab row shows the detail page again before the view model is told.
        tabAdapter.onItemKeyUp = {
            mDataBinding.viewPager2.currentItem = 0
            viewModel.onTabLayoutKeyUp()
        }
        // Only the command-list title picks onCommandListTabKeyDown. Every other title, including
        // the controller tab, goes to the introduction handler.
        tabAdapter.onItemKeyDown = { title ->
            mDataBinding.viewPager2.currentItem = 1
            if (title == TAB_COMMAND_LIST) viewModel.onCommandListTabKeyDown() else viewModel.onGameIntroductionTabKeyDown()
        }

        viewModel.gameDetailUIStateLiveData.observe(this) { state ->
            val stateView = mDataBinding.stateViewLayout
            // The order of the branches matters. A loaded detail hides the state view even when a
            // loading or error flag is also set. A state with no detail and no flags changes
            // nothing.
            when {
                state.gameDetailBean != null -> {
                    stateView.visibility = View.GONE
                    showDetail(state.gameDetailBean)
                }
                state.showLoading -> {
                    stateView.visibility = View.VISIBLE
                    stateView.showLoading()
                }
                state.showNetError -> {
                    stateView.visibility = View.VISIBLE
                    // Retrying requests the same gameId again.
                    stateView.showNoNetwork { loadDetail() }
                }
                state.showError || state.showEmpty -> {
                    stateView.visibility = View.VISIBLE
                    stateView.showEmpty()
                }
            }
        }
        loadDetail()
    }

    private fun loadDetail() {
        viewModel.getGameDetail(gameId)
    }

    private fun showDetail(bean: GameDetailBean) {
        mDataBinding.tvGameName.text = bean.gameName
        // Tabs are built only from the first detail; later updates refresh only the name. Example:
        // gamepad images present and no roles gives [游戏简介, 手柄操作].
        if (tabAdapter.itemCount > 0) return
        // The same tabs, in the same order, as GameProfileFragment's pages.
        val tabs = mutableListOf(TAB_INTRODUCTION)
        if (!bean.gameImageGamepad.isNullOrEmpty()) tabs.add(TAB_CONTROLLER)
        if (!bean.templateRoleList.isNullOrEmpty()) tabs.add(TAB_COMMAND_LIST)
        tabAdapter.submit(tabs)
    }

    /**
     * These titles are shown on the tabs and are also compared against in the key-down callback.
     */
    private companion object {
        const val TAB_INTRODUCTION = "游戏简介"
        const val TAB_CONTROLLER = "手柄操作"
        const val TAB_COMMAND_LIST = "出招表"
    }
}

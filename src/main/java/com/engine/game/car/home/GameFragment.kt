/*
 * Shows one tab of games, whose kind comes from an int stored in the fragment arguments. On first
 * visibility and on pull-to-refresh it sends GetHotGameList to the tab's own GameViewModel with a
 * category code derived from that kind. GameStateCollector gathers the view model's states and
 * switches between the list and the status view. It also chains any notice dialogs before the home
 * guide. The two view models are lateinit and set in initComponent from initView, so refresh,
 * retry and onFirstVisible rely on initView having run first.
 */
package com.engine.game.car.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.ext.getColor
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.user.UserManager
import com.engine.game.base.view.getDefHeader
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentGameBinding
import com.engine.game.car.home.adapter.GameAdapterV2
import com.engine.game.car.home.bean.NoticeMessageBean
import com.engine.game.car.home.viewmodel.GameIntent
import com.engine.game.car.home.viewmodel.GameViewModel
import com.engine.game.car.home.viewmodel.HomeViewModel
import com.engine.game.car.home.weiget.NoticeDialog2
import com.engine.game.car.widget.FullScreenDialog
import com.engine.game.car.home.viewmodel.GameViewState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class GameFragment : BaseFragment<FragmentGameBinding, EmptyViewModel>() {
    private lateinit var viewModel: GameViewModel
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Bundle.getInt returns 0 when the key is absent, so only missing arguments fall back to
     * TYPE_HOME; a 0 still maps to code 1000 in typeToGameType.
     */
    private val type by lazy { arguments?.getInt(TYPE_KEY) ?: TYPE_HOME }
    private val gameAdapter: GameAdapterV2 = GameAdapterV2()
    /**
     * Notices are shown only for the first ShowNoticeList; after that state or NoticeNotExist
     * arrives, later notice lists lead straight to showGuide.
     */
    private var isFirstTime = true

    companion object {
        const val TAG = "GameFragment"
        const val TYPE_KEY = "type_key"
        const val TYPE_HOME = 10
        const val TYPE_CLOUD_GAME = 20
        const val TYPE_MINI_GAME = 30
        const val TYPE_RETRO_GAME = 40
        const val TYPE_RETRO_DESK = 50
        const val GAME_HOME_GUIDE = "gameHomeGuide"

        /**
         * Keeping the type in arguments lets it come back when the system recreates the fragment,
         * since it reads the type lazily from there.
         */
        fun newInstance(type: Int = TYPE_HOME): GameFragment {
            LogUtils.d("$TAG newInstance: type = $type")
            return GameFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE_KEY, type)
                }
            }
        }
    }

    val gameType: Int
        get() {
            LogUtils.d("$TAG getGameType: type = $type")
            return type
        }

    override fun getLayoutResId(): Int = R.layout.fragment_game

    override fun initView(rootView: View) {
        LogUtils.d("$TAG initView: type = $type")
        mDataBinding.srlGame.apply {
            setRefreshHeader(requireActivity().getDefHeader())
            setOnRefreshListener {
                LogUtils.d("$TAG  OnRefresh ")
                // A refresh sends the same intent as onFirstVisible; the header is stopped by the
                // collector once any non-loading state arrives.
                viewModel.sendIntent(GameIntent.GetHotGameList(typeToGameType()))
            }
            setEnableRefresh(true)
            setEnableLoadMore(false)
        }
        mDataBinding.rvGame.apply {
            adapter = gameAdapter
            // Only non-home tabs get the item decoration, and only the mini and retro game tabs
            // change the list background.
            if (type != TYPE_HOME) {
                addItemDecoration(GameItemDecoration(this))
            }
            if (type == TYPE_MINI_GAME) setBackgroundColor(getColor(R.color.bg_color_010a7d))
            else if (type == TYPE_RETRO_GAME) setBackgroundColor(getColor(R.color.bg_color_1B1835))
        }
        initComponent()
        initObserve()
    }

    private fun initObserve() {
        LogUtils.d("$TAG initObserve")
        // Each userLiveData emission, such as a login, gets another chance to show the guide;
        // showGuide and its checks decide whether it actually appears.
        UserManager.userLiveData.observe(viewLifecycleOwner) {
            showGuide()
        }
    }

    private fun initComponent() {
        LogUtils.d("$TAG initComponent")
        // This view model is scoped to this fragment, so each tab has its own list state;
        // HomeViewModel comes from the activity and is shared by all tabs.
        viewModel = ViewModelProvider(this)[GameViewModel::class.java]
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        lifecycleScope.launch {
            viewModel.viewStateFlow.collect(GameStateCollector(this@GameFragment))
        }
    }

    private fun handleNoticeData(list: List<NoticeMessageBean>, index: Int) {
        LogUtils.d("$TAG showNoticeDialog: index = $index")
        // Each dialog's dismissal opens the next one. With three notices, 0 leads to 1 and then 2,
        // and dismissing 2 gives next = 3, which is not below 3, so the guide follows. The caller
        // must pass a valid index; it only starts at 0 with a non-empty list.
        showNoticeDialog(list[index], index) { next ->
            LogUtils.d("$TAG showNoticeDialog: next = $next")
            if (next < list.size) {
                handleNoticeData(list, next)
            } else {
                showGuide()
            }
        }
    }

    private fun showNoticeDialog(
        noticeMessageBean: NoticeMessageBean,
        index: Int,
        function: (Int) -> Unit
    ) {
        LogUtils.d("$TAG showNoticeDialog: noticeMessageBean = $noticeMessageBean, index = $index")
        val dialog = NoticeDialog2(requireActivity())
        dialog.bindData(noticeMessageBean)
        // Any dismissal counts as done and moves on to index + 1.
        dialog.onDismiss = { function(index + 1) }
        dialog.onNoticeClick = {
            viewModel.addMessageRecord(it.id.toString())
        }
        dialog.show()
    }

    private fun showListOrNot(showList: Boolean = true) {
        LogUtils.d("$TAG showListOrNot: showList = $showList")
        // The list and the status view are never visible together.
        mDataBinding.rvGame.visibility = if (showList) View.VISIBLE else View.GONE
        mDataBinding.svlGame.visibility = if (showList) View.GONE else View.VISIBLE
    }

    override fun onFirstVisible() {
        LogUtils.d("$TAG  onFirstVisible: type = $type")
        viewModel.sendIntent(GameIntent.GetHotGameList(typeToGameType()))
    }

    /**
     * Maps the tab kind to the code sent with the intent. For example TYPE_MINI_GAME (30) gives
     * 1030, while TYPE_HOME and any unknown value give 1000.
     */
    private fun typeToGameType() = when (type) {
        TYPE_CLOUD_GAME -> 1001
        TYPE_MINI_GAME -> 1030
        TYPE_RETRO_GAME -> 1040
        TYPE_RETRO_DESK -> 1050
        else -> 1000
    }

    private fun showGuide() {
        // If the host is not a HomeActivity, the cast gives null and nothing is shown. Hidden tabs
        // also skip, so only the visible tab shows the guide.
        if ((requireActivity() as? HomeActivity)?.getCurrentFragmentSafely() == this) {
            checkLoginAndShowGuide()
        }
    }

    private fun checkLoginAndShowGuide() {
        checkLogin { checkShowGuide { getHomeGuide().show() } }
    }

    private fun checkLogin(function: () -> Unit) {
        if (UserManager.isLogin()) function.invoke()
    }

    private fun checkShowGuide(function: () -> Unit) {
        // The flag defaults to true, so the guide keeps appearing until the last guide step stores
        // false.
        if (SPUtils.getInstance().getBoolean(GAME_HOME_GUIDE, true)) function.invoke()
    }

    // Guides are chained: recharge guide -> message guide -> handle guide.
    private fun getHomeGuide(): FullScreenDialog {
        val methodTag = "getHomeGuide"
        LogUtils.d("$TAG $methodTag")
        // The dialogs are built last to first so each one's finish callback can open the next. The
        // flag is cleared only when this final handle guide finishes, so a guide left part-way
        // appears again next time.
        val handleGuide = FullScreenDialog.getInstance(
            requireContext(),
            R.layout.dialog_game_handle_guide,
            requireActivity().findViewById(R.id.ivGuide),
            R.drawable.ic_game_handle_guide
        ) {
            homeViewModel.showRechargeAnimDelay()
            SPUtils.getInstance().put(GAME_HOME_GUIDE, false)
        }
        val messageGuide = FullScreenDialog.getInstance(
            requireContext(),
            R.layout.dialog_game_message_guide,
            requireActivity().findViewById(R.id.ivMessage),
            R.drawable.ic_home_message_focused
        ) {
            handleGuide.show()
        }
        // The recharge target picks its highlight drawable from homeViewModel.isExpand(), and the
        // same value is passed on to the dialog.
        return FullScreenDialog.getInstance(
            requireContext(),
            R.layout.dialog_game_recharge_guide,
            requireActivity().findViewById(R.id.rvRechargeCenter),
            if (homeViewModel.isExpand()) R.drawable.ic_recharge2 else R.drawable.ic_rechange_center,
            true,
            homeViewModel.isExpand()
        ) {
            messageGuide.show()
        }
    }


    /**
     * Shows each state of the tab's [GameViewModel] on [fragment]: the loading, empty and error
     * views, the game rows, and the pop-up notices one after another.
     */
    class GameStateCollector(private val fragment: GameFragment) : FlowCollector<GameViewState?> {
        override suspend fun emit(value: GameViewState?) {
            LogUtils.d("$TAG GameStateCollector: $value")
            with(fragment) {
                // Every state other than loading, null and Empty included, stops a running refresh
                // header.
                if (value !is GameViewState.ShowLoading) mDataBinding.srlGame.finishRefresh()
                when (value) {
                    null, GameViewState.Empty -> {}
                    GameViewState.ShowLoading -> {
                        showListOrNot(false)
                        mDataBinding.svlGame.showLoading()
                    }
                    is GameViewState.ShowGameList -> {
                        showListOrNot(true)
                        gameAdapter.updateData(value.gameListBeanList)
                    }
                    is GameViewState.ShowHotList -> {
                        showListOrNot(true)
                        gameAdapter.updateData(value.gameListBeanList)
                    }
                    GameViewState.GameListEmpty -> {
                        showListOrNot(false)
                        mDataBinding.svlGame.showEmpty()
                    }
                    GameViewState.NetworkError -> {
                        showListOrNot(false)
                        // Retry calls onFirstVisible, which sends the same GetHotGameList intent
                        // again.
                        mDataBinding.svlGame.showNoNetwork { onFirstVisible() }
                    }
                    is GameViewState.Error -> {
                        showListOrNot(false)
                        mDataBinding.svlGame.showError { onFirstVisible() }
                    }
                    is GameViewState.ShowNoticeList -> {
                        val list = value.noticeMessageListBean.list
                        // The notice chain runs only on the first notice list and only if it has
                        // items; otherwise the guide checks run at once.
                        if (isFirstTime && list.isNotEmpty()) handleNoticeData(list, 0) else showGuide()
                        isFirstTime = false
                    }
                    GameViewState.NoticeNotExist -> {
                        isFirstTime = false
                        showGuide()
                    }
                }
            }
        }
    }
}

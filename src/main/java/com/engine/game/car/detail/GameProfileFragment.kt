/*
 * Hosts the child pages of a game detail screen in flContainer and switches between them by tab
 * index. It shares the activity-scoped GameDetailViewModel. The first detail update builds the
 * page list once and shows index 0, and later selectedTabIndex values call showFragmentByIndex.
 * That method hides the current child and shows or adds the target in a single immediate
 * transaction. Because the optional pages are added conditionally, a tab index only matches its
 * page when the tabs are built with the same conditions.
 */
package com.engine.game.car.detail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.notNull
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentGameProfileBinding
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.mvvm.GameDetailViewModel

private const val TAG = "GameProfileFragment"

class GameProfileFragment : BaseFragment<FragmentGameProfileBinding, EmptyViewModel>() {

    private var viewModel: GameDetailViewModel? = null

    /**
     * Filled once by handleData; a position in this list is the tab index used by
     * showFragmentByIndex.
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    companion object {
        fun newInstance(): GameProfileFragment {
            return GameProfileFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_game_profile
    }

    override fun initView(rootView: View) {

        initComponent()
    }

    private fun initComponent() {
        val viewModel = ViewModelProvider(requireActivity())[GameDetailViewModel::class.java]
        this.viewModel = viewModel
        viewModel.gameDetailUIStateLiveData?.observe(this) {

            it.gameDetailBean.notNull { gameDetailBean ->
                handleData(gameDetailBean)
            }

        }

        // The index is used directly as a list position. For example, without gamepad images,
        // index 1 is CommandListFragment.
        viewModel.selectedTabIndex?.observe(this) {

            showFragmentByIndex(it)

        }

    }

    /**
     * Tracks the visible child so that the next switch can hide it.
     */
    var currentFragment: Fragment? = null

    private fun handleData(gameDetailBean: GameDetailBean) {
        // 子页面列表只创建一次
        if (!fragmentList.isEmpty()) {
            LogUtils.d("${TAG} handleData: ")
            return
        }

        fragmentList.add(GameIntroductionFragment.newInstance()) // 0
        // 之后的顺序不一定，列表中只有符合条件才会增加
        var hasGamepadKeyLabels = !gameDetailBean.gameImageGamepad.isNullOrEmpty()
        if (hasGamepadKeyLabels) {
            fragmentList.add(ControllerTutorialFragment.newInstance()) // 1
        }
        var hasTemplateRole = !gameDetailBean.templateRoleList.isNullOrEmpty()
        if (hasTemplateRole) {
            fragmentList.add(CommandListFragment.newInstance())
        }
        // A failure in the first transaction is logged instead of crashing the page.
        try {
            showFragmentByIndex(0)
        } catch (e: Throwable) {
            e.let {
                LogUtils.e("${TAG} showFragmentByIndex: $it")
            }
        }
    }

    private fun showFragmentByIndex(index: Int) {
        val ft = childFragmentManager.beginTransaction()
        ft.setReorderingAllowed(true)
        val targetFragment = fragmentList[index]

        // Reselecting the visible page skips the hide, so the page is not hidden and shown again
        // in the same transaction.
        currentFragment?.takeIf { it != targetFragment }?.let { ft.hide(it) }

        // A page is added on its first visit only, then just shown, so its view and state survive
        // tab switches.
        if (targetFragment.isAdded) ft.show(targetFragment) else ft.add(
            R.id.flContainer,
            targetFragment
        )

        currentFragment = targetFragment

        // The transaction runs synchronously, so currentFragment and the container agree on
        // return, and it is allowed even after the state has been saved.
        ft.commitNowAllowingStateLoss()
    }

}

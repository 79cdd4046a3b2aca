/*
 * Fills the move-list tab from the GameDetailViewModel it shares with the activity. Every state
 * that carries a detail with a role list is rebuilt into RoleBean, SkillListBean and SkillBean
 * objects and bound to commandListView. An empty role list shows the view's empty state instead.
 */
package com.engine.game.car.detail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentCommandListBinding
import com.engine.game.car.detail.mvvm.GameDetailViewModel
import com.engine.game.car.retro.bean.RoleBean
import com.engine.game.car.retro.bean.SkillBean
import com.engine.game.car.retro.bean.SkillListBean

private const val TAG = "CommandListFragment"

/**
 * The game detail's move list ("出招表") tab: the roles of the game and their moves.
 */
class CommandListFragment : BaseFragment<FragmentCommandListBinding, EmptyViewModel>() {

    companion object {
        fun newInstance(): CommandListFragment = CommandListFragment()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_command_list

    override fun initView(rootView: View) {
        // Scoped to the activity, so this is the same instance that GameDetailActivity2 creates
        // and loads.
        val viewModel = ViewModelProvider(requireActivity())[GameDetailViewModel::class.java]
        // Each later state with a role list binds the list again. States whose detail or role list
        // is null leave the view as it is.
        viewModel.gameDetailUIStateLiveData.observe(this) { state ->
            val roles = state.gameDetailBean?.templateRoleList ?: return@observe
            if (roles.isEmpty()) {
                mDataBinding.commandListView.showEmpty()
            } else {
                // The move list view shows the arcade module's role beans; the detail carries the same fields.
                mDataBinding.commandListView.bindData(roles.map { role ->
                    RoleBean(role.roleName, role.roleAvatar, role.movesTypes.map { type ->
                        SkillListBean(type.moves.map { SkillBean(it.movesName, it.movesDetail) }, type.movesType)
                    }.toMutableList())
                })
            }
        }
    }
}

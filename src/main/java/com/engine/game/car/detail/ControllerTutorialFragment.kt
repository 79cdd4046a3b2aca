/*
 * Shows the game's gamepad tutorial image, taken from the GameDetailViewModel shared with the
 * activity. Each state with a non-null detail reloads the image.
 */
package com.engine.game.car.detail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.engine.game.base.ext.notNull
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentControllerTutorialBinding
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.mvvm.GameDetailViewModel

class ControllerTutorialFragment :
    BaseFragment<FragmentControllerTutorialBinding, EmptyViewModel>() {

    companion object {
        fun newInstance(): ControllerTutorialFragment {
            return ControllerTutorialFragment()
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_controller_tutorial

    override fun initView(rootView: View) {
        initComponent()
    }

    private var viewModel: GameDetailViewModel? = null
    private fun initComponent() {
        // Obtained from the activity, so the data is the detail the activity requested.
        viewModel = ViewModelProvider(requireActivity()).get(GameDetailViewModel::class.java)
        viewModel?.gameDetailUIStateLiveData?.observe(this) {
            it.gameDetailBean.notNull { gameDetailBean ->
                handleData(gameDetailBean)
            }
        }
    }

    private fun handleData(data: GameDetailBean) {
        // Only the first gamepad image is used. A null or empty list passes null to loadImage.
        mDataBinding.ivControllerTutorial.loadImage(data.gameImageGamepad?.firstOrNull())
    }
}

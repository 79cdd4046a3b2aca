package com.engine.game.base.ext

import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.mvvm.IView

/**
 * Lets the view model drive its screen: loading dialog on/off and finish.
 */
fun register(viewModel: BaseViewModel, view: IView) {
    viewModel.pShowDialogEvent.observe(view) { view.showLoadingDialog() }
    viewModel.pDismissDialogEvent.observe(view) { view.dismissLoadingDialog() }
    viewModel.pFinishEvent.observe(view) { view.finishActivity() }
}

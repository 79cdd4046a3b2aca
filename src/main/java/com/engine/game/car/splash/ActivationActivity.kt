/*
 * Lets the user type an activation code on an in-screen keyboard and submit it together with the
 * device's Android ID through the view model. The keyboard callbacks edit etCode directly, and the
 * confirm button reads it back. A bound result of 1 opens home and closes this screen. Any other
 * result, or a failed request, leaves the user here with an error tip.
 */
package com.engine.game.car.splash

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityActivationBinding
import com.engine.game.car.mine.data.OnKeyBoardItemClickListener
import com.engine.game.car.mine.data.bindKeyBoard
import com.engine.game.car.router.Router
import com.engine.game.car.splash.mvvm.ActivationVM

@SuppressLint("CustomSplashScreen")
class ActivationActivity : BaseActivity<ActivityActivationBinding, ActivationVM>() {

    override fun getLayoutResId() = R.layout.activity_activation

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Digits are appended to the end of etCode, delete removes only the last character, and
        // clear empties the field.
        mDataBinding.KeyboardRv.bindKeyBoard(object : OnKeyBoardItemClickListener {
            override fun onItemClick(text: String) {
                mDataBinding.etCode.append(text)
            }

            override fun onDeleteClick() {
                val text = mDataBinding.etCode.text
                // Without this guard, empty text would give an end index of -1 and subSequence
                // would throw.
                if (!TextUtils.isEmpty(text))
                    mDataBinding.etCode.text =
                        text.subSequence(0, text.length - 1)
            }

            override fun onClearClick() {
                mDataBinding.etCode.text = ""
            }

        })
        mDataBinding.btCancel.setOnClickListener {
            finish()
        }
        mDataBinding.btSure.setOnClickListener {
            // An empty code never reaches the network; the tip asks for input instead.
            if (mDataBinding.etCode.text.toString().isEmpty()) {
                mDataBinding.tvTip.text = "请输入激活码"
            } else {
                mViewModel?.showLoadingDialog()
                // The Android ID is uppercased before sending. Both callbacks dismiss the loading
                // dialog that was shown just above, so it cannot stay open on either outcome.
                mViewModel?.bindActivationCode(
                    mDataBinding.etCode.text.toString(),
                    DeviceUtils.getAndroidID().uppercase(),
                    onSuccess = {
                        mViewModel?.dismissLoadingDialog()
                        if (it == 1) {
                            // Reached only when the returned value is exactly 1.
                            ToastUtils.showLong("激活成功")
                            mDataBinding.tvTip.text = ""
                            Router.startHome(this)
                            finish()
                        } else {
                            // Any other value, for example 0, shows the same message as a request
                            // failure.
                            mDataBinding.tvTip.text = "激活码不正确"
                        }
                    }, onFailure = {
                        mViewModel?.dismissLoadingDialog()
                        mDataBinding.tvTip.text = "激活码不正确"
                    })
            }
        }
    }
}

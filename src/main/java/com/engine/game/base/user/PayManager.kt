/*
 * Handles payment results that arrive as socket beans. Either of the two success codes starts a
 * user-info refresh, and every bean is then passed to the single registered listener. The refresh
 * drives the top activity's state view when that activity is a BaseActivity. It shows loading only
 * on retries, and on failure it shows an error view whose action sets the retry flag and queries
 * again. On success it restores the content view after a retry and shows an acknowledgement
 * dialog.
 */
package com.engine.game.base.user

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.getRealTopActivity
import com.engine.game.base.user.bean.SocketBean

object PayManager {
    private val TAG = "PayManager"

    /**
     * Set by the retry action and not reset anywhere in this object, so once it is true every
     * later refresh shows loading and restores the content view.
     */
    var isReTryQueryUserInfo = false

    private var onPayResultListener: OnPayResultListener? = null

    /**
     * 支付结果回调
     */
    internal fun onPayResult(bean: SocketBean) {
        LogUtils.d("$TAG onPayResult: $bean")
        if (bean.code == "110002") {
            LogUtils.d("$TAG payResult: 微信支付成功")
            //微信支付成功
            queryUserInfo()
        } else if (bean.code == "110005") {
            LogUtils.d("$TAG payResult: 支付宝支付成功")
            //支付宝支付成功
            queryUserInfo()
        }
        // Reached for every code, including the two success codes, so the listener also receives
        // non-success results.
        onPayResultListener?.onPayResult(bean)
    }

    fun setOnPayResultListener(l: OnPayResultListener) {
        this.onPayResultListener = l
    }

    private fun queryUserInfo() {
        showLoading()
        UserManager.queryUserInfo(onSuccess = {
            if (isReTryQueryUserInfo) {
                showContentView()
            }
            showIKnowDialog()
        }, onFail = {
            showRetryView()
        })
    }

    /**
     * 显示加载框
     */
    private fun showLoading() {
        if (isReTryQueryUserInfo) {
            getRealTopActivity()?.let {
                if (it is BaseActivity<*, *>) {
                    (it.getStateViewLayout())?.showLoading()
                }
            }
        }
    }

    /**
     * 显示重试View
     */
    private fun showRetryView() {
        getRealTopActivity()?.let {
            if (it is BaseActivity<*, *>) {
                val stateViewLayout = it.getStateViewLayout()
                stateViewLayout?.showError {
                    isReTryQueryUserInfo = true
                    queryUserInfo()
                }
                // The error view is made visible and the content is hidden, so only a later
                // successful retry, through showContentView, brings the content back.
                stateViewLayout?.visibility = View.VISIBLE
                it.getContentView()?.visibility = View.GONE
            }
        }
    }

    /**
     * 显示内容View
     */
    private fun showContentView() {
        getRealTopActivity()?.let {
            if (it is BaseActivity<*, *>) {
                it.getStateViewLayout()?.visibility = View.GONE
                it.getContentView()?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示知道了对话框
     */
    private fun showIKnowDialog() {
        getRealTopActivity()?.let {
            if (it is BaseActivity<*, *>) {
                it.showIKnowDialog()
            }
        }
    }

    fun release() {
        onPayResultListener = null
    }
}

package com.engine.game.car.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.car.R
import com.engine.game.car.databinding.ViewRechargeCenterBinding
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.PackageBean

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The recharge panel of the recharge dialog and the in-game settings: the packages on sale
 * (get_packages_by_param) on the left, the pay QR of the selected one (PayQRView) on the right.
 */
class PayRechargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val TAG = "PayRechargeView"

    private val binding = ViewRechargeCenterBinding.inflate(LayoutInflater.from(context), this, true)

    private val scope = MainScope()
    private var loadJob: Job? = null

    private val packageAdapter = PackageAdapter { select(it) }

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.PayRechargeView)
            // isFocus: the package list takes focus first (for the remote's D-pad).
            if (array.getBoolean(R.styleable.PayRechargeView_isFocus, false)) {
                binding.rvRechargeList.requestFocus()
            }
            array.recycle()
        }
        binding.rvRechargeList.layoutManager = LinearLayoutManager(context)
        binding.rvRechargeList.adapter = packageAdapter
    }

    fun getBinding(): ViewRechargeCenterBinding = binding

    fun setBusinessId(businessId: String) {
        binding.payQRView.setBusinessId(businessId)
    }

    fun setOnPayListener(listener: PayQRView.OnPayListener) {
        binding.payQRView.setOnPayListener(listener)
    }

    /** Loads the packages again; the first one is selected and its QR requested. */
    fun updateList() {
        loadJob?.cancel()
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.showLoading()
        loadJob = scope.launch {
            requestHttp(MyApi::class.java) {
                getPackages(mapOf())
            }.onSuccess { list ->
                val packages = list ?: emptyList<PackageBean>()
                packageAdapter.submitList(packages)
                if (packages.isEmpty()) {
                    binding.stateView.showEmpty()
                } else {
                    binding.stateView.visibility = View.GONE
                    select(packages[0])
                }
            }.onFailure {
                LogUtils.e("$TAG updateList failed: ${it.message}")
                binding.stateView.showError { updateList() }
            }
        }
    }

    private fun select(bean: PackageBean) {
        binding.payQRView.updateQrPackageView(bean)
    }

    /** Loads the packages each time the panel is shown (the dialog or the settings that hold it opens). */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
    }
}

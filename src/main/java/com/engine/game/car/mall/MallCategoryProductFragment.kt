package com.engine.game.car.mall

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.ext.getDimension
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.net.NetworkState
import com.engine.game.base.net.requestHttp
import com.engine.game.base.paging.PagingRepository
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentMallCategoryProductBinding
import com.engine.game.car.mall.api.MallApi
import com.engine.game.car.mall.bean.ComponentContentParam
import com.engine.game.car.mall.bean.MallProduct
import com.engine.game.car.mall.bean.MallProductCategory
import com.engine.game.car.mall.mvvm.MallCategoryProductFragmentViewModel
import kotlinx.coroutines.launch

/**
 * All products of one mall category or module, in a grid loaded page by page. Choosing a product
 * shows the QR code to buy it on the phone.
 */
class MallCategoryProductFragment :
    BaseFragment<FragmentMallCategoryProductBinding, MallCategoryProductFragmentViewModel>() {

    companion object {
        const val ARG_CATEGORY = "category"
        const val ARG_MODULE_ID = "moduleId"
        private const val SPAN_COUNT = 4

        fun newInstance(category: MallProductCategory) = newInstance(category.name, category.id)

        fun newInstance(categoryName: String?, moduleId: String?) = MallCategoryProductFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CATEGORY, categoryName)
                putString(ARG_MODULE_ID, moduleId)
            }
        }
    }

    private val param by lazy { ComponentContentParam(arguments?.getString(ARG_MODULE_ID)) }

    private lateinit var adapter: FragmentCategoryProductAdapter

    private val qrCodeDialog by lazy { QRCodeDialog(requireActivity()).setTitleText("扫码购买") }

    override fun getLayoutResId(): Int = R.layout.fragment_mall_category_product

    override fun initView(rootView: View) {
        val width = getDimension(com.engine.game.base.R.dimen.v_300)
        adapter = FragmentCategoryProductAdapter(
            context, arguments?.getString(ARG_CATEGORY) ?: "", width, width
        ) { _, product -> showBuyQrCode(product) }
        mDataBinding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        mDataBinding.recyclerView.adapter = adapter
        mDataBinding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                if (adapter.hasMore && !recyclerView.canScrollVertically(1)) mViewModel?.getList(param)
            }
        })
        mViewModel?.pagingRepository?.observe(this, object : PagingRepository.OnPagingListener<MallProduct> {
            override fun onRefresh(dataList: ArrayList<MallProduct>, hasMore: Boolean) {
                adapter.hasMore = hasMore
                adapter.updateData(dataList)
                showList(dataList.isNotEmpty())
            }

            override fun onLoadMore(dataList: ArrayList<MallProduct>, hasMore: Boolean) {
                adapter.hasMore = hasMore
                adapter.addAll(dataList)
            }

            override fun onNetworkState(state: NetworkState, hasMore: Boolean) {
                if (adapter.itemCount > 0) return
                mDataBinding.stateView.visibility = View.VISIBLE
                mDataBinding.stateView.showError { refresh() }
            }
        })
        refresh()
    }

    private fun refresh() {
        mDataBinding.stateView.visibility = View.VISIBLE
        mDataBinding.stateView.showLoading()
        mViewModel?.refreshList(param)
    }

    private fun showList(show: Boolean) {
        mDataBinding.stateView.visibility = if (show) View.GONE else View.VISIBLE
        if (!show) mDataBinding.stateView.showEmpty()
    }

    private fun showBuyQrCode(product: MallProduct) {
        lifecycleScope.launch {
            requestHttp(MallApi::class.java) { getProductQRLink(product.toProductLinkParam()) }
                .onSuccess {
                    qrCodeDialog.setQRCode(it ?: "", true)
                    qrCodeDialog.show()
                }
                .onFailure { ToastUtils.showShort(it.message) }
        }
    }
}

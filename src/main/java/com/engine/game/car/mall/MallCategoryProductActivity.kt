package com.engine.game.car.mall

import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityMallCategoryProductBinding

/**
 * "More" of a mall home module: the module's name as title over all of its products
 * (extras subCategoryType, subCategoryId, categoryName).
 */
class MallCategoryProductActivity : BaseActivity<ActivityMallCategoryProductBinding, EmptyViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_mall_category_product

    override fun initView() {
        val name = intent.getStringExtra("categoryName")
        mDataBinding.tvTitle.text = name
        mDataBinding.backButton.setOnTouchClickListener(false) { finish() }
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, MallCategoryProductFragment.newInstance(name, intent.getStringExtra("subCategoryId")))
                .commitNowAllowingStateLoss()
        }
    }
}

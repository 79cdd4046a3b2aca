/*
 * Shows one role: its name, its avatar and three stacked lists built from its move types, its
 * moves and its move details, each with its own SkillAdapter. bindData has RoleViewHelper fill in
 * heights on the RoleBean, submits the three lists and then sets this view's height to the role's
 * total. The inner lists take no focus and do not nested-scroll, so the view is sized from those
 * precomputed heights.
 */
package com.engine.game.car.detail.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.detail.bean.RoleBean
import com.engine.game.car.detail.bean.SkillBean
import com.engine.game.car.detail.bean.toChildSkillItem
import com.engine.game.car.detail.bean.toSkillItem

const val TAG = "RoleView"

class RoleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayoutCompat(context, attributeSet) {
    private val tvRoleName: AppCompatTextView
    private val ivRole: AppCompatImageView
    private val skillTypeRecyclerView: RecyclerView
    private val skillTypeAdapter: SkillAdapter
    private val skillRecyclerView: RecyclerView
    private val skillAdapter: SkillAdapter
    private val orderRecyclerView: RecyclerView
    private val orderAdapter: SkillAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.role_view, this)
        // The inflated role_view layout must contain each of these ids; if one is missing, init
        // throws here.
        tvRoleName = findViewById(R.id.tvRoleName)!!
        ivRole = findViewById(R.id.ivRole)!!
        skillTypeRecyclerView = findViewById(R.id.skillTypeRecyclerView)!!
        skillTypeAdapter = initRecyclerView(skillTypeRecyclerView)
        skillRecyclerView = findViewById(R.id.skillRecyclerView)!!
        skillAdapter = initRecyclerView(skillRecyclerView)
        orderRecyclerView = findViewById(R.id.orderRecyclerView)!!
        orderAdapter = initRecyclerView(orderRecyclerView)
    }

    fun bindData(roleBean: RoleBean) {
        tvRoleName.text = roleBean.roleName
        // 头像
        ivRole.loadImage(roleBean.roleAvatar)
        // 测量
        RoleViewHelper.measureItemHeight(context, roleBean)
        val skillTypes: List<SkillItem> = roleBean.movesTypes.map { it.toSkillItem() }
        skillTypeAdapter.submit(skillTypes)
        // 技巧
        val skillList: List<SkillBean> = roleBean.movesTypes.flatMap { it.moves }
        val skills: List<SkillItem> = skillList.map { it.toSkillItem() }
        skillAdapter.submit(skills)
        // 详情
        val orderList: List<SkillBean> = roleBean.movesTypes.flatMap { it.moves }
        val orders: List<SkillItem> = orderList.map { it.toChildSkillItem() }
        orderAdapter.submit(orders)
        // 设置高度
        layoutParams.height = roleBean.itemHeight
    }

    private fun initRecyclerView(recyclerView: RecyclerView): SkillAdapter {
        val adapter = SkillAdapter().also { recyclerView.adapter = it }
        // Keeps key focus from landing on the inner lists.
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        return adapter
    }
}

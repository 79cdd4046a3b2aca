/*
 * A two-page command list. A role list and a detail page sit in the same layout. Tapping a role
 * fills the skill adapter, slides the detail page in and fades the role list out. The back control
 * reverses both moves. Skills appear in nested lists: each skill-group row owns its own adapter of
 * individual skills. When there is no data or a network error, the role list is swapped for an
 * error panel whose text and icon change for each case.
 */
package com.engine.game.car.retro.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.engine.game.base.R
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.recyclerview.BaseAdapter
import com.engine.game.base.recyclerview.BaseViewHolder
import com.engine.game.car.databinding.ItemRoleBinding
import com.engine.game.car.databinding.ItemRoleSkillBinding
import com.engine.game.car.databinding.ItemRoleSkillDetailBinding
import com.engine.game.car.databinding.ViewCommandListBinding
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.retro.bean.RoleBean
import com.engine.game.car.retro.bean.SkillBean
import com.engine.game.car.retro.bean.SkillListBean

class CommandListView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = ViewCommandListBinding.inflate(LayoutInflater.from(context), this, true)
    private val roleAdapter = RoleAdapter()
    private val roleSkillAdapter = RoleSkillAdapter()
    /**
     * One duration drives both the slide and the fade, so the two pages move together.
     */
    private val duration = 300L

    init {
        binding.rvRole.apply {
            adapter = roleAdapter
            layoutManager = LinearLayoutManager(context)
        }
        binding.rvDetail.apply {
            adapter = roleSkillAdapter
            layoutManager = LinearLayoutManager(context)
        }
        binding.llBack.setOnTouchClickListener {
            // The detail page moves to +width. It is hidden only after the slide ends, so it stays
            // visible while moving.
            binding.llDetail.animate().translationX(binding.llDetail.width.toFloat())
                .setDuration(duration)
                .withEndAction {
                    binding.llDetail.visibility = View.INVISIBLE
                }.start()
            binding.llRole.animate().alpha(1f).setDuration(duration).start()
        }
        binding.ivClose.setOnTouchClickListener {
            onCloseClick?.invoke()
        }

        // INVISIBLE rather than GONE: the page still takes part in layout, so its width is
        // measured before the first slide uses it.
        binding.llDetail.visibility = View.INVISIBLE
    }

    /**
     * An empty list shows the empty panel instead of clearing the adapter. The old roles remain in
     * the adapter, just hidden.
     */
    fun bindData(roleBeanList: List<RoleBean>) {
        if (roleBeanList.isEmpty()) {
            showEmpty()
        } else {
            binding.llErr.visibility = GONE
            binding.llRole.visibility = VISIBLE
            roleAdapter.updateData(roleBeanList)
        }
    }

    /**
     * The empty panel and the network-error panel share one text view and one icon view, so the
     * last call decides which message shows. Neither call touches the detail page.
     */
    fun showEmpty() {
        binding.tvErrText.text = "该页面尚未配置出招表"
        binding.ivErrIcon.setImageDrawable(R.drawable.ic_commond_list_empty.getDrawable())
        binding.llRole.visibility = GONE
        binding.llErr.visibility = VISIBLE
    }

    fun showNetErr() {
        binding.tvErrText.text = "哎呀，断网啦！"
        binding.ivErrIcon.setImageDrawable(R.drawable.ic_commond_list_net_err.getDrawable())
        binding.llRole.visibility = GONE
        binding.llErr.visibility = VISIBLE
    }

    /**
     * The dialog sets this to its animated dismiss. While it is null, the close button does
     * nothing.
     */
    var onCloseClick: (() -> Unit)? = null
    private fun onClickRoleItem(bean: RoleBean) {
        // The page is made visible before it slides, because the back action leaves it INVISIBLE.
        binding.llDetail.visibility = View.VISIBLE
        roleSkillAdapter.updateData(bean.movesTypes)
        binding.tvDetailTitle.text = bean.roleName
        binding.llDetail.animate().translationX(-binding.llDetail.width.toFloat()).setDuration(
            duration
        ).withEndAction {
            // Focus moves to the back control only after the page has arrived, so key navigation
            // starts there.
            binding.llBack.requestFocus()
        }.start()
        binding.llRole.animate().alpha(0f).setDuration(duration).start()
    }

    inner class RoleViewHolder(binding: ItemRoleBinding) :
        BaseViewHolder<ItemRoleBinding, RoleBean>(binding) {
        val tvRoleName = binding.tvRoleName
        override fun bindData(data: RoleBean) {
            tvRoleName.text = data.roleName
            // The listener is set again on each bind, so a recycled row always opens the role it
            // now shows.
            itemView.setOnTouchClickListener {
                onClickRoleItem(data)
            }
        }
    }

    inner class RoleAdapter : BaseAdapter<RoleBean, RoleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
            val binding =
                ItemRoleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RoleViewHolder(binding)
        }
    }

    inner class RoleSkillViewHolder(binding: ItemRoleSkillBinding) :
        BaseViewHolder<ItemRoleSkillBinding, SkillListBean>(binding) {
        val tvKillType = binding.tvKillType
        val rvSkillDetail = binding.rvSkillDetail
        /**
         * Each row keeps its own inner adapter. Rebinding a recycled row replaces that adapter's
         * moves instead of building a new one.
         */
        val roleSkillDetailAdapter = RoleSkillDetailAdapter()

        init {
            // The nested list cannot take focus, so focus stays with the outer page and its
            // controls.
            rvSkillDetail.isFocusable = false
            rvSkillDetail.isFocusableInTouchMode = false
            rvSkillDetail.adapter = roleSkillDetailAdapter
            rvSkillDetail.layoutManager = LinearLayoutManager(itemView.context)
        }

        override fun bindData(data: SkillListBean) {
            tvKillType.text = data.movesType
            roleSkillDetailAdapter.updateData(data.moves)
        }
    }

    inner class RoleSkillAdapter : BaseAdapter<SkillListBean, RoleSkillViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleSkillViewHolder {
            val binding =
                ItemRoleSkillBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RoleSkillViewHolder(binding)
        }
    }

    inner class RoleSkillDetailViewHolder(binding: ItemRoleSkillDetailBinding) :
        BaseViewHolder<ItemRoleSkillDetailBinding, SkillBean>(binding) {
        val tvSkillName = binding.tvSkillName
        val tvSkillDetail = binding.tvSkillDetail

        @SuppressLint("SetTextI18n")
        override fun bindData(data: SkillBean) {
            tvSkillName.text = "· ${data.movesName}"

            // movesDetail is parsed as HTML in legacy mode. Joining it to a String keeps only its
            // plain text, which is shown after a bullet.
            tvSkillDetail.text = "· " + Html.fromHtml(data.movesDetail, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    inner class RoleSkillDetailAdapter : BaseAdapter<SkillBean, RoleSkillDetailViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleSkillDetailViewHolder {
            val binding =
                ItemRoleSkillDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RoleSkillDetailViewHolder(binding)
        }
    }
}

/*
 * Binds a UserInfo into the data-bound user info layout and sets the membership line, whose text,
 * color and left icon depend on member state. bindData sets the binding variable, toggles the
 * about-to-expire marker, loads the avatar, then picks one of three membership states. Icon loads
 * go through loadVipIconFromUrl, which keeps the Glide target so the next bindData can clear it
 * before another load starts.
 */
package com.engine.game.car.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.engine.game.base.user.UserInfo
import com.engine.game.base.utils.DateUtils
import com.engine.game.base.utils.loadImage
import com.engine.game.base.ext.dimension
import com.engine.game.car.R
import com.engine.game.car.databinding.ViewUserInfoBinding
import androidx.core.content.ContextCompat

class UserInfoView : ConstraintLayout {

    /**
     * Inflated and attached to this view by each constructor before initView runs.
     */
    val mDataBinding: ViewUserInfoBinding

    /**
     * Target of the pending or finished icon load, kept so it can be cleared on rebind.
     */
    private var vipIconTarget: CustomTarget<Drawable>? = null

    constructor(context: Context) : super(context) {
        mDataBinding =
            ViewUserInfoBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mDataBinding =
            ViewUserInfoBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        mDataBinding =
            ViewUserInfoBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    fun initView() {
    }

    fun bindData(userInfo: UserInfo?) {
        mDataBinding.userInfo = userInfo
        // Clearing the previous target fires its onLoadCleared, removing the old icon and keeping
        // a slow earlier load from landing on the new user.
        vipIconTarget?.let { Glide.with(context).clear(it) }
        vipIconTarget = null

        // equals on a nullable String returns false for null, so a null userInfo or status hides
        // the marker.
        if (userInfo?.memberStatus.equals("ABOUT_TO_EXPIRE")) {
            mDataBinding.aboutToExpire.visibility = View.VISIBLE
        } else {
            mDataBinding.aboutToExpire.visibility = View.GONE
        }

        // 头像
        mDataBinding.ivAvatar.loadImage(
            userInfo?.avatar, placeholder = R.drawable.ic_default_avatar
        )

        // 是否是vip
        if (userInfo?.isMember == 1) {
            // 是
            mDataBinding.tvVipStatus.text =
                "${DateUtils.date2StringShort(userInfo?.memberExpireTime)}到期"
            mDataBinding.tvVipStatus.setTextColor(Color.parseColor("#F2DBAC"))
            // The member icon keeps its own colors; only the expired state tints it.
            loadVipIconFromUrl(mDataBinding.tvVipStatus, userInfo.memberIconUrl)
        } else {
            // Non-member states: expired shows the days since expiry with a tinted icon, and
            // anything else shows the not-a-member text with no icon.
            if (userInfo?.memberStatus.equals("EXPIRED")) {
                mDataBinding.tvVipStatus.text =
                    "会员已过期${userInfo?.expiredDay}天"

                loadVipIconFromUrl(
                    mDataBinding.tvVipStatus,
                    userInfo?.memberIconUrl,
                    shouldApplyTint = true
                )
            } else {
                // 否
                mDataBinding.tvVipStatus.text =
                    "当前未开通VIP会员"
                mDataBinding.tvVipStatus.setCompoundDrawables(null, null, null, null)
            }
            // Applies to both non-member branches.
            mDataBinding.tvVipStatus.setTextColor(Color.parseColor("#8895A8"))
        }
    }

    private fun loadVipIconFromUrl(view: TextView, url: String?, shouldApplyTint: Boolean = false) {

        // A null or blank URL clears the icon and returns without starting a load.
        val validUrl = url?.takeIf { it.isNotBlank() } ?: return view.run {
            setCompoundDrawables(
                null,
                null,
                null,
                null
            )
        }

        Glide.with(view.context)
            .asDrawable()
            .load(validUrl)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (shouldApplyTint) {
                        // mutate comes before tinting so the tint stays on this drawable rather
                        // than on constant state shared with other drawables from the same source.
                        resource.mutate()
                        resource.setTint(ContextCompat.getColor(view.context, R.color.im_vip_invalid))
                    }
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // the size from the v_100 and v_30 dimensions must be set first.
                    resource.setBounds(
                        0,
                        0,
                        com.engine.game.base.R.dimen.v_100.dimension,
                        com.engine.game.base.R.dimen.v_30.dimension
                    )
                    view.setCompoundDrawables(resource, null, null, null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    view.setCompoundDrawables(null, null, null, null)
                }
            }.also { vipIconTarget = it })
            ?: view.setCompoundDrawables(null, null, null, null)
    }
}

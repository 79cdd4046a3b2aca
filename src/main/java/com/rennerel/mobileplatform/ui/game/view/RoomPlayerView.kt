/*
 * Shows one room seat: a 1P–4P badge, an avatar area and a label, styled from the seat's status.
 * updatePlayer reads the seat's uid, the slot status and the room's password flag to pick a
 * Status. updateView then restyles the wrapper, icon size, image and label for that status,
 * loading images through Glide with circle cropping. A null roomInfo at construction only inflates
 * the layout, leaving the seat unstyled until updatePlayer is called; calling updatePlayer again
 * restyles the same views.
 */
package com.rennerel.mobileplatform.ui.game.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.engine.game.base.ext.getDimension
import com.rennerel.mobileplatform.R
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager
import com.rennerel.mobileplatform.protobufG.Attribute
import com.rennerel.mobileplatform.utils.ResourceUtils

class RoomPlayerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    position: Int,
    roomInfo: RoomInfo?
) : LinearLayout(context, attrs) {

    private var iconView: ImageView? = null
    private var playerIconWrapper: View? = null
    private var labelView: TextView? = null
    private var positionView: ImageView? = null
    /**
     * Set by updatePlayer before updateView, which reads it with !!.
     */
    private var status: Status? = null
    private var position: Int? = null

    enum class Status {
        JOINED,    // 已加入
        WAITING,   // 等待加入
        CLOSED,    // 关闭位置
        LOCKED     // 密码加入(需要密码)
    }

    init {
        this.position = position
        initView(context, position, roomInfo)
    }

    private fun updatePositionImage(position: Int) {
        // Slots 0–3 map to the 1P–4P badges, and any other index shows 1P.
        val imageResId = when (position) {
            0 -> R.drawable.ic_player_1p
            1 -> R.drawable.ic_player_2p
            2 -> R.drawable.ic_player_3p
            3 -> R.drawable.ic_player_4p
            else -> R.drawable.ic_player_1p // 默认显示1P
        }
        // positionView is assigned in initView during init, before any call here.
        positionView!!.setImageResource(imageResId)
    }

    private fun initView(context: Context?, position: Int, roomInfo: RoomInfo?) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Attaching to this LinearLayout makes the layout's views children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.lobby_game_player, this, true)
        playerIconWrapper = findViewById<View>(R.id.player_icon_wrapper)
        iconView = findViewById<ImageView>(R.id.player_icon)
        labelView = findViewById<TextView>(R.id.player_label)
        positionView = findViewById<ImageView>(R.id.player_position)
        if (roomInfo == null) {
            return
        }
        updatePlayer(roomInfo, position)
    }

    fun updatePlayer(roomInfo: RoomInfo, position: Int) {
        // A uid of 0 marks an empty seat. position must be a valid index into both mPlayers and
        // slot_status_.
        val playerUid = roomInfo.mPlayers[position]
        updatePositionImage(position)
        // A closed slot wins over the password flag: an empty seat with SS_CLOSE in a password
        // room is CLOSED, not LOCKED.
        status = if (0 == playerUid) {
            if (roomInfo.slot_status_[position] == Attribute.SlotStatus.SS_CLOSE.number) {
                Status.CLOSED
            } else if (true == roomInfo.mNeedPassword) {
                Status.LOCKED
            } else {
                Status.WAITING
            }
        } else {
            Status.JOINED
        }
        // The player lookup runs for empty seats too, but updateView uses the result only when the
        // seat is JOINED.
        updateView(PlayerInfoManager.Instance().GetPlayer(playerUid))
    }

    /**
     * @param context 上下文
     * @param resId Drawable资源ID
     * @param imageView 目标ImageView
     */
    private fun loadAvatarImage(context: Context?, resId: Int, imageView: ImageView?) {
        // Both overloads require a non-null context and imageView and circle-crop the image.
        Glide.with(context!!)
            .load(resId)
            .apply(RequestOptions.circleCropTransform())
            .into(imageView!!)
    }

    private fun loadAvatarImage(context: Context?, url: String, imageView: ImageView?) {
        Glide.with(context!!)
            .load(url)
            .apply(RequestOptions.circleCropTransform()) // 自动圆形裁剪
            .into(imageView!!)
    }

    private fun updateView(playerInfo: PlayerInfo?) {
        // 在 positionView 上添加着色
        if (status == Status.JOINED) {
            // The green tint marks an occupied seat; other states clear it so a reused view
            // doesn't keep it.
            positionView!!.setColorFilter(Color.parseColor("#7caa47"))
        } else {
            positionView!!.clearColorFilter()
        }

        when (status!!) {
            Status.JOINED -> {
                playerIconWrapper?.setBackgroundResource(R.color.transparent)
                playerIconWrapper?.setPadding(0, 0, 0, 0)
                // avatar_0 shows until the Glide load finishes. If playerInfo is null, avatar_0
                // stays and the label keeps its previous text.
                iconView!!.setImageResource(R.drawable.avatar_0)
                iconView!!.setBackgroundResource(R.drawable.circle_border)
                iconView?.layoutParams = LayoutParams(
                    getDimension(com.engine.game.base.R.dimen.v_90),
                    getDimension(com.engine.game.base.R.dimen.v_90)
                )
                if (playerInfo != null) {
                    val aId = ResourceUtils.GetAvatarHImageUrl(playerInfo.avatar_id_)
                    loadAvatarImage(this.context, aId!!, iconView)
                    labelView!!.text = playerInfo.nick_name_ ?: "玩家"
                }
            }

            Status.WAITING -> {
                playerIconWrapper?.setBackgroundResource(R.drawable.circle_border_dashed)
                val padding = getDimension(com.engine.game.base.R.dimen.v_30)
                playerIconWrapper!!.setPadding(padding, padding, padding, padding)
                iconView!!.setBackgroundResource(R.color.transparent)
                // Clearing cancels any pending avatar load so it cannot later overwrite the cross
                // icon.
                Glide.with(this.context).clear(iconView!!)
                iconView!!.setImageResource(R.drawable.ic_cross_red2)
                iconView?.layoutParams = LayoutParams(
                    getDimension(com.engine.game.base.R.dimen.v_35),
                    getDimension(com.engine.game.base.R.dimen.v_35)
                )
                labelView!!.text = "等待加入"
            }

            Status.CLOSED -> {
                playerIconWrapper!!.setBackgroundResource(R.drawable.circle_border)
                val padding = getDimension(com.engine.game.base.R.dimen.v_30)
                playerIconWrapper!!.setPadding(padding, padding, padding, padding)
                // The disabled icon goes through Glide, which replaces any earlier request on
                // iconView.
                loadAvatarImage(this.context, R.drawable.ic_room_disabled, iconView)
                iconView?.setBackgroundResource(R.color.transparent)
                iconView?.layoutParams = LayoutParams(
                    getDimension(com.engine.game.base.R.dimen.v_35),
                    getDimension(com.engine.game.base.R.dimen.v_35)
                )
                labelView!!.text = "位置关闭"
            }

            Status.LOCKED -> {
                playerIconWrapper!!.setBackgroundResource(R.drawable.circle_border_dashed)
                // This is the same cancellation as in WAITING, done before the lock icon is set.
                iconView?.let { Glide.with(this.context).clear(it) }
                iconView?.setImageResource(R.drawable.ic_game_locked)
                iconView?.setBackgroundResource(R.color.transparent)
                // The lock icon is v_29 wide and v_35 high. Wrapper padding is not set here, so it
                // keeps the value from the previous state.
                iconView?.layoutParams = LayoutParams(
                    getDimension(com.engine.game.base.R.dimen.v_29),
                    getDimension(com.engine.game.base.R.dimen.v_35)
                )
                labelView!!.text = "密码加入"
            }
        }
    }
}

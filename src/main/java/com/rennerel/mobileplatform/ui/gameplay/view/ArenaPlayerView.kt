/*
 * Renders one slot of an online game room: setPlayerData classifies the slot, then restyles the
 * avatar, labels, border and texts to match. A slot whose index is below the player count is a
 * player seat, and its status comes from the occupant uid and the room's slot status array. Any
 * other index is a spectator entry. For player seats, the display depends on the status and on
 * whether the local user is the room host, and the room's password flag picks the guest view of an
 * open seat. The classification flags are kept in fields and handed to the click listener together
 * with the position.
 */
package com.rennerel.mobileplatform.ui.gameplay.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.engine.game.base.ext.getDimension
import com.engine.game.base.utils.loadImage
import com.rennerel.mobileplatform.R
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager
import com.rennerel.mobileplatform.protobufG.Attribute
import com.rennerel.mobileplatform.ui.setOnClickRecursively
import com.rennerel.mobileplatform.utils.GameUtil
import com.rennerel.mobileplatform.utils.ResourceUtils

class ArenaPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // This must stay above the property initializers, because Kotlin runs init blocks and
        // initializers in textual order; the findViewById calls below only find children once this
        // inflation has attached the layout to this view.
        LayoutInflater.from(context).inflate(R.layout.view_arena_player, this, true)
    }

    /**
     * Views declared with !! must exist in view_arena_player, or the constructor throws; the
     * nullable ones further down are read with ?. in some paths.
     */
    private val avatarImageView: ImageView = findViewById<ImageView>(R.id.iv_avatar)!!
    private val titleTextView: TextView = findViewById<TextView>(R.id.tv_title)!!
    private val subTitleTextView: TextView = findViewById<TextView>(R.id.tv_sub_title)!!

    private var positionView: ImageView? = findViewById(R.id.player_position)

    private var closeLabel: View? = findViewById(R.id.lv_close)
    private var hostLabel: View? = findViewById(R.id.lv_host)
    private var vacancyLabel: View? = findViewById(R.id.lv_vacancy)

    // 加载动画、关闭icon
    private val loadingView: View = findViewById<View>(R.id.loading_view)!!
    private val closeIcon: View = findViewById<View>(R.id.close_icon)!!
    private val lockIcon: View = findViewById<View>(R.id.lock_icon)!!

    // 头像外层容器，通过设置其padding来缩小头像内容
    private var playerIconWrapper: View? = findViewById(R.id.player_icon_wrapper)

    // 显示“我”
    private var meLabel: View? = findViewById(R.id.tv_me)

    /**
     * Both are set by setPlayerData. status is assigned only for player seats, and
     * updatePositionImage and the click listener read it afterwards.
     */
    private var playerType: PlayerType? = null
    private var status: PlayerStatus? = null

    private var isHostPosition = false // 当前位置是否是房主
    private var isRoomLocked = false // 房间是否被上密码锁
    private var isHostView = false // 当前用户是否是房主

    fun setPlayerData(
        roominfo: RoomInfo,
        playerInfo: PlayerInfo,
        playerCount: Int,
        position: Int,
        listener: OnPlayerPositionClickListener?
    ) {
        // These are recomputed on every bind so that a reused view drops the previous room's
        // flags; isHostView checks the local player against the host, not this slot's occupant.
        isHostPosition = roominfo.IsHost(playerInfo.mUid)
        isRoomLocked = roominfo.mNeedPassword
        isHostView = roominfo.IsHost(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)

        // Example: with playerCount 2, positions 0 and 1 are player seats and position 3 is a
        // spectator.
        playerType = if (position < playerCount) {
            PlayerType.PLAYER
        } else {
            PlayerType.SPECTATOR
        }

        // The label is shown or hidden explicitly each time because the same view can be rebound
        // for another uid.
        if (GameUtil.IsSelf(playerInfo.mUid)) {
            meLabel?.visibility = View.VISIBLE
        } else {
            meLabel?.visibility = View.GONE
        }
        if (playerType == PlayerType.PLAYER) {
            // A uid of 0 is treated as an empty seat. Its slot_status_ entry at the same position,
            // compared with the protobuf number of SS_CLOSE, separates a closed seat from an open
            // one.
            if (playerInfo.mUid == 0) {
                // 判断SlotStatus是否是关闭/开启
                if (Attribute.SlotStatus.SS_CLOSE.number == roominfo.slot_status_[position]) {
                    status = PlayerStatus.CLOSED
                } else {
                    status = PlayerStatus.WAITING
                }
            } else {
                status = PlayerStatus.JOINED
            }
        }

        if (playerType == PlayerType.PLAYER) {
            // This is called after status is assigned, because the position badge is tinted only
            // when status is JOINED.
            updatePositionImage(position)

            // Each branch sets the labels it relies on, since the view may have shown another
            // state before; any view a branch does not touch keeps its earlier visibility.
            when (status!!) {
                PlayerStatus.JOINED -> {
                    titleTextView.setTextColor(Color.parseColor("#ffa2a1b0"))
                    playerIconWrapper?.setPadding(0, 0, 0, 0)
                    // This restores the v_100 size, which the guest open-seat branch shrinks to
                    // v_32; the cast requires the avatar to sit in a RelativeLayout.
                    avatarImageView.layoutParams = (avatarImageView.layoutParams as RelativeLayout.LayoutParams).apply {
                        width = getDimension(com.engine.game.base.R.dimen.v_100)
                        height = getDimension(com.engine.game.base.R.dimen.v_100)
                    }
                    val url = ResourceUtils.GetAvatarHImageUrl(playerInfo.avatar_id_)
                    loadAvatarImage(context, url, avatarImageView)
                    // The border is set before the fill colour because setAvatarBackground mutates
                    // whatever drawable is currently the wrapper's background; in the reverse
                    // order the colour would go to a drawable that is then replaced.
                    setAvatarBorder(true)
                    if (isHostPosition) {
                        setAvatarBackground(Color.parseColor("#59577d"))
                    } else {
                        setAvatarBackground(Color.parseColor("#4a3c7c"))
                    }
                    titleTextView.text = playerInfo.nick_name_

                    if (isHostPosition) {
                        hostLabel!!.visibility = View.VISIBLE
                    } else {
                        hostLabel!!.visibility = View.GONE
                    }
                    closeLabel!!.visibility = View.GONE
                    vacancyLabel?.visibility = View.GONE
                    closeIcon.visibility = View.GONE
                    lockIcon.visibility = View.GONE

                    loadingView.visibility = View.GONE
                    subTitleTextView.visibility = View.GONE
                }

                PlayerStatus.WAITING -> {
                    // The host sees an open seat with the loading indicator and a subtitle under
                    // the title, and the padding shrinks the default avatar inside the dashed
                    // border.
                    if (isHostView) {
                        setAvatarBorder(false)
                        avatarImageView.setImageResource(R.drawable.ic_game_default_avatar)
                        val padding = getDimension(com.engine.game.base.R.dimen.v_30)
                        playerIconWrapper!!.setPadding(padding, padding, padding, padding)
                        titleTextView.text = "等待加入"
                        loadingView.visibility = View.VISIBLE
                        subTitleTextView.visibility = View.VISIBLE
                        subTitleTextView.text = "点击关闭位置"
                        closeLabel!!.visibility = View.GONE
                        lockIcon.visibility = View.GONE
                        closeIcon.visibility = View.GONE
                        hostLabel!!.visibility = View.GONE
                        vacancyLabel?.visibility = View.GONE
                    } else {
                        titleTextView.setTextColor(Color.parseColor("#ffa2a1b0"))
                        setAvatarBorder(false)

                        // Guests see one of two open-seat layouts: a locked room shows the lock
                        // icon over the padded default avatar, otherwise the avatar shrinks to
                        // v_32 and the vacancy label appears.
                        if (isRoomLocked) {
                            titleTextView.text = "密码加入"
                            avatarImageView.setImageResource(R.drawable.ic_game_default_avatar)

                            val padding = getDimension(com.engine.game.base.R.dimen.v_30)
                            playerIconWrapper!!.setPadding(padding, padding, padding, padding)
                            lockIcon.visibility = View.VISIBLE
                            closeIcon.visibility = View.GONE
                            vacancyLabel?.visibility = View.GONE
                        } else {
                            titleTextView.text = "点击去玩"
                            avatarImageView.setImageResource(R.drawable.ic_cross_red2)
                            avatarImageView.layoutParams =
                                (avatarImageView.layoutParams as RelativeLayout.LayoutParams).apply {
                                    width = getDimension(com.engine.game.base.R.dimen.v_32)
                                    height = getDimension(com.engine.game.base.R.dimen.v_32)
                                }
                            vacancyLabel?.visibility = View.VISIBLE
                            lockIcon.visibility = View.GONE
                            closeIcon.visibility = View.GONE
                        }
                    }
                    // This runs after both sub-branches, each of which has already set the dashed
                    // border, so the colour lands on the new drawable.
                    setAvatarBackground(Color.parseColor("#29292d"))
                }

                PlayerStatus.CLOSED -> {
                    setAvatarBorder(true)
                    setAvatarBackground(Color.parseColor("#29292d"))
                    // In a closed seat both host and guest get the close icon, but only the host
                    // sees the close label, and the titles differ.
                    if (isHostView) {
                        val padding = getDimension(com.engine.game.base.R.dimen.v_30)
                        playerIconWrapper!!.setPadding(padding, padding, padding, padding)
                        avatarImageView.setImageResource(R.drawable.ic_game_default_avatar)
                        titleTextView.text = "点击开启位置"

                        subTitleTextView.visibility = View.GONE
                        closeIcon.visibility = View.VISIBLE
                        loadingView.visibility = View.GONE
                        closeLabel!!.visibility = View.VISIBLE
                        hostLabel!!.visibility = View.GONE
                        vacancyLabel?.visibility = View.GONE
                    } else {
                        titleTextView.setTextColor(Color.parseColor("#ffa2a1b0"))
                        val padding = getDimension(com.engine.game.base.R.dimen.v_30)
                        playerIconWrapper!!.setPadding(padding, padding, padding, padding)
                        avatarImageView.setImageResource(R.drawable.ic_game_default_avatar)
                        titleTextView.text = "位置已关闭"

                        closeIcon.visibility = View.VISIBLE
                        loadingView.visibility = View.GONE
                        closeLabel!!.visibility = View.GONE
                        hostLabel!!.visibility = View.GONE
                        lockIcon.visibility = View.GONE
                        vacancyLabel?.visibility = View.GONE
                    }
                }
            }
        } else {
            // Spectator entries reuse the joined avatar size and image loading with their own
            // title colour and fill, and they hide the seat badge and the host, close and lock
            // markers.
            titleTextView.setTextColor(Color.parseColor("#ff807f8b"))
            playerIconWrapper?.setPadding(0, 0, 0, 0)
            avatarImageView.layoutParams = (avatarImageView.layoutParams as RelativeLayout.LayoutParams).apply {
                width = getDimension(com.engine.game.base.R.dimen.v_100)
                height = getDimension(com.engine.game.base.R.dimen.v_100)
            }
            val url = ResourceUtils.GetAvatarHImageUrl(playerInfo.avatar_id_)
            loadAvatarImage(context, url, avatarImageView)
            setAvatarBorder(true)
            setAvatarBackground(Color.parseColor("#4a3c7c"))
            titleTextView.text = playerInfo.nick_name_
            closeIcon.visibility = View.GONE
            lockIcon.visibility = View.GONE
            hostLabel?.visibility = View.GONE
            closeLabel?.visibility = View.GONE
            positionView?.visibility = View.GONE

        }

        // click listener
        val layout = findViewById<LinearLayout>(R.id.ll_root)!!
        // The lambda captures this bind's position and listener, but it reads the three flags and
        // status from the fields when the click happens, so they reflect the latest bind.
        layout.setOnClickRecursively {
            listener?.onClick(position, isHostPosition, isRoomLocked, isHostView, status)
        }
    }

    /**
     * It returns without effect when no view is given; otherwise it loads the url with the default
     * avatar as placeholder.
     */
    private fun loadAvatarImage(context: Context, url: String, playerAvatarView: ImageView?) {
        if (playerAvatarView == null) {
            return
        }
        playerAvatarView.loadImage(
            url = url,
            placeholder = R.drawable.ic_game_default_avatar)
    }

    /**
     * Occupied and closed seats get a solid border and open ones a dashed one; because this
     * replaces the wrapper's background, any fill colour must be set afterwards.
     */
    private fun setAvatarBorder(isSolid: Boolean) {
        val border = if (isSolid) {
            R.drawable.arena_acircle_border
        } else {
            R.drawable.arena_circle_border_dashed
        }
        playerIconWrapper?.background = ContextCompat.getDrawable(context, border)
    }

    /**
     * Maps seat indexes 0 to 3 onto the 1P to 4P badges; any other index falls back to the 1P
     * badge, so position 5 shows 1P.
     */
    private fun updatePositionImage(position: Int?) {
        if (position == null) {
            return
        }
        val bg = if (position == 0) {
            R.drawable.ic_player_1p
        } else if (position == 1) {
            R.drawable.ic_player_2p
        } else if (position == 2) {
            R.drawable.ic_player_3p
        } else if (position == 3) {
            R.drawable.ic_player_4p
        } else {
            R.drawable.ic_player_1p
        }
        positionView!!.setImageResource(bg)
        // For non-joined seats the tint is cleared explicitly, so a rebound view does not keep the
        // previous tint.
        if (status == PlayerStatus.JOINED) {
            positionView!!.setColorFilter(Color.parseColor("#7caa47"))
        } else {
            positionView!!.clearColorFilter()
        }
    }

    private fun setAvatarBackground(colorCode: Int) {
        // mutate() gives this view its own drawable state, so setting the colour does not alter
        // other views that load the same border resource.
        val background = playerIconWrapper?.background?.mutate() as GradientDrawable
        background.setColor(colorCode)
    }

    enum class PlayerType { PLAYER, SPECTATOR }
    enum class PlayerStatus { JOINED, WAITING, CLOSED }
}

/*
 * Binds message items into notice rows of a RecyclerView list. Each row shows a title, time,
 * sender, description, unread dot, avatar and an optional cover image. onCreateViewHolder always
 * builds a MessageNoticeHolder, and onBindViewHolder fills it through messageNoticeHandler. It
 * then wires a click that reports an event, opens the message's detail page in a web dialog, and
 * hands the item to onItemClick with a callback that marks the item read and rebinds the row.
 * Binding the last row while hasMore is set calls autoLoadMore, so the adapter's owner drives
 * paging. Cover images are scaled and top-cropped by TopCropTransformation before their top
 * corners are rounded.
 */
package com.engine.game.car.message.adapter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemMessageNoticeBinding
import com.engine.game.car.guide.dialog.GamePadWebViewDialog
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.message.bean.MessageBean
import com.engine.game.car.message.bean.MessageReadState
import com.engine.game.car.message.bean.MessageTab
import java.security.MessageDigest

/**
 * 消息列表适配器
 *
 * @property messageType message type [com.engine.game.car.message.bean.MessageTab]
 * @property onItemClick callback when an item is clicked; it gets the item and a callback
 *      that marks the item as read and refreshes it.
 *
 */
class MessageAdapter(
    val messageType: String,
    val onItemClick: ((MessageBean?, () -> Unit) -> Unit)? = null
) :
    BaseQuickAdapter<MessageBean, RecyclerView.ViewHolder>() {

    /**
     * Set by the owner and invoked whenever the last row binds while hasMore is true, so it can
     * fire again on each rebind of that row until hasMore is cleared.
     */
    var autoLoadMore: (() -> Unit)? = null
    /**
     * The owner keeps this in step with paging; while it is false, binding the last row never
     * calls autoLoadMore.
     */
    var hasMore = false

    override fun getItemViewType(position: Int, list: List<MessageBean>): Int {
        // Every row gets the same view type, parsed from messageType; a non-numeric messageType
        // throws NumberFormatException here.
        return messageType.toInt()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: MessageBean?) {
        if (holder is MessageNoticeHolder) {
            messageNoticeHandler(holder, item)
        }

        // The listener captures this bind's position and item, and the mark-read callback below
        // uses that captured position.
        holder.itemView.setOnTouchClickListener(false) {

            // throws if either type is not numeric
            messageType.toInt()
            MessageTab.NOTICE.type.toInt()
            reportClickEvent(
                "click_announcement_details",
                "id" to item?.id.toString(),
            )
            // When item or its id is null, the id passed on is the text "null".
            showWebDialog(item?.id.toString())

            onItemClick?.invoke(item) {
                // 手动标记已读，刷新列表
                item?.readFlag = MessageReadState.READ.flag
                // Rebinds only this row, so the red dot is evaluated again against the updated
                // readFlag.
                notifyItemChanged(position)
            }
        }
        //手动翻页  自动加载
        if (hasMore && (position == itemCount - 1)) {
            // Example: with 20 items and hasMore true, binding position 19 asks for the next page.
            autoLoadMore?.invoke()
        }
    }

    private fun messageNoticeHandler(holder: MessageNoticeHolder, item: MessageBean?) {
        holder.itemView.defaultFocusHighlightEnabled = false

        holder.binding.noticeTitle.text = item?.title
        holder.binding.noticeTime.text = item?.time
        holder.binding.name.text = item?.name
        holder.binding.noticeContent.text = item?.messageDescription
        // The description view is hidden when the text is null, empty or whitespace only.
        holder.binding.noticeContent.isVisible =
            !item?.messageDescription.isNullOrBlank()

        // The dot shows only for a non-null item whose readFlag equals the not-read flag; any
        // other value hides it.
        holder.binding.ivRedDot.isVisible =
            !(item == null || item.readFlag != MessageReadState.NOT_READ.flag)

        holder.binding.avatar.loadImage(
            item?.avatar,
            placeholder = R.drawable.ic_message_avatar,

        )

        // Used for both top corners of the cover; the bottom corners stay square.
        val cornerRadius = getDimension(com.engine.game.base.R.dimen.v_12).toFloat()
        // Holders are reused, so each branch sets both the image visibility and the title margin,
        // leaving nothing from an earlier item.
        if (!item?.carDeviceCover.isNullOrBlank()) {
            holder.binding.noticeImage.isVisible = true
            (holder.binding.noticeTitle.layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = getDimension(com.engine.game.base.R.dimen.v_32)
            }
            holder.binding.noticeImage.loadImage(
                item?.carDeviceCover,
                placeholder = R.drawable.bg_message_default_image,
                transform = {
                    it.transform(
                        TopCropTransformation(),  // 自定义上裁剪
                        GranularRoundedCorners(
                            cornerRadius, cornerRadius,
                            0f, 0f,
                        )

                    )
                }
            )
        } else {
            holder.binding.noticeImage.isVisible = false

            (holder.binding.noticeTitle.layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = getDimension(com.engine.game.base.R.dimen.v_44)
            }
        }
    }

    /**
     * viewType is ignored; every row uses the notice layout.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemMessageNoticeBinding.inflate(LayoutInflater.from(context), parent, false)
        return MessageNoticeHolder(binding)
    }

    /**
     * Shows the detail page of a message in a web dialog.
     */
    private fun showWebDialog(id: String) {
        // The detail URL adds the session token, id, source type and the current time as "date",
        // so the URL differs on every open.
        val path = RetrofitProvider.env.h5Url + "/news/detail"
        val bundle = Uri.parse(path).buildUpon()
            .appendQueryParameter("session", UserManager.token)
            .appendQueryParameter("id", id)
            .appendQueryParameter("sourceType", "car")
            .appendQueryParameter(
                "date",
                System.currentTimeMillis().toString()
            )
            .toString()
        // Title and URL are loaded and the dialog is shown before setButton(false) is applied.
        GamePadWebViewDialog(context).apply {
            setDialogWidth(com.engine.game.base.R.dimen.v_1424)
            setWebViewWidth(com.engine.game.base.R.dimen.v_1000)
            setTitle("详情").loadUrl(bundle).show()
            setButton(false)
        }
    }

    inner class MessageNoticeHolder(val binding: ItemMessageNoticeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Scales the bitmap until it covers the requested size, then keeps the top-left outputWidth by
     * outputHeight region, so any overflow is cut from the bottom or right.
     */
    class TopCropTransformation : BitmapTransformation() {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // Identifies this transformation in Glide's disk cache key; it has no parameters, so a
            // fixed string is enough.
            messageDigest.update("top_crop".toByteArray())
        }

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outputWidth: Int,
            outputHeight: Int
        ): Bitmap {
            val sourceWidth = toTransform.width
            val sourceHeight = toTransform.height

            // 计算缩放比例
            val scale = maxOf(
                outputWidth / sourceWidth.toFloat(),
                outputHeight / sourceHeight.toFloat()
            )

            // maxOf keeps float truncation from leaving the scaled bitmap smaller than the output,
            // which would make createBitmap throw IllegalArgumentException.
            val scaledWidth = maxOf(outputWidth, (sourceWidth * scale).toInt())
            val scaledHeight = maxOf(outputHeight, (sourceHeight * scale).toInt())

            // 创建缩放后的Bitmap
            val scaledBitmap =
                Bitmap.createScaledBitmap(toTransform, scaledWidth, scaledHeight, true)

            // 裁剪Bitmap（从顶部开始）
            val x = 0  // 左侧开始
            val y = 0  // 从顶部开始

            return Bitmap.createBitmap(scaledBitmap, x, y, outputWidth, outputHeight)
        }
    }
}

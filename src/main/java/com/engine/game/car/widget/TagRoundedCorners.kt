/*
 * Glide bitmap transformation that paints the source through a clip path rounded only at the
 * top-right and bottom-left corners, leaving the other two square.
 */
package com.engine.game.car.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide 自定义裁剪RoundedCorners：只有右上角和左下角为圆角
 */
class TagRoundedCorners(private val cornerRadius: Float) : BitmapTransformation() {
    /**
     * The radius is part of the cache key, so results for different radii are cached apart.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("CustomRoundedCorners$cornerRadius").toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outputWidth: Int,
        outputHeight: Int
    ): Bitmap {
        // The output keeps the source size; outputWidth and outputHeight are not used.
        val width = toTransform.width
        val height = toTransform.height

        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // 定义一个圆角矩形
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path()
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so with
        // radius 20 only the second and fourth corners get 20-pixel arcs.
        path.addRoundRect(
            rect,
            floatArrayOf(
                0f, 0f,
                cornerRadius, cornerRadius,
                0f, 0f,
                cornerRadius, cornerRadius
            ),
            Path.Direction.CW
        )

        // 使用路径裁剪画布
        canvas.clipPath(path)
        canvas.drawRect(rect, paint)

        return result
    }
}

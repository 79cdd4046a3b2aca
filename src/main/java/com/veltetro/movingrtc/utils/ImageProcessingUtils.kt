/*
 * Turns Android views and WebRTC video frames into Bitmaps. Views are captured through their
 * drawing cache; frames are either drawn with GL into an offscreen texture framebuffer and read
 * back as RGBA, or, for I420 buffers, repacked as NV21 and round-tripped through JPEG. The GL path
 * reuses one framebuffer and one transform matrix held by the instance, and its drawers are
 * created on the first GetBitmapFromVideoFrame call, so that call must come before saveImgBitmap,
 * and all GL calls need a current EGL context on the calling thread.
 */
package com.veltetro.movingrtc.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.opengl.GLES20
import android.view.View
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.webrtc.GlRectDrawer
import org.webrtc.GlTextureFrameBuffer
import org.webrtc.GlUtil
import org.webrtc.VideoFrame
import org.webrtc.VideoFrameDrawer

class ImageProcessingUtils {

    companion object {
        private val imageProcessingUtils: Singleton<ImageProcessingUtils> =
            object : Singleton<ImageProcessingUtils>() {
                override fun create(): ImageProcessingUtils {
                    return ImageProcessingUtils()
                }
            }

        /**
         * Returns whatever the Singleton holder yields; the nullable type means callers must
         * handle null.
         */
        val service: ImageProcessingUtils?
            get() = imageProcessingUtils.get()
    }

    /**
     * Shared by both GL capture methods and resized to each frame before drawing.
     */
    private val bitmapTextureFramebuffer: GlTextureFrameBuffer = GlTextureFrameBuffer(GLES20.GL_RGBA)

    var mirrorHorizontally: Boolean = true // if true snapshots are horizontally mirrored
    var mirrorVertically: Boolean = true // if true snapshots are vertically mirrored

    /**
     * Guards the one-time creation of the two drawers below.
     */
    private var isInitGPU = false
    private var drawer: GlRectDrawer? = null
    private var frameDrawer: VideoFrameDrawer? = null

    private val drawMatrix = Matrix()

    // 获取View的绘图缓存作为Bitmap
    fun convertViewToBitmap(view: View): Bitmap? {
        // Returns the existing cache as it is, which can be null when no cache has been built.
        return view.getDrawingCache()
    }

    fun getViewBitmap(view: View): Bitmap? {
        // Dropping focus and pressed state keeps those highlights out of the captured image.
        view.clearFocus()
        view.isPressed = false

        // 判断View当前绘图是否已经允许了保存
        val willNotCache: Boolean = view.willNotCacheDrawing()
        view.setWillNotCacheDrawing(false)

        // 获得View的缓存
        val color: Int = view.getDrawingCacheBackgroundColor()
        view.setDrawingCacheBackgroundColor(0)
        // A cache built with a non-zero background colour is discarded so the rebuild uses the
        // transparent one just set.
        if (color != 0) {
            view.destroyDrawingCache()
        }
        view.buildDrawingCache()
        val cacheBitmap: Bitmap? = view.getDrawingCache()
        // The result is made from the cache before the cache is destroyed below; the view's
        // caching flag and colour are then restored.
        val bitmap: Bitmap? = cacheBitmap?.let { Bitmap.createBitmap(it) }

        view.destroyDrawingCache()
        view.setWillNotCacheDrawing(willNotCache)
        view.setDrawingCacheBackgroundColor(color)

        return bitmap
    }

    /**
     * Needs frameDrawer already created by GetBitmapFromVideoFrame, or the non-null assertion
     * throws.
     */
    fun saveImgBitmap(frame: VideoFrame): Bitmap {
        drawMatrix.reset()
        drawMatrix.preTranslate(0.5f, 0.5f)
        // With both mirror flags true the two scales combine to (-1, 1): only a horizontal flip
        // about the centre remains, so texture x 0.2 maps to 0.8 while y is unchanged.
        drawMatrix.preScale(if (mirrorHorizontally) -1f else 1f, if (mirrorVertically) -1f else 1f)
        drawMatrix.preScale(1f, -1f) // We want the output to be upside down for Bitmap.
        drawMatrix.preTranslate(-0.5f, -0.5f)

        // Rotated sizes swap for 90 or 270 degree frames, so a 640x480 frame rotated by 90 yields
        // a 480x640 bitmap.
        val scaledWidth = frame.rotatedWidth
        val scaledHeight = frame.rotatedHeight
        bitmapTextureFramebuffer.setSize(scaledWidth, scaledHeight)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bitmapTextureFramebuffer.frameBufferId)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            bitmapTextureFramebuffer.textureId,
            0
        )
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        frameDrawer!!.drawFrame(frame, drawer, drawMatrix, 0, 0, scaledWidth, scaledHeight)

        // Four bytes per RGBA pixel: 640x480 needs 1,228,800 bytes, which fill the ARGB_8888
        // bitmap below.
        val bitmapBuffer: ByteBuffer = ByteBuffer.allocateDirect(scaledWidth * scaledHeight * 4)
        GLES20.glViewport(0, 0, scaledWidth, scaledHeight)
        GLES20.glReadPixels(
            0, 0, scaledWidth, scaledHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer
        )

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // Throws a runtime exception if a GL error is pending.
        GlUtil.checkNoGLES2Error("EglRenderer.notifyCallbacks")
        val bitmap: Bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(bitmapBuffer)

        LogUtil.e("tttys", "bitmap  " + bitmap)

        return bitmap
    }

    /**
     * Same capture as saveImgBitmap, but it creates the drawers on first use and returns null
     * instead of throwing.
     */
    fun GetBitmapFromVideoFrame(frame: VideoFrame): Bitmap? {
        return try {
            if (!isInitGPU) {
                isInitGPU = true
                frameDrawer = VideoFrameDrawer()
                drawer = GlRectDrawer()
            }

            drawMatrix.reset()
            drawMatrix.preTranslate(0.5f, 0.5f)
            drawMatrix.preScale(if (mirrorHorizontally) -1f else 1f, if (mirrorVertically) -1f else 1f)
            drawMatrix.preScale(1f, -1f) // We want the output to be upside down for Bitmap.
            drawMatrix.preTranslate(-0.5f, -0.5f)

            val scaledWidth: Int = frame.rotatedWidth
            val scaledHeight: Int = frame.rotatedHeight
            bitmapTextureFramebuffer.setSize(scaledWidth, scaledHeight)

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bitmapTextureFramebuffer.frameBufferId)
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                bitmapTextureFramebuffer.textureId,
                0
            )
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            frameDrawer!!.drawFrame(frame, drawer, drawMatrix, 0, 0, scaledWidth, scaledHeight)

            val bitmapBuffer: ByteBuffer = ByteBuffer.allocateDirect(scaledWidth * scaledHeight * 4)
            GLES20.glViewport(0, 0, scaledWidth, scaledHeight)
            GLES20.glReadPixels(
                0, 0, scaledWidth, scaledHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer
            )

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GlUtil.checkNoGLES2Error("EglRenderer.notifyCallbacks")
            val bitmap: Bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(bitmapBuffer)

            bitmap
        } catch (e: Exception) {
            // Any exception, including a GL error raised by checkNoGLES2Error, becomes a null
            // result.
            null
        }
    }

    fun convertYuvToBitmap(i420Buffer: VideoFrame.I420Buffer): Bitmap? {
        // 获取图像宽高和YUV平面数据
        val width = i420Buffer.width
        val height = i420Buffer.height
        val yBuffer = i420Buffer.dataY
        val uBuffer = i420Buffer.dataU
        val vBuffer = i420Buffer.dataV

        // 拼接Y平面数据，并交错V、U平面数据，按NV21格式解析
        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()
        // For a 4x4 frame: 16 Y bytes, then 4 chroma pairs at indices 16 to 23, giving a 24-byte
        // NV21 array.
        val nv21 = ByteArray(ySize + uSize + vSize)
        yBuffer.get(nv21, 0, ySize)
        val uBytes = ByteArray(uSize)
        val vBytes = ByteArray(vSize)
        uBuffer.get(uBytes)
        vBuffer.get(vBytes)
        // V is written before U in each pair because NV21 stores chroma as VU.
        for (i in 0 until minOf(uSize, vSize)) {
            nv21[ySize + 2 * i] = vBytes[i]
            nv21[ySize + 2 * i + 1] = uBytes[i]
        }

        // 转换为JPEG并生成Bitmap
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val outStream = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, width, height), 100, outStream)
        val imageBytes = outStream.toByteArray()

        // BitmapFactory returns null when the JPEG bytes cannot be decoded, hence the nullable
        // result.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }
}

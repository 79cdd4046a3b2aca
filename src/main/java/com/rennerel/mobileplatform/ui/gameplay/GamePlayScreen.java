package com.rennerel.mobileplatform.ui.gameplay;

import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.binding.PixelFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game picture for the GLES 1 renderer: one texture of the game's video size (RGB565, or
 * RGBA for XRGB8888) drawn as a quad over the viewport. The renderer uploads each frame into
 * texture_ with glTexSubImage2D, then calls UpdateScreen and Draw.
 */
public class GamePlayScreen {
    public int texture_;
    private final int width_;
    private final int height_;
    private final FloatBuffer vertices_;
    private final FloatBuffer texcoords_;
    private GL10 gl_;

    public GamePlayScreen(FBAInterface fba, GL10 gl, int width, int height, PixelFormat format) {
        gl_ = gl;
        width_ = width;
        height_ = height;
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        texture_ = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        if (format == PixelFormat.PF_RGB565) {
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, width, height, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_SHORT_5_6_5, null);
        } else {
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
        }
        vertices_ = floats(-1, -1, 1, -1, -1, 1, 1, 1);
        texcoords_ = floats(0, 1, 1, 1, 0, 0, 1, 0);
    }

    static FloatBuffer floats(float... values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }

    /** Sets the texture state the next Draw uses. */
    public void UpdateScreen(GL10 gl) {
        gl_ = gl;
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_);
    }

    public void Draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices_);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texcoords_);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void DeInit() {
        if (gl_ != null && texture_ != 0) {
            gl_.glDeleteTextures(1, new int[]{texture_}, 0);
            texture_ = 0;
        }
    }
}

/*
 * Draws emulator frames with OpenGL ES as a GLSurfaceView renderer. onSurfaceCreated runs one core
 * Update so the video size and pixel format are known, then builds a GamePlayScreen for them.
 * onSurfaceChanged records the view size and picks a scaling mode. onDrawFrame uploads the native
 * screen buffer into the screen's texture, fits a viewport, applies the core's rotation and draws.
 * Drawing is skipped until the surface is created and the native buffer exists.
 */
package com.rennerel.mobileplatform.gameplay;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLSurfaceView;

import com.engine.game.base.channel.ChannelManager;
import com.rennerel.base.LogG;
import com.rennerel.jnicallback.Native;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.binding.PixelFormat;
import com.rennerel.mobileplatform.ui.gameplay.GamePlayScreen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GamePlayRenderer implements GLSurfaceView.Renderer {

    private static String TAG = "GamePlayRenderer";

    public static int sample_rate = 32000;
    public int is_showgame = 1;
    public int is_playsound = 1;
    public int pause = 0;

    GamePlayScreen gameplay_screen_;
    FBAInterface fba_interface_;
    int width_;
    int height_;
    // 全屏方式
    public int fullScreenFlag;
    protected ByteBuffer byteBuffer = null;

    public boolean isSurfaceCreated = false;

    private int getVideoWidth = 0;
    private int getVideoHeight = 0;

    public GamePlayRenderer() {
        super();
        fba_interface_ = FBAInterfaceManager.Instance();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        EGLDisplay eglDisplay = EGL14.eglGetCurrentDisplay();
        int errorCode = EGL14.eglGetError();
        LogG.i(TAG,  "onSurfaceCreated0000 : errorCode = " + errorCode);
        // On an EGL error the display is initialized again. If that succeeds the method returns
        // early, leaving isSurfaceCreated false, so onDrawFrame draws nothing.
        if (errorCode != EGL14.EGL_SUCCESS) {
            int errorCode2 = EGL14.eglGetError();
            LogG.i(TAG,  "onSurfaceCreated1111 : errorCode = " + errorCode2);
            int[] mEglVersion = new int[2];
            boolean initializeResult = EGL14.eglInitialize(eglDisplay, mEglVersion, 0, mEglVersion, 1);
            if (initializeResult) {
                int errorCode3 = EGL14.eglGetError();
                LogG.e(TAG,  "onSurfaceCreated2222 : errorCode = " + errorCode3);
                return;
            } else {
                int errorCode4 = EGL14.eglGetError();
                LogG.i(TAG,  "onSurfaceCreated3333 : errorCode = " + errorCode4);
            }
        }

        int errorCode5 = EGL14.eglGetError();
        LogG.i(TAG,  "onSurfaceCreated4444 : errorCode = " + errorCode5);
        // A swap interval of 1 ties buffer swaps to the display refresh.
        EGL14.eglSwapInterval(eglDisplay, 1);

        // Any screen built for an earlier surface is released before a new one is made for the
        // current video size.
        if(gameplay_screen_ != null) {
            gameplay_screen_.DeInit();
            gameplay_screen_ = null;
        }

        fba_interface_.Update(); // 必须先读取一次

        int width = fba_interface_.GetVideoWidth();
        int height = fba_interface_.GetVideoHeight();
        getVideoWidth = width;
        getVideoHeight = height;
        PixelFormat pixel_format = fba_interface_.GetVideoPixelFormat();

        LogG.i(TAG,  "onSurfaceCreated width:" + width + " height:" + height + " pixel_format:" + pixel_format);
        LogG.i(TAG,  "onSurfaceCreated fba_interface_:" + fba_interface_.toString());

        gameplay_screen_ = new GamePlayScreen(fba_interface_, gl, width, height, pixel_format);
        isSurfaceCreated = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        width_ = width;
        height_ = height;

        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        gl.glFrustumf(-1, 1, -1, 1, -1, 1);

        // One channel brand gets mode 4, which SetupViewport leaves at the full view size. All
        // other brands get mode 1, a centred 16:9 area.
        if(ChannelManager.INSTANCE.getBrand().equals("CHERY")){
            fullScreenFlag = 4;
        }else{
            fullScreenFlag = 1;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!isSurfaceCreated) {
            return;
        }
        byteBuffer = Native.mScreenBuff;
        if(byteBuffer==null){
            return;
        }
        byteBuffer.rewind();
        byteBuffer.order(ByteOrder.nativeOrder());
        int refreshWidth = getVideoWidth;
        int refreshHeight = getVideoHeight;
        // The upload treats the buffer as RGB565 at the width and height captured in
        // onSurfaceCreated.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, gameplay_screen_.texture_);
        gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, refreshWidth, refreshHeight,
                GL10.GL_RGB, GL10.GL_UNSIGNED_SHORT_5_6_5, byteBuffer);
        gameplay_screen_.UpdateScreen(gl);
        // Only the aspect passed to SetupViewport changes: 448x224 is laid out as 448x336, which
        // is 4:3 instead of 2:1. This matters in modes 0 and 3, since modes 1 and 2 replace the
        // aspect.
        int _refreshHeight = refreshHeight;
        // 宽448 高224 的画面按高336显示
        if (refreshWidth == 448 && refreshHeight == 224) {
            _refreshHeight = 336;
        }

        SetupViewport(gl, refreshWidth, _refreshHeight);
        // Clear screen.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // GetRotation is multiplied by 90, so each unit is a quarter turn about the z axis.
        gl.glRotatef(fba_interface_.GetRotation() * 90.0f, 0.0f, 0.0f, 1.0f);

        gameplay_screen_.Draw(gl);
    }


    public void DeInit() {
        if (gameplay_screen_!= null) {
            gameplay_screen_.DeInit();
        }
    }

    /**
     * Modes 0 to 2 centre a fixed-aspect area with bars, mode 3 uses half the view width at the
     * top, and any other mode keeps the full view. For example, a 1920x1200 view in mode 1 has a
     * screen aspect of 1.6, below 1.78, so the height becomes 1080 with y = 60.
     */
    private void SetupViewport(GL10 gl, int tex_width, int tex_height) {
        // Work out the viewport dimensions for our aspect ratio
        float aspect = (float) tex_width / (float)tex_height;

        float screen_aspect = (float) width_ / height_;

        float viewport_x = 0;
        float viewport_y = 0;
        float viewport_width = width_;
        float viewport_height = height_;

        // 非全屏
        if (fullScreenFlag == 0 || fullScreenFlag == 1
                || fullScreenFlag == 2) {
            // 原窗口比例固定
            if (fullScreenFlag == 1) {
                aspect = 16.0f / 9.0f;
            }
            if (fullScreenFlag == 2) {
                aspect = 4.0f / 3.0f;
            }

            if (screen_aspect > aspect) {
                viewport_width = height_ * aspect;
                viewport_x = (width_ - viewport_width) * 0.5f;
            } else {
                viewport_height = width_ / aspect;
                viewport_y = (height_ - viewport_height) * 0.5f;
            }
        }
        // 画面缩小一半，水平居中靠上对齐
        else if(fullScreenFlag == 3){
            viewport_width = width_ / 2;
            viewport_height = viewport_width / aspect;
            viewport_x = (width_ - viewport_width) * 0.5f;
            // GL viewport y counts from the bottom, so the view height minus the viewport height
            // places the picture at the top.
            viewport_y = height_ - viewport_height;
        }

        gl.glViewport((int) viewport_x, (int) viewport_y, (int) viewport_width, (int) viewport_height);
    }
}

/*
 * Draws the emulator's video frames into a GLSurfaceView with OpenGL ES 2.0. onSurfaceCreated
 * reads the video width, height and pixel format from the FBAInterface singleton and builds a
 * GamePlayScreenGLES2 sized to them. onSurfaceChanged records the surface size and picks a scaling
 * mode from fullScreenFlag. Each onDrawFrame uploads Native.mScreenBuff into the texture, sets a
 * viewport for that mode, clears the surface and draws. While pause is nonzero, which DeInit sets,
 * nothing is drawn.
 */
package com.rennerel.mobileplatform.gameplay;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.blankj.utilcode.util.SPUtils;
import com.engine.game.base.channel.ChannelManager;
import com.rennerel.base.LogG;
import com.rennerel.jnicallback.Native;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.binding.PixelFormat;
import com.rennerel.mobileplatform.ui.gameplay.GamePlayScreenGLES2;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 底层SurfaceView界面显示渲染器(渲染游戏画面)
 */

public class GamePlayRendererGLES2  implements GLSurfaceView.Renderer{
    // pause: 0 - continue       1 - pause
    public int is_showgame = 1;
    public int is_playsound = 1;
    /**
     * Any nonzero value makes onDrawFrame return before touching GL; DeInit sets it to 1.
     */
    public int pause = 0;
    private int width_;
    private int height_;
    private static String TAG = "GamePlayRendererGLES2";
    /**
     * Chooses the setupViewport case. It is assigned in onSurfaceChanged, so it is only valid once
     * a surface size is known.
     */
    public int fullScreenFlag;
    /**
     * Keeps onDrawFrame from using gameplayScreen before onSurfaceCreated has built it.
     */
    private boolean isSurfaceCreated = false;

    private GamePlayScreenGLES2 gameplayScreen;
    private FBAInterface fbaInterface;

    public GamePlayRendererGLES2(){
        fbaInterface = FBAInterfaceManager.Instance();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int width = fbaInterface.GetVideoWidth();
        int height = fbaInterface.GetVideoHeight();
        PixelFormat pixelFmt = fbaInterface.GetVideoPixelFormat();

        // The texture takes the video size read at this moment. onDrawFrame reads the size again
        // on every frame, but uses it only for the aspect ratio, not to resize the texture.
        gameplayScreen = new GamePlayScreenGLES2(width, height, pixelFmt);
        isSurfaceCreated = true;
        GLES20.glClearColor(0f, 0f, 0f, 1.0f);

        LogG.i(TAG,"onSurfaceCreated : errorCode = "+ GLES20.glGetError());
    }

    //screen width and height
    @Override
    public void onSurfaceChanged(GL10 gl, int width,int height) {
        width_  = width;
        height_ = height;
        // This full-surface viewport only lasts until the first drawn frame, because setupViewport
        // replaces it each time.
        GLES20.glViewport(0, 0, width, height);

        // Brand CHERY forces 4, which falls into setupViewport's default case and stretches the
        // picture over the whole surface. Other brands use the stored preference, which defaults
        // to 1 (16:9).
        if(ChannelManager.INSTANCE.getBrand().equals("CHERY")){
            fullScreenFlag = 4;
        }else {
            fullScreenFlag = SPUtils.getInstance().getInt("full_screen_flag", 1);
        }
        LogG.i(TAG,"onSurfaceCreated : errorCode = "+ GLES20.glGetError());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!isSurfaceCreated)
            return;

        // An early return here also skips glClear, so this pass leaves the frame undrawn.
        if (pause != 0) {
            return;
        }

        ByteBuffer data = Native.mScreenBuff;
        if (data == null) {
            return;
        }

        // 更新帧缓冲区数据
        int roms_video_width  = fbaInterface.GetVideoWidth();
        int roms_video_height = fbaInterface.GetVideoHeight();
        // The texture is updated before the viewport is set and before draw, so draw always shows
        // the current buffer.
        gameplayScreen.updateTexture(data);
        setupViewport( roms_video_width,  roms_video_height);
        // glClear is not limited by the viewport, so the letterbox bars outside the picture are
        // cleared to the black set in onSurfaceCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        gameplayScreen.draw();
    }

    // fullScreenFlag: 0 - rom aspect, 1 - 16:9, 2 - 4:3, 3 - half width at the top, others - fill the surface
    private void setupViewport(int roms_video_width, int roms_video_height){
        float viewWidth  ;
        float viewHeight ;
        float viewX;
        float viewY;

        float rom_aspect    = (float)roms_video_width / roms_video_height;
        float screen_aspect = (float)width_/height_;

        switch (fullScreenFlag) {
            case 0:
            case 1:
            case 2:
                if( fullScreenFlag == 1){
                    rom_aspect = 16f/9;
                }
                else if( fullScreenFlag == 2){
                    rom_aspect = 4f/3;
                }

                // Example: a 1920x1080 surface (1.78) in mode 2 (1.33) is wider than the picture,
                // so viewWidth = 1080 * 4/3 = 1440 and viewX = (1920 - 1440) / 2 = 240.
                if ( screen_aspect > rom_aspect) {
                    // Screen is wider than the emulator
                    viewWidth  = height_ * rom_aspect;
                    viewHeight = height_;
                    viewX      = (width_ - viewWidth) / 2;
                    viewY      =  0;
                } else {
                    // Screen is taller than the emulator
                    viewWidth  = width_;
                    viewHeight = viewWidth / rom_aspect;
                    viewX      = 0;
                    viewY      = (height_  - viewHeight) / 2;      //居中
                }
                break;
            case 3: // half width, centered horizontally, at the top of the surface
                viewWidth  = width_ / 2f;
                viewHeight = viewWidth / rom_aspect;
                viewX      = (width_ - viewWidth) /2;
                // The GL viewport origin is the bottom-left corner, so y = height - viewHeight
                // puts the picture flush with the top. Example: a 1920x1080 surface with a 320x224
                // ROM gives width 960, height 672, x 480, y 408.
                viewY      =  (height_  - viewHeight);
                break;
            default:
                viewX = 0;
                viewY = 0;
                viewWidth = width_;
                viewHeight = height_;
                break;
        }
        // The casts truncate, so the picture can come out up to one pixel narrower than the
        // computed size.
        GLES20.glViewport((int)viewX, (int)viewY, (int)viewWidth, (int)viewHeight);
    }

    /**
     * 退出Game
     */
    public void DeInit(){
        // This only stops drawing; the GL objects and the texture are left as they are.
        pause = 1;
    }
}

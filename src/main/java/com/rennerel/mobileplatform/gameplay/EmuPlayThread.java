/*
 * Runs the emulator's foreground loop on its own thread at about 60 frames per second. Each pass
 * feeds four joypads into FBAInterface, advances one frame, requests a redraw and hands that
 * frame's audio to a GamePlaySound thread. Stop only clears a flag, so the current frame finishes
 * first. The thread then pauses the view, ends the sound thread, and unloads and shuts down the
 * core.
 */
package com.rennerel.mobileplatform.gameplay;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;

import com.blankj.utilcode.util.LogUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.input.InputManager;

public class EmuPlayThread extends Thread {
    private volatile boolean isRun = true;
    FBAInterface fba_interface_;
    GLSurfaceView surface_view_;

    byte[] audio_buffer_;
    public static int sample_rate = 32000;

    int emuUseTimeOneFrame = 0; // 模拟机单帧使用的微秒数. 设置一次后就不再设置，避免每次都浪费时间去GetAudioBufferSize()

    public EmuPlayThread(GLSurfaceView surface_view_) {
        super();
        this.surface_view_ = surface_view_;
        fba_interface_ = FBAInterfaceManager.Instance();
    }

    // 是否在显示游戏画面
    public int is_showgame = 1;
    // 是否在播放声音
    public int is_playsound = 1;

    GamePlaySound soundThread = null;
    /**
     * Other threads may clear this to cut the current frame's wait short; the loop sets it back to
     * true every frame.
     */
    public volatile boolean needSleep = true;
    byte[] empty_buffer;

    /**
     * The sound thread is created inside run, so muting has no effect before the thread starts.
     */
    public void setMute(boolean mute){
        LogUtils.v("EmuPlayThread setMute->" + mute + "   true: 静音  false: 非静音");
        if (soundThread != null){
            soundThread.setMute(mute);
        }
    }
    private final String TAG = "EmuPlayThread";

    @Override
    public void run() {
        LogG.v(TAG,"EmuPlayThread begin run");

        audio_buffer_ = new byte[AudioTrack.getMinBufferSize(sample_rate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT) * 2];
        soundThread = new GamePlaySound();
        soundThread.start();
        // Assumes 4 bytes per stereo 16-bit sample. For example, a 2132-byte buffer gives 533
        // samples, about 16656 microseconds.
        emuUseTimeOneFrame = (int) (fba_interface_.GetAudioBufferSize() / 4.0f / sample_rate * 1000*1000);
        try {
            long startMillis = System.currentTimeMillis();
            int frameNum = 1;
            while (isRun) {

                int[] input_data = new int[4];
                input_data[0] = InputManager.getJoyInput(0);  // 1p
                input_data[1] = InputManager.getJoyInput(1);  // 2p
                input_data[2] = InputManager.getJoyInput(2);  // 3p
                input_data[3] = InputManager.getJoyInput(3);  // 4p

                fba_interface_.SetInputSlot(input_data[0], 0);
                fba_interface_.SetInputSlot(input_data[1], 1);

                fba_interface_.SetInputSlot(input_data[2], 2);
                fba_interface_.SetInputSlot(input_data[3], 3);

                fba_interface_.Update();

                needSleep = true;
                surface_view_.requestRender();

                int audio_data_size = fba_interface_.GetAudioBufferSize();
                fba_interface_.GetAudioBuffer(audio_buffer_);
                // When the game is hidden or sound is off, a zero-filled buffer of the same length
                // goes out instead, so the sound thread still gets one frame of data per pass.
                if (is_showgame == 1 && soundThread != null && is_playsound == 1) {
                    soundThread.writeSoundBuff(audio_buffer_, audio_data_size);
                } else {
                    if (empty_buffer == null) {
                        empty_buffer = new byte[audio_data_size];
                    }
                    soundThread.writeSoundBuff(empty_buffer, audio_data_size);
                }

                long nowMillis = System.currentTimeMillis();
                // Frame 1 is due at 16 ms and frame 60 at 1000 ms. Measuring from startMillis
                // keeps timing errors from accumulating.
                long nextFrameTime = frameNum * 1000L / 60;
                if (nextFrameTime-(nowMillis-startMillis) > 0) {
                    do {
                        if (!needSleep) break;
                        Thread.sleep(1);
                        nowMillis = System.currentTimeMillis();
                    } while ((nowMillis - startMillis) < nextFrameTime);
                }
                frameNum++;
            }
        } catch (
                InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        surface_view_.onPause();
        soundThread.end();
        fba_interface_.UnLoadGame();
        fba_interface_.Shutdown();
        LogG.v(TAG,"EmuPlayThread end run");
    }

    public void Stop() {
        isRun = false;
    }
}

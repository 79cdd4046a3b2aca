/*
 * Drives the emulator core on a background thread with no video or sound, calling Update once per
 * frame until Stop clears the flag. The frame length in milliseconds is derived from the audio
 * buffer size on the first pass.
 */
package com.rennerel.mobileplatform.gameplay;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.binding.FBAInterface;

public class GameBackPlay extends Thread {
    private volatile boolean isRun = true;

    int emuUseTimeOneFrame = 0; // 模拟机单帧使用的毫秒数. 设置一次后就不再设置，避免每次都浪费时间去GetAudioBufferSize()

    private String TAG = "GameBackPlay";
    @Override
    public void run() {
        LogG.v(TAG,"GameBackPlay begin runGameBackPlay begin run");
        try {
            FBAInterface  fba_interface_ = FBAInterfaceManager.Instance();
            long startMillis = System.currentTimeMillis();
            int frameNum = 1;
            while (isRun) {
                long nowMillis = System.currentTimeMillis();
                // 最好可以知道具体帧率，对应不同的sleep时间
                long sleeptime = frameNum * emuUseTimeOneFrame - (nowMillis - startMillis);

                if (emuUseTimeOneFrame == 0) {  // 第1次
                    // 以声音音频推动sleep时间
                    emuUseTimeOneFrame = (int) (fba_interface_.GetAudioBufferSize() / 4.0f / 32000 * 1000);
                }

                if (sleeptime > 0) {
                    Thread.sleep(sleeptime);
                }
                frameNum++;
                fba_interface_.Update();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LogG.v(TAG,"GameBackPlay end run");
    }

    public void Stop() {
        isRun = false;
    }
}

/*
 * Forwards game settings from the app to the native platform layer through a lazily created shared
 * instance. The constructor obtains the MobilePlatformInterface, and most methods log their
 * arguments and then pass them straight to it. Init and Uninit start and stop that interface.
 * CheckSetCpuSpeed looks up a per-game speed and applies it only when it is positive.
 * SetMyGameAchievement serializes a protobuf message to JSON and sends its bytes through the
 * FBAInterface.
 */
package com.rennerel.mobileplatform;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.CpuSpeedConfig;
import com.rennerel.mobileplatform.protobufG.Zone;
import com.rennerel.mobileplatform.utils.JsonGUtils;

public class GamePlayManager {
    private static GamePlayManager instance_ = null;

    private final String TAG = this.getClass().getSimpleName();
    /**
     * This initializer runs during construction, so the field picks up FBAInterfaceManager's
     * cached instance.
     */
    private FBAInterface fbaInterface = FBAInterfaceManager.Instance();
    private MobilePlatformInterface mobilePFInterface = null;

    public static GamePlayManager Instance() {
        if (null == instance_) {
            instance_ = new GamePlayManager();
        }
        return instance_;
    }

    public GamePlayManager()
    {
        if(mobilePFInterface == null) {
            mobilePFInterface = MobilePlatformInterface.Instance();
        }
    }

    public void Init()
    {
        mobilePFInterface.Initialize();
    }

    public void Uninit()
    {
        LogG.v(TAG,"Uninit");
        mobilePFInterface.Shutdown();
    }

    public void SetDiff(String game,int diff)
    {
        mobilePFInterface.SetDifficult(game,diff);
    }

    public  void  CheckSetCpuSpeed(String game)
    {
        LogG.d(TAG,"CheckSetCpuSpeed "+game);
        int speed = CpuSpeedConfig.Instance().GetSpeedByGameName(game);
        // A speed of 0 or less leaves the current setting alone. For example, a looked-up speed of
        // 0 skips SetCpuSpeed entirely.
        if(speed > 0)
        {
            SetCpuSpeed(speed);
        }
    }

    public void SetCpuSpeed(int value)
    {
        LogG.d(TAG,"SetCpuSpeed "+value);
        mobilePFInterface.SetCpuSpeed(value);
    }

    public void SetMyRoomInfo(int roomId,int slot)
    {
        LogG.d(TAG,"SetMyRoomInfo "+roomId+" "+slot);
        mobilePFInterface.SetMyRoomInfo(roomId,slot);
    }

    public void SetMyGameAchievement(Zone.AchievementInfo result)
    {
        LogG.d(TAG,"SetMyGameAchievement "+result);
        String jsonInfo = JsonGUtils.ProtobufToJson(result);

        LogG.d(TAG,"SetMyGameAchievement json:"+jsonInfo);
        System.out.println(jsonInfo);
        // The JSON text is sent as the bytes from String.getBytes(), which uses the platform
        // default charset.
        fbaInterface.SendStringData(4,jsonInfo.getBytes());
    }

    public void Update()
    {

    }

}

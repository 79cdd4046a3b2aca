package com.draletro.core.bridge;

import android.content.Context;
import android.os.Build;

import com.draletro.core.cloudconfigcenter.CloudConfigCenter;
import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.appreport.ReportManager2;
import com.draletro.play.utils.ExecutorHolder;

import java.util.List;

/** The gamepad's view of the SDK, answered from DataCenter2 and the cloud config. */
public class GamePadGamePadBridgeServiceImpl implements IGamePadBridgeService {
    private static final GamePadGamePadBridgeServiceImpl INSTANCE = new GamePadGamePadBridgeServiceImpl();

    public static GamePadGamePadBridgeServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void debugLog(String tag, String msg) {
        VIULogger.d(tag, msg);
    }

    @Override
    public void waterLog(String tag, String msg) {
        VIULogger.water(4, tag, msg);
    }

    @Override
    public void errorLog(String tag, String msg) {
        VIULogger.water(6, tag, msg);
    }

    @Override
    public void reportWater(int code, int value, boolean exitApp, String msg) {
        VIULogger.water(VIULogger.LEVEL_API, "GamePadReport", code, msg + (exitApp ? " (exit)" : ""));
        long now = System.currentTimeMillis();
        ExecutorHolder.HandlerThreadExecutor executor = ExecutorHolder.getExecutor();
        executor.start();
        executor.execute(() -> ReportManager2.getInstance().sendReport(code, msg, value, "", now));
    }

    @Override
    public Context getContext() {
        return DataCenter2.getInstance().getAppData().appContext;
    }

    @Override
    public int getGid() {
        return DataCenter2.getInstance().getDeviceData().getGameId();
    }

    @Override
    public boolean isExistInputDevices() {
        return DataCenter2.getInstance().getKeyData().isExistInputDevices();
    }

    @Override
    public boolean isPhysicalInputDeviceDisable() {
        return DataCenter2.getInstance().getAppData().disableInputDevices;
    }

    @Override
    public boolean isGamePadEffectDevice() {
        CloudJsonEntity.BodyBean body = CloudConfigCenter.getInstance().getFactorConfig();
        List<String> models = body == null ? null : body.getGamePadEffectDeviceList();
        return models != null && models.contains(Build.MODEL);
    }

    @Override
    public boolean isJoinWatchMode() {
        return DataCenter2.getInstance().getAppData().isWatchMode();
    }

    @Override
    public boolean hasAllocateControl() {
        return DataCenter2.getInstance().getDeviceData().getFirstDefaultIndex() >= 0;
    }
}

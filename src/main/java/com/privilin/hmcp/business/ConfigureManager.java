/*
 * Singleton holding the service configuration values that are read from a string map, currently
 * only the WeChat pay switch for the virtual gamepad; the getter returns null until parseConfig
 * has run once with a non-null map.
 */
package com.privilin.hmcp.business;

import com.privilin.hmcp.utils.LogUtils;

import java.util.HashMap;

/**
 * 接口配置管理类
 */
public final class ConfigureManager {
    private static final String TAG = ConfigureManager.class.getSimpleName();
    // 微信虚拟手柄支付开关
    private String mSupportPullUpWXPayForVirtualGamePad;

    public String getSupportPullUpWXPayForVirtualGamePad() {
        return mSupportPullUpWXPayForVirtualGamePad;
    }

    private ConfigureManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialisation
     * creates the instance lazily and only once.
     */
    public static class ConfigureManagerInstance {
        private final static ConfigureManager INSTANCE = new ConfigureManager();

        private ConfigureManagerInstance() {
        }
    }

    public static ConfigureManager getInstance() {
        return ConfigureManagerInstance.INSTANCE;
    }

    /**
     * 解析服务配置
     *
     * @param metaMap 服务配置源数据
     */
    public void parseConfig(HashMap<String, String> metaMap) {
        if (metaMap == null) {
            LogUtils.e(TAG, "metaMap is null");
            return;
        }
        // 微信虚拟手柄支付开关 默认开启
        mSupportPullUpWXPayForVirtualGamePad = "1";
        // The value is reset on every parse, so a map without the key restores "1" instead of
        // keeping an earlier value; a key mapped to null yields null.
        if (metaMap.containsKey("supportPullUpWXPayForVirtualGamePad")) {
            mSupportPullUpWXPayForVirtualGamePad = metaMap.get("supportPullUpWXPayForVirtualGamePad");
        }

        LogUtils.d(TAG, "mSupportPullUpWXPayForVirtualGamePad:" + mSupportPullUpWXPayForVirtualGamePad);
    }
}

/*
 * Process-wide lazy singleton that owns the six data holders (device, system, app, audio, stream
 * config, debugger) and builds them all in its constructor. `releaseInstance` resets every holder
 * and drops the instance, so the next `getInstance` builds fresh holders.
 */
package com.draletro.core.datacenter;

import com.draletro.core.common.log.VIULogger;

public class DataCenter2 {
    /**
     * Volatile so the double-checked locking in `getInstance` never lets another thread see a
     * half-built instance.
     */
    private static volatile DataCenter2 instance;

    private DataCenter deviceData;
    private SystemInfo keyData;
    private AppData appData;    // app传入的信息

    private AudioSettings audioSettings;
    private StreamConfig2 inputData;

    private LsDebugger streamData;

    private DataCenter2() {
        deviceData = new DataCenter();
        keyData = new SystemInfo();
        appData = new AppData();
        audioSettings = new AudioSettings();

        inputData = new StreamConfig2();
        streamData = new LsDebugger();
    }

    public static DataCenter2 getInstance() {
        // The first check skips the lock once an instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DataCenter2.class) {
                if (instance == null) {
                    VIULogger.water(3, "DataCenter", "API-> createInstance");
                    instance = new DataCenter2();
                }
            }
        }
        return instance;
    }

    /**
     * 单例清理
     */
    public static void releaseInstance() {
        synchronized (DataCenter2.class) {
            if (instance != null) {
                VIULogger.water(3, "DataCenter", "API-> releaseInstance");
                // Resets the holders before dropping the reference, so anyone still holding the
                // old instance sees cleared data. The nested lock in `resetAll` is on the same
                // class, so it re-enters without blocking.
                instance.resetAll();
                instance = null;
            }
        }

    }

    public AppData getAppData() {
        return appData;
    }

    public AudioSettings getAudioSettings() {
        return audioSettings;
    }

    /**
     * Synchronized, and recreates the holder if it is null, so callers always get a non-null
     * `DataCenter`.
     */
    public synchronized DataCenter getDeviceData() {
        if (deviceData == null) {
            deviceData = new DataCenter();
        }
        return deviceData;
    }

    public LsDebugger getStreamData() {
        return streamData;
    }

    public StreamConfig2 getInputData() {
        return inputData;
    }

    public SystemInfo getKeyData() {
        return keyData;
    }

    /**
     * 重置全部配置
     */
    public void resetAll() {
        // Holds the class lock, which `getInstance` and `releaseInstance` also use, so a reset
        // cannot interleave with creating or releasing the instance.
        synchronized (DataCenter2.class) {
            getDeviceData().reset();
            getKeyData().resetDeviceInfo();
            getAppData().reset();
            getAudioSettings().reset();
            getInputData().resetDefaults();
            getStreamData().reset();
        }
    }
}

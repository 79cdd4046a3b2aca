package com.draletro.core.bridge;

import android.content.Context;

/**
 * What the on-screen gamepad (com.controller) needs from the play SDK: its log, its reports,
 * the app context and the session facts that decide whether the virtual pad is shown.
 */
public interface IGamePadBridgeService {
    void debugLog(String tag, String msg);

    void waterLog(String tag, String msg);

    void errorLog(String tag, String msg);

    /** Sends an app report with the given code and value; exitApp marks a code that ends the session. */
    void reportWater(int code, int value, boolean exitApp, String msg);

    Context getContext();

    /** The game id the pad layouts must belong to. */
    int getGid();

    /** A physical controller or keyboard is connected. */
    boolean isExistInputDevices();

    /** The app asked to ignore physical input devices. */
    boolean isPhysicalInputDeviceDisable();

    /** This device's model is listed as one whose physical pad still wants the virtual pad. */
    boolean isGamePadEffectDevice();

    /** The player joined to watch. */
    boolean isJoinWatchMode();

    /** A watching player was given control of a pad. */
    boolean hasAllocateControl();
}

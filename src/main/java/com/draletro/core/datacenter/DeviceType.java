/*
 * Maps each device kind to a fixed integer code, with PHONE_DEV_NULL carrying -1; getDevType and
 * getDevMode both return that same code.
 */
package com.draletro.core.datacenter;

public enum DeviceType {
    PHONE_DEV_NULL(-1),
    PHONE_DEV_TYPE(2), // 手机设备
    TV_DEV_TYPE(3), // 电视设备
    TV_DEV_TYPE_BOX(6),//电视盒子设备
    TV_DEV_TYPE_ONE_GAME(8),//一键设备
    DEV_TYPE_CAR_MACHINE(9);//车机设备;


    private int devMode;

    private DeviceType(int device) {

        this.devMode = device;
    }

    public int getDevType() {
        return getDevMode();
    }

    public int getDevMode() {
        return devMode;
    }
  }

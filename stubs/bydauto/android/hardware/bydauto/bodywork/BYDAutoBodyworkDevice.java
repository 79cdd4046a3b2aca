package android.hardware.bydauto.bodywork;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the car maker's body-work device API, which only exists on the car's system image.
 * It holds the one call the app makes: the car model's name, here the device's model.
 */
public class BYDAutoBodyworkDevice {
    private static BYDAutoBodyworkDevice instance;

    private BYDAutoBodyworkDevice() {
    }

    public static synchronized BYDAutoBodyworkDevice getInstance(Context context) {
        if (instance == null) {
            instance = new BYDAutoBodyworkDevice();
        }
        return instance;
    }

    public String getAutoModelName() {
        return Build.MODEL;
    }
}

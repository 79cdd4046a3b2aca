package com.draletro.play.binding.input;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.draletro.core.datacenter.GlobalData;

/** Vibrates the device when the game rumbles the pad and vibration is allowed. */
public class VibrationHelper {
    private static final VibrationHelper INSTANCE = new VibrationHelper();
    private volatile boolean enabled = true;

    public static VibrationHelper getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void vibrate(long ms) {
        Context context = GlobalData.getAppContext();
        if (!enabled || context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}

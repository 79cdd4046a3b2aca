package com.quavino.gaming.core;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.quavino.gaming.hex.Logger;

import java.io.File;

/** The SDK's log files: where they are kept, and opening them (at init; NConfig.INIT_LG gates their upload). */
public final class LgInit {

    private LgInit() {
    }

    @NonNull
    public static File getLogDir(@NonNull Context context) {
        return new File(context.getFilesDir(), "ncg_log");
    }

    /** Opens the log files of this process; later logging is written there too. */
    public static void init(@NonNull Context context) {
        File dir = getLogDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger.errorTagged("LgInit", "no log dir " + dir);
            return;
        }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.open(dir.getAbsolutePath(), "ncg", deviceId == null ? "" : deviceId);
    }
}

package com.draletro.core.exception;

import android.content.Context;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.GlobalData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records exceptions the SDK catches in its engines: to the log and to "lp_crash.log" in the
 * app's files, so the next report can carry it. The app is not stopped.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String text = "[" + thread.getName() + "] " + VIULogger.toPrintText(throwable);
        VIULogger.water(6, "CrashHandler", text);
        Context context = GlobalData.getAppContext();
        if (context == null) {
            return;
        }
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), "lp_crash.log"), true)) {
            w.write(System.currentTimeMillis() + " " + text + "\n");
        } catch (IOException e) {
            VIULogger.water(6, "CrashHandler", "cannot write crash log: " + e);
        }
    }
}

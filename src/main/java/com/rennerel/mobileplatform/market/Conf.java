/*
 * Shared constants and the choice of cache directory. The connection and read timeouts are in
 * milliseconds (20000 and 5000), and the two save-dir methods pick the same path, one returning a
 * String and the other a File.
 */
package com.rennerel.mobileplatform.market;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Conf {
	public static final int TRUE = 1;

	public static final int FALSE = 0;
	public static final int MSG_STATECHANGED = 9;
	public static final int NET_TIMEOUT_CONNECT = 20*1000;
	public static final int NET_TIMEOUT_READ = 5*1000;
	public static final int RETRY_TIMES = 3;
	
	public static final int State_DOWNLOAD = 1;
	public static final int State_PAUSE = 2;
	public static final int State_FINISH = 3;
	public static final int State_CANCEL = 4;
	public static final int State_WAITTASK = 5;
	public static final int State_FILEERROR = 6;
	public static final int State_CANCELING = 7;
	
	public static String getSaveDir(Context context) {
        String cachePath = null;
        // With external storage mounted, the app's external cache directory is preferred. If the
        // platform returns null for it, the path is built by hand from the external storage root,
        // the package name and then cache. Without mounted storage, the internal cache directory
        // is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalCacheDir();
            if (file == null) {
                cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName() + File.separator + "cache";
            } else {
                cachePath = file.getPath();
            }

        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
	
	public static File getSaveDirFile(Context context) {
        String cachePath = null;
        // Makes the same choice as getSaveDir. The File only wraps the path, and the directory is
        // not created here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalCacheDir();
            if (file == null) {
                cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName() + File.separator + "cache";
            } else {
                cachePath = file.getPath();
            }

        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath);
    }
	
}

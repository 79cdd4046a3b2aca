/*
 * Downloads and installs a native library on demand and hands out a loader that reads libraries
 * from the install directory. initialize is the entry point: it reports success at once when
 * dynamic loading is off, and otherwise goes through ensureDynamicLibrary. ensureDynamicLibrary
 * skips work when the installer already has the library; if not, it fetches a download URL from
 * settings, starts a FileDownloader task and reports the outcome through InitCallback. The shared
 * state is the singleton, the current download task and the lazily built NativeLibraryLoader.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.webrtcncg.NativeLibraryLoader;

public class DynamicLibraryManager {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static DynamicLibraryManager instance;
    private final NativeLibraryInstaller installer = new NativeLibraryInstaller();
    /**
     * The task started most recently. A new URL fetch cancels it before it is replaced, so at most
     * one download from this manager is in progress.
     */
    private FileDownloader.Task downloader;
    private NativeLibraryLoader nativeLoader;

    private DynamicLibraryManager() {
    }

    /**
     * Double-checked lazy creation. The unlocked check handles the common case, and the locked
     * recheck keeps two racing first callers from each building an instance.
     */
    public static DynamicLibraryManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DynamicLibraryManager.class) {
            if (instance == null) {
                instance = new DynamicLibraryManager();
            }
            return instance;
        }
    }

    /**
     * isDynamicLoadEnabled returns false, so the callback receives true here without any install
     * check or download.
     */
    public void initialize(InitCallback callback) {
        if (!isDynamicLoadEnabled()) {
            callback.onResult(true);
            return;
        }
        Logger.infoTagged("Air", "init " + callback);
        getInstance().ensureDynamicLibrary(callback);
    }

    public boolean isDynamicLoadEnabled() {
        return false;
    }


    /**
     * The callback receives true when the library is already installed or the download succeeds.
     * It receives false when the settings fetch fails or the download fails.
     */
    public void ensureDynamicLibrary(InitCallback callback) {
        Context context = AppContext.getContext();
        if (installer.isInstalled(context)) {// 库是否已安装
            callback.onResult(true);
            return;
        }
        // The setting is looked up with an ABI suffix chosen by the installer, either "-arm64-v8a"
        // or "-armeabi-v7a".
        SettingsCustomizer.fetch("apk_paas_dynamic",
                "-" + (installer.isArm64(context) ? "arm64-v8a" : "armeabi-v7a"),
                url -> {
                    // Cancels any earlier task so two downloads do not write to the same download
                    // path.
                    if (downloader != null) {
                        downloader.cancel();
                    }
                    // The local variable shadows the field. The listener's log lines use the hash
                    // of this task, which tells overlapping tasks apart.
                    FileDownloader.Task downloader = FileDownloader.newTask();
                    DynamicLibraryManager.this.downloader = downloader;
                    downloader.setListener(new FileDownloader.Listener() {
                        @Override
                        public void onProgress(long cur, long total) {
                            // Skips unknown or zero totals, which would otherwise divide by zero.
                            // For example, cur 50 and total 200 log "progress:25%".
                            if (total <= 0) {
                                return;
                            }
                            Logger.infoTagged("Air", "id:" + downloader.hashCode() + ",progress:" +
                                    (int) (cur * 100 / total) + "%");
                        }

                        @Override
                        public boolean verify(File file) {
                            // Verification means installing. A download is accepted only when
                            // install returns a non-empty string for the downloaded file.
                            return !TextUtils.isEmpty(installer.install(context, file.getAbsolutePath()));

                        }

                        @Override
                        public void onFail(int fun, long time) {
                            Logger.infoTagged("Air", "id:" + downloader.hashCode() + ",onFail " + fun + "/" + time);
                            callback.onResult(false);
                        }

                        @Override
                        public void onSuccess(File file) {
                            Logger.infoTagged("Air", "id:" + downloader.hashCode() + ",onSuccess " + file);
                            callback.onResult(true);
                        }
                    });
                    downloader.start(new FileDownloader.Request(com.quavino.gaming.core.UrlResolver.getInstance().resolve(url),
                            installer.getDownloadPath(context)));

                }, (i, s, o) -> callback.onResult(false));
    }

    public interface InitCallback {
        void onResult(boolean success);
    }

    /**
     * Built once from the installer's library directory with the same double-checked pattern as
     * getInstance, locking on this manager.
     */
    public NativeLibraryLoader getNativeLoader() {
        if (nativeLoader != null) {
            return nativeLoader;
        }
        synchronized (this) {
            if (nativeLoader == null) {
                nativeLoader = new FileLibraryLoader(installer.getLibraryDir(AppContext.getContext()));
            }
            return nativeLoader;
        }
    }

}

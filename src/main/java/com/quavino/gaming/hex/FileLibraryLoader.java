/*
 * Implements NativeLibraryLoader by loading one library file from a fixed path with System.load.
 * Both methods ignore the library name they are given, except for logging it in a.
 */
package com.quavino.gaming.hex;

import android.annotation.SuppressLint;

import org.webrtcncg.Logging;
import org.webrtcncg.NativeLibraryLoader;

public class FileLibraryLoader implements NativeLibraryLoader {

    private final String libPath;
    /**
     * Set only by b after a successful load, so later b calls skip loading. Method a neither reads
     * nor sets it and loads again on each call.
     */
    private boolean loaded = false;

    public FileLibraryLoader(String libPath) {
        this.libPath = libPath;
    }

    @Override
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public boolean b(final String libName) {
        if (loaded) {
            Logger.infoTagged("Air", "already load lib file, skip.." + libPath);
            return true;
        }

        try {
            System.load(libPath);
        } catch (Throwable e) {
            Logger.error("Air", "failed to load lib file: " + libPath, e);
            return false;
        }
        loaded = true;
        Logger.infoTagged("Air", "success to load lib file: " + libPath);
        return true;
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    @Override
    public Throwable a(final String libName) {
        // Reports failure by returning the Throwable instead of a boolean and returns null on
        // success.
        Logging.a("Air", "Loading library: " + libName);
        try {
            System.load(libPath);
            return null;
        } catch (Throwable e) {
            Logging.a("Air", "!! Failed to load native library," + libName, e);
            return e;
        }
    }
}

// Stand-in for the vendor logging library "com.tencent.ncgmars.xlog" (no registry serves it).
// The file appender is native (libncgmarsxlog, stand-in in stubs/native/ncgmarsxlog): one plain text file per open.
package com.tencent.ncgmars.xlog;

public class Xlog implements Log.LogImp {

    /**
     * Opens the appender: lines go to {dir}/{prefix}_{name}.xlog. With isLoadLib the library is
     * loaded here; the public key is taken but the stand-in writes plain text.
     */
    public static void open(boolean isLoadLib, int level, int mode, String dir, String prefix, String name, String pubKey) {
        if (isLoadLib) {
            System.loadLibrary("ncgmarsxlog");
        }
        Log.setLevel(level, true);
        new java.io.File(dir).mkdirs();
        appenderOpen(dir, prefix, name);
    }

    private static native void appenderOpen(String dir, String prefix, String name);

    private static native void logWrite(int level, String tag, String msg);

    private static native void nativeFlush();

    private static native void nativeClose();

    @Override
    public void log(int level, String tag, String msg) {
        logWrite(level, tag, msg);
    }

    @Override
    public void appenderFlush() {
        nativeFlush();
    }

    @Override
    public void appenderClose() {
        nativeClose();
    }
}

package com.draletro.core.helper;

/** Folders the app gives for the SDK's native libraries (APIFactory.setLibraryPath). */
public class LibraryPathHelper {
    private static volatile String[] paths = new String[0];

    public static void setPaths(String[] pathArr) {
        paths = pathArr == null ? new String[0] : pathArr.clone();
    }

    public static String[] getPaths() {
        return paths.clone();
    }
}

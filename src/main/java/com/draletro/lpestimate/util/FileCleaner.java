package com.draletro.lpestimate.util;

import java.io.File;
import java.io.FilenameFilter;

/** Deletes the files under a path that pass the filter (all of them without one), keeping the folders. */
public class FileCleaner {
    public static void clean(String path, FilenameFilter filter) {
        if (path != null) {
            clean(new File(path), filter);
        }
    }

    private static void clean(File f, FilenameFilter filter) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    clean(c, filter);
                }
            }
        } else if (f.isFile() && (filter == null || filter.accept(f.getParentFile(), f.getName()))) {
            f.delete();
        }
    }
}

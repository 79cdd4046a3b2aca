package com.draletro.play.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips a file or folder (files passing filter, recursively) into one zip file. */
public class ZipUtils {
    public static void zip(String sourcePath, String zipPath, FilenameFilter filter) throws IOException {
        File source = new File(sourcePath);
        if (!source.exists()) {
            throw new IOException("no such file: " + sourcePath);
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            add(out, source, source.isDirectory() ? "" : source.getName(), filter);
        }
    }

    private static void add(ZipOutputStream out, File f, String name, FilenameFilter filter) throws IOException {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children == null) {
                return;
            }
            for (File c : children) {
                add(out, c, name.isEmpty() ? c.getName() : name + "/" + c.getName(), filter);
            }
            return;
        }
        if (filter != null && !filter.accept(f.getParentFile(), f.getName())) {
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}

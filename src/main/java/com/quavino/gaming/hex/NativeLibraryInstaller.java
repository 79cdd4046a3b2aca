package com.quavino.gaming.hex;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Where the downloaded native libraries live: the package is a zip whose .so files are unpacked
 * into the app's own library folder.
 */
final class NativeLibraryInstaller {

    boolean isArm64(@NonNull Context context) {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    String getLibraryDir(@NonNull Context context) {
        return new File(context.getFilesDir(), "paas_dynamic_libs").getAbsolutePath();
    }

    @NonNull
    String getDownloadPath(@NonNull Context context) {
        return new File(context.getCacheDir(), "paas_dynamic.zip").getAbsolutePath();
    }

    /** Installed once the library folder holds a library. */
    boolean isInstalled(@NonNull Context context) {
        String[] names = new File(getLibraryDir(context)).list((dir, name) -> name.endsWith(".so"));
        return names != null && names.length > 0;
    }

    /** Unpacks the package's libraries; the library folder, or null when there were none or it failed. */
    @Nullable
    String install(@NonNull Context context, @NonNull String zipPath) {
        File dir = new File(getLibraryDir(context));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        int count = 0;
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !name.endsWith(".so")) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                count++;
            }
        } catch (Exception e) {
            Logger.errorTrace("NativeLibraryInstaller", e);
            File[] partial = dir.listFiles((d, f) -> f.endsWith(".so"));
            if (partial != null) {
                for (File file : partial) {
                    file.delete();
                }
            }
            return null;
        }
        return count > 0 ? dir.getAbsolutePath() : null;
    }
}

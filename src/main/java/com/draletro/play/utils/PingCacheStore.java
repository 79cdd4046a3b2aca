package com.draletro.play.utils;

import android.content.Context;
import android.os.Environment;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.entity.CacheIpRttBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

/**
 * Files of the SDK: the cache of the newest area ping results ("multi_area_ping.json" in the cache
 * folder) and where downloads from the cloud game are saved (the app's Downloads folder).
 */
public class PingCacheStore {
    private static final String CACHE_NAME = "multi_area_ping.json";

    public static String getCacheFile(String cacheDir) {
        return new File(cacheDir, CACHE_NAME).getAbsolutePath();
    }

    /** The cached results, oldest first, or null when there is no readable cache. */
    public static LinkedHashMap<String, CacheIpRttBean> load() {
        Context context = DataCenter2.getInstance().getAppData().appContext;
        if (context == null) {
            return null;
        }
        File f = new File(getCacheFile(context.getCacheDir().getAbsolutePath()));
        if (!f.isFile()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, CacheIpRttBean>>() { }.getType());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean writeFile(String content, String path, boolean append) {
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8)) {
            w.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** {folder, file name} for a download, in the app's external Downloads folder; null without one. */
    public static String[] getSavePath(Context context, String fileName) {
        if (context == null || fileName == null || fileName.isEmpty()) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            return null;
        }
        return new String[] {dir.getAbsolutePath(), new File(fileName).getName()};
    }
}

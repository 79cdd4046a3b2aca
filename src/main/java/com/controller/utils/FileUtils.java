package com.controller.utils;

import com.controller.manager.ResourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files of the controller: the player's edited layouts, one JSON per mode and edit slot
 * ("handle_&lt;mode&gt;_&lt;index&gt;.json") in the app's files folder "gamepad", and the older
 * single-slot files ("handle_&lt;mode&gt;.json") an earlier version wrote.
 */
public class FileUtils {
    private static File dir() {
        File d = new File(ResourceManager.getContext().getFilesDir(), "gamepad");
        if (!d.exists()) {
            d.mkdirs();
        }
        return d;
    }

    public static String getHandleJsonPath(int mode, int index) {
        return new File(dir(), "handle_" + mode + "_" + index + ".json").getAbsolutePath();
    }

    public static String getHandleOldJsonPath(int mode) {
        return new File(dir(), "handle_" + mode + ".json").getAbsolutePath();
    }

    /** The edited layout's path when that file exists, else "". */
    public static String handleJsonPathExists(int mode, int index) {
        String path = getHandleJsonPath(mode, index);
        return isFileExist(path) ? path : "";
    }

    public static String handleOldVersionJsonPathExists(int mode) {
        String path = getHandleOldJsonPath(mode);
        return isFileExist(path) ? path : "";
    }

    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** The file as UTF-8 text, or null when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean writeStringToFile(String content, String path, boolean append) {
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8)) {
            w.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

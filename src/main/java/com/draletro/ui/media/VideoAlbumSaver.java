/*
 * Adds a video file to the shared gallery and reports whether it succeeded. From API 29 it inserts
 * a MediaStore row built by buildVideoValues, streams the file into it, deletes the original, then
 * sets IS_PENDING to 0 and broadcasts a scan request. Earlier versions hand the file path to
 * MediaScannerConnection, with MediaScanListener logging the result. Any exception is printed and
 * yields false.
 */
package com.draletro.ui.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

public final class VideoAlbumSaver {
    public static final String CAMERA_DIR = Environment.DIRECTORY_DCIM + "/Camera/";

    public static boolean saveVideoToAlbum(Activity activity, String videoFile) {
        Log.d("c", "saveVideoToAlbum videoFile:" + videoFile);
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            try {
                ContentResolver resolver = activity.getContentResolver();
                File sourceFile = new File(videoFile);
                ContentValues values = buildVideoValues(sourceFile, System.currentTimeMillis());
                // If insert returns null, the getPath call below throws and the catch makes the
                // method return false.
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        values);
                Log.d("c", "saveVideoToAlbumAfterQ uri:" + uri.getPath());
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    OutputStream fos = resolver.openOutputStream(uri);
                    try {
                        Files.copy(sourceFile.toPath(), fos);
                    } finally {
                        fos.close();
                    }
                    Log.d("c", "copyFileAfterQ:");
                    // The source is removed only after the copy and close have both succeeded, so
                    // a failed copy leaves it in place.
                    sourceFile.delete();
                }
                // The map is emptied and reused so the update changes only the pending flag.
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                activity.getContentResolver().update(uri, values, null, null);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("c", "saveVideoToAlbumBeforeQ");
            try {
                // The scan runs asynchronously, so true here means the request was made, not that
                // indexing finished.
                MediaScannerConnection.scanFile(activity, new String[]{videoFile}, new String[]{"video/*"},
                        new MediaScanListener());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static ContentValues buildVideoValues(File videoFile, long currentTimeMillis) {
        ContentValues values = new ContentValues();
        // RELATIVE_PATH exists only from Q; CAMERA_DIR places the entry under DCIM/Camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, CAMERA_DIR);
        }
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, currentTimeMillis);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeMillis);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeMillis);
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }
}

/*
 * Scan-completion callback used by the pre-API-29 album save; it only logs the scanned path and
 * the resulting content Uri.
 */
package com.draletro.ui.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String cameraDir = VideoAlbumSaver.CAMERA_DIR;
        Log.d("c", "saveVideoToAlbum: " + path + " " + uri);
    }
}

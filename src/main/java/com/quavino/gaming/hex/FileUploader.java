package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.NApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a file to the SDK's file store ("bucket" under the API) with the upload token the
 * server gave; the listener gets the file's url. Runs on the calling (worker) thread.
 */
public class FileUploader {

    public interface FileUploadListener {
        void onProgress(@NonNull String filePath, int percent);

        void onFailure(@NonNull String filePath, int errCode, @Nullable String errMsg);

        void onSuccess(@NonNull String filePath, @Nullable String url);
    }

    private final String bucket;
    private final boolean gzip;

    FileUploader(@NonNull String bucket, boolean gzip) {
        this.bucket = bucket;
        this.gzip = gzip;
    }

    public void upload(@NonNull String filePath, @NonNull String token, @NonNull FileUploadListener listener) {
        File file = new File(filePath);
        String url = NApi.getIns().getConfig().api("/api/v2/files/%s/%s", bucket, file.getName());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", token);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (gzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            long total = Math.max(1, file.length()), sent = 0;
            byte[] buf = new byte[16 * 1024];
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = gzip ? new java.util.zip.GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    listener.onProgress(filePath, (int) (sent * 100 / total));
                }
            }
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                String location = connection.getHeaderField("Location");
                listener.onSuccess(filePath, location != null ? location : url);
            } else {
                listener.onFailure(filePath, code, connection.getResponseMessage());
            }
        } catch (Throwable e) {
            listener.onFailure(filePath, 9000, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

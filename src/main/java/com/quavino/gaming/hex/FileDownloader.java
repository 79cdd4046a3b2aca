package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file on a worker thread; the listener checks it before it counts as done. */
public final class FileDownloader {

    private FileDownloader() {
    }

    public static final class Request {
        final String url;
        final String path;

        public Request(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    public interface Listener {
        void onProgress(long current, long total);

        /** Whether the downloaded file is the right one. */
        boolean verify(File file);

        /** code: the HTTP status, or -1 for an I/O failure, -2 when the file was rejected. */
        void onFail(int code, long timeMs);

        void onSuccess(File file);
    }

    public static Task newTask() {
        return new Task();
    }

    public static final class Task {
        @Nullable
        private Listener listener;
        private volatile boolean cancelled;

        public void setListener(@Nullable Listener listener) {
            this.listener = listener;
        }

        public void cancel() {
            cancelled = true;
        }

        public void start(@NonNull Request request) {
            AppHub.executeBackground(() -> run(request));
        }

        private void run(Request request) {
            long start = System.currentTimeMillis();
            File file = new File(request.path);
            HttpURLConnection connection = null;
            int code = -1;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                code = connection.getResponseCode();
                if (code / 100 != 2) {
                    fail(code, start);
                    return;
                }
                long total = connection.getContentLengthLong(), current = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (cancelled) {
                            return;
                        }
                        out.write(buf, 0, n);
                        current += n;
                        Listener l = listener;
                        if (l != null) {
                            l.onProgress(current, total);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.errorTrace("FileDownloader", e);
                fail(-1, start);
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            Listener l = listener;
            if (l == null || cancelled) {
                return;
            }
            if (l.verify(file)) {
                l.onSuccess(file);
            } else {
                fail(-2, start);
            }
        }

        private void fail(int code, long start) {
            Listener l = listener;
            if (l != null && !cancelled) {
                l.onFail(code, System.currentTimeMillis() - start);
            }
        }
    }
}

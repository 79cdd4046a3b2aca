package com.draletro.core.common.download;

import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.HttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/** Downloads one URL into folder/fileName on the network executor; an existing file is kept unless overwrite is set. */
public class DownloadManager2 {
    private String url;
    private String folder;
    private String fileName;
    private boolean overwrite;
    private DownloadCallback callback;

    public static DownloadManager2 create() {
        return new DownloadManager2();
    }

    public DownloadManager2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadManager2 setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadManager2 setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadManager2 setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public DownloadManager2 setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        AppExecutors.networkIO().execute(this::run);
    }

    private void fail(String msg) {
        if (callback != null) {
            callback.onFailed(msg);
        }
    }

    private void run() {
        File target = new File(folder, fileName);
        if (target.exists() && !overwrite) {
            fail("file exists: " + target.getName());
            return;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail("cannot create " + dir);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail("bad url");
            return;
        }
        try (Response response = HttpClientManager.getInstance().getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                fail("http " + response.code());
                return;
            }
            File part = new File(target.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                fail("cannot save " + target.getName());
                return;
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (IOException e) {
            fail(e.getMessage());
        }
    }
}

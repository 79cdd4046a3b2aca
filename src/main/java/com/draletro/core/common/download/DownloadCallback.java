package com.draletro.core.common.download;

/** End of a download: done, or why it failed. */
public interface DownloadCallback {
    void onSuccess();

    void onFailed(String msg);
}

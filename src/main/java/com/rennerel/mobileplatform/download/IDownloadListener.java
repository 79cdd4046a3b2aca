package com.rennerel.mobileplatform.download;

/**
 * Receives download progress (bytes, total, rate, file name) and the final outcome.
 */
public interface IDownloadListener {

    void OnProgress(long progress, long total, long rate, String data_name);

    void OnDownloadSuccessed(String filePath);

    void OnDownloadFailed(String filePath);
}

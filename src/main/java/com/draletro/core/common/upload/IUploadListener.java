package com.draletro.core.common.upload;

/** Progress of a file upload: a step text with bytes written and total and the fraction done, then success or failure. */
public interface IUploadListener {
    void onProgress(String step, int written, int total, double fraction);

    void onUploadSuc();

    void onUploadFailed(String msg);
}

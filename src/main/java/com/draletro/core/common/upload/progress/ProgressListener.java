package com.draletro.core.common.upload.progress;

/** How far an upload body has been written. */
public interface ProgressListener {
    long getBytesWritten();

    long getContentLength();
}

package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

/** Hands out the file uploader of a bucket. */
public final class UploaderFactory {
    private static final UploaderFactory INSTANCE = new UploaderFactory();

    public static UploaderFactory getInstance() {
        return INSTANCE;
    }

    @NonNull
    public FileUploader getUploader(@NonNull String bucket, boolean gzip) {
        return new FileUploader(bucket, gzip);
    }
}

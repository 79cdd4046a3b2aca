package com.draletro.core.common.upload.progress;

import com.draletro.core.common.upload.IUploadListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file as a request body that reports the bytes written to the listener as it is sent. */
public class ProgressRequestBody extends RequestBody {
    private final File file;
    private final IUploadListener listener;
    private MediaType mediaType = MediaType.parse("application/octet-stream");

    private ProgressRequestBody(File file, IUploadListener listener) {
        this.file = file;
        this.listener = listener;
    }

    public static ProgressRequestBody create(String path, IUploadListener listener) {
        return new ProgressRequestBody(new File(path), listener);
    }

    public void setMediaType(String type) {
        MediaType t = MediaType.parse(type);
        if (t != null) {
            mediaType = t;
        }
    }

    public String getFileName() {
        return file.getName();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        ProgressSink progress = new ProgressSink(sink, contentLength());
        try (Source source = Okio.source(file)) {
            progress.writeAll(source);
        }
        sink.flush();
        if (listener != null) {
            long total = progress.getContentLength();
            listener.onProgress("上传中", (int) progress.getBytesWritten(), (int) total,
                    total > 0 ? progress.getBytesWritten() / (double) total : 1.0d);
        }
    }
}

/*
 * Wraps a BufferedSink and counts the bytes routed through write or writeAll. It exposes that
 * count and the fixed contentLength through ProgressListener, so callers can compare bytes sent
 * against the expected total. close, flush and timeout pass straight to the wrapped sink.
 */
package com.draletro.core.common.upload.progress;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.Sink;
import okio.Source;
import okio.Timeout;

public class ProgressSink implements Sink, ProgressListener {
    public final long contentLength;
    // 由于是顺式写入则就是已写入字节数量
    private long bytesWritten = 0;
    private BufferedSink sink;

    public ProgressSink(BufferedSink sink, long contentLength) {
        this.sink = sink;
        this.contentLength = contentLength;
    }

    @Override
    public long getBytesWritten() {
        return bytesWritten;
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }

    @Override
    public void flush() throws IOException {
        sink.flush();
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // bytesWritten grows only after the wrapped write returns, so a write that throws leaves
        // the count unchanged.
        sink.write(source, byteCount);
        bytesWritten += byteCount;
    }

    public long writeAll(Source source) throws IOException {
        if (source == null) {
            throw new IllegalArgumentException("source == null");
        }
        Buffer buffer = sink.buffer();
        long totalBytesRead = 0;
        // Reads up to 8192 bytes at a time straight into the sink's own buffer.
        // emitCompleteSegments pushes full segments downstream, and any partial tail waits for
        // flush or close. The count rises by bytes read, not bytes emitted.
        for (long readCount; (readCount = source.read(buffer, 8192)) != -1; ) {
            sink.emitCompleteSegments();
            totalBytesRead += readCount;
            bytesWritten += readCount;
        }
        return totalBytesRead;
    }

}

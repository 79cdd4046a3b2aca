package io.welvilio;

import org.webrtc.JavaI420Buffer;

import java.util.ArrayList;
import java.util.List;

/** Reusable I420 buffers of one size; releaseAll frees them when a decoder is released. */
public class I420BufferPool {
    private static final I420BufferPool INSTANCE = new I420BufferPool();
    private final List<JavaI420Buffer> free = new ArrayList<>();

    public static I420BufferPool getInstance() {
        return INSTANCE;
    }

    /** A free buffer of this size, or a new one. */
    public synchronized JavaI420Buffer acquire(int width, int height) {
        for (int i = 0; i < free.size(); i++) {
            JavaI420Buffer b = free.get(i);
            if (b.getWidth() == width && b.getHeight() == height) {
                return free.remove(i);
            }
        }
        return JavaI420Buffer.allocate(width, height);
    }

    public synchronized void recycle(JavaI420Buffer buffer) {
        free.add(buffer);
    }

    public synchronized void releaseAll() {
        for (JavaI420Buffer b : free) {
            b.release();
        }
        free.clear();
    }
}

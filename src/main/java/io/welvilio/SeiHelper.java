package io.welvilio;

import java.nio.ByteBuffer;

/**
 * Reads the control-event time the server puts in a frame's SEI (H.264 NAL type 6 / H.265 NAL
 * type 39 or 40, payload type 5 "user data unregistered": 16-byte UUID, then the time in ms as an
 * 8-byte big-endian long). When the time is one this client sent (SeiControlEventHelper), it is
 * stored under the frame's presentation time, so the render of that frame gives the control delay
 * (ControlDelayReportHelper).
 */
public class SeiHelper {
    private static final int SEI_PAYLOAD_USER_DATA_UNREGISTERED = 5;
    private static final int UUID_SIZE = 16;

    /**
     * Scans the first size bytes of buffer from its position, leaving position and limit as they
     * were. fromStart is true when buffer is the frame as received, false for the codec's copy.
     */
    public static void handleSeiData(ByteBuffer buffer, VideoCodecMimeType codecType, int size, boolean fromStart,
                                     long presentationTimeUs) {
        if (buffer == null || size <= 0) {
            return;
        }
        int start = fromStart ? buffer.position() : Math.max(0, buffer.position() - size);
        int end = Math.min(buffer.limit(), start + size);
        if (end > buffer.capacity() || start >= end) {
            return;
        }
        long controlTime = findControlTime(buffer, start, end, codecType == VideoCodecMimeType.H265);
        if (controlTime > 0 && SeiControlEventHelper.isControlEventTime(controlTime)) {
            ControlDelayReportHelper.getInstance().addSeiControlTime(presentationTimeUs, controlTime);
        }
    }

    /** The control time in the first matching SEI NAL unit between start and end, or -1. */
    static long findControlTime(ByteBuffer b, int start, int end, boolean hevc) {
        for (int i = start; i + 3 < end; i++) {
            if (b.get(i) != 0 || b.get(i + 1) != 0 || b.get(i + 2) != 1) {
                continue;
            }
            int nal = i + 3;
            int headerLen = hevc ? 2 : 1;
            boolean isSei = hevc ? (((b.get(nal) >> 1) & 0x3f) == 39 || ((b.get(nal) >> 1) & 0x3f) == 40)
                    : (b.get(nal) & 0x1f) == 6;
            if (!isSei) {
                continue;
            }
            int p = nal + headerLen;
            int type = 0;
            while (p < end && (b.get(p) & 0xff) == 0xff) { type += 255; p++; }
            if (p >= end) return -1;
            type += b.get(p++) & 0xff;
            int len = 0;
            while (p < end && (b.get(p) & 0xff) == 0xff) { len += 255; p++; }
            if (p >= end) return -1;
            len += b.get(p++) & 0xff;
            if (type == SEI_PAYLOAD_USER_DATA_UNREGISTERED && len >= UUID_SIZE + 8 && p + UUID_SIZE + 8 <= end) {
                return readRbspLong(b, p, end);
            }
        }
        return -1;
    }

    /** Skips the UUID from p and reads the 8-byte time, dropping emulation prevention bytes, or -1. */
    private static long readRbspLong(ByteBuffer b, int p, int end) {
        int zeros = b.get(p - 1) == 0 ? 1 : 0;
        long value = 0;
        int read = 0;
        for (; p < end && read < UUID_SIZE + 8; p++) {
            int v = b.get(p) & 0xff;
            if (zeros >= 2 && v == 3) {
                zeros = 0;
                continue;
            }
            zeros = v == 0 ? zeros + 1 : 0;
            if (read >= UUID_SIZE) {
                value = (value << 8) | v;
            }
            read++;
        }
        return read == UUID_SIZE + 8 ? value : -1;
    }
}

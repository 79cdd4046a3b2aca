package io.welvilio.perf;

import io.welvilio.AndroidVideoDecoder.DecodedTextureMetadata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Metadata of frames rendered to the decoder's texture, by frame timestamp (ns), until the texture
 * frame comes back. Entries older than the one taken are dropped with it, and at most 30 are kept.
 */
public class DecodedTextureQueue {
    private static final int MAX_SIZE = 30;
    private final LinkedHashMap<Long, DecodedTextureMetadata> queue = new LinkedHashMap<>();

    public synchronized void put(long timestampNs, DecodedTextureMetadata metadata) {
        queue.put(timestampNs, metadata);
        while (queue.size() > MAX_SIZE) {
            queue.remove(queue.keySet().iterator().next());
        }
    }

    /** Takes the entry for timestampNs (null if none), dropping the ones queued before it. */
    public synchronized DecodedTextureMetadata get(long timestampNs) {
        DecodedTextureMetadata found = queue.remove(timestampNs);
        if (found != null) {
            java.util.Iterator<Map.Entry<Long, DecodedTextureMetadata>> it = queue.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getKey() < timestampNs) {
                    it.remove();
                }
            }
        }
        return found;
    }

    public synchronized void clear() {
        queue.clear();
    }
}

/*
 * Splits outgoing text into Base64 chunks and rebuilds incoming chunks into text, with a single
 * listener on both sides. sendMessage encodes the UTF-8 bytes as Base64, cuts the result into
 * fixed-size slices and emits each one as "count,id,data" through onChunk. receiveChunk buffers
 * slices under one id and, once count slices are held, joins, decodes and passes the text to
 * onMessage. currentId and chunks form the receive buffer that persists across calls, and reset
 * empties both.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Random;

/**
 * 分片消息编码器。
 */
public final class ChunkedMessageCodec implements MessageCodec {
    @Nullable public Listener listener = null;
    public String currentId = "";
    public ArrayList<String> chunks = new ArrayList<>();

    /**
     * 生成消息分片在同一批数据中的标识。
     */
    private String randomId() {
        Random random = new Random();
        StringBuilder uuid = new StringBuilder();
        // Integer.toHexString drops leading zeros, so one value can give fewer than four
        // characters; the loop appends until at least four exist before cutting.
        while (uuid.length() < 4) {
            uuid.append(Integer.toHexString(random.nextInt()));
        }
        return uuid.toString().substring(0, 4);
    }

    private void reset() {
        chunks.clear();
        currentId = "";
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void receiveChunk(String message) {
        if (TextUtils.isEmpty(message)) return;

        // Base64 output and the hex id contain no commas, so a well-formed chunk splits into
        // exactly three fields.
        String[] split = message.split(",");
        if (split.length != 3) return;

        // An unparsable count falls back to 1, so such a chunk completes a message on its own.
        int count = 1;
        try {
            count = Integer.parseInt(split[0]);
        } catch (NumberFormatException ignore) {
        }

        if (count == 0) {
            return;
        }

        String id = split[1];
        String data = split[2];
        // A different id discards any partial message, so chunks of two messages must not
        // interleave.
        if (!id.equals(currentId)) {
            reset();
        }
        currentId = id;
        chunks.add(data);
        if (chunks.size() >= count) {
            StringBuilder builder = new StringBuilder();
            for (String chunk : chunks) {
                builder.append(chunk);
            }
            if (listener == null) {
                throw new IllegalArgumentException("please init application and activity before calling");
            }

            try {
                listener.onMessage(new String(Base64.decode(builder.toString().getBytes("utf-8"), Base64.NO_WRAP), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when decoding fails, because that exception is caught above.
            reset();
        }
    }

    @Override
    public void sendMessage(String message) {
        if (TextUtils.isEmpty(message)) return;

        String encoded;
        try {
            encoded = new String(Base64.encode(message.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
        } catch (Exception ignore) {
            return;
        }
        int chunkSize = Constants2.DEFAULT_SIZE;
        // Ceiling division: with a slice size of 100, a 250-character encoding gives count 3 and
        // slices 0–100, 100–200 and 200–250.
        int count = encoded.length() / chunkSize + (encoded.length() % chunkSize == 0 ? 0 : 1);
        String id = randomId();
        for (int i = 0; i < count; i++) {
            int start = i * chunkSize;
            int end = Math.min((i + 1) * chunkSize, encoded.length());
            if (listener == null) {
                throw new IllegalArgumentException("please init application and activity before calling");
            }

            listener.onChunk(String.format("%s,%s,%s", count, id, encoded.substring(start, end)));
        }
    }
}

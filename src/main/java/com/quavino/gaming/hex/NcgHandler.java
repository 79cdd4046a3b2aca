package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Answers of the client to the cloud's business requests (payments, uni requests). */
public interface NcgHandler {
    MessageChannel getMessageChannel();

    void sendPayResult(int code, @NonNull String desc, @Nullable String raw);

    void sendH5PayResult(int code, @NonNull String desc, @Nullable String raw);

    void onReceiveUniResp(String response);
}

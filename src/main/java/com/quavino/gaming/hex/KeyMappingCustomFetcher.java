package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Like the normal fetcher, but the user's own profile comes first. */
public class KeyMappingCustomFetcher extends KeyMappingNormalFetcher {
    @Nullable
    @Override
    protected KeyProfile pick(@NonNull KeyProfileList list) {
        KeyProfile user = list.getUser();
        return user != null ? user : super.pick(list);
    }
}

// Stand-in for the vendor streaming library com.btstream: platform helpers.
package com.btstream.binding;

import android.content.Context;
import java.security.SecureRandom;

public final class PlatformBinding {
    private PlatformBinding() {}

    /** The stand-in stream has no encryption: the provider is only a random source for the session. */
    public static SecureRandom getCryptoProvider(Context context) {
        return new SecureRandom();
    }
}

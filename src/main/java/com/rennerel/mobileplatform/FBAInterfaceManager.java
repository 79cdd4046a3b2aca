/*
 * Caches the FBAInterface returned by FBAInterface.Instance() and hands that same object back on
 * later calls.
 */
package com.rennerel.mobileplatform;

import com.rennerel.mobileplatform.binding.FBAInterface;

public class FBAInterfaceManager {
    private static FBAInterface instance_ = null;

    //单例
    public static FBAInterface Instance() {
        if (null == instance_) {
            instance_ = FBAInterface.Instance();
        }
        return instance_;
    }
}

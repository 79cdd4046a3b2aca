package com.privilin.hmcp.business;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * ping2 的发送间隔策略：配置如 "50:1000,100:2000,5000"，表示往返不超过 50ms 时每 1000ms 发一次，
 * 不超过 100ms 时每 2000ms，其余每 5000ms
 */
public class IntervalUtils {
    private final List<long[]> mSteps = new ArrayList<>();
    private int mDefaultInterval = -1;

    public IntervalUtils(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            for (String item : config.split(",")) {
                String[] parts = item.trim().split(":");
                if (parts.length == 2) {
                    mSteps.add(new long[]{Long.parseLong(parts[0].trim()), Long.parseLong(parts[1].trim())});
                } else if (parts.length == 1) {
                    mDefaultInterval = Integer.parseInt(parts[0].trim());
                }
            }
        } catch (NumberFormatException e) {
            mSteps.clear();
            mDefaultInterval = -1;
        }
    }

    public boolean isInitSuccess() {
        return !mSteps.isEmpty() || mDefaultInterval > 0;
    }

    public int getIntervalTimeByUseTime(long useTime) {
        for (long[] step : mSteps) {
            if (useTime <= step[0]) {
                return (int) step[1];
            }
        }
        if (mDefaultInterval > 0) {
            return mDefaultInterval;
        }
        return mSteps.isEmpty() ? 0 : (int) mSteps.get(mSteps.size() - 1)[1];
    }
}

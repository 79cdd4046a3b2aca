package com.privilin.hmcp.utils;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * 按名字管理的倒计时
 */
public class CountDownUtil {
    private static final Map<String, android.os.CountDownTimer> TIMERS = new HashMap<>();

    public static synchronized void start(String name, long millis, Runnable onFinish) {
        cancel(name);
        android.os.CountDownTimer timer = new android.os.CountDownTimer(millis, millis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                synchronized (CountDownUtil.class) {
                    TIMERS.remove(name);
                }
                onFinish.run();
            }
        };
        TIMERS.put(name, timer);
        timer.start();
    }

    public static synchronized void cancel(String name) {
        android.os.CountDownTimer timer = TIMERS.remove(name);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 取消计时并清掉保存的到期时间
     */
    public static synchronized void cancel(String name, Context context) {
        cancel(name);
        DataUtils.getSharedInstance(context).putPreferences(name + "_expire_time", 0L);
    }

    public static synchronized void cancelAll() {
        for (android.os.CountDownTimer timer : TIMERS.values()) {
            timer.cancel();
        }
        TIMERS.clear();
    }
}

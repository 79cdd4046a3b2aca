package com.privilin.hmcp.utils;

import java.util.Locale;

/**
 * 摇杆坐标：限制在单位圆内
 */
public class TrackBallUtil {
    /**
     * 点在单位圆内（含圆周）时为 true
     */
    public static boolean distencePC(float x, float y) {
        return x * x + y * y <= 1f;
    }

    /**
     * 把点沿原点方向缩到单位圆上，返回 {x, y} 的文本
     */
    public static String[] getPCdistence(float x, float y) {
        double length = Math.sqrt(x * x + y * y);
        if (length == 0) {
            return new String[]{"0", "0"};
        }
        return new String[]{String.format(Locale.US, "%.4f", x / length), String.format(Locale.US, "%.4f", y / length)};
    }
}

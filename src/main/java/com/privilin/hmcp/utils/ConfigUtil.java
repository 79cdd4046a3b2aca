package com.privilin.hmcp.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ScreenInfo;

/**
 * 设备、屏幕与网络信息
 */
public class ConfigUtil {
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        ScreenInfo screenInfo = new ScreenInfo();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenInfo.resolution = dm.widthPixels + "x" + dm.heightPixels;
        screenInfo.density = dm.density;
        info.screenInfo = screenInfo;
        return info;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕的实际像素尺寸（含系统栏）
     */
    public static void getScreenSize(Context context, Point point) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            point.set(getScreenWidth(context), getScreenHeight(context));
        }
    }

    /**
     * 记录当前网络类型，随事件一起上报
     */
    public static void updateNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        CountlyUtil.mNetworkType = info == null ? "none" : info.getTypeName();
        CountlyUtil.mNetStatus = info != null && info.isConnected() ? "connected" : "disconnected";
    }

    /**
     * 估计的网速（kbps）不低于最低清晰度所需码率时才可流畅播放；没有清晰度列表时总是允许
     */
    public static boolean isAllowedPlay(int speed) {
        int min = Integer.MAX_VALUE;
        for (ResolutionInfo info : HmcpManager.getInstance().getResolutionDatas()) {
            try {
                min = Math.min(min, Integer.parseInt(info.bitRate) / 8000);
            } catch (NumberFormatException e) {
                LogUtils.e("ConfigUtil", "bad bitRate " + info.bitRate);
            }
        }
        return min == Integer.MAX_VALUE || speed >= min;
    }
}

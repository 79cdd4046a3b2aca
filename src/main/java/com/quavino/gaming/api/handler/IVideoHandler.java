package com.quavino.gaming.api.handler;

import android.graphics.PointF;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public interface IVideoHandler {

    interface Callback {
        /**
         * 全局布局回调
         * @param state 状态
         * @param rect  位置
         */
        @UiThread
        void onConfigureChanged(int state, PointF rect);

        /**
         * 方向改变事件，返回旋转结果
         * @param isLandscape 是否为横屏
         * @return 是否旋转
         */
        boolean onRotate(boolean isLandscape);

        /**
         * 状态改变
         */
        void onChange(String state, String data);
    }

    /**
     * Accepts null.
     */
    void setCallback(@Nullable Callback callback);

    /**
     * 视频质量设置
     */
    void setQuality(String config);
}

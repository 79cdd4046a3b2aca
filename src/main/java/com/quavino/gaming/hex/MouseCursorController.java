/*
 * Draws a local mouse cursor image over the game view while the server is not drawing it. attachTo
 * adds an ImageView to a FrameLayout and registers for bus events. moveBy shifts the cursor by
 * deltas clamped to the screen and shows it, and the "mouse draw change" event shows or hides it.
 * The cursor image and its hotspot offset come from SdkState's sessionId string.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.quavino.gaming.api.NApi;

/**
 * 鼠标绘制管理
 */
public class MouseCursorController {
    @Nullable
    private ImageView cursorView;
    @Nullable
    private String lastConfig = null; // 上一次应用的配置
    @Nullable
    private String lastImageData = null; // 上次加载的图片数据

    /**
     * Top-left position in pixels; the drawn point adds the hotspot offset to it.
     */
    private float cursorX = GamingExtKt.dpToPx(30 + 191); // 当前左上角X
    private float cursorY = GamingExtKt.dpToPx(130); // 当前左上角Y
    /**
     * Also used as the ImageView's width and height, and as the upper bound for each offset.
     */
    private final int maxOffset = GamingExtKt.dpToPx(16); // 最大偏移量
    private float offsetX = 0; // 图像偏移X
    private float offsetY = 0; // 图像偏移Y

    private volatile boolean visible = false; // 是否显示鼠标
    @Nullable
    private GameSession callback = null; // 事件回调
    private volatile boolean loaded = false; // 游戏是否已加载
    private boolean locked = false; // 是否锁定

    /**
     * Does nothing when visibility is unchanged. On becoming visible while attached, it reloads
     * the image config. If a session is set, ScreenInfo2 is ready and canShow holds, it then sends
     * code 102 with flag 1 and the draw point normalized by ScreenInfo2.
     */
    private void setVisible(boolean visible) {
        if (visible == this.visible) return;
        this.visible = visible;
        if (cursorView == null) return;
        cursorView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        if (!visible || !ViewCompat.isAttachedToWindow(cursorView)) return;
        // 显示时更新数据
        applyConfig();
        if (callback != null && ScreenInfo2.ready && canShow()) {
            float x = getDrawX();
            float y = getDrawY();
            callback.sendInput(102, 1, ScreenInfo2.toNormalizedX(x), ScreenInfo2.toNormalizedY(y), 0);
        }
    }

    private void registerListener() {
        if (this.callback != null) {
            this.callback.getInputBridge().bind(this.callback);
        }
    }

    /**
     * Splits sessionId on spaces and needs at least four fields, "100" first and a non-empty
     * fourth; the fourth is Base64 image data and is skipped if it equals the last data loaded.
     * The second field scales the offset over 32: "16" gives half of maxOffset, and results are
     * clamped to 0..maxOffset, so "64" gives maxOffset.
     */
    private void applyConfig() {
        String sessionId = SdkState.getInstance().sessionId;
        if (sessionId != null && (sessionId != lastConfig)) {
            lastConfig = sessionId;
            String[] ss = sessionId.split(" ");
            if (ss.length < 4) return;
            if (!"100".equals(ss[0])) return;
            if (TextUtils.isEmpty(ss[3])) return;
            if (ss[3].equals(lastImageData)) return;

            // Recorded before decoding, so data that fails to decode is not retried until
            // different data arrives.
            lastImageData = ss[3];
            byte[] bytes;
            try {
                bytes = Base64.decode(ss[3], Base64.DEFAULT);
            } catch (Exception e) {
                return;
            }
            if (cursorView == null || cursorView.getContext() == null) return;
            try {
                this.offsetX = (Float.parseFloat(ss[1]) / 32f) * maxOffset;
                this.offsetY = (Float.parseFloat(ss[1]) / 32f) * maxOffset;
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
            this.offsetX = Math.max(0, Math.min(maxOffset, offsetX));
            this.offsetY = Math.max(0, Math.min(maxOffset, offsetY));
            Glide.with(cursorView.getContext()).load(bytes).into(cursorView);
        }
    }


    /**
     * Only the first FrameLayout is used; later calls, or a placeholder that is not a FrameLayout,
     * do nothing. The controller is stored as the container's tag.
     */
    public final void attachTo(View placeholder) {
        if (cursorView != null) return;
        if (placeholder instanceof FrameLayout) {
            FrameLayout f = (FrameLayout) placeholder;
            f.setTag(this);
            cursorView = new ImageView(f.getContext());
            cursorView.setVisibility(visible ? View.VISIBLE : View.GONE);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(maxOffset, maxOffset);
            f.addView(cursorView, params);
            // Registration enables the @MethodLabel handlers; unbind() undoes it.
            MainThreadScopes.globalScope.register(this);
        }
    }

    public final void bindCallback(GameSession callback) {
        this.setVisible(false);
        if (callback != null) {
            callback.setMouseDraw(true);
        }
    }

    /**
     * Ignored until attachTo has created the view. Switches the session to local drawing with
     * setMouseDraw(false), moves and clamps the top-left, and shows the cursor. For example,
     * cursorX 100 with deltaX 5.5 becomes 105.5 and is laid out at leftMargin 105.
     */
    public final void moveBy(@Nullable GameSession targetCallback, float deltaX, float deltaY, boolean locked) {
        if (this.cursorView == null) {
            return;
        }
        this.locked = locked; // 更新鼠标状态
        if (targetCallback != null) {
            targetCallback.setMouseDraw(false);
        }

        FrameLayout.LayoutParams params =
                ((FrameLayout.LayoutParams) cursorView.getLayoutParams());
        if (params != null) {
            this.cursorX += deltaX;
            this.cursorY += deltaY;
            this.cursorX = ScreenInfo2.clampWidth(this.cursorX);
            this.cursorY = ScreenInfo2.clampHeight(this.cursorY);
            params.topMargin = (int) this.cursorY;
            params.leftMargin = (int) this.cursorX;
            this.cursorView.setLayoutParams(params);
        }
        if (NApi.getIns().IS_DEV) {
            Logger.verbose("LocalMouse", deltaX, deltaY);
        }

        setVisible(true);
        applyConfig();
    }

    /**
     * 是否应该显示鼠标
     */
    public final boolean canShow() {
        // True only while ScreenInfo2.suspended is set, the view is attached and sessionId is
        // non-empty.
        return ScreenInfo2.suspended && cursorView != null &&
                ViewCompat.isAttachedToWindow(cursorView) &&
                !TextUtils.isEmpty(SdkState.getInstance().sessionId);
    }

    public final void unbind() {
        MainThreadScopes.globalScope.unregister(this);
    }

    /**
     * Binds the input bridge once, on the first loading event after setCallback has supplied a
     * session with a current config; earlier events leave loaded false, so a later event can still
     * do it.
     */
    @MethodLabel("loading")
    public void on(DeferredTaskQueue.LoadingStatus status) {
        if (!loaded) {
            if (callback != null && callback.getCurrentConfig() != null) {
                loaded = true;
                registerListener();
            }
        }
    }

    public void setCallback(GameSession callback) {
        this.callback = callback;
    }

    public final float getDrawX() {
        return cursorX + offsetX;
    }

    public final float getDrawY() {
        return cursorY + offsetY;
    }

    public final void hide() {
        setVisible(false);
    }


    public final boolean isLocked() {
        return locked;
    }

    @SuppressWarnings("unused")
    @MethodLabel("mouse draw change")
    public final void on(InputEvents.MouseDrawChange event) {
        // A server-drawn cursor hides the local one, and the reverse.
        boolean show = !event.serverDraw;
        setVisible(show);
    }
}

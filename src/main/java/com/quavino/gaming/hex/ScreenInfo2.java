/*
 * Static screen geometry and input state for on-screen views. setScreenSize records a landscape
 * size once, and the conversions map between view pixels and a 0–65535 coordinate space, clamp
 * margins to the screen or a view's scope, and scale motion deltas into −254..255. placeView ties
 * these together: it clamps a FrameLayout child's margins, writes them back and returns the
 * normalized centre, which fillPosition stores into a KeyConfig. The nested KeyManager and
 * ModifierManager keep modifier bit masks and send key events to a GameSession. The keyPressed
 * array and the suspended flags track held control modes.
 */
package com.quavino.gaming.hex;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ScreenInfo2 {

    /**
     * Picks a size from the character count: one, two, three, or four and more characters, with
     * the smaller set when picSmall is true. For example, "AB" gives 11 with picSmall and 12.3
     * without, and any text of four or more characters gets 8.8 or 10.
     */
    public static float textScale(@NonNull CharSequence txt, boolean picSmall) {
        if (picSmall) {
            return txt.length() == 1 ? 13.7f : txt.length() == 2 ? 11f : txt.length() == 3 ? 10.3f : 8.8f;
        }
        return txt.length() == 1 ? 15.3f : txt.length() == 2 ? 12.3f : txt.length() == 3 ? 11.5f : 10f;
    }

    /**
     * Set by setScreenSize and 0 before that; several conversions below fall back to unscaled
     * values while they are 0.
     */
    private static int sWidth;
    private static int sHeight;

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        return sHeight;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return sWidth;
    }

    /**
     * The crop rectangle is used only by toNormalizedX and toNormalizedY, and is all zero until
     * setCropBounds is called.
     */
    private static int cropX = 0;
    private static int cropY = 0;
    private static int cropWidth = 0;
    private static int cropHeight = 0;

    /**
     * Maps a 0–65535 coordinate to a pixel, rounding up, then subtracts half the width to turn a
     * centre into a left edge. For example, 65535 on a 1920-wide screen with width 100 gives 1920
     * − 50 = 1870.
     */
    public static int toPixelX(int relativeX, int width) {
        return (int) Math.ceil(relativeX * sWidth / 65535.0D) - width / 2;
    }

    public static int toPixelY(int relativeY, int height) {
        return (int) Math.ceil(relativeY * sHeight / 65535.0D) - height / 2;
    }

    /**
     * Inverse of toPixelX: it adds half the width to turn a left edge into a centre, then scales
     * to 0–65535 and truncates. For example, 910 with width 100 on a 1920-wide screen gives 960 ×
     * 65535 / 1920 = 32767. Before a screen size is known, the centre pixel is returned unscaled.
     */
    public static int toAbsoluteX(int pixelX, int width) {
        pixelX += width / 2;
        if (sWidth <= 0) return pixelX;
        return (int) (pixelX * 65535.0D / sWidth);
    }

    public static int toAbsoluteY(int pixelY, int height) {
        // Same as toAbsoluteX, except that half the height is taken in floating point, so an odd
        // height keeps its half pixel.
        if (sHeight <= 0) return pixelY + height / 2;
        return (int) ((pixelY + height / 2.0D) * 65535.0D / sHeight);
    }

    /**
     * The lower limit is (scale − 1) × width / 2 plus the scope's left edge, and any smaller
     * margin becomes that limit. Larger margins are capped at bound − scaledWidth + limit, where
     * the bound is the scope width or the screen width. For example, with width 100, scale 1.2 and
     * a 1920 screen, the limit is 10, so 5 becomes 10 and 1900 becomes min(1900, 1920 − 120 + 10)
     * = 1810.
     */
    public static int clampLeftMargin(int width, int leftMargin, float scale, @Nullable Rect scopeRect) {
        int scaledWidth = (int) (width * scale);
        int left = (int) ((scale - 1) * width / 2);
        if (scopeRect != null) {
            left += scopeRect.left;
        }
        int offsetX = left;
        if (leftMargin >= left) {
            offsetX = scopeRect == null ? sWidth : scopeRect.width();
            offsetX = Math.min(leftMargin, offsetX - scaledWidth + left);
        }
        return offsetX;
    }

    /**
     * Vertical twin of clampLeftMargin, using the height and the screen height, or the scope's top
     * and height.
     */
    public static int clampTopMargin(int height, int topMargin, float scale, @Nullable Rect scopeRect) {
        int scaledHeight = (int) (height * scale);
        int top = (int) ((scale - 1) * height / 2);
        if (scopeRect != null) {
            top += scopeRect.top;
        }
        int offsetY = top;
        if (topMargin >= top) {
            offsetY = scopeRect == null ? sHeight : scopeRect.height();
            offsetY = Math.min(topMargin, offsetY - scaledHeight + top);
        }
        return offsetY;
    }

    /**
     * Stores the size only while no positive width is recorded and only when width ≥ height. Once
     * it is set, later calls, including one after a rotation, leave it unchanged.
     */
    public static void setScreenSize(int width, int height) {
        if (sWidth <= 0 && width >= height) {
            sWidth = width;
            sHeight = height;
        }
    }

    public static void setCropBounds(int left, int top, int width, int height) {
        cropX = left;
        cropY = top;
        cropWidth = width;
        cropHeight = height;
    }

    /**
     * 格式化浮点数（保留8位小数）
     */
    public static String formatFloat(float value) {
        return decimalFormat.format(value);
    }

    /**
     * 格式化双精度数（保留8位小数）
     */
    public static String formatDouble(double value) {
        return decimalFormat.format(value);
    }

    private static double identity(double value) {
        return value;
    }

    /**
     * Scales a pixel delta to a 1920-wide reference, doubled and multiplied by scaleFactor,
     * truncates toward zero and clamps to −254..255. For example, at factor 1 on a 1920 screen, 10
     * px gives 20 and 200 px gives 400, which is clamped to 255. Without a screen size, the value
     * is only truncated and clamped.
     */
    public static int toDeltaX(double pixelX) {
        int ret = (int) (sWidth <= 0 ? pixelX : pixelX * 1920 * 2 * scaleFactor / sWidth);
        if (ret > 255) return 255;
        return Math.max(ret, -254);
    }

    /**
     * Same as toDeltaX, against a 1280-high reference.
     */
    public static int toDeltaY(double pixelY) {
        int ret = (int) (sHeight <= 0 ? pixelY : pixelY * 1280 * 2 * scaleFactor / sHeight);
        if (ret > 255) return 255;
        return Math.max(ret, -254);
    }

    /**
     * Like toDeltaX, with the caller's zoom in place of the fixed factor 2.
     */
    public static int toRelativeX(double pixelX, double zoom) {
        int ret = (int) (sWidth <= 0 ? pixelX : pixelX * 1920 * zoom * scaleFactor / sWidth);
        if (ret > 255) return 255;
        return Math.max(ret, -254);
    }

    public static int toRelativeY(double pixelY, double zoom) {
        int ret = (int) (sHeight <= 0 ? pixelY : pixelY * 1280 * zoom * scaleFactor / sHeight);
        if (ret > 255) return 255;
        return Math.max(ret, -254);
    }

    /**
     * Clamps into 0..screen width, which yields 0 for every input before setScreenSize.
     */
    public static float clampWidth(float width) {
        if (width < 0) return 0;
        return Math.min(width, sWidth);
    }

    public static float clampHeight(float value) {
        if (value < 0) return 0;
        return Math.min(value, sHeight);
    }

    private static final float DP_BASE_HEIGHT = 420;

    /**
     * Scales a size laid out for a 420-high reference to the screen, with a further factor of 1.2.
     * For example, size 10 on a 1080-high screen gives 10 × 1080 × 1.2 / 420 ≈ 30.86, truncated to
     * 30. While the height is still 0, the result is 0.
     */
    public static int scaleByHeight(float size) {
        if (sHeight >= 0) {
            return (int) (size * sHeight * 1.2 / DP_BASE_HEIGHT);
        } else return ViewAnimUtils.dpToPx(size);
    }

    /**
     * Integer overload with the same arithmetic.
     */
    public static int scaleByHeight(int size) {
        if (sHeight >= 0) {
            return (int) (size * sHeight * 1.2 / DP_BASE_HEIGHT);
        } else return ViewAnimUtils.dpToPx(size);
    }

    /**
     * Applies the size from textScale with factor 1.
     */
    public static void applyDefaultTextSize(@Nullable TextView textView, boolean landScape) {
       applyTextSizeScaled(textView, landScape, false);
    }

    /**
     * Uses landScape to pick the smaller size set and shrinks it to 72%, so "AB" becomes 11 × 0.72
     * = 7.92 sp.
     */
    public static void applyTextSize(@Nullable TextView textView, boolean landScape) {
        if (textView == null) return;
        CharSequence txt = textView.getText();
        if (TextUtils.isEmpty(txt)) return;
        float scale = textScale(txt, landScape);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 0.72f);
    }

    /**
     * Multiplies the textScale size by 0.9 when scale is true, and otherwise keeps it.
     */
    public static void applyTextSizeScaled(@Nullable TextView textView, boolean landScape, boolean scale) {
        if (textView == null) return;
        CharSequence txt = textView.getText();
        if (TextUtils.isEmpty(txt)) return;
        float scaleTxt = textScale(txt, landScape);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaleTxt * (scale ? 0.9f : 1f));
    }


    /**
     * 将view的边距限制在范围内，并返回其中心点的归一化坐标
     */
    public static Point placeView(@Nullable View view) {
        // Returns null and changes nothing for a null view or one without FrameLayout params. Top
        // is clamped before left, the view gets the updated params, and the normalized point is
        // computed from the margins just written plus half the size.
        if (view == null) return null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return null;
        }
        Rect scopeRect = null;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        int top = layoutParams.topMargin;
        int left = layoutParams.leftMargin;
        final float scaleX = view.getScaleX();
        final float scaleY = view.getScaleY();
        // A view that supplies a scope is clamped within that rectangle instead of the whole
        // screen.
        if (view instanceof ScopeProvider) {
            scopeRect = ((ScopeProvider) view).getScope();
        }
        top = clampTopMargin(layoutParams.height, top, scaleY, scopeRect);
        layoutParams.topMargin = top;
        left = clampLeftMargin(layoutParams.width, left, scaleX, scopeRect);
        layoutParams.leftMargin = left;
        view.setLayoutParams(layoutParams);
        int x = toAbsoluteX(layoutParams.leftMargin, layoutParams.width);
        int y = toAbsoluteY(layoutParams.topMargin, layoutParams.height);
        return new Point(x, y);
    }

    /**
     * 返回限制在范围内的左边距
     */
    public static int computeLeftMargin(@Nullable View view, int leftMargin) {
        // Clamps without touching the view. The width is the measured width, else the FrameLayout
        // param width, else 0. With a null view (width 0, scale 1), a margin is limited to
        // 0..screen width.
        Rect scopeRect = null;
        int width = 0;
        float scaleX = 1f;
        if (view != null) {
            scaleX = view.getScaleX();
            if (view.getWidth() > 0) width = view.getWidth();
            else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                width = ((FrameLayout.LayoutParams) view.getLayoutParams()).width;
            }
        }
        if (view instanceof ScopeProvider) {
            scopeRect = ((ScopeProvider) view).getScope();
        }
        return ScreenInfo2.clampLeftMargin(width, leftMargin, scaleX, scopeRect);
    }

    /**
     * 返回限制在范围内的上边距
     */
    public static int computeTopMargin(@Nullable View view, int topMargin) {
        // Vertical twin of computeLeftMargin, using the measured or param height.
        Rect scopeRect = null;
        int height = 0;
        float scaleY = 1f;
        if (view != null) {
            scaleY = view.getScaleY();
            if (view.getHeight() > 0) height = view.getHeight();
            else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                height = ((FrameLayout.LayoutParams) view.getLayoutParams()).height;
            }
        }
        if (view instanceof ScopeProvider) {
            scopeRect = ((ScopeProvider) view).getScope();
        }
        return ScreenInfo2.clampTopMargin(height, topMargin, scaleY, scopeRect);
    }

    /**
     * 获取一个view缩放后的宽度
     */
    public static float getScaledWidth(@NonNull View view) {
        // Falls back to the layout param width before the view is measured, and to 0 for other
        // param types.
        int w = 0;
        if (view.getWidth() > 0) w = view.getWidth();
        else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            w = ((FrameLayout.LayoutParams) view.getLayoutParams()).width;
        }
        float sc = view.getScaleX();
        return sc * w;
    }

    /**
     * Half the larger of the scaled width and height, taken from measured sizes only, so it is 0
     * before layout.
     */
    public static float getViewRadius(@NonNull View view) {
        final float scaleX = view.getScaleX();
        float w = view.getWidth() * scaleX / 2;
        final float scaleY = view.getScaleY();
        float h = view.getHeight() * scaleY / 2;
        return Math.max(w, h);
    }

    public static void performHaptic(View view) {
        // Does nothing while hapticEnabled is false, and a NullPointerException from the view is
        // swallowed.
        if (view != null && hapticEnabled) {
            try {
                view.performHapticFeedback(3, 2);
            } catch (NullPointerException e) {
                // ignored
            }
        }
    }

    /**
     * US symbols keep the decimal separator a dot on every device locale, so 0.5 prints as
     * "0.50000000".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.00000000", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Shared multiplier for the delta, relative and format conversions.
     */
    public static float scaleFactor = 1.0f;

    public static boolean hapticEnabled = true;

    @Nullable
    public static String tag;

    private static KeyManager keyManager = new KeyManager();
    private static ModifierManager modifierManager = new ModifierManager();
    public static long startTime = 0L;

    /**
     * Marks a control mode as held and lifts suspension while any mode is held.
     */
    public static void pressKey(ControlMode mode) {
        keyPressed[mode.ordinal()] = true;
        suspended = false;
    }

    /**
     * 松开按键，若已无按下的按键则恢复之前的挂起状态
     */
    public static boolean releaseKey(ControlMode mode) {
        // Returns true only when this was the last held mode, after restoring the value saved by
        // setSuspended. For example, after setSuspended(true), pressKey clears suspended and the
        // last releaseKey sets it back to true.
        keyPressed[mode.ordinal()] = false;
        if (!anyKeyPressed()) {
            suspended = savedSuspended;
            return true;
        }
        return false;
    }

    private static boolean anyKeyPressed() {
        for (boolean pressed : keyPressed) {
            if (pressed) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every held mode and both suspension flags.
     */
    public static void resetKeys() {
        suspended = false;
        savedSuspended = false;
        Arrays.fill(keyPressed, false);
    }

    public static void setSuspended(boolean suspend) {
        // Also saved, so a key press lifts suspension only until the last key is released.
        suspended = suspend;
        savedSuspended = suspend;
    }

    /**
     * Ignores configs that are not views. Otherwise placeView also rewrites the view's margins,
     * and kc keeps its old position when placeView returns null.
     */
    public static void fillPosition(Object config, KeyConfig kc) {
        if (!(config instanceof View)) return;
        Point point = ScreenInfo2.placeView((View) config);
        if (point != null) {
            kc.x = point.x;
            kc.y = point.y;
        }
    }

    public static volatile boolean ready = true;
    /**
     * Written by the key methods and setSuspended; volatile so other threads see the latest value.
     */
    public static volatile boolean suspended = false;
    public static volatile boolean savedSuspended = false;
    /**
     * Indexed by ControlMode ordinal, with one slot per mode.
     */
    public static boolean[] keyPressed = new boolean[ControlMode.values().length];

    /**
     * 记录按下的修饰键，并发送按键和鼠标输入
     */
    public static final class KeyManager {
        /**
         * Bit mask rebuilt by updateKeyFlags from pendingKeys and sent with every input from this
         * manager.
         */
        private int keyFlags = 0;
        /**
         * Modifier keys currently held, kept without duplicates.
         */
        private ArrayList<KeyConfig> pendingKeys;

        public KeyManager() {
            pendingKeys = new ArrayList<>(3);
        }

        public int getKeyFlags() {
            return keyFlags;
        }

        /**
         * Dispatches on the mapped key code; codes other than 0, 2–6 and 10 send nothing.
         */
        public void onKeyDown(KeyConfig key, GameSession runtime) {
            if (key == null || runtime == null) return;
            KeyMapper.KeyInfo info = KeyMapper.getKeyByName(key.name);
            switch (info.code) {
                case 0:
                    // A modifier is added and the mask recomputed before sending, so its own press
                    // already carries its bit.
                    if (KeyMapper.isModifierKey(info.type)) {
                        if (!pendingKeys.contains(key)) {
                            pendingKeys.add(key);
                            updateKeyFlags();
                        }
                    }
                    runtime.sendInput(104, info.type, info.extra, keyFlags);
                    break;
                case 10:
                    // Code 10 clears suspension on press only, and its release leaves suspension
                    // unchanged.
                    setSuspended(false);
                    runtime.sendInput(112, 0, 0, info.type);
                    break;
                case 2:
                    sendKeyInputWithFlags(runtime, 100, 0, 0, 0, 0);
                    break;
                case 3:
                    sendKeyInputWithFlags(runtime, 100, 2, 0, 0, 0);
                    break;
                case 4:
                    sendKeyInputWithFlags(runtime, 100, 1, 0, 0, 0);
                    break;
                // Codes 5 and 6 send the same type-103 event on press and on release, with +1 or
                // −1 as the flags argument.
                case 5:
                    sendKeyInputWithFlags(runtime, 103, 0, 0, 0, 1);
                    break;
                case 6:
                    sendKeyInputWithFlags(runtime, 103, 0, 0, 0, -1);
                    break;
                default:
                    break;
            }
        }

        public void onKeyUp(KeyConfig key, GameSession runtime) {
            if (key == null || runtime == null) return;
            KeyMapper.KeyInfo info = KeyMapper.getKeyByName(key.name);
            switch (info.code) {
                case 0:
                    // Removed before sending, so the release no longer carries the modifier's own
                    // bit.
                    if (KeyMapper.isModifierKey(info.type)) {
                        pendingKeys.remove(key);
                        updateKeyFlags();
                    }
                    runtime.sendInput(105, info.type, info.extra, keyFlags);
                    break;
                case 10:
                    runtime.sendInput(114, 0, 0, info.type);
                    break;
                case 2:
                    sendKeyInputWithFlags(runtime, 101, 0, 0, 0, 0);
                    break;
                case 3:
                    sendKeyInputWithFlags(runtime, 101, 2, 0, 0, 0);
                    break;
                case 4:
                    sendKeyInputWithFlags(runtime, 101, 1, 0, 0, 0);
                    break;
                case 5:
                    sendKeyInputWithFlags(runtime, 103, 0, 0, 0, 1);
                    break;
                case 6:
                    sendKeyInputWithFlags(runtime, 103, 0, 0, 0, -1);
                    break;
                default:
                    break;
            }
        }

        public void clearPending() {
            pendingKeys.clear();
            updateKeyFlags();
        }

        /**
         * 根据按下的修饰键计算按键标志位
         */
        public void updateKeyFlags() {
            // Rebuilt from every held key on each change, so releasing one modifier leaves the
            // others' bits set. Type 16, which ModifierManager sends as shift, sets 4, and type
            // 20, sent there as CapsLock, sets 0x10, matching ModifierManager's bits. Shift and
            // CapsLock held together give 0x14.
            int flags = 0;
            if (!pendingKeys.isEmpty()) {
                for (KeyConfig key : pendingKeys) {
                    KeyMapper.KeyInfo info = KeyMapper.getKeyByName(key.name);
                    switch (info.type) {
                        case 18:
                            flags |= 1;
                            break;
                        case 17:
                            flags |= 2;
                            break;
                        case 16:
                            flags |= 4;
                            break;
                        case 144:
                            flags |= 8;
                            break;
                        case 20:
                            flags |= 0x10;
                            break;
                        case 145:
                            flags |= 0x20;
                            break;
                    }
                }
            }
            keyFlags = flags;
        }

        public void sendKeyInput(@Nullable GameSession runtime, int type, int code, int extra, int zoom) {
            if (runtime != null) runtime.sendInput(type, code, extra, zoom, keyFlags);
        }

        /**
         * Passes the caller's flags argument ahead of the held-modifier mask.
         */
        public void sendKeyInputWithFlags(@Nullable GameSession runtime, int type, int code, int extra, int zoom, int flags) {
            if (runtime != null) runtime.sendInput(type, code, extra, zoom, flags, keyFlags);
        }

        public void sendKeyReleaseWithFlags(@Nullable GameSession runtime, int type, int code, int extra, int zoom, int flags) {
            if (runtime != null) runtime.sendInput(type, code, extra, zoom, flags, keyFlags);
        }
    }

    public static KeyManager getKeyManager() {
        return keyManager;
    }

    /**
     * 记录Shift和CapsLock状态，并发送带修饰键标志的按键输入
     */
    public static final class ModifierManager {
        /**
         * Bit 4 means shift is held and bit 0x10 means CapsLock is on; the mask is sent with every
         * key event.
         */
        private int modifierFlags = 0;

        /**
         * 按下按键，并按所需标志位同步Shift状态
         */
        public void pressModifier(int keyCode, String keyName, int zoom, GameSession runtime) {
            // Bit 4 in zoom asks for shift. A missing shift is pressed, or an unwanted one
            // released, before the key itself is sent.
            if ((zoom & 4) == 4) {
                if (!isShiftHeld()) {
                    pressShift(runtime);
                }
            } else {
                if (isShiftHeld()) {
                    releaseShift(runtime);
                }
            }
            // Sends the stored flags OR zoom, so bits that appear only in zoom go with this press
            // but are not stored.
            runtime.sendInput(104, keyCode, keyName, modifierFlags | zoom);
        }

        /**
         * 释放按键
         */
        public void releaseModifier(int keyCode, String keyName, GameSession runtime) {
            runtime.sendInput(105, keyCode, keyName, modifierFlags);
        }

        /**
         * 按下Shift
         */
        public void pressShift(GameSession runtime) {
            modifierFlags |= 4;
            runtime.sendInput(104, 16, "shift", modifierFlags);
        }

        /**
         * 开启或关闭大写锁定键(CapsLock)
         */
        public void setCapsLock(boolean enabled, GameSession runtime) {
            if (enabled) {
                modifierFlags |= 0x10;
            } else {
                // (flags | 0x10) ^ 0x10 clears the bit whether or not it was set, so 0x14 becomes
                // 0x04 and 0x04 stays 0x04.
                modifierFlags = (modifierFlags | 0x10) ^ 0x10;
            }
            // Every call sends a press and a release, so the change reaches the session as one tap
            // carrying the new flags.
            runtime.sendInput(104, 20, "CapsLock", modifierFlags);
            runtime.sendInput(105, 20, "CapsLock", modifierFlags);
        }

        public boolean isShiftHeld() {
            return (modifierFlags & 4) == 4;
        }

        /**
         * 关闭大写锁定并释放Shift
         */
        public void resetModifiers(GameSession runtime) {
            // The CapsLock tap is sent even when CapsLock is already off.
            setCapsLock(false, runtime);
            if (isShiftHeld()) {
                releaseShift(runtime);
            }
        }

        public void releaseShiftWithCallback(GameSession runtime) {
            // (flags | 4) ^ 4 clears the shift bit, and the release is sent with the cleared
            // flags.
            modifierFlags = (modifierFlags | 4) ^ 4;
            runtime.sendInput(105, 16, "shift", modifierFlags);
        }

        /**
         * 释放Shift
         */
        public void releaseShift(GameSession runtime) {
            modifierFlags = (modifierFlags | 4) ^ 4;
            runtime.sendInput(105, 16, "shift", modifierFlags);
        }

        /**
         * 发送Shift+Ctrl组合键
         */
        public void pressControl(GameSession runtime) {
            // Traced from no modifiers: a shift press with flags 4, a control press with 4 | 6 = 6
            // (shift already held, so no second shift), a control release with 4, then a shift
            // release with 0.
            pressShift(runtime);
            pressModifier(17, "control", 6, runtime);
            runtime.sendInput(105, 17, "control", modifierFlags);
            releaseShiftWithCallback(runtime);
        }
    }

    public static ModifierManager getModifierManager() {
        return modifierManager;
    }

    /**
     * Returns zoom × 360 × scaleFactor / screen height with eight decimals, or "0.00000000" before
     * a size is known. Zoom 1 on a 1080-high screen at factor 1 gives "0.33333333".
     */
    public static String formatBandwidth(double zoom) {
        return formatDouble(identity(sHeight <= 0 ? 0 : zoom * 9 * 10 * 2 * 2 * scaleFactor / sHeight));
    }

    /**
     * Same with 640 over the screen width, so zoom 1 on a 1920-wide screen also gives
     * "0.33333333".
     */
    public static String formatLatency(double zoom) {
        return formatDouble(identity(sWidth <= 0 ? 0 : zoom * 16 * 10 * 2 * 2 * scaleFactor / sWidth));
    }

    /**
     * 将纵坐标转换为裁剪区域内的归一化坐标(0-65535)
     *
     * @param y 纵坐标
     * @return 归一化Y坐标
     */
    public static int toNormalizedY(double y) {
        // Clamps into the crop band before scaling, and truncates. With top 100 and height 1000, y
        // 600 gives 500 × 65535 / 1000 = 32767, y 50 gives 0 and y 2000 gives 65535. While no crop
        // height is set, the result is always 0.
        double yy = Math.max(y - cropY, 0);
        yy = Math.min(yy, cropHeight);
        return (int) (cropHeight > 0 ? yy * 65535 / cropHeight : yy);
    }

    /**
     * 将横坐标转换为裁剪区域内的归一化坐标(0-65535)
     *
     * @param x 横坐标
     * @return 归一化X坐标
     */
    public static int toNormalizedX(double x) {
        // Horizontal twin of toNormalizedY, using the crop's left edge and width.
        double xx = Math.max(x - cropX, 0);
        xx = Math.min(xx, cropWidth);
        return (int) (cropWidth > 0 ? xx * 65535 / cropWidth : xx);
    }

    /**
     * Views implementing this are clamped to the returned rectangle, and null means the whole
     * screen.
     */
    public interface ScopeProvider {
        @Nullable
        Rect getScope();
    }
}

/*
 * The default mobile input delegate. It builds plain TextView keys and ImageView pointers, adds
 * them to the given FrameLayout, lets every key and motion event through, and recolors a view when
 * area-move focus changes. Key views share one size, which is measured from the first key created
 * and then kept.
 */
package com.quavino.gaming.api.handler;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.data.MobileKeyData;
import com.quavino.gaming.hex.GamingExtKt;
import com.quavino.gaming.hex.Logger;

public class InputDelegateAdapter implements IMobileInputHandler.IInputDelegate {

    /**
     * A process-wide key size, where -1 means not yet computed. getKeySize recomputes it as 18dp
     * in pixels whenever it is zero or less.
     */
    public static int keySize = -1;

    public static int getKeySize() {
        if (keySize <= 0) {
            keySize = GamingExtKt.dpToPx(18);
        }
        return keySize;
    }

    /**
     * Cached per adapter instance after the first createKey call, so every later key gets the same
     * size whatever its text.
     */
    private int adaptedKeySize = -1;

    /**
     * Measures the view with no constraints, takes the larger of width and height, and clamps it
     * to between 18dp and 32dp. With 18dp=36px and 32dp=64px, an 80x40 view gives min(80,64)=64,
     * and a 20x30 view gives max(30,36)=36. If measuring throws, the error is logged and the clamp
     * still keeps the result at least the minimum.
     */
    private int adaptKeySize(View view) {
        if (adaptedKeySize <= 0) {
            try {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            } catch (Exception e) {
                Logger.errorTrace("InputDelegateAdapter", e);
            }

            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int minKeySize = GamingExtKt.dpToPx(18);
            int maxKeySize = GamingExtKt.dpToPx(32);
            adaptedKeySize = Math.max(Math.min(Math.max(w, h), maxKeySize), minKeySize);
            Logger.info("InputDelegateAdapter",
                    "adaptKeySize",
                    w,
                    h,
                    minKeySize,
                    maxKeySize,
                    adaptedKeySize);
        }
        return adaptedKeySize;
    }

    @Override
    public View createKey(MobileKeyData data) {
        // The text is set before measuring, so only the first key's label affects the shared size.
        TextView textView = new TextView(data.layout.getContext());
        if (!TextUtils.isEmpty(data.name)) {
            textView.setText(data.name);
        }
        textView.setTextColor(0xFF000000);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0x88FFFFFF);

        int size = adaptKeySize(textView);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(size, size);
        // Centers the key on pos by subtracting half the size. For example, size 64 at (200,100)
        // gives margins 168 and 68. An odd size loses one pixel to integer division.
        layoutParams.leftMargin = (int) (data.pos.x - size / 2);
        layoutParams.topMargin = (int) (data.pos.y - size / 2);

        data.layout.addView(textView, layoutParams);
        return textView;
    }

    /**
     * 指针
     *
     * @param pos    位置
     * @param layout 当前父类布局中
     * @return View
     */
    @Override
    public View createPointer(PointF pos, FrameLayout layout) {
        ImageView imageView = new ImageView(layout.getContext());
        int size = GamingExtKt.dpToPx(24);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(size, size);
        // Unlike keys, the pointer's top-left corner is placed at pos. It is a 24dp square with no
        // image set.
        layoutParams.leftMargin = (int) pos.x;
        layoutParams.topMargin = (int) pos.y;

        layout.addView(imageView, layoutParams);
        return imageView;
    }

    /**
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean interceptKeyEvent(KeyEvent event) {
        // Reports every key event as not intercepted.
        return false;
    }

    @Override
    public boolean interceptMotionEvent(MotionEvent event) {

        // Reports every motion event as not intercepted.
        return false;
    }

    @Override
    public void onNoticeEvent(int type, @Nullable Object msg) {
        // Only focus changes are handled, and only when msg is a View. A selected view turns red,
        // and an unselected one returns to the translucent white used by createKey.
        switch (type) {
            case IMobileInputHandler.INoticeType.RS_AREA_MOVE_FOCUS_CHANGE: {
                if (msg instanceof View) {
                    View destView = ((View) msg);
                    destView.setBackgroundColor(destView.isSelected() ? 0xFFFF0000 : 0x88FFFFFF);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDeviceChange(
            boolean hasKeyboard,
            boolean hasMouse,
            boolean hasGamePad,
            boolean hasMicrophone) {

    }

    @Override
    public void onQrCode(int type, String link) {

    }

    @Override
    public void onQrCodeGamePadConnect(boolean connected) {

    }
}

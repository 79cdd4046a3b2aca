package com.privilin.hmcp.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听根视图可见高度的变化：变矮为软键盘弹出，恢复为收起
 */
public class SoftKeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static int sVisibleHeight;
    private final View mRootView;
    private final InputMethodUtil.HmKeyBoardListener mListener;

    public SoftKeyBoardListener(View rootView, InputMethodUtil.HmKeyBoardListener listener) {
        mRootView = rootView;
        mListener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 横竖屏切换后重新记录可见高度
     */
    public static void clearVisibleHeight() {
        sVisibleHeight = 0;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        if (r.height() <= 0) {
            mListener.onError();
            return;
        }
        int visibleHeight = r.height();
        if (sVisibleHeight == 0) {
            sVisibleHeight = visibleHeight;
            return;
        }
        if (sVisibleHeight == visibleHeight) {
            return;
        }
        int diff = sVisibleHeight - visibleHeight;
        if (diff > 200) {
            mListener.onKeyBoardShow(diff);
        } else if (diff < -200) {
            mListener.onKeyBoardHide(-diff);
        }
        sVisibleHeight = visibleHeight;
    }
}

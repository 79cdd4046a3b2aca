package com.privilin.hmcp.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示、隐藏与高度变化
 */
public class InputMethodUtil {
    private static View sInputView;
    private static boolean sShowInput;
    private static HmKeyBoardListener sKeyBoardListener;
    private static SoftKeyBoardListener sSoftKeyBoardListener;

    public interface HmKeyBoardListener {
        boolean onKeyBoardShow(int height);

        boolean onKeyBoardHide(int height);

        void onError();
    }

    public static boolean isShowInput() {
        return sShowInput;
    }

    public static void setKeyBoardListener(HmKeyBoardListener listener) {
        sKeyBoardListener = listener;
    }

    public static void showInput(View view) {
        if (view == null) {
            return;
        }
        sInputView = view;
        view.setVisibility(View.VISIBLE);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
        sShowInput = true;
        if (sSoftKeyBoardListener == null) {
            sSoftKeyBoardListener = new SoftKeyBoardListener(view.getRootView(), new HmKeyBoardListener() {
                @Override
                public boolean onKeyBoardShow(int height) {
                    sShowInput = true;
                    return sKeyBoardListener != null && sKeyBoardListener.onKeyBoardShow(height);
                }

                @Override
                public boolean onKeyBoardHide(int height) {
                    sShowInput = false;
                    return sKeyBoardListener != null && sKeyBoardListener.onKeyBoardHide(height);
                }

                @Override
                public void onError() {
                    if (sKeyBoardListener != null) {
                        sKeyBoardListener.onError();
                    }
                }
            });
        }
    }

    public static void hideInput() {
        View view = sInputView;
        sShowInput = false;
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }
}

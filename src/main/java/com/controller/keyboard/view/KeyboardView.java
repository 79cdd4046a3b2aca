package com.controller.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.controller.keyboard.engine.KeyBoardType;
import com.controller.keyboard.engine.KeyEntity;
import com.controller.keyboard.engine.KeyType;
import com.controller.keyboard.engine.LayoutEntry;
import com.controller.keyboard.engine.RowEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The soft keyboard: one KeyRowLayout per row of the current page. Page keys switch pages
 * (digits, symbols, case, English/Chinese); every other key goes to the listeners.
 */
public class KeyboardView extends LinearLayout {
    private final List<OnKeyboardChangedListener> listeners = new CopyOnWriteArrayList<>();
    private KeyBoardType type = KeyBoardType.EY_BOARD_LETTER_EN;
    private float cnTextSize = -1;
    private float enTextSize = -1;
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addKeyboardChangedListener(OnKeyboardChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public KeyBoardType getKeyboardType() {
        return type;
    }

    private static boolean isChinese(KeyBoardType t) {
        return t == KeyBoardType.EY_BOARD_CAP_CN || t == KeyBoardType.EY_BOARD_LETTER_CN;
    }

    /** Shows the page of type. */
    public void update(KeyBoardType keyBoardType) {
        this.type = keyBoardType;
        removeAllViews();
        LayoutEntry rows = new com.controller.keyboard.engine.Context(keyBoardType).layout();
        for (RowEntity row : rows) {
            KeyRowLayout rowLayout = new KeyRowLayout(getContext(), keyBoardType);
            rowLayout.setMaxColumn(row.size());
            int funcKeys = 0;
            for (KeyEntity key : row) {
                KeyView view = new KeyView(getContext());
                view.bindKey(key);
                float size = isChinese(keyBoardType) ? cnTextSize : enTextSize;
                if (size > 0) {
                    view.setTextSize(textSizeUnit, size);
                }
                view.setOnClickListener(v -> onKey(key));
                if (key.keyType != KeyType.GENERAL) {
                    funcKeys++;
                }
                rowLayout.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
            }
            rowLayout.setFunKeyCount(funcKeys);
            addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    void onKey(KeyEntity key) {
        switch (key.keyType) {
            case FUNC_NUMBER:
                update(KeyBoardType.KEY_BOARD_NUMBER);
                return;
            case FUNC_SYMBOL:
                update(KeyBoardType.EY_BOARD_SYMBOL);
                return;
            case FUNC_BACK:
                update(KeyBoardType.EY_BOARD_LETTER_EN);
                return;
            case FUNC_CAPITAL:
                update(isChinese(type) ? KeyBoardType.EY_BOARD_LETTER_CN : KeyBoardType.EY_BOARD_LETTER_EN);
                return;
            case FUNC_LETTER:
                update(isChinese(type) ? KeyBoardType.EY_BOARD_CAP_CN : KeyBoardType.EY_BOARD_CAP_EN);
                return;
            case FUNC_EN:
                update(type == KeyBoardType.EY_BOARD_CAP_EN ? KeyBoardType.EY_BOARD_CAP_CN : KeyBoardType.EY_BOARD_LETTER_CN);
                return;
            case FUNC_CN:
                update(type == KeyBoardType.EY_BOARD_CAP_CN ? KeyBoardType.EY_BOARD_CAP_EN : KeyBoardType.EY_BOARD_LETTER_EN);
                return;
            case FUNC_NULL_KEY:
                return;
            case GENERAL:
                for (OnKeyboardChangedListener l : listeners) {
                    l.onTextKey(key.text);
                }
                return;
            case FUNC_DELETE:
                for (OnKeyboardChangedListener l : listeners) {
                    l.onDeleteKey();
                }
                return;
            case FUNC_OK:
                for (OnKeyboardChangedListener l : listeners) {
                    l.onConfirmKey();
                }
                return;
            default:
                for (OnKeyboardChangedListener l : listeners) {
                    l.onFunctionKey(key.keyType);
                }
        }
    }

    /** Re-shows the letter page: upper or lower case, Chinese or English input. */
    public void refreshUi(boolean capital, boolean chinese) {
        if (chinese) {
            update(capital ? KeyBoardType.EY_BOARD_CAP_CN : KeyBoardType.EY_BOARD_LETTER_CN);
        } else {
            update(capital ? KeyBoardType.EY_BOARD_CAP_EN : KeyBoardType.EY_BOARD_LETTER_EN);
        }
    }

    /** Gives the focus to the first key, for remote-control navigation. */
    public void showFirstFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row instanceof LinearLayout && ((LinearLayout) row).getChildCount() > 0) {
                ((LinearLayout) row).getChildAt(0).requestFocus();
                return;
            }
        }
    }

    public void setCNTextSize(int unit, float size) {
        textSizeUnit = unit;
        cnTextSize = size;
        update(type);
    }

    public void setENTextSize(int unit, float size) {
        textSizeUnit = unit;
        enTextSize = size;
        update(type);
    }
}

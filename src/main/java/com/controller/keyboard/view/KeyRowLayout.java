/*
 * Lays out one horizontal row of KeyView children and sets each key's width during measurement
 * from the keyboard type and the key's type. setMaxColumn picks a wide or narrow divider and keeps
 * its intrinsic width as the gap between keys. onMeasure writes each width into the layout params
 * through generalKeyWidth, then sums widths and gaps. It centers the row with side padding unless
 * setFunKeyCount gave a positive count. Until setMaxColumn runs, the gap is zero and no divider is
 * set.
 */
package com.controller.keyboard.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.controller.gamepad.R;
import com.controller.keyboard.engine.KeyBoardType;
import com.controller.keyboard.engine.KeyEntity;
import com.controller.keyboard.engine.KeyType;
import com.controller.manager.ResourceManager;

final class KeyRowLayout extends LinearLayout {
    private KeyBoardType mKeyboardType;
    private int mWidthUnused;
    private int mMaxColumn;
    /**
     * Gap between keys, equal to the divider's intrinsic width so the width math matches what is
     * drawn.
     */
    private int mGeneralKeySpace;
    private int mFunKeySpace;
    private int mFunKeyCount;
    private int mFunKeyIndex;

    /**
     * Rows with fewer columns than this get the wide divider; this many or more get the narrow
     * one.
     */
    private static final int NARROW_SPACE_KEY_COUNT = 10;
    private static final float RATIO_FUN_CONFIRM = 2.5f / 4f;

    public void KeyRowLayou(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mFunKeySpace = ResourceManager.getDrawable("lp_space_horizontal").getIntrinsicWidth();
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setClipToPadding(false);
        setClipChildren(false);
    }

    public KeyRowLayout(Context context, KeyBoardType keyboardType) {
        super(context);
        mKeyboardType = keyboardType;
        setOrientation(LinearLayout.HORIZONTAL);
        Resources resources = ResourceManager.getContext().getResources();
        mFunKeySpace = resources.getDrawable(R.drawable.lp_space_horizontal).getIntrinsicWidth();
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setClipToPadding(false);
        setClipChildren(false);
    }

    public void setKeyboardType(KeyBoardType keyboardType) {
        this.mKeyboardType = keyboardType;
    }

    /**
     * For example, 9 columns pick lp_space_horizontal and 10 pick lp_space_horizontal_narrow.
     */
    public void setMaxColumn(int maxColumn) {
        this.mMaxColumn = maxColumn;
        Drawable divider;
        if (maxColumn < NARROW_SPACE_KEY_COUNT) {
            divider = ResourceManager.getContext().getResources().getDrawable(R.drawable.lp_space_horizontal);
        } else {
            divider = ResourceManager.getContext().getResources().getDrawable(R.drawable.lp_space_horizontal_narrow);
        }
        mGeneralKeySpace = divider.getIntrinsicWidth();
        setDividerDrawable(divider);
    }

    /**
     * A positive count makes onMeasure clear the padding instead of centering the row.
     */
    public void setFunKeyCount(int funKeyCount) {
        this.mFunKeyCount = funKeyCount;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthRequired = 0;

        int childCount = getChildCount();
        mFunKeyIndex = 0;
        // Non-KeyView children are skipped and add neither width nor gap.
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (!(child instanceof KeyView)) {
                continue;
            }
            KeyView keyView = (KeyView) child;
            KeyEntity key = keyView.getBoundKey();
            LinearLayout.LayoutParams param = (LayoutParams) keyView.getLayoutParams();
            // Each KeyView needs a bound key here, as key.text is read without a null check. The
            // width is set before super.onMeasure so LinearLayout measures the key at that size.
            int funcWidth = generalKeyWidth(key.text, availableWidth, key.keyType, mKeyboardType);
            param.width = funcWidth;
            widthRequired += (funcWidth + mGeneralKeySpace);
        }
        // Each key added one gap, so one is taken back to count n-1 gaps for n keys. Ten letter
        // keys of 67 with gap 10 use 770 - 10 = 760 of 1000, leaving 240.
        mWidthUnused = availableWidth - (widthRequired - mGeneralKeySpace);
        if (mFunKeyCount > 0) {
            super.setPadding(0, 0, 0, 0);
        } else {
            // 240 unused gives 120 per side; an odd leftover loses a pixel to integer division,
            // and top and bottom padding are kept.
            super.setPadding(mWidthUnused / 2, getPaddingTop(), mWidthUnused / 2, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The field mKeyboardType sets the column count for the default width, and the keyboardType
     * argument sets the multiplier; onMeasure passes the same value for both.
     */
    private int generalKeyWidth(String text, final int availableWidth, KeyType type, KeyBoardType keyboardType) {
        int defaultWidth;
        switch (this.mKeyboardType) {
            case EY_BOARD_LETTER_CN:
            case EY_BOARD_LETTER_EN:
            case EY_BOARD_CAP_CN:
            case EY_BOARD_CAP_EN:
                // Thirteen columns and twelve gaps: width 1000 with gap 10 gives (1000 - 120) / 13
                // = 67, rounded down.
                defaultWidth = (availableWidth - mGeneralKeySpace * 12) / 13;
                break;
            case EY_BOARD_SYMBOL:
                defaultWidth = (availableWidth - mGeneralKeySpace * 8) / 9;
                break;
            case KEY_BOARD_NUMBER:
                defaultWidth = (availableWidth - mGeneralKeySpace * 8) / 9;
                break;
            default:
                defaultWidth = (availableWidth - mGeneralKeySpace * 12) / 13;
                break;
        }
        // A keyboard type missing from the switch below leaves the width at 0.
        int keyWidth = 0;
        switch (keyboardType) {
            case EY_BOARD_SYMBOL:
                if (type == KeyType.FUNC_DELETE
                        || type == KeyType.FUNC_BACK) {
                    // Two columns plus the gap between them, so the key lines up with two normal
                    // keys: 67 * 2 + 10 = 144.
                    keyWidth = defaultWidth * 2 + mGeneralKeySpace;
                } else {
                    keyWidth = defaultWidth;
                }
                break;
            case EY_BOARD_CAP_CN:
            case EY_BOARD_CAP_EN:
            case EY_BOARD_LETTER_CN:
            case EY_BOARD_LETTER_EN:
                if (type == KeyType.FUNC_SPACE) {
                    keyWidth = defaultWidth * 3 + mGeneralKeySpace * 2;
                } else if (type == KeyType.FUNC_NUMBER
                        || type == KeyType.FUNC_CN
                        || type == KeyType.FUNC_EN) {
                    keyWidth = defaultWidth * 2 + mGeneralKeySpace;
                } else {
                    keyWidth = defaultWidth;
                }
                break;
            case KEY_BOARD_NUMBER:
                // Empty text also takes one column, since contains("") is true. Other
                // number-keyboard keys, digits included, span two columns.
                if (type == KeyType.FUNC_SYMBOL ||
                        "+-_@!*.".contains(text)) {
                    keyWidth = defaultWidth;
                } else if (type == KeyType.FUNC_OK
                        || type == KeyType.FUNC_DELETE) {
                    keyWidth = defaultWidth * 2 + mGeneralKeySpace;
                } else {
                    keyWidth = defaultWidth * 2 + mGeneralKeySpace;
                }
                break;
        }
        return keyWidth;
    }

    /**
     * Starts from an even share of mMaxColumn columns, computed in integer arithmetic before
     * widening to float. If the width left after the function keys, their spacing and the
     * remaining gaps cannot hold that share for every other key, it returns an equal split of what
     * is left.
     */
    private float getGeneralKeyWidth(int width, int funKeyWidth) {
        float keyWidth = (width - (mMaxColumn - 1) * mGeneralKeySpace) / mMaxColumn;
        int occupiedWidth = 0;
        if (mFunKeyCount > 0) {
            occupiedWidth = funKeyWidth * mFunKeyCount + mFunKeySpace * (mFunKeyCount - 1) + mGeneralKeySpace;
        }
        occupiedWidth = width - occupiedWidth - (getChildCount() - mFunKeyCount - 1) * mGeneralKeySpace;
        if (occupiedWidth < keyWidth * (getChildCount() - mFunKeyCount)) {
            keyWidth = occupiedWidth / ((float) (this.getChildCount() - mFunKeyCount));
        }
        return keyWidth;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < mFunKeyCount; ++i) {
        }
    }
}

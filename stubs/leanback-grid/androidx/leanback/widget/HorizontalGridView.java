// Stand-in for the grid views of androidx.leanback (the served leanback 1.0.0 keeps GridLayoutManager and the BaseGridView
// constructor package-private, and the AAR is not on the class path): only the members the app calls.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A grid that scrolls horizontally, with numRows rows of rowHeight each. */
public class HorizontalGridView extends BaseGridView {
    private int mRowHeight;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }

    public int getNumRows() {
        return mNumSpans;
    }

    public void setNumRows(int numRows) {
        setNumSpans(numRows);
    }

    public int getRowHeight() {
        return mRowHeight;
    }

    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
        requestLayout();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        applyItemSize(child, mRowHeight);
    }
}

// Stand-in for the grid views of androidx.leanback (the served leanback 1.0.0 keeps GridLayoutManager and the BaseGridView
// constructor package-private, and the AAR is not on the class path): only the members the app calls.
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps one selected position: it follows focus, is told to a listener, and
 * is scrolled so that the point at itemAlignmentOffsetPercent of the selected item sits at the
 * middle of the view. Spacing between items comes from horizontalSpacing/verticalSpacing.
 */
public abstract class BaseGridView extends RecyclerView {
    int mOrientation;
    int mNumSpans = 1;
    private int mSelectedPosition = NO_POSITION;
    private float mItemAlignmentOffsetPercent = 50f;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mGravity = Gravity.START | Gravity.TOP;
    private OnChildViewHolderSelectedListener mListener;
    private OnKeyInterceptListener mOnKeyInterceptListener;
    private boolean mScrollEnabled = true;
    private int mItemViewCacheSize = 2;

    /** Sees each key event before the grid handles it; true consumes the event. */
    public interface OnKeyInterceptListener {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mOrientation = orientation;
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setLayoutManager(createLayoutManager());
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, mHorizontalSpacing, mVerticalSpacing);
            }
        });
    }

    /** The layout manager the grid is made with; subclasses may supply their own. */
    public GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(this);
    }

    void setNumSpans(int spans) {
        mNumSpans = Math.max(1, spans);
        if (getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
            ((androidx.recyclerview.widget.GridLayoutManager) getLayoutManager()).setSpanCount(mNumSpans);
        }
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOnKeyInterceptListener != null && mOnKeyInterceptListener.onInterceptKeyEvent(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    public boolean isScrollEnabled() {
        return mScrollEnabled;
    }

    /** With scrolling off the grid neither scrolls to the focused item nor by touch. */
    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mScrollEnabled) super.scrollBy(x, y);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        if (mScrollEnabled) super.smoothScrollBy(dx, dy);
    }

    public int getItemViewCacheSize() {
        return mItemViewCacheSize;
    }

    @Override
    public void setItemViewCacheSize(int size) {
        mItemViewCacheSize = size;
        super.setItemViewCacheSize(size);
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null && hasFocus()) holder.itemView.requestFocus();
            else notifySelected(holder, position);
        });
    }

    public float getItemAlignmentOffsetPercent() {
        return mItemAlignmentOffsetPercent;
    }

    public void setItemAlignmentOffsetPercent(float percent) {
        mItemAlignmentOffsetPercent = percent;
        requestLayout();
    }

    public int getHorizontalSpacing() { return mHorizontalSpacing; }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        invalidateItemDecorations();
    }

    public int getVerticalSpacing() { return mVerticalSpacing; }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        invalidateItemDecorations();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder holder = getChildViewHolder(child);
        int position = holder.getAbsoluteAdapterPosition();
        if (position == NO_POSITION) return;
        boolean vertical = mOrientation == VERTICAL;
        int start = vertical ? child.getTop() : child.getLeft();
        int size = vertical ? child.getHeight() : child.getWidth();
        int middle = (vertical ? getHeight() : getWidth()) / 2;
        int delta = start + Math.round(size * mItemAlignmentOffsetPercent / 100f) - middle;
        if (delta != 0) smoothScrollBy(vertical ? 0 : delta, vertical ? delta : 0);
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            notifySelected(holder, position);
        }
    }

    private void notifySelected(ViewHolder holder, int position) {
        if (mListener != null) mListener.onChildViewHolderSelected(this, holder, position, 0);
    }

    /** Fixed height of each row of a horizontal grid, if set. */
    void applyItemSize(View child, int size) {
        if (size <= 0) return;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) return;
        lp.height = size;
    }
}

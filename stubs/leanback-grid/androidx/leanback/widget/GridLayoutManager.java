// Stand-in for the grid views of androidx.leanback (the served leanback 1.0.0 keeps GridLayoutManager and the BaseGridView
// constructor package-private, and the AAR is not on the class path): only the members the app calls.
package androidx.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/** Lays the grid out in rows (horizontal grid) or columns (vertical grid) of the grid view's span count. */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
    final BaseGridView gridView;

    public GridLayoutManager(BaseGridView gridView) {
        super(gridView.getContext(), Math.max(1, gridView.mNumSpans), gridView.mOrientation, false);
        this.gridView = gridView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}

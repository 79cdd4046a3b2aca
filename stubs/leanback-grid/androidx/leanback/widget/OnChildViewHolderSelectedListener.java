// Stand-in for the grid views of androidx.leanback (the served leanback 1.0.0 keeps GridLayoutManager and the BaseGridView
// constructor package-private, and the AAR is not on the class path): only the members the app calls.
package androidx.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/** Told when the grid's selected (focused) item changes. */
public abstract class OnChildViewHolderSelectedListener {
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}

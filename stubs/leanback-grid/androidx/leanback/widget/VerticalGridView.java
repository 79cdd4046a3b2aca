// Stand-in for the grid views of androidx.leanback (the served leanback 1.0.0 keeps GridLayoutManager and the BaseGridView
// constructor package-private, and the AAR is not on the class path): only the members the app calls.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A grid that scrolls vertically, one column. */
public class VerticalGridView extends BaseGridView {
    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
    }
}

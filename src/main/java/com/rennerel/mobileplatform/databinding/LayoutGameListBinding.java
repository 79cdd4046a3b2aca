/*
 * Gives typed access to the game-list layout: a root LinearLayout, twelve RadioButtons, a
 * LinearLayout named filterType2, a ListView named gameInfos and two TextViews. Both inflate
 * overloads end in bind. bind looks up all sixteen ids in alphabetical order of id name and either
 * builds the instance or throws for the first id it cannot find. The fields are final and filled
 * once by the private constructor, so a successful bind always yields every view non-null.
 */
package com.rennerel.mobileplatform.databinding;

import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A view binding class for the layout layout_game_list.xml.
 * 
 * This class has the following characteristics:
 *     - A public static inflate() method to inflate and bind a new instance.
 *
 * For example:
 * <pre><code>LayoutGameListBinding layoutGameListBinding =
 *     LayoutGameListBinding.inflate(layoutInflater);
 * </code></pre>
 */
public final class LayoutGameListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root view it receives to that class.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * act is the first of the twelve RadioButton fields. This class stores each one as a separate
     * reference and sets no listeners or checked state on any of them.
     */
    @androidx.annotation.NonNull
    public final android.widget.RadioButton act;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton arc;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton fc;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout filterType2;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton ftg;

    /**
     * No adapter is set on this ListView here, so it shows no rows until a caller supplies one.
     */
    @androidx.annotation.NonNull
    public final android.widget.ListView gameInfos;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton gb;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton gba;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton md;

    /**
     * platformText and typeText are plain TextViews whose text this class never sets.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView platformText;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton puz;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton rpg;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton sfc;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton slg;

    @androidx.annotation.NonNull
    public final android.widget.RadioButton stg;

    @androidx.annotation.NonNull
    public final android.widget.TextView typeText;

    /**
     * Private. It takes the root, then the sixteen views in the same alphabetical order in which
     * bind checks them.
     */
    private LayoutGameListBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.RadioButton act,
            @androidx.annotation.NonNull android.widget.RadioButton arc,
            @androidx.annotation.NonNull android.widget.RadioButton fc,
            @androidx.annotation.NonNull android.widget.LinearLayout filterType2,
            @androidx.annotation.NonNull android.widget.RadioButton ftg,
            @androidx.annotation.NonNull android.widget.ListView gameInfos,
            @androidx.annotation.NonNull android.widget.RadioButton gb,
            @androidx.annotation.NonNull android.widget.RadioButton gba,
            @androidx.annotation.NonNull android.widget.RadioButton md,
            @androidx.annotation.NonNull android.widget.TextView platformText,
            @androidx.annotation.NonNull android.widget.RadioButton puz,
            @androidx.annotation.NonNull android.widget.RadioButton rpg,
            @androidx.annotation.NonNull android.widget.RadioButton sfc,
            @androidx.annotation.NonNull android.widget.RadioButton slg,
            @androidx.annotation.NonNull android.widget.RadioButton stg,
            @androidx.annotation.NonNull android.widget.TextView typeText) {
        this.rootView = rootView;
        this.act = act;
        this.arc = arc;
        this.fc = fc;
        this.filterType2 = filterType2;
        this.ftg = ftg;
        this.gameInfos = gameInfos;
        this.gb = gb;
        this.gba = gba;
        this.md = md;
        this.platformText = platformText;
        this.puz = puz;
        this.rpg = rpg;
        this.sfc = sfc;
        this.slg = slg;
        this.stg = stg;
        this.typeText = typeText;
    }

    /**
     * Returns the root captured at bind time, which is the same view that inflate produced.
     */
    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of LayoutGameListBinding by inflating
     * <code>R.layout.layout_game_list</code> into a new ViewGroup.
     * 
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new bound view.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.LayoutGameListBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root is detached and has
        // no layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of LayoutGameListBinding by inflating
     * <code>R.layout.layout_game_list</code> into a new ViewGroup.
     * 
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent An optional parent for the bound view.
     * @param attachToParent Whether the bound view should be attached to
     *     the parent ViewGroup. Where false, the returned bound view will
     *     not be attached to a parent view.
     * @return A new bound view.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.LayoutGameListBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent,
        boolean attachToParent) {
        // Always passes false for attachToRoot. With true, LayoutInflater returns parent instead
        // of the layout root, and bind would then search and cast the wrong view.
        android.view.View root = inflater.inflate(R.layout.layout_game_list, parent, false);
        // Attaching is done by hand after inflating. Asking to attach with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a layout that is missing an id throws while its root is
        // already inside parent.
        return bind(root);
    }

    /**
     * Binds the provided views and returns the class instance.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of the binding class with views set.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.LayoutGameListBinding bind(
        @androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the id of the lookup in progress so that the error path can name it.
        int id;
        // Every null lookup breaks to the code just after this block. The only way to leave it
        // without a break is the return at its end.
        missingId: {
            id = R.id.act;
            // findChildViewById returns null for an id not found under rootView. The result is
            // cast to RadioButton on assignment, so a view of another class throws
            // ClassCastException.
            android.widget.RadioButton act = ViewBindings.findChildViewById(rootView, id);
            if (act == null) {
                break missingId;
            }

            id = R.id.arc;
            android.widget.RadioButton arc = ViewBindings.findChildViewById(rootView, id);
            if (arc == null) {
                break missingId;
            }

            id = R.id.fc;
            android.widget.RadioButton fc = ViewBindings.findChildViewById(rootView, id);
            if (fc == null) {
                break missingId;
            }

            // filter_type2 is checked between fc and ftg because the order is alphabetical by id
            // name, not grouped by view type.
            id = R.id.filter_type2;
            android.widget.LinearLayout filterType2 = ViewBindings.findChildViewById(rootView, id);
            if (filterType2 == null) {
                break missingId;
            }

            id = R.id.ftg;
            android.widget.RadioButton ftg = ViewBindings.findChildViewById(rootView, id);
            if (ftg == null) {
                break missingId;
            }

            // If game_infos exists but is not a ListView, the cast on assignment fails before the
            // remaining ids are tried.
            id = R.id.game_infos;
            android.widget.ListView gameInfos = ViewBindings.findChildViewById(rootView, id);
            if (gameInfos == null) {
                break missingId;
            }

            id = R.id.gb;
            android.widget.RadioButton gb = ViewBindings.findChildViewById(rootView, id);
            if (gb == null) {
                break missingId;
            }

            id = R.id.gba;
            android.widget.RadioButton gba = ViewBindings.findChildViewById(rootView, id);
            if (gba == null) {
                break missingId;
            }

            id = R.id.md;
            android.widget.RadioButton md = ViewBindings.findChildViewById(rootView, id);
            if (md == null) {
                break missingId;
            }

            // Example: if platform_text and type_text are both absent, the search stops here and
            // only platform_text appears in the message.
            id = R.id.platform_text;
            android.widget.TextView platformText = ViewBindings.findChildViewById(rootView, id);
            if (platformText == null) {
                break missingId;
            }

            id = R.id.puz;
            android.widget.RadioButton puz = ViewBindings.findChildViewById(rootView, id);
            if (puz == null) {
                break missingId;
            }

            id = R.id.rpg;
            android.widget.RadioButton rpg = ViewBindings.findChildViewById(rootView, id);
            if (rpg == null) {
                break missingId;
            }

            id = R.id.sfc;
            android.widget.RadioButton sfc = ViewBindings.findChildViewById(rootView, id);
            if (sfc == null) {
                break missingId;
            }

            id = R.id.slg;
            android.widget.RadioButton slg = ViewBindings.findChildViewById(rootView, id);
            if (slg == null) {
                break missingId;
            }

            id = R.id.stg;
            android.widget.RadioButton stg = ViewBindings.findChildViewById(rootView, id);
            if (stg == null) {
                break missingId;
            }

            // type_text is checked last, so reaching the return below means all sixteen ids were
            // resolved.
            id = R.id.type_text;
            android.widget.TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout is the final requirement. A root of another
            // class throws ClassCastException even when every child was found.
            return new LayoutGameListBinding((android.widget.LinearLayout) rootView, act, arc, fc,
                    filterType2, ftg, gameInfos, gb, gba, md, platformText, puz, rpg, sfc, slg, stg,
                    typeText);
        }
        // getResourceName turns the numeric id into its package:type/name form, for example a name
        // ending in :id/md when md is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A failure surfaces as a NullPointerException with the resolved name appended; bind never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

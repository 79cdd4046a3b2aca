package com.rennerel.mobileplatform.databinding;

import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A view binding class for the layout layout_arena_popup_tip.xml.
 * 
 * This class has the following characteristics:
 *     - A public static inflate() method to inflate and bind a new instance.
 *
 * For example:
 * <pre><code>LayoutArenaPopupTipBinding layoutArenaPopupTipBinding =
 *     LayoutArenaPopupTipBinding.inflate(layoutInflater);
 * </code></pre>
 */
public final class LayoutArenaPopupTipBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of layout_arena_popup_tip. The layout must have a LinearLayout root with both child
     * views present, or bind throws.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivTpIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTpTxt;

    private LayoutArenaPopupTipBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.ImageView ivTpIcon,
            @androidx.annotation.NonNull android.widget.TextView tvTpTxt) {
        this.rootView = rootView;
        this.ivTpIcon = ivTpIcon;
        this.tvTpTxt = tvTpTxt;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of LayoutArenaPopupTipBinding by inflating
     * <code>R.layout.layout_arena_popup_tip</code> into a new ViewGroup.
     * 
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new bound view.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.LayoutArenaPopupTipBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of LayoutArenaPopupTipBinding by inflating
     * <code>R.layout.layout_arena_popup_tip</code> into a new ViewGroup.
     * 
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent An optional parent for the bound view.
     * @param attachToParent Whether the bound view should be attached to
     *     the parent ViewGroup. Where false, the returned bound view will
     *     not be attached to a parent view.
     * @return A new bound view.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.LayoutArenaPopupTipBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent,
        boolean attachToParent) {
        // The view is inflated unattached so the layout root itself is returned, not the parent.
        // The parent only supplies LayoutParams.
        android.view.View root = inflater.inflate(R.layout.layout_arena_popup_tip, parent,
                false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided views and returns the class instance.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of the binding class with views set.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.LayoutArenaPopupTipBinding bind(
        @androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        // ivTpIcon is checked before tvTpTxt. If both are missing, only iv_tp_icon is reported.
        missingId: {
            id = R.id.iv_tp_icon;
            android.widget.ImageView ivTpIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTpIcon == null) {
                break missingId;
            }

            id = R.id.tv_tp_txt;
            android.widget.TextView tvTpTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvTpTxt == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. A different root type throws
            // ClassCastException here.
            return new LayoutArenaPopupTipBinding((android.widget.LinearLayout) rootView, ivTpIcon,
                    tvTpTxt);
        }
        // getResourceName turns the int id into a readable "package:type/name" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

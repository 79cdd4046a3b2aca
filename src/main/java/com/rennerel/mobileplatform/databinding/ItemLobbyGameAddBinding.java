package com.rennerel.mobileplatform.databinding;

import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A view binding class for the layout item_lobby_game_add.xml.
 * 
 * This class has the following characteristics:
 *     - A public static inflate() method to inflate and bind a new instance.
 *
 * For example:
 * <pre><code>ItemLobbyGameAddBinding itemLobbyGameAddBinding =
 *     ItemLobbyGameAddBinding.inflate(layoutInflater);
 * </code></pre>
 */
public final class ItemLobbyGameAddBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout content;

    @androidx.annotation.NonNull
    public final android.widget.ImageView roomIcon;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout roomMainSection;

    @androidx.annotation.NonNull
    public final com.rennerel.mobileplatform.component.view.SplitColorTextView tvTitle;

    @androidx.annotation.NonNull
    public final android.view.View vBg;

    private ItemLobbyGameAddBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.LinearLayout content,
            @androidx.annotation.NonNull android.widget.ImageView roomIcon,
            @androidx.annotation.NonNull android.widget.LinearLayout roomMainSection,
            @androidx.annotation.NonNull com.rennerel.mobileplatform.component.view.SplitColorTextView tvTitle,
            @androidx.annotation.NonNull android.view.View vBg) {
        this.rootView = rootView;
        this.content = content;
        this.roomIcon = roomIcon;
        this.roomMainSection = roomMainSection;
        this.tvTitle = tvTitle;
        this.vBg = vBg;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of ItemLobbyGameAddBinding by inflating
     * <code>R.layout.item_lobby_game_add</code> into a new ViewGroup.
     * 
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new bound view.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.ItemLobbyGameAddBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of ItemLobbyGameAddBinding by inflating
     * <code>R.layout.item_lobby_game_add</code> into a new ViewGroup.
     * 
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent An optional parent for the bound view.
     * @param attachToParent Whether the bound view should be attached to
     *     the parent ViewGroup. Where false, the returned bound view will
     *     not be attached to a parent view.
     * @return A new bound view.
     */
    @androidx.annotation.NonNull
    public static com.rennerel.mobileplatform.databinding.ItemLobbyGameAddBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent,
        boolean attachToParent) {
        // The view is inflated unattached so the layout root itself is returned, not the parent.
        // The parent only supplies LayoutParams.
        android.view.View root = inflater.inflate(R.layout.item_lobby_game_add, parent,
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
    public static com.rennerel.mobileplatform.databinding.ItemLobbyGameAddBinding bind(
        @androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        // Views are looked up in this fixed order, and only the first missing one is reported,
        // even when several are absent.
        missingId: {
            id = R.id.content;
            android.widget.LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.room_icon;
            android.widget.ImageView roomIcon = ViewBindings.findChildViewById(rootView, id);
            if (roomIcon == null) {
                break missingId;
            }

            id = R.id.room_main_section;
            android.widget.LinearLayout roomMainSection = ViewBindings.findChildViewById(rootView, id);
            if (roomMainSection == null) {
                break missingId;
            }

            id = R.id.tv_title;
            com.rennerel.mobileplatform.component.view.SplitColorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBg;
            android.view.View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. A different root type throws
            // ClassCastException here.
            return new ItemLobbyGameAddBinding((android.widget.LinearLayout) rootView, content,
                    roomIcon, roomMainSection, tvTitle, vBg);
        }
        // getResourceName turns the int id into a readable "package:type/name" for the message. An
        // id unknown to these resources would throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

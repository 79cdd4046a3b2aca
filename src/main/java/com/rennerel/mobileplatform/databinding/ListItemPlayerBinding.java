/*
 * Wraps the list_item_player layout, whose LinearLayout root holds an avatar, level and name
 * texts, and two VIP views, one of them a NiceImageView. The inflate overloads inflate the layout
 * and pass its root to bind. bind checks six children by ID in a fixed order and builds the holder
 * only when all are found, so every field of a returned instance is non-null.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.NiceImageView;

public final class ListItemPlayerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final ImageView playerAvatar;

    @NonNull
    public final LinearLayout playerAvatarWrap;

    @NonNull
    public final TextView playerLevel;

    @NonNull
    public final TextView playerLvLabel;

    @NonNull
    public final TextView playerName;

    @NonNull
    public final NiceImageView vipBg;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Private, so instances exist only after bind has found every child.
     */
    private ListItemPlayerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
            @NonNull ImageView playerAvatar, @NonNull LinearLayout playerAvatarWrap,
            @NonNull TextView playerLevel, @NonNull TextView playerLvLabel,
            @NonNull TextView playerName, @NonNull NiceImageView vipBg,
            @NonNull ImageView vipIcon) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.playerAvatar = playerAvatar;
        this.playerAvatarWrap = playerAvatarWrap;
        this.playerLevel = playerLevel;
        this.playerLvLabel = playerLvLabel;
        this.playerName = playerName;
        this.vipBg = vipBg;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the view is attached by hand because inflating
        // with true would return the parent instead of this root. With attachToParent true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.list_item_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPlayerBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        missingId: {
            // The root is taken by a cast rather than an ID lookup, since findChildViewById
            // searches only beneath the root; a root that is not a LinearLayout fails here with
            // ClassCastException before any lookup.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            id = R.id.player_avatar;
            ImageView playerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (playerAvatar == null) {
                break missingId;
            }

            id = R.id.player_avatar_wrap;
            LinearLayout playerAvatarWrap = ViewBindings.findChildViewById(rootView, id);
            if (playerAvatarWrap == null) {
                break missingId;
            }

            id = R.id.player_level;
            TextView playerLevel = ViewBindings.findChildViewById(rootView, id);
            if (playerLevel == null) {
                break missingId;
            }

            id = R.id.player_lv_label;
            TextView playerLvLabel = ViewBindings.findChildViewById(rootView, id);
            if (playerLvLabel == null) {
                break missingId;
            }

            id = R.id.player_name;
            TextView playerName = ViewBindings.findChildViewById(rootView, id);
            if (playerName == null) {
                break missingId;
            }

            id = R.id.vip_bg;
            // vipBg must be a NiceImageView; findChildViewById returns a generically typed view,
            // so a view of another type under vip_bg fails with ClassCastException at this
            // assignment rather than being reported as missing.
            NiceImageView vipBg = ViewBindings.findChildViewById(rootView, id);
            if (vipBg == null) {
                break missingId;
            }

            id = R.id.vip_icon;
            ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }

            return new ListItemPlayerBinding((LinearLayout) rootView, LinearLayout1, playerAvatar,
                    playerAvatarWrap, playerLevel, playerLvLabel, playerName, vipBg, vipIcon);
        }
        // Only reached by a break; id then holds the first missing ID in lookup order, so a layout
        // lacking both player_level and vip_icon reports player_level.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the player_menu_view layout, whose top view is a FrameLayout, to typed fields for
 * detail_info, menu and player_info_detail. inflate builds the layout and hands its top view to
 * bind. bind looks up the three children by id in that order and throws naming the first one
 * missing.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.controls.PlayerInfoDetailView;

public final class PlayerMenuViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView detailInfo;

    @NonNull
    public final LinearLayout menu;

    /**
     * Held with its own PlayerInfoDetailView type, so the view found under player_info_detail must
     * be that class or bind fails with ClassCastException at the assignment.
     */
    @NonNull
    public final PlayerInfoDetailView playerInfoDetail;

    @NonNull
    public final FrameLayout root;

    private PlayerMenuViewBinding(@NonNull final FrameLayout rootView, @NonNull final TextView detailInfo,
            @NonNull final LinearLayout menu, @NonNull final PlayerInfoDetailView playerInfoDetail, @NonNull final FrameLayout root) {
        this.rootView = rootView;
        this.detailInfo = detailInfo;
        this.menu = menu;
        this.playerInfoDetail = playerInfoDetail;
        this.root = root;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerMenuViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerMenuViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // parent only supplies LayoutParams here. Attaching, when asked, is done by addView, which
        // needs a non-null parent.
        final View root = inflater.inflate(com.rennerel.mobileplatform.R.layout.player_menu_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerMenuViewBinding bind(@NonNull final View rootView) {
        int id;
        // On any break, id still holds the id of the view not found; the code after the block
        // turns it into a resource name for the exception.
        missingId: {
            id = com.rennerel.mobileplatform.R.id.detail_info;
            final TextView detailInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailInfo == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.menu;
            final LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.player_info_detail;
            final PlayerInfoDetailView playerInfoDetail = ViewBindings.findChildViewById(rootView, id);
            if (playerInfoDetail == null) {
                break missingId;
            }

            // root and rootView are both set from this cast of the same argument, so getRoot()
            // returns the same FrameLayout as the root field. A top view of another type throws
            // ClassCastException here, after the three lookups succeed.
            final FrameLayout root = (FrameLayout) rootView;

            return new PlayerMenuViewBinding((FrameLayout) rootView, detailInfo, menu,
                    playerInfoDetail, root);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the list_item_rom_management layout, a LinearLayout root holding a NiceImageView and a
 * TextView. Callers inflate it through either inflate overload or bind an existing view. bind
 * looks up image_view_game and then text_view_game, and builds the holder only when both are
 * found, so neither field of a returned instance is null.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.NiceImageView;

public final class ListItemRomManagementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NiceImageView imageViewGame;

    @NonNull
    public final TextView textViewGame;

    private ListItemRomManagementBinding(@NonNull LinearLayout rootView,
            @NonNull NiceImageView imageViewGame, @NonNull TextView textViewGame) {
        this.rootView = rootView;
        this.imageViewGame = imageViewGame;
        this.textViewGame = textViewGame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRomManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRomManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root, not the parent, must reach bind, so the view is inflated detached and
        // added afterwards; parent is still used for layout params and must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_rom_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRomManagementBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.image_view_game;
            // A child with this ID that is not a NiceImageView fails with ClassCastException on
            // this assignment rather than taking the missing-view path.
            NiceImageView imageViewGame = ViewBindings.findChildViewById(rootView, id);
            if (imageViewGame == null) {
                break missingId;
            }

            id = R.id.text_view_game;
            TextView textViewGame = ViewBindings.findChildViewById(rootView, id);
            if (textViewGame == null) {
                break missingId;
            }

            return new ListItemRomManagementBinding((LinearLayout) rootView, imageViewGame,
                    textViewGame);
        }
        // If image_view_game is missing, text_view_game is never looked up, and the message names
        // image_view_game.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the list_item_room_user_title layout, which is one TextView and nothing else; bind
 * therefore performs no child lookups, only a null check and a cast.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rennerel.mobileplatform.R;

public final class ListItemRoomUserTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ListItemRoomUserTitleBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRoomUserTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRoomUserTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching after a detached inflate keeps root as the TextView rather than the parent; a
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.list_item_room_user_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRoomUserTitleBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, since the cast below would let null through and build a binding
        // with no root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root other than a TextView throws ClassCastException.
        return new ListItemRoomUserTitleBinding((TextView) rootView);
    }
}

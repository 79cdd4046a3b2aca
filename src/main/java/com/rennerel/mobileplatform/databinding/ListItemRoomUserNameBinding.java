/*
 * Wraps the list_item_room_user_name layout, whose root is a single TextView with no children, so
 * bind does no ID lookups.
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

public final class ListItemRoomUserNameBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ListItemRoomUserNameBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRoomUserNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRoomUserNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Added to parent by hand so that bind gets the inflated TextView, not the parent; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_room_user_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRoomUserNameBinding bind(@NonNull View rootView) {
        // Casting null would succeed and yield a binding with a null root, so null is rejected
        // here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException.
        return new ListItemRoomUserNameBinding((TextView) rootView);
    }
}

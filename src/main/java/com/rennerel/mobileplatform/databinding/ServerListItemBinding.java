/*
 * Binds the one-row server_list_item layout: a LinearLayout top view with a single TextView,
 * text1. inflate builds the layout and passes it to bind, which finds text1 or throws naming its
 * id.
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

public final class ServerListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text1;

    private ServerListItemBinding(@NonNull final LinearLayout rootView, @NonNull final TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServerListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the row gets LayoutParams from parent but is left detached. With
     * true, addView is called, which needs a non-null parent.
     */
    @NonNull
    public static ServerListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        final View root = inflater.inflate(com.rennerel.mobileplatform.R.layout.server_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServerListItemBinding bind(@NonNull final View rootView) {
        // With a single required child no labeled block is needed; the id is fixed, so the failure
        // message always names text1.
        final int id = com.rennerel.mobileplatform.R.id.text1;
        final TextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the row's top view is not a LinearLayout; it runs
        // only after text1 is found.
        return new ServerListItemBinding((LinearLayout) rootView, text1);
    }
}

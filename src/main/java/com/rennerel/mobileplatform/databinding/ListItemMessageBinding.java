/*
 * Wraps the list_item_message layout, a LinearLayout root holding two ImageViews and two
 * TextViews, and hands those views to callers as final fields. Both inflate overloads end in bind,
 * which finds each child by ID and builds the holder only when all four exist, so a returned
 * instance never has a null field.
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

public final class ListItemMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageViewUser;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * Private, so bind is the only path to an instance, and it runs every lookup first.
     */
    private ListItemMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1,
            @NonNull ImageView imageViewUser, @NonNull TextView textView1,
            @NonNull TextView textView2) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageViewUser = imageViewUser;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps root as the inflated layout;
        // with true the inflater would return the parent, and bind would search the wrong view.
        // Passing parent still lets the root's layout params be built for it, and parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMessageBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.image_view_user;
            ImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUser == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            return new ListItemMessageBinding((LinearLayout) rootView, imageView1, imageViewUser,
                    textView1, textView2);
        }
        // Reached only by a break, so id is the first lookup that failed in the order above; if
        // imageView1 is present but image_view_user is not, the message names image_view_user and
        // the later views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

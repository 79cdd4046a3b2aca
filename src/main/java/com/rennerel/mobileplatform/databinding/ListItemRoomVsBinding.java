/*
 * Wraps the list_item_room_vs layout, a LinearLayout root holding two matching sets of an
 * ImageView, a LinearLayout and a ViewFlipper, numbered 1 and 2. Both inflate overloads send the
 * inflated root to bind. bind casts the root, looks up the six children by ID, and builds the
 * holder only when all are found, so every field of a returned instance is non-null.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ListItemRoomVsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same view as rootView.
     */
    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final ImageView imageViewUserImage1;

    @NonNull
    public final ImageView imageViewUserImage2;

    @NonNull
    public final LinearLayout textViewLayout1;

    @NonNull
    public final LinearLayout textViewLayout2;

    @NonNull
    public final ViewFlipper viewFlipperUser1;

    @NonNull
    public final ViewFlipper viewFlipperUser2;

    /**
     * Private and positional; arguments of the same type, such as the two ImageViews or the two
     * ViewFlippers, must come in the order bind passes them.
     */
    private ListItemRoomVsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout LinearLayout1, @NonNull ImageView imageViewUserImage1,
            @NonNull ImageView imageViewUserImage2, @NonNull LinearLayout textViewLayout1,
            @NonNull LinearLayout textViewLayout2, @NonNull ViewFlipper viewFlipperUser1,
            @NonNull ViewFlipper viewFlipperUser2) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.imageViewUserImage1 = imageViewUserImage1;
        this.imageViewUserImage2 = imageViewUserImage2;
        this.textViewLayout1 = textViewLayout1;
        this.textViewLayout2 = textViewLayout2;
        this.viewFlipperUser1 = viewFlipperUser1;
        this.viewFlipperUser2 = viewFlipperUser2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRoomVsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRoomVsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added, so root is the layout's own root and not the parent that
        // inflating with true returns; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_room_vs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRoomVsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        missingId: {
            // Cast rather than looked up, because findChildViewById searches only beneath the
            // root; a root that is not a LinearLayout throws ClassCastException here, before any
            // lookup runs.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            // The images are checked first, then the LinearLayouts, then the ViewFlippers, so when
            // several are absent the earliest in this order is the one reported.
            id = R.id.image_view_user_image1;
            ImageView imageViewUserImage1 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUserImage1 == null) {
                break missingId;
            }

            id = R.id.image_view_user_image2;
            ImageView imageViewUserImage2 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUserImage2 == null) {
                break missingId;
            }

            id = R.id.text_view_layout_1;
            LinearLayout textViewLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (textViewLayout1 == null) {
                break missingId;
            }

            id = R.id.text_view_layout_2;
            LinearLayout textViewLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewLayout2 == null) {
                break missingId;
            }

            id = R.id.view_flipper_user1;
            ViewFlipper viewFlipperUser1 = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperUser1 == null) {
                break missingId;
            }

            id = R.id.view_flipper_user2;
            ViewFlipper viewFlipperUser2 = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperUser2 == null) {
                break missingId;
            }

            // rootView is cast a second time for the first argument, so both root fields hold one
            // object.
            return new ListItemRoomVsBinding((LinearLayout) rootView, LinearLayout1,
                    imageViewUserImage1, imageViewUserImage2, textViewLayout1, textViewLayout2,
                    viewFlipperUser1, viewFlipperUser2);
        }
        // For example, a layout missing only view_flipper_user2 passes the first five lookups and
        // ends here, naming view_flipper_user2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

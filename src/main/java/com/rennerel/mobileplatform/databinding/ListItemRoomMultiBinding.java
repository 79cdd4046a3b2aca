/*
 * Wraps the list_item_room_multi layout, a LinearLayout root holding four repeated sets of views:
 * an ImageView, a LinearLayout and a ViewFlipper for each of slots 1 to 4. Both inflate overloads
 * pass the inflated root to bind. bind looks up all twelve children by ID, one kind at a time
 * across the four slots, and builds the holder only when every one exists, so all fields of a
 * returned instance are non-null.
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

public final class ListItemRoomMultiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * ImageView01 to ImageView04 are bound from the layout IDs of the same names, R.id.ImageView01
     * to R.id.ImageView04.
     */
    @NonNull
    public final ImageView ImageView01;

    @NonNull
    public final ImageView ImageView02;

    @NonNull
    public final ImageView ImageView03;

    @NonNull
    public final ImageView ImageView04;

    /**
     * textViewLayout1 to textViewLayout4 are LinearLayouts bound from text_view_layout_1 to
     * text_view_layout_4.
     */
    @NonNull
    public final LinearLayout textViewLayout1;

    @NonNull
    public final LinearLayout textViewLayout2;

    @NonNull
    public final LinearLayout textViewLayout3;

    @NonNull
    public final LinearLayout textViewLayout4;

    /**
     * viewFlipperUser1 to viewFlipperUser4 are ViewFlippers bound from view_flipper_user1 to
     * view_flipper_user4; these IDs have no underscore before the digit, unlike the
     * text_view_layout IDs.
     */
    @NonNull
    public final ViewFlipper viewFlipperUser1;

    @NonNull
    public final ViewFlipper viewFlipperUser2;

    @NonNull
    public final ViewFlipper viewFlipperUser3;

    @NonNull
    public final ViewFlipper viewFlipperUser4;

    /**
     * Private, and takes its thirteen views by position; bind passes them in the same order, so
     * swapping two arguments of one type would still compile but bind the wrong views.
     */
    private ListItemRoomMultiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageView01,
            @NonNull ImageView ImageView02, @NonNull ImageView ImageView03,
            @NonNull ImageView ImageView04, @NonNull LinearLayout textViewLayout1,
            @NonNull LinearLayout textViewLayout2, @NonNull LinearLayout textViewLayout3,
            @NonNull LinearLayout textViewLayout4, @NonNull ViewFlipper viewFlipperUser1,
            @NonNull ViewFlipper viewFlipperUser2, @NonNull ViewFlipper viewFlipperUser3,
            @NonNull ViewFlipper viewFlipperUser4) {
        this.rootView = rootView;
        this.ImageView01 = ImageView01;
        this.ImageView02 = ImageView02;
        this.ImageView03 = ImageView03;
        this.ImageView04 = ImageView04;
        this.textViewLayout1 = textViewLayout1;
        this.textViewLayout2 = textViewLayout2;
        this.textViewLayout3 = textViewLayout3;
        this.textViewLayout4 = textViewLayout4;
        this.viewFlipperUser1 = viewFlipperUser1;
        this.viewFlipperUser2 = viewFlipperUser2;
        this.viewFlipperUser3 = viewFlipperUser3;
        this.viewFlipperUser4 = viewFlipperUser4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRoomMultiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRoomMultiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards, so root stays the inflated layout rather than
        // the parent that inflating with true would return; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_room_multi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRoomMultiBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        // Lookups run in field order: all four ImageViews, then the four LinearLayouts, then the
        // four ViewFlippers. They stop at the first miss, so later children go unchecked.
        missingId: {
            id = R.id.ImageView01;
            ImageView ImageView01 = ViewBindings.findChildViewById(rootView, id);
            if (ImageView01 == null) {
                break missingId;
            }

            id = R.id.ImageView02;
            ImageView ImageView02 = ViewBindings.findChildViewById(rootView, id);
            if (ImageView02 == null) {
                break missingId;
            }

            id = R.id.ImageView03;
            ImageView ImageView03 = ViewBindings.findChildViewById(rootView, id);
            if (ImageView03 == null) {
                break missingId;
            }

            id = R.id.ImageView04;
            ImageView ImageView04 = ViewBindings.findChildViewById(rootView, id);
            if (ImageView04 == null) {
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

            id = R.id.text_view_layout_3;
            LinearLayout textViewLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (textViewLayout3 == null) {
                break missingId;
            }

            id = R.id.text_view_layout_4;
            LinearLayout textViewLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (textViewLayout4 == null) {
                break missingId;
            }

            id = R.id.view_flipper_user1;
            // A view under view_flipper_user1 that is not a ViewFlipper throws ClassCastException
            // at this assignment instead of being reported as missing; the same holds for every
            // typed lookup here.
            ViewFlipper viewFlipperUser1 = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperUser1 == null) {
                break missingId;
            }

            id = R.id.view_flipper_user2;
            ViewFlipper viewFlipperUser2 = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperUser2 == null) {
                break missingId;
            }

            id = R.id.view_flipper_user3;
            ViewFlipper viewFlipperUser3 = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperUser3 == null) {
                break missingId;
            }

            id = R.id.view_flipper_user4;
            ViewFlipper viewFlipperUser4 = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperUser4 == null) {
                break missingId;
            }

            // The root cast needs a LinearLayout at the top of the layout; the twelve children
            // found above are passed in constructor order.
            return new ListItemRoomMultiBinding((LinearLayout) rootView, ImageView01, ImageView02,
                    ImageView03, ImageView04, textViewLayout1, textViewLayout2, textViewLayout3,
                    textViewLayout4, viewFlipperUser1, viewFlipperUser2, viewFlipperUser3,
                    viewFlipperUser4);
        }
        // id here is the first failing lookup; for example, with all ImageViews present but
        // text_view_layout_2 absent, the exception names text_view_layout_2 even if ViewFlippers
        // are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the popup_password layout: a LinearLayout top view holding a close image, a title and a
 * RecyclerView with id rv_keyboard. inflate builds the layout and hands the top view to bind. bind
 * finds iv_close, popup_title and rv_keyboard in that order and throws naming the first id
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView and getRoot(); bind fills it by casting the top view, not by looking
     * up an id.
     */
    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView popupTitle;

    /**
     * Only located here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvKeyboard;

    private PopupPasswordBinding(@NonNull final LinearLayout rootView,
            @NonNull final LinearLayout LinearLayout1, @NonNull final ImageView ivClose,
            @NonNull final TextView popupTitle, @NonNull final RecyclerView rvKeyboard) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.ivClose = ivClose;
        this.popupTitle = popupTitle;
        this.rvKeyboard = rvKeyboard;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPasswordBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPasswordBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        final View root = inflater.inflate(com.rennerel.mobileplatform.R.layout.popup_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPasswordBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a top view that is not a LinearLayout fails at
            // once with ClassCastException, even when children are also missing.
            final LinearLayout LinearLayout1 = (LinearLayout) rootView;

            id = com.rennerel.mobileplatform.R.id.iv_close;
            final ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.popup_title;
            final TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
            if (popupTitle == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.rv_keyboard;
            final RecyclerView rvKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (rvKeyboard == null) {
                break missingId;
            }

            return new PopupPasswordBinding((LinearLayout) rootView, LinearLayout1, ivClose,
                    popupTitle, rvKeyboard);
        }
        // Runs only after a break. id holds the last id tried, the one whose lookup returned null,
        // and its full resource name goes into the NullPointerException message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

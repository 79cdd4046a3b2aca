/*
 * Wraps the title bar layout so callers get typed references to its back button, title text and
 * inner relative layout without repeating id lookups. Both inflate overloads end in bind. bind
 * casts the root to LinearLayout and looks up each required child by id. It then either builds the
 * holder or throws, naming the first id it could not find. All fields are final and set once in
 * the private constructor, so a binding always refers to one inflated tree.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A view binding for <code>titlebar_rom_managment.xml</code> layout.
 */
public final class TitlebarRomManagmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final Button buttonTitlebarBack;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final TextView textViewTitlebar;

    private TitlebarRomManagmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearLayout1, @NonNull Button buttonTitlebarBack,
            @NonNull RelativeLayout relativeLayout1, @NonNull TextView textViewTitlebar) {
        this.rootView = rootView;
        this.LinearLayout1 = linearLayout1;
        this.buttonTitlebarBack = buttonTitlebarBack;
        this.relativeLayout1 = relativeLayout1;
        this.textViewTitlebar = textViewTitlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarRomManagmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarRomManagmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and attach is false, so the inflater returns
        // this layout's own root rather than the parent, which is what bind needs; attaching is
        // done by addView below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.titlebar_rom_managment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarRomManagmentBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException instead of the missing-view message.
        LinearLayout linearLayout1 = (LinearLayout) rootView;
        int id;
        missingId: {
            // id is assigned before each lookup so that, when a break leaves the block, it still
            // holds the id whose lookup returned null.
            id = R.id.button_titlebar_back;
            Button buttonTitlebarBack = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonTitlebarBack == null) {
                break missingId;
            }
            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }
            id = R.id.text_view_titlebar;
            TextView textViewTitlebar = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTitlebar == null) {
                break missingId;
            }
            return new TitlebarRomManagmentBinding((LinearLayout) rootView, linearLayout1,
                    buttonTitlebarBack, relativeLayout1, textViewTitlebar);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

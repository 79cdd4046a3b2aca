/*
 * Binds the view pager indicator layout to typed fields. The layout has a RelativeLayout root with
 * a plain View line, a NiceImageView cursor and a LinearLayout tab row. Both inflate overloads
 * inflate the tree without attaching, optionally add it to the parent, and pass it to bind. bind
 * looks up the three children by id and throws, naming the first one missing.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.NiceImageView;

/**
 * A view binding for <code>viewpager_indicator_layout.xml</code> layout.
 */
public final class ViewpagerIndicatorLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final NiceImageView mainCursor;

    @NonNull
    public final LinearLayout mainTab;

    private ViewpagerIndicatorLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View line,
            @NonNull NiceImageView mainCursor, @NonNull LinearLayout mainTab) {
        this.rootView = rootView;
        this.line = line;
        this.mainCursor = mainCursor;
        this.mainTab = mainTab;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewpagerIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewpagerIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attach false lets it supply layout params while the inflater
        // still returns the layout root; attaching is left to addView, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.viewpager_indicator_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewpagerIndicatorLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the id that came back null;
        // the order line, main_cursor, main_tab decides which one is named when several are
        // missing.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }
            id = R.id.main_cursor;
            NiceImageView mainCursor = (NiceImageView) ViewBindings.findChildViewById(rootView, id);
            if (mainCursor == null) {
                break missingId;
            }
            id = R.id.main_tab;
            LinearLayout mainTab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainTab == null) {
                break missingId;
            }
            return new ViewpagerIndicatorLayoutBinding((RelativeLayout) rootView, line, mainCursor,
                    mainTab);
        }
        // getResourceName expands the int id to package:type/entry for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the view pager tab layout, a RelativeLayout root with a dot view and a tab label, so
 * callers reach both through typed fields. bind looks up the dot first and the label second. It
 * builds the binding only when both exist, and otherwise throws with the name of the missing id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A view binding for <code>viewpager_indicator_tab.xml</code> layout.
 */
public final class ViewpagerIndicatorTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View dot;

    @NonNull
    public final TextView tabTv;

    private ViewpagerIndicatorTabBinding(@NonNull RelativeLayout rootView, @NonNull View dot,
            @NonNull TextView tabTv) {
        this.rootView = rootView;
        this.dot = dot;
        this.tabTv = tabTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewpagerIndicatorTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewpagerIndicatorTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching happens through addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.viewpager_indicator_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewpagerIndicatorTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dot;
            View dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }
            id = R.id.tab_tv;
            TextView tabTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tabTv == null) {
                break missingId;
            }
            // The cast of the root to RelativeLayout comes after both lookups, so a root of
            // another type fails here with ClassCastException.
            return new ViewpagerIndicatorTabBinding((RelativeLayout) rootView, dot, tabTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

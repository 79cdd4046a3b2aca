/*
 * Binds the VIP item layout to typed final fields. The layout has a RelativeLayout root holding an
 * icon, a title, a secondary title and a LinearLayout wrapper. Both inflate overloads inflate the
 * tree unattached, optionally add it to the parent, and pass it to bind. bind looks up the four
 * children by id in order and returns a binding only when all are present. The first missing id is
 * resolved to its resource name and thrown in a NullPointerException.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A view binding for <code>vip_item_item.xml</code> layout.
 */
public final class VipItemItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView secTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout wrap;

    private VipItemItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
            @NonNull TextView secTitle, @NonNull TextView title, @NonNull LinearLayout wrap) {
        this.rootView = rootView;
        this.icon = icon;
        this.secTitle = secTitle;
        this.title = title;
        this.wrap = wrap;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipItemItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipItemItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns this layout's root because attach is false; a true attachToParent
        // then adds it with addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.vip_item_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipItemItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.sec_title;
            TextView secTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secTitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.wrap;
            // R.id.wrap is cast to LinearLayout here, following the view declared in this layout,
            // so a view of another class under the same id would throw ClassCastException.
            LinearLayout wrap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrap == null) {
                break missingId;
            }
            return new VipItemItemBinding((RelativeLayout) rootView, icon, secTitle, title, wrap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

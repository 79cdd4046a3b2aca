/*
 * Binds the VIP price item layout to ten typed fields. The layout has a LinearLayout root with
 * text views for the amount, discount label, number and unit, day count and unit, a currency label
 * and a price. It also holds a LinearLayout and a RelativeLayout container. inflate produces the
 * tree and hands it to bind, which searches for the ten children by id in a fixed order. bind
 * calls the private constructor only when every one is found; the first absent id ends the search
 * and is reported in a NullPointerException.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A view binding for <code>vip_price_item.xml</code> layout.
 */
public final class VipPriceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView amountOffLabel;

    @NonNull
    public final TextView amountOffNum;

    @NonNull
    public final TextView amountOffUnit;

    @NonNull
    public final TextView dayNum;

    @NonNull
    public final TextView dayUnit;

    @NonNull
    public final LinearLayout offUnit;

    @NonNull
    public final TextView rmbLabel;

    @NonNull
    public final RelativeLayout wrap;

    @NonNull
    public final TextView yuanPrice;

    /**
     * Private constructor, so a binding exists only after bind has found every child.
     */
    private VipPriceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
            @NonNull TextView amountOffLabel, @NonNull TextView amountOffNum,
            @NonNull TextView amountOffUnit, @NonNull TextView dayNum, @NonNull TextView dayUnit,
            @NonNull LinearLayout offUnit, @NonNull TextView rmbLabel,
            @NonNull RelativeLayout wrap, @NonNull TextView yuanPrice) {
        this.rootView = rootView;
        this.amount = amount;
        this.amountOffLabel = amountOffLabel;
        this.amountOffNum = amountOffNum;
        this.amountOffUnit = amountOffUnit;
        this.dayNum = dayNum;
        this.dayUnit = dayUnit;
        this.offUnit = offUnit;
        this.rmbLabel = rmbLabel;
        this.wrap = wrap;
        this.yuanPrice = yuanPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipPriceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes the inflater return this layout's root instead of the parent;
        // attaching happens via addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.vip_price_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipPriceItemBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id at the view that was missing;
        // for example, with amount and amount_off_label present but amount_off_num absent, id
        // holds R.id.amount_off_num.
        missingId: {
            id = R.id.amount;
            TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }
            id = R.id.amount_off_label;
            TextView amountOffLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountOffLabel == null) {
                break missingId;
            }
            id = R.id.amount_off_num;
            TextView amountOffNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountOffNum == null) {
                break missingId;
            }
            id = R.id.amount_off_unit;
            TextView amountOffUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountOffUnit == null) {
                break missingId;
            }
            id = R.id.day_num;
            TextView dayNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dayNum == null) {
                break missingId;
            }
            id = R.id.day_unit;
            TextView dayUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dayUnit == null) {
                break missingId;
            }
            id = R.id.off_unit;
            LinearLayout offUnit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (offUnit == null) {
                break missingId;
            }
            id = R.id.rmb_label;
            TextView rmbLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rmbLabel == null) {
                break missingId;
            }
            id = R.id.wrap;
            // The cast to RelativeLayout follows this layout's view for R.id.wrap; a view of
            // another class under that id throws ClassCastException instead of the missing-view
            // message.
            RelativeLayout wrap = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrap == null) {
                break missingId;
            }
            id = R.id.yuan_price;
            TextView yuanPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yuanPrice == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all ten lookups succeed.
            return new VipPriceItemBinding((LinearLayout) rootView, amount, amountOffLabel,
                    amountOffNum, amountOffUnit, dayNum, dayUnit, offUnit, rmbLabel, wrap,
                    yuanPrice);
        }
        // The message is the fixed prefix followed by the full resource name, for example
        // com.rennerel.mobileplatform:id/amount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

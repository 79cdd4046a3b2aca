package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_order_list: 6 views.
 */
public abstract class ItemOrderListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemGroup;

    @NonNull
    public final TextView orderContent;

    @NonNull
    public final TextView orderDate;

    @NonNull
    public final TextView orderMoney;

    @NonNull
    public final TextView orderNo;

    @NonNull
    public final TextView orderStatus;

    public ItemOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout itemGroup, TextView orderContent, TextView orderDate, TextView orderMoney, TextView orderNo, TextView orderStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemGroup = itemGroup;
        this.orderContent = orderContent;
        this.orderDate = orderDate;
        this.orderMoney = orderMoney;
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
    }

    @NonNull
    public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemOrderListBinding>inflateInternal(inflater, R.layout.item_order_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemOrderListBinding>inflateInternal(inflater, R.layout.item_order_list, null, false, component);
    }

    public static ItemOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOrderListBinding)bind(component, view, R.layout.item_order_list);
    }
}

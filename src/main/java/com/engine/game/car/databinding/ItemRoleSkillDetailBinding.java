package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_role_skill_detail: 2 views.
 */
public abstract class ItemRoleSkillDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSkillDetail;

    @NonNull
    public final TextView tvSkillName;

    public ItemRoleSkillDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSkillDetail, TextView tvSkillName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSkillDetail = tvSkillDetail;
        this.tvSkillName = tvSkillName;
    }

    @NonNull
    public static ItemRoleSkillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRoleSkillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRoleSkillDetailBinding>inflateInternal(inflater, R.layout.item_role_skill_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRoleSkillDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRoleSkillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemRoleSkillDetailBinding>inflateInternal(inflater, R.layout.item_role_skill_detail, null, false, component);
    }

    public static ItemRoleSkillDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRoleSkillDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemRoleSkillDetailBinding)bind(component, view, R.layout.item_role_skill_detail);
    }
}

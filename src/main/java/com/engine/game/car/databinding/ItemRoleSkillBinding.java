package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.car.R;

/**
 * Base type for item_role_skill: 2 views.
 */
public abstract class ItemRoleSkillBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvSkillDetail;

    @NonNull
    public final TextView tvKillType;

    public ItemRoleSkillBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvSkillDetail, TextView tvKillType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSkillDetail = rvSkillDetail;
        this.tvKillType = tvKillType;
    }

    @NonNull
    public static ItemRoleSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRoleSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRoleSkillBinding>inflateInternal(inflater, R.layout.item_role_skill, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRoleSkillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRoleSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemRoleSkillBinding>inflateInternal(inflater, R.layout.item_role_skill, null, false, component);
    }

    public static ItemRoleSkillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRoleSkillBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemRoleSkillBinding)bind(component, view, R.layout.item_role_skill);
    }
}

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
 * Base type for item_message_campaign: 5 views.
 */
public abstract class ItemMessageCampaignBinding extends ViewDataBinding {
    @NonNull
    public final TextView campaignDescribe;

    @NonNull
    public final View campaignLine;

    @NonNull
    public final TextView campaignTime;

    @NonNull
    public final TextView campaignTitle;

    @NonNull
    public final View ivRedDot;

    public ItemMessageCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView campaignDescribe, View campaignLine, TextView campaignTime, TextView campaignTitle, View ivRedDot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.campaignDescribe = campaignDescribe;
        this.campaignLine = campaignLine;
        this.campaignTime = campaignTime;
        this.campaignTitle = campaignTitle;
        this.ivRedDot = ivRedDot;
    }

    @NonNull
    public static ItemMessageCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageCampaignBinding>inflateInternal(inflater, R.layout.item_message_campaign, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMessageCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageCampaignBinding>inflateInternal(inflater, R.layout.item_message_campaign, null, false, component);
    }

    public static ItemMessageCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageCampaignBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMessageCampaignBinding)bind(component, view, R.layout.item_message_campaign);
    }
}

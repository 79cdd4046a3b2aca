/*
 * Binds the arena player layout to thirteen typed final fields. The layout has a FrameLayout root
 * holding avatar and position images, lock and close icons, a loading view, title, subtitle and
 * "me" labels, and several linear containers. inflate creates the view tree and hands it to bind,
 * which fetches each child by id in a fixed order. Only when all thirteen are present does bind
 * call the private constructor, so every public field is non-null once a binding exists. The first
 * absent id stops the search and is named in a NullPointerException message.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.view.LoadingView;

/**
 * A view binding for <code>view_arena_player.xml</code> layout.
 */
public final class ViewArenaPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final AppCompatImageView lockIcon;

    @NonNull
    public final LinearLayout lvClose;

    @NonNull
    public final LinearLayout lvHost;

    @NonNull
    public final LinearLayout lvVacancy;

    @NonNull
    public final RelativeLayout playerIconWrapper;

    @NonNull
    public final ImageView playerPosition;

    @NonNull
    public final TextView tvMe;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ViewArenaPlayerBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView closeIcon, @NonNull ImageView ivAvatar,
            @NonNull LinearLayout llRoot, @NonNull LoadingView loadingView,
            @NonNull AppCompatImageView lockIcon, @NonNull LinearLayout lvClose,
            @NonNull LinearLayout lvHost, @NonNull LinearLayout lvVacancy,
            @NonNull RelativeLayout playerIconWrapper, @NonNull ImageView playerPosition,
            @NonNull TextView tvMe, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.ivAvatar = ivAvatar;
        this.llRoot = llRoot;
        this.loadingView = loadingView;
        this.lockIcon = lockIcon;
        this.lvClose = lvClose;
        this.lvHost = lvHost;
        this.lvVacancy = lvVacancy;
        this.playerIconWrapper = playerIconWrapper;
        this.playerPosition = playerPosition;
        this.tvMe = tvMe;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewArenaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and no attaching, so the root
        // gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewArenaPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attach false lets the inflater apply the parent's layout params
        // yet return the inflated root itself, which bind needs; the addView below does the
        // attaching, so attachToParent set true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_arena_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewArenaPlayerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for every failed lookup: each null check breaks out
        // to the throw, and only the final return leaves normally.
        missingId: {
            id = R.id.close_icon;
            // Lookup is by id alone; if a view with this id exists but is not the declared class,
            // the cast throws ClassCastException rather than reaching the missing-view message.
            AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            // Order decides what is reported: if close_icon is found but iv_avatar is not, id
            // still holds R.id.iv_avatar when the block exits, and that name is thrown even if
            // later views are missing too.
            ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.ll_root;
            LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRoot == null) {
                break missingId;
            }
            id = R.id.loading_view;
            LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.lock_icon;
            AppCompatImageView lockIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }
            id = R.id.lv_close;
            LinearLayout lvClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lvClose == null) {
                break missingId;
            }
            id = R.id.lv_host;
            LinearLayout lvHost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lvHost == null) {
                break missingId;
            }
            id = R.id.lv_vacancy;
            LinearLayout lvVacancy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lvVacancy == null) {
                break missingId;
            }
            id = R.id.player_icon_wrapper;
            RelativeLayout playerIconWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (playerIconWrapper == null) {
                break missingId;
            }
            id = R.id.player_position;
            ImageView playerPosition = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playerPosition == null) {
                break missingId;
            }
            id = R.id.tv_me;
            TextView tvMe = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMe == null) {
                break missingId;
            }
            id = R.id.tv_sub_title;
            TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root is cast to FrameLayout only here, so a root of another type surfaces as
            // ClassCastException only after every child lookup has passed.
            return new ViewArenaPlayerBinding((FrameLayout) rootView, closeIcon, ivAvatar, llRoot,
                    loadingView, lockIcon, lvClose, lvHost, lvVacancy, playerIconWrapper,
                    playerPosition, tvMe, tvSubTitle, tvTitle);
        }
        // Resolves the int id held at the break to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

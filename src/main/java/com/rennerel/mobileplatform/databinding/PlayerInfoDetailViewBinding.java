/*
 * Holds direct references to the views of the player_info_detail_view layout so callers can read
 * and set them without repeated id lookups. A binding is made in one of two ways: inflate builds
 * the layout and passes its top view to bind, or bind is called on a view tree that already
 * exists. bind looks up each required child by id in a fixed order. On the first one missing, it
 * throws with that id's resource name instead of returning a partly filled binding. Every field is
 * final and set once in the private constructor, so a binding always refers to the same views.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerInfoDetailViewBinding implements ViewBinding {

    /**
     * The layout's top view, which getRoot returns; bind fills it from the same rootView argument
     * it uses for the public root field.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bbsRole;
    @NonNull
    public final ImageView bbsRoleImg;
    @NonNull
    public final TextView bbsSign;
    @NonNull
    public final TextView bbsThread;
    /**
     * Typed as ImageButton, so image and click methods are available on it without a cast.
     */
    @NonNull
    public final ImageButton close;
    /**
     * Held only as a plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView expAdditional;
    @NonNull
    public final TextView guildLevel;
    @NonNull
    public final TextView guildRole;
    @NonNull
    public final TextView guildValue;
    @NonNull
    public final TextView haoqi;
    @NonNull
    public final TextView haoqiValue;
    @NonNull
    public final TextView heat;
    @NonNull
    public final TextView heatValue;
    @NonNull
    public final TextView levelValue;
    @NonNull
    public final TextView nickValue;
    @NonNull
    public final TextView rankingHaoqi;
    @NonNull
    public final TextView rankingIn;
    @NonNull
    public final TextView rankingPower;
    @NonNull
    public final TextView recodeBtn;
    /**
     * Same object as rootView and getRoot(); bind sets it by casting the top view rather than by
     * an id lookup.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleLevel;
    @NonNull
    public final TextView titleValue;
    @NonNull
    public final TextView uidValue;
    @NonNull
    public final ImageView vipImg;
    @NonNull
    public final TextView visitValue;
    @NonNull
    public final LinearLayout wrap;

    /**
     * Private, so a binding can only come from bind, which passes only non-null views. The
     * parameter order must match the call in bind: many neighbouring parameters share the TextView
     * type, so a swap would still compile but wire the wrong views.
     */
    private PlayerInfoDetailViewBinding(@NonNull final LinearLayout rootView, @NonNull final TextView bbsRole,
            @NonNull final ImageView bbsRoleImg, @NonNull final TextView bbsSign, @NonNull final TextView bbsThread, @NonNull final ImageButton close,
            @NonNull final View divider, @NonNull final TextView expAdditional, @NonNull final TextView guildLevel,
            @NonNull final TextView guildRole, @NonNull final TextView guildValue, @NonNull final TextView haoqi,
            @NonNull final TextView haoqiValue, @NonNull final TextView heat, @NonNull final TextView heatValue,
            @NonNull final TextView levelValue, @NonNull final TextView nickValue, @NonNull final TextView rankingHaoqi,
            @NonNull final TextView rankingIn, @NonNull final TextView rankingPower, @NonNull final TextView recodeBtn,
            @NonNull final LinearLayout root, @NonNull final TextView titleLevel, @NonNull final TextView titleValue,
            @NonNull final TextView uidValue, @NonNull final ImageView vipImg, @NonNull final TextView visitValue,
            @NonNull final LinearLayout wrap) {
        this.rootView = rootView;
        this.bbsRole = bbsRole;
        this.bbsRoleImg = bbsRoleImg;
        this.bbsSign = bbsSign;
        this.bbsThread = bbsThread;
        this.close = close;
        this.divider = divider;
        this.expAdditional = expAdditional;
        this.guildLevel = guildLevel;
        this.guildRole = guildRole;
        this.guildValue = guildValue;
        this.haoqi = haoqi;
        this.haoqiValue = haoqiValue;
        this.heat = heat;
        this.heatValue = heatValue;
        this.levelValue = levelValue;
        this.nickValue = nickValue;
        this.rankingHaoqi = rankingHaoqi;
        this.rankingIn = rankingIn;
        this.rankingPower = rankingPower;
        this.recodeBtn = recodeBtn;
        this.root = root;
        this.titleLevel = titleLevel;
        this.titleValue = titleValue;
        this.uidValue = uidValue;
        this.vipImg = vipImg;
        this.visitValue = visitValue;
        this.wrap = wrap;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout_ attributes on the top view are not turned into
     * LayoutParams and the view stays detached; the caller must add getRoot() to a container
     * itself.
     */
    @NonNull
    public static PlayerInfoDetailViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerInfoDetailViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Passing false stops the inflater from attaching. A non-null parent is still used to
        // build the top view's LayoutParams, so a later addView keeps the sizes declared in the
        // layout.
        final View root = inflater.inflate(com.rennerel.mobileplatform.R.layout.player_info_detail_view, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already added to parent before bind runs, so a missing id throws after the
        // attach has happened.
        return bind(root);
    }

    /**
     * Accepts any view tree whose top is a LinearLayout holding children with the listed ids, for
     * example one inflated elsewhere. Each call returns a new binding and never returns null.
     */
    @NonNull
    public static PlayerInfoDetailViewBinding bind(@NonNull final View rootView) {
        // Set just before each lookup so that, when a lookup fails and control leaves the block,
        // id still holds the id that was not found.
        int id;
        // Each break jumps past the return to the throw below, so the first missing view, in the
        // order written here, stops all later lookups. For example, if bbs_sign is absent,
        // bbs_thread and the rest are never searched and the message names bbs_sign.
        missingId: {
            id = com.rennerel.mobileplatform.R.id.bbs_role;
            // findChildViewById searches below rootView and returns null when no view has the id.
            // Its generic result is cast to the variable's type, so a view with the right id but
            // another class fails with ClassCastException, not the missing-view message.
            final TextView bbsRole = ViewBindings.findChildViewById(rootView, id);
            if (bbsRole == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.bbs_role_img;
            final ImageView bbsRoleImg = ViewBindings.findChildViewById(rootView, id);
            if (bbsRoleImg == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.bbs_sign;
            final TextView bbsSign = ViewBindings.findChildViewById(rootView, id);
            if (bbsSign == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.bbs_thread;
            final TextView bbsThread = ViewBindings.findChildViewById(rootView, id);
            if (bbsThread == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.close;
            final ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.divider;
            final View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.exp_additional;
            final TextView expAdditional = ViewBindings.findChildViewById(rootView, id);
            if (expAdditional == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.guild_level;
            final TextView guildLevel = ViewBindings.findChildViewById(rootView, id);
            if (guildLevel == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.guild_role;
            final TextView guildRole = ViewBindings.findChildViewById(rootView, id);
            if (guildRole == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.guild_value;
            final TextView guildValue = ViewBindings.findChildViewById(rootView, id);
            if (guildValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.haoqi;
            final TextView haoqi = ViewBindings.findChildViewById(rootView, id);
            if (haoqi == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.haoqi_value;
            final TextView haoqiValue = ViewBindings.findChildViewById(rootView, id);
            if (haoqiValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.heat;
            final TextView heat = ViewBindings.findChildViewById(rootView, id);
            if (heat == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.heat_value;
            final TextView heatValue = ViewBindings.findChildViewById(rootView, id);
            if (heatValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.level_value;
            final TextView levelValue = ViewBindings.findChildViewById(rootView, id);
            if (levelValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.nick_value;
            final TextView nickValue = ViewBindings.findChildViewById(rootView, id);
            if (nickValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.ranking_haoqi;
            final TextView rankingHaoqi = ViewBindings.findChildViewById(rootView, id);
            if (rankingHaoqi == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.ranking_in;
            final TextView rankingIn = ViewBindings.findChildViewById(rootView, id);
            if (rankingIn == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.ranking_power;
            final TextView rankingPower = ViewBindings.findChildViewById(rootView, id);
            if (rankingPower == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.recode_btn;
            final TextView recodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (recodeBtn == null) {
                break missingId;
            }

            // The layout's root view is itself the "root" field.
            final LinearLayout root = (LinearLayout) rootView;

            id = com.rennerel.mobileplatform.R.id.title_level;
            final TextView titleLevel = ViewBindings.findChildViewById(rootView, id);
            if (titleLevel == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.title_value;
            final TextView titleValue = ViewBindings.findChildViewById(rootView, id);
            if (titleValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.uid_value;
            final TextView uidValue = ViewBindings.findChildViewById(rootView, id);
            if (uidValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.vip_img;
            final ImageView vipImg = ViewBindings.findChildViewById(rootView, id);
            if (vipImg == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.visit_value;
            final TextView visitValue = ViewBindings.findChildViewById(rootView, id);
            if (visitValue == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.wrap;
            final LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
            if (wrap == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. rootView fills both rootView and root, so
            // getRoot() and the root field are one object. Either cast throws ClassCastException
            // if the top view is not a LinearLayout. The first cast comes after the twenty lookups
            // above it, so a child missing among those is reported before a wrong top type.
            return new PlayerInfoDetailViewBinding((LinearLayout) rootView, bbsRole, bbsRoleImg,
                    bbsSign, bbsThread, close, divider, expAdditional, guildLevel,
                    guildRole, guildValue, haoqi, haoqiValue, heat,
                    heatValue, levelValue, nickValue, rankingHaoqi, rankingIn,
                    rankingPower, recodeBtn, root, titleLevel, titleValue,
                    uidValue, vipImg, visitValue, wrap);
        }
        // getResourceName gives the full name in package:type/entry form, so the message ends with
        // something like ...:id/wrap rather than the bare integer.
        final String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers handling a missing view must catch that type;
        // no binding object exists when this runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

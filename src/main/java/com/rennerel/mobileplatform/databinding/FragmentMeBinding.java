/*
 * Binds the fragment_me layout: a FrameLayout root, a scroll view, a LinearLayout, several text
 * views, a button, an avatar image and two custom views. inflate builds the tree and passes it to
 * bind. bind resolves ten child IDs in a fixed order and stops at the first one not found. The
 * binding is therefore all-or-nothing: every public field is non-null once an instance exists.
 * Here LinearLayout1 is found by a child search, not taken from the root, because the root is a
 * FrameLayout.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.PlayerInfoDetailView;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView login;

  @NonNull
  public final CustomeGridView optionsGrid;

  @NonNull
  public final PlayerInfoDetailView playerInfoDetail;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Button sign;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userLv;

  @NonNull
  public final TextView vip;

  @NonNull
  public final TextView vipOpen;

  /**
   * The constructor is private, so bind is the only way to create an instance. bind calls it only
   * after every lookup has succeeded.
   */
  private FragmentMeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull TextView login, @NonNull CustomeGridView optionsGrid,
      @NonNull PlayerInfoDetailView playerInfoDetail, @NonNull ScrollView scrollView1,
      @NonNull Button sign, @NonNull ImageView userAvatar, @NonNull TextView userLv,
      @NonNull TextView vip, @NonNull TextView vipOpen) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.login = login;
    this.optionsGrid = optionsGrid;
    this.playerInfoDetail = playerInfoDetail;
    this.scrollView1 = scrollView1;
    this.sign = sign;
    this.userAvatar = userAvatar;
    this.userLv = userLv;
    this.vip = vip;
    this.vipOpen = vipOpen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. attachToParent true adds it through
    // parent.addView, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides the error text. If both login and vip are missing, id
      // still holds R.id.login when the break runs, so only login is reported.
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.options_grid;
      // The generic lookup result is assigned as a CustomeGridView, so a view of another class
      // under options_grid throws ClassCastException at this assignment rather than returning
      // null.
      CustomeGridView optionsGrid = ViewBindings.findChildViewById(rootView, id);
      if (optionsGrid == null) {
        break missingId;
      }

      id = R.id.player_info_detail;
      PlayerInfoDetailView playerInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetail == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sign;
      Button sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userLv;
      TextView userLv = ViewBindings.findChildViewById(rootView, id);
      if (userLv == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.vip_open;
      TextView vipOpen = ViewBindings.findChildViewById(rootView, id);
      if (vipOpen == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose root is not a FrameLayout passes all ten
      // lookups and then throws ClassCastException instead of the missing-view exception.
      return new FragmentMeBinding((FrameLayout) rootView, LinearLayout1, login, optionsGrid,
          playerInfoDetail, scrollView1, sign, userAvatar, userLv, vip, vipOpen);
    }
    // id holds whichever lookup broke out, for example R.id.vip_open if only that view is absent.
    // That ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

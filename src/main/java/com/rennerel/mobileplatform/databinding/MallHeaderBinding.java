/*
 * Binds the mall_header layout: a LinearLayout root whose children include a titlebar back button
 * and title, the player's avatar, name and vip icon, and paired icon, number and add texts for
 * ticket and youbi. Both inflate overloads create the tree and pass it to bind, which is also the
 * entry point for a view inflated elsewhere. bind checks the root type first, then resolves twelve
 * children in a fixed order and throws on the first one absent. The resulting object only carries
 * references, so updating counts or names happens through the public fields on the UI thread that
 * owns the views.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class MallHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns rootView itself to this field, so LinearLayout1 and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final TextView mallTicketNum;

  @NonNull
  public final TextView mallYoubiNum;

  @NonNull
  public final ImageView playerAvatar;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textViewTitlebar;

  @NonNull
  public final TextView ticketAdd;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView youbiAdd;

  @NonNull
  public final ImageView youbiIcon;

  /**
   * Takes the root twice, once as rootView and once as LinearLayout1. Both arguments come from the
   * same cast in bind.
   */
  private MallHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull Button buttonTitlebarBack, @NonNull TextView mallTicketNum,
      @NonNull TextView mallYoubiNum, @NonNull ImageView playerAvatar,
      @NonNull TextView playerName, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView textViewTitlebar, @NonNull TextView ticketAdd,
      @NonNull ImageView ticketIcon, @NonNull ImageView vipIcon, @NonNull TextView youbiAdd,
      @NonNull ImageView youbiIcon) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.mallTicketNum = mallTicketNum;
    this.mallYoubiNum = mallYoubiNum;
    this.playerAvatar = playerAvatar;
    this.playerName = playerName;
    this.relativeLayout1 = relativeLayout1;
    this.textViewTitlebar = textViewTitlebar;
    this.ticketAdd = ticketAdd;
    this.ticketIcon = ticketIcon;
    this.vipIcon = vipIcon;
    this.youbiAdd = youbiAdd;
    this.youbiIcon = youbiIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a container before the header
    // shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.mall_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of another type throws
      // ClassCastException before any id is checked. This differs from bindings that cast only
      // when constructing.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.mall_ticket_num;
      TextView mallTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (mallTicketNum == null) {
        break missingId;
      }

      id = R.id.mall_youbi_num;
      TextView mallYoubiNum = ViewBindings.findChildViewById(rootView, id);
      if (mallYoubiNum == null) {
        break missingId;
      }

      id = R.id.player_avatar;
      ImageView playerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatar == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      // relativeLayout1 is a descendant looked up by id, unlike LinearLayout1, which is the root.
      // A missing relativeLayout1 is reported like any other child.
      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.text_view_titlebar;
      TextView textViewTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebar == null) {
        break missingId;
      }

      id = R.id.ticket_add;
      TextView ticketAdd = ViewBindings.findChildViewById(rootView, id);
      if (ticketAdd == null) {
        break missingId;
      }

      id = R.id.ticket_icon;
      ImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.youbi_add;
      TextView youbiAdd = ViewBindings.findChildViewById(rootView, id);
      if (youbiAdd == null) {
        break missingId;
      }

      id = R.id.youbi_icon;
      ImageView youbiIcon = ViewBindings.findChildViewById(rootView, id);
      if (youbiIcon == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The second cast of rootView repeats the one that
      // already succeeded at the top of the block.
      return new MallHeaderBinding((LinearLayout) rootView, LinearLayout1, buttonTitlebarBack,
          mallTicketNum, mallYoubiNum, playerAvatar, playerName, relativeLayout1, textViewTitlebar,
          ticketAdd, ticketIcon, vipIcon, youbiAdd, youbiIcon);
    }
    // getResourceName turns the numeric id into its full resource name, for example reporting a
    // missing youbi_icon by the name youbi_icon rather than an integer. The id is always one of
    // the R.id constants assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

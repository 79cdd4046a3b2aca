/*
 * Binds the authentication layout: a LinearLayout root holding fourteen ImageViews, each kept as a
 * public final field. The inflate methods create the view tree and pass its root to bind, which
 * can also wrap a tree inflated elsewhere. bind finds each image by id in a fixed order and builds
 * the binding only after all fourteen are found. If any is absent it stops at the first gap and
 * throws a NullPointerException naming that resource, so a returned binding never holds a null
 * view.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A {@link ViewBinding} implementation for the {@code authentication} layout file.
 */
public final class AuthenticationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as LinearLayout because bind casts the root to that class
   * before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView anchor;

  @NonNull
  public final ImageView bbsCelebrity;

  @NonNull
  public final ImageView crowdfunding;

  @NonNull
  public final ImageView decade;

  @NonNull
  public final ImageView expCard;

  @NonNull
  public final ImageView female;

  @NonNull
  public final ImageView genuinePc;

  @NonNull
  public final ImageView haoqi;

  @NonNull
  public final ImageView heat;

  @NonNull
  public final ImageView master;

  @NonNull
  public final ImageView shenhao;

  @NonNull
  public final ImageView shenhaoCustom1;

  @NonNull
  public final ImageView yeyouMogul;

  @NonNull
  public final ImageView youjuMogul;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * view.
   */
  private AuthenticationBinding(@NonNull LinearLayout rootView, @NonNull ImageView anchor,
      @NonNull ImageView bbsCelebrity, @NonNull ImageView crowdfunding, @NonNull ImageView decade,
      @NonNull ImageView expCard, @NonNull ImageView female, @NonNull ImageView genuinePc,
      @NonNull ImageView haoqi, @NonNull ImageView heat, @NonNull ImageView master,
      @NonNull ImageView shenhao, @NonNull ImageView shenhaoCustom1, @NonNull ImageView yeyouMogul,
      @NonNull ImageView youjuMogul) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.bbsCelebrity = bbsCelebrity;
    this.crowdfunding = crowdfunding;
    this.decade = decade;
    this.expCard = expCard;
    this.female = female;
    this.genuinePc = genuinePc;
    this.haoqi = haoqi;
    this.heat = heat;
    this.master = master;
    this.shenhao = shenhao;
    this.shenhaoCustom1 = shenhaoCustom1;
    this.yeyouMogul = yeyouMogul;
    this.youjuMogul = youjuMogul;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return the new root instead of the parent while
    // still taking layout params from the parent; addView then attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is overwritten before each lookup and left alone on a break, so the code after the block
    // learns which view was missing. For example, if the first nine images are found but master is
    // absent, id stays at R.id.master and the thrown message ends with that resource's full name,
    // such as package:id/master. When several are missing, only the earliest in this order is
    // reported.
    missingId: {
      id = R.id.anchor;
      ImageView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bbs_celebrity;
      ImageView bbsCelebrity = ViewBindings.findChildViewById(rootView, id);
      if (bbsCelebrity == null) {
        break missingId;
      }

      id = R.id.crowdfunding;
      ImageView crowdfunding = ViewBindings.findChildViewById(rootView, id);
      if (crowdfunding == null) {
        break missingId;
      }

      id = R.id.decade;
      ImageView decade = ViewBindings.findChildViewById(rootView, id);
      if (decade == null) {
        break missingId;
      }

      id = R.id.exp_card;
      ImageView expCard = ViewBindings.findChildViewById(rootView, id);
      if (expCard == null) {
        break missingId;
      }

      id = R.id.female;
      ImageView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.genuine_pc;
      ImageView genuinePc = ViewBindings.findChildViewById(rootView, id);
      if (genuinePc == null) {
        break missingId;
      }

      id = R.id.haoqi;
      ImageView haoqi = ViewBindings.findChildViewById(rootView, id);
      if (haoqi == null) {
        break missingId;
      }

      id = R.id.heat;
      ImageView heat = ViewBindings.findChildViewById(rootView, id);
      if (heat == null) {
        break missingId;
      }

      id = R.id.master;
      ImageView master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }

      id = R.id.shenhao;
      ImageView shenhao = ViewBindings.findChildViewById(rootView, id);
      if (shenhao == null) {
        break missingId;
      }

      id = R.id.shenhao_custom1;
      ImageView shenhaoCustom1 = ViewBindings.findChildViewById(rootView, id);
      if (shenhaoCustom1 == null) {
        break missingId;
      }

      id = R.id.yeyou_mogul;
      ImageView yeyouMogul = ViewBindings.findChildViewById(rootView, id);
      if (yeyouMogul == null) {
        break missingId;
      }

      id = R.id.youju_mogul;
      ImageView youjuMogul = ViewBindings.findChildViewById(rootView, id);
      if (youjuMogul == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; a root that is not a LinearLayout makes
      // this cast throw a ClassCastException.
      return new AuthenticationBinding((LinearLayout) rootView, anchor, bbsCelebrity, crowdfunding,
          decade, expCard, female, genuinePc, haoqi, heat, master, shenhao, shenhaoCustom1,
          yeyouMogul, youjuMogul);
    }
    // getResourceName turns the numeric id left by the failed lookup into its readable
    // package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

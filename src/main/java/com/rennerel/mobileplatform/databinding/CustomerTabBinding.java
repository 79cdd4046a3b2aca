/*
 * Holds typed references to the named views of the customer_tab layout, so callers need no lookups
 * of their own. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each id in a fixed order and throws at the first one that is absent, naming that id's
 * resource. A successful bind returns an instance with final fields, so each instance stays tied
 * to the one tree it was bound from.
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
import com.rennerel.mobileplatform.controls.NiceImageView;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class CustomerTabBinding implements ViewBinding {
  /**
   * Root of the bound tree and the same object as tabRoot; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dotFive;

  @NonNull
  public final View dotFour;

  @NonNull
  public final View dotOne;

  @NonNull
  public final View dotThree;

  @NonNull
  public final View dotTwo;

  /**
   * bind's generic lookup takes this field's type, so the view with id img_cursor must be a
   * NiceImageView or a ClassCastException follows.
   */
  @NonNull
  public final NiceImageView imgCursor;

  /**
   * Not looked up by id: bind casts the root itself, so tabRoot and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout tabRoot;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final RelativeLayout wrapFive;

  @NonNull
  public final RelativeLayout wrapFour;

  @NonNull
  public final RelativeLayout wrapOne;

  @NonNull
  public final RelativeLayout wrapThree;

  @NonNull
  public final RelativeLayout wrapTwo;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null.
   */
  private CustomerTabBinding(@NonNull LinearLayout rootView, @NonNull View dotFive,
      @NonNull View dotFour, @NonNull View dotOne, @NonNull View dotThree, @NonNull View dotTwo,
      @NonNull NiceImageView imgCursor, @NonNull LinearLayout tabRoot, @NonNull TextView tvFive,
      @NonNull TextView tvFour, @NonNull TextView tvOne, @NonNull TextView tvThree,
      @NonNull TextView tvTwo, @NonNull RelativeLayout wrapFive, @NonNull RelativeLayout wrapFour,
      @NonNull RelativeLayout wrapOne, @NonNull RelativeLayout wrapThree,
      @NonNull RelativeLayout wrapTwo) {
    this.rootView = rootView;
    this.dotFive = dotFive;
    this.dotFour = dotFour;
    this.dotOne = dotOne;
    this.dotThree = dotThree;
    this.dotTwo = dotTwo;
    this.imgCursor = imgCursor;
    this.tabRoot = tabRoot;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.wrapFive = wrapFive;
    this.wrapFour = wrapFour;
    this.wrapOne = wrapOne;
    this.wrapThree = wrapThree;
    this.wrapTwo = wrapTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static CustomerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build the root's layout params even though attaching is
   * left to addView. When attachToParent is true, parent must not be null, because addView is
   * called on it directly.
   */
  @NonNull
  public static CustomerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and attaching is done by hand, so the return value is always
    // the layout root; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.customer_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated customer_tab tree, and the views may sit at any depth below the
   * root. The root must be a LinearLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static CustomerTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.dot_five;
      View dotFive = ViewBindings.findChildViewById(rootView, id);
      if (dotFive == null) {
        break missingId;
      }

      id = R.id.dot_four;
      View dotFour = ViewBindings.findChildViewById(rootView, id);
      if (dotFour == null) {
        break missingId;
      }

      id = R.id.dot_one;
      View dotOne = ViewBindings.findChildViewById(rootView, id);
      if (dotOne == null) {
        break missingId;
      }

      id = R.id.dot_three;
      View dotThree = ViewBindings.findChildViewById(rootView, id);
      if (dotThree == null) {
        break missingId;
      }

      id = R.id.dot_two;
      View dotTwo = ViewBindings.findChildViewById(rootView, id);
      if (dotTwo == null) {
        break missingId;
      }

      id = R.id.img_cursor;
      NiceImageView imgCursor = ViewBindings.findChildViewById(rootView, id);
      if (imgCursor == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so tabRoot can never be the id reported by the missingId
      // path.
      LinearLayout tabRoot = (LinearLayout) rootView;

      id = R.id.tv_five;
      TextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.wrap_five;
      RelativeLayout wrapFive = ViewBindings.findChildViewById(rootView, id);
      if (wrapFive == null) {
        break missingId;
      }

      id = R.id.wrap_four;
      RelativeLayout wrapFour = ViewBindings.findChildViewById(rootView, id);
      if (wrapFour == null) {
        break missingId;
      }

      id = R.id.wrap_one;
      RelativeLayout wrapOne = ViewBindings.findChildViewById(rootView, id);
      if (wrapOne == null) {
        break missingId;
      }

      id = R.id.wrap_three;
      RelativeLayout wrapThree = ViewBindings.findChildViewById(rootView, id);
      if (wrapThree == null) {
        break missingId;
      }

      id = R.id.wrap_two;
      RelativeLayout wrapTwo = ViewBindings.findChildViewById(rootView, id);
      if (wrapTwo == null) {
        break missingId;
      }

      return new CustomerTabBinding((LinearLayout) rootView, dotFive, dotFour, dotOne, dotThree,
          dotTwo, imgCursor, tabRoot, tvFive, tvFour, tvOne, tvThree, tvTwo, wrapFive, wrapFour,
          wrapOne, wrapThree, wrapTwo);
    }
    // Example: if tv_one is absent, id still equals R.id.tv_one, and the message ends with its
    // full name in package:id/tv_one form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

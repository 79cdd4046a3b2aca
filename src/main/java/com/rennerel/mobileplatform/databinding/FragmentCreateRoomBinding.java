/*
 * Binds the fragment_create_room layout to typed fields for its three spinners, a button, a scroll
 * view and three text views. It also exposes the root a second time as LinearLayout1. Callers
 * inflate through either overload or pass an existing view to bind. bind looks up the nine
 * children in a fixed order and stops at the first absent one. It throws with that id's resource
 * name instead of returning a binding that has a null field.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class FragmentCreateRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final Button buttonCreateRoom;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner spinnerRoomDifficult;

  @NonNull
  public final Spinner spinnerRoomRule;

  @NonNull
  public final Spinner spinnerRoomVersion;

  @NonNull
  public final TextView textCreateNotuse;

  @NonNull
  public final TextView textView1;

  /**
   * Every view argument is already non-null when this private constructor runs, since bind is its
   * only caller and returns early on any missing child.
   */
  private FragmentCreateRoomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView TextView02,
      @NonNull TextView TextView03, @NonNull Button buttonCreateRoom,
      @NonNull ScrollView scrollView1, @NonNull Spinner spinnerRoomDifficult,
      @NonNull Spinner spinnerRoomRule, @NonNull Spinner spinnerRoomVersion,
      @NonNull TextView textCreateNotuse, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.buttonCreateRoom = buttonCreateRoom;
    this.scrollView1 = scrollView1;
    this.spinnerRoomDifficult = spinnerRoomDifficult;
    this.spinnerRoomRule = spinnerRoomRule;
    this.spinnerRoomVersion = spinnerRoomVersion;
    this.textCreateNotuse = textCreateNotuse;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root's own id can never be found
      // that way; the root is cast directly instead, and this cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.button_create_room;
      Button buttonCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateRoom == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.spinner_room_difficult;
      Spinner spinnerRoomDifficult = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoomDifficult == null) {
        break missingId;
      }

      id = R.id.spinner_room_rule;
      Spinner spinnerRoomRule = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoomRule == null) {
        break missingId;
      }

      id = R.id.spinner_room_version;
      Spinner spinnerRoomVersion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoomVersion == null) {
        break missingId;
      }

      id = R.id.text_create_notuse;
      TextView textCreateNotuse = ViewBindings.findChildViewById(rootView, id);
      if (textCreateNotuse == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as LinearLayout1, so both
      // getRoot() and the public field return the same view.
      return new FragmentCreateRoomBinding((LinearLayout) rootView, LinearLayout1, TextView02,
          TextView03, buttonCreateRoom, scrollView1, spinnerRoomDifficult, spinnerRoomRule,
          spinnerRoomVersion, textCreateNotuse, textView1);
    }
    // Reached only through a break, so id holds a real lookup id. For example, a layout without
    // the version spinner gives a message ending in id/spinner_room_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

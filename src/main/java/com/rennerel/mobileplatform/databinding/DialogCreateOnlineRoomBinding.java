/*
 * Gives typed access to the eighteen named views of the dialog_create_online_room layout, whose
 * root is a ConstraintLayout rather than a LinearLayout. inflate builds the tree and passes its
 * root to bind. bind looks the ids up one by one in the order written and jumps to the throw at
 * the first absent one. Otherwise it passes all of them, with the cast root, to the private
 * constructor. The resulting instance holds final references, so it stays tied to the one tree it
 * was bound from.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class DialogCreateOnlineRoomBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers that type, and bind's final cast requires
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btKeyboardClose;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCreate;

  /**
   * bind only finds this RecyclerView and attaches no adapter to it, so it shows no items until a
   * caller sets one.
   */
  @NonNull
  public final RecyclerView crKeyboard;

  /**
   * The input fields are declared as TextView. If the layout uses EditText they still bind, since
   * EditText extends TextView, but this binding exposes only the TextView API.
   */
  @NonNull
  public final TextView inputDifficulty;

  @NonNull
  public final TextView inputPassword;

  @NonNull
  public final TextView inputRoomName;

  @NonNull
  public final TextView labelDifficulty;

  @NonNull
  public final TextView labelDifficultyHint;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final TextView labelPasswordHint;

  @NonNull
  public final TextView labelRoomName;

  @NonNull
  public final TextView labelRoomNameHint;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton titleClose;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Kept as a plain View, so no container type is assumed. title, titleClose and titleIcon are
   * found from the root directly, not through titleLayout.
   */
  @NonNull
  public final View titleLayout;

  /**
   * Only bind calls this, after all eighteen lookups have succeeded, so every field is non-null.
   */
  private DialogCreateOnlineRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btKeyboardClose, @NonNull Button btnCancel, @NonNull Button btnCreate,
      @NonNull RecyclerView crKeyboard, @NonNull TextView inputDifficulty,
      @NonNull TextView inputPassword, @NonNull TextView inputRoomName,
      @NonNull TextView labelDifficulty, @NonNull TextView labelDifficultyHint,
      @NonNull TextView labelPassword, @NonNull TextView labelPasswordHint,
      @NonNull TextView labelRoomName, @NonNull TextView labelRoomNameHint,
      @NonNull LinearLayout mainLayout, @NonNull TextView title, @NonNull ImageButton titleClose,
      @NonNull ImageView titleIcon, @NonNull View titleLayout) {
    this.rootView = rootView;
    this.btKeyboardClose = btKeyboardClose;
    this.btnCancel = btnCancel;
    this.btnCreate = btnCreate;
    this.crKeyboard = crKeyboard;
    this.inputDifficulty = inputDifficulty;
    this.inputPassword = inputPassword;
    this.inputRoomName = inputRoomName;
    this.labelDifficulty = labelDifficulty;
    this.labelDifficultyHint = labelDifficultyHint;
    this.labelPassword = labelPassword;
    this.labelPasswordHint = labelPasswordHint;
    this.labelRoomName = labelRoomName;
    this.labelRoomNameHint = labelRoomNameHint;
    this.mainLayout = mainLayout;
    this.title = title;
    this.titleClose = titleClose;
    this.titleIcon = titleIcon;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateOnlineRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params to the root even when attachToParent is false. With
   * true, a null parent fails at addView.
   */
  @NonNull
  public static DialogCreateOnlineRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater's own flag keeps root as the inflated
    // ConstraintLayout that bind expects.
    View root = inflater.inflate(R.layout.dialog_create_online_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, provided its root is a ConstraintLayout and each of
   * the eighteen ids is present somewhere under it.
   */
  @NonNull
  public static DialogCreateOnlineRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookup order decides which id is reported when several are missing. For example, if both
    // btn_cancel and title are absent, the message names btn_cancel.
    missingId: {
      id = R.id.bt_keyboard_close;
      Button btKeyboardClose = ViewBindings.findChildViewById(rootView, id);
      if (btKeyboardClose == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.cr_keyboard;
      RecyclerView crKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (crKeyboard == null) {
        break missingId;
      }

      id = R.id.input_difficulty;
      TextView inputDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (inputDifficulty == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextView inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_room_name;
      TextView inputRoomName = ViewBindings.findChildViewById(rootView, id);
      if (inputRoomName == null) {
        break missingId;
      }

      id = R.id.label_difficulty;
      TextView labelDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (labelDifficulty == null) {
        break missingId;
      }

      id = R.id.label_difficulty_hint;
      TextView labelDifficultyHint = ViewBindings.findChildViewById(rootView, id);
      if (labelDifficultyHint == null) {
        break missingId;
      }

      id = R.id.label_password;
      TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.label_password_hint;
      TextView labelPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (labelPasswordHint == null) {
        break missingId;
      }

      id = R.id.label_room_name;
      TextView labelRoomName = ViewBindings.findChildViewById(rootView, id);
      if (labelRoomName == null) {
        break missingId;
      }

      id = R.id.label_room_name_hint;
      TextView labelRoomNameHint = ViewBindings.findChildViewById(rootView, id);
      if (labelRoomNameHint == null) {
        break missingId;
      }

      id = R.id.main_layout;
      // main_layout is searched for among the root's descendants, so it is never the
      // ConstraintLayout root itself.
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_close;
      ImageButton titleClose = ViewBindings.findChildViewById(rootView, id);
      if (titleClose == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root really is a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view message.
      return new DialogCreateOnlineRoomBinding((ConstraintLayout) rootView, btKeyboardClose,
          btnCancel, btnCreate, crKeyboard, inputDifficulty, inputPassword, inputRoomName,
          labelDifficulty, labelDifficultyHint, labelPassword, labelPasswordHint, labelRoomName,
          labelRoomNameHint, mainLayout, title, titleClose, titleIcon, titleLayout);
    }
    // Example: a missing title_close leaves id equal to R.id.title_close, and the message ends
    // with that name in package:id/title_close form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

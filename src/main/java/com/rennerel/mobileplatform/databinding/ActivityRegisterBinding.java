/*
 * Gives typed, non-null access to the 31 views of the activity_register layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and pass its root to bind. bind resolves each
 * child id in alphabetical order and builds the object only when every one is found; the first
 * missing id ends the search and is reported in a NullPointerException. The instance only stores
 * references, each field final and set once by the private constructor.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The root of the tree, typed as LinearLayout by the cast at the end of bind; it is distinct
   * from the three LinearLayout fields below, which are children found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Five buttons resolved first in bind; buttonTitlebarBack uses the same id,
   * button_titlebar_back, as the field of that name in ActivityPlatformBinding, but each bind
   * searches only under the root it is given.
   */
  @NonNull
  public final Button btnBind;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button buttonTitlebarBack;

  /**
   * Ten EditText fields follow, all under ids with the et_ prefix; bind only checks that each
   * exists and never reads or sets their text.
   */
  @NonNull
  public final EditText etFullname;

  @NonNull
  public final EditText etFullnameModify;

  @NonNull
  public final EditText etIdcard;

  @NonNull
  public final EditText etIdcardModify;

  @NonNull
  public final EditText etImagecaptcha;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhonenumber;

  @NonNull
  public final EditText etSmscode;

  @NonNull
  public final EditText etUsername;

  /**
   * The TextView fields include fullname and idcard, which bind resolves exactly like those with
   * an Error suffix; being non-null says only that the view exists, not that it is shown.
   */
  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView fullnameError;

  @NonNull
  public final TextView idcard;

  @NonNull
  public final TextView idcardError;

  @NonNull
  public final TextView imagecaptchaError;

  @NonNull
  public final TextView nicknameError;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final TextView phonenumberError;

  @NonNull
  public final ImageView picVarify;

  /**
   * Its id, relativeLayout1, is written in camel case rather than the snake case of the other ids,
   * and the field name is the same string, so a search for one finds the other.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView smscodeError;

  @NonNull
  public final TextView textViewTitlebar;

  /**
   * Three LinearLayout children under the true_name_bind, true_name_query and true_name_reg ids,
   * resolved near the end of bind; a layout without any one of them makes every bind of that
   * layout throw.
   */
  @NonNull
  public final LinearLayout trueNameBind;

  @NonNull
  public final LinearLayout trueNameQuery;

  @NonNull
  public final LinearLayout trueNameReg;

  @NonNull
  public final TextView usernameError;

  /**
   * Private, so instances come only from bind after every argument passed its null check.
   * Parameters follow alphabetical field order, matching the single call in bind. Many share a
   * type, such as the ten EditTexts, so swapping two in either place would still compile and bind
   * the wrong views.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnBind,
      @NonNull Button btnQuery, @NonNull Button btnRegister, @NonNull Button btnSend,
      @NonNull Button buttonTitlebarBack, @NonNull EditText etFullname,
      @NonNull EditText etFullnameModify, @NonNull EditText etIdcard,
      @NonNull EditText etIdcardModify, @NonNull EditText etImagecaptcha,
      @NonNull EditText etNickname, @NonNull EditText etPassword, @NonNull EditText etPhonenumber,
      @NonNull EditText etSmscode, @NonNull EditText etUsername, @NonNull TextView fullname,
      @NonNull TextView fullnameError, @NonNull TextView idcard, @NonNull TextView idcardError,
      @NonNull TextView imagecaptchaError, @NonNull TextView nicknameError,
      @NonNull TextView passwordError, @NonNull TextView phonenumberError,
      @NonNull ImageView picVarify, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView smscodeError, @NonNull TextView textViewTitlebar,
      @NonNull LinearLayout trueNameBind, @NonNull LinearLayout trueNameQuery,
      @NonNull LinearLayout trueNameReg, @NonNull TextView usernameError) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnQuery = btnQuery;
    this.btnRegister = btnRegister;
    this.btnSend = btnSend;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.etFullname = etFullname;
    this.etFullnameModify = etFullnameModify;
    this.etIdcard = etIdcard;
    this.etIdcardModify = etIdcardModify;
    this.etImagecaptcha = etImagecaptcha;
    this.etNickname = etNickname;
    this.etPassword = etPassword;
    this.etPhonenumber = etPhonenumber;
    this.etSmscode = etSmscode;
    this.etUsername = etUsername;
    this.fullname = fullname;
    this.fullnameError = fullnameError;
    this.idcard = idcard;
    this.idcardError = idcardError;
    this.imagecaptchaError = imagecaptchaError;
    this.nicknameError = nicknameError;
    this.passwordError = passwordError;
    this.phonenumberError = phonenumberError;
    this.picVarify = picVarify;
    this.relativeLayout1 = relativeLayout1;
    this.smscodeError = smscodeError;
    this.textViewTitlebar = textViewTitlebar;
    this.trueNameBind = trueNameBind;
    this.trueNameQuery = trueNameQuery;
    this.trueNameReg = trueNameReg;
    this.usernameError = usernameError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout bind received, with no new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attaching it would return the parent
    // instead of the layout's root. Passing the parent still lets it derive layout parameters for
    // the root, and attaching is done by hand below, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all 31 ids, but the root itself must be a LinearLayout or
   * the final cast fails with ClassCastException. That cast is reached only after every child was
   * found.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order decides which id is reported: with both btn_bind and username_error absent,
    // the search stops at btn_bind, the first lookup, and that name ends up in the message.
    missingId: {
      id = R.id.btn_bind;
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_query;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the local is declared as, here EditText, so a view
      // of an unrelated class under this id fails at this assignment with ClassCastException
      // rather than at the null check.
      id = R.id.et_fullname;
      EditText etFullname = ViewBindings.findChildViewById(rootView, id);
      if (etFullname == null) {
        break missingId;
      }

      id = R.id.et_fullname_modify;
      EditText etFullnameModify = ViewBindings.findChildViewById(rootView, id);
      if (etFullnameModify == null) {
        break missingId;
      }

      id = R.id.et_idcard;
      EditText etIdcard = ViewBindings.findChildViewById(rootView, id);
      if (etIdcard == null) {
        break missingId;
      }

      id = R.id.et_idcard_modify;
      EditText etIdcardModify = ViewBindings.findChildViewById(rootView, id);
      if (etIdcardModify == null) {
        break missingId;
      }

      id = R.id.et_imagecaptcha;
      EditText etImagecaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etImagecaptcha == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phonenumber;
      EditText etPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhonenumber == null) {
        break missingId;
      }

      id = R.id.et_smscode;
      EditText etSmscode = ViewBindings.findChildViewById(rootView, id);
      if (etSmscode == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = ViewBindings.findChildViewById(rootView, id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.fullname_error;
      TextView fullnameError = ViewBindings.findChildViewById(rootView, id);
      if (fullnameError == null) {
        break missingId;
      }

      id = R.id.idcard;
      TextView idcard = ViewBindings.findChildViewById(rootView, id);
      if (idcard == null) {
        break missingId;
      }

      id = R.id.idcard_error;
      TextView idcardError = ViewBindings.findChildViewById(rootView, id);
      if (idcardError == null) {
        break missingId;
      }

      id = R.id.imagecaptcha_error;
      TextView imagecaptchaError = ViewBindings.findChildViewById(rootView, id);
      if (imagecaptchaError == null) {
        break missingId;
      }

      id = R.id.nickname_error;
      TextView nicknameError = ViewBindings.findChildViewById(rootView, id);
      if (nicknameError == null) {
        break missingId;
      }

      id = R.id.password_error;
      TextView passwordError = ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.phonenumber_error;
      TextView phonenumberError = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberError == null) {
        break missingId;
      }

      id = R.id.pic_varify;
      ImageView picVarify = ViewBindings.findChildViewById(rootView, id);
      if (picVarify == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.smscode_error;
      TextView smscodeError = ViewBindings.findChildViewById(rootView, id);
      if (smscodeError == null) {
        break missingId;
      }

      id = R.id.text_view_titlebar;
      TextView textViewTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebar == null) {
        break missingId;
      }

      // The three true_name_ ids are resolved as LinearLayout, so each view must be a LinearLayout
      // or a subclass for the assignment to succeed.
      id = R.id.true_name_bind;
      LinearLayout trueNameBind = ViewBindings.findChildViewById(rootView, id);
      if (trueNameBind == null) {
        break missingId;
      }

      id = R.id.true_name_query;
      LinearLayout trueNameQuery = ViewBindings.findChildViewById(rootView, id);
      if (trueNameQuery == null) {
        break missingId;
      }

      id = R.id.true_name_reg;
      LinearLayout trueNameReg = ViewBindings.findChildViewById(rootView, id);
      if (trueNameReg == null) {
        break missingId;
      }

      id = R.id.username_error;
      TextView usernameError = ViewBindings.findChildViewById(rootView, id);
      if (usernameError == null) {
        break missingId;
      }

      // Reached only when all 31 locals are non-null; the arguments go in the constructor's
      // parameter order, and the LinearLayout cast of rootView is the last check made.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnBind, btnQuery, btnRegister,
          btnSend, buttonTitlebarBack, etFullname, etFullnameModify, etIdcard, etIdcardModify,
          etImagecaptcha, etNickname, etPassword, etPhonenumber, etSmscode, etUsername, fullname,
          fullnameError, idcard, idcardError, imagecaptchaError, nicknameError, passwordError,
          phonenumberError, picVarify, relativeLayout1, smscodeError, textViewTitlebar,
          trueNameBind, trueNameQuery, trueNameReg, usernameError);
    }
    // The exception is built only after the labelled block is left by a break, so id always holds
    // the one that failed to resolve. The message carries its full resource name, for example
    // "com.rennerel.mobileplatform:id/username_error".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_thread layout, so callers use fields instead
 * of lookups. The inflate methods build the layout and hand its root to bind, which can also take
 * a root inflated elsewhere. bind finds six required views by id and throws a NullPointerException
 * naming the first one that is absent; otherwise it passes them to the private constructor, which
 * sets the final fields once.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonReplaySend;

  @NonNull
  public final EditText editTextChat;

  @NonNull
  public final RecyclerView postlist;

  @NonNull
  public final TextView threadAuthor;

  @NonNull
  public final TextView threadSubject;

  @NonNull
  public final TextView threadTime;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private ActivityThreadBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonReplaySend, @NonNull EditText editTextChat,
      @NonNull RecyclerView postlist, @NonNull TextView threadAuthor,
      @NonNull TextView threadSubject, @NonNull TextView threadTime) {
    this.rootView = rootView;
    this.buttonReplaySend = buttonReplaySend;
    this.editTextChat = editTextChat;
    this.postlist = postlist;
    this.threadAuthor = threadAuthor;
    this.threadSubject = threadSubject;
    this.threadTime = threadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the addView below does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreadBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still holds the first missing id in
    // this order.
    missingId: {
      id = R.id.button_replay_send;
      // The lookup is generic, so the variable's type decides the cast: a view of another type
      // under this id throws ClassCastException instead of reaching the null check.
      Button buttonReplaySend = ViewBindings.findChildViewById(rootView, id);
      if (buttonReplaySend == null) {
        break missingId;
      }

      id = R.id.edit_text_chat;
      EditText editTextChat = ViewBindings.findChildViewById(rootView, id);
      if (editTextChat == null) {
        break missingId;
      }

      id = R.id.postlist;
      RecyclerView postlist = ViewBindings.findChildViewById(rootView, id);
      if (postlist == null) {
        break missingId;
      }

      id = R.id.thread_author;
      TextView threadAuthor = ViewBindings.findChildViewById(rootView, id);
      if (threadAuthor == null) {
        break missingId;
      }

      id = R.id.thread_subject;
      TextView threadSubject = ViewBindings.findChildViewById(rootView, id);
      if (threadSubject == null) {
        break missingId;
      }

      id = R.id.thread_time;
      TextView threadTime = ViewBindings.findChildViewById(rootView, id);
      if (threadTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even when
      // all six children were found.
      return new ActivityThreadBinding((LinearLayout) rootView, buttonReplaySend, editTextChat,
          postlist, threadAuthor, threadSubject, threadTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chat_horn_control_group layout, a LinearLayout root, to thirteen typed children: an
 * ImageButton, an EditText, a Button, nine TextViews and a nested LinearLayout. inflate builds the
 * tree and passes its root to bind. bind looks up each child in a fixed order and creates the
 * binding only once all thirteen are present. The first absent id ends bind with a
 * NullPointerException naming it. The ticket_label and ticket_num ids are also used by
 * ChargeControlGroupViewBinding. Each binding searches only under its own root, so the two do not
 * pick up each other's views.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ChatHornControlGroupBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts it to LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final EditText editTextHorn;

  @NonNull
  public final TextView hornTitle;

  @NonNull
  public final TextView lhorn;

  @NonNull
  public final TextView nhorn;

  @NonNull
  public final TextView propNum;

  @NonNull
  public final TextView propNumLabel;

  @NonNull
  public final TextView shorn;

  @NonNull
  public final Button textSend;

  @NonNull
  public final TextView ticketLabel;

  @NonNull
  public final TextView ticketNum;

  @NonNull
  public final TextView ticketWarning;

  /**
   * A LinearLayout found under the root. Because the lookup searches only below rootView, the wrap
   * id must sit on a descendant, not on the root itself.
   */
  @NonNull
  public final LinearLayout wrap;

  /**
   * Private and reached only from bind. Nine of the arguments are TextViews, so their order here
   * and in the call in bind must match exactly; a swap would compile and bind the wrong text
   * views.
   */
  private ChatHornControlGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton close, @NonNull EditText editTextHorn, @NonNull TextView hornTitle,
      @NonNull TextView lhorn, @NonNull TextView nhorn, @NonNull TextView propNum,
      @NonNull TextView propNumLabel, @NonNull TextView shorn, @NonNull Button textSend,
      @NonNull TextView ticketLabel, @NonNull TextView ticketNum, @NonNull TextView ticketWarning,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.close = close;
    this.editTextHorn = editTextHorn;
    this.hornTitle = hornTitle;
    this.lhorn = lhorn;
    this.nhorn = nhorn;
    this.propNum = propNum;
    this.propNumLabel = propNumLabel;
    this.shorn = shorn;
    this.textSend = textSend;
    this.ticketLabel = ticketLabel;
    this.ticketNum = ticketNum;
    this.ticketWarning = ticketWarning;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHornControlGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHornControlGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so the root receives that parent's layout params, then attached by
    // hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_horn_control_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHornControlGroupBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When the block is left early it still names the view that was
    // not found, for the message below.
    int id;
    // Lookups run in order and stop at the first miss. For example, if prop_num were absent, close
    // through nhorn would resolve, id would become R.id.prop_num, and the break would skip the
    // remaining lookups and the return.
    missingId: {
      id = R.id.close;
      // findChildViewById returns null when nothing below rootView has this id. A view of another
      // class under close fails the cast to ImageButton at this assignment instead.
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.edit_text_horn;
      EditText editTextHorn = ViewBindings.findChildViewById(rootView, id);
      if (editTextHorn == null) {
        break missingId;
      }

      id = R.id.horn_title;
      TextView hornTitle = ViewBindings.findChildViewById(rootView, id);
      if (hornTitle == null) {
        break missingId;
      }

      id = R.id.lhorn;
      TextView lhorn = ViewBindings.findChildViewById(rootView, id);
      if (lhorn == null) {
        break missingId;
      }

      id = R.id.nhorn;
      TextView nhorn = ViewBindings.findChildViewById(rootView, id);
      if (nhorn == null) {
        break missingId;
      }

      id = R.id.prop_num;
      TextView propNum = ViewBindings.findChildViewById(rootView, id);
      if (propNum == null) {
        break missingId;
      }

      id = R.id.prop_num_label;
      TextView propNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (propNumLabel == null) {
        break missingId;
      }

      id = R.id.shorn;
      TextView shorn = ViewBindings.findChildViewById(rootView, id);
      if (shorn == null) {
        break missingId;
      }

      id = R.id.text_send;
      // Held as a Button, unlike the other text items here; the view under text_send must be a
      // Button or a subclass of it.
      Button textSend = ViewBindings.findChildViewById(rootView, id);
      if (textSend == null) {
        break missingId;
      }

      id = R.id.ticket_label;
      TextView ticketLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabel == null) {
        break missingId;
      }

      id = R.id.ticket_num;
      TextView ticketNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketNum == null) {
        break missingId;
      }

      id = R.id.ticket_warning;
      TextView ticketWarning = ViewBindings.findChildViewById(rootView, id);
      if (ticketWarning == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. A root that is not a LinearLayout fails
      // the cast here with a ClassCastException.
      return new ChatHornControlGroupBinding((LinearLayout) rootView, close, editTextHorn,
          hornTitle, lhorn, nhorn, propNum, propNumLabel, shorn, textSend, ticketLabel, ticketNum,
          ticketWarning, wrap);
    }
    // Only reached through a break. getResourceName spells the failed id as package:type/name, so
    // a missing prop_num yields a message ending in id/prop_num. It throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

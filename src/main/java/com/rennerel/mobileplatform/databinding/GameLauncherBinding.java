/*
 * Binds the game_launcher layout, turning its root LinearLayout and thirty descendant views into
 * public final fields. The descendants are of mixed types: buttons, an image button, list views,
 * spinners, text views, nested LinearLayouts and plain Views. Either inflate overload builds the
 * tree and hands it to bind. bind resolves the children one by one in a fixed order and calls the
 * private constructor only when all thirty were found. A binding is therefore all or nothing: a
 * layout that lacks any one of these ids makes bind throw before any instance exists.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class GameLauncherBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the layout id TextView02 exactly, capital letter included, so it reads like a
   * type name, but it is an ordinary instance field.
   */
  @NonNull
  public final TextView TextView02;

  @NonNull
  public final Button buttonCreateSingle;

  @NonNull
  public final ImageButton close;

  /**
   * launcher, saves, servers and singlePanel are held as LinearLayout, so callers can change their
   * visibility or children directly. They are bound by the same lookup as the leaf views.
   */
  @NonNull
  public final LinearLayout launcher;

  /**
   * launcherEmpty, savesEmpty, serversEmpty and singlePanelEmpty are typed as plain View, so only
   * View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View launcherEmpty;

  @NonNull
  public final TextView launcherTitle;

  @NonNull
  public final TextView launcherVipOpenContent;

  /**
   * localSaveList and serverList are bound with no adapter; whatever they show comes from code
   * that assigns one after binding.
   */
  @NonNull
  public final ListView localSaveList;

  @NonNull
  public final Button online;

  @NonNull
  public final Button onlineBack;

  @NonNull
  public final TextView onlineTitle;

  @NonNull
  public final Button save;

  @NonNull
  public final Button saveBack;

  @NonNull
  public final TextView saveLocalTitle;

  @NonNull
  public final TextView saveTitle;

  @NonNull
  public final LinearLayout saves;

  @NonNull
  public final View savesEmpty;

  @NonNull
  public final ListView serverList;

  @NonNull
  public final LinearLayout servers;

  @NonNull
  public final View serversEmpty;

  @NonNull
  public final Button single;

  @NonNull
  public final Button singleBack;

  @NonNull
  public final LinearLayout singlePanel;

  @NonNull
  public final View singlePanelEmpty;

  @NonNull
  public final TextView singleTitle;

  /**
   * The three Spinners are bound with no adapter or selection set; the binding only holds the
   * references.
   */
  @NonNull
  public final Spinner spinnerFsRoomVersion;

  @NonNull
  public final Spinner spinnerRoomDifficult;

  @NonNull
  public final Spinner spinnerRoomVersion;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView vipOpen;

  private GameLauncherBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView02,
      @NonNull Button buttonCreateSingle, @NonNull ImageButton close,
      @NonNull LinearLayout launcher, @NonNull View launcherEmpty,
      @NonNull TextView launcherTitle, @NonNull TextView launcherVipOpenContent,
      @NonNull ListView localSaveList, @NonNull Button online, @NonNull Button onlineBack,
      @NonNull TextView onlineTitle, @NonNull Button save, @NonNull Button saveBack,
      @NonNull TextView saveLocalTitle, @NonNull TextView saveTitle, @NonNull LinearLayout saves,
      @NonNull View savesEmpty, @NonNull ListView serverList, @NonNull LinearLayout servers,
      @NonNull View serversEmpty, @NonNull Button single, @NonNull Button singleBack,
      @NonNull LinearLayout singlePanel, @NonNull View singlePanelEmpty,
      @NonNull TextView singleTitle, @NonNull Spinner spinnerFsRoomVersion,
      @NonNull Spinner spinnerRoomDifficult, @NonNull Spinner spinnerRoomVersion,
      @NonNull TextView textView1, @NonNull TextView vipOpen) {
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.buttonCreateSingle = buttonCreateSingle;
    this.close = close;
    this.launcher = launcher;
    this.launcherEmpty = launcherEmpty;
    this.launcherTitle = launcherTitle;
    this.launcherVipOpenContent = launcherVipOpenContent;
    this.localSaveList = localSaveList;
    this.online = online;
    this.onlineBack = onlineBack;
    this.onlineTitle = onlineTitle;
    this.save = save;
    this.saveBack = saveBack;
    this.saveLocalTitle = saveLocalTitle;
    this.saveTitle = saveTitle;
    this.saves = saves;
    this.savesEmpty = savesEmpty;
    this.serverList = serverList;
    this.servers = servers;
    this.serversEmpty = serversEmpty;
    this.single = single;
    this.singleBack = singleBack;
    this.singlePanel = singlePanel;
    this.singlePanelEmpty = singlePanelEmpty;
    this.singleTitle = singleTitle;
    this.spinnerFsRoomVersion = spinnerFsRoomVersion;
    this.spinnerRoomDifficult = spinnerRoomDifficult;
    this.spinnerRoomVersion = spinnerRoomVersion;
    this.textView1 = textView1;
    this.vipOpen = vipOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's outermost view, the one to place in a window or container; every other
    // field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static GameLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout parameters from the XML get no
    // container to apply to, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the inflater still builds layout parameters from parent.
    // Because the root is not attached yet, bind gets the inflated root itself rather than parent.
    View root = inflater.inflate(R.layout.game_launcher, parent, false);
    // parent is dereferenced when attachToParent is true, so a null parent is only valid together
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameLauncherBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so a break at the first null leaves id naming
    // the view that was missing. The lookups below never run once one fails.
    missingId: {
      id = R.id.TextView02;
      // findChildViewById searches every descendant of rootView at any depth, but never rootView
      // itself. A match is cast to the declared type, so an id placed on a view of another class
      // fails with ClassCastException.
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.button_create_single;
      Button buttonCreateSingle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateSingle == null) {
        break missingId;
      }

      // The order decides what is reported. If close and vip_open were both absent, the walk stops
      // here at the third lookup and the message names close; vip_open is never checked.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.launcher;
      LinearLayout launcher = ViewBindings.findChildViewById(rootView, id);
      if (launcher == null) {
        break missingId;
      }

      id = R.id.launcher_empty;
      View launcherEmpty = ViewBindings.findChildViewById(rootView, id);
      if (launcherEmpty == null) {
        break missingId;
      }

      id = R.id.launcher_title;
      TextView launcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (launcherTitle == null) {
        break missingId;
      }

      id = R.id.launcher_vip_open_content;
      TextView launcherVipOpenContent = ViewBindings.findChildViewById(rootView, id);
      if (launcherVipOpenContent == null) {
        break missingId;
      }

      id = R.id.local_save_list;
      ListView localSaveList = ViewBindings.findChildViewById(rootView, id);
      if (localSaveList == null) {
        break missingId;
      }

      id = R.id.online;
      Button online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.online_back;
      Button onlineBack = ViewBindings.findChildViewById(rootView, id);
      if (onlineBack == null) {
        break missingId;
      }

      id = R.id.online_title;
      TextView onlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (onlineTitle == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_back;
      Button saveBack = ViewBindings.findChildViewById(rootView, id);
      if (saveBack == null) {
        break missingId;
      }

      id = R.id.save_local_title;
      TextView saveLocalTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveLocalTitle == null) {
        break missingId;
      }

      id = R.id.save_title;
      TextView saveTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveTitle == null) {
        break missingId;
      }

      id = R.id.saves;
      LinearLayout saves = ViewBindings.findChildViewById(rootView, id);
      if (saves == null) {
        break missingId;
      }

      id = R.id.saves_empty;
      View savesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (savesEmpty == null) {
        break missingId;
      }

      id = R.id.server_list;
      ListView serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.servers;
      LinearLayout servers = ViewBindings.findChildViewById(rootView, id);
      if (servers == null) {
        break missingId;
      }

      id = R.id.servers_empty;
      View serversEmpty = ViewBindings.findChildViewById(rootView, id);
      if (serversEmpty == null) {
        break missingId;
      }

      id = R.id.single;
      Button single = ViewBindings.findChildViewById(rootView, id);
      if (single == null) {
        break missingId;
      }

      id = R.id.single_back;
      Button singleBack = ViewBindings.findChildViewById(rootView, id);
      if (singleBack == null) {
        break missingId;
      }

      id = R.id.single_panel;
      LinearLayout singlePanel = ViewBindings.findChildViewById(rootView, id);
      if (singlePanel == null) {
        break missingId;
      }

      id = R.id.single_panel_empty;
      View singlePanelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (singlePanelEmpty == null) {
        break missingId;
      }

      id = R.id.single_title;
      TextView singleTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleTitle == null) {
        break missingId;
      }

      id = R.id.spinner_fs_room_version;
      Spinner spinnerFsRoomVersion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFsRoomVersion == null) {
        break missingId;
      }

      id = R.id.spinner_room_difficult;
      Spinner spinnerRoomDifficult = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoomDifficult == null) {
        break missingId;
      }

      id = R.id.spinner_room_version;
      Spinner spinnerRoomVersion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoomVersion == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.vip_open;
      TextView vipOpen = ViewBindings.findChildViewById(rootView, id);
      if (vipOpen == null) {
        break missingId;
      }

      // Reached only after all thirty lookups are non-null. The argument order must match the
      // constructor's parameter list, because many neighbouring parameters share a type and a swap
      // would still compile.
      return new GameLauncherBinding((LinearLayout) rootView, TextView02, buttonCreateSingle, close,
          launcher, launcherEmpty, launcherTitle, launcherVipOpenContent, localSaveList, online,
          onlineBack, onlineTitle, save, saveBack, saveLocalTitle, saveTitle, saves, savesEmpty,
          serverList, servers, serversEmpty, single, singleBack, singlePanel, singlePanelEmpty,
          singleTitle, spinnerFsRoomVersion, spinnerRoomDifficult, spinnerRoomVersion, textView1,
          vipOpen);
    }
    // Views already found are discarded, so no partial binding escapes. In the example above the
    // message would end in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

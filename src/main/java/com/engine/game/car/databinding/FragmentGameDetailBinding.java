/*
 * Holds typed references to the views of the fragment_game_detail layout so callers can reach them
 * without findViewById. Every static inflate and bind path ends in ViewDataBinding, which builds
 * the concrete subclass and passes the found views to the constructor here. Overloads without a
 * component argument add DataBindingUtil's default component, so all inflate paths load the same
 * layout resource. The fields are final and set once, so a binding stays tied to the one view tree
 * it was created for.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.car.R;

public abstract class FragmentGameDetailBinding extends ViewDataBinding {
  /**
   * Every view field is final, marked non-null and assigned once in the constructor, so callers
   * can read any of them right after inflate or bind without null checks.
   */
  @NonNull
  public final TextView ageReminder;

  @NonNull
  public final ImageView audioIv;

  @NonNull
  public final AppCompatImageView coverBg;

  @NonNull
  public final AppCompatImageView customerService;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView favorIv;

  @NonNull
  public final LinearLayout gameInstruction;

  @NonNull
  public final LinearLayout gamePadTag;

  @NonNull
  public final TextView gameScore;

  @NonNull
  public final View mask;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HorizontalGridView recyclerView;

  /**
   * Typed only as View, so anything beyond View methods such as click listeners or visibility
   * needs a cast.
   */
  @NonNull
  public final View startGame;

  @NonNull
  public final AppCompatImageView tagIcon1;

  @NonNull
  public final AppCompatImageView tagIcon2;

  @NonNull
  public final AppCompatImageView tagIcon3;

  @NonNull
  public final AppCompatImageView tagIcon4;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView tagText1;

  @NonNull
  public final TextView tagText2;

  @NonNull
  public final TextView tagText3;

  @NonNull
  public final TextView tagText4;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvStartGameState;

  @NonNull
  public final PlayerView videoView;

  /**
   * The view parameters come in alphabetical field order, not layout order, so a subclass must
   * pass them in exactly this sequence. Swapping two of the same type, such as tagText1 and
   * tagText2, still compiles but wires the wrong view.
   */
  public FragmentGameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ageReminder, ImageView audioIv, AppCompatImageView coverBg,
      AppCompatImageView customerService, TextView desc, ImageView favorIv,
      LinearLayout gameInstruction, LinearLayout gamePadTag, TextView gameScore, View mask,
      ProgressBar progressBar, HorizontalGridView recyclerView, View startGame,
      AppCompatImageView tagIcon1, AppCompatImageView tagIcon2, AppCompatImageView tagIcon3,
      AppCompatImageView tagIcon4, RecyclerView tagRecyclerView, TextView tagText1,
      TextView tagText2, TextView tagText3, TextView tagText4, TextView title,
      TextView tvInstruction, TextView tvStartGameState, PlayerView videoView) {
    // _localFieldCount is the number of observable fields ViewDataBinding must watch, and it is
    // passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.ageReminder = ageReminder;
    this.audioIv = audioIv;
    this.coverBg = coverBg;
    this.customerService = customerService;
    this.desc = desc;
    this.favorIv = favorIv;
    this.gameInstruction = gameInstruction;
    this.gamePadTag = gamePadTag;
    this.gameScore = gameScore;
    this.mask = mask;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.startGame = startGame;
    this.tagIcon1 = tagIcon1;
    this.tagIcon2 = tagIcon2;
    this.tagIcon3 = tagIcon3;
    this.tagIcon4 = tagIcon4;
    this.tagRecyclerView = tagRecyclerView;
    this.tagText1 = tagText1;
    this.tagText2 = tagText2;
    this.tagText3 = tagText3;
    this.tagText4 = tagText4;
    this.title = title;
    this.tvInstruction = tvInstruction;
    this.tvStartGameState = tvStartGameState;
    this.videoView = videoView;
  }

  /**
   * With attachToRoot false, the parent only resolves the root's layout params, and the caller
   * adds the returned root itself.
   */
  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameDetailBinding>inflateInternal(inflater, R.layout.fragment_game_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the root's layout attributes are not resolved against
    // any container.
    return ViewDataBinding.<FragmentGameDetailBinding>inflateInternal(inflater, R.layout.fragment_game_detail, null, false, component);
  }

  public static FragmentGameDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_game_detail. The base bind picks the
    // binding for that layout id, and the cast narrows it to this type.
    return (FragmentGameDetailBinding) bind(component, view, R.layout.fragment_game_detail);
  }
}

/*
 * Binds the pager layout R.layout.activity_flipper to typed fields: a ViewPager, a dot layout, two
 * text views for next and skip, and the LinearLayout around each of them. Both inflate overloads
 * funnel into bind. bind resolves the six ids in a fixed order and wraps them, together with a
 * RelativeLayout root, in an immutable binding. The child views are public final fields, set once
 * by the private constructor.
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
import androidx.viewpager.widget.ViewPager;

import com.rennerel.mobileplatform.R;

public final class ActivityFlipperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGoNext;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final ViewPager guideViewPager;

  @NonNull
  public final LinearLayout llGoNext;

  @NonNull
  public final LinearLayout llSkip;

  private ActivityFlipperBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnGoNext,
      @NonNull TextView btnSkip, @NonNull LinearLayout dotLayout,
      @NonNull ViewPager guideViewPager, @NonNull LinearLayout llGoNext,
      @NonNull LinearLayout llSkip) {
    this.rootView = rootView;
    this.btnGoNext = btnGoNext;
    this.btnSkip = btnSkip;
    this.dotLayout = dotLayout;
    this.guideViewPager = guideViewPager;
    this.llGoNext = llGoNext;
    this.llSkip = llSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and the caller must attach it,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater uses it only to build the root's layout params, because
    // attachment is done by hand below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlipperBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the exception below can name the missing view.
    int id;
    // Lookup order follows field order. If a layout lacks both btn_skip and ll_skip, the exception
    // reports btn_skip, because that lookup fails first and breaks out.
    missingId: {
      id = R.id.btn_go_next;
      TextView btnGoNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGoNext == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.dot_Layout;
      LinearLayout dotLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.guide_ViewPager;
      ViewPager guideViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (guideViewPager == null) {
        break missingId;
      }

      id = R.id.ll_go_next;
      LinearLayout llGoNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGoNext == null) {
        break missingId;
      }

      id = R.id.ll_skip;
      LinearLayout llSkip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSkip == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ActivityFlipperBinding((RelativeLayout) rootView, btnGoNext, btnSkip, dotLayout,
          guideViewPager, llGoNext, llSkip);
    }
    // getResourceName turns the numeric id back into its resource name, so the message names the
    // view instead of printing a bare integer. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

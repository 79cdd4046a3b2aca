/*
 * Binds the mall_package layout, a LinearLayout root containing a ConstraintLayout with a Flow
 * helper, a divider, a picture and several text views for a package's name, get action and three
 * time values. The inflate overloads build the tree and hand it to bind, which resolves the nine
 * required children in a fixed order. bind throws on the first missing child, so a binding either
 * has all its fields set or is not created. Callers then write text and images through the public
 * fields.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class MallPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View divider2;

  /**
   * Flow is a ConstraintLayout helper, but it is itself a View, so bind finds it by id like any
   * other child.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView packageGet;

  @NonNull
  public final TextView packageName;

  /**
   * package_time1 to package_time3 each get their own field. Each must be present, or bind throws.
   */
  @NonNull
  public final TextView packageTime1;

  @NonNull
  public final TextView packageTime2;

  @NonNull
  public final TextView packageTime3;

  @NonNull
  public final ImageView pic;

  private MallPackageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider2, @NonNull Flow flow,
      @NonNull TextView packageGet, @NonNull TextView packageName, @NonNull TextView packageTime1,
      @NonNull TextView packageTime2, @NonNull TextView packageTime3, @NonNull ImageView pic) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.divider2 = divider2;
    this.flow = flow;
    this.packageGet = packageGet;
    this.packageName = packageName;
    this.packageTime1 = packageTime1;
    this.packageTime2 = packageTime2;
    this.packageTime3 = packageTime3;
    this.pic = pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller is responsible for inserting getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does that when requested. With attachToParent true,
    // a null parent fails there.
    View root = inflater.inflate(R.layout.mall_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups decides which id is reported. For example, if constraint_layout and
    // divider2 resolve but flow does not, id stays R.id.flow, the message names flow, and the six
    // later lookups are skipped.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.package_get;
      TextView packageGet = ViewBindings.findChildViewById(rootView, id);
      if (packageGet == null) {
        break missingId;
      }

      id = R.id.package_name;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.package_time1;
      TextView packageTime1 = ViewBindings.findChildViewById(rootView, id);
      if (packageTime1 == null) {
        break missingId;
      }

      id = R.id.package_time2;
      TextView packageTime2 = ViewBindings.findChildViewById(rootView, id);
      if (packageTime2 == null) {
        break missingId;
      }

      id = R.id.package_time3;
      TextView packageTime3 = ViewBindings.findChildViewById(rootView, id);
      if (packageTime3 == null) {
        break missingId;
      }

      // R.id.pic is the same id constant shared across layouts. Here it is bound as a plain
      // ImageView, while other layouts bind the same id as NiceImageView, so the type comes from
      // this layout alone.
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The root cast is the last check, so
      // a non-LinearLayout root throws ClassCastException here.
      return new MallPackageBinding((LinearLayout) rootView, constraintLayout, divider2, flow,
          packageGet, packageName, packageTime1, packageTime2, packageTime3, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

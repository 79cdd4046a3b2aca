/*
 * Binds the font_news layout, a LinearLayout root holding one ImageView and three TextViews, to
 * typed final fields. Both inflate overloads end in bind, and bind can also be called on a view
 * that is already inflated. bind looks up each child by id in a fixed order. It either returns a
 * binding holding all four views or throws, naming the first id it failed to find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class FontNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewNewsImage;

  @NonNull
  public final TextView textViewNewsDesc;

  @NonNull
  public final TextView textViewNewsTitle;

  @NonNull
  public final TextView textViewNewsViewsAndReplies;

  private FontNewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewNewsImage,
      @NonNull TextView textViewNewsDesc, @NonNull TextView textViewNewsTitle,
      @NonNull TextView textViewNewsViewsAndReplies) {
    this.rootView = rootView;
    this.imageViewNewsImage = imageViewNewsImage;
    this.textViewNewsDesc = textViewNewsDesc;
    this.textViewNewsTitle = textViewNewsTitle;
    this.textViewNewsViewsAndReplies = textViewNewsViewsAndReplies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached anywhere and gets no layout params from a
    // container; the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so it can still build layout params
    // for that parent type; attaching is done by addView instead, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.font_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontNewsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null the break leaves the labeled
    // block with that id still in place for the error message. Lookups search rootView's children,
    // not rootView itself.
    int id;
    missingId: {
      id = R.id.image_view_news_image;
      ImageView imageViewNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNewsImage == null) {
        break missingId;
      }

      id = R.id.text_view_news_desc;
      TextView textViewNewsDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsDesc == null) {
        break missingId;
      }

      id = R.id.text_view_news_title;
      TextView textViewNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_news_views_and_replies;
      TextView textViewNewsViewsAndReplies = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsViewsAndReplies == null) {
        break missingId;
      }

      return new FontNewsBinding((LinearLayout) rootView, imageViewNewsImage, textViewNewsDesc,
          textViewNewsTitle, textViewNewsViewsAndReplies);
    }
    // getResourceName gives the package:type/entry form, so a missing description view yields a
    // message ending in id/text_view_news_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

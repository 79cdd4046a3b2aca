/*
 * Supplies drawables for img tags when HTML is turned into styled text, loading each image with
 * Glide.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RennerelImageGetter implements Html.ImageGetter {
    Context context;
    TextView container;

    public RennerelImageGetter(TextView container, Context context) {
        this.context = context;
        this.container = container;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            // submit().get() blocks the calling thread until the image is loaded; any failure
            // returns null.
            Drawable drawable = Glide
                    .with(context)
                    .load(source)
                    .submit().get();
            // Default drawable bounds are empty, so setting the intrinsic size gives the image an
            // area to draw in.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            return null;
        }

    }
}

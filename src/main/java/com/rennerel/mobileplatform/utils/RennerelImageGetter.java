package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RennerelImageGetter implements Html.ImageGetter {
    Context c;
    TextView container;

    public RennerelImageGetter(TextView t, Context context) {
        this.c = context;
        this.container = t;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            Drawable drawable = Glide
                    .with(c)
                    .load(source)
                    .submit().get();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            return null;
        }

    }
}

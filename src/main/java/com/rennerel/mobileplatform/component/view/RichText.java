package com.rennerel.mobileplatform.component.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.rennerel.mobileplatform.utils.GlideImageGeter;

/**
 * A TextView that shows HTML text with its images (loaded by Glide) and clickable links.
 */
public class RichText extends AppCompatTextView {
    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRichText(String html) {
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, new GlideImageGeter(getContext(), this), null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

/*
 * Makes images in HTML text clickable. For img tags, the handler takes the image span just
 * appended to the output and lays a ClickableImage over the same character. A click on it sends
 * the image URL to the image viewer through MessageDispatcher.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.util.Locale;

import org.xml.sax.XMLReader;

public  class RennerelTagHandler implements Html.TagHandler{
    private Context mContext;

    /**
     * A click opens the viewer with a one-element URL list, positioned at index 0.
     */
    public class ClickableImage extends ClickableSpan {
        public Context context;
        public  String url;

        public ClickableImage(Context context,String url) {
            super();
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            String[] picUrls =new String[1];
            picUrls[0]=url;
            Bundle bundle_go_image_view=new Bundle();
            bundle_go_image_view.putInt(BundleParameterDefine.pic_cur_,0);
            bundle_go_image_view.putStringArray(BundleParameterDefine.pic_url_,picUrls);
            MessageDispatcher.Instance().SendMessage(MessageDefine.go_image_view,context,bundle_go_image_view);
        }
    }

    public  RennerelTagHandler(Context context){
        this.mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Opening and closing calls are handled alike, and the tag name is compared
        // case-insensitively.
        if(tag.toLowerCase(Locale.getDefault()).equals("img")){
            int len = output.length();
            // Expects an ImageSpan on the last output character; the first one returned supplies
            // the source URL.
            String imgURL = output.getSpans(len - 1, len, ImageSpan.class)[0].getSource();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the click span from spreading over text appended
            // later.
            output.setSpan(new ClickableImage(mContext, imgURL), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

/*
 * Keeps a process-wide list of chat messages as HTML fragments and renders them into a TextView,
 * with helpers for inline resource images, web images and animated emoji. GetChatAll adds each new
 * message and either appends just that message, or, once the list passes
 * RoomNetGlobalData.CHAT_MESSAGE_MAX_LINES, trims the oldest half and rewrites the whole view.
 * ResumeChatAll re-renders the stored list. Both join messages with <br> and pass the HTML through
 * colorReplace first.
 */
package com.rennerel.mobileplatform.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.component.view.AnimatedGifDrawable;
import com.rennerel.mobileplatform.component.view.AnimatedImageSpan;
import com.rennerel.mobileplatform.config.RoomNetGlobalData;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.utils.GlideImageGeter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatManager
{
    /**
     * Shared message history, oldest first. Clear swaps in a new list rather than emptying the old
     * one.
     */
    public static ArrayList<String> ChatList = new ArrayList<String>();


    public static void Clear()
    {
        ChatList = new ArrayList<String>();
    }

    public static void AddOneMsg(String msg)
    {
        if(ChatList ==null)
            return;

        ChatList.add(msg);
    }


    /**
     * Removes from the front, so the oldest messages go first.
     */
    public static void RemoveHead(int itemCount)
    {
        if(ChatList == null)
            return;

        for(int ii=0;ii<ChatList.size();ii++)
        {
            if(ii<itemCount)
                ChatList.remove(0);
            else
                break;
        }
    }

    /**
     * Appends rather than replaces, so any text already in the view stays in front of the joined
     * history.
     */
    public static void ResumeChatAll(TextView textView,boolean asGameRoom){
        if(ChatList ==null)
            return;
        if(textView == null){
            return;
        }

        StringBuffer sb = new StringBuffer();
        for(int ii =0;ii<ChatList.size();ii++)
        {
            if(ii>0)
                sb.append("<br>");
            sb.append(ChatList.get(ii));
        }
        String chatAll = sb.toString();

        chatAll = colorReplace(chatAll,asGameRoom);
        chatHtmlProcess(textView,chatAll);
    }

    public static void GetChatAll(TextView textView,String chat_msg,boolean asGameRoom)
    {
        if(ChatList == null)
            return;

        if(textView == null)
            return;

        ChatList.add(chat_msg);
        // Over the limit, the oldest half is dropped. With a limit of 100, the 101st message
        // removes 50 and leaves 51. The remainder then replaces the view's text through
        // chatHtmlProcess2.
        if(ChatList.size() > RoomNetGlobalData.CHAT_MESSAGE_MAX_LINES)
        {
            RemoveHead(RoomNetGlobalData.CHAT_MESSAGE_MAX_LINES / 2);
            StringBuffer sb = new StringBuffer();
            for(int ii=0;ii<ChatList.size();ii++)
            {
                if(ii>0)
                    sb.append("<br>");
                sb.append(ChatList.get(ii));
            }
            String chatAll = sb.toString();

            chatAll = colorReplace(chatAll,asGameRoom);
            chatHtmlProcess2(textView,chatAll);
        }
        else
        {
            // A <br> separates this message from the previous one; the first message in the list
            // gets none.
            if(ChatList.size() > 1)
            {
                    textView.append(Html.fromHtml("<br>"));
            }
            String chatAll = chat_msg;

            chatAll = colorReplace(chatAll,asGameRoom);
            chatHtmlProcess(textView,chatAll);
        }
    }

    /**
     * Appends to the view's existing text, while chatHtmlProcess2 replaces it.
     */
    public static void chatHtmlProcess(TextView tv,String chatAll)
    {
        tv.append(Html.fromHtml(chatAll, new Html.ImageGetter()
        {
            @Override
            public Drawable getDrawable(String source)
            {
                return loadResourceDrawable(source);
            }
        }, null));
    }

    /**
     * Each img src is parsed as an integer resource id, and a non-numeric src or an unknown id
     * returns null instead of throwing. Bounds are set to the intrinsic size because the image
     * span draws within the drawable's bounds.
     */
    private static Drawable loadResourceDrawable(String source)
    {
        try
        {
            int id = Integer.parseInt(source);
            Drawable drawable = MobilePlatformApplication.GetContext().getResources().getDrawable(id);
            if (drawable == null)
                return null;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        catch (Resources.NotFoundException e)
        {
            return null;
        }
    }

    public static void chatHtmlProcess2(TextView tv,String chatAll)
    {
        tv.setText(Html.fromHtml(chatAll, new Html.ImageGetter()
        {
            @Override
            public Drawable getDrawable(String source)
            {
                return loadResourceDrawable(source);
            }
        }, null));
    }

    /**
     * Renders HTML with clickable links, then rebuilds the text keeping only URL, image, style and
     * color spans. Each image is re-created through getUrlDrawable so it loads from its source;
     * other span types are dropped.
     */
    public static void setImageText(final TextView textView, String text)
    {
        Spanned spanned = Html.fromHtml(text);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.setTextIsSelectable(true);
        textView.setText(spanned);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text2 = textView.getText();
        if(text2 instanceof Spannable)
        {
            int end = text2.length();
            Spannable sp = (Spannable)textView.getText();

            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ImageSpan[] image = sp.getSpans(0, end, ImageSpan.class);
            StyleSpan[] stylespans = sp.getSpans(0, end, StyleSpan.class);
            ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text2);
            style.clearSpans();// should clear old spans
            for(URLSpan u:urls)
            {
                style.setSpan(u,sp.getSpanStart(u),sp.getSpanEnd(u),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each link also gets a fixed foreground color over the same range.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF12ADFA")), sp.getSpanStart(u), sp.getSpanEnd(u), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for(ImageSpan i:image)
            {
                style.setSpan(new ImageSpan(getUrlDrawable(i.getSource(),textView),i.getSource()),sp.getSpanStart(i),sp.getSpanEnd(i),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for(StyleSpan s:stylespans)
            {
                style.setSpan(s,sp.getSpanStart(s),sp.getSpanEnd(s),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for(ForegroundColorSpan fg:colorSpans)
            {
                style.setSpan(fg,sp.getSpanStart(fg),sp.getSpanEnd(fg),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
    }


    /**
     * Finds emoji codes with the pattern from DataManager and overlays each matching range with an
     * animated GIF span sized from the text size. Only matches shorter than 4 characters are
     * considered, so a 3-character code is replaced while a 4-character one stays as text. An id
     * of -1 means there is no emoji for that code.
     */
    public static SpannableString convertNormalStringToSpannableString(Context context, String message,final TextView tv)
    {
        SpannableString value = SpannableString.valueOf(Html.fromHtml(message));

        String RE_EXP = DataManager.Instance().GetEnmojyReString();
        Pattern mPattern = Pattern.compile(RE_EXP);
        Matcher localMatcher = mPattern.matcher(value);
        while (localMatcher.find())
        {
            String faceText = localMatcher.group(0);
            int start = localMatcher.start();
            int end = localMatcher.end();
            if ((end - start) < 4)
            {
                int face = DataManager.Instance().getEnmojyDrawableId(faceText);
                LogG.d("chat_class","face:"+face);
                if (-1 != face)
                {
                    WeakReference<AnimatedImageSpan> localWeakReference = new WeakReference<AnimatedImageSpan>(new AnimatedImageSpan(new AnimatedGifDrawable(context.getResources().openRawResource(face),new AnimatedGifDrawable.UpdateListener()
                    {
                        @Override
                        public void update()
                        {
                            // postInvalidate lets each GIF frame update redraw the view from
                            // whatever thread calls update.
                            tv.postInvalidate();
                        }
                    }, (int) tv.getTextSize())));
                    value.setSpan(localWeakReference.get(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return value;
    }


    /**
     * A new getter is created on each call, bound to the view's context.
     */
    public static Drawable getUrlDrawable(String source,TextView tv)
    {
        GlideImageGeter getter = new GlideImageGeter(tv.getContext(),tv);
        return getter.getDrawable(source);
    }

    /**
     * Only the exact single-quoted tag string is matched, so the same color written with double
     * quotes or in upper case is left alone.
     */
    public static String colorReplace(String chatAll,boolean isGameRoom)
    {
        if(isGameRoom)
            return chatAll.replaceAll("<font color='#333333'>","<font color='#ffffff'>");
        else
            return chatAll;
    }

}

/*
 * Keeps chat messages in an in-memory list and renders each as a bubble. A sender id of 0 uses the
 * right-hand layout and any other id the left-hand one. AddChatInfo only appends, so the owner
 * must call notifyDataSetChanged for a new message to appear.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;

import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {
    private Context context_;
    private LayoutInflater layout_inflater_;

    /**
     * id 0 picks the right-side layout in getView and view type 1 in getItemViewType.
     */
    public static class ChatMessage {
        public String message;
        public int id;
    }

    public static class ViewHolder {
        public TextView text_view_chat_;
        public ImageView image_view_user_;
    }

    ArrayList<ChatMessage> chat_message_ = new ArrayList<ChatMessage>();

    public ChatListAdapter(Context context, LayoutInflater layout_inflater) {
        context_ = context;
        layout_inflater_ = layout_inflater;
    }

    public void AddChatInfo(String message, int id) {
        ChatMessage chat = new ChatMessage();
        chat.id = id;
        chat.message = message;
        chat_message_.add(chat);
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle right-side and left-side rows separately, so a reused
        // convert_view always has the layout its message needs.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chat = chat_message_.get(position);
        // This must agree with the layout choice in getView: for example, id 0 gives type 1 and
        // list_item_chat_right, and id 5 gives type 0 and list_item_chat_left.
        if(chat.id == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getCount() {
        return chat_message_.size();
    }

    @Override
    public Object getItem(int position) {
        return chat_message_.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convert_view, ViewGroup parent) {
        ChatMessage chat = chat_message_.get(position);

        ViewHolder holder = null;
        if (convert_view == null){
            // The layout is chosen only at inflate time, and a recycled view is valid because
            // getItemViewType routed it to a message of the same side.
            if(chat.id == 0) {
                convert_view = layout_inflater_.inflate(R.layout.list_item_chat_right, null);
            }
            else {
                convert_view = layout_inflater_.inflate(R.layout.list_item_chat_left, null);
            }
            holder = new ViewHolder();
            holder.text_view_chat_ = (TextView)convert_view.findViewById(R.id.text_view_chat);
            holder.image_view_user_ = (ImageView)convert_view.findViewById(R.id.image_view_user);
            convert_view.setTag(holder);
        }
        else {
            holder = (ViewHolder)convert_view.getTag();
        }

        // On each bind only the text is rebound, and the bubble side comes from the layout the
        // view was inflated with.
        holder.text_view_chat_.setText(chat.message);

        return convert_view;
    }
}

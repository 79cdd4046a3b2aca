/*
 * Shows twenty rows of list_item_message with no data bound to them. The empty ViewHolder is still
 * stored in the tag of each new row and read back on recycling.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennerel.mobileplatform.R;

public class MessageListAdapter extends BaseAdapter {
    Context context_;
    LayoutInflater layout_inflater_;

    public static class ViewHolder {

    }

    public MessageListAdapter(Context context, LayoutInflater layout_inflater) {
        context_ = context;
        layout_inflater_ = layout_inflater;
    }

    @Override
    public View getView(int position, View convert_view, ViewGroup parent) {
        ViewHolder holder = null;
        if (convert_view == null) {
            holder = new ViewHolder();
            convert_view = layout_inflater_.inflate(R.layout.list_item_message, null);
            convert_view.setTag(holder);
        }
        else {
            holder = (ViewHolder)convert_view.getTag();
        }
        return convert_view;
    }

    @Override
    public int getCount() {
        // A fixed count that ignores any data source, so the list always shows twenty rows.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}

/*
 * A RecyclerView adapter over a list of ForumPost owned by the caller, which it keeps by
 * reference, so getItemCount follows that list's current size. Each item inflates
 * forum_grid_image, and binding tags the item view with its adapter position.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.webservice.ForumPost;

import java.util.List;

public class ForumPostListAdapter
        extends RecyclerView.Adapter<ForumPostListAdapter.ViewHolder> {
    private Context context;
    private List<ForumPost> datas;

    public ForumPostListAdapter(Context context, List<ForumPost> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ForumPostListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with false gives the item the RecyclerView's layout params while
        // leaving the attaching to RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            ForumPostListAdapter.ViewHolder viewHolder,
            final int i             // 第几个Item
    ) {
        final View view = viewHolder.itemView;
        ForumPost post = datas.get(i);

        // The tag holds the position at bind time, so it only matches the data while the list is
        // not changed without a rebind.
        view.setTag(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView time;
        public TextView author;
        public TextView msg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}

package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennerel.mobileplatform.databinding.ForumGridImageBinding;

import java.util.ArrayList;

/**
 * The pictures of a forum post in a grid (forum_grid_image), each loaded from its URL.
 */
public class ForumPicRecyAdapter extends RecyclerView.Adapter<ForumPicRecyAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> urls;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ForumGridImageBinding binding;

        ViewHolder(ForumGridImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ForumPicRecyAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ForumGridImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(urls.get(position)).into(holder.binding.pic);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}

/*
 * Shows a fixed number of live-game rows, 30 in Show mode and 10 in Recommended mode, each with
 * fixed drawables. In Show mode the status icon is a frame animation that is started by a posted
 * Runnable rather than inside getView. SetMode changes the mode and notifies the list, so the row
 * count and images switch together.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennerel.mobileplatform.R;

public class GameLiveListAdapter extends BaseAdapter {
    private Context context_;
    private LayoutInflater layout_inflater_;

    /**
     * Starts the given animation when the Handler runs it, which is after getView has returned and
     * the row has been handed back to the list.
     */
    public class AnimationRunnable implements Runnable {

        public AnimationDrawable drawable_;

        public AnimationRunnable(AnimationDrawable drawable) {

            drawable_ = drawable;
        }

        @Override
        public void run() {
            drawable_.start();
        }
    }
    public enum Mode {
        Show,
        Recommended
    }

    Mode mode_;

    public GameLiveListAdapter(Context context, LayoutInflater layout_inflater) {
        context_ = context;
        layout_inflater_ = layout_inflater;
        mode_ = Mode.Show;
    }

    @Override
    public int getCount() {

        if(mode_ == Mode.Show) {
            // The row count depends only on the mode, with no data behind it.
            return 30;
        }

        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convert_view, ViewGroup parent) {
        View view = null;
        if (convert_view == null){
            view = layout_inflater_.inflate(R.layout.list_item_live_game, null);
        }
        else {
            view = convert_view;
        }

        ImageView image_view = view.findViewById(R.id.image_view_list_item_image);
        ImageView status_view = view.findViewById(R.id.image_view_list_item_status);
        if(mode_ == Mode.Show) {
            image_view.setImageResource(R.drawable.pic_kof97);
            // Setting the resource again on each bind gives the status view a drawable for the
            // current mode, even on a row recycled from the other mode.
            status_view.setImageResource(R.drawable.anim_live_game_show);

            AnimationDrawable drawable = (AnimationDrawable)status_view.getDrawable();
            // Skipping drawables that already run avoids posting a new start on every rebind of
            // the same row.
            if(!drawable.isRunning()) {
                // A Handler created here posts to the looper of the thread calling getView, so the
                // start runs as a later message on that thread.
                Handler handler = new Handler();
                handler.post(new AnimationRunnable(drawable));
            }
        }
        else {
            image_view.setImageResource(R.drawable.pic_kof94);
            status_view.setImageResource(R.drawable.video);
        }
        return view;
    }

    public void SetMode(Mode mode) {
        mode_ = mode;
        notifyDataSetChanged();
    }
}

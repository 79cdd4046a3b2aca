/*
 * Serves the recommended games list from GameInfoManager, fetched afresh on every call, so the
 * count and items follow that list's current contents. The base getView treats each item as a game
 * id.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.rennerel.mobileplatform.gameinfo.GameInfoManager;

public class HotGameListAdapter extends BaseGameListAdapter {

    public HotGameListAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getCount() {
        return GameInfoManager.Instance().GetRecommendGameByJson().size();
    }

    @Override
    public Object getItem(int position) {
        return GameInfoManager.Instance().GetRecommendGameByJson().get(position);
    }
}

/*
 * Backs a guide pager with five layouts, all inflated at construction and kept for the adapter's
 * lifetime. instantiateItem adds the stored view and returns that same view as the page key,
 * isViewFromObject compares by identity, and destroyItem removes the stored view. A page can
 * therefore be added and removed again without being inflated a second time.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.rennerel.mobileplatform.R;

public class GuidPagerAdapter extends PagerAdapter {

    private int[] page_id_ = new int[] {
            R.layout.layout_guid1,
            R.layout.layout_guid2,
            R.layout.layout_guid3,
            R.layout.layout_guid4,
            R.layout.layout_guid5
    };
    /**
     * Sized from page_id_, so a layout added to that array gets a slot here automatically.
     */
    public View[] page_views_ = new View[page_id_.length];

    public GuidPagerAdapter(Context context, LayoutInflater layout_inflater) {

        //  Inflate one view per guide page.
        for (int i = 0; i < page_id_.length; ++i) {
            page_views_[i] = layout_inflater.inflate(page_id_[i], null);
        }
    }

    @Override
    public int getCount() {

        return page_views_.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view, and page_views_ keeps it so a later instantiateItem can add it
        // back.
        container.removeView(page_views_[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(page_views_[position]);
        return page_views_[position];
    }
}

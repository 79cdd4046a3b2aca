/*
 * Shows a swipeable set of guide pages in a ViewPager, with a circle indicator that follows the
 * current page. The adapter is built first so that its page views exist. The start button is then
 * looked up inside the last of those views. Clicking it dispatches the enter-login message and
 * closes this screen.
 */
package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.adapter.GuidPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		ViewPager viewpager_guid = (ViewPager) findViewById(R.id.view_pager_guide);
		GuidPagerAdapter pagerAdapter = new GuidPagerAdapter(this, getLayoutInflater());
		viewpager_guid.setAdapter(pagerAdapter);
		
		// The button lives in the adapter's last page, not in the activity layout, so it must be
		// found through that page view; an empty page_views_ array would throw here.
		View guid_start = pagerAdapter.page_views_[pagerAdapter.page_views_.length - 1].findViewById(R.id.button_guid_start);
		
		CirclePageIndicator circle_page_indicator = (CirclePageIndicator)findViewById(R.id.circle_page_indicator);
		circle_page_indicator.setViewPager(viewpager_guid);
		
		guid_start.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// The login screen is requested before finish so that the next screen is queued
				// while this one closes.
				MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, GuideActivity.this, null);
				GuideActivity.this.finish();
			}
			
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.guid, menu);
		return true;
	}

}

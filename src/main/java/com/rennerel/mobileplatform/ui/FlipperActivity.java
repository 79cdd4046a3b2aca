package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.databinding.ActivityFlipperBinding;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.adapter.GuidPagerAdapter;

/**
 * The intro pages (ui_enter_flipper): the guide pages in a pager with one dot per page; "next"
 * turns the page and, on the last one, goes on to the main screen like "skip" does.
 */
public class FlipperActivity extends Activity {
    private ActivityFlipperBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFlipperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final GuidPagerAdapter adapter = new GuidPagerAdapter(this, getLayoutInflater());
        binding.guideViewPager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.selector_flipper_dot);
            dot.setPadding(6, 0, 6, 0);
            binding.dotLayout.addView(dot, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        selectDot(0);
        binding.guideViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });

        View.OnClickListener next = v -> {
            int page = binding.guideViewPager.getCurrentItem();
            if (page + 1 < adapter.getCount()) {
                binding.guideViewPager.setCurrentItem(page + 1);
            } else {
                goMain();
            }
        };
        binding.btnGoNext.setOnClickListener(next);
        binding.llGoNext.setOnClickListener(next);
        View.OnClickListener skip = v -> goMain();
        binding.btnSkip.setOnClickListener(skip);
        binding.llSkip.setOnClickListener(skip);
    }

    private void selectDot(int position) {
        for (int i = 0; i < binding.dotLayout.getChildCount(); i++) {
            binding.dotLayout.getChildAt(i).setSelected(i == position);
        }
    }

    private void goMain() {
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_main, this, null);
        finish();
    }
}

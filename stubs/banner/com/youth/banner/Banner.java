// Stand-in for the banner 1.4 API (com.youth.banner; the registry serves only 2.x, whose API differs): only the members the app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of the images (made by the ImageLoader), a title line and "n/m"
 * indicator at the bottom, turning pages every delay while auto play is on.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final TextView caption;
    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private OnBannerListener listener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int bannerStyle = 1;
    private int indicatorGravity = Gravity.CENTER;
    private Class<? extends ViewPager.PageTransformer> transformer;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        caption = new TextView(context);
        caption.setTextColor(Color.WHITE);
        caption.setBackgroundColor(0x66000000);
        caption.setPadding(16, 8, 16, 8);
        addView(caption, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
    }

    public Banner setBannerStyle(int style) { bannerStyle = style; return this; }
    public Banner setImageLoader(ImageLoader loader) { imageLoader = loader; return this; }
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) { this.transformer = transformer; return this; }
    public Banner isAutoPlay(boolean auto) { autoPlay = auto; return this; }
    public Banner setDelayTime(int millis) { delayTime = millis; return this; }
    public Banner setIndicatorGravity(int gravity) { indicatorGravity = gravity; return this; }
    public Banner setOnBannerListener(OnBannerListener l) { listener = l; return this; }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public Banner setBannerTitles(List<String> list) {
        titles.clear();
        titles.addAll(list);
        return this;
    }

    /** Builds the pages; call after the setters. */
    public Banner start() {
        if (transformer != null) {
            try {
                pager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ignored) {
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return images.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
                if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), view);
                view.setOnClickListener(v -> { if (listener != null) listener.OnBannerClick(position); });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        showCaption(0);
        removeCallbacks(next);
        if (autoPlay) postDelayed(next, delayTime);
        return this;
    }

    private void showCaption(int position) {
        // styles 1 and 2 show only the indicator; 3-5 show the title too
        String indicator = images.isEmpty() ? "" : (position + 1) + "/" + images.size();
        String title = bannerStyle >= 3 && position < titles.size() ? titles.get(position) : "";
        caption.setText(title.isEmpty() ? indicator : title + "   " + indicator);
        caption.setGravity(indicatorGravity == 6 ? Gravity.END : indicatorGravity == 5 ? Gravity.START : Gravity.CENTER);
        caption.setVisibility(images.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

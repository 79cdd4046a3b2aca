/*
 * Draws a horizontally scrolling tab strip tied to a ViewPager, with an image cursor that slides
 * and stretches under the selected tab. setParams must run before the strip is shown or used: it
 * measures each label, works out the spacing, inflates one tab per label, sizes the cursor and
 * registers this view as the pager's page-change listener. A tab click moves the pager, and the
 * pager's onPageSelected then restyles the labels and posts the cursor animation, which also
 * scrolls the strip to centre that tab. The label widths, the spacing and the last animation end
 * values are state shared by these steps.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.utils.DisplayParams;
import com.rennerel.mobileplatform.utils.UIUtils;

/**
 * Acts as its own page-change listener and as the click listener of every tab, so all selection
 * paths end in onPageSelected.
 */
public class ViewPagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener{
	// 所有选项卡
	private String[] tabTexts;
	// 所有选项卡布局
	private RelativeLayout[] tabArr;
	// tab栏容器
	private LinearLayout tabLy;
	// 光标
	private ImageView cursor;
	// 下方分割线
	View line;
	// 数字角标
	private View[] redPointArr;
	private Context mContext;
	// 选项卡长度
	private int tabLength;
	// 各选项卡文字宽度,里面的值是px
	private int[] tabTextWidthArr;
	// 选项卡距离
	private int tabSpacing;
	// 光标 前边 后边 留白
	private int cursorPadding;
	// 光标原本的宽度
	private int baseCursorWidth;
	// 光标移动开始X坐标位置
	private float fromTransX;
	// 光标移动开始缩放比例
	private float fromScaleX = 1.0f;
	// 普通字体颜色
	private int mTextColor = getResources().getColor(R.color.light_gray);
	// 普通字体大小
	private float mTextSize = 13;
	// 联动的ViewPager
	private ViewPager mViewPager;
	// 是否自动调整滚动条间隙
	private Boolean autoArrange = true;
	// 页面第一次滑动
	private Boolean isPageFirstScrolled;
	// 当前Page下标
	private int currTabPosition;
	// 屏幕宽度
	private int diviceWidth;

	private int unSelectTextColor; // 未 选中 字体颜色
	private int selectTextColor; // 选中 字体颜色
	private int unSelectTextStyle; // 未 选中 字体风格
	private int selectTextStyle; // 选中 字体风格
	private Typeface unSelectTypeface; // 字体样式
	private Typeface selectTypeface;

	/**
	 * All three constructors set the same default selected and unselected colours and styles, then
	 * call init.
	 */
	public ViewPagerIndicator(Context context) {
		super(context);
		isPageFirstScrolled = true;
		unSelectTextColor = getResources().getColor(R.color.font_font);
		selectTextColor = getResources().getColor(R.color.text_white);
		unSelectTextStyle = R.style.text_20;
		selectTextStyle = R.style.text_17;
		unSelectTypeface = null;
		selectTypeface = null;
		init();
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		isPageFirstScrolled = true;
		unSelectTextColor = getResources().getColor(R.color.font_font);
		selectTextColor = getResources().getColor(R.color.text_white);
		unSelectTextStyle = R.style.text_20;
		selectTextStyle = R.style.text_17;
		unSelectTypeface = null;
		selectTypeface = null;
		init();
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isPageFirstScrolled = true;
		unSelectTextColor = getResources().getColor(R.color.font_font);
		selectTextColor = getResources().getColor(R.color.text_white);
		unSelectTextStyle = R.style.text_20;
		selectTextStyle = R.style.text_17;
		unSelectTypeface = null;
		selectTypeface = null;
		init();
	}

	private void init() {
		mContext = getContext();
		diviceWidth = DisplayParams.getInstance(mContext).screenWidth;
		setBackgroundColor(getResources().getColor(R.color.white));
		setHorizontalScrollBarEnabled(false);
		// Stays hidden until setParams receives at least one label.
		this.setVisibility(View.GONE);
		View view = View.inflate(mContext, R.layout.viewpager_indicator_layout, null);
		tabLy = (LinearLayout) view.findViewById(R.id.main_tab);
		cursor = (ImageView) view.findViewById(R.id.main_cursor);
		line = view.findViewById(R.id.line);
		addView(view);
	}

	/**
	 * 设置标签点击监听
	 * @param listener
	 */
	public void setTabClickListener(TabClickListener listener){
		this.mListener = listener;
	}

	/**
	 * 设置下面分割线
	 * @param isShow
	 */
	public void setLinevisibility(boolean isShow){
		line.setVisibility(isShow?VISIBLE:GONE);
	}

	/**
	 * 设置Cursor图片
	 * @param imgResId
	 */
	public void setCursorDraw(int imgResId){
		cursor.setImageResource(imgResId);
	}

	/**
	 * 
	 * @param tabSpacing
	 *            选项卡间距左右各留空的距离.
	 * @param cursorPadding
	 *            光标左右各留空的距离.
	 * @param tabTextArr
	 *            所有选项卡名称
	 * @param viewPager
	 *            通知哪个viewPager滚动事件
	 * @param autoArrange
	 *            计算选项卡之间的距离，并且把当前所有选项卡显示在同一屏幕.
	 */
	public void setParams(int tabSpacing, int cursorPadding, String[] tabTextArr, ViewPager viewPager, Boolean autoArrange) {
		// A null or empty label array leaves the strip hidden and all earlier state unchanged.
		if (null == tabTextArr || tabTextArr.length < 1) {
			return;
		}
		this.tabSpacing = tabSpacing;
		this.cursorPadding = cursorPadding;
		this.tabTexts = tabTextArr;
		// If the array has fewer labels than the old index needs, the selection falls back to the
		// first tab.
		if (currTabPosition >= tabTextArr.length) {
			currTabPosition = 0;
		}
		this.mViewPager = viewPager;
		this.autoArrange = autoArrange;
		this.setVisibility(View.VISIBLE);
		initTabSpacing();
		initTabs();
		initCursor();
		// currTabPosition keeps its previous value while that tab still exists, so calling
		// setParams again reselects the same tab.
		onPageSelected(currTabPosition);
		if (mViewPager != null) {
			// Removing before adding keeps repeated setParams calls from registering this listener
			// twice.
			mViewPager.removeOnPageChangeListener(this);
			mViewPager.addOnPageChangeListener(this);
		}
	}

	/**
	 * The spacing may widen so that the tabs fill the screen. Example: screen 1080 px, labels 100,
	 * 200 and 150 px wide, spacing 20. The total is 450 + 60 = 510 < 1080, so the spacing becomes
	 * (1080 - 450) / 3 = 210.
	 */
	private void initTabSpacing() {
		tabLength = tabTexts.length;
		// 计算标题列总宽度,和tabSpacing * textIDs.length的和
		TextView textViewTemp = new TextView(mContext);
		int textWidthTotal = 0, allTextLSpace = 0;
		tabTextWidthArr = new int[tabLength];
		for (int i = 0; i < tabLength; i++) {
			// The labels are measured at mTextSize, so setTextSize only takes effect on the next
			// setParams.
			textViewTemp.setTextSize(mTextSize);
			// 获取文本宽度
			int textWidth = (int) (textViewTemp.getPaint().measureText(tabTexts[i]));
			tabTextWidthArr[i] = textWidth;
			textWidthTotal += textWidth;
		}
		allTextLSpace = tabLength * tabSpacing;
		int textWidth = textWidthTotal + allTextLSpace;
		if (autoArrange && textWidth < diviceWidth) {
			tabSpacing = (diviceWidth - textWidthTotal) / tabLength;
		}
	}

	private void initTabs() {
		tabLy.removeAllViews();
		tabArr = new RelativeLayout[tabLength];
		redPointArr = new View[tabLength];
		for (int i = 0; i < tabLength; i++) {
			// 计算RL的宽度，才能实现均匀布局
			int rlWidth = tabTextWidthArr[i] + tabSpacing;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rlWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			tabArr[i] = (RelativeLayout) View.inflate(mContext, R.layout.viewpager_indicator_tab, null);
			tabArr[i].setLayoutParams(layoutParams);
			// The tag holds the tab index that onClick reads back.
			tabArr[i].setTag(i);
			tabArr[i].setOnClickListener(this);
			// 设置tv的 样式
			TextView tv = (TextView) tabArr[i].findViewById(R.id.tab_tv);
			tv.setTextSize(mTextSize);
			// mTextColor only lasts until setParams calls onPageSelected, which recolours every
			// label with the unselected or selected colour.
			tv.setTextColor(mTextColor);
			tv.setText(tabTexts[i]);
			redPointArr[i] = tabArr[i].findViewById(R.id.dot);
			tabLy.addView(tabArr[i], i);
		}
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		setTabClick(position);
	}

	private void setTabClick(int newTabPosition){
		// Clicking the tab that is already selected does nothing. Otherwise the pager is moved,
		// and its page-change callback does the restyling; the listener hears only about clicks
		// and setTabFirst, not swipes.
		if( newTabPosition != currTabPosition ){
			mViewPager.setCurrentItem(newTabPosition);
			if(null != mListener){
				mListener.onTabChange(newTabPosition);
			}
		}
	}

	/**
	 * 显示首个Tab
	 */
	public void setTabFirst(){
		setTabClick(0);
	}

	private void initCursor() {
		// The cursor's laid-out width is fixed here from the tab selected at setup time. Later
		// width changes are done only by the scale animation, relative to this base.
		baseCursorWidth = tabTextWidthArr[currTabPosition] + cursorPadding;
		RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams) cursor
				.getLayoutParams();
		cursorParams.width = baseCursorWidth;
		cursor.setLayoutParams(cursorParams);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		currTabPosition = position;
		setTabStyle(position);
		// Styling happens at once, while the cursor animation is posted to the handler and runs
		// later.
		handler.post(new Runnable() {
			@Override
			public void run() {
				setTabAnimation(position);
			}
		});
	}

	public void setRedPointShow(int position){
		// Indexes outside the tab range are ignored. The array is filled by setParams.
		if(-1 < position && position < redPointArr.length)
			redPointArr[position].setVisibility(View.VISIBLE);
	}

	public void setRedPointHide(int position){
		if(-1 < position && position < redPointArr.length)
			redPointArr[position].setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private Handler handler = new Handler();

	// 设置导航栏 背景色
	public void setBgColor(int color){
		setBackgroundColor(getResources().getColor(color));
	}

	// 设置 未 选中 字体颜色
	public void setUnSelectTextColor(int color) {this.unSelectTextColor = getResources().getColor(color); }

	// 设置 选中 字体颜色
	public void setSelectTextColor(int color) {
		this.selectTextColor = getResources().getColor(color);
	}

	// 设置 未 选中 字体风格
	public void setUnSelectTextStyle(int style){
		this.unSelectTextStyle = style;
	}

	// 设置 选中 字体风格
	public void setSelectTextStyle(int style){
		this.selectTextStyle = style;
	}

	// 设置字体样式
	public void setUnSelectTypeface(Typeface typeface) {
		this.unSelectTypeface = typeface;
	}

	public void setSelectTypeface(Typeface typeface) {
		this.selectTypeface = typeface;
	}

	// 设置 字体大小
	public void setTextSize(int size){
		this.mTextSize = size;
	}

	public int getPostion(){
		return currTabPosition;
	}

	private void setTabStyle(int currPosition) {
		for(int i = 0; i < tabLength; i++){
			// Expects the label TextView to be the first child of each inflated tab.
			TextView tv = (TextView) tabArr[i].getChildAt(0);
			tv.setTextColor(unSelectTextColor);
			tv.setTypeface(unSelectTypeface);
			// Every tab is reset to the unselected look first, so only currPosition keeps the
			// selected look.
			UIUtils.setTextAppearance(mContext, (TextView) tabArr[i].getChildAt(0), unSelectTextStyle);
		}
		((TextView) tabArr[currPosition].getChildAt(0)).setTextColor(selectTextColor);
		((TextView) tabArr[currPosition].getChildAt(0)).setTypeface(selectTypeface);
		UIUtils.setTextAppearance(mContext, (TextView) tabArr[currPosition].getChildAt(0), selectTextStyle);
	}

	private void setTabAnimation(int position) {
		// 滚动条随Page变化
		int currentXPostion = 0;// 当前page的标题中心的x坐标
		// Sums the widths of the tabs before this one, then adds half of this tab. Example: in the
		// 1080 px layout, position 1 gives 310 + 410 / 2 = 515.
		for (int i = 0; i < position; i++) {
			currentXPostion += tabTextWidthArr[i] + tabSpacing;
		}
		currentXPostion += (tabTextWidthArr[position] + tabSpacing) / 2;
		// Tries to scroll so the tab's centre sits mid-screen, clamped at 0. Example: 515 - 540 =
		// -25, so the strip scrolls to 0.
		int scrollToX = currentXPostion - diviceWidth / 2;
		smoothScrollTo(scrollToX > 0 ? scrollToX : 0, 0);

		int fromTransX2 = 0;
		// On the first animation the start equals the target, so the cursor appears at the tab
		// without sliding. After that, it slides from the previous target stored in fromTransX.
		if (isPageFirstScrolled) {
			fromTransX2 = tabTextWidthArr[0] / 2 + cursorPadding / 2;
			fromTransX2 = currentXPostion - fromTransX2;
		} else {
			fromTransX2 = (int) fromTransX;
		}

		// The translation is measured from the cursor's laid-out position and subtracts half of
		// the first tab's cursor width, which is label 0 plus the padding.
		int targetX = currentXPostion
				- (tabTextWidthArr[0] / 2 + cursorPadding / 2);

		TranslateAnimation anim = new TranslateAnimation(fromTransX2, targetX,
				0, 0);
		fromTransX = targetX;
		isPageFirstScrolled = false;

		// The scale is the new tab's cursor width over the base width. Example: padding 20 and
		// base 120 (tab 0, 100 px); selecting the 200 px tab gives 220 / 120 ≈ 1.83. It starts
		// from the previous scale stored in fromScaleX.
		float targetWidthScale = (float) (tabTextWidthArr[currTabPosition] + cursorPadding)/baseCursorWidth;
		ScaleAnimation scAnim = new ScaleAnimation(fromScaleX, targetWidthScale, 1, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		fromScaleX = targetWidthScale;

		// Both animations share one interpolator and the 300 ms duration, so the slide and the
		// stretch stay in step.
		AnimationSet animationSet = new AnimationSet(true);//表示所有特效使用同一种插入器
		animationSet.addAnimation(scAnim);
		animationSet.addAnimation(anim);
		animationSet.setDuration(300);
		// 动画播放完之后停留在播放完之后的状态
		animationSet.setFillAfter(true);
		cursor.startAnimation(animationSet);
	}

	//==================================监听tab切换================================
	private TabClickListener mListener = null;

	//===================================接口================================
	public interface TabClickListener {
		/**
		 * Receives the index of the clicked tab, before the pager's own page-change callback
		 * restyles the strip.
		 */
		void onTabChange(int nextTabPosition);
	}
}

/*
 * A bar of up to five tab slots, filled by setParams with labels, left icons, colours, text styles
 * and a cursor image, that shows one caller-supplied content view per selected tab. A tap on a
 * slot wrapper goes through onClick to setCur, which restyles the labels, slides the cursor under
 * the slot, shows only the matching content view and hides that slot's red dot. The field size,
 * set by setParams, bounds which slots can be selected, so taps do nothing until setParams has
 * run. Red dots are otherwise toggled by the caller through setRedPointShow and setRedPointHide.
 */
package com.rennerel.mobileplatform.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description 自定义的Tab View
 */
public class CustomerTabView extends LinearLayout implements View.OnClickListener {
	private Context 						mContext;
	/**
	 * Colour and style defaults used only until setParams overwrites them with the caller's
	 * resources.
	 */
	private int								unSelectTextColor = getResources().getColor(R.color.font_font);
	private int								selectTextColor = getResources().getColor(R.color.text_white);
	private int								unSelectTextStyle = R.style.text_17;
	private int								selectTextStyle = R.style.text_20;
	private LinearLayout					root;
	private ImageView						cursor;
	private TextView						one, two, three, four, five;
	private View							dot_one, dot_two, dot_three, dot_four, dot_five;
	private View							redPointArr[];	//小红点数组
	private RelativeLayout					r_one, r_two, r_three, r_four, r_five;
	private List<RelativeLayout>			tabs;
	private List<TextView>					tab_texts;
	private List<View>						views;	//将上方条目的对应的View传进来，以便下方切换显示
	/**
	 * Index of the selected tab; only setCur changes it, and setRedPointShow reads it.
	 */
	private int								cur = 0;
	/**
	 * Starts at 0, so setCur ignores every index until setParams finds a non-empty label.
	 */
	private int								size = 0; 		//标识实际显示的view个数
	private int								cursor_res;		//游标资源
	private Typeface 						medium;
	private Typeface 						unSelectTypeface = null;
	private Typeface 						selectTypeface = null;
	
	/**
	 * When true, empty tabs are hidden and the cursor spacing divides the width by size instead of
	 * five.
	 */
	private boolean							justify = false;//是否等分平铺
	
	public CustomerTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The layout must be inflated before initViews, whose lookups search this view's children.
		LayoutInflater.from(context).inflate(R.layout.customer_tab, this);
		initViews();
	}
	
	public CustomerTabView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.customer_tab, this);
		initViews();
	}
	
	public CustomerTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.customer_tab, this);
		initViews();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The five wrapper ids map to indexes 0 to 4; setCur drops any index at or past size.
		if (i == R.id.wrap_one) {
			setCur(0);
		} else if (i == R.id.wrap_two) {
			setCur(1);
		} else if (i == R.id.wrap_three) {
			setCur(2);
		} else if (i == R.id.wrap_four) {
			setCur(3);
		} else if (i == R.id.wrap_five) {
			setCur(4);
		}
	}
	
	/** 初始化控件，共5个条目	 */
	private void initViews(){
		root = (LinearLayout)findViewById(R.id.tab_root);
		cursor = (ImageView)findViewById(R.id.img_cursor);
		one = (TextView)findViewById(R.id.tv_one);
		two = (TextView)findViewById(R.id.tv_two);
		three = (TextView)findViewById(R.id.tv_three);
		four = (TextView)findViewById(R.id.tv_four);
		five = (TextView)findViewById(R.id.tv_five);
		dot_one = findViewById(R.id.dot_one);
		dot_two = findViewById(R.id.dot_two);
		dot_three = findViewById(R.id.dot_three);
		dot_four = findViewById(R.id.dot_four);
		dot_five = findViewById(R.id.dot_five);
		// Kept in the same slot order as tabs and tab_texts, so one index addresses the same tab
		// in all three.
		redPointArr = new View[5];
		redPointArr[0] = dot_one;
		redPointArr[1] = dot_two;
		redPointArr[2] = dot_three;
		redPointArr[3] = dot_four;
		redPointArr[4] = dot_five;
		r_one = (RelativeLayout)findViewById(R.id.wrap_one);
		r_two = (RelativeLayout)findViewById(R.id.wrap_two);
		r_three = (RelativeLayout)findViewById(R.id.wrap_three);
		r_four = (RelativeLayout)findViewById(R.id.wrap_four);
		r_five = (RelativeLayout)findViewById(R.id.wrap_five);
		r_one.setOnClickListener(this);
		r_two.setOnClickListener(this);
		r_three.setOnClickListener(this);
		r_four.setOnClickListener(this);
		r_five.setOnClickListener(this);
		tabs = new ArrayList<RelativeLayout>();
		tabs.add(r_one);
		tabs.add(r_two);
		tabs.add(r_three);
		tabs.add(r_four);
		tabs.add(r_five);
		tab_texts = new ArrayList<TextView>();
		tab_texts.add(one);
		tab_texts.add(two);
		tab_texts.add(three);
		tab_texts.add(four);
		tab_texts.add(five);
	}
	
	/**
	 * Applies a selection in a fixed order: label styles, then cursor position, then content
	 * visibility, then cur.
	 */
	private void setCur(int index){
		if(index < size) {
			setTabStyle(index);
			setTabAnimation(index);
			// This local shadows the field, so the loop walks every supplied content view, not
			// just the counted tabs.
			int size = views.size();
			//上方title点击，采用下方对应的显示，其他去掉
			for(int i = 0; i < size; i++){
				View v = views.get(i);
				if(index == i){
					v.setVisibility(View.VISIBLE);
					setRedPointHide(i);
				} else {
					v.setVisibility(View.GONE);
				}
			}
			cur = index;
		}
	}
	
	/** 返回当前显示条目index，从0开始	*/
	public int getCur(){
		return cur;
	}
	
	/**
	 * Every counted tab is first reset to unselected styling, so the previously selected one needs
	 * no tracking.
	 */
	private void setTabStyle(int index){
		for(int i = 0; i < size; i++){
			tab_texts.get(i).setTextColor(unSelectTextColor);
			tab_texts.get(i).setTypeface(unSelectTypeface);
			UIUtils.setTextAppearance(mContext, tab_texts.get(i), unSelectTextStyle);
		}
		tab_texts.get(index).setTextColor(selectTextColor);
		tab_texts.get(index).setTypeface(selectTypeface);
		UIUtils.setTextAppearance(mContext, tab_texts.get(index), selectTextStyle);
	}
	
	/**
	 * Example: screen 1080 px, justify false so item is 5, cursor 60 px wide, index 2: (216 - 60)
	 * / 2 + 2160 / 5 = 78 + 432 = 510 px. mContext must be an Activity for the display lookup cast
	 * to succeed.
	 */
	private void setTabAnimation(int index){
		int offset = 0;// 偏移量
		// 获取ImageView上的图片宽度
		Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), cursor_res);
		int cursorWidth = cursorBitmap.getWidth();
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// With justify only the counted tabs share the width; otherwise five fixed slots are
		// assumed.
		int item = justify ? size : 5;
		offset = (screenW / item - cursorWidth) / 2 + (index * screenW / item);// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}
	
	/** 
	 * 布局的参数设置
	 * @param params 上方条目显示的文字，字符串数组类型。
	 * @param iconRes 条目左侧图标资源ID，0表示无图标
	 * @param selectTextStyleRes
	 * @param unSelectTextStyleRes
	 * @param cursor_res 游标资源ID
	 * @param selectColorRes
	 * @param unSelectColorRes
	 * @param demo_views List<View> 与上方的text对应展示，列表数量为args Length, 
	 * @param justify	是否等分平铺
	 */
	public void setParams(String[] params, int[] iconRes, int selectTextStyleRes, int unSelectTextStyleRes,
			int cursor_res, int selectColorRes, int unSelectColorRes, List<View> demo_views, boolean justify){
		// Styles, colours, cursor resource and content views are stored before the loop, since
		// setCur(0) at the end reads them all.
		this.justify = justify;
		views = demo_views;
		selectTextStyle = selectTextStyleRes;
		unSelectTextStyle = unSelectTextStyleRes;
		this.cursor_res = cursor_res;
		selectTextColor = getResources().getColor(selectColorRes);
		unSelectTextColor = getResources().getColor(unSelectColorRes);
		for(int i = 0; i < params.length; i++){
			// At most five tabs are set; iconRes must be at least as long as the labels processed.
			if(i >= 5) break;
			int curIcon = iconRes[i];
			RelativeLayout rl = tabs.get(i);
			TextView tv = tab_texts.get(i);
			String cur = params[i];
			// An empty label keeps its slot visible unless justify is set. Example: labels {"A",
			// "", "C"} give size 3, so the blank middle slot can still be selected when not
			// justified.
			if (cur.equals("")) { 	//如果父类中设置的字符串为空，代表不显示
				tv.setText("");
				if (justify){
					rl.setVisibility(View.GONE);
				}	
			} else {
				tv.setText(cur);
				tv.setTypeface(medium);
				UIUtils.setTextAppearance(mContext, tv, unSelectTextStyle);
				// size rises to one past the last non-empty tab, and setCur ignores any index at
				// or past size.
				size = i + 1;
			}

			// Icon 0 removes any earlier left icon; otherwise bounds are set from the drawable's
			// minimum size because setCompoundDrawables draws with the bounds it is given.
			if(curIcon == 0) {
				tv.setCompoundDrawables(null, null, null, null);
			} else {
				Drawable drawable = mContext.getResources().getDrawable(curIcon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(drawable, null, null, null);
			}

		}
		//游标
		cursor.setImageResource(this.cursor_res);
		// Selects the first tab only if some label was non-empty; views must then hold at least
		// one entry.
		setCur(0);
	}
	
	/**
	 * Takes a colour resource id, not a colour value.
	 */
	public void setBgColor(int colorRes) {
		this.setBackgroundColor(getResources().getColor(colorRes));
	}
	
	/** 设置未选中的文字颜色	*/
	public void setUnSelectTextColor(int colorRes) {
		// Colour setters take resource ids and only affect labels at the next setCur; a later
		// setParams overwrites them.
		unSelectTextColor = getResources().getColor(colorRes);
	}

	/** 设置选中的文字颜色	*/
	public void setSelectTextColor(int colorRes) {
		selectTextColor = getResources().getColor(colorRes);
	}

	/**
	 * Style resource ids applied through UIUtils at the next setCur; a later setParams overwrites
	 * them.
	 */
	public void setUnSelectTextStyle(int unSelectTextStyle) {
		this.unSelectTextStyle = unSelectTextStyle;
	}

	public void setSelectTextStyle(int selectTextStyle) {
		this.selectTextStyle = selectTextStyle;
	}

	/** 设置未选中的TypeFace	*/
	public void setUnSelectTypeface(Typeface mFace) {
		this.unSelectTypeface = mFace;
	}
	/** 设置选中的TypeFace	*/
	public void setSelectTypeface(Typeface mFace) {
		this.selectTypeface = mFace;
	}

	public void setRedPointShow(int index) {
		// Out-of-range indexes are ignored, as is the selected tab, since selecting a tab hides
		// its dot.
		if (-1 < index && index < redPointArr.length) {
			if (index == cur) return;
			redPointArr[index].setVisibility(View.VISIBLE);
		}
	}

	public void setRedPointHide(int index) {
		// Also tolerates a dot view missing from the layout.
		if (-1 < index && index < redPointArr.length && redPointArr[index] != null) {
			redPointArr[index].setVisibility(View.GONE);
		}
	}
}

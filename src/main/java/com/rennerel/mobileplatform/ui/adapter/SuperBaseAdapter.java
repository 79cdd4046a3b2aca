/*
 * Backs a ListView with an ArrayList and a single item layout. getView asks the inner ViewHolder
 * for a row, either inflating a new one or reusing the holder stored in the recycled view's tag,
 * and then passes it with the row's element to the subclass's bindView. The holder caches child
 * views found by id in a SparseArray, and its setters return the holder so calls can be chained.
 * The list is shared state: every mutator changes it in place and then calls notifyDataSetChanged
 * so the ListView redraws. ViewHolder.bind must run before any setter, because it sets the row
 * view that the lookups search.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rennerel.mobileplatform.chat.ChatManager;
import com.rennerel.mobileplatform.component.view.RichText;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 万能适配器 ListView
 *
 * @param <T>
 */
public abstract class SuperBaseAdapter<T> extends BaseAdapter {

    /**
     * Backing list. It may be null after the no-argument constructor; getCount reports that as
     * zero rows, and add replaces it with a new list.
     */
    private ArrayList<T> mData;

    /**
     * Returns the live list, not a copy, so changes made through it appear only after
     * notifyDataSetChanged is called.
     */
    public ArrayList<T> getmData() {
        return mData;
    }

    /**
     * 布局的加载的layout的id
     */
    private int mLayoutRes;


    /**
     * Leaves both the list and the layout id unset, so getCount returns 0 until setmData or add
     * supplies data.
     */
    public SuperBaseAdapter() {

    }

    /**
     * The list is kept by reference, so the caller and the adapter share it.
     */
    public SuperBaseAdapter(ArrayList<T> data, int layoutRes) {
        mData = data;
        mLayoutRes = layoutRes;
    }


    /*******************************方法********************************/
    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Reads the list directly, so it requires a non-null list and a position within 0..size-1.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids shift when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取ViewHolder实例
        ViewHolder viewHolder = ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        // A reused row still carries the previous element's values, so bindView must set every
        // child it touches.
        bindView(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

    /**
     * Implemented by subclasses to fill one row; it is called once per getView with the holder
     * already pointing at the row view.
     */
    public abstract void bindView(ViewHolder viewHolder, T item);


    /**
     * 添加 对象
     *
     * @param item
     */
    public void add(T item) {
        // Creates the list lazily so that add works after the no-argument constructor.
        if (this.mData == null) {
            this.mData = new ArrayList<T>();
        }
        this.mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * 添加 对象
     *
     * @param item
     */
    public void add(int pos, T item) {
        if (this.mData == null) {
            this.mData = new ArrayList<T>();
        }
        // ArrayList.add(index, item) shifts later items up; the index must lie in 0..size.
        this.mData.add(pos, item);
        notifyDataSetChanged();
    }

    /**
     * 移除 对象
     *
     * @param item
     */
    public void remove(T item) {
        if (this.mData != null) {
            // Removes only the first element that equals item; nothing is removed if none matches.
            this.mData.remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * 移除 对象
     *
     * @param position
     */
    public void remove(int position) {
        if (this.mData != null) {
            // Index-based removal shifts later items down and requires 0 <= position < size.
            this.mData.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空所有对象
     */
    public void clear() {
        if (this.mData != null) {
            this.mData.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Swaps in the caller's list by reference; null is allowed and gives zero rows.
     */
    public void setmData(ArrayList<T> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /*******************************内部类********************************/
    public static class ViewHolder {

        /**
         * 用来存储缓存的view
         */
        private SparseArray<View> mViews;

        /**
         * 每一个ViewHolder是和每一个View绑定
         */
        private View item;

        /**
         * 父容器
         */
        private ViewGroup parent_;

        /**
         * 构造函数私有化
         *
         * @param context
         */
        private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent; the ListView adds it itself.
            mViews = new SparseArray<View>();
            this.context = context;
            item = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // Storing the holder as the view's tag lets bind recover it when the ListView hands
            // this view back as convertView.
            item.setTag(this);
            //保存父容器,供 flowAppendTextViews 加载布局时使用
            parent_ = parent;
        }


        /**
         * 获取一个ViewHolder，用来存储复用的view
         *
         * @param context
         * @param convertView
         * @param layoutRes
         * @param position
         */
        public static ViewHolder bind(Context context, View convertView,
                                      ViewGroup parent, int layoutRes, int position) {

            // A non-null convertView is taken to come from this adapter, so its tag is a
            // ViewHolder. The holder keeps its id cache because the reused view is the one it was
            // built for.
            ViewHolder holder = null;
            // 如果convertView为null就新建一个
            if (null == convertView) {
                holder = new ViewHolder(context, parent, layoutRes);
            } else {
                // 有缓存了就直接重新使用
                holder = (ViewHolder) convertView.getTag();
                holder.item = convertView;
            }
            // position is refreshed on every bind; otherwise a recycled holder would still report
            // the row it last showed.
            holder.position = position;
            return holder;
        }

        /**
         * 通过id获得对应布局的View,可以获得各种各样的view,TextView ImageView RadioButton
         *
         * @param viewId id
         */
        public <T extends View> T getView(int viewId) {
            // A null lookup result is stored too, but the null check treats it as a miss, so an
            // absent id is searched again on each call.
            View view = mViews.get(viewId);
            //没有绑定过
            if (view == null) {
                //获取view
                view = item.findViewById(viewId);
                //绑定到SparseArray
                mViews.put(viewId, view);
            }

            // The unchecked cast takes the caller's target type, so asking for the wrong type
            // throws ClassCastException at the call site.
            return (T) view;
        }

        public View getItemView() {
            return item;
        }

        public int getItemPosition() {
            return position;
        }

        private int position;

        /**
         * 设置RelativeLayoutParams marginRight 为0
         *
         * @param viewId
         * @return
         */
        public ViewHolder setRelativeLayoutMarginRight0(int viewId) {
            //找监听的控件
            View view = getView(viewId);
            //父布局的params,相对布局获取
            RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The cast requires the view's parent to be a RelativeLayout. Only the right margin is
            // set to 0; the other three are copied back.
            parmas.setMargins(parmas.leftMargin, parmas.topMargin, 0, parmas.bottomMargin);
            //设置回去
            view.setLayoutParams(parmas);
            return this;
        }

        public ViewHolder setRelativityLayoutMarginLeft0(int viewId) {
            //找监听的控件
            View view = getView(viewId);
            //父布局的params,相对布局获取
            RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Same as setRelativeLayoutMarginRight0 but sets the left margin to 0, with the same
            // RelativeLayout requirement.
            parmas.setMargins(0, parmas.topMargin, parmas.rightMargin, parmas.bottomMargin);
            //设置回去
            view.setLayoutParams(parmas);
            return this;
        }

        /**
         * Context passed to bind; used here to build spans, text appearances and drawables for
         * this row.
         */
        private Context context;

        /**
         * 为TextView设置文字,只进行简单赋值
         *
         * @param viewId id
         * @param text
         * @return ViewHolder
         */
        public ViewHolder setText(int viewId, CharSequence text) {
            View view = getView(viewId);
            // Views of other types are left unchanged, as in the other type-checked setters below.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /**
         * 为TextView设置HTML文字,进行gif表情解析
         */
        public ViewHolder setChatHtmlText(int viewId, String text) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                // ChatManager.chatHtmlProcess2 applies the processed text directly to the view;
                // nothing is returned here.
                ChatManager.chatHtmlProcess2((TextView) view, text);
            }

            return this;
        }

        /**
         * 为TextView设置文字,进行gif表情解析
         *
         * @param viewId id
         * @param text
         * @return ViewHolder
         */
        public ViewHolder setGifText(int viewId, String text) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                TextView v = (TextView) view;
                // ChatManager turns the string into a spannable, with the view passed in, and the
                // result replaces the view's text.
                v.setText(ChatManager.convertNormalStringToSpannableString(context, text, v));
            }
            // This check is separate from the TextView one, so a view matching both receives both
            // calls, with setRichText last.
            if (view instanceof RichText) {
                RichText richText = (RichText) view;
                richText.setRichText(text);
            }

            return this;
        }


        /**
         * 设置字体
         *
         * @param viewId   id
         * @param typeFace
         * @return ViewHolder
         */
        public ViewHolder setTypeFace(int viewId, Typeface typeFace) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                TextView v = (TextView) view;
                v.setTypeface(typeFace);
            }

            return this;
        }

        /**
         * 为TextView设置文字风格
         *
         * @param viewId  id
         * @param styleId 系统文本风格id
         * @return ViewHolder
         */
        @SuppressWarnings("deprecation")
        public ViewHolder setTextAppearance(int viewId, int styleId) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                TextView v = (TextView) view;
                UIUtils.setTextAppearance(context, v, styleId);
            }
            return this;
        }


        /**
         * 为Text加中划线
         *
         * @param viewId id
         * @return ViewHolder
         */
        public ViewHolder setTextDel(int viewId) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                // Strike-through is added to the paint's existing flags. The flag stays on the
                // recycled view, so the caller must reset the flags on
                // rows that should not be struck through.
                TextView v = (TextView) view;
                //中间划线
                v.getPaint().setFlags(v.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            return this;
        }


        /**
         * 为空间设置背景
         *
         * @param viewId id
         * @return ViewHolder
         */
        public ViewHolder setBackground(int viewId, int resId) {
            View view = getView(viewId);
            // Applies to any view type, unlike the type-checked setters; a missing id throws
            // NullPointerException.
            view.setBackgroundResource(resId);
            return this;
        }


        /**
         * 为ImageView设置图片
         *
         * @param viewId  id
         * @param drawRes
         * @return ViewHolder
         */
        public ViewHolder setImageResource(int viewId, int drawRes) {
            View view = getView(viewId);
            // Views that are not ImageViews get the resource as their background instead, so the
            // same call works on plain views.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(drawRes);
            } else {
                //设置背景
                view.setBackgroundResource(drawRes);
            }
            return this;
        }

        /**
         * 为ImageView设置图片
         *
         * @param viewId id
         * @param bm
         * @return ViewHolder
         */
        public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bm);
            }
            return this;
        }

        /**
         * 设置TextView 颜色
         *
         * @param viewId
         * @param colors
         * @return
         */
        public ViewHolder setTextColor(int viewId, ColorStateList colors) {
            View view = getView(viewId);
            // Views that are not TextView, RadioButton or CheckBox are left unchanged.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(colors);
            } else if (view instanceof RadioButton) {
                ((RadioButton) view).setTextColor(colors);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setTextColor(colors);
            }

            return this;
        }


        /**
         * 设置TextView DrawableRight
         *
         * @param viewId
         * @param drawRes
         * @return
         */
        public ViewHolder setDrawableRight(int viewId, int drawRes) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size becomes its bounds. The array is ordered left, top, right, bottom, and only
                // index 2 is replaced.
                TextView tv = (TextView) view;
                // 取当前的 compound drawables
                Drawable[] drawables = tv.getCompoundDrawables();
                //获得drawable资源
                Drawable drawable = context.getResources().getDrawable(drawRes);
                //设置边界
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                //设置drawable right
                tv.setCompoundDrawables(drawables[0], drawables[1], drawable,
                        drawables[3]);
            }
            return this;
        }

        /**
         * 设置TextView DrawableLeft
         *
         * @param viewId
         * @param drawRes
         * @return
         */
        public ViewHolder setDrawableLeft(int viewId, int drawRes) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // 取当前的 compound drawables
                Drawable[] drawables = tv.getCompoundDrawables();
                //获得drawable资源
                Drawable drawable = context.getResources().getDrawable(drawRes);
                //设置边界
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                //设置drawable left
                tv.setCompoundDrawables(drawable, drawables[1], drawables[2],
                        drawables[3]);
            } else if (view instanceof RadioButton) {
                //找到view
                TextView tv = (TextView) view;
                // 取当前的 compound drawables
                Drawable[] drawables = tv.getCompoundDrawables();
                //获得drawable资源
                Drawable drawable = context.getResources().getDrawable(drawRes);
                //设置边界
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                //设置drawable left
                RadioButton rb = (RadioButton) view;
                // Repeats the TextView steps, keeping the top, right and bottom drawables and
                // replacing only the left.
                rb.setCompoundDrawables(drawable, drawables[1], drawables[2],
                        drawables[3]);
            }

            return this;
        }


        /**
         * 设置等级
         *
         * @param viewId
         * @param rate
         * @return
         */
        public ViewHolder setRate(int viewId, double rate) {
            View view = getView(viewId);
            // The double passes through its string form to a Float; for example, 3.5 becomes "3.5"
            // and then 3.5f.
            if (view instanceof RatingBar) {
                ((RatingBar) view).setRating(Float.valueOf(rate + ""));
            }

            return this;
        }


        /**
         * 设置组件变更
         *
         * @param viewId   id
         * @param visiable visiable
         * @return ViewHolder
         */
        public ViewHolder setViewVisable(int viewId, int visiable) {
            View view = getView(viewId);
            // visiable is passed straight through, so it should be View.VISIBLE, INVISIBLE or
            // GONE.
            view.setVisibility(visiable);
            return this;
        }

        /**
         * 设置进度条
         *
         * @param viewId   id
         * @param current
         * @param totle
         * @return ViewHolder
         */
        public ViewHolder setProcessBar(int viewId, long current, long totle) {
            View view = getView(viewId);
            //重置进度值
            if (view instanceof ProgressBar) {
                //需要缩小
                while (totle > Integer.MAX_VALUE) {
                    // Both values are divided by 10 together until the total fits in an int, which
                    // keeps their ratio roughly intact. For example, total 5,000,000,000 and
                    // current 2,000,000,000 become 500,000,000 and 200,000,000 after one pass.
                    totle = totle / 10;
                    current = current / 10;
                }
                ((ProgressBar) view).setMax((int) totle);
                ((ProgressBar) view).setProgress((int) current);
            }
            return this;
        }


        /**
         * 获取asset目录图片Bitmap,记得回收mBitmap.recycle();
         *
         * @param assetFilePath
         * @return
         */
        public Bitmap getBitmapByAssetsFile(Context context, String assetFilePath) {
            // Any exception while opening or decoding is caught and dropped, leaving the result
            // null.
            Bitmap mBitmap = null;
            try {
                InputStream is = context.getResources().getAssets()
                        .open(assetFilePath);
                mBitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
            }
            return mBitmap;
        }

        /**
         * 获取图片Bitmap,记得回收mBitmap.recycle();
         *
         * @param filePath
         * @return
         */
        public Bitmap getBitmapByPath(String filePath) {
            Bitmap mBitmap = null;
            try {
                // Decodes only if the file exists; a missing file or any exception yields null.
                if (new File(filePath).exists()) {
                    mBitmap = BitmapFactory.decodeFile(filePath);
                }
            } catch (Exception e) {
            }

            return mBitmap;
        }

        /**
         * 设置点击事件
         *
         * @param viewId
         * @param l
         * @return
         */
        public ViewHolder setOnClickListener(int viewId, View.OnClickListener l) {
            View view = getView(viewId);
            // The listener is attached to the child with this id, not the row. Setting it in
            // bindView replaces the previous row's listener on a reused view.
            view.setOnClickListener(l);
            return this;
        }

        /**
         * 设置长按事件
         *
         * @param viewId
         * @param l
         * @return
         */
        public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener l) {
            View view = getView(viewId);
            view.setOnLongClickListener(l);
            return this;
        }

        /**
         * 设置切换监听
         *
         * @param viewId
         * @param listener
         * @return
         */
        public ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
            View view = getView(viewId);
            // Only Switch, ToggleButton and CheckBox get the listener; any other view, RadioButton
            // included, is left without one.
            if (view instanceof Switch) {
                ((Switch) view).setOnCheckedChangeListener(listener);
            } else if (view instanceof ToggleButton) {
                ((ToggleButton) view).setOnCheckedChangeListener(listener);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setOnCheckedChangeListener(listener);
            }

            return this;
        }


        /**
         * 获取Switch选中状态
         *
         * @param id
         * @return
         */
        public boolean isChecked(int id) {
            View view = getView(id);
            if (view instanceof Switch) {
                // Any view that is not a Switch yields false, even a checked CheckBox.
                return ((Switch) view).isChecked();
            }

            return false;
        }

        /**
         * 设置Switch初始状态
         *
         * @param id
         * @param state
         */
        public void setChecked(int id, boolean state) {
            View view = getView(id);
            // Switch, RadioButton and CheckBox are handled; other views are ignored.
            if (view instanceof Switch) {
                ((Switch) view).setChecked(state);
            } else if (view instanceof RadioButton) {
                ((RadioButton) view).setChecked(state);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(state);
            }
        }


        /**
         * 设置 spinner 初始化
         *
         * @param id
         * @param adapter
         */
        public void setSpinnerAdapter(int id, SpinnerAdapter adapter) {
            View view = getView(id);
            if (view instanceof Spinner) {
                ((Spinner) view).setAdapter(adapter);
            }
        }

        /**
         * 设置 Spinner 滚动监听
         *
         * @param id
         * @param listener
         */
        public void setSpinnerOnItemSelectedListener(int id, AdapterView.OnItemSelectedListener listener) {
            View view = getView(id);
            if (view instanceof Spinner) {
                ((Spinner) view).setOnItemSelectedListener(listener);
            }
        }

        /**
         * 使用flow_textview 对TextView 进行添加
         *
         * @param containerId 父容器ID
         * @param flowId      流容器ID
         * @param textResId   TextView layout资源ID
         * @param contents    添加内容
         */
        public void flowAppendTextViews(int containerId, int flowId, int textResId, ArrayList<String> contents) {
            // The Flow lays out views by the ids it references. First, every referenced view is
            // removed from both the Flow and the container. Then one view per string is inflated,
            // given a new id and added to both. An empty contents list leaves the Flow empty.
            ConstraintLayout container = getView(containerId);
            Flow constraint = getView(flowId);

            //获取 constraint需要删除的View的id
            int[] viewIds = constraint.getReferencedIds();

            //删除 constraint中给的view id 以及 相应的 布局中的view
            for (int i = 0; i < viewIds.length; i++) {
                // Each referenced id is looked up in the container; the view is dropped from the
                // Flow's references and from the container's children.
                View tmpView = container.findViewById(viewIds[i]);
                constraint.removeView(tmpView);
                container.removeView(tmpView);
            }

            for (int i = 0; i < contents.size(); i++) {
                //获取需要添加的样式 即动态生成一个 textResId 布局
                View labelView = LayoutInflater.from(context).inflate(textResId, parent_, false);

                //设置属性
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                // The inflated params are replaced with WRAP_CONTENT ConstraintLayout params, so
                // each label sizes to its own text before the Flow places it.
                labelView.setLayoutParams(layoutParams);

                //新的View没有id, 需要设置Id
                labelView.setId(View.generateViewId());


                //给布局中TextView赋值
                TextView tvLabel = (TextView) labelView;
                // The layout's root must itself be a TextView for the cast above. Each string is
                // parsed as HTML, so tags are rendered and plain text shows as is.
                tvLabel.setText(Html.fromHtml(contents.get(i)));


                //动态添加布局
                container.addView(labelView, i);

                //重新设置约束
                constraint.addView(labelView);
            }
        }


        /**
         * 设置可见性
         *
         * @param id
         * @param visible
         * @return
         */
        public ViewHolder setVisibility(int id, int visible) {
            // Same effect as setViewVisable.
            getView(id).setVisibility(visible);
            return this;
        }

        /**
         * Tags the child with this id, not the row view, whose own tag holds the holder.
         */
        public ViewHolder setTag(int id, Object object) {
            getView(id).setTag(object);
            return this;
        }

        public Object getTag(int id) {
            // Reads the child's tag, not the row's.
            return getView(id).getTag();
        }

    }
}

/*
 * Backs a RecyclerView with an ArrayList that repeats without end. getItemCount reports
 * Integer.MAX_VALUE, and onBindViewHolder maps each adapter position onto the list with a modulo
 * before calling the subclass's bindView. onCreateViewHolder inflates the item layout, registers
 * the adapter as the row's click listener and wraps the view in a ViewHolder that caches child
 * views found by id. Each bind stores the raw adapter position in the holder and puts the holder
 * in the row's tag, which onClick reads to report the position to the OnItemClickListener.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 万能适配器 RecyclerView
 *
 * @param <T>
 */

public abstract class SuperRecyAdapter<T> extends RecyclerView.Adapter<SuperRecyAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Shared by reference with the caller. It must be non-null and non-empty before binding,
     * because its size is the modulo divisor.
     */
    private ArrayList<T> mData;
    private OnItemClickListener onItemClickListener;
    private int mLayoutRes;
    /**
     * Used for every inflation; only the three-argument constructor sets it.
     */
    private Context context;


    /**
     * Leaves context, data and layout unset; of these, only the data has a setter here.
     */
    public SuperRecyAdapter() {

    }

    public SuperRecyAdapter(Context context, ArrayList<T> data, int layoutRes) {
        this.context = context;
        this.mData = data;
        mLayoutRes = layoutRes;
    }


    @Override
    public SuperRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter inflates the view itself, so ViewHolder.bind receives a non-null view and
        // only wraps it.
        View view = LayoutInflater.from(context).inflate(mLayoutRes, parent, false);
        // The adapter is the single listener for every row; it finds the row's holder through the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return SuperRecyAdapter.ViewHolder.bind(context, parent, view, mLayoutRes);
    }


    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(SuperRecyAdapter.ViewHolder holder, int position) {
        // 列表无限循环, 取数据中的实际下标
        int truePosition = position % mData.size();
        // With 3 items, adapter position 7 gives 7 % 3 = 1, so bindView receives the element at
        // index 1 together with both 7 and 1.
        bindView(holder, getItem(truePosition), position, truePosition);
        // The raw position, not truePosition, is what onClick later reports.
        holder.position = position;
        // onClick casts this tag back to a ViewHolder, so it must be set on each bind.
        holder.itemView.setTag(holder);

    }

    public T getItem(int position) {
        // Expects an index already reduced to 0..size-1, such as truePosition.
        return mData.get(position);
    }


    @Override
    public int getItemCount() {
        // A fixed, very large count lets the list scroll as if it had no end, independent of the
        // data size.
        return Integer.MAX_VALUE;
    }


    public void setmData(ArrayList<T> mData) {
        // notifyDataSetChanged rebinds the visible rows against the new list.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public ArrayList<T> getmData() {
        return mData;
    }

    @Override
    public void onClick(View v) {
        if (null != onItemClickListener) {
            // The listener receives the raw adapter position, so the element index is that
            // position modulo the list size, for example 7 % 3 = 1.
            onItemClickListener.onItemClick(v, ((SuperRecyAdapter.ViewHolder) v.getTag()).position);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * position is the raw adapter position, and trueposition is its index into the data.
     */
    public abstract void bindView(ViewHolder holder, T obj, int position, int trueposition);


    /**
     * 点击事件监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 创建一个公共的ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 用来存储缓存的view
         */
        private SparseArray<View> mViews;

        /**
         * This constructor does not create the view cache, so getView works only on holders built
         * by the three-argument constructor.
         */
        public ViewHolder(View v) {
            super(v);
        }

        /**
         * Raw adapter position, written by onBindViewHolder.
         */
        private int position;


        /*
         * 重写构造方法
         */
        public ViewHolder(Context context, ViewGroup parent, View v) {
            super(v);
            mViews = new SparseArray<View>();
            this.context = context;
        }

        /**
         * 获取一个ViewHolder，用来存储复用的view
         *
         * @param context
         * @param parent
         * @param convertView
         * @param layoutResId
         * @return
         */
        public static ViewHolder bind(Context context, ViewGroup parent,
                                      View convertView, int layoutResId) {
            // Both branches build a new holder, so the id cache starts empty on each call. The
            // adapter always passes an inflated view, so its calls take the second branch.
            ViewHolder holder = null;
            // 如果convertView为null就新建一个

            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(
                        layoutResId, parent, false);
                holder = new ViewHolder(context, parent, convertView);
            } else {
                // 直接使用传入的view
                holder = new ViewHolder(context, parent, convertView);
            }
            return holder;
        }

        /**
         * 通过id获得对应布局的View,可以获得各种各样的view,TextView ImageView RadioButton
         *
         * @param viewId id
         */
        public <T extends View> T getView(int viewId) {
            // RecyclerView keeps each holder paired with its view, so cached children stay valid
            // when the holder is rebound to another position.
            View view = mViews.get(viewId);
            //没有绑定过
            if (view == null) {
                //获取view
                view = itemView.findViewById(viewId);
                //绑定到SparseArray
                mViews.put(viewId, view);
            }

            return (T) view;
        }

        public View getItemView() {
            return itemView;

        }

        public int getItemPosition() {
            return position;
        }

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
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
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
         * 为空间设置背景
         *
         * @param viewId id
         * @return ViewHolder
         */
        public ViewHolder setBackground(int viewId, int resId) {
            getView(viewId).setBackgroundResource(resId);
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
            // Views that are not ImageViews get the resource as their background instead.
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
            // Only TextView and its subclasses are recoloured; other views are unchanged.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(colors);
            }
            return this;
        }


        /**
         * 设置radiobutton,switch 选中状态
         *
         * @param viewId
         * @param checked
         */
        public void setChecked(int viewId, boolean checked) {
            View view = getView(viewId);
            // Only RadioButton and Switch are set; any other view, a CheckBox included, is left
            // unchanged.
            if (view instanceof RadioButton) {
                ((RadioButton) view).setChecked(checked);

            } else if (view instanceof Switch) {
                ((Switch) view).setChecked(checked);

            }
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
                // The drawable needs bounds to be drawn, so its minimum size is used; the left,
                // top and bottom drawables are kept and only the right one is replaced.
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
         * 设置等级
         *
         * @param viewId
         * @param rate
         * @return
         */
        public ViewHolder setRate(int viewId, double rate) {
            View view = getView(viewId);
            // Converts through the string form, so 4.5 becomes "4.5" and then 4.5f.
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
                    // Both values are divided by 10 until the total fits in an int; for example,
                    // total 3,000,000,000 and current 1,500,000,000 become 300,000,000 and
                    // 150,000,000.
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
            // Any exception while opening or decoding leaves the result null.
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
                if (new File(filePath).exists()) {
                    // Decoding happens only for an existing file; a missing file or any exception
                    // yields null.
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
            view.setOnClickListener(l);
            return this;
        }

        /**
         * 设置可见性
         *
         * @param id
         * @param visible
         * @return
         */
        public ViewHolder setVisibility(int id, int visible) {
            getView(id).setVisibility(visible);

            return this;
        }

        public ViewHolder setTag(int id, Object object) {
            // The tag goes on the child, which keeps the row's own tag free for the holder that
            // onClick reads.
            getView(id).setTag(object);

            return this;
        }
    }


}

/*
 * Draws a bubble shape: a rounded rectangle with a triangular arrow on one side, filled as one
 * path in mPaint's color on top of whatever GradientDrawable itself paints. onBoundsChange builds
 * the path from the bounds, arrow size, offset and side, and draw only replays it. Size changes
 * therefore show up after the next bounds change or a setArrowsPosition call. setPadding adds the
 * arrow's height on the arrow side so view content keeps clear of it.
 */
package com.rennerel.mobileplatform.component;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.rennerel.mobileplatform.utils.MathHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 带箭头标注的Drawable
 */
public class ArrowsDrawable extends GradientDrawable {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {}

    public static final int TOP = Gravity.TOP;       //上
    public static final int BOTTOM = Gravity.BOTTOM; //下
    public static final int LEFT = Gravity.LEFT;     //左
    public static final int RIGHT = Gravity.RIGHT;   //右

    private float arrowsWidth; //箭头底边宽度

    private float arrowsHeight; //箭头高度

    private float arrowsRadius;  //箭头顶角的圆角弧度

    @Position
    private int arrowsPosition = BOTTOM; //箭头显示的位置

    private float mRadius;      //drawable圆角

    private float arrowsPadding; //箭头偏移值
    private Path mPath;

    private Paint mPaint;

    private Rect mPadding;

    private int mLeft;
    private int mRight;
    private int mBottom;
    private int mTop;

    /**
     * The height argument, in pixels, replaces the 5dp default set just above. The arrow starts
     * arrowsPadding from the leading edge, which is the corner radius plus 10dp; at density 2 that
     * is 16 + 20 = 36 px.
     */
    public ArrowsDrawable(@Position int position, float height) {
        super();

        arrowsHeight = dp2px(5);
        arrowsRadius = dp2px(2); //尖角圆角
        mRadius = dp2px(8);
        arrowsPadding = mRadius + dp2px(10);

        arrowsPosition = position;
        arrowsHeight = height;
        initPaint();
    }

    /**
     * Reports the arrow-adjusted padding once setPadding has run; before that it defers to
     * GradientDrawable.
     */
    @Override
    public boolean getPadding(Rect padding) {
        if (mPadding != null) {
            padding.set(mPadding);
            return true;
        }
        return super.getPadding(padding);
    }

    /**
     * 四边等距
     *
     * @param padding 四边的padding值
     */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    /**
     * The raw values are kept in mLeft..mBottom so setArrowsPosition can recompute them. Only the
     * side the arrow points to grows by the arrow height, and any value other than LEFT, TOP or
     * RIGHT counts as bottom. Example: padding 10 with a 12px arrow on TOP gives 10, 22, 10, 10.
     * The int += float assignments truncate a fractional height.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.mLeft = left;
        this.mTop = top;
        this.mRight = right;
        this.mBottom = bottom;

        if (mPadding == null) {
            mPadding = new Rect();
        }
        switch (arrowsPosition) {
            case LEFT:
                left += arrowsHeight;
                break;
            case TOP:
                top += arrowsHeight;
                break;
            case RIGHT:
                right += arrowsHeight;
                break;
            default:
                bottom += arrowsHeight;
                break;
        }

        mPadding.set(left, top, right, bottom);
        invalidateSelf();
    }

    /**
     * needChange is taken before the new position is stored, and re-attaching happens only when
     * the side actually changed and a view is given. An ImageView already showing an image gets
     * this as its image; any other view gets it as its background.
     */
    public void setArrowsPosition(@Position int arrowsPosition, View view) {
        boolean needChange = arrowsPosition != this.arrowsPosition;
        setArrowsPosition(arrowsPosition);
        if (needChange && view != null) {

            //如果是ImageView，则另行放置
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (imageView.getDrawable() != null) {
                    imageView.setImageDrawable(this);
                    return;
                }
            }

            view.setBackground(this);
        }
    }

    /**
     * The arrow path is rebuilt in onBoundsChange. This setter rebuilds it at once; the other
     * setters change the path only after the next bounds change.
     */
    public void setArrowsPosition(@Position int position) {
        arrowsPosition = position;
        setPadding(mLeft, mTop, mRight, mBottom);
        onBoundsChange(getBounds());
        invalidateSelf(); //重绘
    }


    public void setArrowsRadius(float arrowsRadius) {
        this.arrowsRadius = arrowsRadius;
        invalidateSelf();
    }

    public void setArrowsHeight(float arrowsHeight) {
        this.arrowsHeight = arrowsHeight;
        invalidateSelf();
    }

    public void setArrowsWidth(float arrowsWidth) {
        this.arrowsWidth = arrowsWidth;
    }

    public void setArrowsPadding(float arrowsPadding) {
        this.arrowsPadding = arrowsPadding;
        invalidateSelf();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);

        mPath = new Path();
    }

    /**
     * Bounds are split into the bubble body and a strip arrowsHeight deep on the arrow side.
     * Bottom example: bounds 0,0,200,100 with height 10, width 20 and padding 36 give body
     * 0,0,200,90 and the triangle (36,90), (56,90), apex (46,100). Each point set lists the two
     * base corners on the body edge first and the apex last, which is the order addTrianglePath
     * expects.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int bodyWidth = bounds.width();
        int bodyHeight = bounds.height();

        float arrowsWidth = getArrowsWidth();
        float arrowsHalfWidth = arrowsWidth / 2;

        // 默认箭头在下方
        float arrowsPoint1X = bounds.left + arrowsPadding;
        float arrowsPoint1Y = bounds.top + bodyHeight - arrowsHeight;
        float arrowsPoint2X = arrowsPoint1X + arrowsWidth;
        float arrowsPoint2Y = arrowsPoint1Y;
        float arrowsPoint3X = arrowsPoint1X + arrowsHalfWidth;
        float arrowsPoint3Y = arrowsPoint1Y + arrowsHeight;

        float rectLeft = bounds.left;
        float rectTop = bounds.top;
        float rectWidth = bodyWidth;
        float rectHeight = bodyHeight - arrowsHeight;

        switch (arrowsPosition) {
            // The body moves right by the arrow height, and the base sits on its left edge with
            // the apex pointing left.
            case LEFT: {

                rectLeft = bounds.left + arrowsHeight;
                rectTop = bounds.top;
                rectWidth -= arrowsHeight;
                rectHeight = bodyHeight;

                arrowsPoint1X = rectLeft;
                arrowsPoint1Y = bounds.top + arrowsPadding;
                arrowsPoint2X = rectLeft;
                arrowsPoint2Y = arrowsWidth + arrowsPoint1Y;
                arrowsPoint3X = rectLeft - arrowsHeight;
                arrowsPoint3Y = arrowsHalfWidth + arrowsPoint1Y;
                break;
            }
            case TOP: {

                rectLeft = bounds.left;
                rectTop = bounds.top + arrowsHeight;
                rectHeight = bodyHeight - arrowsHeight;

                arrowsPoint1X = bounds.left + arrowsPadding;
                arrowsPoint1Y = bounds.top + arrowsHeight;
                arrowsPoint2X = arrowsWidth + arrowsPoint1X;
                arrowsPoint2Y = arrowsPoint1Y;
                arrowsPoint3X = arrowsHalfWidth + arrowsPoint1X;
                arrowsPoint3Y = arrowsPoint1Y - arrowsHeight;
                break;
            }
            // The body loses the arrow height on its right, and the apex lies on the right edge of
            // the bounds.
            case RIGHT: {

                rectLeft = bounds.left;
                rectTop = bounds.top;
                rectWidth -= arrowsHeight;
                rectHeight = bodyHeight;

                arrowsPoint1X = bodyWidth + bounds.left - arrowsHeight;
                arrowsPoint1Y = bounds.top + arrowsPadding;
                arrowsPoint2X = arrowsPoint1X;
                arrowsPoint2Y = arrowsWidth + arrowsPoint1Y;
                arrowsPoint3X = arrowsPoint1X + arrowsHeight;
                arrowsPoint3Y = arrowsHalfWidth + arrowsPoint1Y;
                break;
            }
        }

        // The path is rebuilt from scratch each time, so it must be reset or older shapes would
        // accumulate.
        mPath.reset();

        //添加三角形path
        addTrianglePath(mPath, arrowsRadius, arrowsPoint1X, arrowsPoint1Y, arrowsPoint2X, arrowsPoint2Y, arrowsPoint3X, arrowsPoint3Y);

        RectF mRect = new RectF(rectLeft, rectTop, rectWidth + rectLeft, rectTop + rectHeight);
        // 添加矩形path，描述drawable圆角
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 添加三角形path
     */
    private void addTrianglePath(Path path, float radius, float x1, float y1, float x2, float y2, float x3, float y3) {
        // The base runs straight from p1 to p2, then the side runs to a point radius short of the
        // apex. A cubic curve, using the apex as a control point, then reaches a point radius past
        // it on the far side, and close returns to p1, so only the apex is rounded.
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        //end的圆角
        float[] ends = getCornerCoordinateEnd(radius, x2, y2, x3, y3);

        path.lineTo(ends[0], ends[1]);
        //start的圆角
        float[] starts = getCornerCoordinateStart(radius, x3, y3, x1, y1);

        path.cubicTo(ends[0], ends[1], x3, y3, starts[0], starts[1]);
        path.close();
    }

    /**
     * 查找第一条边上线段长度为radius的点坐标
     *
     * @param radius float 三角形圆角的半径
     * @param x1     float 第一条边的线段的头部x坐标
     * @param y1     float 第一条边的线段的头部y坐标
     * @param x2     float 第一条边的线段的尾部x坐标
     * @param y2     float 第一条边的线段的尾部y坐标
     * @return float[2] 线段指定长度的x，y坐标
     */
    private float[] getCornerCoordinateStart(float radius, float x1, float y1, float x2, float y2) {
        // Offsets (x1, y1) by radius along the angle MathHelper gives for the segment, split into
        // x and y parts.
        double degree = MathHelper.getDegree(x1, y1, x2, y2);
        float x, y;
        x = (float) (x1 + MathHelper.getRightSideFromDegree(degree, radius));
        y = (float) (y1 + MathHelper.getLeftSideFromDegree(degree, radius));
        return new float[]{x, y};
    }

    /**
     * 查找第二条边上线段长度为radius的点坐标
     *
     * @param radius float 三角形圆角的半径
     * @param x1     float 第二条边的线段的尾部x坐标
     * @param y1     float 第二条边的线段的尾部y坐标
     * @param x2     float 第二条边的线段的头部x坐标
     * @param y2     float 第二条边的线段的头部y坐标
     * @return float[2] 线段指定长度的x，y坐标
     */
    private float[] getCornerCoordinateEnd(float radius, float x1, float y1, float x2, float y2) {
        double degree = MathHelper.getDegree(x1, y1, x2, y2);
        float x, y;
        // Steps back from (x2, y2) the same way, giving the point just before the apex.
        x = (float) (x2 - MathHelper.getRightSideFromDegree(degree, radius));
        y = (float) (y2 - MathHelper.getLeftSideFromDegree(degree, radius));
        return new float[]{x, y};
    }

    @Override
    public void setColor(int color) {
        // Colors only the arrow path's paint, not GradientDrawable's own fill.
        if (mPaint != null) {
            mPaint.setColor(color);
        }
        invalidateSelf();
    }

    @Override
    public void setCornerRadius(float radius) {
        // Only the path's corner radius changes, and only at the next onBoundsChange;
        // GradientDrawable's own radius is left as it was.
        this.mRadius = radius;
    }

    public float getArrowsHeight() {
        return arrowsHeight;
    }

    public
    @Position
    int getArrowsPosition() {
        return arrowsPosition;
    }

    public float getArrowsRadius() {
        return arrowsRadius;
    }

    public float getArrowsWidth() {
        // A width of 0 or less means twice the height, e.g. a 12px arrow is 24px wide.
        return arrowsWidth <= 0 ? getArrowsHeight() * 2 : arrowsWidth;
    }

    public float getRadius() {
        return mRadius;
    }

    public float getArrowsPadding() {
        return arrowsPadding;
    }

    public float getArrowsCenterDistance() {
        // Distance from the leading edge to the arrow's center, truncated to whole pixels: 36 +
        // 25/2 = 48.5 becomes 48.
        return (int) (getArrowsPadding() + getArrowsWidth() / 2);
    }

    /**
     * dp转px
     */
    private static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds the result: 5dp at density 1.5 is 7.5 + 0.5 = 8 px.
        // It uses the system display metrics, not those of a particular context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Draws a speech bubble behind a RelativeLayout's children. It fills a rounded rectangle inset by
 * PADDING plus a triangular leg whose tip sits on one edge of the view, then strokes a border.
 * Sizes and colors live in static fields shared by every instance, and each construction with
 * attributes overwrites them. The leg shape is built once at construction and placed on each draw
 * by a matrix from renderBubbleLegMatrix.
 */
package com.rennerel.mobileplatform.ui.gameplay.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rennerel.mobileplatform.R;

/**
 * A relative layout with a "speech bubble" drawn around the children. The bubble has rounded
 * corners and a leg whose side and offset are set with setBubbleParams.
 */
public class BubbleRelativeLayout extends RelativeLayout {

	public enum BubbleLegOrientation {
		TOP, LEFT, RIGHT, BOTTOM, NONE
	}

	private Paint mFillPaint = null;

	private Paint mPaint;

	/**
	 * Half the base width of the bubble leg (isoceles triangle)
	 */
	public static int LEG_HALF_BASE = 30;

	/**
	 * Padding around the bubble.
	 */
	public static int PADDING = 30;
	
	/**
	 * Border width read from the attributes
	 */
	public static float STROKE_WIDTH = 2.0f;

	/**
	 * The color of the shadow
	 */
	public static int SHADOW_COLOR = Color.argb(100, 0, 0, 0);

	/**
	 * Distance to keep from each end of the bubble when it is rendered
	 */
	public static float MIN_LEG_DISTANCE = PADDING + LEG_HALF_BASE;

	/**
	 * Serves both as the round-rect corner radius and as the CornerPathEffect radius, so it also
	 * rounds the leg's corners.
	 */
	public static float CORNER_RADIUS = 0f;

	/**
	 * Offset of the bubble leg along its side
	 */
	private float mBubbleLegOffset = 0.75f;
	/**
	 * Orientation of bubble leg relative to view
	 */
	private BubbleLegOrientation mBubbleOrientation = BubbleLegOrientation.LEFT;

	private final Path mPath = new Path();

	private final Path mBubbleLegPrototype = new Path();

	public BubbleRelativeLayout(Context context) {
		this(context, null);
	}

	public BubbleRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint(Paint.DITHER_FLAG);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleRelativeLayout);
			try {
				PADDING = a.getDimensionPixelSize(R.styleable.BubbleRelativeLayout_bubblePadding, PADDING);
				SHADOW_COLOR = a.getInt(R.styleable.BubbleRelativeLayout_bubbleShadowColor, SHADOW_COLOR);
				LEG_HALF_BASE = a.getDimensionPixelSize(R.styleable.BubbleRelativeLayout_halfBaseOfLeg, LEG_HALF_BASE);
				// Recomputed here because it depends on PADDING and LEG_HALF_BASE, both of which
				// may have just changed.
				MIN_LEG_DISTANCE = PADDING + LEG_HALF_BASE;
				STROKE_WIDTH = a.getFloat(R.styleable.BubbleRelativeLayout_bubbleStrokeWidth, STROKE_WIDTH);
				CORNER_RADIUS = a.getFloat(R.styleable.BubbleRelativeLayout_bubbleCornerRadius, CORNER_RADIUS);

			} finally {
				if (a != null) {
					a.recycle();
				}
			}
		}
		
		mPaint.setColor(Color.parseColor("#484750"));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.BUTT);
		mPaint.setAntiAlias(true);

		// Width of the stroke around the bubble
		float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH, context.getResources().getDisplayMetrics());
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStrokeJoin(Paint.Join.MITER);

		mPaint.setPathEffect(new CornerPathEffect(CORNER_RADIUS));

		// The copy keeps the stroke paint's antialiasing and corner effect, and only the style and
		// color change for the fill.
		mFillPaint = new Paint(mPaint);
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor(Color.parseColor("#34323d"));
		mFillPaint.setShader(null);

		// Built after the attributes are read, so it uses the final PADDING. Later changes to
		// PADDING do not reshape it.
		renderBubbleLegPrototype();

		// Keeps children inside the drawn rectangle, which onDraw insets by the same PADDING.
		setPadding(PADDING, PADDING, PADDING, PADDING);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Nothing here requests a redraw, so the change shows on the next draw. legOffset is a pixel
	 * distance along the side and is raised to at least MIN_LEG_DISTANCE, so the default 0.75 ends
	 * up as MIN_LEG_DISTANCE.
	 */
	public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
		mBubbleLegOffset = legOffset;
		mBubbleOrientation = orientation;
	}

	/**
	 * Puts the tip at the origin and the base at x = PADDING * 1.2, spanning ±PADDING / 1.2. With
	 * PADDING 30 the points are (0,0), (36,-25) and (36,25), pointing left.
	 */
	private void renderBubbleLegPrototype() {
		mBubbleLegPrototype.moveTo(0, 0);
		mBubbleLegPrototype.lineTo(PADDING * 1.2f, -PADDING / 1.2f);
		mBubbleLegPrototype.lineTo(PADDING * 1.2f, PADDING / 1.2f);
		mBubbleLegPrototype.close();
	}

	/**
	 * Rotates the prototype so the tip points out of the chosen side, then moves the tip onto that
	 * edge, at most MIN_LEG_DISTANCE from the far end. For LEFT with height 300, PADDING 30 and
	 * LEG_HALF_BASE 30: MIN_LEG_DISTANCE is 60, legOffset is 60, and y = min(90, 240) = 90. NONE
	 * falls to the default case and still gets a left leg, without the extra PADDING.
	 */
	private Matrix renderBubbleLegMatrix(float width, float height) {
		float legOffset = Math.max(mBubbleLegOffset, MIN_LEG_DISTANCE);
		float x = width;
		float y = height;

		Matrix legMatrix = new Matrix();

		// Make sure the bubble leg stays at least MIN_LEG_DISTANCE pixels from the bubble's right
		// or bottom boundary
		switch (mBubbleOrientation) {
			case BOTTOM:
				x = Math.min(legOffset, width - MIN_LEG_DISTANCE);
				legMatrix.postRotate(270);
				break;
			case LEFT:
				x = 0;
				y = Math.min(legOffset + PADDING, height - MIN_LEG_DISTANCE);
				break;
			case RIGHT:
				y = Math.min(legOffset, height - MIN_LEG_DISTANCE);
				legMatrix.postRotate(180);
				break;
			case TOP:
				x = Math.min(legOffset, width - MIN_LEG_DISTANCE);
				y = 0;
				legMatrix.postRotate(90);
				break;
			default:
				x = 0;
				y = Math.min(legOffset, height - MIN_LEG_DISTANCE);
				break;
		}

		legMatrix.postTranslate(x, y);
		return legMatrix;
	}

	@Override
	public void onDraw(Canvas canvas) {
		float w = canvas.getWidth();
		float h = canvas.getHeight();
		mPath.rewind();
		RectF rect = new RectF(PADDING, PADDING, w - PADDING, h - PADDING);
		mPath.addRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);

		Matrix legMatrix = renderBubbleLegMatrix(w, h);
		mPath.addPath(mBubbleLegPrototype, legMatrix);
		// A single fill covers the union of rectangle and leg, so no seam shows where they meet.
		canvas.drawPath(mPath, mFillPaint);

		// The border is the rounded rectangle only; the leg outline is drawn separately
		Path border = new Path();
		border.addRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);

		// For LEFT, a strip from x 0 to PADDING, spanning the leg's base height, is clipped out so
		// the rectangle border is not drawn across the leg. The whole leg outline is then stroked
		// unclipped. In the example above the strip spans y 65 to 115.
		if(mBubbleOrientation == BubbleRelativeLayout.BubbleLegOrientation.LEFT) {
			float pts[] = new float[] {0f, -PADDING / 1.2f, 0f, PADDING / 1.2f};
			Path tail = new Path();
			// Only the mapped y values are used. For LEFT the matrix has no rotation, so they are
			// the tip's y minus and plus PADDING / 1.2.
			legMatrix.mapPoints(pts);
			tail.moveTo(0, pts[1]);
			tail.lineTo(PADDING, pts[1]);
			tail.lineTo(PADDING, pts[3]);
			tail.lineTo(0, pts[3]);
			tail.close();
			canvas.save();
			canvas.clipPath(tail, Region.Op.DIFFERENCE);
			canvas.drawPath(border, mPaint);
			canvas.restore();
			Path tailBody = new Path();
			tailBody.addPath(mBubbleLegPrototype, legMatrix);
			canvas.drawPath(tailBody, mPaint);
		} else {
			canvas.drawPath(border, mPaint);
		}
	}
}

/*
 * Draws a square color picker: an outer rounded square filled with a sweep gradient around the
 * view's center, and a small center swatch in the current color. Dragging over the outer area
 * turns the touch angle into a color from the same stops, sets the swatch and reports it with
 * byTouch false. A touch that starts and ends inside the center reports the swatch color with
 * byTouch true. onTouchEvent keeps the tracking flags that onDraw reads to outline the center.
 */
package com.norlevo.doodleart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	private Paint mPaint;
	private Paint mCenterPaint;
	/**
	 * Nine gradient stops with the first and last equal, so the colors on either side of angle 0
	 * meet without a seam.
	 */
	private int[] mColors;
	private OnColorChangedListener mListener;
	static private final float PI = 3.1415925f;
	/**
	 * Half of the fixed 180 by 120 size set in onMeasure; both drawing and touch coordinates are
	 * shifted by this point.
	 */
	static private final int CENTER_X = 90;
	static private final int CENTER_Y = 60;
	static private final int CENTER_RADIUS = 25;

	public interface OnColorChangedListener {
		void colorChanged(int color, boolean byTouch);
	}

	public ColorPickerView(Context c, OnColorChangedListener l, int color) {
		super(c);

		initColorPickerView();

		mListener = l;
		mCenterPaint.setColor(color);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initColorPickerView();
	}

	final private void initColorPickerView() {
		mListener = null;

		mColors = new int[] { 
				0xFFFFFFFF, 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
				0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFF000000, 0xFFFFFFFF };
		// Centered at the origin, which onDraw moves to the view center by translating the canvas.
		Shader s = new SweepGradient(0, 0, mColors, null);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setShader(s);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(32);

		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint.setColor(0xFF);
		mCenterPaint.setStrokeWidth(2);
	}

	
	public void setOnColorChangedListener(OnColorChangedListener l) {
		mListener = l;
	}

	public void setColor(int aColor) {
		mCenterPaint.setColor(aColor);
	}

	protected void onDraw(Canvas canvas) {
		// Half-width of the outer square: 90 - 32 * 0.5 = 74, so it spans -74 to 74 around the
		// center; the stroke width serves only this inset, as the paint fills.
		final float r = CENTER_X - mPaint.getStrokeWidth()*0.5f;

		canvas.translate(CENTER_X, CENTER_Y);
		canvas.drawRoundRect(new RectF(-r, -r, r, r), 5, 5, mPaint);
		canvas.drawRoundRect(new RectF(-CENTER_RADIUS, -CENTER_RADIUS, CENTER_RADIUS, CENTER_RADIUS), 5, 5, mCenterPaint);

		if (mTrackingCenter) {
			// setAlpha below changes the paint's color, so the color is saved here and restored
			// after the outline, along with the FILL style.
			int color = mCenterPaint.getColor();
			mCenterPaint.setStyle(Paint.Style.STROKE);

			if (mHighlightCenter) {
				mCenterPaint.setAlpha(0xFF);
			} else {
				mCenterPaint.setAlpha(0x80);
			}
			// The outline sits one stroke width outside the swatch: half-size 25 + 2 = 27.
			canvas.drawRoundRect(new RectF(-CENTER_RADIUS-mCenterPaint.getStrokeWidth(), 
					-CENTER_RADIUS-mCenterPaint.getStrokeWidth(), CENTER_RADIUS 
					+ mCenterPaint.getStrokeWidth(), CENTER_RADIUS + mCenterPaint.getStrokeWidth()), 5, 5, mCenterPaint);

			mCenterPaint.setStyle(Paint.Style.FILL);
			mCenterPaint.setColor(color);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(CENTER_X * 2, CENTER_Y * 2);
	}

	/**
	 * Linear blend of one channel, rounded: s 0, d 255 and p 0.4 give 102.
	 */
	private int ave(int s, int d, float p) {
		return s + java.lang.Math.round(p * (d - s));
	}

	private int interpColor(int colors[], float unit) {
		if (unit <= 0) {
			return colors[0];
		}
		if (unit >= 1) {
			return colors[colors.length - 1];
		}

		// Example with nine stops: unit 0.3 gives p 2.4, so i is 2 and the result lies 40% of the
		// way from colors[2] to colors[3]; unit is below 1 here, so i is at most length - 2 and
		// i+1 stays in range.
		float p = unit * (colors.length - 1);
		int i = (int)p;
		p -= i;

		// now p is just the fractional part [0...1) and i is the index
		int c0 = colors[i];
		int c1 = colors[i+1];
		int a = ave(Color.alpha(c0), Color.alpha(c1), p);
		int r = ave(Color.red(c0), Color.red(c1), p);
		int g = ave(Color.green(c0), Color.green(c1), p);
		int b = ave(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	private boolean mTrackingCenter;
	private boolean mHighlightCenter;

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - CENTER_X;
		float y = event.getY() - CENTER_Y;
		// A circle of radius 25, so the swatch's square corners count as outside.
		boolean inCenter = java.lang.Math.sqrt(x*x + y*y) <= CENTER_RADIUS;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Where the gesture began decides its mode until ACTION_UP.
			mTrackingCenter = inCenter;
			if (inCenter) {
				mHighlightCenter = true;
				invalidate();
				break;
			}
			// touching outside the center picks a color right away
		case MotionEvent.ACTION_MOVE:
			if (mTrackingCenter) {
				// Redraws only when the finger crosses the center's edge, switching between the
				// full and half-alpha outline.
				if (mHighlightCenter != inCenter) {
					mHighlightCenter = inCenter;
					invalidate();
				}
			} else {
				float angle = (float)java.lang.Math.atan2(y, x);
				// need to turn angle [-PI ... PI] into unit [0....1]
				float unit = angle/(2*PI);
				// Screen y grows downward, so a touch straight above the center gives -PI/2,
				// wrapped to unit 0.75, and one straight below gives 0.25.
				if (unit < 0) {
					unit += 1;
				}
				mCenterPaint.setColor(interpColor(mColors, unit));
				if (mListener!=null) {
					mListener.colorChanged(mCenterPaint.getColor(), false);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTrackingCenter) {
				// A center press reports only if released inside; releasing outside ends it with
				// no callback.
				if (inCenter && mListener!=null) {
					mListener.colorChanged(mCenterPaint.getColor(), true);
				}
				mTrackingCenter = false;
				invalidate();
			}
			break;
		}
		// Consumes every event, which keeps the later MOVE and UP events of the gesture arriving
		// here.
		return true;
	}
}

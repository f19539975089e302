package com.norlevo.doodleart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.Serializable;

/**
 * One saved stroke: its colour, its width and its points as x,y pairs.
 */
public class DoodleItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int mColor;
	private final float mStrokeWidth;
	private final float[] mPoints;

	public DoodleItem(int aColor, float aStrokeWidth, float[] aPoints){
		mColor = aColor;
		mStrokeWidth = aStrokeWidth;
		mPoints = aPoints;
	}

	public void draw(Canvas aCanvas){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(mColor);
		paint.setStrokeWidth(mStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		Path path = new Path();
		path.moveTo(mPoints[0], mPoints[1]);
		// Starts again at the first point, so a single point still draws a dot.
		for (int i = 0; i + 1 < mPoints.length; i += 2) path.lineTo(mPoints[i], mPoints[i + 1]);
		aCanvas.drawPath(path, paint);
	}
}

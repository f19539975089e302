/*
 * Checks that ColorPickerView only previews a colour when its ring is touched, and only confirms
 * one when a press that began in the centre also ends there. The listener records each report as
 * hex colour plus byTouch flag.
 */
package com.norlevo.doodleart;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
	/**
	 * Every colorChanged call, in order.
	 */
	private final List<String> mReports = new ArrayList<String>();

	private void touch(ColorPickerView view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void ringPreviewsAndCentreConfirms() {
		// The listener is expected to have exactly two reports, so building the view with its
		// initial colour must not report anything.
		ColorPickerView view = new ColorPickerView(RuntimeEnvironment.getApplication(),
				new ColorPickerView.OnColorChangedListener() {
					public void colorChanged(int color, boolean byTouch) {
						mReports.add(Integer.toHexString(color) + " " + byTouch);
					}
				}, 0xFF123456);
		// 56.25 degrees below the right side: a quarter of the way from red to magenta.
		double angle = Math.toRadians(56.25);
		// The point lies 50 pixels from (90, 60) at the given angle. The down and up pair together
		// must add only the single preview report.
		touch(view, MotionEvent.ACTION_DOWN, 90 + (float) (50 * Math.cos(angle)), 60 + (float) (50 * Math.sin(angle)));
		touch(view, MotionEvent.ACTION_UP, 90 + (float) (50 * Math.cos(angle)), 60 + (float) (50 * Math.sin(angle)));
		// Pressed in the centre, released outside it: nothing is confirmed.
		touch(view, MotionEvent.ACTION_DOWN, 90, 60);
		touch(view, MotionEvent.ACTION_MOVE, 170, 60);
		touch(view, MotionEvent.ACTION_UP, 170, 60);
		// Press and release points differ but both count as the centre, which confirms the colour
		// that was previewed.
		touch(view, MotionEvent.ACTION_DOWN, 95, 65);
		touch(view, MotionEvent.ACTION_UP, 90, 60);
		assertEquals(List.of("ffff0040 false", "ffff0040 true"), mReports);
	}
}

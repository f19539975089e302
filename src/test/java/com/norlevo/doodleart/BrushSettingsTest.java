/*
 * Robolectric tests of the brush picker activity. A tap on a grid cell must finish the activity
 * with RESULT_FIRST_USER and the chosen brush type, while Back finishes it with RESULT_OK and no
 * data. The free grid and the registered grid differ in size and in how positions map to brush
 * types.
 */
package com.norlevo.doodleart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrushSettingsTest {

	/**
	 * Launches the activity the way the home screen would.
	 */
	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** Taps the brush button of the given grid position and returns the picked brush. */
	private static int tap(BrushSettings activity, int position) {
		GridView grid = activity.findViewById(R.id.ObjectsListView01);
		// Builds a fresh cell view from the adapter instead of finding the one on screen, then
		// clicks its button.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.ImageButton1).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
		// Gives -1 when the result has no brush type.
		return shadowOf(activity).getResultIntent().getIntExtra(BrushSettings.KEY_BRUSH_TYPE, -1);
	}

	@After
	public void unregister() {
		// R_Proxy keeps the flag in a static field, so resetting it stops the registered setting
		// from leaking into other tests.
		R_Proxy.setPro(false);
	}

	@Test
	public void pickReturnsBrushAndBackReturnsOk() {
		BrushSettings activity = Robolectric.buildActivity(BrushSettings.class, launcher()).setup().get();
		GridView grid = activity.findViewById(R.id.ObjectsListView01);
		// In the free grid, position 4 yields brush 5, so positions and brush types are not the
		// same there.
		assertEquals(54, grid.getAdapter().getCount());
		assertEquals(5, tap(activity, 4));
		assertEquals("Neon", ShadowToast.getTextOfLatestToast());

		// A second, fresh activity, so that Back is tested without any earlier pick.
		ActivityController<BrushSettings> back = Robolectric.buildActivity(BrushSettings.class, launcher()).setup();
		back.get().onBackPressed();
		assertTrue(back.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(back.get()).getResultCode());
		assertNull(shadowOf(back.get()).getResultIntent());
	}

	@Test
	public void registeredGridHoldsEveryBrush() {
		// Must be set before the activity is built, because the grid is filled during setup.
		R_Proxy.setPro(true);
		BrushSettings activity = Robolectric.buildActivity(BrushSettings.class, launcher()).setup().get();
		assertEquals(72, ((GridView) activity.findViewById(R.id.ObjectsListView01)).getAdapter().getCount());
		// Brush 24 is missing from the free map.
		assertEquals(24, tap(activity, 24));
	}
}

/*
 * Robolectric tests of the doodle replay activity, using real native graphics so that pixels can
 * be read back. saveDoodle writes the three app-private files the player reads: the PNG picture,
 * the serialized item list and, optionally, the current item index. play launches the activity
 * with a yellow background and advances the main looper so the replay can finish. shown samples
 * the rendered player view.
 */
package com.norlevo.doodleart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleMovie2Test {
	/**
	 * Stroke i is drawn at y = 20 + 30 * i, so red is at 20, green at 50 and blue at 80.
	 */
	private static final int[] STROKE_COLORS = { Color.RED, Color.GREEN, Color.BLUE };

	/** A white 100x100 picture with three strokes at y 20, 50 and 80; no current item when aCurrent is -1. */
	private static void saveDoodle(int aCurrent) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		try (OutputStream out = context.openFileOutput("norlevo_src_img.dat", 0)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<DoodleItem> items = new ArrayList<DoodleItem>();
		// Each stroke is a horizontal line from x 10 to x 90, 6 pixels wide.
		for (int i = 0; i < 3; i++) items.add(new DoodleItem(STROKE_COLORS[i], 6, new float[] { 10, 20 + 30 * i, 90, 20 + 30 * i }));
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("norlevo_undo.dat", 0))) {
			out.writeObject(items);
		}
		// Without a current item the index file is not written at all.
		if (aCurrent < 0) return;
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("norlevo_undo_mngr.dat", 0))) {
			out.writeInt(aCurrent);
		}
	}

	private static DoodleMovie2 play() {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("com.norlevo.doodleart.player_bgcolor1", Color.YELLOW);
		DoodleMovie2 movie = Robolectric.buildActivity(DoodleMovie2.class, intent).setup().get();
		// Moves the looper clock 5 seconds forward so that all delayed replay steps run before the
		// test checks anything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return movie;
	}

	/** The colours the player shows at x 50 on the three strokes, then outside the picture. */
	private static List<Integer> shown(DoodleMovie2 movie) {
		View player = movie.findViewById(R.id.ctrl_player);
		// Sized to the view, which must be at least 151 pixels in each direction for the last
		// sample.
		Bitmap screen = Bitmap.createBitmap(player.getWidth(), player.getHeight(), Bitmap.Config.ARGB_8888);
		player.draw(new Canvas(screen));
		// The point (150, 150) lies outside the 100x100 picture, so it shows only the background.
		return List.of(screen.getPixel(50, 20), screen.getPixel(50, 50), screen.getPixel(50, 80), screen.getPixel(150, 150));
	}

	@Test
	public void playsUpToCurrentItemThenBackCloses() throws IOException {
		saveDoodle(1);
		DoodleMovie2 movie = play();
		// Current item 1 means items 0 and 1 are drawn: red and green appear, the third stroke's
		// spot stays the picture's white, and yellow shows outside.
		assertEquals(List.of(Color.RED, Color.GREEN, Color.WHITE, Color.YELLOW), shown(movie));
		// Progress is full because 2 of 2 items were drawn.
		assertEquals(100, ((ProgressBar) movie.findViewById(R.id.pb_movie_progress)).getProgress());
		movie.findViewById(R.id.btn_movie_back).performClick();
		assertTrue(movie.isFinishing());
	}

	@Test
	public void withoutCurrentItemPlaysAll() throws IOException {
		saveDoodle(-1);
		// DoodlePlayerView treats any out-of-range current item as the last item, so all three
		// strokes appear.
		assertEquals(List.of(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), shown(play()));
	}

	@Test
	public void noSavedDoodleCloses() {
		// With no saved files, loading fails and the activity closes itself.
		assertTrue(play().isFinishing());
	}

	@Test
	public void emptyCurrentItemFileGivesMinusOneAndIsClosed() throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		// Opening and closing the stream leaves an empty index file.
		app.openFileOutput("norlevo_undo_mngr.dat", 0).close();
		// Array holder so the anonymous stream can record the close.
		boolean[] closed = { false };
		Context context = new ContextWrapper(app) {
			@Override
			public FileInputStream openFileInput(String aName) throws FileNotFoundException {
				// Opens the same app file but notes when the player closes it.
				return new FileInputStream(getFileStreamPath(aName)) {
					@Override
					public void close() throws IOException { closed[0] = true; super.close(); }
				};
			}
		};
		// The empty file yields -1, and the stream must be closed even though the read found no
		// data.
		assertEquals(-1, new DoodlePlayer(context, null).player_loadCurrentItem());
		assertTrue(closed[0]);
	}
}

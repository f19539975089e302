/*
 * Replays a saved doodle as an animation on a background that can be a plain colour or a gradient.
 * start loads the doodle through DoodlePlayer and posts mStep on the main looper. Each step draws
 * one more item into the player's bitmap and invalidates, so onDraw paints the background and then
 * that bitmap. The listener hears about start, progress, stop and pause. Detaching from the window
 * cancels a pending step.
 */
package com.norlevo.doodleart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replays the saved doodle: the picture first, then one item per step, up to the saved current
 * item.
 */
public class DoodlePlayerView extends View {

	/**
	 * Callbacks from the replay; onProgressPlayer gets the share of items drawn so far, from just
	 * above 0 up to 1.
	 */
	public interface IPlayerListener {
		void onStartPlayer();
		void onStopPlayer();
		void onProgressPlayer(float progress);
		void onPausePlayer();
	}

	/**
	 * Delay before each item, including the first.
	 */
	static private final long STEP_MS = 100;

	private final Paint mBackgroundPaint = new Paint();
	/**
	 * Bound to the main looper so that each step runs on the UI thread, where invalidate may be
	 * called.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mStep = new Runnable() {
		public void run() { drawNextItem(); }
	};
	private IPlayerListener mListener;
	private DoodlePlayer mPlayer;
	private int mNextItem;
	private int mLastItem;
	private boolean mPlaying;

	public DoodlePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(IPlayerListener aListener) { mListener = aListener; }

	/**
	 * Type 0 fills with aColor1; any other type is a linear gradient from aColor1 at (x0, y0) to
	 * aColor2 at (x1, y1).
	 */
	public void setBackground(int aType, int aColor1, int aColor2, int x0, int x1, int y0, int y1) {
		if (aType == 0) {
			mBackgroundPaint.setShader(null);
			mBackgroundPaint.setColor(aColor1);
		} else {
			mBackgroundPaint.setShader(new LinearGradient(x0, y0, x1, y1, aColor1, aColor2, Shader.TileMode.CLAMP));
		}
		invalidate();
	}

	/**
	 * False when the saved doodle cannot be loaded.
	 */
	public boolean start() {
		DoodlePlayer player = new DoodlePlayer(getContext(), null);
		// On failure mPlayer keeps its old value and no step is scheduled.
		if (!player.player_loadBackgroundAndItems()) return false;
		mPlayer = player;
		int count = player.player_getItemCount();
		int current = player.player_loadCurrentItem();
		// Out-of-range current items fall back to the last item: with 3 items, current 1 stays 1,
		// while -1 or 3 give 2. With no items mLastItem is -1, so the first step draws nothing and
		// stops.
		mLastItem = (current < 0 || current >= count) ? count - 1 : current;
		mNextItem = 0;
		mPlaying = true;
		if (mListener != null) mListener.onStartPlayer();
		mHandler.postDelayed(mStep, STEP_MS);
		return true;
	}

	private void drawNextItem() {
		if (mNextItem <= mLastItem) {
			mPlayer.player_drawItem(mNextItem++);
			invalidate();
			// With mLastItem 1, this reports 1/2 = 0.5 after the first item and 2/2 = 1.0 after
			// the second.
			if (mListener != null) mListener.onProgressPlayer((float) mNextItem / (mLastItem + 1));
		}
		// The next step is posted only while items remain; otherwise the replay ends here and
		// onStopPlayer is called once.
		if (mNextItem <= mLastItem) {
			mHandler.postDelayed(mStep, STEP_MS);
		} else {
			mPlaying = false;
			if (mListener != null) mListener.onStopPlayer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only a replay still running is cancelled and reported as paused; a finished one reports
		// nothing.
		if (mPlaying) {
			mHandler.removeCallbacks(mStep);
			mPlaying = false;
			if (mListener != null) mListener.onPausePlayer();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fills the whole view, so the area outside the picture shows the background.
		canvas.drawPaint(mBackgroundPaint);
		// Until start succeeds only the background is drawn.
		Bitmap bitmap = (mPlayer != null) ? mPlayer.player_getBitmap() : null;
		if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
	}
}

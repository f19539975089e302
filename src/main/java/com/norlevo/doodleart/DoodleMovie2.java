/*
 * Full-screen activity that keeps the screen on, plays back a drawing in a DoodlePlayerView and
 * mirrors its progress in a progress bar. onCreate passes the background type, two colors from the
 * intent and the display size to the player. It then registers itself as listener and starts
 * playback, closing at once if start() returns false.
 */
package com.norlevo.doodleart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class DoodleMovie2 extends Activity implements DoodlePlayerView.IPlayerListener {

	protected ProgressBar mProgress;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features can't be requested once content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.doodle_movie_layout);
		setResult(RESULT_OK);
		
		ImageButton btnBack = findViewById(R.id.btn_movie_back);
		if (btnBack!=null){
			btnBack.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		mProgress = findViewById(R.id.pb_movie_progress);
		
		DoodlePlayerView player = findViewById(R.id.ctrl_player);		
		Intent intent = getIntent();
		if (intent!=null){
			// Each extra defaults to 0 when absent.
			int nBgType = intent.getIntExtra("com.norlevo.doodleart.player_bgtype", 0);
			int nBgColor1 = intent.getIntExtra("com.norlevo.doodleart.player_bgcolor1", 0);
			int nBgColor2 = intent.getIntExtra("com.norlevo.doodleart.player_bgcolor2", 0);
			if (player!=null){
				player.setBackground(nBgType, nBgColor1, nBgColor2, 0, getWindow()
						.getWindowManager().getDefaultDisplay().getWidth(), 0,
						 getWindow().getWindowManager().getDefaultDisplay()
						.getHeight());
			}
		}
		if (player!=null){
			player.setListener(this);
			// The listener is set before start() is called; a failed start leaves nothing to show,
			// so the activity closes.
			if (!player.start()) finish();
		}
	}
	
	public void onStartPlayer() {
	}

	public void onStopPlayer() {
	}

	public void onProgressPlayer(float progress) {
		// Scales the float progress by 100 and truncates: 0.456 becomes 45.
		mProgress.setProgress((int)(progress*100f));
		
	}

	public void onPausePlayer() {
	}
	
}

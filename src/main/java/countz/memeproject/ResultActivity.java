/*
 * Level-complete screen, shown full screen and dimmed, that plays the win sound, animates the coin
 * and the status text, and returns the player to NiveisActivity for the same Grupo. Continue
 * finishes this screen and MainActivity.fa, starts NiveisActivity and then runs the ad counters.
 * The back key is ignored, and touches outside the window don't close it.
 */
package countz.memeproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import countz.memeproject.ad.ControlaAdPool;
import countz.memeproject.animation.LikeButtonView;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.Grupo;

public class ResultActivity extends Activity {
	private LikeButtonView coin;
	Intent clicou;
	private TextView status;
	private Grupo grupo;
	private CardView continua;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setDimAmount(0.8f);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.activity_result);

		setFinishOnTouchOutside(false);

		SoundManager.playSound(SoundManager.WIN);
		// The group from the launching intent is handed back to NiveisActivity when the player
		// continues.
		grupo = (Grupo) getIntent().getSerializableExtra("grupo");

		coin = (LikeButtonView) findViewById(R.id.moeda);
		coin.performClick();
		status = (TextView) findViewById(R.id.resultText);
		animacoes();


		continua = (CardView) findViewById(R.id.continua);
		continua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// autoPause pauses every active stream of the SoundPool before the coin sound
				// plays; all of this is skipped when the pool is null.
				if (SoundManager.mSoundPool != null) {
					SoundManager.mSoundPool.autoPause();
					SoundManager.playSound(SoundManager.COIN);
				}
				ResultActivity.this.finish();
				clicou = new Intent(ResultActivity.this, NiveisActivity.class);
				clicou.putExtra("grupo", grupo);
				// The static game-screen reference is finished and cleared so the level screen
				// isn't left under the level list.
				if (MainActivity.fa != null) {
					MainActivity.fa.finish();
					MainActivity.fa = null;
				}
				startActivity(clicou);
				// Navigation has already started, so any failure in the ad calls is only logged.
				try {
					ControlaAdPool.verificaSePassaUmAd(getApplicationContext());
					ControlaAdPool.passouNivel(getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


	}

	private void animacoes() {
		// Flashes the status text for 1000 ms, repeated five times.
		YoYo.with(Techniques.Flash)
				.duration(1000)
				.repeat(5)
				.playOn(status);
	}

	@Override
	public void onBackPressed() {

	}


	/**
	 * Each return to the foreground restarts the flash and clicks the coin view twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		animacoes();
		coin.performClick();
		coin.performClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			continua.setOnClickListener(null);
		} catch (Exception e) {
		}
	}
}

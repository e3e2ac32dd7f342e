/*
 * Puzzle-complete screen, full screen and dimmed like the level result, that records when the
 * Enigma passed in the intent was played. In onCreate it stamps the Enigma with the current date
 * text and saves it through ControlaJogo, so the play is recorded even if continue is never
 * tapped. Continue starts EnigmaActivity, finishes and clears MainEnigmaActivity.ea, plays the
 * coin sound, runs passaUmAd and finishes this screen.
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

import countz.memeproject.Util.DateUtil;
import countz.memeproject.ad.ControlaAdPool;
import countz.memeproject.animation.LikeButtonView;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.Enigma;
import countz.memeproject.modelo.Grupo;

public class ResultEnigmaActivity extends Activity {
	private LikeButtonView coin;
	Intent clicou;
	private TextView status;
	private CardView continua;
	private Grupo grupo;
	private ControlaJogo controlaJogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setDimAmount(0.8f);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.activity_result_enigma);

		// Touches outside the dimmed window don't close the screen.
		setFinishOnTouchOutside(false);

		SoundManager.playSound(SoundManager.WIN);
		coin = (LikeButtonView) findViewById(R.id.moeda);
		coin.performClick();
		status = (TextView) findViewById(R.id.resultText);
		animacoes();
		controlaJogo = new ControlaJogo(ResultEnigmaActivity.this);
		// The launching intent must carry an "enigma" extra, because it is used right away without
		// a null check.
		Enigma enigma = (Enigma) getIntent().getSerializableExtra("enigma");
		System.out.println("ResultActivity + enigma.getIdEnigma()");
		// The date text from DateUtil is saved at once, before the player can leave.
		enigma.setEnigmaJogado(DateUtil.dataAgoraEmTexto());
		controlaJogo.alteraEnigma(enigma);

		continua = (CardView) findViewById(R.id.continua);
		continua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the next screen first, then closes the puzzle screen and this one, so the
				// back stack doesn't return to either.
				clicou = new Intent(ResultEnigmaActivity.this, EnigmaActivity.class);

				startActivity(clicou);
				if (MainEnigmaActivity.ea != null) {
					MainEnigmaActivity.ea.finish();
					MainEnigmaActivity.ea = null;
				}
				// Pauses the running sounds before the coin sound, and only when the SoundPool
				// exists.
				if (SoundManager.mSoundPool != null) {
					SoundManager.mSoundPool.autoPause();
					SoundManager.playSound(SoundManager.COIN);
				}
				// Any ad failure is logged so that finish() below still runs.
				try {
					ControlaAdPool.passaUmAd(getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				ResultEnigmaActivity.this.finish();
			}
		});


	}

	private void animacoes() {
		YoYo.with(Techniques.Flash)
				.duration(1000)
				.repeat(5)
				.playOn(status);
	}


	@Override // Não permitir o usuário voltar para este Activity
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

package countz.memeproject;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import countz.memeproject.controller.SoundManager;

/**
 * Wrong-answer overlay: plays the fail sound; the level below was already reset by its helper, so
 * the button only closes this screen.
 */
public class WrongActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Darkens the level behind by 80% while leaving it visible.
		getWindow().setDimAmount(0.8f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.activity_wrong);

		SoundManager.playSound(SoundManager.FAIL);

		CardView tentaDeNovo = (CardView) findViewById(R.id.continua);
		tentaDeNovo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.MINIMIZA);
				// Only closes this screen and returns to the level below.
				finish();
			}
		});
	}
}

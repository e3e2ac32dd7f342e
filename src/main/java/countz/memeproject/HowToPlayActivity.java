/*
 * Help screen whose layout comes from the overridable layout(); its back button plays the menu
 * click and goes through onBackPressed, which opens MoreActivity and finishes this screen, so the
 * system back key and the on-screen button end the same way.
 */
package countz.memeproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import countz.memeproject.controller.SoundManager;

/**
 * How to play, opened from MoreActivity; back opens MoreActivity again.
 */
public class HowToPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(SoundManager.MENUCLICK);
                onBackPressed();
            }
        });
    }

    /**
     * Hook read once in onCreate; FichaActivity overrides it to reuse this whole screen with the
     * credits layout, so that layout must also hold a view with id btnBack.
     */
    protected int layout() {
        return R.layout.activity_how_to_play;
    }

    @Override
    public void onBackPressed() {
        // Finishing after starting MoreActivity keeps this screen off the back stack, so backing
        // out of MoreActivity does not return here.
        startActivity(new Intent(this, MoreActivity.class));
        finish();
    }
}

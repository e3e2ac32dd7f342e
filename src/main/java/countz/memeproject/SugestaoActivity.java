/*
 * Shows a suggestion web form full screen in a WebView with JavaScript, DOM storage, database,
 * file and content access turned on. The back button opens FirstActivity; the hardware back key
 * keeps its default behavior.
 */
package countz.memeproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class SugestaoActivity extends AppCompatActivity {

	private WebView webView;
	private LinearLayout btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sugestao);
		preencheView();


		// The settings are applied before loadUrl so the form page loads with them.
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().getJavaScriptEnabled();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl("https://docs.google.com/forms/d/e/YOUR_SUGGESTION_FORM_ID/viewform");

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts FirstActivity without finishing this screen.
				Intent irProJogo = new Intent(SugestaoActivity.this, FirstActivity.class);
				startActivity(irProJogo);
			}
		});
	}

	private void preencheView() {
		webView = (WebView) findViewById(R.id.webView);
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clears the back button's click listener; any exception here is ignored.
			btnBack.setOnClickListener(null);
		} catch (Exception e) {
		}
	}
}

/*
 * Collects a nick and an optional email from a player who has finished the game and posts them to
 * a web form, together with the stored player's level and id. fazerPostComResultado checks the
 * nick, copies the four values into fields and shows a spinner, then a worker thread sends the
 * POST. The thread reports back through the handler: message 0 on success, 1 on any exception. On
 * success the handler sets both the notification's zerou flag and the user's zerouEnviado flag to
 * 1. The back image sets only the zerou flag, so RankingActivity still offers to send.
 */
package countz.memeproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import countz.memeproject.Util.HttpRequest;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.dao.MemeDAO;
import countz.memeproject.modelo.NotificationNiveis;
import countz.memeproject.modelo.Usuario;

import java.net.URLEncoder;
import java.util.Random;

public class PromoSamActivity extends Activity {

	/**
	 * Created anew for each submission in fazerPostComResultado and used by the worker thread to
	 * report its outcome to the main thread.
	 */
	private Handler handler;
	private ImageView btnBack;
	private EditText textNick;
	private EditText textoEmail;
	/**
	 * The four col fields are filled on the main thread before the worker starts, and the worker
	 * reads them to build the form body.
	 */
	private String col0; // Nick
	private String col1; // Email
	private String col2; // nivel
	private String col3; // dispositivo
	private ProgressDialog dialog;
	/**
	 * Holds the raw reply from sendPost; it is only printed, and success is judged by the absence
	 * of an exception.
	 */
	private String resultadoPost;

	private TextView textoTemporada;
	private ImageView imgSend;
	private CardView btnSend;

	/**
	 * One of these is picked at random as the nick field's hint and suffixed with "(obrigatório)".
	 */
	private String[] hintNick = { "MariaMemeMaker", "RogerinhoDaSam", "MatheusSadBoy", "Gaiteiro1997", "DeusDo4Fotos1Meme", "JoaoNaquelePique", "Rodrigo Hilbert" };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_promo_sam);
		fazFindViewById();
		botaoVoltar();
		enviandoResultado();
	}

	/**
	 * The send image and the send card run the same submission, so a tap on either one does the
	 * same thing.
	 */
	private void enviandoResultado() {
		imgSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fazerPostComResultado();
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fazerPostComResultado();
			}
		});
	}


	/**
	 * The nick is checked in this order: empty, longer than 23 characters, shorter than 3. Nothing
	 * is trimmed, so spaces count: "Al" is too short and "Ana" passes. The email is not checked.
	 */
	private void fazerPostComResultado() {
		String nick = textNick.getText().toString();
		if (nick.matches("")) {
			Toast.makeText(this, "Preencha seu nick ou nome.", Toast.LENGTH_SHORT).show();
		} else if (nick.length() > 23) {
			Toast.makeText(this, "Nick muito grande, diminua!", Toast.LENGTH_SHORT).show();
		} else if (nick.length() < 3) {
			Toast.makeText(this, "Nick muito curto!", Toast.LENGTH_SHORT).show();
		} else {

			// The DAO is closed right after the lookup, and only the returned Usuario is read
			// afterwards.
			MemeDAO memeDAO = new MemeDAO(PromoSamActivity.this);
			Usuario u = memeDAO.buscaUsuario();
			memeDAO.close();
			col0 = String.valueOf(textNick.getText());
			col1 = String.valueOf(textoEmail.getText());
			col2 = String.valueOf(u.getNivel());
			// The user's id fills the device field of the form.
			col3 = String.valueOf(u.getId());

			System.out.println("Nick " + col0 + "Email " + col1);

			// Touches outside the spinner don't dismiss it, so it stays until the handler closes
			// it.
			dialog = new ProgressDialog(PromoSamActivity.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("Enviando. Favor aguarde...");
			dialog.setIndeterminate(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Enviando por Post
						String fullUrl = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse"; // URL
						HttpRequest mReq = new HttpRequest();
						// Each value is URL-encoded so that '&' or '=' typed in a nick or email
						// can't split or break the key=value pairs; for example, "A&B" is sent as
						// "A%26B".
						String data = "entry.1407643081=" + URLEncoder.encode(col1) // (Email)
								+ "&entry.1027624387=" + URLEncoder.encode(col0) // (Nick)
								+ "&entry.1344052974=" + URLEncoder.encode(col2) // (Nivel)
								+ "&entry.180052523=" + URLEncoder.encode(col3)  // (UsuarioDispositivoID do banco de dados)
								;

						resultadoPost = mReq.sendPost(fullUrl, data);
						System.out.println("voltou um " + resultadoPost);
						// Reached only when sendPost returns without throwing; the content of the
						// reply is not inspected.
						handler.sendEmptyMessage(0);

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(1);
					}
				}
			});

			// The thread starts only after the handler is assigned, so even a very fast reply finds
			// it.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The spinner is dismissed before either outcome is handled.
					dialog.dismiss();
					if (msg.what == 1) {
						Toast.makeText(PromoSamActivity.this,
								"Ocorreu um erro! Verifique sua conexão de internet.",
								Toast.LENGTH_LONG).show();

					} else {
						Toast.makeText(PromoSamActivity.this,
								"Seu resultado foi enviado.", Toast.LENGTH_LONG)
								.show();

						// FirstActivity is started without finishing this screen.
						Intent irPraMain = new Intent(PromoSamActivity.this, FirstActivity.class);
						startActivity(irPraMain);

						ControlaJogo controlaJogo = new ControlaJogo(PromoSamActivity.this);
						Usuario usuario = controlaJogo.pegaJogadorDoBanco();
						NotificationNiveis notificationNiveis = controlaJogo.buscaNotificacoes();
						// Both flags are saved through ControlaJogo; RankingActivity hides its
						// send button once zerouEnviado is nonzero.
						notificationNiveis.setZerou(1);
						usuario.setZerouEnviado(1);
						controlaJogo.salvaNotification(notificationNiveis);
						controlaJogo.alteraUsuario(usuario);

					}
					super.handleMessage(msg);
				}
			};
			t.start();

		}
	}

	/**
	 * Leaving this way marks the notification as shown but keeps zerouEnviado at 0, so the player
	 * can still send later from the ranking screen, as the toast suggests.
	 */
	private void botaoVoltar() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SoundManager.playSound(SoundManager.MENUCLICK);
				Toast.makeText(PromoSamActivity.this, "Acesse a área de rankings para entrar no rank.", Toast.LENGTH_SHORT).show();
				ControlaJogo controlaJogo = new ControlaJogo(PromoSamActivity.this);
				NotificationNiveis notificationNiveis = controlaJogo.buscaNotificacoes();
				notificationNiveis.setZerou(1);
				controlaJogo.salvaNotification(notificationNiveis);
			}
		});
	}

	private void fazFindViewById() {
		btnBack = (ImageView) findViewById(R.id.botaoDismiss);
		textoEmail = (EditText) findViewById(R.id.editEmail);
		textNick = (EditText) findViewById(R.id.editNick);
		Random random = new Random();
		// nextInt(length) returns an index from 0 up to length − 1, so with seven names any of the
		// seven can be picked.
		int idx = random.nextInt(hintNick.length);
		String r = hintNick[idx];
		String finalizadoRandom = r + "(obrigatório)";

		textNick.setHint(finalizadoRandom);
		textoTemporada = (TextView) findViewById(R.id.textTemporada);
		textoTemporada.setText(ControlaJogo.TEMPORADACORRENTE);
		imgSend = (ImageView) findViewById(R.id.imgSend);
		btnSend = (CardView) findViewById(R.id.btnSend);
	}


	/**
	 * Empty on purpose, so the hardware back key does nothing; the player leaves through the back
	 * image or a successful send.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the click listeners; any exception here is ignored.
		try {
			btnSend.setOnClickListener(null);
			btnBack.setOnClickListener(null);
			imgSend.setOnClickListener(null);
		} catch (Exception e) {
		}
	}
}

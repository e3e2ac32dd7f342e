/*
 * Shows the rankings of two seasons from JSON that a spreadsheet web script returns. onCreate
 * shows a spinner and starts a worker thread that downloads the data, strips the outer object so
 * Gson can parse a bare array of Rank, and sorts the entries into two season lists. The handler
 * then shows season two, or sends the player back to FirstActivity when the download failed or
 * season one has fewer than five entries. The two tabs switch the champion, the list, the prize
 * and the player's own position. The send button opens PromoSamActivity only for players at
 * ULTIMONIVEL or above who haven't sent yet.
 */
package countz.memeproject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import countz.memeproject.Util.HttpRequest;
import countz.memeproject.Util.MyDialog;
import countz.memeproject.adapter.RankingNomeAdapter;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.modelo.Rank;
import countz.memeproject.modelo.Usuario;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class RankingActivity extends AppCompatActivity {

	TextView premios;
	TextView qtdMemes;
	TextView seuRank;
	LinearLayout botaoUm;
	LinearLayout botaoDois;
	Usuario usuario;
	CardView btnEnviaRank;
	/**
	 * Meme counts shown for each season; they are display values only.
	 */
	private static int temporadaUmQuantidadeMemes = 200;
	private static int temporadaDoisQuantidadeMemes = 240;
	/**
	 * Filled by the worker thread; the handler shows them once the thread has posted its message.
	 */
	private List<Rank> listaTemporadaUm;
	private List<Rank> listaTemporadaDois;

	private HttpRequest mReq;
	private ProgressDialog dialog;
	private Handler handler;

	ListView listaRanking;
	TextView textoCampeao;

	// Link do google sheets com o ranking
	private static String URLCODIGOS ="https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=Sheet1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		botaoUm = (LinearLayout) findViewById(R.id.linUm);
		botaoDois = (LinearLayout) findViewById(R.id.linDois);
		textoCampeao = (TextView) findViewById(R.id.textoCampeao);
		qtdMemes = (TextView) findViewById(R.id.qntdMemes);
		listaRanking = (ListView) findViewById(R.id.listaRanking);
		premios = (TextView) findViewById(R.id.premio);
		seuRank = (TextView) findViewById(R.id.rank);
		btnEnviaRank = (CardView) findViewById(R.id.btnEnviaRank);


		// Shown before the download starts and dismissed by the handler whichever way the download
		// ends.
		dialog = new ProgressDialog(RankingActivity.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("Acessando. Favor aguarde...");
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		listaTemporadaUm = new ArrayList<>();
		listaTemporadaDois = new ArrayList<>();

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mReq = new HttpRequest();


					// The reply is shaped {"Sheet1":[ ... ]}. Removing the prefix and turning "]}"
					// into "]" leaves the bare array [ ... ] that Gson parses.
					String mainJson = mReq.getJSON(URLCODIGOS, 90000)
					.replace("{\"Sheet1\":", "")
					.replace("]}", "]");

					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic type Collection<Rank>,
					// which erasure would otherwise lose.
					Type collectionType = new TypeToken<Collection<Rank>>() {
					}.getType();

					Collection<Rank> enums = gson.fromJson(mainJson, collectionType);
					List<Rank> nomesRanks = new ArrayList<Rank>(enums);
					for (int i = 0; i < nomesRanks.size(); i++) {
						// Names that are null, empty or at most two characters long are skipped,
						// so "Al" is dropped and "Ana" is kept. A level of exactly 200 puts a row
						// in season one, and any other level puts it in season two. Rows keep
						// their sheet order, and that order gives the rank positions.
						if (nomesRanks.get(i).getNome() == null || nomesRanks.get(i).getNome().equals("") || nomesRanks.get(i).getNome().length() <= 2) {
							continue;
						} else if (nomesRanks.get(i).getNivel() == 200) {
							listaTemporadaUm.add(nomesRanks.get(i));
						} else {
							listaTemporadaDois.add(nomesRanks.get(i));
						}
					}
					// Posted only after both lists are filled, so the handler sees complete lists.
					handler.sendEmptyMessage(0);

					System.out.println("tamanho da temporada um " + listaTemporadaUm.size() + "tamanho da temporada dois " + listaTemporadaDois.size());

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		});

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.dismiss();
				System.out.println("Handler msg " + msg);
				// A failed download, or fewer than five entries in season one, sends the player
				// back. For example, with four season-one entries the player is sent back even if
				// season two is full. Otherwise season two is shown first.
				if (msg.what == 1) {
					naoGerouLista();
				} else if (listaTemporadaUm.size() < 5) {
					naoGerouLista();
				} else {
					clicadoBotaoSegundaTemporada();
					super.handleMessage(msg);
				}


			}
		};
		t.start();

		ControlaJogo controlaJogo = new ControlaJogo(RankingActivity.this);
		// The player is loaded on the main thread while the download runs.
		usuario = controlaJogo.pegaJogadorDoBanco();


		// A nonzero zerouEnviado means the result was already sent from PromoSamActivity, so the
		// button is hidden.
		if (usuario.getZerouEnviado() != 0) {
			btnEnviaRank.setVisibility(View.GONE);
		}

		botaoUm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicadoBotaoPrimeiraTemporada();
			}
		});
		botaoDois.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicadoBotaoSegundaTemporada();
			}
		});
		btnEnviaRank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both conditions must hold: the result is not yet sent and the level is at least
				// ULTIMONIVEL. Otherwise a dialog tells the player to finish the game first.
				if (usuario.getZerouEnviado() == 0 && usuario.getNivel() >= ControlaJogo.ULTIMONIVEL) {
					Intent vaiProZerou = new Intent(RankingActivity.this, PromoSamActivity.class);
					startActivity(vaiProZerou);
				} else {
					MyDialog.chamaDialogo(RankingActivity.this, 1, "N00b!", "Você precisa zerar o jogo para ter seu nome no Ranking!");
				}

			}
		});
	}

	/**
	 * Starts FirstActivity and shows a connection toast; this screen is not finished.
	 */
	private void naoGerouLista() {
		Intent voltaProFirst = new Intent(RankingActivity.this, FirstActivity.class);
		startActivity(voltaProFirst);
		Toast.makeText(RankingActivity.this, "Verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
	}


	/**
	 * The selected tab gets the darker color. Entry 0 is shown as the champion, and the list
	 * adapter gets the rest through subList starting at index 1, so the list starts with the
	 * second place.
	 */
	private void clicadoBotaoPrimeiraTemporada() {
		botaoUm.setBackgroundColor(Color.parseColor("#07395c"));
		botaoDois.setBackgroundColor(Color.parseColor("#0970ba"));
		// Season one is empty while loading or after a failed load, so that case is caught here
		// and the player is sent back.
		try {
			textoCampeao.setText("1.  " + listaTemporadaUm.get(0).getNome());
		} catch (Exception e) {
			naoGerouLista();
			return;
		}
		List<Rank> listaTemporadaUmAdapter = listaTemporadaUm.subList(1, listaTemporadaUm.size());
		qtdMemes.setText("Quantidade de Memes: " + temporadaUmQuantidadeMemes);
		RankingNomeAdapter adapter = new RankingNomeAdapter(RankingActivity.this, listaTemporadaUmAdapter);

		listaRanking.setAdapter(adapter);
		premios.setText("Prêmio: Camisa da SAM");
		meuRanking(listaTemporadaUm);

	}

	private void clicadoBotaoSegundaTemporada() {
		botaoUm.setBackgroundColor(Color.parseColor("#0970ba"));
		botaoDois.setBackgroundColor(Color.parseColor("#07395c"));
		try {
			textoCampeao.setText("1.  " + listaTemporadaDois.get(0).getNome());
		} catch (Exception e) {
			naoGerouLista();
			return;
		}

		List<Rank> listaTemporadaDoisAdapter = listaTemporadaDois.subList(1, listaTemporadaDois.size());
		qtdMemes.setText("Quantidade de Memes: " + temporadaDoisQuantidadeMemes);
		RankingNomeAdapter adapter = new RankingNomeAdapter(RankingActivity.this, listaTemporadaDoisAdapter);
		listaRanking.setAdapter(adapter);
		premios.setText("Prêmio: Conta Premium + 500 moedas");
		meuRanking(listaTemporadaDois);

	}


	/**
	 * Scans the list in order, comparing UUIDs parsed from the trimmed rank id and the player's
	 * id. The first match shows position i + 1, so a match at index 2 shows "3. name". Each miss
	 * writes the face placeholder, so it stays only when no entry matches; an empty list leaves
	 * the text as it was.
	 */
	private void meuRanking(List<Rank> lista) {
		for (int i = 0; i < lista.size(); i++) {
			System.out.println("." + usuario.getId() + ".");
			String uiid = lista.get(i).getId().trim();
			System.out.println("." + uiid + ".");
			UUID usuarioUuid = UUID.fromString(usuario.getId());
			UUID rankUuid = UUID.fromString(uiid);
			if (rankUuid == usuarioUuid || rankUuid.equals(usuarioUuid)) {
				int numero = i + 1;
				seuRank.setText("Seu Rank: \n" + numero + ". " + lista.get(i).getNome());
				break;
			} else {
				seuRank.setText("Seu Rank: \n ಠ_ಠ");
			}
		}
	}

	/**
	 * Back opens FirstActivity instead of returning to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		Intent voltaProFirst = new Intent(RankingActivity.this, FirstActivity.class);
		startActivity(voltaProFirst);
	}
}

/*
 * Lists community links as tappable cards, each with a name and an icon, and opens the linked page
 * when a card is tapped. onBindViewHolder sets the name and icon and attaches a click listener for
 * each row. The listener plays a sound, then picks how to open the link from getType(): "FB" goes
 * through FacebookUtil, "YB" opens the redirect URL directly, and "IN" tries the Instagram app
 * before falling back to the redirect URL. A redirect of "X" means the card plays the sound and
 * does nothing else.
 */
package countz.memeproject.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import countz.memeproject.R;
import countz.memeproject.Util.FacebookUtil;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.Comunidade;

import java.util.List;

public class ComunidadeAdapter extends RecyclerView.Adapter<ComunidadeAdapter.MyHolder> {

    private Activity activity;

    private List<Comunidade> comunidades;

    public ComunidadeAdapter(Activity activity, List<Comunidade> comunidades) {
        this.activity = activity;
        this.comunidades = comunidades;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        protected TextView nome;
        protected SimpleDraweeView urlIcon;
        protected CardView cartaoComunidade;

        public MyHolder(View itemView) {
            super(itemView);

            this.nome = (TextView) itemView.findViewById(R.id.nome);
            this.urlIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            this.cartaoComunidade = (CardView) itemView.findViewById(R.id.cartaoComunidade);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comunidade, parent, false);
        MyHolder viewHolder = new MyHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int posicao) {
        holder.nome.setText(comunidades.get(posicao).getNome());

        // "X" marks an entry with no icon; such rows show the placeholder, not the image a
        // recycled holder last had.
        if (!comunidades.get(posicao).getUrlIcon().equals("X")) {
            Uri imageUri = Uri.parse(comunidades.get(posicao).getUrlIcon());
            holder.urlIcon.setImageURI(imageUri);
        } else {
            holder.urlIcon.setImageURI((Uri) null);
        }

        // The listener is set again on every bind and captures that bind's position, so a recycled
        // holder opens the entry now shown in it.
        holder.cartaoComunidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sound
                SoundManager.playSound(SoundManager.SOMDOBOTAO);

                if (!comunidades.get(posicao).getUrlRedirect().equals("X")) {

                    // Verifica se é uma pagina do FACEBOOK
                    if (comunidades.get(posicao).getType().equals("FB")) {

                        // The return skips the later type checks once the page has opened. If
                        // building the URL or starting the activity throws, a toast is shown
                        // instead, and the later checks do not match "FB", so nothing else opens.
                        try {
                            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                            String facebookUrl = FacebookUtil.getFacebookPageURL(activity.getApplicationContext(), comunidades.get(posicao).getUrlRedirect());
                            facebookIntent.setData(Uri.parse(facebookUrl));
                            activity.startActivity(facebookIntent);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity.getApplicationContext(), "Não conseguimos abrir a página pra você.", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Verifica se é uma pagina do YOU TUBE
                    if (comunidades.get(posicao).getType().equals("YB")) {

                        System.out.println("Tentando YTB");
                        System.out.println(comunidades.get(posicao).getUrlRedirect());

                        // The redirect URL is handed to whichever app handles ACTION_VIEW for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(comunidades.get(posicao).getUrlRedirect())));
                    }

                    // Verifica se é uma pagina do INSTAGRAM
                    if (comunidades.get(posicao).getType().equals("IN")) {

                        Uri uri = Uri.parse("http://instagram.com/_u/" + comunidades.get(posicao).getSupportUrl());
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                        // Pinning the package sends the intent only to the Instagram app. When
                        // that app is absent, startActivity throws ActivityNotFoundException, and
                        // the catch opens the redirect URL in any viewer instead.
                        likeIng.setPackage("com.instagram.android");

                        try {
                            activity.startActivity(likeIng);
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(comunidades.get(posicao).getUrlRedirect())));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.comunidades.size();
    }
}

/*
 * Shows a grid of letter buttons built from a list of Botao objects and reports each tap to the
 * activity that created the adapter. onBindViewHolder paints each card from its Botao. The
 * holder's click listener reads the text back off the card's two TextViews, so what is shown on
 * the card is what gets passed on. Which constructor was used decides who receives the tap: one of
 * the two activity fields is set and the other stays null.
 */
package countz.memeproject.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import countz.memeproject.MainActivity;
import countz.memeproject.MainEnigmaActivity;
import countz.memeproject.R;
import countz.memeproject.modelo.Botao;

import java.util.List;

public class ButaoLetrasAdapter extends RecyclerView.Adapter<ButaoLetrasAdapter.MyHolder> {

    List<Botao> botoes;
    private MainActivity activity;
    private MainEnigmaActivity activityEnigma;

    public ButaoLetrasAdapter(List<Botao> botoes, MainActivity acti) {
        this.activity = acti;
        this.botoes = botoes;
    }

    public ButaoLetrasAdapter(List<Botao> botoes, MainEnigmaActivity acti) {
        this.activityEnigma = acti;
        this.botoes = botoes;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {

        // Only a getAparece() of 1 shows the button. Any other value makes the card INVISIBLE and
        // unclickable, and INVISIBLE still takes its space, so the grid keeps its layout with an
        // empty slot.
        if (botoes.get(i).getAparece() == 1) {
            Character carac = botoes.get(i).getLetra();
            // The letter is shown in upper case, so 'a' becomes "A", and that upper-case text is
            // what a tap sends.
            Character aux = Character.toUpperCase(carac);
            String exibeLetra = aux.toString();
            myHolder.rowEscrito.setText(exibeLetra);
            myHolder.rowVisivel.setText(botoes.get(i).getIdBotao());
            myHolder.rowButton.setClickable(true);
            myHolder.rowButton.setVisibility(View.VISIBLE);
        }
        else {
            myHolder.rowButton.setVisibility(View.INVISIBLE);
            myHolder.rowButton.setClickable(false);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_botao, viewGroup, false);
        final MyHolder viewHolder = new MyHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return botoes.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        protected CardView rowButton;
        protected TextView rowEscrito;
        protected TextView rowVisivel;

        private MyHolder(View itemView) {
            super(itemView);

            this.rowButton = (CardView) itemView.findViewById(R.id.row_botao_cartao);
            this.rowEscrito = (TextView) itemView.findViewById(R.id.row_botao_escrito);
            this.rowVisivel = (TextView) itemView.findViewById(R.id.row_botao_visivel);


            this.rowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The MainActivity receiver is tried first, and the enigma activity is used
                    // only when no MainActivity was given. Either one gets the shown letter and
                    // the text of the hidden id view.
                    if(activity != null) { activity.clicouNoBotao(rowEscrito.getText(), rowVisivel.getText()); }
                    else { activityEnigma.clicouNoBotao(rowEscrito.getText(), rowVisivel.getText()); }

                }
            });
        }
    }
}

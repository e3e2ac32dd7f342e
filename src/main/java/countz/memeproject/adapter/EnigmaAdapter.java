/*
 * Lists the enigma levels as numbered cards and marks the completed ones. Each row's look comes
 * from the getConcluido() value of the Nivel at the same index, and the adapter sets no click
 * handling of its own.
 */
package countz.memeproject.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import countz.memeproject.R;
import countz.memeproject.modelo.Nivel;

import java.util.List;

public class EnigmaAdapter extends RecyclerView.Adapter<EnigmaAdapter.MyHolder> {

    /**
     * The activity supplies the context for resolving the colour resources used by the incomplete
     * branch.
     */
    private Activity activity;
    private List<Nivel> niveisEnigma;

    public EnigmaAdapter(Activity activity, List<Nivel> niveis){
        this.activity = activity;
        this.niveisEnigma = niveis;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        protected TextView enigmaText;
        protected ImageView bordaEnigma;
        protected ImageView enigmaAvatar;
        protected CardView cartaoEnigma;

        public MyHolder(View itemView){
            super(itemView);

            this.enigmaText = (TextView) itemView.findViewById(R.id.enigmaTxt);
            this.bordaEnigma = (ImageView) itemView.findViewById(R.id.bordaEnigma);
            this.enigmaAvatar = (ImageView) itemView.findViewById(R.id.enigmaAvatar);
            this.cartaoEnigma = (CardView) itemView.findViewById(R.id.cartaoEnigma);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_enigma, viewGroup,false);
        MyHolder viewHolder = new MyHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i){
        // Positions start at 0 but labels start at 1, so position 0 reads "Enigma 1" and position
        // 4 reads "Enigma 5".
        int posicao = i + 1;
        myHolder.enigmaText.setText("Enigma " + posicao);

        // Any nonzero getConcluido() counts as completed. Incomplete rows get the row's own colour
        // and border back, as a recycled holder may hold the completed styling.
        if(niveisEnigma.get(i).getConcluido()!=0){
            // This label replaces the number set just above, so a finished enigma no longer shows
            // its number.
            myHolder.enigmaText.setText("Concluído");
            myHolder.enigmaText.setTextColor(Color.GREEN);
            myHolder.bordaEnigma.setImageResource(R.drawable.bordaenigmawin);
            // Completed cards use a dark blue parsed from a hex string, while other cards take the
            // azul colour resource.
            myHolder.cartaoEnigma.setCardBackgroundColor(Color.parseColor("#1B234E"));
        } else {
            myHolder.enigmaText.setTextColor(ContextCompat.getColor(activity, R.color.branco));
            myHolder.bordaEnigma.setImageResource(R.drawable.bordaenigma);
            myHolder.cartaoEnigma.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.azul));
        }
    }

    @Override
    public int getItemCount(){
        return this.niveisEnigma.size();
    }

}

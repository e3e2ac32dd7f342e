/*
 * Shows the answer of a level as a row of letter slots in a RecyclerView, one item per character
 * of the answer string. The constructor flattens the player's LinhaResposta list into a string
 * through FaseHelper, and the bind step reads three sequences by the same index: the answer
 * characters, that answered string and the list itself. A slot shows an underline drawable while
 * empty, the uppercased letter once filled, green when its entry is highlighted, and a bare padded
 * gap where the answer has whitespace.
 */
package countz.memeproject.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import countz.memeproject.R;
import countz.memeproject.helper.FaseHelper;
import countz.memeproject.modelo.LinhaResposta;

import java.util.List;

public class RespostaAdapter extends RecyclerView.Adapter<RespostaAdapter.MyHolder> {
    private char[] respostaChar;
    private char[] respondidoChar;
    private List<LinhaResposta> lnResposta ;
    /**
     * Placeholder that marks an unfilled position in the answered string; only its first character
     * is ever compared.
     */
    String barra = "_";
    private View v;


    /**
     * The answered string and the list must be at least as long as resposta, because getItemCount
     * uses resposta's length and onBindViewHolder indexes all three with the same position.
     */
    public RespostaAdapter(List<LinhaResposta> lnResposta, String resposta) {
        this.lnResposta=lnResposta;
        FaseHelper helper=new FaseHelper();
        this.respostaChar = resposta.toCharArray();
        this.respondidoChar = helper.escreveMinhaListaLinhaRespostaEmString(lnResposta).toCharArray();
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int i) {
        // A recycled holder may keep another slot's letter, colour or spacing, so each bind starts
        // from the empty slot of the row's layout.
        myHolder.rowLetra.setText(null);
        myHolder.rowLetra.setTextColor(ContextCompat.getColor(myHolder.rowLetra.getContext(), R.color.texto));
        myHolder.rowLetra.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.barra);
        myHolder.rowLetra.setPadding(0, 0, 0, 0);
        // A space in the answer is a word gap, so it loses the bar and gets 10 px of left padding;
        // for "ab cd", position 2 is drawn this way.
        if(Character.isWhitespace(respostaChar[i])){
            myHolder.rowLetra.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            myHolder.rowLetra.setPadding(10,0,0,0);
        }
        // A filled position shows its letter uppercased with the bar removed, so "a" appears as
        // "A"; a getDestaque value of 1 turns it green, and any other value keeps the colour reset
        // above.
        if(respondidoChar[i]!=barra.charAt(0)){
            String letraString = String.valueOf(Character.toUpperCase(respondidoChar[i]));
            myHolder.rowLetra.setText(letraString);
            myHolder.rowLetra.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
           if(lnResposta.get(i).getDestaque()==1){
                myHolder.rowLetra.setTextColor(Color.parseColor("#3EAD06"));
            }
        }

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // v is overwritten on each inflation, so getView returns only the most recently created
        // row.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_letra_resposta_barra, viewGroup, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return respostaChar.length;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        protected TextView rowLetra;

        private MyHolder(View itemView) {
            super(itemView);
            rowLetra = (TextView) itemView.findViewById(R.id.row_letra);
        }
    }
    public View getView(){
        return v;
    }
}

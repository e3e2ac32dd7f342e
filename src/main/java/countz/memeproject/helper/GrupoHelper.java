/*
 * Derives a group's progress text, unlock message, access flag and artwork from its id and the
 * list of levels. Progress counts completed levels by list position within the group's range. The
 * unlock checks count completed levels anywhere in the list with an id below 10000. Group ids 1 to
 * 6 map to drawables, and other ids give 0 or null.
 */
package countz.memeproject.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import countz.memeproject.R;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;

import java.util.List;

public class GrupoHelper {
    /**
     * Example: a group from 41 to 80 reads list positions 40 to 79 and yields "12/40" when 12 of
     * them are completed; the total comes from the range even if the list is shorter.
     */
    public String calculandoStatusTxt(Grupo grupo, List<Nivel> niveis) {

        int primeiroNivel = grupo.getInicioNivel() - 1;
        int ultimoNivel = grupo.getFimNivel() - 1;
        String txt = "";

        int qtdNiveisConcluidos = 0;

        for (int i = primeiroNivel; i < niveis.size(); i++) {

            if (niveis.get(i).getConcluido() != 0) {
                qtdNiveisConcluidos++;
            }

            // The loop stops after the group's last position, or at the end of the list if that
            // comes first.
            if (ultimoNivel == i) {
                break;
            }
        }
        txt = String.valueOf(qtdNiveisConcluidos) + "/" + String.valueOf(grupo.getFimNivel() - grupo.getInicioNivel() + 1);
        return txt;
    }

    public String quantosFaltaTxt(Grupo grupo, List<Nivel> niveis) {

        String resposta;

        int qtdNiveisConcluidos = 0;

        for (int i = 0; i < niveis.size(); i++) {

            if (niveis.get(i).getConcluido() != 0) {
                // Levels with id 10000 or more, the enigma range in TriviaEnigmaHelper, are not
                // counted.
                if(niveis.get(i).getNivelId() < 10000){
                    qtdNiveisConcluidos++;
                }
            }
        }

        // Not clamped: with more completed levels than needed, the text shows zero or a negative
        // number, e.g. 40 needed and 45 done gives -5.
        int Resultado = grupo.getQtdDesbloqueio() - qtdNiveisConcluidos;

        resposta = "Conclua mais " + String.valueOf(Resultado) + " MEMES para desbloquear.";

        return resposta;
    }

    public boolean verificaAcessoGrupo(Grupo grupo, List<Nivel> niveis) {

        int qtdNiveisConcluidos = 0;

        for (int i = 0; i < niveis.size(); i++) {

            if (niveis.get(i).getConcluido() != 0) {
                if(niveis.get(i).getNivelId() < 10000){
                    qtdNiveisConcluidos++;
                }
            }
        }
        // Example: needing 15 with 15 completed grants access; a threshold of 0 always does.
        if (qtdNiveisConcluidos >= grupo.getQtdDesbloqueio()) {
            return true;
        }else{
            return false;
        }
    }
    /**
     * Returns the background resource id for ids 1 to 6 and 0 for any other id.
     */
    public int devolveFundos(Grupo grupo, Context context){

        int id = 0;

        switch (grupo.getGrupoId()) {

            case 1:
              id = R.drawable.botaoeasy;
                break;

            case 2:
               id = R.drawable.botaowin;
                break;

            case 3:
                 id =R.drawable.botaomedium;
                break;

            case 4:
                id = R.drawable.botaohard;
                break;

            case 5:
                id = R.drawable.botaoveryhard;
                break;

            case 6:
                id = R.drawable.botaoveryhard6;
                break;

        }

        return id;
    }

    /**
     * Loads the group's image as a Drawable, or null for ids outside 1 to 6.
     */
    public Drawable devolveMemes(Grupo grupo,  Context context) {

        Drawable faseImage = null;

        switch (grupo.getGrupoId()) {

            case 1:
                // From API 21 the Context can load the drawable directly; older versions go
                // through ContextCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    faseImage = context.getDrawable(R.drawable.group1);
                } else {
                    faseImage = ContextCompat.getDrawable(context, R.drawable.group1);
                }
                break;

            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    faseImage = context.getDrawable(R.drawable.group2);
                } else {
                    faseImage = ContextCompat.getDrawable(context, R.drawable.group2);
                }
                break;

            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    faseImage = context.getDrawable(R.drawable.group3);
                } else {
                    faseImage = ContextCompat.getDrawable(context, R.drawable.group3);
                }
                break;

            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    faseImage = context.getDrawable(R.drawable.group4);
                } else {
                    faseImage = ContextCompat.getDrawable(context, R.drawable.group4);
                }
                break;

            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    faseImage = context.getDrawable(R.drawable.group5);
                } else {
                    faseImage = ContextCompat.getDrawable(context, R.drawable.group5);
                }
                break;

            case 6:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    faseImage = context.getDrawable(R.drawable.group6);
                } else {
                    faseImage = ContextCompat.getDrawable(context, R.drawable.group6);
                }
                break;
        }

        return  faseImage;
    }

    /**
     * Uses the same mapping as devolveMemes but returns the resource id, 0 for unknown ids, so no
     * Context is needed.
     */
    public int devolveMemesDrawable(Grupo grupo) {

        int faseImage = 0;

        switch (grupo.getGrupoId()) {

            case 1:
               faseImage = R.drawable.group1;
                break;

            case 2:
                faseImage = R.drawable.group2;
                break;

            case 3:
                faseImage = R.drawable.group3;
                break;

            case 4:
                faseImage = R.drawable.group4;
                break;

            case 5:
                faseImage = R.drawable.group5;
                break;

            case 6:
                faseImage = R.drawable.group6;
                break;
        }

        return  faseImage;
    }
}

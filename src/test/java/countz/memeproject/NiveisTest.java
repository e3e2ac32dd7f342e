package countz.memeproject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import countz.memeproject.modelo.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static countz.memeproject.Jogador.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NiveisTest {

    @Test
    public void resolveUmMemeDaGradeDeNiveis() {
        FirstActivity inicio = abre(FirstActivity.class);
        toca(inicio, R.id.btnJogar);
        GrupoActivity grupos = (GrupoActivity) segue(inicio, GrupoActivity.class);
        ListView lista = (ListView) grupos.findViewById(R.id.listaGrupos);
        anda();
        View primeiro = lista.getChildAt(0);
        assertEquals("0/40", ((TextView) primeiro.findViewById(R.id.textStatusGrupo)).getText().toString());
        toca(primeiro.findViewById(R.id.imagemFundoGrupo));
        NiveisActivity niveis = (NiveisActivity) segue(grupos, NiveisActivity.class);

        toca(item((RecyclerView) niveis.findViewById(R.id.relNiveis), 0));
        MainActivity nivel = (MainActivity) segue(niveis, MainActivity.class);
        assertEquals("1", texto(nivel, R.id.nivel));
        responde(nivel, "IRINEU");
        ResultActivity resultado = (ResultActivity) segue(nivel, ResultActivity.class);

        Usuario usuario = usuario();
        assertEquals(1, usuario.getNivel());
        assertEquals(355, usuario.getDinheiro());
        toca(resultado, R.id.continua);
        niveis = (NiveisActivity) segue(resultado, NiveisActivity.class);
        View feito = item((RecyclerView) niveis.findViewById(R.id.relNiveis), 0);
        assertEquals("", ((TextView) feito.findViewById(R.id.idNiveis)).getText().toString());
        assertEquals(R.drawable.bolacorreto, shadowOf(((ImageView) feito.findViewById(R.id.statusBola)).getDrawable()).getCreatedFromResId());
    }
}

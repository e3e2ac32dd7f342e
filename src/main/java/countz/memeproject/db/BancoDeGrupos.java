/*
 * Builds six Grupo entries with ids 1 to 6, each with a title, a number range from 1–40 up to
 * 201–240 in steps of 40, and a fifth value rising from 0 to 140. Every call replaces the stored
 * list with a new one.
 */
package countz.memeproject.db;

import countz.memeproject.modelo.Grupo;

import java.util.ArrayList;
import java.util.List;

public class BancoDeGrupos {

    private List<Grupo> grupos;

    public List<Grupo> criandoGrupos() {
        this.grupos = new ArrayList<>();

        Grupo grupo = new Grupo(1, "1. EASY PEASY", 1, 40, 0);
        Grupo grupo2 = new Grupo(2, "2. VAI FILHÃO!", 41, 80, 15);
        Grupo grupo3 = new Grupo(3, "3. ESSE NIVEL AQUI TA UMA...", 81, 120, 40);
        Grupo grupo4 = new Grupo(4, "4. CHAMA A POLÍCIA!", 121, 160, 70);
        Grupo grupo5 = new Grupo(5, "5. YOU SHALL NOT PASS!", 161, 200, 100);
        Grupo grupo6 = new Grupo(6, "6. TORTÃO PRA ESQUERDA!", 201, 240, 140);


        grupos.add(grupo);
        grupos.add(grupo2);
        grupos.add(grupo3);
        grupos.add(grupo4);
        grupos.add(grupo5);
        grupos.add(grupo6);

        return grupos;
    }
}

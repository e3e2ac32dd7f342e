package countz.memeproject.Util;

import countz.memeproject.modelo.Nivel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Turns a level's answer letters (respostaSemEspaco) into the 24 letters of its 8x3 button grid: the
 * answer's letters and random letters A-Z, shuffled.
 */
public class RandomizeLetters {

    public static int QUANTIDADEDEBOTOES = 24;

    private static Random random = new Random();

    /**
     * Overwrites respostaSemEspaco with the button letters, so call it once per level. An answer
     * longer than 24 letters keeps all its letters and gets no random ones.
     */
    public static void RandomizeLetter(Nivel nivel) {
        List<Character> letras = new ArrayList<>();
        for (char letra : nivel.getRespostaSemEspaco().toCharArray()) {
            letras.add(letra);
        }
        while (letras.size() < QUANTIDADEDEBOTOES) {
            // Example: a 13-letter answer gets 11 random letters.
            letras.add((char) ('A' + random.nextInt(26)));
        }
        Collections.shuffle(letras, random);
        StringBuilder botoes = new StringBuilder();
        for (char letra : letras) {
            botoes.append(letra);
        }
        nivel.setRespostaSemEspaco(botoes.toString());
    }
}

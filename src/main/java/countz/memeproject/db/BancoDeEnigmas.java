/*
 * Builds a new list holding two Enigma objects with ids 1 and 2, each created with null and 0,
 * replacing the stored list on every call.
 */
package countz.memeproject.db;

import countz.memeproject.modelo.Enigma;

import java.util.ArrayList;
import java.util.List;

public class BancoDeEnigmas {

    private List<Enigma> enigmas;

    public List<Enigma> criandoEnigmas() {

        this.enigmas = new ArrayList<>();

        Enigma enigma = new Enigma(1, null, 0);
        Enigma enigma2 = new Enigma(2, null, 0);


        enigmas.add(enigma);
        enigmas.add(enigma2);

        return enigmas;
    }
}

package countz.memeproject.ad;

/**
 * Counts the visits to the level lists between promo dialogs (NiveisActivity shows one every
 * passadasMaxima visits) and the promos shown before the store promo.
 */
public class ControlaPromoPool {

    /**
     * Static counters shared by every screen; they are back at 0 on each launch.
     */
    public static int passouNoNivel = 0;
    public static int exibiuPromo = 0;

    public static int passadasMaxima = 10;
    public static int exibidaMaxima = 2;
}

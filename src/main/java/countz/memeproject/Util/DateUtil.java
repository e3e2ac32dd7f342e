package countz.memeproject.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates stored as text (Usuario's reward times, Enigma's play time) and the waits counted from them.
 */
public class DateUtil {

    /**
     * Hours between two daily riddles.
     */
    public static int TEMPOENIGMA = 24;

    /**
     * Writing and reading share this pattern and Locale.US, so stored text parses the same on any
     * device locale. Changing it makes dates already stored parse to null.
     */
    private static final String FORMATO = "dd/MM/yyyy HH:mm:ss";

    public static String dataAgoraEmTexto() {
        return new SimpleDateFormat(FORMATO, Locale.US).format(new Date());
    }

    /**
     * Null when the text is not a stored date.
     */
    public static Date passaStringParaData(String data) {
        try {
            return new SimpleDateFormat(FORMATO, Locale.US).parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True once the given hours have passed since the date.
     */
    public static boolean verSePodeExibirReward(Date data, int horas) {
        return pegaMiliDif(data, horas) <= 0;
    }

    /**
     * Milliseconds left until the given hours have passed since the date.
     */
    public static long pegaMiliDif(Date data, int horas) {
        // Negative once the hours have passed. Example: date 10:00, 24 hours, now 12:00 the next
        // day gives -7,200,000 ms.
        return data.getTime() + horas * 3600000L - new Date().getTime();
    }
}

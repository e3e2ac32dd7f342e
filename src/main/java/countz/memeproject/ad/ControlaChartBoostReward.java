package countz.memeproject.ad;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;

import countz.memeproject.Util.DateUtil;
import countz.memeproject.controller.ControlaJogo;
import countz.memeproject.modelo.Usuario;

/**
 * Rewarded videos: when the reward buttons may show, playing the video, and the offer being closed.
 */
public class ControlaChartBoostReward {

    /**
     * No reward watched in the last ControlaJogo.HORASPÓSREWARDEDVIDEO hours.
     */
    public static boolean adRewardUmaVezNoDia = false;
    /**
     * The offer not closed in the last ControlaJogo.HORASPÓSFECHAMENTOREWARD hours.
     */
    public static boolean adRewardFechado = false;

    public ControlaChartBoostReward(Context context) {
    }

    /**
     * Refreshes both flags from the stored player; call it before deciding to show the reward
     * buttons.
     */
    public static void verificaSeBotãoPodePassar(Context context) {
        Usuario usuario = new ControlaJogo(context).pegaJogadorDoBanco();
        adRewardUmaVezNoDia = passou(usuario.getTempoVideoRewardAssistido(), ControlaJogo.HORASPÓSREWARDEDVIDEO);
        adRewardFechado = passou(usuario.getTempoVideoRewardFechado(), ControlaJogo.HORASPÓSFECHAMENTOREWARD);
    }

    public static boolean verificaSeGratisPodePassar(Context context) {
        return passou(new ControlaJogo(context).pegaJogadorDoBanco().getGratisFechado(), ControlaJogo.HORASPOSLOJAGRATIS);
    }

    private static boolean passou(String data, int horas) {
        // A time never stored counts as passed, so a new player can get the offer at once.
        return data == null || DateUtil.verSePodeExibirReward(DateUtil.passaStringParaData(data), horas);
    }

    /**
     * Shows the video and saves the player it is handed, with the reward already added.
     */
    public static void exibeChartBoostRewardVideo(Activity activity, Usuario usuario) {
        UnityAds.show(activity, "rewardedVideo");
        // Saves the player as handed, whatever happens with the video.
        new ControlaJogo(activity).alteraUsuario(usuario);
    }

    public static void dimissedRewardVideo(Context context) {
        ControlaJogo controlaJogo = new ControlaJogo(context);
        Usuario usuario = controlaJogo.pegaJogadorDoBanco();
        // Storing now restarts the HORASPÓSFECHAMENTOREWARD wait. The flag is cleared here so the
        // buttons hide without the player being read again.
        usuario.setTempoVideoRewardFechado(DateUtil.dataAgoraEmTexto());
        controlaJogo.alteraUsuario(usuario);
        adRewardFechado = false;
    }
}

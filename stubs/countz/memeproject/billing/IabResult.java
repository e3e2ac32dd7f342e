package countz.memeproject.billing;

/**
 * Stand-in for the Play billing client's result (see IabHelper): a response code, 0 meaning success,
 * and its message.
 */
public class IabResult {

    private final int resposta;
    private final String mensagem;

    public IabResult(int resposta, String mensagem) {
        this.resposta = resposta;
        this.mensagem = mensagem;
    }

    public boolean isSuccess() {
        return resposta == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mensagem + " (resposta " + resposta + ")";
    }
}

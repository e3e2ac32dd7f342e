package countz.memeproject.billing;

/**
 * Stand-in for a Play billing purchase (see IabHelper). The billing stand-in never makes one, since
 * every purchase ends unpaid.
 */
public class Purchase {

    private String sku;
    private String orderId;
    private String token;
    private String developerPayload;

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}

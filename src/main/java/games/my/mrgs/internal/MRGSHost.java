/*
 * Describes how the SDK gets a scheme, a host and full endpoint URLs. The per-application methods
 * take an appId that fills the path template, and MRGSHostImpl in this package implements them.
 * Calls to setHost and setUseSSL change what every later getter returns.
 */
package games.my.mrgs.internal;

public interface MRGSHost {

    String getScheme();

    void setUseSSL(boolean ssl);

    boolean isSSL();

    String getHost();
    
    String getApiHost();
    
    void setHost(String host);

    String getMRGSHost();
    
    String getSSLMRGSHost();

    String getGdprTermsLink();

    String getGdprPrivacyLink();

    String getSSLAPI();
    
    String getAPI();

    String getGEO();

    String getGDPR();

    String getOauth();

    String getConfig(String appId);

    String getMetrics(String appId);

    String mygamesProducts(String appId);

    String products(String appId);

    String checkPromoCode(String appId);

    String makeEndpoint(String appId, String endpoint) throws IllegalArgumentException;

    String createEmail(String appId);

    String checkEmail(String appId);

    String deleteProfile(String appId);

    String cancelProfileDeletion(String appId);

    String paymentsCatappult(String appId);

    String paymentsNotify(String appId);

    String paymentsGoogle(String appId);

    String paymentSavePayload(String appId);

    String complianceInfo(String appId);

    /**
     * This stays true while no custom host is set. The implementation then reads its host values
     * from a separate provider.
     */
    boolean isUsingDefaultHost();

}

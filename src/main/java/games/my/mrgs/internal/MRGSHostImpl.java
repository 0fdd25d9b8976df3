/*
 * Keeps the mutable host settings (the main host, a derived API host and an SSL flag) and turns
 * them into full URLs by joining the scheme, a host and a path constant from MRGSDefine, then
 * replacing {app_id}. While _host equals the default MRGS_HOST, getHost and getApiHost read the
 * current values from HostProvider instead of the fields. Calling setHost with a custom host
 * derives an API host from it and disables the provider. An empty host restores both defaults and
 * re-enables the provider.
 */
package games.my.mrgs.internal;

import static games.my.mrgs.internal.MRGSDefine.*;

import android.util.Log;

import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.utils.MRGSStringUtils;

final class MRGSHostImpl implements MRGSHost {

    /**
     * _host is stored without a scheme and always ends in a slash. apiHost has no scheme but may
     * keep a trailing slash, which getApiHost removes.
     */
    private String _host;
    private String apiHost;
    private boolean _useSSL;

    MRGSHostImpl() {
        _host = MRGS_HOST;
        apiHost = MRGS_API_HOST;
        // The defaults turn SSL on and set both hosts to the defaults, so isUsingDefaultHost
        // starts out true.
        _useSSL = true;
    }

    @Override
    public String getScheme() {
        return _useSSL ? SCHEME_SSL : SCHEME;
    }

    @Override
    public void setUseSSL(boolean ssl) {
        _useSSL = ssl;
    }

    @Override
    public boolean isSSL() {
        return _useSSL;
    }


    @Override
    public String getHost() {
        // A custom host is returned as stored. The provider's host gets a trailing slash added if
        // needed, so path constants can be appended straight after it.
        if(!isUsingDefaultHost()) {
            return _host;
        }
        String host = HostProvider.getInstance().getCurrentHost();
        if(!host.endsWith("/")) {
            host += "/";
        }
        return host;
    }

    @Override
    public String getApiHost() {
        // Either source may end in "/", so one trailing slash is removed here and getMRGSApiHost
        // adds exactly one back.
        String host = isUsingDefaultHost() ? HostProvider.getInstance().getCurrentApiHost() : apiHost;
        if(host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    private String getMRGSApiHost() {
        return getScheme() + getApiHost() + "/";
    }

    @Override
    public void setHost(String host) {
        Log.d("MRGService", "#setHost: " + host);
        // The raw argument, still carrying any scheme or missing slash, is compared with the host
        // currently in effect. So passing the current host without its trailing slash does not
        // match, and the code goes on to set it again.
        if(getHost().equals(host)) {
            Log.d("MRGService", "setting host was skipped, cause: there's no changes");
            return;
        }
        if(MRGSStringUtils.isEmpty(host)) {
            Log.d("MRGService", "reset to default host");
            _host = MRGSDefine.MRGS_HOST;
            apiHost = MRGSDefine.MRGS_API_HOST;
            HostProvider.getInstance().enable();
        } else {
            StringBuilder b = new StringBuilder(host);
            // Only one leading scheme is removed. The same builder is reused below, so the derived
            // API host also has no scheme.
            if(host.startsWith(MRGSDefine.SCHEME_SSL)) b.delete(0, MRGSDefine.SCHEME_SSL.length());
            else if(host.startsWith(MRGSDefine.SCHEME)) b.delete(0, MRGSDefine.SCHEME.length());
            _host = b.toString();
            if(!_host.endsWith("/")) {
                _host += "/";
            }
            Log.d("MRGService", "custom host was setup " + _host);

            // API host is derived by inserting "-api" before the first dot
            int idx = _host.indexOf('.');
            int lastIdx = _host.lastIndexOf('.');
            if(idx != -1 && idx != lastIdx) {
                b.insert(idx, "-api");
                apiHost = b.toString();
            } else {
                apiHost = b.toString();
            }
            Log.d("MRGService", "custom host was setup " + apiHost);

            // If the normalised custom host equals MRGS_HOST, the provider is left as it was.
            if(!isUsingDefaultHost()) {
                Log.d("MRGService", "Disable host provider, cause: used custom host.");
                HostProvider.getInstance().disable();
            }
        }
    }

    @Override
    public String getMRGSHost() {
        return getScheme() + getHost();
    }

    @Override
    public String getSSLMRGSHost() {
        // Always uses https, whatever _useSSL is. The GDPR links, getSSLAPI and getGDPR are built
        // on this, while getAPI, getGEO and getOauth follow the SSL flag.
        return SCHEME_SSL + getHost();
    }

    @Override
    public String getGdprTermsLink() {
        return getSSLMRGSHost() + GDPR_TERMS_LINK_PATH;
    }

    @Override
    public String getGdprPrivacyLink() {
        return getSSLMRGSHost() + GDPR_PRIVACY_LINK_PATH;
    }

    @Override
    public String getSSLAPI() {
        return getSSLMRGSHost() + getPubApi();
    }

    @Override
    public String getAPI() {
        return getMRGSHost() + getPubApi();
    }

    @Override
    public String getGEO() {
        return getMRGSHost() + getGEOAPI();
    }

    @Override
    public String getGDPR() {
        return getSSLMRGSHost() + getGDPRAPI();
    }

    @Override
    public String getOauth() {
        return getMRGSHost() + MRGS_OAUTH_API;
    }

    @Override
    public String getConfig(String appId) {
        // Example: with appId "123" this returns the API host URL followed by api/123/config. A
        // null appId makes String.replace throw a NullPointerException.
        return (getMRGSApiHost() + MRGS_CONFIG_PATH).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String getMetrics(String appId) {
        return (getMRGSApiHost() + MRGS_METRICS_PATH).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String mygamesProducts(String appId) {
        return (getMRGSApiHost() + MRGS_MY_GAMES_PRODUCTS_PATH).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String products(String appId) {
        return (getMRGSApiHost() + MRGS_PRODUCTS_PATH).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String makeEndpoint(String appId, String endpoint) throws IllegalArgumentException {
        // A null endpoint becomes empty, which leaves only the API host plus api/<appId>/.
        if(endpoint==null) {
            endpoint = "";
        }
        // collapse repeated slashes in the path part only
        endpoint = getMRGSApiHost() + (MRGS_API_PATH + endpoint).replaceAll("/+", "/");
        return endpoint.replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String createEmail(String appId) {
        return (getMRGSApiHost() + MRGS_EMAIL_CREATE_PATH).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String checkEmail(String appId) {
        return (getMRGSApiHost() + MRGS_EMAIL_CHECK_PATH).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String deleteProfile(String appId) {
        return (getMRGSApiHost() + MRGS_SUPPOR_DELETE_PROFILE).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String cancelProfileDeletion(String appId) {
        return (getMRGSApiHost() + MRGS_SUPPOR_CANCEL_PROFILE_DELETION).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String paymentsNotify(String appId) {
        return (getMRGSApiHost() + MRGS_PAYMENTS_NOTIFY).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String paymentsGoogle(String appId) {
        return (getMRGSApiHost() + MRGS_PAYMENTS_GOOGLE).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String paymentsCatappult(String appId) {
        return (getMRGSApiHost() + MRGS_PAYMENTS_CATAPPULT).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String paymentSavePayload(String appId) {
        return (getMRGSApiHost() + MRGS_PAYMENTS_PAYLOAD_SAVE).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public String complianceInfo(String appId) {
	    // Unlike the other per-app methods, this uses the main host rather than the API host. It
	    // appends appId as a query value with no placeholder step.
	    final String postfix = "?appId=" + appId;
	    return getMRGSHost() + MRGS_PUB_COMPLIANCE_INFO_API + postfix;
    }

    @Override
    public String checkPromoCode(String appId) {
        return (getMRGSApiHost() + MRGS_CHECK_PROMO_CODE).replace(PLACEHOLDER_APP_ID, appId);
    }

    @Override
    public boolean isUsingDefaultHost() {
        // This compares only the stored _host, so whatever host the provider currently returns has
        // no effect on the result.
        return MRGS_HOST.equals(_host);
    }


    /**
     * These helpers are not in the interface. The URL getters above use them to pick the fixed
     * pub, GDPR and country paths.
     */
    public String getGDPRAPI() {
        return MRGS_GDPR_API;
    }

    public String getGEOAPI() {
        return MRGS_GEO_API;
    }

    public String getPubApi() {
        return MRGS_PUB_API;
    }


}

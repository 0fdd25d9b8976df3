package games.my.mrgs.internal.integration;

/** A module that adds its data to the integration check and reads the server's verdict. */
public interface OnIntegrationInterceptor {
    void onInterceptRequest(CheckIntegrationRequest request);

    void onIntegrationResult(CheckIntegrationResult result);
}

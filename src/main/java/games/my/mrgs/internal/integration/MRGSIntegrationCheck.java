package games.my.mrgs.internal.integration;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.RestClient;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The integration check: each module keeps a diagnostic object (one per class, made on first ask)
 * and, when the check runs, adds its parameters to one request; the server's verdict goes back to
 * each of them.
 */
public final class MRGSIntegrationCheck {
    private static final Map<Class<?>, Object> diagnostics = new ConcurrentHashMap<>();

    private MRGSIntegrationCheck() {
    }

    /** The diagnostic object of that class, made through its no-argument constructor on first ask. */
    @SuppressWarnings("unchecked")
    public static <T> T getDiagnosticInfo(Class<T> clazz) {
        return (T) diagnostics.computeIfAbsent(clazz, c -> {
            try {
                java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Couldn't create diagnostic info " + c.getName(), e);
            }
        });
    }

    /**
     * Runs the check (blocking): the interceptors fill the request, it goes to the host's
     * "integration/check/" endpoint, and each interceptor gets the result when it succeeds (null is
     * returned when it fails).
     */
    public static CheckIntegrationResult run(RestClient client, MRGSHost host, String appId, String secret,
                                             List<? extends OnIntegrationInterceptor> interceptors) {
        CheckIntegrationRequest request = new CheckIntegrationRequest();
        for (OnIntegrationInterceptor interceptor : interceptors) interceptor.onInterceptRequest(request);
        try {
            JSONObject body = new JSONObject(request.getPostParams());
            body.put("appId", appId);
            body.put("hash", MRGS.md5(MRGS.formatForHTTP(request.getPostParams(), null) + "&" + secret));
            HttpResponse response = client.newCall(new HttpRequest.Builder()
                    .url(host.makeEndpoint(appId, "integration/check/"))
                    .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body.toString()))
                    .build()).execute();
            if (!response.isSuccessful()) {
                MRGSLog.error("MRGSIntegrationCheck failed: code " + response.code());
                return null;
            }
            CheckIntegrationResult result = new CheckIntegrationResult(new JSONObject(response.body()));
            for (OnIntegrationInterceptor interceptor : interceptors) interceptor.onIntegrationResult(result);
            return result;
        } catch (Exception e) {
            MRGSLog.error("MRGSIntegrationCheck failed, cause: " + e, e);
            return null;
        }
    }
}

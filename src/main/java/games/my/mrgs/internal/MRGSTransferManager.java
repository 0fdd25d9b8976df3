package games.my.mrgs.internal;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.utils.MRGSFileManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The transfer buffer: requests for the server's public API, each a map of "GET" (the action and
 * other query parameters), "POST" (the body) and optionally "SENDING_PARAMS" ("SEND_NOW": send at once,
 * "SECURE": over https). They are kept in order (also in a file, so they outlive the process) and sent
 * one by one while the SDK runs: at start, every sending interval while the app is active, and at once
 * for SEND_NOW. A request leaves the buffer only when the server accepted it; the server's reply then
 * goes to the reply listeners that modules add.
 */
public final class MRGSTransferManager {
    private static final String BUFFER_FILE = "transfer_buffer.json";
    private static final List<MRGSMap> buffer = new ArrayList<>();
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "MRGService.transfer");
        t.setDaemon(true);
        return t;
    });
    private static volatile Sender sender;
    private static ScheduledFuture<?> periodic;
    private static boolean loaded;
    /** One sender at a time, so no request goes twice. */
    private static final Object SENDING = new Object();
    private static final Set<ReplyListener> replyListeners = new CopyOnWriteArraySet<>();

    /** Hears the server's reply (its JSON body) to a request it accepted, with the request's action. */
    public interface ReplyListener {
        void onReply(String action, JSONObject reply);
    }

    /** Where and how the buffer is sent; set when the SDK starts. */
    static final class Sender {
        final RestClient client;
        final MRGSHost host;
        final MRGServiceParams params;

        Sender(RestClient client, MRGSHost host, MRGServiceParams params) {
            this.client = client;
            this.host = host;
            this.params = params;
        }
    }

    private MRGSTransferManager() {
    }

    /** Queues a request; one marked SEND_NOW is sent at once if the SDK has started. */
    public static void addToSendingBuffer(MRGSMap request) {
        if (request == null) return;
        synchronized (buffer) {
            load();
            buffer.add(request);
            save();
        }
        MRGSLog.d("MRGSTransferManager: queued " + request.get("GET"));
        Object special = request.get("SENDING_PARAMS");
        if (special instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) special).get("SEND_NOW"))) {
            sendAsync();
        }
    }

    /** Adds a listener of the server's replies (once). */
    public static void addReplyListener(ReplyListener listener) {
        replyListeners.add(listener);
    }

    /** The requests still to be sent. */
    public static List<MRGSMap> getBuffer() {
        synchronized (buffer) {
            load();
            return new ArrayList<>(buffer);
        }
    }

    static void start(RestClient client, MRGSHost host, MRGServiceParams params) {
        sender = new Sender(client, host, params);
        sendAsync();
    }

    /** Sends every sending interval while the app is active. */
    static synchronized void onAppStarted(int intervalSeconds) {
        if (periodic != null) periodic.cancel(false);
        long interval = Math.max(1, intervalSeconds);
        periodic = executor.scheduleWithFixedDelay(MRGSTransferManager::send, interval, interval, TimeUnit.SECONDS);
    }

    static synchronized void onAppStopped() {
        if (periodic != null) periodic.cancel(false);
        periodic = null;
        sendAsync();
    }

    public static void sendAsync() {
        executor.execute(MRGSTransferManager::send);
    }

    /** Sends the buffer in order (blocking) until it is empty or a request fails; the number sent. */
    public static int send() {
        Sender current = sender;
        if (current == null) return 0;
        synchronized (SENDING) {
            return send(current);
        }
    }

    private static int send(Sender current) {
        int sent = 0;
        while (true) {
            MRGSMap next;
            synchronized (buffer) {
                load();
                if (buffer.isEmpty()) return sent;
                next = buffer.get(0);
            }
            if (!sendOne(current, next)) return sent;
            synchronized (buffer) {
                buffer.remove(next);
                save();
            }
            sent++;
        }
    }

    private static boolean sendOne(Sender sender, MRGSMap request) {
        try {
            HttpResponse response = sender.client.newCall(toHttpRequest(sender, request)).execute();
            if (!response.isSuccessful()) {
                MRGSLog.error("MRGSTransferManager: server refused " + request.get("GET") + ": " + response.code());
                // A request the server cannot take (4xx) would block the buffer forever; it is dropped.
                return response.code() >= 400 && response.code() < 500;
            }
            onReply(request, response.body());
            return true;
        } catch (Exception e) {
            MRGSLog.error("MRGSTransferManager: couldn't send, cause: " + e);
            return false;
        }
    }

    private static void onReply(MRGSMap request, String body) {
        Object get = request.get("GET");
        String action = get instanceof Map ? String.valueOf(((Map<?, ?>) get).get("action")) : null;
        for (ReplyListener listener : replyListeners) {
            try {
                listener.onReply(action, new JSONObject(body));
            } catch (Exception e) {
                MRGSLog.error("MRGSTransferManager: the reply to " + action + " was not taken: " + e);
            }
        }
    }

    /**
     * The request as sent: the host's public API URL (https when SECURE) with the GET parameters, the
     * app id and a hash md5(body + "&" + secret) in the query, and the POST map as the JSON body.
     */
    static HttpRequest toHttpRequest(Sender sender, MRGSMap request) {
        MRGSMap get = new MRGSMap();
        Object getParams = request.get("GET");
        if (getParams instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) getParams).entrySet()) get.put(String.valueOf(e.getKey()), e.getValue());
        }
        Object post = request.get("POST");
        String body = post instanceof Map ? new JSONObject((Map<?, ?>) post).toString() : "{}";
        get.put("appId", sender.params.getAppId());
        get.put("platform", sender.params.getPlatform().name().toLowerCase(java.util.Locale.ROOT));
        get.put("hash", MRGS.md5(body + "&" + sender.params.getSecret()));
        Object special = request.get("SENDING_PARAMS");
        boolean secure = special instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) special).get("SECURE"));
        String url = (secure ? sender.host.getSSLAPI() : sender.host.getAPI()) + "?" + MRGS.formatForHTTP(get, null);
        return new HttpRequest.Builder()
                .url(url)
                .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body))
                .build();
    }

    private static String bufferPath() {
        try {
            return MRGSFileManager.getPastboardPath() + BUFFER_FILE;
        } catch (Exception e) {
            return null;
        }
    }

    private static void load() {
        if (loaded) return;
        String path = bufferPath();
        if (path == null) return;
        loaded = true;
        byte[] data = MRGSFileManager.readFile(path);
        if (data == null) return;
        try {
            JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
            List<MRGSMap> stored = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) stored.add(MRGSMap.fromJson(array.getJSONObject(i)));
            buffer.addAll(0, stored);
        } catch (Exception e) {
            MRGSLog.error("MRGSTransferManager: couldn't read the stored buffer", e);
        }
    }

    private static void save() {
        String path = bufferPath();
        if (path == null) return;
        JSONArray array = new JSONArray();
        for (MRGSMap request : buffer) array.put(new JSONObject(request));
        MRGSFileManager.writeFile(array.toString().getBytes(StandardCharsets.UTF_8), path);
    }
}

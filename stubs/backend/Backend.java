// Stand-in for the game's servers (the SDK's backend and the services beside it; a game's server is not
// rebuilt): a small HTTP server on this machine (127.0.0.1, a free port) answering each route from the
// request it gets. Each area adds its routes with route(); the SDK reaches it through its custom host.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Backend {
    /** Answers one request. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            body = exchange.getRequestBody().readAllBytes();
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    public static final class Reply {
        public final int code;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int code, String json) {
            return new Reply(code, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Request> received = new CopyOnWriteArrayList<>();

    private Backend(HttpServer server) {
        this.server = server;
    }

    public static Backend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Backend backend = new Backend(server);
        server.createContext("/", backend::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return backend;
    }

    /** "localhost:PORT", for the SDK's custom-host setting. */
    public String host() {
        return "localhost:" + server.getAddress().getPort();
    }

    /** Answers the requests whose path starts with the given one (the longest such route wins). */
    public Backend route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            received.add(request);
            String best = null;
            for (String path : routes.keySet()) {
                if (request.path.startsWith(path) && (best == null || path.length() > best.length())) best = path;
            }
            reply = best == null ? Reply.json(404, "{\"error\":\"no such endpoint\"}") : routes.get(best).handle(request);
        } catch (Exception e) {
            reply = Reply.json(500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        reply.headers.forEach(exchange.getResponseHeaders()::add);
        if (reply.type != null) exchange.getResponseHeaders().add("Content-Type", reply.type);
        boolean empty = reply.body == null || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }
}

// Part of the backend stand-in for the app's server, which can't be had: HTTP transport, routing,
// the {"result","errorMessage","data"} envelope and uploaded files (see notes/api.md §1).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    public interface Handler { Object handle(Request req) throws ApiException; }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Store store = new Store();

    public Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        ImApi.register(this);
        AccountApi.register(this);
        FriendApi.register(this);
        MarketApi.register(this);
        OrderApi.register(this);
    }

    public int port() { return http.getAddress().getPort(); }
    public void start() { http.start(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public Store store() { return store; }
    public void route(String path, Handler h) { routes.put(path, h); }

    /** Routes of this server's own APIs: run under the store lock, store events fire afterwards. */
    void api(String path, Handler h) {
        route(path, req -> {
            try {
                synchronized (store) { return h.handle(req); }
            } finally { store.flushEvents(); }
        });
    }

    /** Keeps an uploaded file and returns its absolute URL, built from the request's Host header. */
    String saveFile(Request req, String name, byte[] data) {
        files.put(name, data);
        return "http://" + req.host + "/files/" + name;
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            while (path.endsWith("?")) path = path.substring(0, path.length() - 1);
            Request req = new Request(ex, port(), store);
            Handler h = routes.get(path);
            if (h == null) throw new ApiException("unknown path");
            Object data = h.handle(req);
            env.put("result", 1);
            env.put("errorMessage", null);
            env.put("data", data);
        } catch (ApiException e) {
            env.put("result", 0);
            env.put("errorMessage", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.put("result", 0);
            env.put("errorMessage", "server error: " + e);
        }
        send(ex, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8), 200);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data = files.get(name);
        if (data == null) { send(ex, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), 404); return; }
        String n = name.toLowerCase();
        send(ex, n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".webp") ? "image/webp" : "image/png", data, 200);
    }

    private static void send(HttpExchange ex, String type, byte[] body, int code) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) throws Exception {
        Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println("server listening on " + s.port());
    }
}

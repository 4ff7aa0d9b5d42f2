// Part of the backend stand-in for the app's server, which can't be had: one API request with the
// query, form-body and multipart parameters merged (the app sends GET, POST and PUT, api.md §1.1).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private byte[] fileBytes;
    private String fileName;
    final String host;
    final Store store;

    Request(HttpExchange ex, int port, Store store) throws IOException {
        this.store = store;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null || h.isEmpty() ? "127.0.0.1:" + port : h;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) parseMultipart(body, type);
        else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8));
    }

    public String param(String name) { return params.get(name); }
    public Map<String, String> params() { return Collections.unmodifiableMap(params); }
    public String method() { return method; }
    public byte[] fileBytes() { return fileBytes; }
    public String fileName() { return fileName; }

    public User user() throws ApiException {
        String id = param("userId");
        if (id == null || id.isEmpty()) throw new ApiException("please log in first");
        User u = store.userById(id);
        if (u == null) throw new ApiException("unknown user, please log in again");
        return u;
    }

    /** The user from userId, or null when absent (endpoints also used before login). */
    User userOrNull() { try { return user(); } catch (ApiException e) { return null; } }

    /** A required, non-blank parameter. */
    String req(String name) throws ApiException {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw new ApiException("missing parameter " + name);
        return v.trim();
    }

    /** An optional parameter, null when absent or blank. */
    String opt(String name) {
        String v = param(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    int intParam(String name, int def) throws ApiException {
        String v = opt(name);
        if (v == null) return def;
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new ApiException("bad number for " + name); }
    }

    /** A comma-separated list parameter, blanks dropped. */
    List<String> list(String name) {
        List<String> out = new ArrayList<>();
        String v = param(name);
        if (v != null) for (String s : v.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** Page pageIndex (1-based) of pageSize (default 10) of a list. */
    <T> List<T> page(List<T> all) throws ApiException {
        int size = Math.max(1, intParam("pageSize", 10)), index = Math.max(1, intParam("pageIndex", 1));
        long from = (long) (index - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file != null) { if (fileBytes == null || "files".equals(name)) { fileBytes = content; fileName = file; } }
                else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}

package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's backend (the HTTPS API behind URLConstants and the fixed *.example URLs):
 * a small working replacement that keeps its state in memory (see Store). AccountApi, ProfileApi,
 * WorksApi, PostsApi, ChatApi, LiveApi and ShopApi each register their endpoints; every endpoint
 * does its work on that state.
 *
 * Requests come as the app sends them: a gzip'd JSON body (utils/HttpUtils, qiniu/net/CreateNetWorking)
 * or a multipart upload (xUtils' HttpUtils). Replies are JSON: the envelope {code, errmsg, data}
 * that the Rsp*Dao parsers read, unless an endpoint answers in its own shape.
 *
 * Usage: StubServer KEYSTORE [PORTS], PORTS like "8443,443,4433/https,2080/http" (the default).
 */
public class StubServer {

    /** An endpoint: the request (JSON body, or the form fields of a multipart upload) to a reply. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** One request as the endpoint sees it. */
    public static class Request {
        public final String path;
        public final String host;
        public final JsonObject body;
        public final Map<String, byte[]> files;
        public final HttpExchange exchange;

        Request(String path, String host, JsonObject body, Map<String, byte[]> files, HttpExchange exchange) {
            this.path = path;
            this.host = host;
            this.body = body;
            this.files = files;
            this.exchange = exchange;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int integer(String key, int dflt) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return dflt;
            return (int) Double.parseDouble(e.getAsString());
        }
    }

    /** A reply that is sent as it is, not wrapped in the envelope. */
    public static class Raw {
        final Object json;

        public Raw(Object json) {
            this.json = json;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /**
     * path -> endpoint; a path registered with a trailing "/" also takes the paths below it. A path
     * may start with a host ("bill.example/orders/list/"): it takes that host's requests first.
     */
    static final Map<String, Endpoint> ROUTES = new LinkedHashMap<>();

    public static void route(String path, Endpoint endpoint) {
        if (ROUTES.put(path, endpoint) != null) System.out.println("WARNING: " + path + " routed twice, the later one serves");
    }

    /** The envelope the Rsp*Dao parsers read. */
    public static JsonObject envelope(int code, String errmsg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errmsg", errmsg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(Object data) {
        return envelope(0, "", data);
    }

    /** Page pageNo (from 1) of the list, size items a page; empty past its end. */
    public static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** The time now, as the app's dates read it. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The data of a reply that only says something: {msg}. */
    public static JsonObject msg(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("msg", text);
        return data;
    }

    /** An error the app shows: code 1 unless given. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(1, message);
        }
    }

    public static void main(String[] args) throws Exception {
        String keystore = args[0];
        String ports = args.length > 1 ? args[1] : "8443,443,4433/https,2080/http";
        route("/", StubServer::upload);
        route("/files/", r -> {
            JsonObject file = Store.get("files", r.path.substring("/files/".length()));
            if (file == null) throw new Fail(404, "没有这个文件");
            return java.util.Base64.getDecoder().decode(Store.str(file, "content"));
        });
        AccountApi.register();
        ProfileApi.register();
        WorksApi.register();
        PostsApi.register();
        ChatApi.register();
        LiveApi.register();
        ShopApi.register();
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        for (String group : ports.split(",")) {
            boolean https = !group.endsWith("/http");
            int port = Integer.parseInt(group.replaceAll("/.*", ""));
            HttpServer server;
            if (https) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server = s;
            } else {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            }
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stub server listening on " + ports + ", " + ROUTES.size() + " endpoints");
    }

    /**
     * The upload server (URLConstants.CURRENT_UPLOAD_FILE_SERVER): keeps each file of the multipart
     * body and answers with the URLs they are served at, a video's as {mp4} entries.
     */
    static Object upload(Request r) throws Exception {
        Store.requireUser(r);
        String base = (r.exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + r.host
                + ":" + r.exchange.getLocalAddress().getPort();
        com.google.gson.JsonArray urls = new com.google.gson.JsonArray();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = f.getKey(), url = Store.keepFile(base, f.getValue(), name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            if ("video".equals(r.str("type"))) {
                JsonObject video = new JsonObject();
                video.addProperty("mp4", url);
                urls.add(video);
            } else {
                urls.add(url);
            }
        }
        if (urls.size() == 0) throw new Fail("没有上传的文件");
        return ok(urls);
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        Object reply;
        int status = 200;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> files = new LinkedHashMap<>();
            JsonObject body = type.startsWith("multipart/form-data")
                    ? Multipart.parse(raw, type, files) : parseBody(raw, ex.getRequestURI().getRawQuery());
            Endpoint endpoint = find(host + path);
            if (endpoint == null) endpoint = find(path);
            if (endpoint == null) {
                status = 404;
                reply = envelope(404, "no such endpoint: " + path, null);
            } else {
                Object r = endpoint.handle(new Request(path, host, body, files, ex));
                reply = r instanceof byte[] ? r : r instanceof Raw ? ((Raw) r).json : r instanceof JsonObject && ((JsonObject) r).has("code") ? r : ok(r);
            }
        } catch (Fail f) {
            reply = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
        }
        String json = reply instanceof byte[] ? ((byte[]) reply).length + " bytes" : reply instanceof String ? (String) reply : GSON.toJson(reply);
        System.out.println(ex.getRequestMethod() + " " + host + path + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        byte[] out = reply instanceof byte[] ? (byte[]) reply : json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Endpoint find(String path) {
        Endpoint e = ROUTES.get(path);
        if (e == null && !path.endsWith("/")) e = ROUTES.get(path + "/");
        for (String p = path; e == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            e = ROUTES.get(p + "/");
        }
        return e;
    }

    /** A gzip'd or plain JSON body, or form fields (body or query string); {} when empty. */
    static JsonObject parseBody(byte[] raw, String query) throws IOException {
        if (raw.length > 2 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonObject o = new JsonObject();
        if (text.startsWith("{")) {
            o = JsonParser.parseString(text).getAsJsonObject();
        } else {
            Multipart.form(text, o);
        }
        if (query != null) Multipart.form(query, o);
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}

package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * The stand-in server's state, in memory: named tables of JSON rows by id. The users and their
 * sessions (sid) live here for every *Api class; each keeps its own tables (works, lyrics, ...).
 */
public class Store {

    private static final Map<String, Map<String, JsonObject>> TABLES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    public static Map<String, JsonObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    public static int nextId() {
        return IDS.incrementAndGet();
    }

    /** Adds a row under a new id (stored in the row as idField) and returns it. */
    public static JsonObject insert(String table, String idField, JsonObject row) {
        int id = nextId();
        row.addProperty(idField, id);
        table(table).put(String.valueOf(id), row);
        return row;
    }

    public static JsonObject get(String table, Object id) {
        return id == null ? null : table(table).get(String.valueOf(id));
    }

    public static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (test.test(row)) rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(order(a), order(b)));
        return rows;
    }

    private static long order(JsonObject row) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber()) {
                return e.getValue().getAsLong();
            }
        }
        return 0;
    }

    public static JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = where(table, test);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static String str(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? null : row.get(key).getAsString();
    }

    public static int integer(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? 0 : row.get(key).getAsInt();
    }

    /** A new session for the user: earlier sessions of that user end (a login elsewhere). */
    public static String openSession(JsonObject user) {
        String userId = str(user, "userId");
        table("sessions").values().removeIf(s -> userId.equals(str(s, "userId")));
        String sid = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("sid", sid);
        session.addProperty("userId", userId);
        table("sessions").put(sid, session);
        return sid;
    }

    public static void closeSession(String sid) {
        if (sid != null) table("sessions").remove(sid);
    }

    /** The user of a sid, or null. */
    public static JsonObject userOf(String sid) {
        JsonObject session = sid == null ? null : table("sessions").get(sid);
        return session == null ? null : get("users", str(session, "userId"));
    }

    /** The user of the request's sid; an unknown sid gets code -100, which logs the app out. */
    public static JsonObject requireUser(StubServer.Request request) throws StubServer.Fail {
        JsonObject user = userOf(request.str("sid"));
        if (user == null) throw new StubServer.Fail(-100, "您的账号已在其他设备登录，请重新登录");
        return user;
    }

    /** Keeps an uploaded file; it is served back at the returned URL. */
    public static String keepFile(String base, byte[] content, String suffix) {
        String id = nextId() + suffix;
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("content", java.util.Base64.getEncoder().encodeToString(content));
        table("files").put(id, file);
        return base + "/files/" + id;
    }

    /** The content of the file kept at that URL (keepFile's), or null. */
    public static byte[] fileAt(String url) {
        JsonObject file = url == null ? null : get("files", url.substring(url.lastIndexOf('/') + 1));
        return file == null ? null : java.util.Base64.getDecoder().decode(str(file, "content"));
    }
}

package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the backends' databases: the tables of backend/seed.json held in memory (the text
 * "{host}" in the seed becomes this server's address), plus sessions, the collect/like/focus
 * marks with their counts, codes sent by SMS, captcha answers and uploaded files.
 */
final class Store {
    final String host;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final JsonObject settings;
    /** session id → accountId */
    final Map<String, String> sessions = new HashMap<>();
    /** "kind|sourceType|sourceId|accountId" → time marked, kinds collect and agree; "focus|accountId|friendId" */
    private final Map<String, Long> marks = new LinkedHashMap<>();
    /** "kind|sourceType|sourceId" → count */
    private final Map<String, Integer> counts = new HashMap<>();
    /** phone → last code sent by SMS */
    final Map<String, String> smsCodes = new HashMap<>();
    /** captcha key (its cookie) → answer */
    final Map<String, String> captchas = new HashMap<>();
    String lastCaptchaKey;
    /** reset-password token → phone */
    final Map<String, String> resetTokens = new HashMap<>();
    /** username → failed password logins since the last success */
    final Map<String, Integer> failedLogins = new HashMap<>();
    /** uploaded file id → bytes */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** what the app reported or asked to send: mails, collected user info, ad exposes and clicks */
    final List<String> outbox = new ArrayList<>();
    private int nextId = 900000;

    /**
     * The source types of collects and likes (the bip sourceType, and the type of
     * collectListByAccountId): table, id field, like-count field, collect-count field.
     */
    static final int CASE = 0, VIDEO = 1, PICTURE = 2, TREND = 3, STUFF = 4;
    static final String[][] SOURCES = {
            {"cases", "contentId", "agreeCount", "collectCount"},
            {"videos", "contentId", "agreeCount", "collectCount"},
            {"pictures", "id", "agreeCount", "collectCount"},
            {"trends", "id", "agreeCount", "collectCount"},
            {"stuffs", "picId", "agreeCount", "collectionCount"},
    };

    private Store(String host, JsonObject seed) {
        this.host = host;
        JsonObject rest = new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                tables.put(e.getKey(), rows);
            } else {
                rest.add(e.getKey(), e.getValue());
            }
        }
        settings = rest;
        for (int type = 0; type < SOURCES.length; type++) {
            for (JsonObject row : table(SOURCES[type][0])) {
                String id = str(row, SOURCES[type][1]);
                counts.put("agree|" + type + "|" + id, num(row, SOURCES[type][2], 0));
                counts.put("collect|" + type + "|" + id, num(row, SOURCES[type][3], 0));
            }
        }
        for (JsonObject mark : table("marks")) {
            mark(str(mark, "kind"), mark.get("sourceType").getAsInt(), str(mark, "sourceId"), str(mark, "accountId"), true);
        }
    }

    static Store load(String host) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", host);
            return new Store(host, JsonParser.parseString(text).getAsJsonObject());
        }
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonElement setting(String name) {
        return settings.get(name);
    }

    JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) return row;
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) if (test.test(row)) rows.add(row);
        return rows;
    }

    int newId() {
        return ++nextId;
    }

    String newSession(String accountId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, accountId);
        return session;
    }

    JsonObject user(String accountId) {
        return find("users", "accountId", accountId);
    }

    /** A user looked up by the name the app sends at login: phone or account name. */
    JsonObject userByLogin(String login) {
        JsonObject user = find("users", "phone", login);
        return user != null ? user : find("users", "name", login);
    }

    /** A row with each ref {"ref":"table:id"} replaced by the row of that table with that id. */
    JsonObject expand(JsonObject row) {
        if (!row.has("ref")) return row;
        String[] ref = str(row, "ref").split(":", 2);
        JsonObject found = find(ref[0], "contentId", ref[1]);
        return found != null ? found : find(ref[0], "id", ref[1]);
    }

    // ---- collect / agree / focus marks and counts

    boolean marked(String kind, int sourceType, String sourceId, String accountId) {
        return accountId != null && marks.containsKey(kind + "|" + sourceType + "|" + sourceId + "|" + accountId);
    }

    Long markTime(String kind, int sourceType, String sourceId, String accountId) {
        return marks.get(kind + "|" + sourceType + "|" + sourceId + "|" + accountId);
    }

    /** Sets or clears a mark; the count moves only when the mark changes. Returns the new count. */
    int mark(String kind, int sourceType, String sourceId, String accountId, boolean on) {
        String key = kind + "|" + sourceType + "|" + sourceId + "|" + accountId;
        boolean was = marks.containsKey(key);
        if (on && !was) {
            marks.put(key, System.currentTimeMillis());
            counts.merge(kind + "|" + sourceType + "|" + sourceId, 1, Integer::sum);
        } else if (!on && was) {
            marks.remove(key);
            counts.merge(kind + "|" + sourceType + "|" + sourceId, -1, Integer::sum);
        }
        return count(kind, sourceType, sourceId);
    }

    int count(String kind, int sourceType, String sourceId) {
        return Math.max(0, counts.getOrDefault(kind + "|" + sourceType + "|" + sourceId, 0));
    }

    /** The row of a source type with that id, or null. */
    JsonObject source(int sourceType, String sourceId) {
        return sourceType >= 0 && sourceType < SOURCES.length
                ? find(SOURCES[sourceType][0], SOURCES[sourceType][1], sourceId) : null;
    }

    /**
     * A copy of a source row with the current counts and the viewer's marks in its own fields;
     * flags are written as booleans or as 0/1, as the row's model reads them.
     */
    JsonObject withMarks(int sourceType, JsonObject row, String viewer, boolean intFlags) {
        JsonObject copy = row.deepCopy();
        String id = str(row, SOURCES[sourceType][1]);
        copy.addProperty(SOURCES[sourceType][2], count("agree", sourceType, id));
        copy.addProperty(SOURCES[sourceType][3], count("collect", sourceType, id));
        boolean agree = marked("agree", sourceType, id, viewer), collect = marked("collect", sourceType, id, viewer);
        if (intFlags) {
            copy.addProperty("isAgree", agree ? 1 : 0);
            copy.addProperty("isCollect", collect ? 1 : 0);
        } else {
            copy.addProperty("isAgree", agree);
            copy.addProperty("isCollect", collect);
        }
        return copy;
    }

    /** Source ids that accountId marked with kind, newest first. */
    List<String> markedIds(String kind, int sourceType, String accountId) {
        List<String> ids = new ArrayList<>();
        String prefix = kind + "|" + sourceType + "|";
        String suffix = "|" + accountId;
        for (String key : marks.keySet()) {
            if (key.startsWith(prefix) && key.endsWith(suffix)) {
                ids.add(0, key.substring(prefix.length(), key.length() - suffix.length()));
            }
        }
        return ids;
    }

    boolean focused(String accountId, String friendId) {
        return accountId != null && marks.containsKey("focus|" + accountId + "|" + friendId);
    }

    boolean focus(String accountId, String friendId, boolean on) {
        String key = "focus|" + accountId + "|" + friendId;
        boolean was = marks.containsKey(key);
        if (on) marks.put(key, System.currentTimeMillis()); else marks.remove(key);
        return was;
    }

    /** Drops every collect, like and focus mark accountId holds. */
    void clearMarks(String accountId) {
        for (String key : new ArrayList<>(marks.keySet())) {
            String[] part = key.split("\\|");
            if (part[0].equals("focus") ? part[1].equals(accountId) : part[3].equals(accountId)) {
                if (!part[0].equals("focus")) mark(part[0], Integer.parseInt(part[1]), part[2], accountId, false);
                else marks.remove(key);
            }
        }
    }

    // ---- small JSON helpers

    static String str(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int num(JsonObject row, String field, int otherwise) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
    }

    static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** A copy of row without the named private fields. */
    static JsonObject without(JsonObject row, String... fields) {
        JsonObject copy = row.deepCopy();
        for (String field : fields) copy.remove(field);
        return copy;
    }
}

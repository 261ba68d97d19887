package backend;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the dingzhi, my, mrobot and acu hosts and the file side of newdesigner: account
 * info (AES through the given codec), names and avatars, the consult switch, designer
 * properties, publish protocol, managed cases and drafts, cities, image upload and the pictures.
 */
final class AccountApi {
    private final Store store;
    private final Codec codec;

    AccountApi(Store store, Codec codec) {
        this.store = store;
        this.codec = codec;
    }

    void register(BackendServer server) {
        server.route("/intf/getAccountInfo.jsp", this::accountInfo);
        server.route("/interface/account/saveTime.do", this::saveTime);
        server.route("/interface/account/updateImg.do", this::updateImg);
        server.route("/interface/account/deleteImg.do", this::deleteImg);
        // code 0, as the legacy program reads it (the app takes 0 or 200)
        server.route("/intf/syncNickName.jsp", call -> {
            set(call, "nickName", call.required("nickName"));
            return Answer.json(BackendServer.envelope(0, "修改成功", true));
        });
        server.route("/designer/my/name/update.do", call -> set(call, "name", call.required("name")));
        server.route("/designer/my/picture/upload.do",
                call -> set(call, call.intParam("type", 1) == 1 ? "img" : "cover", call.required("url")));
        server.route("/interface/designer/changeImStatus.do",
                call -> set(call, "closeIm", Boolean.parseBoolean(call.required("closeIm"))));
        server.route("/interface/designer/getImStatus.do", this::imStatus);
        server.route("/designer/my/listProperties", this::listProperties);
        server.route("/designer/my/saveProperty.do", this::saveProperty);
        server.route("/interface/case/getProtocolStatus.do", this::protocolStatus);
        server.route("/interface/case/selectProtocol.do", this::selectProtocol);
        server.route("/app/caseListByStatus", this::caseListByStatus);
        server.route("/case/deleteCase.do", this::deleteCase);
        server.route("/s/magazine/nocache/pchouse/houseCase/myHouseCases.xsp", this::drafts);
        server.route("/ks/city/item", this::cities);
        server.route("/ks/city/hot", call -> Answer.ok(Store.array(store.where("cities", c -> c.has("hot") && c.get("hot").getAsBoolean()))));
        server.route("/api/userinfo/collect", this::collectUserInfo);
        server.route("/api/image/upload", this::uploadImage);
        server.routePrefix("/upload/", this::uploaded);
        // Every path under /img/, and every path matched by the picture-extension prefixes in the
        // loop below, gets the picture Images.placeholder makes from that path, always sent as
        // image/png, whereas a real image host returns the stored file of that name.
        server.routePrefix("/img/", call -> Answer.bytes("image/png", Images.placeholder(call.path)));
        for (String picture : new String[]{".png", ".jpg", ".jpeg", ".gif", ".webp"}) {
            server.routePrefix(picture, call -> Answer.bytes("image/png", Images.placeholder(call.path)));
        }
        server.route("/sa", call -> {
            // The analytics SDK's batches are only written as text lines to the store's outbox,
            // one line for the project and one per event, and answered with an empty JSON object,
            // whereas a real collection server keeps the events for reporting.
            store.outbox.add("sensors " + call.param("project", ""));
            for (JsonElement event : sensorsEvents(call.param("data_list", ""), call.param("gzip", "0"))) {
                JsonObject e = event.getAsJsonObject();
                store.outbox.add("sensors " + (e.has("event") ? e.get("event").getAsString() : e.get("type").getAsString()) + " " + e.get("properties"));
            }
            return Answer.json(new JsonObject());
        });
    }

    /** The SDK's batch: a JSON array of events, base64 of its gzip when gzip=1. */
    private static JsonArray sensorsEvents(String dataList, String gzip) {
        if (dataList.isEmpty()) return new JsonArray();
        try {
            byte[] data = java.util.Base64.getMimeDecoder().decode(dataList);
            if ("1".equals(gzip)) data = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data)).readAllBytes();
            return com.google.gson.JsonParser.parseString(new String(data, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (java.io.IOException | RuntimeException e) {
            throw new Refusal(400, "data_list");
        }
    }

    private JsonObject me(Call call) {
        return store.user(call.account());
    }

    private Answer set(Call call, String field, Object value) {
        JsonObject user = me(call);
        user.add(field, value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive(value.toString()));
        return Answer.ok(true);
    }

    /** GET getAccountInfo.jsp?uid: BaseResponse whose data is the AccountModel JSON, encrypted. */
    private Answer accountInfo(Call call) {
        String uid = call.required("uid");
        JsonObject user = store.user(uid);
        if (user == null) return Answer.json(BackendServer.fail(404, "用户不存在"));
        JsonObject account = Store.without(user, "password", "properties", "awards", "protocol", "lastLoginTime");
        if (!uid.equals(call.viewer())) account.remove("phone");
        account.addProperty("status", 0);
        account.addProperty("userId", uid);
        account.addProperty("isLogin", uid.equals(call.viewer()));
        return Answer.ok(codec.encrypt(account.toString()));
    }

    /** GET saveTime.do?accountId: records the login time; answers a bare true. */
    private Answer saveTime(Call call) {
        JsonObject user = store.user(call.required("accountId"));
        if (user == null) return Answer.json(new JsonPrimitive(false));
        user.addProperty("lastLoginTime", System.currentTimeMillis());
        return Answer.json(new JsonPrimitive(true));
    }

    /** POST updateImg.do: makes the avatar last sent to upload_head.jsp the account's picture. */
    private Answer updateImg(Call call) {
        String accountId = call.account();
        if (!store.uploads.containsKey("head-" + accountId)) throw new Refusal(400, "请先上传头像");
        store.user(accountId).addProperty("img", store.host + "/upload/head-" + accountId);
        return Answer.ok(true);
    }

    private Answer deleteImg(Call call) {
        String accountId = call.account();
        store.uploads.remove("head-" + accountId);
        store.user(accountId).addProperty("img", store.host + "/img/avatar_default_120x120.png");
        return Answer.ok(true);
    }

    private Answer imStatus(Call call) {
        JsonObject status = new JsonObject();
        JsonObject user = me(call);
        status.addProperty("closeIm", !user.has("closeIm") || user.get("closeIm").getAsBoolean());
        return Answer.ok(status);
    }

    /** GET listProperties?accountId: the designer's EditIntoBean rows. */
    private Answer listProperties(Call call) {
        String accountId = call.param("accountId", call.account());
        JsonObject user = store.user(accountId);
        return Answer.ok(user != null && user.has("properties") ? user.get("properties") : new JsonArray());
    }

    /**
     * POST saveProperty.do {enableProperties, unableProperties: [{name, value}]}: a value is the
     * ids picked ("3,5"), the id of the one option (nameId 7), "min,max", or plain text. The
     * properties keep the order they are sent in, shown ones first.
     */
    private Answer saveProperty(Call call) {
        JsonObject user = me(call);
        if (call.json == null || !user.has("properties")) throw new Refusal(400, "参数错误");
        JsonArray ordered = new JsonArray();
        for (String list : new String[]{"enableProperties", "unableProperties"}) {
            if (!call.json.has(list)) continue;
            for (JsonElement item : call.json.getAsJsonArray(list)) {
                String name = Store.str(item.getAsJsonObject(), "name");
                String value = Store.str(item.getAsJsonObject(), "value");
                for (JsonElement element : user.getAsJsonArray("properties")) {
                    JsonObject property = element.getAsJsonObject();
                    if (name != null && name.equals(Store.str(property, "name"))) {
                        saveValue(property, value == null ? "" : value);
                        property.addProperty("enabled", list.startsWith("enable") ? 1 : 0);
                        if (!ordered.contains(property)) ordered.add(property);
                    }
                }
            }
        }
        for (JsonElement property : user.getAsJsonArray("properties")) {
            if (!ordered.contains(property)) ordered.add(property);
        }
        user.add("properties", ordered);
        return Answer.ok(true);
    }

    private static void saveValue(JsonObject property, String value) {
        JsonArray maps = property.has("maps") && property.get("maps").isJsonArray() ? property.getAsJsonArray("maps") : null;
        if (Store.num(property, "nameId", 0) == 7 && maps != null) {
            for (JsonElement option : maps) {
                if (value.equals(Store.str(option.getAsJsonObject(), "id"))) {
                    property.addProperty("value", Store.str(option.getAsJsonObject(), "name"));
                }
            }
        } else if (maps != null && maps.size() > 0) {
            List<String> picked = List.of(value.split(","));
            for (JsonElement option : maps) {
                JsonObject map = option.getAsJsonObject();
                map.addProperty("label_id", picked.contains(Store.str(map, "id")) ? 1 : 0);
            }
        } else if (property.has("both") && value.contains(",")) {
            JsonObject both = new JsonObject();
            both.addProperty("minprice", value.substring(0, value.indexOf(',')));
            both.addProperty("maxprice", value.substring(value.indexOf(',') + 1));
            property.add("both", both);
        } else {
            property.addProperty("value", value);
        }
    }

    /** GET getProtocolStatus.do: bare {status 1, isapprove 0|1}. */
    private Answer protocolStatus(Call call) {
        JsonObject body = new JsonObject();
        String accountId = call.viewer();
        body.addProperty("status", accountId == null ? 0 : 1);
        body.addProperty("isapprove", accountId == null ? 0 : Store.num(store.user(accountId), "protocol", 0));
        return Answer.json(body);
    }

    private Answer selectProtocol(Call call) {
        JsonObject body = new JsonObject();
        String accountId = call.viewer();
        if (accountId != null) store.user(accountId).addProperty("protocol", call.intParam("isapprove", 0));
        body.addProperty("status", accountId == null ? 0 : 1);
        return Answer.json(body);
    }

    /** GET caseListByStatus?accountId&status&pageNo&pageSize: ManagementCaseBean of the designer's cases. */
    private Answer caseListByStatus(Call call) {
        String accountId = call.param("accountId", call.account());
        String status = call.param("status");
        List<JsonObject> rows = store.where("managedCases", c -> accountId.equals(Store.str(c, "accountId"))
                && (status == null || status.equals(Store.str(c, "status"))));
        int pageNo = call.intParam("pageNo", 1), pageSize = call.intParam("pageSize", 20);
        JsonObject bean = new JsonObject();
        bean.addProperty("pageNo", pageNo);
        bean.addProperty("pageSize", pageSize);
        bean.addProperty("total", rows.size());
        bean.add("resultList", Store.array(BackendServer.slice(rows, pageNo, pageSize)));
        return Answer.ok(bean);
    }

    /** POST deleteCase.do?id: removes the user's draft (or managed case); bare {statusCode, status, message}. */
    private Answer deleteCase(Call call) {
        JsonObject body = new JsonObject();
        String accountId = call.viewer();
        String id = call.param("id", call.param("caseId", ""));
        boolean removed = accountId != null && (store.table("drafts").removeIf(d -> id.equals(Store.str(d, "id")) && accountId.equals(Store.str(d, "accountId")))
                | store.table("managedCases").removeIf(c -> id.equals(Store.str(c, "caseId")) && accountId.equals(Store.str(c, "accountId"))));
        body.addProperty("statusCode", accountId == null ? 401 : removed ? 200 : 404);
        body.addProperty("status", removed ? 1 : 0);
        body.addProperty("message", accountId == null ? "未登录" : removed ? "删除成功" : "案例不存在");
        return Answer.json(body);
    }

    /** GET myHouseCases.xsp?tp=1&v&pageNo&pageSize: DraftResponse {status, msg, data, pageNo, pageSize, total}. */
    private Answer drafts(Call call) {
        String accountId = call.viewer();
        List<JsonObject> rows = accountId == null ? new ArrayList<>()
                : store.where("drafts", d -> accountId.equals(Store.str(d, "accountId")));
        int pageNo = call.intParam("pageNo", 1), pageSize = call.intParam("pageSize", 20);
        JsonObject body = new JsonObject();
        body.addProperty("status", accountId == null ? 401 : 0);
        body.addProperty("msg", accountId == null ? "未登录" : "success");
        body.add("data", Store.array(BackendServer.slice(rows, pageNo, pageSize)));
        body.addProperty("pageNo", pageNo);
        body.addProperty("pageSize", pageSize);
        body.addProperty("total", rows.size());
        return Answer.json(body);
    }

    /** GET ks/city/item?type: LetterCity groups {letter, list: [City]} in letter order. */
    private Answer cities(Call call) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        List<JsonObject> cities = new ArrayList<>(store.table("cities"));
        cities.sort(Comparator.comparing(c -> Store.str(c, "pinyin")));
        for (JsonObject city : cities) {
            byLetter.computeIfAbsent(Store.str(city, "letter"), k -> new JsonArray()).add(Store.without(city, "hot"));
        }
        JsonArray groups = new JsonArray();
        byLetter.forEach((letter, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("letter", letter);
            group.add("list", list);
            groups.add(group);
        });
        return Answer.ok(groups);
    }

    /** GET api/userinfo/collect: keeps what the app reports about itself; answers {}. */
    private Answer collectUserInfo(Call call) {
        store.outbox.add("userinfo " + call.params);
        return Answer.json(new JsonObject());
    }

    /** PUT api/image/upload?fileExt&passportId (raw bytes): {code 200, data {signedUrl, publicUrl}}. */
    private Answer uploadImage(Call call) {
        if (call.body.length == 0) throw new Refusal(400, "文件为空");
        String name = "img-" + store.newId() + "." + call.param("fileExt", "jpg");
        store.uploads.put(name, call.body);
        JsonObject data = new JsonObject();
        data.addProperty("publicUrl", store.host + "/upload/" + name);
        data.addProperty("signedUrl", store.host + "/upload/" + name + "?signature=" + PassportApi.md5(name));
        data.addProperty("fileName", name);
        data.addProperty("uploadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Answer.ok(data);
    }

    private Answer uploaded(Call call) {
        byte[] file = store.uploads.get(call.path.substring("/upload/".length()));
        return file == null ? Answer.status(404, BackendServer.fail(404, "文件不存在")) : Answer.bytes("image/*", file);
    }
}

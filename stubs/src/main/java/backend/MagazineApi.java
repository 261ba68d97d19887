/*
 * Serves the magazine reader's HTTP calls from in-memory tables. `register` loads the seed JSON,
 * with `{host}` replaced, into the `Store` tables and the `vip` object, then maps each path or
 * prefix to a handler; the coin config route answers `vip`, so it is filled only once `register`
 * has run. Handlers read and change the shared `Store`: its tables, `captchas`, `smsCodes`,
 * `uploads` and `outbox`. They answer JSON, HTML or generated bytes such as zips and PNGs. The
 * point captcha needs `captcha_flush.jsp` first, which keeps six digits plus the picks under the
 * cookie key. The thumb and grid images read that entry, and `captcha_check.jsp` removes it, so a
 * key serves one check.
 */
package backend;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the hosts the legacy magazine reader calls (config/URLConfig): the news home and
 * its ads, the bookshelf list and each magazine's zip, comment counts and pages, the coin host
 * (rules, records, daily coins, gifts), messages, the point captcha, the BBS actions, tags, the
 * SNS passport (unavailable) and the plain pages. Answers are in the bare shapes the program's
 * beans and JsonUtil read. Its seed is backend/magazine-seed.json (tables named mag*); accounts
 * and comments are the shared tables; its seed adds an account whose id has the passport's eight digits
 * (the program builds avatar paths from them).
 */
final class MagazineApi {
    /** The point captcha's grid centres (its picture is 231x148, 3 by 2 cells) and how many to pick. */
    private static final String[] CELLS = {"38,37", "115,37", "192,37", "38,111", "115,111", "192,111"};
    private static final int PICKS = 3;
    private final SecureRandom random = new SecureRandom();
    private final Store store;
    private JsonObject vip;

    MagazineApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) throws IOException {
        try (InputStream in = MagazineApi.class.getResourceAsStream("/backend/magazine-seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", store.host);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement row : e.getValue().getAsJsonArray()) store.table(e.getKey()).add(row.getAsJsonObject());
            }
            vip = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("magVip");
        }
        server.route("/v3/cms/index", this::home);
        server.route("/s/magazine/nocache/homemag/androidAds.xsp", this::ads);
        server.routePrefix("/magazine/count/", call -> count(call));
        server.routePrefix("/v3/cms/articles/", this::article);
        server.route("/homemagmag/android/json/magazines.json", this::bookshelf);
        server.routePrefix("/homemagmag/android/zip/", this::magazineZip);
        server.routePrefix("/app/download/", this::apk);
        server.route("/action/comment/list_json.jsp", this::discussNum);
        server.route("/action/comment/list_new_json.jsp", this::articleCommentCount);
        server.routePrefix("/v3/cmt/topics/", this::discussPage);
        server.route("/passport2/passport2/api/login_xauth.jsp", call -> Answer.json(status(1, "第三方账号服务不可用")));
        server.route("/passport2/passport2/api/register4open.jsp", call -> Answer.json(status(1, "第三方账号服务不可用")));
        server.route("/user/getUserInfo.do", this::userInfo);
        server.route("/intf/client/getUser.jsp", this::clientUser);
        server.route("/passport3/api/registerForMobile.jsp", this::registerByPhone);
        server.route("/passport3/api/change_password.jsp", this::changePassword);
        server.route("/s/magazine/nocache/homemag/bip/messageNum4Homemag.xsp", this::messageTotal);
        server.route("/intf/sysnotice.jsp", this::readMessages);
        server.route("/s/magazine/nocache/homemag/bip/sysMessage4Homemag.xsp", call -> messages(call, "magSysMessages", "resultList"));
        server.route("/s/magazine/nocache/homemag/bip/issueMessage4Homemag.xsp", call -> messages(call, "magReplies", "data"));
        server.route("/v3/coin/welfareList", call -> Answer.json(data(store.table("magWelfare"))));
        server.route("/configs/homemag_magazine_coin.json", call -> Answer.json(vip));
        server.route("/user/userOperDetial.do", this::scoreRules);
        server.route("/record/listRecord.do", this::scoreRecords);
        server.route("/user/addUserCoins.do", this::addUserCoins);
        server.route("/s/magazine/nocache/homemag/coin/exchangeList.xsp", call -> Answer.json(data(gifts())));
        server.route("/xsp/x/coin.homemag.example/exchange/getGiftInfo.do", this::giftDetail);
        server.route("/xsp/x/coin.homemag.example/exchange/lottery/getGift.do", this::giftDetail);
        server.route("/xsp/x/coin.homemag.example/exchange/giftList.do", this::myGifts);
        server.route("/interface/exchangeGift2.do", this::exchangeGift);
        server.route("/captcha/captcha_flush.jsp", this::captchaFlush);
        server.route("/captcha/captchaThumb", call -> Answer.bytes("image/png", Images.digits(pointCaptcha(call).substring(6))));
        server.route("/captcha/captchaImg", call -> Answer.bytes("image/png", grid(pointCaptcha(call).substring(0, 6))));
        server.route("/captcha/captcha_check.jsp", this::captchaCheck);
        server.route("/upload_quick.jsp", this::uploadImage);
        server.routePrefix("/magazine/upload/", call -> Answer.bytes("image/jpeg", store.uploads.get(call.path)));
        server.routePrefix("/images/upload/upc/face/", this::face);
        server.route("/praise.ajax", this::praise);
        server.route("/rest/topics.jsp", this::bbsComment);
        server.route("/s/magazine/nocache/homemag/coin/allTag.xsp", call -> Answer.json(data(tags("ssf"))));
        server.route("/x/magazine/designer.homemag.example/intf/app/getSeeDesignLabels.jsp", call -> Answer.json(data(tags("design"))));
        for (JsonObject page : store.table("magPages")) {
            server.route(Store.str(page, "path"), call -> html(Store.str(page, "title"), Store.str(page, "body")));
        }
    }

    private static JsonObject status(int status, String desc) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("desc", desc);
        return body;
    }

    private static JsonObject data(List<JsonObject> rows) {
        JsonObject body = new JsonObject();
        body.add("data", Store.array(rows));
        return body;
    }

    private static Answer html(String title, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
        return Answer.bytes("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- news home

    /** GET index?pageNo: HomeData, five rows a page; the focus carousel and periodicals on page 1. */
    private Answer home(Call call) {
        int pageNo = call.intParam("pageNo", 1);
        JsonObject body = new JsonObject();
        body.add("focusInfo", Store.array(pageNo == 1 ? store.table("magFocus") : new ArrayList<>()));
        body.add("inforData", Store.array(BackendServer.slice(store.table("magInfor"), pageNo, 5)));
        List<JsonObject> periodicals = new ArrayList<>();
        for (JsonObject magazine : pageNo == 1 ? store.table("magMagazines") : new ArrayList<JsonObject>()) {
            JsonObject row = new JsonObject();
            row.add("id", magazine.get("id"));
            row.add("title", magazine.get("name"));
            row.add("imageUrl", magazine.get("thumb"));
            row.addProperty("url", zipUrl(magazine));
            periodicals.add(row);
        }
        body.add("latestPeriodical", Store.array(periodicals));
        return Answer.json(body);
    }

    /** GET androidAds.xsp: Ads {banner, loading}. */
    private Answer ads(Call call) {
        JsonObject body = new JsonObject();
        for (JsonObject ad : store.table("magAds")) body.add(Store.str(ad, "slot"), Store.without(ad, "slot"));
        return Answer.json(body);
    }

    /** An ad's view or click counter: noted in the outbox. */
    private Answer count(Call call) {
        store.outbox.add("adCounter " + call.path);
        return Answer.json(status(0, "ok"));
    }

    private Answer article(Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject row = store.find("magArticles", "id", id);
        return row == null ? new Answer(404, "text/html;charset=UTF-8", new byte[0]) : html(Store.str(row, "title"), Store.str(row, "body"));
    }

    // ---- bookshelf and magazines

    private String zipUrl(JsonObject magazine) {
        return store.host + "/homemagmag/android/zip/" + Store.str(magazine, "id") + ".zip";
    }

    /** GET magazines.json: MagazineData {magazines}, each with the url of its zip. */
    private Answer bookshelf(Call call) {
        List<JsonObject> magazines = new ArrayList<>();
        for (JsonObject magazine : store.table("magMagazines")) {
            JsonObject row = Store.without(magazine, "articles");
            row.addProperty("url", zipUrl(magazine));
            magazines.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("magazines", Store.array(magazines));
        return Answer.json(body);
    }

    /**
     * GET zip/<id>.zip: the magazine as the reader unzips it: magazine.json, and for each page its
     * picture and html layer; a Range "bytes=n-" answers the rest from n (206). Sent at the pace
     * BackendServer.paceZips sets.
     */
    private Answer magazineZip(Call call) throws IOException {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1).replace(".zip", "");
        JsonObject magazine = store.find("magMagazines", "id", id);
        if (magazine == null) return new Answer(404, "application/zip", new byte[0]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonArray articles = new JsonArray();
            for (JsonElement a : magazine.getAsJsonArray("articles")) {
                JsonObject source = a.getAsJsonObject();
                String articleId = Store.str(source, "id");
                JsonObject article = new JsonObject();
                article.addProperty("id", articleId);
                article.addProperty("title", Store.str(source, "title"));
                article.addProperty("thumb-ver", "thumbs/" + articleId + ".png");
                put(zip, "thumbs/" + articleId + ".png", Images.placeholder("/" + id + articleId + "_120x160"));
                JsonArray pages = new JsonArray();
                for (int p = 1; p <= Store.num(source, "pages", 1); p++) {
                    String name = "pages/" + articleId + "_" + p;
                    JsonObject page = new JsonObject();
                    page.addProperty("page-ver", name + ".png");
                    JsonObject links = new JsonObject();
                    links.addProperty("action", name + ".html");
                    page.add("links-ver", links);
                    pages.add(page);
                    put(zip, name + ".png", Images.placeholder("/" + name + "_768x1024"));
                    put(zip, name + ".html", ("<html><body><p>" + Store.str(source, "title") + " " + p + "</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
                }
                article.add("pages", pages);
                articles.add(article);
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.add("articles", articles);
            put(zip, "magazine.json", json.toString().getBytes(StandardCharsets.UTF_8));
        }
        byte[] all = bytes.toByteArray();
        String range = call.headers.getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(all.length, Integer.parseInt(range.substring(6, range.length() - 1)));
            return new Answer(206, "application/zip", Arrays.copyOfRange(all, from, all.length));
        }
        return Answer.bytes("application/zip", all);
    }

    /** GET app/download/<name>.apk: an app a magazine page offers (an apk is a zip with its manifest). */
    private Answer apk(Call call) throws IOException {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1).replace(".apk", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "AndroidManifest.xml", ("<manifest package=\"com.example." + name + "\"/>").getBytes(StandardCharsets.UTF_8));
        }
        return Answer.bytes("application/vnd.android.package-archive", bytes.toByteArray());
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0L); // the same bytes on every answer, so a Range goes on where an earlier answer stopped
        zip.putNextEntry(entry);
        zip.write(content);
        zip.closeEntry();
    }

    // ---- comments (the shared comments table)

    /** The topic of a page url: the id its comments carry, or one kept for it before any comment. */
    private String topicId(String url) {
        for (JsonObject c : store.table("comments")) if (url.equals(Store.str(c, "url"))) return Store.str(c, "topicId");
        JsonObject topic = store.find("magTopics", "url", url);
        if (topic == null) {
            topic = new JsonObject();
            topic.addProperty("url", url);
            topic.addProperty("topicId", String.valueOf(store.newId()));
            store.table("magTopics").add(topic);
        }
        return Store.str(topic, "topicId");
    }

    /** Comments are kept by the path of their page's url, as the comment host stores them. */
    private static String pagePath(String url) {
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", "");
    }

    private int commentCount(String url) {
        return store.where("comments", c -> url.equals(Store.str(c, "url"))).size();
    }

    /** GET list_json.jsp?url: {id: topic id, total}. */
    private Answer discussNum(Call call) {
        String url = pagePath(call.required("url"));
        JsonObject body = new JsonObject();
        body.addProperty("id", topicId(url));
        body.addProperty("total", String.valueOf(commentCount(url)));
        return Answer.json(body);
    }

    /** GET list_new_json.jsp?url: {availableTotal}. */
    private Answer articleCommentCount(Call call) {
        JsonObject body = new JsonObject();
        body.addProperty("availableTotal", commentCount(pagePath(call.required("url"))));
        return Answer.json(body);
    }

    /** GET topics/<topicId>: the comments of that topic as a page, newest first. */
    private Answer discussPage(Call call) {
        String topicId = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject topic = store.find("magTopics", "topicId", topicId);
        String url = topic == null ? null : Store.str(topic, "url");
        StringBuilder list = new StringBuilder();
        List<JsonObject> rows = store.where("comments", c -> topicId.equals(Store.str(c, "topicId")) || (url != null && url.equals(Store.str(c, "url"))));
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject user = store.user(Store.str(rows.get(i), "userId"));
            list.append("<li>").append(user == null ? "" : Store.str(user, "nickName")).append(": ")
                    .append(Store.str(rows.get(i), "brief")).append("</li>");
        }
        return html("评论", "<ul>" + list + "</ul>");
    }

    // ---- passport and account

    private JsonObject coins(String accountId) {
        JsonObject row = store.find("magCoins", "accountId", accountId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("accountId", accountId);
            row.addProperty("coin", 0);
            store.table("magCoins").add(row);
        }
        return row;
    }

    /** GET getUserInfo.do (session): {username, usercoin, userphone}. */
    private Answer userInfo(Call call) {
        JsonObject user = store.user(call.account());
        JsonObject body = new JsonObject();
        body.addProperty("username", Store.str(user, "nickName"));
        body.addProperty("usercoin", Store.num(coins(call.account()), "coin", 0));
        body.addProperty("userphone", Store.str(user, "phone"));
        return Answer.json(body);
    }

    /** GET getUser.jsp?id: {userName, nickName}. */
    private Answer clientUser(Call call) {
        JsonObject user = store.user(call.required("id"));
        JsonObject body = new JsonObject();
        body.addProperty("userName", Store.str(user, "name"));
        body.addProperty("nickName", Store.str(user, "nickName"));
        return Answer.json(body);
    }

    /** POST registerForMobile.jsp: a new account for the phone with the last code sent to it. */
    private Answer registerByPhone(Call call) {
        String phone = call.required("mobile");
        String code = store.smsCodes.get(phone);
        if (code == null || !code.equals(call.param("mobileVCode"))) return Answer.json(status(1, "验证码错误"));
        if (store.find("users", "phone", phone) != null) return Answer.json(status(43, "该手机号已注册"));
        String password = call.required("password");
        if (!password.equals(call.param("passwordConfirm"))) return Answer.json(status(2, "两次密码不一致"));
        if (password.length() < 6) return Answer.json(status(3, "密码至少6位"));
        store.smsCodes.remove(phone);
        JsonObject user = new JsonObject();
        user.addProperty("accountId", String.valueOf(store.newId()));
        user.addProperty("name", call.param("username", phone));
        user.addProperty("nickName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        store.table("users").add(user);
        return Answer.json(status(0, "注册成功"));
    }

    /** POST change_password.jsp (session and the image captcha's cookie): {status, desc}. */
    private Answer changePassword(Call call) {
        JsonObject user = store.user(call.account());
        String key = call.cookies.get("captcha_key");
        String answer = key == null ? null : store.captchas.remove(key);
        if (answer == null || !answer.equalsIgnoreCase(call.param("captcha", ""))) return Answer.json(status(4, "验证码错误"));
        if (!call.required("password").equals(Store.str(user, "password"))) return Answer.json(status(1, "原密码错误"));
        String password = call.required("newPassword");
        if (!password.equals(call.param("newPasswordConfirm"))) return Answer.json(status(2, "两次密码不一致"));
        user.addProperty("password", password);
        return Answer.json(status(0, "修改成功"));
    }

    // ---- messages

    private List<JsonObject> mine(String table, String accountId) {
        return store.where(table, row -> accountId.equals(Store.str(row, "accountId")));
    }

    private static int unread(List<JsonObject> rows) {
        int n = 0;
        for (JsonObject row : rows) if (!row.get("read").getAsBoolean()) n++;
        return n;
    }

    /** GET messageNum4Homemag.xsp (session): Message {bbsNum, sysNum, issueNum, contactNum, totalNum}. */
    private Answer messageTotal(Call call) {
        String accountId = call.account();
        int sys = unread(mine("magSysMessages", accountId)), issue = unread(mine("magReplies", accountId));
        JsonObject body = new JsonObject();
        body.addProperty("bbsNum", 0);
        body.addProperty("sysNum", sys);
        body.addProperty("issueNum", issue);
        body.addProperty("contactNum", 0);
        body.addProperty("totalNum", sys + issue);
        return Answer.json(body);
    }

    /** POST sysnotice.jsp act=readAll typeIds: 6091 system messages, 6092,6093 replies. */
    private Answer readMessages(Call call) {
        String accountId = call.account();
        String typeIds = call.param("typeIds", "");
        String table = typeIds.contains("6091") ? "magSysMessages" : typeIds.contains("6092") ? "magReplies" : null;
        if (table != null) for (JsonObject row : mine(table, accountId)) row.addProperty("read", true);
        return Answer.json(status(0, "ok"));
    }

    /** GET the messages of accountId, paged: {pageCount, <listName>}. */
    private Answer messages(Call call, String table, String listName) {
        call.account();
        List<JsonObject> rows = mine(table, call.required("accountId"));
        int pageSize = call.intParam("pageSize", 20);
        JsonObject body = new JsonObject();
        body.addProperty("pageCount", BackendServer.pages(rows.size(), pageSize));
        body.add(listName, Store.array(BackendServer.slice(rows, call.intParam("pageNo", 1), pageSize)));
        return Answer.json(body);
    }

    // ---- coins and gifts

    private List<JsonObject> records(String accountId, String type, String day) {
        return store.where("magScoreRecords", r -> accountId.equals(Store.str(r, "accountId"))
                && (type == null || type.equals(Store.str(r, "type")))
                && (day == null || Store.str(r, "createAt").startsWith(day)));
    }

    /** GET userOperDetial.do?account: ScoreRule {list: {rule: {count done (today for daily ones), coin, limit1, type}}}. */
    private Answer scoreRules(Call call) {
        String accountId = call.account();
        JsonObject list = new JsonObject();
        for (JsonObject rule : store.table("magScoreRules")) {
            JsonObject row = Store.without(rule, "key");
            String key = Store.str(rule, "key");
            row.addProperty("count", records(accountId, key, "day".equals(Store.str(rule, "type")) ? today() : null).size());
            list.add(key, row);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return Answer.json(body);
    }

    /** GET listRecord.do?account&pageNo&pageSize: ScoreRecord {list}, newest first, with each day's order. */
    private Answer scoreRecords(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = records(call.account(), null, null);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject row = Store.without(mine.get(i), "accountId");
            String day = Store.str(row, "createAt").substring(0, 10);
            int index = rows.isEmpty() || !Store.str(rows.get(rows.size() - 1), "createAt").startsWith(day)
                    ? 0 : Store.num(rows.get(rows.size() - 1), "indexOfDay", 0) + 1;
            if (index > 0) rows.get(rows.size() - 1).addProperty("lastOfDay", false);
            row.addProperty("indexOfDay", index);
            row.addProperty("lastOfDay", true);
            rows.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("list", Store.array(BackendServer.slice(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 10))));
        return Answer.json(body);
    }

    private JsonObject coinAnswer(int errorCode, String message, String accountId) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", errorCode);
        body.addProperty("message", message);
        body.addProperty("coin", Store.num(coins(accountId), "coin", 0));
        return body;
    }

    /** POST addUserCoins.do account&type&content: the rule's coins, up to its limit a day (or ever, for once-only rules). */
    private Answer addUserCoins(Call call) {
        String accountId = call.account();
        String type = call.required("type");
        JsonObject rule = store.find("magScoreRules", "key", type);
        if (rule == null) return Answer.json(coinAnswer(404, "没有这项任务", accountId));
        int done = records(accountId, type, "day".equals(Store.str(rule, "type")) ? today() : null).size();
        if (done >= Store.num(rule, "limit1", 1)) return Answer.json(coinAnswer(1, "今日已达上限", accountId));
        int coin = Store.num(rule, "coin", 0);
        JsonObject record = new JsonObject();
        record.addProperty("accountId", accountId);
        record.addProperty("coin", coin);
        record.addProperty("type", type);
        record.addProperty("content", call.param("content", type));
        record.addProperty("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.table("magScoreRecords").add(record);
        JsonObject coins = coins(accountId);
        coins.addProperty("coin", Store.num(coins, "coin", 0) + coin);
        return Answer.json(coinAnswer(200, "幸福币+" + coin, accountId));
    }

    /** The gifts of the exchange centre, those to exchange (type convert) and draws (select). */
    private List<JsonObject> gifts() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject gift : store.table("magGifts")) {
            JsonObject row = new JsonObject();
            row.add("id", gift.get("giftId"));
            for (String field : new String[]{"giftId", "type", "title", "image", "price", "state"}) row.add(field, gift.get(field));
            rows.add(row);
        }
        return rows;
    }

    private boolean claimed(String accountId, String giftId) {
        return !store.where("magMyGifts", g -> accountId.equals(Store.str(g, "accountId")) && giftId.equals(Store.str(g, "giftId"))).isEmpty();
    }

    /**
     * GET getGiftInfo.do / getGift.do ?giftId&accountId: the gift's detail; state 2 once this user
     * has it, a lottery gift 4 (ended) for a user who did not win it.
     */
    private Answer giftDetail(Call call) {
        String accountId = call.account();
        String giftId = call.required("giftId");
        JsonObject gift = store.find("magGifts", "giftId", giftId);
        if (gift == null) return Answer.json(coinAnswer(404, "礼品不存在", accountId));
        JsonObject body = Store.without(gift, "winners");
        if (claimed(accountId, giftId)) body.addProperty("state", 2);
        else if (gift.has("winners") && !gift.getAsJsonArray("winners").toString().contains("\"" + accountId + "\"")) body.addProperty("state", 4);
        return Answer.json(body);
    }

    /** GET giftList.do?accountId: Gift {data}: the user's gifts. */
    private Answer myGifts(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mine : mine("magMyGifts", call.account())) {
            JsonObject gift = store.find("magGifts", "giftId", Store.str(mine, "giftId"));
            JsonObject row = new JsonObject();
            for (String field : new String[]{"giftId", "type", "title", "image", "price"}) row.add(field, gift.get(field));
            row.addProperty("state", 2);
            rows.add(row);
        }
        return Answer.json(data(rows));
    }

    /** POST exchangeGift2.do: claims a gift for the coins of its price, with the address; {errorCode 200, message, coin}. */
    private Answer exchangeGift(Call call) {
        String accountId = call.account();
        String giftId = call.required("giftId");
        JsonObject gift = store.find("magGifts", "giftId", giftId);
        if (gift == null) return Answer.json(coinAnswer(404, "礼品不存在", accountId));
        if (claimed(accountId, giftId)) return Answer.json(coinAnswer(2, "已领取过", accountId));
        if (call.param("realName", "").isEmpty() || call.param("phone", "").isEmpty() || call.param("address", "").isEmpty()) {
            return Answer.json(coinAnswer(3, "请填写完整信息", accountId));
        }
        JsonObject coins = coins(accountId);
        int price = Store.num(gift, "price", 0) * call.intParam("exchangeNum", 1);
        if (Store.num(coins, "coin", 0) < price) return Answer.json(coinAnswer(1, "幸福币不足", accountId));
        coins.addProperty("coin", Store.num(coins, "coin", 0) - price);
        JsonObject mine = new JsonObject();
        mine.addProperty("accountId", accountId);
        mine.addProperty("giftId", giftId);
        store.table("magMyGifts").add(mine);
        store.outbox.add("gift " + giftId + " to " + call.param("realName") + " " + call.param("phone") + " " + call.param("address"));
        return Answer.json(coinAnswer(200, "领取成功", accountId));
    }

    // ---- the point captcha: pick, in order, the cells of the digits the thumb shows

    /** GET captcha_flush.jsp: {code 0} and a cookie captcha_key naming six digits and the three to pick. */
    private Answer captchaFlush(Call call) {
        StringBuilder digits = new StringBuilder();
        while (digits.length() < 6) {
            char d = (char) ('0' + random.nextInt(10));
            if (digits.indexOf(String.valueOf(d)) < 0) digits.append(d);
        }
        StringBuilder picks = new StringBuilder();
        while (picks.length() < PICKS) {
            char d = digits.charAt(random.nextInt(6));
            if (picks.indexOf(String.valueOf(d)) < 0) picks.append(d);
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        store.captchas.put(key, digits.toString() + picks);
        store.lastCaptchaKey = key;
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "ok");
        return Answer.json(body).cookie("captcha_key=" + key + "; Path=/");
    }

    private String pointCaptcha(Call call) {
        String answer = store.captchas.get(call.cookies.getOrDefault("captcha_key", ""));
        if (answer == null || answer.length() != 6 + PICKS) throw new BackendServer.Refusal(2, "验证码已过期");
        return answer;
    }

    /** GET captcha_check.jsp?captcha_point: code 0 when the points are the picked digits' cells in order, 2 expired, 1 wrong. */
    private Answer captchaCheck(Call call) {
        String answer = store.captchas.remove(call.cookies.getOrDefault("captcha_key", ""));
        JsonObject body = new JsonObject();
        if (answer == null || answer.length() != 6 + PICKS) {
            body.addProperty("code", 2);
            body.addProperty("message", "验证码已过期");
            return Answer.json(body);
        }
        StringBuilder expected = new StringBuilder();
        for (int i = 6; i < answer.length(); i++) {
            expected.append(i > 6 ? "," : "").append(CELLS[answer.indexOf(answer.charAt(i))]);
        }
        boolean pass = expected.toString().equals(call.param("captcha_point"));
        body.addProperty("code", pass ? 0 : 1);
        body.addProperty("message", pass ? "验证通过" : "验证失败");
        return Answer.json(body);
    }

    /** The six digits on a 231x148 picture, one in the middle of each cell of the 3 by 2 grid. */
    private static byte[] grid(String digits) throws IOException {
        BufferedImage image = new BufferedImage(231, 148, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 148; y++) for (int x = 0; x < 231; x++) image.setRGB(x, y, 0xf0f0f0);
        for (int i = 0; i < 6; i++) {
            BufferedImage glyph = ImageIO.read(new ByteArrayInputStream(Images.digits(digits.substring(i, i + 1))));
            String[] centre = CELLS[i].split(",");
            image.getGraphics().drawImage(glyph, Integer.parseInt(centre[0]) - glyph.getWidth() / 2,
                    Integer.parseInt(centre[1]) - glyph.getHeight() / 2, null);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- uploads, faces and the BBS

    /** POST upload_quick.jsp (multipart): {files: [{url}]}. */
    private Answer uploadImage(Call call) {
        byte[] file = Images.multipartFile(call.body, call.contentType);
        if (file == null) return Answer.json(status(400, "没有文件"));
        String path = "/magazine/upload/" + store.newId() + ".jpg";
        store.uploads.put(path, file);
        JsonObject uploaded = new JsonObject();
        uploaded.addProperty("url", store.host + path);
        JsonArray files = new JsonArray();
        files.add(uploaded);
        JsonObject body = new JsonObject();
        body.add("files", files);
        return Answer.json(body);
    }

    /** GET face/<two digits>/.../<id>_<size>: the avatar the user uploaded, else a placeholder. */
    private Answer face(Call call) {
        for (String part : call.path.split("/")) {
            byte[] head = store.uploads.get("head-" + part.replaceFirst("_.*", ""));
            if (head != null && part.length() > 2) return Answer.bytes("image/png", head);
        }
        return Answer.bytes("image/png", Images.placeholder(call.path + "_120x120"));
    }

    /** POST praise.ajax (session): {status 0, desc, action}. */
    private Answer praise(Call call) {
        String accountId = call.viewer();
        if (accountId == null) return Answer.json(status(401, "请先登录"));
        store.mark("bbsPraise", Store.TREND, call.param("tid", ""), accountId, !"cancel".equals(call.param("action")));
        JsonObject body = status(0, "操作成功");
        body.addProperty("action", call.param("action", ""));
        return Answer.json(body);
    }

    /** POST rest/topics.jsp (session): a reply to a topic; {status 0}. */
    private Answer bbsComment(Call call) {
        String accountId = call.viewer();
        if (accountId == null) return Answer.json(status(401, "请先登录"));
        if (call.param("message", "").isBlank()) return Answer.json(status(1, "内容不能为空"));
        store.outbox.add("bbs " + call.param("topicId") + " " + accountId + ": " + call.param("message"));
        return Answer.json(status(0, "发表成功"));
    }

    private List<JsonObject> tags(String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tag : store.where("magTags", t -> kind.equals(Store.str(t, "kind")))) rows.add(Store.without(tag, "kind"));
        return rows;
    }
}

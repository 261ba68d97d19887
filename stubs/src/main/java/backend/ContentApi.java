package backend;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the newdesigner host's content: home feed, tabs, specials, pictures, recommend
 * configs, ads and their tracking links, global config, privacy, designers and their pages,
 * articles and CMS picks, team, appointment config, system notices, IM token and user info.
 */
final class ContentApi {
    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("/wf/home/index", call -> {
            // a feed ad's location the device has dismissed (advertisement/disable) is left out
            List<JsonObject> rows = expanded("home");
            rows.removeIf(r -> r.has("advertisement") && store.find("disabledAds", "key", call.param("uuid", "")
                    + "|" + Store.num(r.getAsJsonObject("advertisement"), "locationNum", 0)) != null);
            return Answer.ok(BackendServer.paging(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 10)));
        });
        server.route("/api/tab/getTab", call -> Answer.ok(Store.array(store.table("tabs"))));
        server.route("/api/special/content/list", this::specials);
        server.route("/api/app/content/photo/detailShuffle", this::pictures);
        server.route("/api/content/video/list/tagname", this::videosByTag);
        server.route("/api/featuredCases/list", call -> Answer.ok(BackendServer.paging(
                store.where("cases", c -> Store.num(c, "featured", 0) == 1), call.intParam("pageNo", 1), call.intParam("pageSize", 30))));
        server.route("/api/app/cover/globalConfig", call -> Answer.ok(store.setting("globalConfig")));
        server.route("/api/appRecommendConfig/list", this::recommends);
        server.route("/api/appRecommendConfig/stuffList", call -> Answer.ok(BackendServer.paging(
                store.table("stuffBanners"), 1, Math.max(1, store.table("stuffBanners").size()))));
        server.route("/api/advertisement/get", this::advertisement);
        server.route("/api/advertisement/getList", this::advertisements);
        server.route("/api/advertisement/disable", this::disableAdvertisement);
        server.routePrefix("/ad/", this::adTracking);
        server.route("/api/privacy/getUpdateTime", this::privacyUpdateTime);
        server.route("/api/privacy/send", this::privacySend);
        server.route("/api/privacy/deleteAppRelationMsg", call -> {
            store.clearMarks(call.account());
            return Answer.ok(true);
        });
        server.route("/wf/list/designer", this::designers);
        server.route("/api/ks/designer/item", call -> Answer.ok(store.setting("designerFilters")));
        server.route("/wf/designer/info", this::designerInfo);
        server.route("/wf/designer/member", this::designerMembers);
        server.route("/api/team/save", this::teamSave);
        server.route("/api/article/list", this::articleList);
        server.route("/wf/designer/shareArticle", this::shareArticle);
        server.route("/api/article/detail", this::articleDetail);
        server.route("/api/article/save", this::articleSave);
        server.route("/api/article/designerArticleList", this::cmsArticles);
        server.route("/api/article/addOrDeleteCms", this::addOrDeleteCms);
        server.route("/api/designerAppointmentConfig/app/myAppointmentConfig", this::appointmentConfig);
        server.route("/api/designerAppointmentConfig/app/addOrUpdate", this::appointmentSave);
        server.route("/api/bip/sysnoticeList", this::notices);
        server.route("/api/bip/sysnoticeNum", this::noticeCount);
        server.route("/api/bip/readAllSysnotice", this::readAllNotices);
        server.route("/api/im/getToken", this::imToken);
        server.route("/api/im/getUserInfoList", this::imUsers);
    }

    private List<JsonObject> expanded(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) if (store.expand(row) != null) rows.add(store.expand(row));
        return rows;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** GET special/content/list: HomeSpecialResponse {content, pageNum, pageSize, total, totalPage}. */
    private Answer specials(Call call) {
        List<JsonObject> rows = store.table("specials");
        JsonObject page = new JsonObject();
        page.add("content", Store.array(rows));
        page.addProperty("pageNum", 1);
        page.addProperty("pageSize", rows.size());
        page.addProperty("total", rows.size());
        page.addProperty("totalPage", 1);
        return Answer.ok(page);
    }

    /**
     * GET photo/detailShuffle?channel&pageNo&pageSize&tagIds: HomePictureResponse. Channel 2 is
     * the pictures the user collected; otherwise all, or those with one of the tags.
     */
    private Answer pictures(Call call) {
        String viewer = call.viewer();
        List<JsonObject> rows = new ArrayList<>();
        if (call.intParam("channel", 0) == 2) {
            for (String id : store.markedIds("collect", Store.PICTURE, call.account())) {
                if (store.source(Store.PICTURE, id) != null) rows.add(store.source(Store.PICTURE, id));
            }
        } else {
            List<String> tags = Arrays.asList(call.param("tagIds", "").split(","));
            for (JsonObject picture : store.table("pictures")) {
                boolean tagged = call.param("tagIds", "").isEmpty();
                for (JsonElement tag : picture.getAsJsonArray("tagVOList")) {
                    tagged |= tags.contains(Store.str(tag.getAsJsonObject(), "id"));
                }
                if (tagged) rows.add(picture);
            }
        }
        List<JsonObject> marked = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject picture = store.withMarks(Store.PICTURE, row, viewer, false);
            picture.addProperty("isFoucs", store.focused(viewer, Store.str(row, "authorId")));
            marked.add(picture);
        }
        JsonObject response = new JsonObject();
        response.add("content", BackendServer.paging(marked, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        response.add("selectList", Store.array(store.table("pictureTags")));
        response.add("title", store.setting("pictureTitle"));
        return Answer.ok(response);
    }

    /** GET content/video/list/tagname?pageNum&pageSize&tagName (read by the web pages). */
    private Answer videosByTag(Call call) {
        String tag = call.param("tagName", "");
        List<JsonObject> rows = store.where("videos", v -> tag.isEmpty() || tag.equals(Store.str(v, "tagName")));
        return Answer.ok(BackendServer.paging(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 30)));
    }

    /** GET appRecommendConfig/list?type&contentType&serialNumbers: PagingResponse<AppRecommendConfig>. */
    private Answer recommends(Call call) {
        int type = call.intParam("type", 0);
        String contentType = call.param("contentType"), serial = call.param("serialNumbers");
        List<JsonObject> rows = store.where("recommends", r -> Store.num(r, "type", 0) == type
                && (contentType == null || contentType.equals(Store.str(r, "contentType")))
                && (serial == null || serial.equals(Store.str(r, "serialNumber"))));
        return Answer.ok(BackendServer.paging(rows, 1, Math.max(1, rows.size())));
    }

    private List<JsonObject> ads(Call call) {
        int location = call.intParam("location", 0);
        String uuid = call.param("uuid", "");
        return store.where("ads", ad -> Store.num(ad, "locationNum", 0) == location
                && store.find("disabledAds", "key", uuid + "|" + location) == null);
    }

    /** GET advertisement/get?location&uuid: the first ad of that location the device has not dismissed. */
    private Answer advertisement(Call call) {
        List<JsonObject> ads = ads(call);
        return Answer.json(ads.isEmpty() ? BackendServer.fail(404, "暂无广告") : BackendServer.ok(ads.get(0)));
    }

    private Answer advertisements(Call call) {
        JsonObject list = new JsonObject();
        list.add("record", Store.array(ads(call)));
        return Answer.ok(list);
    }

    /** GET advertisement/disable?location&uuid: the device no longer gets ads of that location. */
    private Answer disableAdvertisement(Call call) {
        JsonObject row = new JsonObject();
        row.addProperty("key", call.param("uuid", "") + "|" + call.intParam("location", 0));
        store.table("disabledAds").add(row);
        return Answer.ok(true);
    }

    /** The ads' expose (vcUri) and click (ccUri) links: counted; a click lands on a small page. */
    private Answer adTracking(Call call) {
        store.outbox.add("ad " + call.path.substring(4) + " " + call.param("adid", ""));
        String page = "<html><body><h1>" + call.param("adid", "") + "</h1></body></html>";
        return Answer.bytes("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Answer privacyUpdateTime(Call call) {
        JsonObject time = new JsonObject();
        time.add("updateTime", store.setting("privacyUpdateTime"));
        return Answer.ok(time);
    }

    /** POST form privacy/send mail: mails the user's personal information; {code 200, msg}. */
    private Answer privacySend(Call call) {
        String mail = call.param("mail", "");
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Answer.json(BackendServer.fail(400, "邮箱格式不正确"));
        String accountId = call.viewer();
        store.outbox.add("mail " + mail + " personal info of " + (accountId == null ? "guest" : accountId));
        return Answer.ok(true);
    }

    // ---- designers

    /** GET wf/list/designer?pageNo&styleLabel&experienceLabel&typeLabel&priceLabel&city: DesignerModel, 10 a page. */
    private Answer designers(Call call) {
        String style = call.param("styleLabel"), experience = call.param("experienceLabel");
        String type = call.param("typeLabel"), price = call.param("priceLabel"), city = call.param("city");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : store.where("users", u -> u.has("designer") && u.get("designer").getAsBoolean())) {
            if (style != null && !String.valueOf(Store.str(user, "styleLabels")).contains(style)) continue;
            if (experience != null && !experience.equals(Store.str(user, "experienceLabels"))) continue;
            if (type != null && !type.equals(Store.str(user, "typeId"))) continue;
            if (price != null && !price.equals(Store.str(user, "priceId"))) continue;
            if (city != null && !city.equals("全国") && !city.equals(Store.str(user, "city"))) continue;
            rows.add(designer(user));
        }
        int pageNo = call.intParam("pageNo", 1);
        JsonObject model = new JsonObject();
        model.addProperty("total", rows.size());
        model.addProperty("totalPage", BackendServer.pages(rows.size(), 10));
        model.add("designer", Store.array(BackendServer.slice(rows, pageNo, 10)));
        model.addProperty("experienceLabel", experience == null ? "" : experience);
        model.addProperty("pageNo", pageNo);
        model.addProperty("pageSize", 10);
        model.addProperty("cityId", "");
        model.addProperty("cityName", city == null ? "全国" : city);
        return Answer.ok(model);
    }

    /** A designer as DesignerModel.Designer: public fields, its cases as contentList, its articles. */
    private JsonObject designer(JsonObject user) {
        JsonObject designer = Store.without(user, "password", "phone", "properties", "awards", "protocol", "lastLoginTime");
        String accountId = Store.str(user, "accountId");
        JsonArray contents = new JsonArray();
        for (JsonObject c : store.where("cases", c -> accountId.equals(Store.str(c, "accountId")))) {
            JsonObject content = c.deepCopy();
            content.add("areaStr", c.get("area"));
            String budget = Store.str(c, "budget"); // the app adds 万 to budgetStr (and m² to areaStr)
            content.addProperty("budgetStr", budget == null ? null : budget.replace("万", ""));
            content.add("label", c.get("style"));
            contents.add(content);
        }
        designer.add("contentList", contents);
        JsonArray articles = new JsonArray();
        for (JsonObject a : store.where("articles", a -> accountId.equals(Store.str(a, "accountId")))) {
            articles.add(Store.without(a, "listDetail", "accountId"));
        }
        designer.add("articleList", articles);
        return designer;
    }

    /** GET wf/designer/info?accountId: DesignerInfoBean {caDesigner, dsDesigner}. */
    private Answer designerInfo(Call call) {
        String accountId = call.param("accountId", call.account());
        JsonObject user = store.user(accountId);
        if (user == null) throw new Refusal(404, "设计师不存在");
        JsonObject ca = new JsonObject();
        for (String field : new String[]{"accountId", "name", "img", "cover", "position", "city", "intro", "closeIm"}) {
            if (user.has(field)) ca.add(field, user.get(field));
        }
        ca.addProperty("qrcode", Store.str(user, "qrCode"));
        ca.addProperty("companied", user.has("company") && user.get("company").getAsBoolean() ? 1 : 0);
        JsonArray infos = new JsonArray();
        if (user.has("properties")) {
            int sequence = 0;
            for (JsonElement element : user.getAsJsonArray("properties")) {
                JsonObject property = element.getAsJsonObject();
                if (Store.num(property, "enabled", 0) != 1) continue;
                JsonObject info = new JsonObject();
                info.add("name", property.get("name"));
                info.addProperty("value", shown(property));
                info.addProperty("type", Store.num(property, "nameId", 0));
                info.addProperty("sequence", sequence++);
                infos.add(info);
            }
        }
        ca.add("propertiesInfos", infos);
        JsonObject ds = new JsonObject();
        ds.add("awards", user.has("awards") ? user.get("awards") : new JsonArray());
        JsonArray dynamics = new JsonArray();
        for (JsonObject a : store.where("articles", a -> accountId.equals(Store.str(a, "accountId")))) {
            JsonObject dynamic = Store.without(a, "listDetail", "accountId");
            dynamic.add("coverPic", a.get("coverPicture"));
            dynamics.add(dynamic);
        }
        ds.add("dynamicArticles", dynamics);
        JsonObject info = new JsonObject();
        info.add("caDesigner", ca);
        info.add("dsDesigner", ds);
        return Answer.ok(info);
    }

    /** A property's value as shown: the options picked, a range, or its text. */
    private static String shown(JsonObject property) {
        if (property.has("both") && property.get("both").isJsonObject()) {
            JsonObject both = property.getAsJsonObject("both");
            return Store.str(both, "minprice") + "-" + Store.str(both, "maxprice");
        }
        if (Store.num(property, "nameId", 0) != 7 && property.has("maps") && property.get("maps").isJsonArray()) {
            List<String> picked = new ArrayList<>();
            for (JsonElement map : property.getAsJsonArray("maps")) {
                if (Store.num(map.getAsJsonObject(), "label_id", 0) == 1) picked.add(Store.str(map.getAsJsonObject(), "name"));
            }
            if (!picked.isEmpty()) return String.join("、", picked);
        }
        return Store.str(property, "value");
    }

    private Answer designerMembers(Call call) {
        String accountId = call.param("accountId", call.account());
        List<JsonObject> members = store.where("team", m -> accountId.equals(Store.str(m, "accountId")));
        JsonObject bean = new JsonObject();
        bean.addProperty("total", members.size());
        bean.add("members", Store.array(members));
        return Answer.ok(bean);
    }

    /** POST form team/save: adds a member, or with teamId changes that one. */
    private Answer teamSave(Call call) {
        String accountId = call.account();
        String teamId = call.param("teamId");
        JsonObject member = teamId == null ? null : store.find("team", "teamId", teamId);
        if (member != null && !accountId.equals(Store.str(member, "accountId"))) throw new Refusal(403, "无权修改");
        if (member == null) {
            member = new JsonObject();
            member.addProperty("teamId", String.valueOf(store.newId()));
            member.addProperty("accountId", accountId);
            member.addProperty("type", 0);
            store.table("team").add(member);
        }
        member.addProperty("teamName", call.required("teamName"));
        for (String field : new String[]{"teamAvatarUrl", "teamPhoneNumber", "teamIdentity", "teamSummary"}) {
            member.addProperty(field, call.param(field, ""));
        }
        return Answer.ok(Store.str(member, "teamId"));
    }

    // ---- articles

    private static JsonObject record(JsonObject article) {
        return Store.without(article, "listDetail", "accountId");
    }

    /** ManagementShareBean {total, records}. */
    private static Answer share(List<JsonObject> records, Call call) {
        JsonObject bean = new JsonObject();
        bean.addProperty("total", records.size());
        bean.add("records", Store.array(BackendServer.slice(records, call.intParam("pageNo", 1), call.intParam("pageSize", 20))));
        return Answer.ok(bean);
    }

    /** The CMS articles the designer added to the page, as records of type 3 (opened by url). */
    private List<JsonObject> addedCms(String accountId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject cms : store.table("cmsArticles")) {
            if (!store.marked("cms", 0, Store.str(cms, "contentId"), accountId)) continue;
            JsonObject record = new JsonObject();
            record.addProperty("type", 3);
            record.add("articleId", cms.get("contentId"));
            record.add("title", cms.get("title"));
            record.add("coverPicture", cms.get("cover"));
            record.add("url", cms.get("url"));
            record.add("createAt", cms.get("pubDate"));
            records.add(record);
        }
        return records;
    }

    /** GET article/list?accountId&type&isOfficial&pageNo&pageSize: the designer's articles (and CMS picks). */
    private Answer articleList(Call call) {
        String accountId = call.param("accountId", call.account());
        String type = call.param("type");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject a : store.where("articles", a -> accountId.equals(Store.str(a, "accountId"))
                && (type == null || type.equals(Store.str(a, "type"))))) {
            records.add(record(a));
        }
        if (call.intParam("isOfficial", 0) == 1) records.addAll(addedCms(accountId));
        return share(records, call);
    }

    /** GET wf/designer/shareArticle?accountId: every article the designer shows, with the CMS picks. */
    private Answer shareArticle(Call call) {
        String accountId = call.param("accountId", call.account());
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject a : store.where("articles", a -> accountId.equals(Store.str(a, "accountId")))) records.add(record(a));
        records.addAll(addedCms(accountId));
        return share(records, call);
    }

    private Answer articleDetail(Call call) {
        JsonObject article = store.find("articles", "articleId", call.required("articleId"));
        if (article == null) throw new Refusal(404, "文章不存在");
        JsonObject detail = Store.without(article, "accountId");
        detail.add("coverPictureBig", article.get("coverPicture"));
        return Answer.ok(detail);
    }

    /** POST article/save {articleId?, title, coverPicture, type, detailList [{type, content}]}: data is the articleId. */
    private Answer articleSave(Call call) {
        String accountId = call.account();
        if (call.json == null) throw new Refusal(400, "参数错误");
        String articleId = call.param("articleId");
        JsonObject article = articleId == null ? null : store.find("articles", "articleId", articleId);
        if (articleId != null && (article == null || !accountId.equals(Store.str(article, "accountId")))) {
            throw new Refusal(404, "文章不存在");
        }
        if (article == null) {
            article = new JsonObject();
            articleId = String.valueOf(store.newId());
            article.addProperty("articleId", articleId);
            article.addProperty("accountId", accountId);
            article.addProperty("author", Store.str(store.user(accountId), "name"));
            article.addProperty("createAt", now());
            article.addProperty("url", store.host + "/article/" + articleId + ".html");
            store.table("articles").add(0, article);
        }
        article.addProperty("title", call.param("title", ""));
        article.addProperty("coverPicture", call.param("coverPicture", ""));
        article.addProperty("type", call.intParam("type", 1));
        JsonArray details = new JsonArray();
        int sequence = 0;
        if (call.json.has("detailList")) {
            for (JsonElement element : call.json.getAsJsonArray("detailList")) {
                JsonObject detail = element.getAsJsonObject().deepCopy();
                detail.addProperty("articleDetailId", articleId + "-" + sequence);
                detail.addProperty("articleId", articleId);
                detail.addProperty("sequence", String.valueOf(sequence++));
                details.add(detail);
            }
        }
        article.add("listDetail", details);
        return Answer.ok(articleId);
    }

    /** GET article/designerArticleList?pageNo&pageSize: CMS articles, isAdd when on the designer's page. */
    private Answer cmsArticles(Call call) {
        String accountId = call.account();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cms : store.table("cmsArticles")) {
            JsonObject row = cms.deepCopy();
            row.addProperty("isAdd", store.marked("cms", 0, Store.str(cms, "contentId"), accountId));
            rows.add(row);
        }
        return Answer.ok(BackendServer.paging(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
    }

    /** POST form article/addOrDeleteCms cmsArticleId&action add|del. */
    private Answer addOrDeleteCms(Call call) {
        String accountId = call.account();
        String id = call.required("cmsArticleId");
        if (store.find("cmsArticles", "contentId", id) == null) throw new Refusal(404, "文章不存在");
        store.mark("cms", 0, id, accountId, "add".equals(call.param("action")));
        return Answer.ok(true);
    }

    // ---- appointment config, notices, IM

    private Answer appointmentConfig(Call call) {
        String accountId = call.account();
        JsonObject config = store.find("appointments", "accountId", accountId);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("accountId", accountId);
            config.addProperty("isExist", 0);
        }
        return Answer.ok(config);
    }

    /** POST form addOrUpdate isEntireCountry&isFreeMeasuringHouses&scheduleDate&housingArea. */
    private Answer appointmentSave(Call call) {
        String accountId = call.account();
        JsonObject config = store.find("appointments", "accountId", accountId);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("accountId", accountId);
            config.addProperty("serviceArea", Store.str(store.user(accountId), "city"));
            String price = Store.str(store.user(accountId), "price"); // the app adds 元/㎡ to designCost
            config.addProperty("designCost", price == null ? null : price.replace("元/㎡", ""));
            store.table("appointments").add(config);
        }
        config.addProperty("isEntireCountry", call.intParam("isEntireCountry", 0));
        config.addProperty("isFreeMeasuringHouses", call.intParam("isFreeMeasuringHouses", 0));
        config.addProperty("scheduleDate", call.param("scheduleDate", ""));
        config.addProperty("housingArea", call.param("housingArea", ""));
        config.addProperty("isExist", 1);
        return Answer.ok(true);
    }

    private List<JsonObject> myNotices(String accountId) {
        List<JsonObject> rows = store.where("notices", n -> accountId.equals(Store.str(n, "accountId")));
        rows.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        return rows;
    }

    /** GET bip/sysnoticeList?pageNo&pageSize: NewMyMsgListBean, newest first. */
    private Answer notices(Call call) {
        return Answer.ok(BackendServer.paging(myNotices(call.account()), call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
    }

    /** GET bip/sysnoticeNum?status: how many notices have that status (0 unread), as text. */
    private Answer noticeCount(Call call) {
        String status = call.param("status", "0");
        return Answer.ok(String.valueOf(myNotices(call.account()).stream()
                .filter(n -> status.equals(Store.str(n, "sysnoticeStatus"))).count()));
    }

    private Answer readAllNotices(Call call) {
        for (JsonObject notice : myNotices(call.account())) notice.addProperty("sysnoticeStatus", "1");
        return Answer.ok(true);
    }

    /** GET im/getToken: the logged-in user's IM token, {token}: "accountId@signature", as the IM stand-in reads it. */
    private Answer imToken(Call call) {
        JsonObject token = new JsonObject();
        token.addProperty("token", call.account() + "@" + PassportApi.md5("im" + call.account()));
        return Answer.ok(token);
    }

    /** GET im/getUserInfoList?ids=1,2: UserInfoList {userList [{userId, nickName, avatarUrl}]}. */
    private Answer imUsers(Call call) {
        String ids = call.param("ids", call.param("userIds", call.param("accountIds",
                call.params.isEmpty() ? "" : call.params.values().iterator().next())));
        JsonArray users = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject user = store.user(id.trim());
            if (user == null) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", id.trim());
            bean.addProperty("nickName", Store.str(user, "nickName"));
            bean.addProperty("avatarUrl", Store.str(user, "img"));
            users.add(bean);
        }
        JsonObject list = new JsonObject();
        list.add("userList", users);
        return Answer.ok(list);
    }
}

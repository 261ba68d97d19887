/*
 * Serves the collect, like, follow, topic, trend, comment and goods routes by mapping each path in
 * register to a handler that reads a Call's parameters, reads and changes the shared Store tables
 * and marks, and answers through Answer.ok, or through Answer.json for bare bodies. Most failures
 * throw Refusal with a status and a message, but comment liking and posting instead return a bare
 * body carrying an error code. Trend and stuff rows are copied per viewer with that viewer's
 * marks, a follow flag and, when collected, the collection time. Comments are keyed by the URL
 * path with scheme and host removed, and a reply to a reply takes the same top-level parentId as
 * the reply it answers.
 */
package backend;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the bip, cmt and stuff hosts and the topic side of newdesigner: collects, likes
 * and follows (each a stored mark that moves its count), collect lists and numbers, topics and
 * trends (post, list, like, collect, delete), comments (list, post, like, delete), stuffs.
 */
final class InteractApi {
    private final Store store;

    InteractApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("/api/collect/addOrDeleteCollect", call -> Answer.ok(bip(call, "collect")));
        server.route("/api/agree/addOrDeleteAgree", call -> Answer.ok(bip(call, "agree")));
        server.route("/social/addFocus.jsp", call -> focus(call, true));
        server.route("/social/deletFocus.jsp", call -> focus(call, false));
        server.route("/api/bip/getAllBipData", this::bipData);
        server.route("/api/user/collectionNum", this::collectionNum);
        server.route("/api/bip/collectListByAccountId", this::collectList);
        server.route("/api/topic/addOrDeleteAgree", call -> Answer.ok(markTrend(call, "agree")));
        server.route("/api/topic/addOrDeleteCollect", call -> Answer.ok(markTrend(call, "collect")));
        server.route("/api/topicType/get/topicAndType", this::topicAndType);
        server.route("/api/topic/trendRelease", this::postTrend);
        server.route("/api/topic/getMyTrendList", this::myTrends);
        server.route("/api/topic/deleteTrendById", this::deleteTrend);
        server.route("/intf/listComment", this::comments);
        server.route("/intf/cmtLikeOrDel", this::likeComment);
        server.route("/action/comment/create_utf8.jsp", this::postComment);
        server.route("/intf/delComment", this::deleteComment);
        server.route("/api/goods/getTypes", call -> Answer.ok(Store.array(store.table("stuffTypes"))));
        server.route("/api/goods/getStuffList", this::stuffs);
        server.route("/api/goods/getPicDetailById", this::stuff);
        server.route("/api/goods/addHits", this::addHits);
        server.route("/api/goods/addOrDeleteLike", call -> Answer.ok(markStuff(call, "agree")));
        server.route("/api/goods/addOrDeleteCollect", call -> Answer.ok(markStuff(call, "collect")));
        server.route("/api/goods/getMyCollectionList", this::collectedStuffs);
        server.route("/api/product/getDetailById", this::product);
    }

    private static boolean add(Call call) {
        String action = call.required("action");
        if (!action.equals("add") && !action.equals("del")) throw new Refusal(400, "参数错误:action");
        return action.equals("add");
    }

    /** POST form sourceId&sourceType&action add|del: sets the user's mark; data is the new count. */
    private int bip(Call call, String kind) {
        String accountId = call.account();
        call.required("sourceType");
        return store.mark(kind, call.intParam("sourceType", 0), call.required("sourceId"), accountId, add(call));
    }

    /** POST form friendId: follow (400 已关注 when already) or unfollow; FocusResponse {isFocus, isFocusDes}. */
    private Answer focus(Call call, boolean on) {
        String accountId = call.account();
        String friendId = call.required("friendId");
        if (store.user(friendId) == null) throw new Refusal(404, "用户不存在");
        if (friendId.equals(accountId)) throw new Refusal(400, "不能关注自己");
        if (store.focused(accountId, friendId) == on) throw new Refusal(400, on ? "已关注" : "未关注");
        store.focus(accountId, friendId, on);
        JsonObject focus = new JsonObject();
        focus.addProperty("isFocus", on ? 1 : 0);
        focus.addProperty("isFocusDes", on ? "已关注" : "关注");
        return Answer.ok(focus);
    }

    /** GET bip/getAllBipData?sourceIds=1,2&sourceType: BipData for each id. */
    private Answer bipData(Call call) {
        String viewer = call.viewer();
        call.required("sourceType");
        int type = call.intParam("sourceType", 0);
        JsonArray list = new JsonArray();
        for (String id : call.required("sourceIds").split(",")) {
            JsonObject data = new JsonObject();
            data.addProperty("sourceId", id.trim());
            data.addProperty("isCollect", store.marked("collect", type, id.trim(), viewer));
            data.addProperty("isAgree", store.marked("agree", type, id.trim(), viewer));
            data.addProperty("collectCount", store.count("collect", type, id.trim()));
            data.addProperty("agreeCount", store.count("agree", type, id.trim()));
            list.add(data);
        }
        return Answer.ok(list);
    }

    private Answer collectionNum(Call call) {
        String accountId = call.account();
        JsonObject num = new JsonObject();
        num.addProperty("caseNum", collected(Store.CASE, accountId).size());
        num.addProperty("videoNum", collected(Store.VIDEO, accountId).size());
        num.addProperty("picNum", collected(Store.PICTURE, accountId).size());
        num.addProperty("topicNum", collected(Store.TREND, accountId).size());
        num.addProperty("goodsNum", collected(Store.STUFF, accountId).size());
        return Answer.ok(num);
    }

    /** The rows of a source type the user collected, newest collect first. */
    private List<JsonObject> collected(int type, String accountId) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : store.markedIds("collect", type, accountId)) {
            JsonObject row = store.source(type, id);
            if (row != null) rows.add(row);
        }
        return rows;
    }

    /** GET bip/collectListByAccountId?type&pageNo&pageSize: trends (type 3) or cases and videos (HomeModel). */
    private Answer collectList(Call call) {
        String accountId = call.account();
        int type = call.intParam("type", 0);
        if (type != Store.CASE && type != Store.VIDEO && type != Store.TREND) throw new Refusal(400, "参数错误:type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : collected(type, accountId)) rows.add(type == Store.TREND ? trend(row, accountId) : row);
        return Answer.ok(BackendServer.paging(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
    }

    // ---- topics and trends

    private static String trendUrl(String id) {
        return "/topic/trendDetail/" + id;
    }

    /** A trend as TrendListApiModel for the viewer: counts, 0/1 marks, follow, comment total. */
    private JsonObject trend(JsonObject row, String viewer) {
        JsonObject trend = store.withMarks(Store.TREND, row, viewer, true);
        String id = Store.str(row, "id");
        trend.addProperty("isFocus", store.focused(viewer, Store.str(row, "accountId")) ? 1 : 0);
        trend.addProperty("commentTotal", store.where("comments", c -> trendUrl(id).equals(Store.str(c, "url"))).size());
        Long collected = store.markTime("collect", Store.TREND, id, viewer);
        if (collected != null) trend.addProperty("collectionTime", collected);
        return trend;
    }

    /** GET topic/addOrDeleteAgree|addOrDeleteCollect?topicTrendIds&action: data is the new count. */
    private int markTrend(Call call, String kind) {
        String accountId = call.account();
        String id = call.required("topicTrendIds");
        if (store.source(Store.TREND, id) == null) throw new Refusal(404, "动态不存在");
        return store.mark(kind, Store.TREND, id, accountId, add(call));
    }

    private Answer topicAndType(Call call) {
        JsonObject topic = store.find("topics", "topicName", call.required("topicName"));
        if (topic == null) throw new Refusal(404, "话题不存在");
        return Answer.ok(topic);
    }

    /** POST topic/trendRelease {name, content, topicTypeId, topicId, photoList}: a new trend waiting for review. */
    private Answer postTrend(Call call) {
        String accountId = call.account();
        if (call.json == null) throw new Refusal(400, "参数错误");
        JsonObject topic = store.find("topics", "topicId", call.required("topicId"));
        if (topic == null) throw new Refusal(404, "话题不存在");
        String content = call.param("content", "");
        if (content.isBlank()) throw new Refusal(400, "内容不能为空");
        JsonObject user = store.user(accountId);
        int id = store.newId();
        JsonObject trend = new JsonObject();
        trend.addProperty("id", id);
        trend.addProperty("accountId", Integer.parseInt(accountId));
        trend.addProperty("name", call.param("name", call.param("title", "")));
        trend.addProperty("content", content);
        trend.addProperty("nickName", Store.str(user, "nickName"));
        trend.addProperty("avatarUrl", Store.str(user, "img"));
        trend.add("topicId", topic.get("topicId"));
        trend.add("topicName", topic.get("topicName"));
        trend.addProperty("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        trend.addProperty("status", 1);
        trend.addProperty("audit", 0);
        trend.addProperty("auditSystem", 0);
        trend.addProperty("featured", user.has("designer") && user.get("designer").getAsBoolean() ? 1 : 0);
        trend.addProperty("isDesigner", trend.get("featured").getAsInt());
        trend.addProperty("agreeCount", 0);
        trend.addProperty("collectCount", 0);
        JsonArray photos = new JsonArray();
        if (call.json.has("photoList")) {
            for (JsonElement element : call.json.getAsJsonArray("photoList")) {
                JsonObject photo = element.getAsJsonObject().deepCopy();
                photo.addProperty("photoId", store.newId());
                photo.addProperty("trendId", id);
                photos.add(photo);
            }
        }
        trend.add("photoList", photos);
        store.table("trends").add(0, trend);
        JsonObject response = new JsonObject();
        response.addProperty("accountId", Integer.parseInt(accountId));
        response.addProperty("id", id);
        response.add("name", trend.get("name"));
        return Answer.ok(response);
    }

    private Answer myTrends(Call call) {
        String accountId = call.account();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("trends", t -> accountId.equals(Store.str(t, "accountId")))) rows.add(trend(row, accountId));
        return Answer.ok(BackendServer.newPaging(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 10)));
    }

    /** POST form topic/deleteTrendById id: the user's own trend goes, with its marks and comments. */
    private Answer deleteTrend(Call call) {
        String accountId = call.account();
        String id = call.required("id");
        JsonObject trend = store.source(Store.TREND, id);
        if (trend == null) throw new Refusal(404, "动态不存在");
        if (!accountId.equals(Store.str(trend, "accountId"))) throw new Refusal(403, "只能删除自己的动态");
        store.table("trends").remove(trend);
        store.table("comments").removeIf(c -> trendUrl(id).equals(Store.str(c, "url")));
        return Answer.ok(true);
    }

    // ---- comments

    /** The path of a commented page's URL: comments are kept per path, whatever host built it. */
    private static String pagePath(String url) {
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", "");
    }

    private static boolean isReply(JsonObject comment) {
        return Store.num(comment, "parentId", 0) != 0;
    }

    /** A comment as CommentApiModel for the viewer, with author names and the viewer's like. */
    private JsonObject comment(JsonObject row, String viewer) {
        JsonObject comment = Store.without(row, "url");
        JsonObject author = store.user(Store.str(row, "userId"));
        comment.addProperty("nickName", Store.str(author, "nickName"));
        comment.addProperty("userName", Store.str(author, "name"));
        comment.addProperty("userFace", Store.str(author, "img"));
        comment.addProperty("userDesigner", author != null && author.has("designer") && author.get("designer").getAsBoolean() ? 1 : 0);
        comment.addProperty("userLike", store.marked("cmtlike", 0, Store.str(row, "id"), viewer) ? 1 : 0);
        comment.addProperty("likeCountVO", String.valueOf(Store.num(row, "likeCount", 0)));
        comment.addProperty("createTimeVO", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(row.get("createTime").getAsLong())));
        if (row.has("replyCmtId")) {
            JsonObject replied = store.find("comments", "id", Store.str(row, "replyCmtId"));
            JsonObject repliedAuthor = replied == null ? null : store.user(Store.str(replied, "userId"));
            if (repliedAuthor != null) {
                comment.addProperty("replyNickName", Store.str(repliedAuthor, "nickName"));
                comment.add("replyUserId", replied.get("userId"));
            }
        }
        return comment;
    }

    private List<JsonObject> replies(String parentId) {
        List<JsonObject> replies = store.where("comments", c -> parentId.equals(Store.str(c, "parentId")));
        replies.sort(Comparator.comparingLong(c -> c.get("createTime").getAsLong()));
        return replies;
    }

    /**
     * GET intf/listComment?url&pageNo&pageSize&cmtId&type&childPageSize: CommentListResponse. With
     * cmtId, a page of that comment's replies; else the page's comments (type 1 most liked first,
     * otherwise newest first), each with its first childPageSize replies.
     */
    private Answer comments(Call call) {
        String viewer = call.viewer();
        String url = pagePath(call.required("url"));
        int pageNo = call.intParam("pageNo", 1), pageSize = call.intParam("pageSize", 20);
        List<JsonObject> all = store.where("comments", c -> url.equals(Store.str(c, "url")));
        String parentId = call.param("cmtId");
        List<JsonObject> rows;
        if (parentId != null) {
            rows = replies(parentId);
        } else {
            rows = new ArrayList<>();
            for (JsonObject c : all) if (!isReply(c)) rows.add(c);
            rows.sort(call.intParam("type", 2) == 1
                    ? Comparator.comparingInt((JsonObject c) -> -Store.num(c, "likeCount", 0))
                    : Comparator.comparingLong((JsonObject c) -> -c.get("createTime").getAsLong()));
        }
        JsonArray comments = new JsonArray();
        int childPageSize = call.intParam("childPageSize", 0);
        for (JsonObject row : BackendServer.slice(rows, pageNo, pageSize)) {
            JsonObject comment = comment(row, viewer);
            if (parentId == null) {
                List<JsonObject> replies = replies(Store.str(row, "id"));
                JsonArray subComments = new JsonArray();
                for (JsonObject reply : BackendServer.slice(replies, 1, childPageSize)) subComments.add(comment(reply, viewer));
                comment.add("subComments", subComments);
                comment.addProperty("replyCounts", replies.size());
            }
            comments.add(comment);
        }
        JsonObject response = new JsonObject();
        response.add("comments", comments);
        response.addProperty("current", pageNo);
        response.addProperty("pages", Math.max(1, BackendServer.pages(rows.size(), pageSize)));
        response.addProperty("size", pageSize);
        response.addProperty("total", rows.size());
        response.addProperty("countTotal", all.size());
        return Answer.ok(response);
    }

    /** GET intf/cmtLikeOrDel?topicId&userId&cmtId&type 1|0: bare {code, likeCount, msg}. */
    private Answer likeComment(Call call) {
        JsonObject body = new JsonObject();
        String accountId = call.viewer();
        JsonObject comment = store.find("comments", "id", call.required("cmtId"));
        if (accountId == null || comment == null) {
            body.addProperty("code", accountId == null ? 401 : 404);
            body.addProperty("msg", accountId == null ? "未登录" : "评论不存在");
            return Answer.json(body);
        }
        boolean like = call.intParam("type", 1) == 1;
        boolean was = store.marked("cmtlike", 0, Store.str(comment, "id"), accountId);
        store.mark("cmtlike", 0, Store.str(comment, "id"), accountId, like);
        int count = Store.num(comment, "likeCount", 0) + (like == was ? 0 : like ? 1 : -1);
        comment.addProperty("likeCount", Math.max(0, count));
        body.addProperty("code", 0);
        body.addProperty("likeCount", Math.max(0, count));
        body.addProperty("msg", like ? "点赞成功" : "取消点赞成功");
        return Answer.json(body);
    }

    /**
     * GET comment/create_utf8.jsp?content&url&title&replyFloor2: bare PostCommentResponse,
     * resultCode and status 0 on success (the legacy reader's replies read status). replyFloor2
     * above 0 answers the comment of that floor.
     */
    private Answer postComment(Call call) {
        JsonObject body = new JsonObject();
        String accountId = call.viewer();
        String content = call.param("content", "");
        if (accountId == null || content.isBlank()) {
            body.addProperty("resultCode", accountId == null ? "-1" : "-2");
            body.addProperty("status", accountId == null ? "-1" : "-2");
            body.addProperty("resultMsg", accountId == null ? "请先登录" : "评论内容不能为空");
            return Answer.json(body);
        }
        String url = pagePath(call.required("url"));
        List<JsonObject> all = store.where("comments", c -> url.equals(Store.str(c, "url")));
        int floor = 1 + all.stream().mapToInt(c -> Store.num(c, "floor", 0)).max().orElse(0);
        int topicId = all.isEmpty() ? store.newId() : Store.num(all.get(0), "topicId", 0);
        int replyFloor = call.intParam("replyFloor2", 0);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.newId());
        comment.addProperty("url", url);
        comment.addProperty("topicId", topicId);
        comment.addProperty("floor", floor);
        comment.addProperty("userId", Integer.parseInt(accountId));
        comment.addProperty("brief", content);
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.addProperty("likeCount", 0);
        comment.addProperty("status", 1);
        if (replyFloor > 0) {
            JsonObject replied = all.stream().filter(c -> Store.num(c, "floor", 0) == replyFloor).findFirst().orElse(null);
            if (replied == null) {
                body.addProperty("resultCode", "-3");
                body.addProperty("status", "-3");
                body.addProperty("resultMsg", "回复的评论不存在");
                return Answer.json(body);
            }
            comment.addProperty("parentId", isReply(replied) ? Store.num(replied, "parentId", 0) : Store.num(replied, "id", 0));
            comment.add("replyCmtId", replied.get("id"));
        }
        store.table("comments").add(comment);
        body.addProperty("resultCode", "0");
        body.addProperty("resultMsg", "发表成功");
        body.addProperty("commentId", Store.str(comment, "id"));
        body.addProperty("topicId", String.valueOf(topicId));
        body.addProperty("floor", String.valueOf(floor));
        body.addProperty("userId", accountId);
        body.addProperty("showName", Store.str(store.user(accountId), "nickName"));
        body.addProperty("brief", content);
        body.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        body.addProperty("status", "0");
        return Answer.json(body);
    }

    /** GET intf/delComment?topicId&cmtId: the user's own comment goes, with its replies. */
    private Answer deleteComment(Call call) {
        String accountId = call.account();
        String id = call.required("cmtId");
        JsonObject comment = store.find("comments", "id", id);
        if (comment == null) throw new Refusal(404, "评论不存在");
        if (!accountId.equals(Store.str(comment, "userId"))) throw new Refusal(403, "只能删除自己的评论");
        store.table("comments").removeIf(c -> id.equals(Store.str(c, "id")) || id.equals(Store.str(c, "parentId")));
        return Answer.ok(true);
    }

    // ---- stuffs

    /** A stuff as StuffApiModel for the viewer; recommendation rows pass as they are. */
    private JsonObject stuff(JsonObject row, String viewer) {
        if (!row.has("picId")) return row;
        JsonObject stuff = store.withMarks(Store.STUFF, row, viewer, true);
        stuff.addProperty("isFocus", store.focused(viewer, Store.str(row, "accountId")) ? 1 : 0);
        Long collected = store.markTime("collect", Store.STUFF, Store.str(row, "picId"), viewer);
        if (collected != null) stuff.addProperty("collectionTime", collected);
        return stuff;
    }

    private JsonObject stuffRow(Call call, String param) {
        JsonObject row = store.source(Store.STUFF, call.required(param));
        if (row == null) throw new Refusal(404, "素材不存在");
        return row;
    }

    /** GET goods/getStuffList?typeId&picId&pageNo&pageSize: that type's stuffs, the picId one first. */
    private Answer stuffs(Call call) {
        String viewer = call.viewer();
        String typeId = call.param("typeId"), picId = call.param("picId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("stuffs")) {
            if (typeId != null && row.has("picId") && !typeId.equals(Store.str(row, "typeId"))) continue;
            if (picId.equals(Store.str(row, "picId"))) rows.add(0, stuff(row, viewer)); else rows.add(stuff(row, viewer));
        }
        return Answer.ok(BackendServer.newPaging(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 10)));
    }

    private Answer stuff(Call call) {
        return Answer.ok(stuff(stuffRow(call, "picId"), call.viewer()));
    }

    /** POST goods/addHits?picId: data is the new number of views. */
    private Answer addHits(Call call) {
        JsonObject row = stuffRow(call, "picId");
        row.addProperty("hits", Store.num(row, "hits", 0) + 1);
        return Answer.ok(row.get("hits"));
    }

    /** POST goods/addOrDeleteLike|addOrDeleteCollect?picIds&action: data is the new count. */
    private int markStuff(Call call, String kind) {
        String accountId = call.account();
        JsonObject row = stuffRow(call, "picIds");
        return store.mark(kind, Store.STUFF, Store.str(row, "picId"), accountId, add(call));
    }

    private Answer collectedStuffs(Call call) {
        String accountId = call.account();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : collected(Store.STUFF, accountId)) rows.add(stuff(row, accountId));
        return Answer.ok(BackendServer.newPaging(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 10)));
    }

    /** GET product/getDetailById?picId&productId: StuffProductApiModel of that stuff (of any stuff without picId). */
    private Answer product(Call call) {
        String productId = call.required("productId");
        List<JsonObject> rows = call.param("picId") == null ? store.where("stuffs", s -> s.has("products")) : List.of(stuffRow(call, "picId"));
        for (JsonObject row : rows) for (JsonElement product : row.getAsJsonArray("products")) {
            if (productId.equals(Store.str(product.getAsJsonObject(), "id"))) return Answer.ok(product);
        }
        throw new Refusal(404, "商品不存在");
    }
}

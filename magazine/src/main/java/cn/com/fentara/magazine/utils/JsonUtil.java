/*
 * Turns JSON text from the server or from files into the program's bean objects. The magazine
 * manifest, the comment count, the comment result and the followed-user lists are read field by
 * field with org.json. The bookshelf list and the login and register answers are mapped whole by
 * Gson. Each method builds its result from the string alone and keeps no state between calls. The
 * org.json readers pass a JSONException to the caller when a required key is missing or the text
 * is not JSON.
 */
package cn.com.fentara.magazine.utils;

import android.content.Context;

import cn.com.fentara.magazine.bean.Article;
import cn.com.fentara.magazine.bean.ArticlePage;
import cn.com.fentara.magazine.bean.Discuss;
import cn.com.fentara.magazine.bean.LoginResult;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.bean.MagazineData;
import cn.com.fentara.magazine.bean.PageLink;
import cn.com.fentara.magazine.bean.RegistResult;
import cn.com.fentara.magazine.bean.WeiboUser;

import cn.com.fentara.magazine.multidownloader.DownloadTask;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers of the server and file answers the old screens read.
 */
public class JsonUtil {

    /**
     * A magazine's magazine.json: its id and its articles, each with its pages, in reading order.
     * {"id":"..","articles":[{"id":"..","title":"..","thumb-ver":"..","comment-url":"..",
     * "pages":[{"page-ver":"..","links-ver":{"action":".."}}]}]}
     */
    public static Magazine getMagazine(Context context, String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        Magazine magazine = new Magazine(context);
        magazine.setId(root.optString("id"));
        JSONArray articles = root.optJSONArray("articles");
        // A missing articles array gives a magazine with no articles instead of an exception, and
        // a missing pages array below gives an article with no pages.
        for (int i = 0; articles != null && i < articles.length(); i++) {
            JSONObject jo = articles.getJSONObject(i);
            Article article = new Article();
            article.setId(jo.optString("id"));
            article.setTitle(jo.optString("title"));
            article.setThumbVer(jo.optString("thumb-ver"));
            // has() is checked so that an article without comment-url keeps null, not the empty
            // string optString returns for a missing key.
            article.setCommentUrl(jo.has("comment-url") ? jo.optString("comment-url") : null);
            JSONArray pages = jo.optJSONArray("pages");
            for (int j = 0; pages != null && j < pages.length(); j++) {
                JSONObject po = pages.getJSONObject(j);
                ArticlePage page = new ArticlePage();
                page.setPageVer(po.optString("page-ver"));
                // links-ver is optional, and without it no link is set on the page.
                JSONObject lo = po.optJSONObject("links-ver");
                if (lo != null) {
                    PageLink link = new PageLink();
                    link.setAction(lo.optString("action"));
                    page.setLinksVer(link);
                }
                article.getPageList().add(page);
            }
            magazine.getArticleList().add(article);
            // Records each article id with its position as text, so the third article gets "2".
            magazine.orderNum.put(article.getId(), String.valueOf(i));
        }
        return magazine;
    }

    /**
     * The bookshelf list, magazines.json.
     */
    public static MagazineData getMagazineData(String json) {
        // a magazine's download task is built on the device, not read from the list
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Any field whose declared type is DownloadTask is left out of the mapping, so it
                // is not filled even when the JSON holds that key.
                return f.getDeclaredClass() == DownloadTask.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No whole class is skipped, so only the field rule above applies.
                return false;
            }
        }).create().fromJson(json, MagazineData.class);
    }

    /**
     * The first page of an article's comments: its topic id and the number of comments.
     */
    public static Discuss getDiscussNum(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        Discuss discuss = new Discuss();
        discuss.setTopicId(jo.optString("id"));
        discuss.setTotal(jo.optString("total"));
        return discuss;
    }

    public static LoginResult getDiscussLoginResult(String json) {
        return new Gson().fromJson(json, LoginResult.class);
    }

    public static RegistResult getDiscussRegistResult(String json) {
        return new Gson().fromJson(json, RegistResult.class);
    }

    /**
     * The comment system's result code for a sent comment; 0 is sent.
     */
    public static int getSendDiscussResult(String json) throws JSONException {
        // getInt throws a JSONException when resultCode is absent or cannot be read as a number,
        // so a garbled answer reaches the caller as an exception and not as a code.
        return new JSONObject(json).getInt("resultCode");
    }

    /**
     * The users a Sina weibo account follows (friendships/friends.json).
     */
    public static List<WeiboUser> getWatchSina(String json) throws JSONException {
        List<WeiboUser> list = new ArrayList<WeiboUser>();
        // Unlike the optional reads above, users is required, and getJSONArray throws when it is
        // missing.
        JSONArray users = new JSONObject(json).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            list.add(new WeiboUser(user.optString("screen_name"), user.optString("profile_image_url")));
        }
        return list;
    }

    /**
     * The users a QQ account follows (relation/get_idollist).
     */
    public static List<WeiboUser> getWatchTencent(String json) throws JSONException {
        List<WeiboUser> list = new ArrayList<WeiboUser>();
        // The followed users sit two levels down, under data and then info, and a missing level
        // throws a JSONException.
        JSONArray info = new JSONObject(json).getJSONObject("data").getJSONArray("info");
        for (int i = 0; i < info.length(); i++) {
            JSONObject user = info.getJSONObject(i);
            list.add(new WeiboUser(user.optString("nick"), user.optString("head")));
        }
        return list;
    }
}

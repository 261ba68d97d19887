/*
 * Gson model of a set of per-action rules: a top-level list object with one field per action.
 * Every action bean is an empty subclass of BaseListBean, so each rule carries the same count,
 * coin, limit1 and type values. The subclasses only give each JSON key its own Java type. TYPE_
 * and CONTENT_ constants pair seven action names with Chinese display labels.
 */
package cn.com.fentara.magazine.bean;

import com.google.gson.annotations.SerializedName;

public class ScoreRule {

    /**
     * Sole top-level field, read from the JSON key list. It is null when that key is absent, so
     * callers must check getList before going deeper.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private ReadBean read;
        private ShareBean share;
        private LoginBean login;
        private CommentBean comment;
        private PostBean post;
        private ReplyBean reply;
        private DeleteBean delete;
        private DeletecommentBean deletecomment;
        private OpenBean open;
        private BindphoneBean bindphone;
        /**
         * Java identifiers cannot start with a digit, so this annotation binds the JSON key
         * 1509addCoin to the field _$1509addCoin. Without it, Gson would look for the key
         * _$1509addCoin instead.
         */
        @SerializedName("1509addCoin")
        private _$1509addCoinBean _$1509addCoin;
        @SerializedName("1510addCoin")
        private _$1510addCoinBean _$1510addCoin;
        /**
         * The bean type name drops the underscores, but the field keeps the key's spelling after
         * the _$ prefix, and the annotation carries the exact key.
         */
        @SerializedName("201704_PChouse_addCoins")
        private _$201704PChouseAddCoinsBean _$201704_PChouse_addCoins;
        private ReadHomeInfoBean readHomeInfo;
        private ShareHomeInfoBean shareHomeInfo;
        private ClickHomeAdBean clickHomeAd;
        private ShareHomeAdBean shareHomeAd;
        private ClickIssueAdBean clickIssueAd;
        private MobileLoginBean mobileLogin;

        /**
         * Gson reads and writes the fields directly, so these accessors play no part in parsing.
         * Their order differs from the field order with no effect.
         */
        public MobileLoginBean getMobileLogin() {
            return mobileLogin;
        }

        public void setMobileLogin(MobileLoginBean mobileLogin) {
            this.mobileLogin = mobileLogin;
        }

        public ReadBean getRead() {
            return read;
        }

        public void setRead(ReadBean read) {
            this.read = read;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public LoginBean getLogin() {
            return login;
        }

        public void setLogin(LoginBean login) {
            this.login = login;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public PostBean getPost() {
            return post;
        }

        public void setPost(PostBean post) {
            this.post = post;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public DeleteBean getDelete() {
            return delete;
        }

        public void setDelete(DeleteBean delete) {
            this.delete = delete;
        }

        public DeletecommentBean getDeletecomment() {
            return deletecomment;
        }

        public void setDeletecomment(DeletecommentBean deletecomment) {
            this.deletecomment = deletecomment;
        }

        public OpenBean getOpen() {
            return open;
        }

        public void setOpen(OpenBean open) {
            this.open = open;
        }

        public BindphoneBean getBindphone() {
            return bindphone;
        }

        public void setBindphone(BindphoneBean bindphone) {
            this.bindphone = bindphone;
        }

        /**
         * Accessor names keep the field's _$ prefix, so the 1509addCoin rule is reached through
         * get_$1509addCoin.
         */
        public _$1509addCoinBean get_$1509addCoin() {
            return _$1509addCoin;
        }

        public void set_$1509addCoin(_$1509addCoinBean _$1509addCoin) {
            this._$1509addCoin = _$1509addCoin;
        }

        public _$1510addCoinBean get_$1510addCoin() {
            return _$1510addCoin;
        }

        public void set_$1510addCoin(_$1510addCoinBean _$1510addCoin) {
            this._$1510addCoin = _$1510addCoin;
        }

        public _$201704PChouseAddCoinsBean get_$201704_PChouse_addCoins() {
            return _$201704_PChouse_addCoins;
        }

        public void set_$201704_PChouse_addCoins(_$201704PChouseAddCoinsBean _$201704_PChouse_addCoins) {
            this._$201704_PChouse_addCoins = _$201704_PChouse_addCoins;
        }

        public ReadHomeInfoBean getReadHomeInfo() {
            return readHomeInfo;
        }

        public void setReadHomeInfo(ReadHomeInfoBean readHomeInfo) {
            this.readHomeInfo = readHomeInfo;
        }

        public ShareHomeInfoBean getShareHomeInfo() {
            return shareHomeInfo;
        }

        public void setShareHomeInfo(ShareHomeInfoBean shareHomeInfo) {
            this.shareHomeInfo = shareHomeInfo;
        }

        public ClickHomeAdBean getClickHomeAd() {
            return clickHomeAd;
        }

        public void setClickHomeAd(ClickHomeAdBean clickHomeAd) {
            this.clickHomeAd = clickHomeAd;
        }

        public ShareHomeAdBean getShareHomeAd() {
            return shareHomeAd;
        }

        public void setShareHomeAd(ShareHomeAdBean shareHomeAd) {
            this.shareHomeAd = shareHomeAd;
        }

        public ClickIssueAdBean getClickIssueAd() {
            return clickIssueAd;
        }

        public void setClickIssueAd(ClickIssueAdBean clickIssueAd) {
            this.clickIssueAd = clickIssueAd;
        }

        /**
         * Adds nothing to BaseListBean, like every rule bean below. The separate type only labels
         * which action the rule object belongs to.
         */
        public static class ReadBean  extends BaseListBean{

        }

        public static class ShareBean  extends BaseListBean{

        }

        public static class LoginBean  extends BaseListBean{

        }

        public static class CommentBean  extends BaseListBean{

        }

        public static class PostBean  extends BaseListBean{

        }

        public static class ReplyBean extends BaseListBean {

        }

        public static class DeleteBean  extends BaseListBean{

        }

        public static class DeletecommentBean  extends BaseListBean{

        }

        public static class OpenBean  extends BaseListBean{

        }

        public static class BindphoneBean extends BaseListBean {

        }

        /**
         * Named after its JSON key, with the leading digits kept behind the _$ prefix. It has the
         * same fields as every other rule bean.
         */
        public static class _$1509addCoinBean  extends BaseListBean{

        }

        public static class _$1510addCoinBean extends BaseListBean {

        }

        public static class _$201704PChouseAddCoinsBean  extends BaseListBean{

        }

        public static class ReadHomeInfoBean  extends BaseListBean{

        }

        public static class ShareHomeInfoBean  extends BaseListBean{

        }

        public static class ClickHomeAdBean extends BaseListBean {

        }

        public static class ShareHomeAdBean  extends BaseListBean{

        }

        public static class ClickIssueAdBean  extends BaseListBean{

        }

        public static class MobileLoginBean extends BaseListBean {

        }
    }

    /**
     * Shape shared by all rule beans. A rule object present in the JSON but lacking a key leaves
     * the int at 0 and type at null; for example, a missing coin key reads as coin 0.
     */
    public static class BaseListBean {

        private int count;
        private int coin;
        private int limit1;
        /**
         * Plain string: nothing here limits it to the TYPE_ values below.
         */
        private String type;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getLimit1() {
            return limit1;
        }

        public void setLimit1(int limit1) {
            this.limit1 = limit1;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Action names that match the Java field names of seven ListBean rules: read, share, login,
     * comment, open, bindphone and readHomeInfo.
     */
    public final static String TYPE_READ = "read";
    public final static String TYPE_SHARE = "share";
    public final static String TYPE_LOGIN = "login";
    public final static String TYPE_COMMENT = "comment";
    public final static String TYPE_OPEN = "open";
    public final static String TYPE_BIND_PHONE = "bindphone";
    public final static String TYPE_READ_HOME_INFO = "readHomeInfo";

    /**
     * Chinese display labels, each paired with the TYPE_ constant of the same suffix, for example
     * CONTENT_BIND_PHONE with TYPE_BIND_PHONE. Nothing in the code links the two, so adding one
     * without the other leaves a type without a label.
     */
    public final static String CONTENT_READ = "阅读期刊文章";
    public final static String CONTENT_READ_HOME_INFO = "阅读首页资讯";
    public final static String CONTENT_SHARE = "期刊文章分享";
    public final static String CONTENT_LOGIN = "首次登录";
    public final static String CONTENT_COMMENT = "期刊文章评论";
    public final static String CONTENT_BIND_PHONE = "绑定手机";
    public final static String CONTENT_OPEN = "打开家居杂志";
}

/*
 * Holds the network addresses used across the app as static strings, all built once when the class
 * is first loaded. The constant type picks the release or test host for each service, and the
 * private base hosts are then joined with paths to form the public endpoints. Most addresses pass
 * through host, so one JVM property can point them at another backend; the qq.com and weibo.com
 * addresses are left as written. Many public fields are not final and can be reassigned at run
 * time.
 */
package cn.com.fentara.magazine.config;

public class URLConfig {
	
	public static enum TYPE {TEST, RELEASE}
	
	/**
	 * Read at class load by every ternary below. Switching to TEST changes all of those hosts at
	 * once, but only after a rebuild.
	 */
	public static final TYPE type = TYPE.RELEASE; // 类型

	/**
	 * Every host of this program passes through here: with the JVM property backend.url set (for
	 * example http://127.0.0.1:8080) the address's scheme and host are replaced by it.
	 */
	static String host(String url) {
		// The property is read on each call, but every caller is a static initializer. The value
		// in effect when the class loads is therefore fixed for the life of the process.
		String backend = System.getProperty("backend.url");
		return backend == null ? url : backend + url.replaceFirst("^https?://[^/]+", "");
	}

	public static final String URL_ABOUT_US = host("https://www.homemag.example/2013/0805/zt285952.html");
	
	public static final String URL_RECOMMEND = host("https://www.homemag.example/app/recommend/000007596/#noheadblack");
	
	/**
	 * These have no initializer, so both stay null until some code assigns them.
	 */
	public static String ACCOUNT_BIND_URL;
	public static String ACCOUNT_CHECK_BING_URL;
	
	/**
	 * These bases must stay declared above the fields that append paths to them. Static fields
	 * initialize in text order, so a use placed earlier would see null and build strings starting
	 * with "null".
	 */
	private static final String URL_READER = host(type == TYPE.RELEASE ? "https://reader.homemag.example" : "https://v85.homemag.example:8004");
	private static final String URL_CMT = host(type == TYPE.RELEASE ? "https://cmt.homemag.example" : "https://v14.homemag.example");
	private static final String URL_MROBOT = host(type == TYPE.RELEASE ? "https://mrobot.homemag.example" : "https://v80.homemag.example");
	private static final String URL_PASSPORT2 = host(type == TYPE.RELEASE ? "https://passport2.homemag.example" : "https://v46.homemag.example");
	private static final String PC_CLUB_PASSPORT3_HTTPS = host(type == TYPE.RELEASE ? "https://passport3.homemag.example/passport3" : "https://v46.homemag.example/passport3");
	private static final String URL_COINS = host(type == TYPE.RELEASE ? "https://coin.homemag.example" : "https://v16.homemag.example");
	private static final String URL_MY = host(type == TYPE.RELEASE ? "https://my.homemag.example" : "https://v22.homemag.example");
	private static final String URL_UPC = host(type == TYPE.RELEASE ? "https://upc.homemag.example" : "https://v62.homemag.example");
	private static final String URL_CAPTCHA = host(type == TYPE.RELEASE ? "https://captcha.homemag.example" : "https://v84.homemag.example");
	private static final String URL_BBS = host(type == TYPE.RELEASE ? "https://bbs.homemag.example" : "https://v26.homemag.example");
	
	/**
	 * Joins with a base like this one inherit the host rewrite from that base, so they need no
	 * host call of their own.
	 */
	public static final String BOOKSHELF_JSON_URL = URL_READER + "/homemagmag/android/json/magazines.json";

	/**
	 * Not passed through host, so setting backend.url leaves these third-party addresses
	 * unchanged.
	 */
	public static String URL_SEND_QZONE = "https://graph.qq.com/photo/upload_pic";

	public static String URL_FRIENDSHIPS_SINA 		= "https://api.weibo.com/2/friendships/friends.json";
	public static String URL_FRIENDSHIPS_TENCENT 	= "https://graph.qq.com/relation/get_idollist";

	public static String URL_DISCUSS_GETNUM 		= URL_CMT 	 + "/action/comment/list_json.jsp";				//获取期刊评论列表
	public static String URL_DISCUSS_GET            = URL_MROBOT + "/v3/cmt/topics/";													//杂志评论列表
	public static String URL_DISCUSS_SEND 			= URL_CMT 	 + "/action/comment/create_utf8.jsp";			//发表评论
	public static String URL_CHECKLOGIN_DISCUSS 	= URL_PASSPORT2 + "/passport2/api/login_xauth.jsp";
	public static String URL_REGIST_DISCUSS 		= URL_PASSPORT2 + "/passport2/api/register4open.jsp";
	
	/**
	 * Ends in v=, so callers append the version value. URL_ARTICLE and URL_DISCUSS_GET end in a
	 * slash for an appended id.
	 */
	public static String URL_HOME_DATA 				= URL_MROBOT + "/v3/cms/index?deviceType=android&moreIssue=1&v=";						//获取首页列表
	public static String URL_ARTICLE 				= URL_MROBOT + "/v3/cms/articles/";																		//获取文章
	public static String URL_ADS 					= URL_MROBOT + "/s/magazine/nocache/homemag/androidAds.xsp";											//广告位
	public static String ACCOUNT_LOGIN_URL 			= PC_CLUB_PASSPORT3_HTTPS + "/rest/login_new.jsp";														//ReLogin
	/**
	 * Same address as URL_COINS plus /user/getUserInfo.do, written out with its own host call.
	 * Both forms rewrite identically.
	 */
	public static String GET_USERS_INFO 			= host(type == TYPE.RELEASE ? "https://coin.homemag.example/user/getUserInfo.do" :
																			 "https://v16.homemag.example/user/getUserInfo.do");																//获取用户的硬币和vip信息
	/**
	 * Ends in id=, so the caller appends the user id.
	 */
	public static String CLIENT_GET_USER            = URL_MY + "/intf/client/getUser.jsp?resp_enc=utf-8&id=";
	public static String SYNC_NICKNAME_URL          = URL_MY + "/intf/syncNickName.jsp?req_enc=UTF-8&resp_enc=UTF-8";
	public static String ACCOUNT_UPLOAD_HEAR_URL 	= URL_UPC + "/upload_head.jsp";
	/**
	 * A name, not an address: it is chosen by type but not passed through host.
	 */
	public static String COMMON_SESSION_ID 			= type == TYPE.RELEASE ? "common_session_id" : "common_session_id1";			//登录id
	/**
	 * Ends in ?, so callers append the query string directly.
	 */
	public static String FINDBACK_PASSWORD 			= PC_CLUB_PASSPORT3_HTTPS + "/api/send_resetpassword_mobile_email.jsp?";			//找回密码
	public static String SEND_VERIFICATION_CODE     = PC_CLUB_PASSPORT3_HTTPS + "/api/sendVerificationCode2.jsp";						//手机修改密码时获取验证码
	public static String RESET_PASSWORD             = PC_CLUB_PASSPORT3_HTTPS + "/api/reset_password.jsp";							//手机找回密码新网站修改密码
	/**
	 * The test address uses plain http on port 81. With backend.url set, scheme and port are
	 * replaced along with the host.
	 */
	public static String CAPTCHA_PATH               = host(type == TYPE.RELEASE ? "https://captcha.homemag.example/captcha/v.jpg" : "http://v46.homemag.example:81/captcha/v.jpg");				                 //验证码
	public static String IMAGES_UPC_FACE            = host("https://i1.imgcdn.example/images/upload/upc/face");
	public static String PCONLINE_SERVICE           = host("https://mrobot.automag.example/v3/cms/protocol");
	public static String GET_PHONE_CAPTCHA          = PC_CLUB_PASSPORT3_HTTPS + "/api/sendVerificationCode.jsp";
	public static String REGISTER_BY_PHONE          = PC_CLUB_PASSPORT3_HTTPS + "/api/registerForMobile.jsp";
	public static String CONFIRM_PHONE_NUM          = PC_CLUB_PASSPORT3_HTTPS + "/api/validate_mobile.jsp";
	public static String CHANGE_PASSWORD            = PC_CLUB_PASSPORT3_HTTPS + "/api/change_password.jsp";
	public static String VALIDATE_MOBILE            = PC_CLUB_PASSPORT3_HTTPS + "/api/validate_mobile.jsp";
	
	public static String MESSAGE_TOTAL              = URL_MROBOT + "/s/magazine/nocache/homemag/bip/messageNum4Homemag.xsp";						//消息中心未读小红点
	public static String VIP_WELFARE_LIST           = URL_MROBOT + "/v3/coin/welfareList";														//会员管理福利列表
	public static String VIP_ABOUT                  = URL_MROBOT + "/configs/homemag_magazine_coin.json";										//关于会员
	public static String USER_OPER_DETIAL          	= URL_COINS + "/user/userOperDetial.do";													//会员中心用户中心
	public static String SCORE_RECORD_LIST          = URL_COINS + "/record/listRecord.do";														//用户硬币获取记录
	public static String ADD_USER_COINS             = URL_COINS + "/user/addUserCoins.do";														//每日签到
	public static String EXCHANGE_LIST              = URL_MROBOT + "/s/magazine/nocache/homemag/coin/exchangeList.xsp";						//获取兑换中心兑换列表
	/**
	 * host only rewrites the leading authority, so the coin.homemag.example segment inside this
	 * path stays as written even when backend.url is set.
	 */
	public static String EXCHANGE_GIFT_DETAIL       = URL_MROBOT + "/xsp/x/coin.homemag.example/exchange/getGiftInfo.do";						//实物礼品获取详情
	public static String SELECT_GIFT_DETAIL         = URL_MROBOT + "/xsp/x/coin.homemag.example/exchange/lottery/getGift.do";						//精彩抽奖获取详情
	
	public static String SYSTEM_MESSAGE				= URL_MROBOT + "/s/magazine/nocache/homemag/bip/sysMessage4Homemag.xsp";					//系统消息
	public static String REPLY_AND_SUPORT			= URL_MROBOT + "/s/magazine/nocache/homemag/bip/issueMessage4Homemag.xsp";					//回复和被赞
	/**
	 * The parentheses make host receive the full address: the chosen base is joined with the path
	 * before the rewrite.
	 */
	public static String SET_MESSAGE_READ			= host((type == TYPE.RELEASE ? "https://bip.homemag.example" : "https://test232.homemag.example:8001") + "/intf/sysnotice.jsp");	//标记已经阅读  
	public static String MY_GIFT_LIST               = URL_MROBOT + "/xsp/x/coin.homemag.example/exchange/giftList.do";							//我的礼品列表
	public static String COMMIT_USER_INFO           = URL_COINS + "/interface/exchangeGift2.do";												//签名设计大赛我要领取，提交个人信息
    
	public static String CAPTCHA_FLUSH              = URL_CAPTCHA + "/captcha/captcha_flush.jsp?type=normal";									//图形验证码刷新
	public static String CAPTCHA_THUMB              = URL_CAPTCHA + "/captcha/captchaThumb";													//获取图形验证码
	public static String CAPTCHA_BIG                = URL_CAPTCHA + "/captcha/captchaImg";														//大图验证码
	public static String CAPTCHA_CHECK              = URL_CAPTCHA + "/captcha/captcha_check.jsp";												//验证码验证接口
    
	public static String UPLOAD_IMG                 = URL_UPC + "/upload_quick.jsp";															//上传图片
	public static String ARTICLE_COMMENT_COUNT		= URL_CMT + "/action/comment/list_new_json.jsp";											//获取文章评论数
	//沙发垫接口
	public static String SSF_NEW_TOPIC				= URL_MROBOT + "/s/magazine/nocache/homemag/bbs/topics.xsp";								//发表主贴
	public static String SSF_SUPPORT				= URL_BBS + "/praise.ajax";																	//发表支持
	public static String SSF_COMMENT				= URL_BBS + "/rest/topics.jsp";																//发表评论
	public static String SSF_ALL_TAGS				= URL_MROBOT + "/s/magazine/nocache/homemag/coin/allTag.xsp";								//获取所有标签
	//设计分情况标签
	public static String LOOK_DESIGN_ALL_TAGS 		= host(type == TYPE.RELEASE ? "https://mrobot.homemag.example/x/magazine/designer.homemag.example/intf/app/getSeeDesignLabels.jsp" :
																			"https://v80.homemag.example/x/magazine/v27.homemag.example:81/intf/app/getSeeDesignLabels.jsp");        //获取所有标签
	/**
	 * Built on URL_MROBOT like the other .xsp paths, but without the nocache segment.
	 */
	public static String TRYOUT_RULE_DETAIL         = URL_MROBOT + "/s/magazine/homemag/try/tryoutRuleDetail.xsp";                              //免费试用规则                   
}

/*
 * Shows one magazine article in a WebView and lets the reader share it, jump to and post comments,
 * and earn coins for reading. onCreate reads the article id and share fields from the launching
 * intent, builds the article URL, wires views and listeners, starts the page load, and fires two
 * requests: a coin award and a comment count. When the page finishes loading, injected JavaScript
 * passes the page's HTML back to a Java bridge, which fills any share fields the intent left empty
 * and builds the share content; the share button opens its dialog only after that. Links starting
 * with the custom browser scheme become actions (reply to a floor, praise, share) instead of being
 * loaded.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.pc.framwork.utils.network.MetadataUtils;
import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.common.EmojiInputFilter;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.ui.dialog.ShareDialog;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ShareUtils;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private static final String SHARE_WEIXIN_FRIEND = "share_weixinFriend";
	private static final String SHARE_WEIXIN_CIRCLE = "share_weixinCircle";
	private static final String SHARE_SINA_WEIBO = "share_sinaWeibo";
	private static final String SHARE_QZONE = "share_qZone";
	private static final String REPLY_TO = "replyTo";
	private static final String PRAISE_UNPRAISE = "praise_unpraise";
	private static final String PCHOUSE_BROWSER = "pchousebrowser";
	private String id;
	private String imageUrl;
	private String title;
	/**
	 * Full page address built in getIntentData; it is reloaded when the network-error view is
	 * tapped.
	 */
	private String url;
	/**
	 * Taken from the intent's "url" extra, and replaced by the page's shareUrl metadata when empty
	 * or not starting with "http".
	 */
	private String shareUrl;
	private View commentLayout;
	private View exceptionView;
	private WebView mWebView;
	// 分享的对话框
	private ShareDialog dialog;
	private TextView tvSendComment;
	private TextView tvCommentNum;
	private EditText etWriteComment;
	/**
	 * Floor number the next comment replies to; null means a top-level comment, and it is cleared
	 * whenever the comment box loses focus.
	 */
	private String replyFloor2;
	/**
	 * Touch-down (x1, y1) and touch-up (x2, y2) positions, used to tell a tap from a swipe on the
	 * WebView.
	 */
	private float x1,y1,x2,y2;
	/**
	 * Set when the page first finishes loading and never reset; the share button requires it
	 * together with non-null share content.
	 */
	private boolean isLoadFinish;
	/**
	 * Built by setShareData from the injected page HTML; it stays null until then, which keeps the
	 * share dialog closed.
	 */
	private MFSnsShareContent mMFSnsShareContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		Log.e("ArticleActivity", "onCreate");
		// Order matters: the intent must be read before initWebView loads url, and the views,
		// including the share dialog, must exist before setListener attaches to them.
		getIntentData();
		findViewById();
		setListener();
		initWebView();
		addUserCoins();
		getCommentCount();

		Mofang.onExtEvent(this,7152,"page",null,0,null,null,null);
		Log.d("lcn", "isAuthorized="+ MFSnsUtil.isAuthorized(this, 1));
	}
	
	private void findViewById() {
		commentLayout = findViewById(R.id.comment_layout);
		exceptionView = findViewById(R.id.network_exception_view);
		tvSendComment = (TextView) findViewById(R.id.tv_send_comment);
		tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
		etWriteComment = (EditText) findViewById(R.id.et_write_comment);
		// Every edit to the comment box passes through EmojiInputFilter.
		etWriteComment.setFilters(new InputFilter[] { new EmojiInputFilter() });
		mWebView = (WebView) findViewById(R.id.article_webview);
		dialog=new ShareDialog(this);
	}
	
	private void addUserCoins() {
		// Awards coins for reading; success shows a +1 score tip, and failure is only logged.
		PersonalBiz.addUserCoins(this, "阅读首页资讯", "readHomeInfo", new PersonalBiz.CallBack() {
			
			@Override
			public void onSuccess(int code, JSONObject object) {
				ToastUtil.showScoreTip(ArticleActivity.this, "阅读首页资讯" + "! +1");
			}
			
			@Override
			public void onFailure(String errorMsg) {
				Log.e("ArticleActivity", "addUserCoins Fail "+errorMsg);
			}
		});
	}
	
	private void setShareData(){
		// Rebuilt on each call, so the current title, image and share URL fields are used; the
		// hidden texts prefix the share URL with a fixed hashtag.
		mMFSnsShareContent = new MFSnsShareContent();
		mMFSnsShareContent.setUrl(shareUrl);
		mMFSnsShareContent.setWapUrl(shareUrl);
		mMFSnsShareContent.setHideContent("#PCHouse家居杂志#" + shareUrl);
		mMFSnsShareContent.setTitle(title);
		mMFSnsShareContent.setContent(title);
		mMFSnsShareContent.setImage(imageUrl);
		MFSnsShareUtil.setImage(this,imageUrl);
		mMFSnsShareContent.setQqWeiboHideContent("#PCHouse家居杂志#" + shareUrl);
	}

	private void setListener() {
		findViewById(R.id.app_back).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		exceptionView.setOnClickListener(this);
		etWriteComment.setOnFocusChangeListener(this);
		tvSendComment.setOnClickListener(this);
		tvCommentNum.setOnClickListener(this);
		dialog.setOnItemClickListener(
				new ShareDialog.OnItemClickListener() {
					
					@Override
					public void shareToWeChatFriends() {
						ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_WECHAT, mMFSnsShareContent);
					}
					
					@Override
					public void shareToWeChat() {
						ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_WECHAT_FRIEND, mMFSnsShareContent);

					}
					
					@Override
					public void shareToSina() {
						ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_SINA, mMFSnsShareContent);
					}
					
					@Override
					public void shareToQQzone() {
						ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_TENCENT_ZONE, mMFSnsShareContent);
					}
					
					@Override
					public void shareToQQ() {
						ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_TENCENT, mMFSnsShareContent);
					}
				});
		
		/**
		 *点击网页（非滑动）时调用closedSoftInput把键盘关闭
		 */
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap is a touch whose up point lies within 10 px of its down point on both
				// axes: down (100, 200) and up (105, 208) closes the keyboard, while up (100, 260)
				// does not. The check runs on every event with the last stored coordinates.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					x2 = event.getX();
					y2 = event.getY();
				}

				Log.e("ArticleActivity", "x1=" + x1 + ",y1=" + y1 + ",x2=" + x2 + ",y2=" + y2);

				if (Math.abs(x1 - x2) < 10 && Math.abs(y1 - y2) < 10) {
					SoftInputUtils.closedSoftInput(ArticleActivity.this);
				}
				// Returning false leaves the event to the WebView, so scrolling and link clicks
				// still work.
				return false;
			}
		});

	}

	private void getIntentData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		imageUrl = intent.getStringExtra("imageUrl");
		title = intent.getStringExtra("title");
		shareUrl = intent.getStringExtra("url");
		 // Example: id "123" gives URL_ARTICLE +
		 // "123?picRule=2&deviceType=android&articleTemplate=" followed by the app's version name.
		 url = URLConfig.URL_ARTICLE + id + "?picRule=2&deviceType=android&articleTemplate=" + Env.versionName;
		Log.e("ArticleActivity", "url = " + url);
	}

	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持js
		// Exposes InJavaScriptLocalObj to page scripts as window.local_obj; the script injected in
		// onPageFinished relies on this name.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setDomStorageEnabled(true);// 启用DOM存储
		// 8 * 1024 * 1024 = 8,388,608 bytes of application cache.
		mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		mWebView.getSettings().setAppCachePath(appCachePath);// 设置缓存路径
		mWebView.getSettings().setAllowFileAccess(true);// 可以读取文件缓存(manifest生效)
		mWebView.getSettings().setAppCacheEnabled(true);// 启用缓存
		// LOAD_NO_CACHE makes each load go to the network despite the cache settings above.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("ArticleActivity", "shouldOverrideUrlLoading url=" + url);
				boolean flag=false;
				if(url.startsWith(PCHOUSE_BROWSER)){
					String protocol = url.split("/")[3];
					handleProtocol(protocol);
					flag=true;
				}else{
					// Every other link is loaded in this same WebView; returning true in both
					// branches keeps the system from handing the link elsewhere.
					view.loadUrl(url);
					flag=true;
				}
				return flag;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e("ArticleActivity", "onPageStarted "+url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				isLoadFinish=true;
				// Network state decides what shows: the article and comment bar when online, only
				// the retry view when offline.
				boolean isNetworkOk = NetworkUtils.isNetworkAvailable(ArticleActivity.this);
				mWebView.setVisibility(isNetworkOk ? View.VISIBLE : View.GONE);
				commentLayout.setVisibility(isNetworkOk ? View.VISIBLE : View.GONE);
				exceptionView.setVisibility(isNetworkOk ? View.GONE : View.VISIBLE);
				// 加载JavaScript代码
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				Log.e("ArticleActivity", "onPageFinished "+url);
				
			}


			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.e("ArticleActivity", "onReceivedError");
				// Only the WebView is hidden here; the retry view's visibility is set in
				// onPageFinished.
				mWebView.setVisibility(View.GONE);
				Toast.makeText(ArticleActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
			}
		});
		// 加载需要显示的网页
		mWebView.loadUrl(url);
	}

	/**
	 * 协议处理
	 * 
	 * @param protocol
	 */
	private void handleProtocol(String protocol) {
		Log.e("ArticleActivity", "handleProtocol protocol=" + protocol);
		// The floor number follows an underscore: "replyTo_5" stores "5" and sets the hint to
		// reply to floor 5. Readers who are not logged in are sent to login instead.
		if (protocol.startsWith(REPLY_TO)) {
			if (AccountUtils.isLogin(this)) {
				replyFloor2 = protocol.split("_")[1];
				etWriteComment.setHint("回复" + replyFloor2 + "楼");
				etWriteComment.requestFocus();
				SoftInputUtils.openSoftInputImmediately(this);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

		} else {
			switch (protocol) {
			case PRAISE_UNPRAISE:
				// Calls the page's own clickPraise function.
				mWebView.loadUrl("javascript:clickPraise()");
				break;
			// These share cases use the content built by showSource.
			case SHARE_QZONE:
				ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_TENCENT_ZONE, mMFSnsShareContent);
				break;
			case SHARE_WEIXIN_FRIEND:
				ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_WECHAT, mMFSnsShareContent);
				break;
			case SHARE_WEIXIN_CIRCLE:
				ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_WECHAT_FRIEND, mMFSnsShareContent);
				break;
			case SHARE_SINA_WEIBO:
				ShareUtils.share(ArticleActivity.this, MFSnsShare.SHARE_SINA, mMFSnsShareContent);
				break;

			// Unknown actions are ignored.
			default:
				break;
			}
		}
	}

	/**
	 * 注入js函数监听
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {
			Log.e("ArticleActivity", "html----" + html);
			MetadataUtils.Metadata metadata = MetadataUtils.praseHtml(html);
			if (TextUtils.isEmpty(imageUrl))
				imageUrl = metadata.getString("shareImg", "");
			if (TextUtils.isEmpty(title))
				title = metadata.getString("shareTitle", "");
			if (TextUtils.isEmpty(shareUrl)||!shareUrl.startsWith("http"))
				shareUrl = metadata.getString("shareUrl", "");
			
			setShareData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back:
			finish();
			break;
		case R.id.btn_share:
			if (NetworkUtils.isNetworkAvailable(ArticleActivity.this)) {
				// Sharing needs network, a finished page load and built share content; otherwise a
				// toast says sharing is still loading or the network is down.
				if (isLoadFinish && mMFSnsShareContent != null) {
					dialog.show();
				} else {
					Toast.makeText(this, "分享加载中，请稍候", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_comment_num:// 点可以转到评论区域
			// Scrolls the page to its comment area through the page's jumpToCmt script.
			mWebView.loadUrl("javascript:jumpToCmt()");
			Log.e("ArticleActivity", "onClick jumpToCmt");
			break;
		case R.id.tv_send_comment:
			// replyFloor2 is null unless a replyTo link set it while the box kept focus.
			sendComment(etWriteComment.getText().toString(), replyFloor2);
			break;
		case R.id.network_exception_view:
			mWebView.loadUrl(url);
			break;
		default:
			break;
		}
	}

	/**
	 * 发表评论
	 * 
	 * @param content
	 * @param replyTo
	 */
	private void sendComment(String content, String replyTo) {
		// Empty text only shows a toast; when offline, a toast is shown and the keyboard is
		// closed.
		if (!TextUtils.isEmpty(content)) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				Account account = AccountUtils.getLoginAccount(this);

				Map<String, String> header = new HashMap<String, String>();// 设置请求头
				// The session cookie identifies the logged-in account to the comment service, and
				// the comment is keyed by the same commomArticle URL that getCommentCount queries.
				header.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + account.getSessionId());

				Map<String, String> body = new HashMap<String, String>();// 设置请求实体
				body.put("title", title);
				body.put("username", account.getDisplayName());
				body.put("id", account.getUserId());
				body.put("client", "2");
				body.put("url", "commomArticle://detail/" + id + ".jsly");
				body.put("content", content);
				body.put("anonymous", "0");
				// Only replies carry replyFloor2.
				if (replyTo != null) {
					body.put("replyFloor2", replyTo);
				}

				HttpManager.getInstance().asyncRequest(URLConfig.URL_DISCUSS_SEND, new HttpCallBack() {
					@Override
					public void onResponse(Object tag, HttpManager.PCResponse response) {
						super.onResponse(tag, response);
						try {
							JSONObject jsonObj = new JSONObject(response.getResponse());
							// resultCode 0 or 1 counts as success, and resultMsg is toasted for
							// every parsed reply, success or not.
							int resultCode = jsonObj.optInt("resultCode");
							String resultMsg = jsonObj.optString("resultMsg");
							// 发送评论成功通知web页面刷新加载评论
							if (resultCode == 1 || resultCode == 0) {
								// On success the box is cleared, the count view takes the send
								// button's place, and the keyboard closes.
								etWriteComment.setText("");
								tvCommentNum.setVisibility(View.VISIBLE);
								tvSendComment.setVisibility(View.GONE);
								mWebView.loadUrl("javascript:initCmt()");
								SoftInputUtils.closedSoftInput(ArticleActivity.this);
							}
							ToastUtils.showShort(ArticleActivity.this, resultMsg);
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e("ArticleActivity", "send comment onFailure:" + e.getMessage());
							ToastUtils.showShort(ArticleActivity.this, "提交评论失败,请稍后重试");
						}
					};

					@Override
					public void onFailure(int code, Exception e) {
						super.onFailure(code, e);
						Log.e("ArticleActivity", "send comment onFailure:" + e.getMessage());
						ToastUtils.showShort(ArticleActivity.this, "提交评论失败,请稍后重试");
					}
				}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, body);
			} else {
				ToastUtils.show(this, "无网络，无法发送", Toast.LENGTH_SHORT);
				SoftInputUtils.closedSoftInput(this);
			}

		} else {
			ToastUtils.show(this, "评论内容不能为空!", Toast.LENGTH_SHORT);
		}
	}

	private void getCommentCount() {
		String url = URLConfig.ARTICLE_COMMENT_COUNT + "?url=commomArticle://detail/" + id + ".jsly";
		Log.e("ArticleActivity", "CommentCount url:" + url);
		HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
			@Override
			public void onResponse(Object tag, HttpManager.PCResponse response) {
				super.onResponse(tag, response);
				try {
					JSONObject jObj = new JSONObject(response.getResponse());
					// optInt yields 0 when availableTotal is absent, so the count then reads "0";
					// a body that is not JSON leaves the old text.
					int availableTotal = jObj.optInt("availableTotal");
					tvCommentNum.setText(availableTotal + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("ArticleActivity", "ArticleActivity onActivityResult");
		// Forwards results to the shared SSO login object when one exists, so its login flow
		// receives them.
		if (MagazineApplication.sSsoLogin != null) {
			MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			// Destroying the WebView releases its resources when the activity ends.
			mWebView.destroy();
		}
	}
	
	@Override  
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passes share results that arrive in a new intent to the SNS SDK along with ShareUtils'
		// listener.
		MFSnsUtil.doResultIntent(this, intent, ShareUtils.getListener());
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.e("ArticleActivity", "onFocusChange " + hasFocus);
		// Gaining focus swaps the comment count for the send button, or opens login when logged
		// out. Losing focus drops any reply target, keeps the send button only while text remains,
		// and restores the default hint.
		if (hasFocus) {
			if (AccountUtils.isLogin(this)) {
				tvCommentNum.setVisibility(View.GONE);
				tvSendComment.setVisibility(View.VISIBLE);
				
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
		}else{
			replyFloor2=null;
			tvCommentNum.setVisibility(etWriteComment.length() > 0 ? View.GONE : View.VISIBLE);
			tvSendComment.setVisibility(etWriteComment.length() > 0 ? View.VISIBLE : View.GONE);
			etWriteComment.setHint("写评论");
		}

	}
	
	 /** 页面统计*/
	@Override
	protected void onResume() {
		super.onResume();
		// Closes any keyboard left open and records the page view for statistics.
		SoftInputUtils.closedSoftInput(this);
		MoFangUtil.onResume(this, "资讯-文章终端页");
		
	}
}

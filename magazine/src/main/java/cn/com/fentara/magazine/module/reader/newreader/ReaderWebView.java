/*
 * Hosts reader pages in a WebView that turns page navigations into app actions instead of loading
 * them. shouldOverrideUrlLoading lowercases each URL, getUriType classifies it by substring, and a
 * switch starts a share, download, video, article-broadcast or image-upload flow. Page file
 * choosers and the upload scheme both open a gallery/camera dialog whose results return to the
 * hosting activity under the request codes declared here. The share flow stores its Intent in the
 * shared intent field, takes a screenshot on a worker thread, and mHandler then starts that
 * Intent. Only the single-argument constructor sets mContext and installs the settings, clients
 * and gesture detector, and touch handling casts mContext to ReaderActivity.
 */
package cn.com.fentara.magazine.module.reader.newreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.module.bookshelf.DownLoadActivity;
import cn.com.fentara.magazine.module.reader.MagazineWebviewActivity;
import cn.com.fentara.magazine.module.reader.ShareActivity;
import cn.com.fentara.magazine.module.reader.VideoViewActivity;
import cn.com.fentara.magazine.utils.ApkUtil;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.Debug;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ReaderWebView extends WebView {

	private Context mContext;
	GestureDetector detector;

	private static final String TAG = "ReaderWebview";

	/**
	 * Request codes used by createSelectDialog for page file-chooser uploads; they differ from
	 * JSUPLOAD_RESULTCODE and CAMERA_RESULTCODE, which the upload URL scheme uses.
	 */
	private static final int FILECHOOSER_RESULTCODE_PHTOTO = 5;
	private static final int FILECHOOSER_RESULTCODE_CAMERA = 6;

	// 嵌套一个自定义的浏览器
	private static final int CUSTOMBROWSER = 10;
	// 新浪微博分享
	private static final int SINAWEIBO = 11;
	// 评论
	private static final int MAGAZINECOMMENTS = 12;
	// 保存图片到本地
	private static final int SAVEIMAGE = 13;
	// 邮件发送
	private static final int MAILTO = 14;
	// 跳转到文章
	private static final int JUMP = 15;
	// 隐藏工具Bar
	private static final int HIDE = 16;
	// 跳转到APPleStore
	private static final int ITUNES = 17;
	// 根据包名打开本地安装的APP
	private static final int OPENAPPSA = 18;
	// 锁定屏幕方向
	private static final int LOCKRORATION = 19;
	// 打开简单的内嵌浏览器
	private static final int ADCLICK = 20;
	
	/**
	 * Matched by "download:" URLs, which carry the keys url, packageName, appName and size in that
	 * order.
	 */
	private static final int DOWNLOAD = 22;
	// 上传图片
	private static final int UPLOAD = 21;

	// 点击事件透传给真子View，WebView
	private static final int TOGGLE = 23;
	
	// 播放视频
	private static final int VIDEOPLAY = 24;

	/**
	 * Request codes for the gallery and camera choices opened by the upload URL scheme.
	 */
	private static final int JSUPLOAD_RESULTCODE = 2;
	private static final int CAMERA_RESULTCODE = 3;

	private ProgressDialog progressDialog;
	/**
	 * Shared between the share flow and mHandler; each CUSTOMBROWSER or SINAWEIBO navigation
	 * overwrites it, and mHandler starts whatever it holds when its message arrives.
	 */
	private Intent intent;

	// 标识就版本的webView作为子View是加载是否结束。
	private boolean isLoadFinish = true;

	public ReaderWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReaderWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Instance field initializers such as toChild, listener and mHandler run right after super(),
	 * so they are ready when initWebViewSettings and the GestureDetector use them; initData must
	 * come before initClient because the share flow shows progressDialog.
	 */
	public ReaderWebView(Context context) {
		super(context);

		this.mContext = context;

		initData();
		initWebViewSettings();
		initClient();

		detector = new GestureDetector(context, listener);
	}

	private void initData() {

		// Not cancelable, so the dialog stays up until mHandler dismisses it after the screenshot
		// is saved.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("图片准备中");
		progressDialog.setCancelable(false);
	}

	/**
	 * 生成用于分享的图片
	 */
	private void preparePic() {
		// 准备图片
		File folder = new File(Env.screenPicPath);
		// The folder must exist before savePic writes into it.
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// Called from a worker thread in the share flow.
		Bitmap bitmap = AppUtils.takeScreenShot((Activity) mContext);

		if (bitmap != null) {

			// The new path is published through the static AppUtils.sharePicPath rather than the
			// Intent; if the screenshot is null the previous value stays.
			AppUtils.sharePicPath = Env.screenPicPath + File.separator
					+ AppUtils.getRandomFileName();

			AppUtils.savePic(bitmap, AppUtils.sharePicPath);

			Debug.i("" + AppUtils.sharePicPath);
			// The bitmap is no longer used once saved, so recycling frees its pixel memory at
			// once.
			bitmap.recycle();
		}

	}

	public boolean isLoadFinish() {
		return isLoadFinish;
	}

	public void setLoadFinish(boolean isLoadFinish) {
		this.isLoadFinish = isLoadFinish;
	}

	private void initClient() {
		setWebChromeClient(new WebChromeClient() {

			/**
			 * 主要是处理此方法，代表图片上传，
			 */
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				// All three overloads match the signatures older Android WebViews call for a file
				// input; each parks the callback in a static slot that the cancel handler or the
				// activity result later completes.
				MagazineApplication.sUploadMessage = uploadMsg;
				createSelectDialog();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				MagazineApplication.sUploadMessage = uploadMsg;
				createSelectDialog();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				MagazineApplication.sUploadMessage = uploadMsg;
				createSelectDialog();
			}

		});

		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Set on every finished page; setLoadFinish is the only way to clear it.
				isLoadFinish = true;
				
				Log.i(TAG, "onPageFinished: "+url);
			}

			/**
			 * 
			 * 给WebView 加载时设置监听，
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				int action;

				// Lowercasing makes matching case-insensitive, while the original url is what gets
				// passed on in extras.
				String mUri = url.toLowerCase();
				action = getUriType(mUri);
				switch (action) {
				// 在内部打开一个自定义的浏览器
				// 主要处理一些需要加载外链网页的情况
				case CUSTOMBROWSER:
					intent = new Intent(mContext, MagazineWebviewActivity.class);
					// 避免出现跳转链接中带有#号的问题
					intent.putExtra("URL",
							url.substring(0, url.indexOf("#")));
					intent.putExtra("shareType", 0);
					mContext.startActivity(intent);
					break;

				// 分享到新浪微博
				case SINAWEIBO:
					intent = new Intent(mContext, ShareActivity.class);

					intent.putExtra("shareType", 0);

					// Strips the scheme prefix; an empty remainder falls back to a default share
					// text.
					String shareContent = url.replace("sinaweibo:", "");
					if (null == shareContent || shareContent.equals("")){
						shareContent = "分享来自#SampleMag#Android版@SampleMag";
					}
					intent.putExtra("shareContent", shareContent);

					// Either branch ends the same way: screenshot on a worker thread, then
					// mHandler starts the ShareActivity intent; if authorization does not succeed,
					// only onSucceeded is handled, so nothing is shared.
					if (MFSnsUtil.isAuthorized(mContext, 1)) {
						// 如果已经授权，则直接弹出分享界面
						progressDialog.show();
						new Thread(new Runnable() {

							@Override
							public void run() {
								preparePic();
								mHandler.sendEmptyMessage(0);
							}
						}).start();
					} else {
						// 如果没授权，弹出新浪微博授权
						MagazineApplication.sSsoLogin.SSOLogin(mContext, 1,
								new MFSnsAuthListener() {

									@Override
									public void onSucceeded(Context context,
											MFSnsUser user) {
										
										progressDialog.show();
										new Thread(new Runnable() {

											@Override
											public void run() {
												preparePic();
												mHandler.sendEmptyMessage(0);
											}
										}).start();

									}
								});
					}
					break;

				// 跳转到指定的文章
				case JUMP:
					// The article URL is broadcast unchanged under the key "url".
					Intent it = new Intent();
					it.setAction("cn.com.fentara.magazine.reader");
					it.putExtra("url", url);
					mContext.sendBroadcast(it);
					break;

				// 隐藏工具Bar
				case HIDE:
					// HIDE and MAILTO are consumed with no action, so the page never navigates to
					// them.
					break;

				// 发送邮件
				case MAILTO:
					break;

				// 上传图片
				case UPLOAD:
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					CharSequence items[] = { "相册", "相机" };

					builder.setItems(items, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									// 相册
									case 0:
										((Activity) mContext)
												.startActivityForResult(
														new Intent(
																Intent.ACTION_PICK,
																MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
														JSUPLOAD_RESULTCODE);
										break;

									// 相机
									case 1:
										((Activity) mContext)
												.startActivityForResult(
														new Intent(
																MediaStore.ACTION_IMAGE_CAPTURE),
														CAMERA_RESULTCODE);
										break;
									default:
										break;
									}
								}
							});

					builder.create().show();
					break;
				case DOWNLOAD:
					try {
						String mUrl = URLDecoder.decode(url, "utf-8");
						// Each value starts two characters after its key and ends two characters
						// before the next key, and size runs to one character before the end; for
						// "download:url: A; packageName: P; appName: N; size: S;" this yields A,
						// P, N and S.
						String downloadUrl =  mUrl.substring(mUrl.indexOf("url") + "url".length() + 2, mUrl.indexOf("packageName") - 2);
						String packageName = mUrl.substring(mUrl.indexOf("packageName") + "packageName".length() + 2, mUrl.indexOf("appName") - 2);
						String appName = mUrl.substring(mUrl.indexOf("appName") + "appName".length() + 2, mUrl.indexOf("size") - 2);
						String appSize = mUrl.substring(mUrl.indexOf("size") + "size".length() + 2, mUrl.length() - 1);
						
						// An installed package is launched directly instead of being downloaded
						// again.
						if ( ApkUtil.isExistApp(mContext, packageName)) {
							ApkUtil.startApp(mContext, packageName);
						} else {
							Intent mIntent = new Intent(mContext, DownLoadActivity.class);
							mIntent.putExtra("appUrl", downloadUrl);
							mIntent.putExtra("appName", appName);
							mIntent.putExtra("appPackage", packageName);
							mIntent.putExtra("appSize", appSize);
							mContext.startActivity(mIntent);
						}
						
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
						// Malformed links whose keys are missing or out of order end here and do
						// nothing.
						e.printStackTrace();
					}
					break;
				
				case VIDEOPLAY:
					try {
						// The URL is decoded before the prefix is removed, so encoded characters
						// in the video address are restored.
						String realVideoPlayUrl = URLDecoder.decode(url, "utf-8").replace("videoplay:", "");
						Intent mIntent = new Intent(mContext, VideoViewActivity.class);
						mIntent.putExtra("URL", realVideoPlayUrl);
						mContext.startActivity(mIntent);
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				// Types with no case here, such as SAVEIMAGE, ITUNES, ADCLICK or the fallback 99,
				// are swallowed without action.
				default:
					break;
				}
				// Returning true for every URL means the WebView itself never loads any
				// intercepted navigation.
				return true;
			}
		});
	}

	/**
	 * 
	 * 初始化 WebView 的设置。
	 */
	private void initWebViewSettings() {

		// 设置背景为透明
		setBackgroundColor(Color.TRANSPARENT);

		// 设置支持JavaScript操作
		WebSettings webSettings = this.getSettings();
		// JavaScript must be on for pages to call the touchToChild interface.
		webSettings.setJavaScriptEnabled(true);

		// 使用 localStorage ；
		webSettings.setDomStorageEnabled(true);

		webSettings.setSavePassword(false);// 不保存密码

		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		this.setHorizontalScrollBarEnabled(false);

		this.setVerticalScrollBarEnabled(false);

		// Exposes toChild to page script as window.touchToChild.
		addJavascriptInterface(toChild, "touchToChild");

	}

	private Object toChild = new Object() {

		@JavascriptInterface
		public void changeChildTouchPermission(boolean b) {
			Log.i(TAG, "changeChildTouchPermission: " + b);
			// view group 依然对触摸事件进行监听，但是不会向子View传递触摸事件
			((ReaderActivity) mContext).readerViewGroup.setToChild(b);
		}

	};

	private void createSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		CharSequence items[] = { "相册", "相机" };

		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// 相册
				case 0:
					((ReaderActivity) mContext).startActivityForResult(
							new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							FILECHOOSER_RESULTCODE_PHTOTO);
					break;
				// 相机
				case 1:
					((ReaderActivity) mContext).startActivityForResult(
							new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
							FILECHOOSER_RESULTCODE_CAMERA);
					break;
				default:
					break;
				}
			}
		});

		// Cancelling without a choice sends null to the stored callback and clears the slot, so
		// the page's file input is released and a later chooser can open.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (MagazineApplication.sUploadMessage != null) {
					MagazineApplication.sUploadMessage.onReceiveValue(null);
					MagazineApplication.sUploadMessage = null;
				}
			}
		});

		builder.create().show();
	}

	private int getUriType(String mUri) {
		if (mUri.contains("#custombrowser")) {
			return CUSTOMBROWSER;
		} else if (mUri.contains("sinaweibo:")) {
			return SINAWEIBO;
		} else if (mUri.contains("magazinecomments:")) {
			return MAGAZINECOMMENTS;
		} else if (mUri.contains("saveimage:")) {
			return SAVEIMAGE;
		} else if (mUri.contains("mailto:")) {
			return MAILTO;
		} else if (mUri.contains("http://article")) {
			return JUMP;
		} else if (mUri.contains("passonclickevent")) {
			return HIDE;
		} else if (mUri.contains("itunes")) {
			return ITUNES;
		} else if (mUri.contains("openapps:")) {
			return OPENAPPSA;
		} else if (mUri.contains("lockroration:")) {
			return LOCKRORATION;
		} else if (mUri.contains("adclick:")) {
			return ADCLICK;
		} else if( mUri.contains("download:"))
		{
			return DOWNLOAD;
		} else if (mUri.contains("upload")) {
			return UPLOAD;
		} else if (mUri.contains("PassOnClickEvent")) {
			return TOGGLE;
		} else if(mUri.contains("videoplay:")){
			return VIDEOPLAY;
		}

		return 99;
	}

	/**
	 * Position of the last ACTION_DOWN, compared on release to tell a tap from a drag.
	 */
	float x, y;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector sees every event first, before the tap/drag test below.
		detector.onTouchEvent(event);

		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			x = event.getX();
			y = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			if (((ReaderActivity) mContext).menu != null) {
				
				
				// A release within 3 pixels of the press on both axes counts as a tap and toggles
				// the menu; any larger movement hides it.
				if (Math.abs(event.getY() - y) < 3
						&& Math.abs(event.getX() - x) < 3) {
					((ReaderActivity) mContext).menu.toggle();
				} else {
					((ReaderActivity) mContext).menu.hide();
				}
			}

		}

		// Passing the event on keeps normal WebView scrolling and link clicks working.
		return super.onTouchEvent(event);
	}

	GestureDetector.OnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			if (((ReaderActivity) mContext).menu != null) {
				((ReaderActivity) mContext).menu.toggle();
			}

			return super.onSingleTapUp(e);
		}
	};

	/**
	 * Created on the constructing thread, so handleMessage runs there; it ignores the message
	 * contents, closes the progress dialog and starts the current intent.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			mContext.startActivity(intent);
		}
	};

}

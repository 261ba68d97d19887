/*
 * Extends WebView to show magazine pages with JavaScript on, turning link clicks into native
 * actions and taps into bottom-menu toggles. The one-argument constructor takes the reader view
 * and menu from static fields of ReaderViewActivity and casts the context to that activity, so it
 * must be built inside it after those fields are set. A click goes from shouldOverrideUrlLoading
 * through getUriType to one switch branch. The share branch takes a screenshot on a worker thread
 * and then calls back through mHandler, and both use the intent field. File-chooser requests keep
 * their callback in MagazineApplication.sUploadMessage until a source is picked or the dialog is
 * cancelled.
 */
package cn.com.fentara.magazine.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.module.bookshelf.DownLoadActivity;
import cn.com.fentara.magazine.module.reader.MagazineBottomMenu;
import cn.com.fentara.magazine.module.reader.MagazineWebviewActivity;
import cn.com.fentara.magazine.module.reader.ReaderViewActivity;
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

public class MagazineReaderWebview extends WebView{
	
	/**
	 * Request codes for startActivityForResult from the upload link (2, 3). They are kept apart
	 * from the file-chooser codes 5 and 6 below, so a result shows which path asked for it.
	 */
	private static final int JSUPLOAD_RESULTCODE 	= 2;
	private static final int CAMERA_RESULTCODE 		= 3;
	
	private static final int FILECHOOSER_RESULTCODE_PHTOTO = 5;
	private static final int FILECHOOSER_RESULTCODE_CAMERA = 6;
	
	/**
	 * Action codes returned by getUriType and switched on in shouldOverrideUrlLoading. 99 means no
	 * pattern matched.
	 */
	private static final int CUSTOMBROWSER 			= 10;
	private static final int SINAWEIBO 				= 11;
	private static final int MAGAZINECOMMENTS		= 12;
	private static final int SAVEIMAGE 				= 13;
	private static final int MAILTO					= 14;
	private static final int JUMP 					= 15;
	private static final int HIDE 					= 16;
	private static final int ITUNES 				= 17;
	private static final int OPENAPPSA 				= 18;
	private static final int LOCKRORATION 			= 19;
	private static final int ADCLICK 				= 20;
	private static final int UPLOAD 				= 21;//上传
	private static final int DOWNLOAD 				= 22;//下载APK
	private static final int TOGGLE 				= 23;//切换底部菜单
	private static final int VIDEOPLAY 				= 24;//视频



	private ProgressDialog progressDialog;
	/**
	 * Set by the share branch before its worker thread starts, and read later by mHandler to
	 * launch ShareActivity.
	 */
	private Intent intent;
	private Context mContext;
	private Magazine mMagazine;

	/**
	 * No method shown here reads or writes this field.
	 */
	private String currentPicName;

	private MagazineBottomMenu mMenu;
	private MagazineReaderViewTest mMagazineReaderView;
	
	/**
	 * Only this constructor runs the setup; the two attribute constructors below just call super.
	 */
	public MagazineReaderWebview(Context context) {
		super(context);
		mContext = context;
		mMagazineReaderView = ReaderViewActivity.magazineReaderView;
		mMagazine = ((ReaderViewActivity)context).magazine;
		mMenu = ReaderViewActivity.menu;
		
		initData();
		initWebViewSettings();
		initClient();
	}
	
	private void initData() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("图片准备中");
		progressDialog.setCancelable(false);
	}

	public MagazineReaderWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public MagazineReaderWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private void preparePic() {
		File screenPath = new File(Env.screenPicPath);
		if(!screenPath.exists()){
			screenPath.mkdirs();
		}
		// Runs on the worker thread started by the share branch. If the screenshot is null,
		// AppUtils.sharePicPath keeps its earlier value.
		Bitmap screenBitmap = AppUtils.takeScreenShot((Activity)mContext);
		if(screenBitmap != null){
			AppUtils.sharePicPath = Env.screenPicPath + File.separator + AppUtils.getRandomFileName();
			AppUtils.savePic(screenBitmap,AppUtils.sharePicPath);
			Debug.i(""+AppUtils.sharePicPath);
			// The bitmap is recycled only after savePic has written it, because its pixel data is
			// gone once recycled.
			screenBitmap.recycle();
		}
	}


	private void initClient(){
		setWebChromeClient(new WebChromeClient(){
			// Three overloads are needed because WebView versions call openFileChooser with one,
			// two or three arguments. Each one stores the callback and opens the same source
			// dialog.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				MagazineApplication.sUploadMessage = uploadMsg;
				createSelectDialog();
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				MagazineApplication.sUploadMessage = uploadMsg;
				createSelectDialog();
			}
			
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				MagazineApplication.sUploadMessage = uploadMsg;
				createSelectDialog();
			};
		});
	

	    setWebViewClient(new WebViewClient(){
	    	
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The lowercased copy is used only to classify the link. The branches below cut
				// values from the original url, so their case is kept.
				String mUri = url.toLowerCase();
				int action = getUriType(mUri);
				
				switch (action) {
				case CUSTOMBROWSER:
				{	
					intent = new Intent(mContext,MagazineWebviewActivity.class);
					intent.putExtra("URL", url.substring(0, url.indexOf("#")));
					intent.putExtra("shareType", 0);
					mContext.startActivity(intent);
				}
				break;
				case SINAWEIBO:// sina分享
				{
					intent = new Intent(mContext,ShareActivity.class);
					intent.putExtra("shareType", 0);
					// Whatever follows the scheme becomes the share text. An empty remainder falls
					// back to the default text below.
					String shareContent = url.replace("sinaweibo:", "");
					Log.i("slz", url);
					if(shareContent == null || shareContent.equals("")){
						shareContent = "分享来自#PChouse家居杂志#Android版@PChouse家居杂志";
					}
					intent.putExtra("shareContent",shareContent);
					// If not yet authorized for platform id 1, the screenshot and share start only
					// from the login success callback. Otherwise they start at once.
					if(!MFSnsUtil.isAuthorized(mContext, 1)){
						MagazineApplication.sSsoLogin.SSOLogin(mContext, 1, new MFSnsAuthListener() {
							@Override
							public void onSucceeded(Context context, MFSnsUser snsUser) {
								progressDialog.show();
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										preparePic();
										// The message lets the main thread close the dialog and
										// start the activity; the worker thread only saves the
										// picture.
										mHandler.sendEmptyMessage(0);
									}
								}).start();
							}
						});
					}else{
						progressDialog.show();
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								preparePic();
								mHandler.sendEmptyMessage(0);
							}
						}).start();
					}
				}
				break;
				case MAGAZINECOMMENTS:
				{}
				break;
				case SAVEIMAGE://保存图片
				{}
				break;
				case MAILTO:
				{}
				break;
				case JUMP://跳转
				{
					int pageNum = Integer.valueOf(url.substring(url.lastIndexOf("-")+1,url.length()));
					String articleString = url.substring(0,url.lastIndexOf("/"));
					int articleNum = Integer.valueOf(articleString.substring(articleString.lastIndexOf("-")+1, articleString.length()));
					articleNum = Integer.valueOf(mMagazine.orderNum.get(articleNum+""));
					mMagazineReaderView.jumpTo(articleNum,pageNum);
				}
				break;
				case UPLOAD://调用系统相册上传
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setItems(new String[]{"相册","相机"}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								((Activity)mContext).startActivityForResult(new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),JSUPLOAD_RESULTCODE);
								break;
							case 1:
								((Activity)mContext).startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),CAMERA_RESULTCODE);
								break;
							default:
								break;
							}
						}
					});
					builder.create().show();
				}
				break;
				case DOWNLOAD://下载APK
				{
					try {
						String decodeUrl = URLDecoder.decode(url, "utf-8");
					    // Each value starts at its key's index plus the key length plus 2 ("url"
					    // 3+2=5, "packageName" 11+2=13, "appName" 7+2=9, "size" 4+2=6). It ends 2
					    // characters before the next key, and size ends one character before the
					    // end. So the keys must appear in this order, and a missing or misplaced
					    // key ends in the IndexOutOfBoundsException catch.
					    String appUrl 		= decodeUrl.substring(decodeUrl.indexOf("url")+5, decodeUrl.indexOf("packageName")-2);
					    String packageName  = decodeUrl.substring(decodeUrl.indexOf("packageName")+13, decodeUrl.indexOf("appName")-2);
					    String appName      = decodeUrl.substring(decodeUrl.indexOf("appName")+9, decodeUrl.indexOf("size")-2);
					    String appSize      = decodeUrl.substring(decodeUrl.indexOf("size")+6, decodeUrl.length()-1);
					    // An installed package is launched instead of being downloaded again.
					    if(ApkUtil.isExistApp(mContext, packageName)){
					    	ApkUtil.startApp(mContext, packageName);
					    }else{
					    	Intent mIntent = new Intent(mContext,DownLoadActivity.class);
					    	mIntent.putExtra("appUrl",appUrl);
					    	mIntent.putExtra("appName",appName);
					    	mIntent.putExtra("appPackage",packageName);
					    	mIntent.putExtra("appSize",appSize);
					    	mContext.startActivity(mIntent);
					    }
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
				break;
				case TOGGLE:
				{
					mMenu.toggle();
				}
				break;
				case VIDEOPLAY:
				{
					try {
						String decodeUrl = URLDecoder.decode(url, "utf-8");
						// Decoding happens before the scheme is stripped, so the video activity
						// receives a plain, unescaped URL.
						decodeUrl = decodeUrl.replace("videoplay:", "");
					    Intent intent = new Intent(mContext,VideoViewActivity.class);
					    intent.putExtra("URL", decodeUrl);
						mContext.startActivity(intent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				break;
				default:
					break;
				}
			
				// Returning true for every URL, unmatched ones included, keeps the WebView from
				// ever loading a clicked link itself; each link is either handled above or
				// dropped.
				return true;
			}
		});
	}
	/**
	 * Bound to the looper of the thread that builds this view. handleMessage ignores the message
	 * content, so any message shows the share screen for whatever intent holds.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			mContext.startActivity(intent);
		}
	};
	
	@SuppressWarnings("deprecation")
	private void initWebViewSettings() {
		setBackgroundColor(0x00000000);//背景透明

		WebSettings webSettings = getSettings();
		// JavaScript must be on for the touchToChild bridge added below to be reachable from page
		// scripts.
		webSettings.setJavaScriptEnabled(true);//js支持
		webSettings.setDomStorageEnabled(true);

		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		// Exposes toChild to page JavaScript under the name "touchToChild".
		addJavascriptInterface(toChild, "touchToChild");
	}
	/**
	 * Touch-down position, kept until the matching up or cancel event to measure how far the
	 * finger moved.
	 */
	float x;
	float y;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
			break;
			
		case MotionEvent.ACTION_MOVE:
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:;
			// 点击(几乎没有位移)切换菜单，否则隐藏菜单
			if(ReaderViewActivity.menu != null){
				// A tap is movement under 3 pixels on both axes; e.g. a move of (2, 1) toggles the
				// menu, while (2, 5) hides it.
				if(Math.abs(event.getY()-y)<3&&Math.abs(event.getX()-x)<3){
					ReaderViewActivity.menu.toggle();
				}else{
					ReaderViewActivity.menu.hide();
				}
			}
			break;
		}
	
		// The event is always passed on, so the WebView still scrolls and handles clicks after the
		// menu logic.
		return super.onTouchEvent(event);
		
	}

	/**
	 * Offers gallery or camera for a page's file input. The picked result arrives with request
	 * code 5 or 6.
	 */
	private void createSelectDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setItems(new String[]{"相册","相机"}, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					((ReaderViewActivity)mContext).startActivityForResult(new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),FILECHOOSER_RESULTCODE_PHTOTO);
					break;
				case 1:
					((ReaderViewActivity)mContext).startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),FILECHOOSER_RESULTCODE_CAMERA);
					break;
				default:
					break;
				}
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling with no choice completes the pending callback with null and clears
				// it, so the page's file input is not left waiting.
				if (MagazineApplication.sUploadMessage != null) {
					MagazineApplication.sUploadMessage.onReceiveValue(null);
					MagazineApplication.sUploadMessage = null;
				}
			}
		});
		builder.create().show();
	}
	

	private Object toChild = new Object(){
		// @JavascriptInterface is required for page scripts to call this method on API 17 and
		// above. It forwards the page's choice to the reader view's setToChild.
		@JavascriptInterface
		public void changeChildTouchPermission(boolean toChild){
			mMagazineReaderView.setToChild(toChild);
		}
	};
	/**
	 * Patterns are tested in order and the first match wins, using contains anywhere in the URL.
	 * The caller passes it already lowercased, e.g. a link holding both "#custombrowser" and
	 * "sinaweibo:" is classed as CUSTOMBROWSER.
	 */
	private int getUriType(String url){
		if(url.contains("#custombrowser"))
			return CUSTOMBROWSER;
		else if(url.contains("sinaweibo:"))
			return SINAWEIBO;
		else if(url.contains("magazinecomments:"))
			return MAGAZINECOMMENTS;
		else if(url.contains("saveimage:"))
			return SAVEIMAGE;
		else if(url.contains("mailto:"))
			return MAILTO;
		else if(url.contains("http://article"))
			return JUMP;
		else if(url.contains("passonclickevent"))
			return HIDE;
		else if(url.contains("itunes"))
			return ITUNES;
		else if(url.contains("openapps:"))
			return OPENAPPSA;
		else if(url.contains("lockroration:"))
			return LOCKRORATION;
		else if(url.contains("adclick:"))
			return ADCLICK;
		else if(url.contains("download:"))//下载APK
			return DOWNLOAD;
		else if(url.contains("upload"))//上传
			return UPLOAD;
		else if(url.contains("PassOnClickEvent"))//切换底部菜单
			return TOGGLE;
		else if(url.contains("videoplay:"))//视频播放
			return VIDEOPLAY;

		return 99;
	}
}

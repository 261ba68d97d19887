/*
 * Shows a downloaded magazine stored in a local folder, named by the "path" intent extra. Each
 * page gets a local image as the background of a ReaderWebView and a local HTML file as its
 * content. initData parses magazine.json into magazine. If that fails, onCreate shows a toast and
 * finishes; otherwise initView builds the page group around the anonymous ReaderAdapter, registers
 * a broadcast receiver for jumps and restores the saved bookmark, and initMenu overlays the bottom
 * menu. onPause writes the current article and page back as the bookmark. onActivityResult returns
 * picked or captured images either to the page's JavaScript or to the pending file-chooser
 * callback held in MagazineApplication.
 */
package cn.com.fentara.magazine.module.reader.newreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Article;
import cn.com.fentara.magazine.bean.ArticlePage;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.bean.PageLink;
import cn.com.fentara.magazine.config.Config;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.BitmapUtils;
import cn.com.fentara.magazine.utils.Debug;
import cn.com.fentara.magazine.utils.IOUtil;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.JsonUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class ReaderActivity extends FragmentActivity {
	/**
	 * Request codes matched in onActivityResult.
	 */
	private static final int FILECHOOSER_RESULTCODE_CAMERA = 6;
	private static final int FILECHOOSER_RESULTCODE_PHTOTO = 5;
	private static final int CAMERA_RESULTCODE = 3;
	private static final int JSUPLOAD_RESULTCODE = 2;

	private static final String TAG = "ReaderActivity";
	public ReaderMenu menu;
	public Magazine magazine;
	public ReaderViewGroup readerViewGroup;
	private ArticleReceiver receiver;
	private String currentPicName;
	/**
	 * Set when the screen is created and compared in onDestroy to decide whether the reading
	 * reward is granted.
	 */
	private long enterTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status and navigation bars in immersive mode for full-screen reading.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
		setContentView(R.layout.readerview_layout2);
		initData();
		enterTime = System.currentTimeMillis();
		// magazine is null when reading or parsing magazine.json failed in initData.
		if (magazine == null) {
			ToastUtils.showShort(ReaderActivity.this, "数据初始错误,请删除该杂志重新下载！");
			finish();
		} else {
			initView();
			initMenu();
		}

	}

	private void initData() {
		// Static fields are written here and read elsewhere, so opening the reader changes shared
		// state.
		Env.ImageWidth = Env.screenWidth;
		// Later code appends file names such as magazine.json directly, with no separator.
		AppUtils.magazinePath = getIntent().getStringExtra("path");
		AppUtils.magazineHtmlPath = "file://" + AppUtils.magazinePath;
		try {
			String jsonContent = IOUtil.getString(AppUtils.magazinePath
					+ "magazine.json");
			magazine = JsonUtil.getMagazine(this, jsonContent);
		} catch (Exception e) {
		}
	}

	private void initView() {
		readerViewGroup = new ReaderViewGroup(this, adapter, Env.screenWidth,
				Env.screenHeight);
		((RelativeLayout) findViewById(R.id.appContent)).addView(readerViewGroup);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		readerViewGroup.setLayoutParams(lp);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.fentara.magazine.reader");
		receiver = new ArticleReceiver();
		// Registered only on this path, which is why onDestroy checks receiver for null before
		// unregistering.
		this.registerReceiver(receiver, filter);
		// The saved bookmark is used only when it belongs to this magazine's id; otherwise reading
		// starts at article 0, page 0.
		if (Config.getInstence(this).getBookmarkByMagazineId()
				.equals(magazine.getId())) {
			int bookmarkByArticleNum = Config.getInstence(this)
					.getBookmarkByArticleNum();
			int bookmarkByArticlePageNum = Config.getInstence(this)
					.getBookmarkByArticlePageNum();
			jumpTo(bookmarkByArticleNum, bookmarkByArticlePageNum);
		} else {
			jumpTo(0, 0);
		}
	}

	private void initMenu() {
		menu = new ReaderMenu(this, readerViewGroup, magazine);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Pinned to the bottom and added to the decor view, so it overlays the reading content.
		lp.gravity = Gravity.BOTTOM;
		menu.setLayoutParams(lp);
		((FrameLayout) getWindow().getDecorView()).addView(menu);
	}

	public void jumpTo(int articleNum, int pageNum) {
		readerViewGroup.setPage(articleNum, pageNum);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy: unregisterReceiver");
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// The reward is granted only to a logged-in user who stayed more than 30000 ms, that is 30
		// seconds.
		if (AccountUtils.isLogin(this) && (System.currentTimeMillis() - enterTime) > 30000){
		    PersonalBiz.addUserCoins(this, "阅读期刊文章", "read", new PersonalBiz.CallBack() {
                @Override
                public void onSuccess(int code, JSONObject jsonObject) {
                    ToastUtil.showScoreTip(ReaderActivity.this, "阅读期刊文章! +2");
                }
                @Override
                public void onFailure(String msg) {
                    Log.e(TAG,""+msg);
                }
            });
		}
	}
	
	/**
	 * Supplies page content to ReaderViewGroup. Counts are returned as last indices, and position
	 * changes close the menu.
	 */
	private ReaderAdapter adapter = new ReaderAdapter() {
		@Override
		public void load(int articleNum, int pageNum,
				final ReaderWebView webView) {
			try {
                Log.i(TAG, "load: " + articleNum + " " + pageNum);
                // The view is marked unfinished before its new content is requested.
                webView.setLoadFinish(false);
                String pictureUrl = null;
                try {
                    // The background image path is the magazine folder plus the page's getPageVer
                    // value. If the article or page lookup throws, the exception is only logged
                    // and pictureUrl stays null.
                    String imgageUrl = AppUtils.magazinePath
                            + magazine.getArticle(articleNum).getArticlePage(pageNum).getPageVer();
                    // Set before the asynchronous load, so pictureUrl is non-null even if the
                    // image later fails to load.
                    pictureUrl = imgageUrl;
                    ImageLoaderUtil.getBitmap(ReaderActivity.this, imgageUrl,
                            new BitmapLoadingListener() {
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    // setBackground exists from API 16; older versions use
                                    // setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        webView.setBackground(new BitmapDrawable(
                                                getResources(), bitmap));
                                    } else {
                                        webView.setBackgroundDrawable(new BitmapDrawable(
                                                getResources(), bitmap));
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                } catch (Exception e) {
                    Log.i(TAG,
                            "load: cna not find the image path : " + e.getMessage());
                }

                Article article = magazine.getArticle(articleNum);
                // Stays about:blank unless the article, the page and its link all exist.
                String Url = "about:blank";
                if (article != null) {
                    ArticlePage page = article.getArticlePage(pageNum);
                    if (page != null) {
                        PageLink link = page.getLinksVer();
                        if (link != null) {
                            Url = buildPath(AppUtils.magazineHtmlPath
                                    + link.getAction());
                        }
                    }
                }
                webView.loadUrl(Url);
                // The folder's index.html is loaded only when there is neither an image path nor a
                // page link.
                if (pictureUrl == null && "about:blank".equals(Url)) {
                    String emptyUrl = buildPath(AppUtils.magazineHtmlPath + "index.html");
                    webView.loadUrl(emptyUrl);
                }
                Log.i(TAG, "load: " + pictureUrl + "\n" + Url);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(ReaderActivity.this, "未知错误");
            }
		}

		@Override
		public int getArticleNumber() {
			// Returns the last index, not the count: 5 articles give 4.
			return magazine.getArticleList().size() - 1;
		}

		@Override
		public int getPagerNumber(int articleNum) {
			// Also the last page index, so 3 pages give 2.
			return magazine.getArticle(articleNum).getPageList().size() - 1;
		}

		@Override
		public void currentReaderPosition(int articleNum, int pageNum) {
			Log.i(TAG, "currentReaderPosition: " + articleNum + " " + pageNum);
			// menu is assigned only in initMenu, which runs after initView has already jumped to a
			// page.
			if (menu != null) {
				menu.hide();
			}
		}

		private String buildPath(String originalPath) {
			return originalPath + (originalPath.contains("?") ? "&" : "?")
					+ "machine=android&app_version="
					+ "2.1.0" + "&os_version="
					+ Build.VERSION.RELEASE + "&width=" + Env.screenWidth
					+ "&height=" + Env.screenHeight;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MoFangUtil.onResume(this, "阅读器");
        // Parses magazine.json again from the stored static path if magazine is still null.
        if (magazine == null) {
            try {
                String jsonContent = IOUtil.getString(AppUtils.magazinePath + "magazine.json");
                magazine = JsonUtil.getMagazine(this, jsonContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
		// The bookmark is saved only when a magazine is loaded, and it records the group's current
		// article and page.
		if (magazine != null) {
			Config.getInstence(this).setBookmarkByMagazineId(magazine.getId());
			Config.getInstence(this).setBookmarkByArticleNum(
					readerViewGroup.getCurrentArticleNum());
			Config.getInstence(this).setBookmarkByArticlePageNum(
					readerViewGroup.getCurrentPagerNum());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the menu, and the back key first closes an open menu. Both are
		// consumed by returning true; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			menu.toggle();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && menu.isOpen()) {
			menu.hide();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	class ArticleReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("url")) {
				// Splits on runs of slashes and takes the number after the first "-" in the second
				// and third parts. For example, "x/art-12/pg-3" gives page 3 and article id "12",
				// which magazine.orderNum maps to an article index.
				String[] url = intent.getStringExtra("url").split("/+");
				int pagerNum = Integer.parseInt(url[2].split("-")[1]);
				String articleId = url[1].split("-")[1];
				int articleNum = Integer.valueOf(magazine.orderNum
						.get(articleId));
				jumpTo(articleNum, pagerNum);
			} else {
				// Without a url extra, the receiver jumps to the article at position, page 0, and
				// saves that as the bookmark first.
				int position = intent.getIntExtra("position", 0);
				Log.i(TAG, "onReceive: " + position);
				Config.getInstence(ReaderActivity.this).setBookmarkByMagazineId(
						magazine.getId() + "");
				Config.getInstence(ReaderActivity.this).setBookmarkByArticleNum(
						position);
				Config.getInstence(ReaderActivity.this)
						.setBookmarkByArticlePageNum(0);
				jumpTo(position, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Null unless the result is RESULT_OK and carries an intent.
		Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
		// Every result is forwarded to the shared SSO login object, whatever the request code.
		if (MagazineApplication.sSsoLogin != null) {
		    MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, intent);
		}
		switch (requestCode) {
		case JSUPLOAD_RESULTCODE:
			// The chosen URI is passed to the centre page's uploadJsCall, quoted through
			// toJsString.
			if (intent != null && intent.getData() != null) {
				readerViewGroup.getCenterWebView().loadUrl(
						"javascript:uploadJsCall("
								+ toJsString(intent.getData().toString()) + ")");
			}
			break;
		case CAMERA_RESULTCODE:
			if (intent != null) {
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					DateFormat df = new DateFormat();
					// The file name is the current time in the pattern yyyyMMdd_hhmmss plus
					// ".jpg", and the name is also shown in a toast.
					String str = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
					Toast.makeText(ReaderActivity.this, str, Toast.LENGTH_LONG).show();

					Bundle bundle = intent.getExtras();
					// The camera returns a small bitmap under the "data" extra.
					Bitmap bitmap = (Bitmap) bundle.get("data");
					FileOutputStream fos = null;
					String path = Env.cameraImagePath + str;
					try {
						fos = new FileOutputStream(path);
						// Written as JPEG at quality 80.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Returning skips the JavaScript call, but the finally block still runs
						// first.
						return;
					} finally {
						try {
							if (fos != null) {
								fos.flush();
								fos.close();
							}
							// The bitmap is recycled after writing, so it must not be used below.
							bitmap.recycle();
						} catch (IOException i) {
							i.printStackTrace();
						}
					}
					readerViewGroup.getCenterWebView().loadUrl(
							"javascript:uploadJsCall(" + toJsString(path) + ")");
				}
			}
			break;
		case FILECHOOSER_RESULTCODE_PHTOTO:
			// The pending file-chooser callback must get exactly one value and is then cleared; a
			// null result means nothing was chosen.
			if (MagazineApplication.sUploadMessage != null) {
				Debug.i("result" + result);
				MagazineApplication.sUploadMessage.onReceiveValue(result);
				MagazineApplication.sUploadMessage = null;
			}
			break;
		case FILECHOOSER_RESULTCODE_CAMERA:
			if (MagazineApplication.sUploadMessage != null) {
				currentPicName = System.currentTimeMillis() + ".jpg";
				Bitmap bitmap = intent != null ? (Bitmap) intent.getParcelableExtra("data") : null;
				// When there is no bitmap, null is delivered and the callback cleared, so the
				// chooser is not left waiting.
				if (bitmap == null) {
					MagazineApplication.sUploadMessage.onReceiveValue(null);
					MagazineApplication.sUploadMessage = null;
					break;
				}
				// Saved at quality 50, under a name made from the current time in milliseconds.
				BitmapUtils.writeToFile(bitmap, Env.screenPicPath + currentPicName, 50);
				bitmap.recycle();
				File cameraFile = new File(Env.screenPicPath + currentPicName);
				Uri uri = Uri.fromFile(cameraFile);
				Debug.i("Camera Result:"+ String.valueOf((Bitmap) intent.getParcelableExtra("data")));
				MagazineApplication.sUploadMessage
				.onReceiveValue(cameraFile.exists() ? uri : null);
				MagazineApplication.sUploadMessage = null;
				// The saved picture's path is also kept in a static field for other code to read.
				AppUtils.sharePicPath = cameraFile.getPath();
			}
			break;

		default:
			break;
		}
	}

	private static String toJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '/' || c == ':' || c == '.' || c == '_' || c == '-') {
				sb.append(c);
			} else {
				// Locale.US keeps the hex digits ASCII whatever the device language.
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// New intents delivered to this activity are handed to the menu.
		menu.doResultIntent(intent);
	}
}

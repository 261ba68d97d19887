/*
 * Shows one piece of pushed content that arrives as a serialized ContentInfo in the launching
 * intent. onCreate either builds a header plus a grid or list of the content's items, or hands off
 * to handleIntent. handleIntent either asks for confirmation first or posts a delayed message to
 * uiHandler. The static showRichContent and showLinkContent methods run later on the activity and
 * fill the previewView or contentView fields, which onDestroy releases. Invalid or unknown content
 * falls back to ApiLauncher.launchDefault and the activity finishes; the events sent to
 * ServiceInterface carry appId.
 */
package cn.com.albeza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.albeza.api.ApiLauncher;
import cn.com.albeza.content.ContentInfo;
import cn.com.albeza.content.ContentView;
import cn.com.albeza.content.LinkContentInfo;
import cn.com.albeza.content.NetworkChecker;
import cn.com.albeza.content.PageInfo;
import cn.com.albeza.content.RichContentInfo;
import cn.com.albeza.service.ServiceInterface;
import cn.com.albeza.util.DownloadIntents;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AlbezaActivity extends Activity {

	/**
	 * Only one of these two views is set as the content view at a time; both are released in
	 * onDestroy if they were created.
	 */
	PreviewView previewView;
	ContentView contentView;

	ProgressDialog progressDialog;

	ContentInfo contentInfo;

	/**
	 * Copied from contentInfo.id in handleIntent; it keeps its last value when an intent carries
	 * no content.
	 */
	String appId;
	/**
	 * Picks the event code sent on back press: 1008 when true, 1006 when false.
	 */
	boolean backPressedFlag = false;

	private AlertDialog alertDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			contentInfo = (ContentInfo) getIntent().getSerializableExtra(strings[7]);

			// Content stored with displayState 2 is saved back with displayState 1 and reportState
			// 3 before anything is shown.
			if (contentInfo != null && contentInfo.displayState == 2) {
				contentInfo.displayState = 1;
				contentInfo.reportState = 3;
				ApiLauncher.saveContent(this, contentInfo);
			}

			// When this extra is true, the content's items are listed in place and handleIntent is
			// never called, so no delayed message is posted.
			if (getIntent().getBooleanExtra(strings[8], false)) {

				ContentInfo ci = contentInfo;
				List apps = ci.items;

				ItemAdapter adapter = new ItemAdapter(this, Integer.MIN_VALUE, apps);

				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER);

				TextView tv = new TextView(this);
				tv.setText(strings[3]);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.GREEN);
				try {
					InputStream assetFileInputStream = this.getResources()
							.getAssets().open(strings[4]);
					Bitmap bitmap = BitmapFactory
							.decodeStream(assetFileInputStream);
					// A failed decode throws a RuntimeException, which the IOException handler
					// below does not catch, so it leaves onCreate; only a failure to open the
					// asset falls back to a white background.
					if (bitmap == null)
						throw new RuntimeException(strings[5]);
					NinePatchDrawable npd = new NinePatchDrawable(this
							.getResources(), new NinePatch(bitmap, bitmap
							.getNinePatchChunk(), null));
					tv.setBackgroundDrawable(npd);
					assetFileInputStream.close();
				} catch (IOException e) {
					tv.setBackgroundColor(Color.WHITE);
				}

				// The header spans the full width, is 50dp tall and sits 5dp below the top.
				LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						DownloadIntents.dipToPx(this, 50.0F));
				tvLayoutParams.topMargin = DownloadIntents.dipToPx(this, 5.0F);
				layout.addView(tv, tvLayoutParams);

				// A layoutType other than 0 or 1 leaves the activity without any content view.
				if (ci.layoutType == 0) {

					GridView myGridView = new GridView(this.getApplicationContext());
					myGridView.setNumColumns(2);
					myGridView.setAdapter(adapter);
					myGridView.setOnItemClickListener(
							new GridItemClickListener(this, apps)
					);

					LinearLayout.LayoutParams gvLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT
					);

					// This local RelativeLayout hides the contentView field, so the field stays
					// null and onDestroy has nothing to release on this path.
					RelativeLayout contentView = new RelativeLayout(this);
					RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT
					);
					// The grid is inset 4dp on each side and 15dp from the bottom inside the
					// framed background.
					contentViewLayoutParams.bottomMargin = DownloadIntents.dipToPx(this, 15.0F);
					contentViewLayoutParams.leftMargin = DownloadIntents.dipToPx(this, 4.0F);
					contentViewLayoutParams.rightMargin = DownloadIntents.dipToPx(this, 4.0F);

					contentView.addView(myGridView, contentViewLayoutParams);

					try {
						InputStream assetFileInputStream = this.getResources()
								.getAssets().open(strings[2]);
						Bitmap bitmap = BitmapFactory
								.decodeStream(assetFileInputStream);
						if (bitmap == null)
							throw new RuntimeException(strings[6]);
						NinePatchDrawable npd = new NinePatchDrawable(this
								.getResources(), new NinePatch(bitmap, bitmap
								.getNinePatchChunk(), null));
						contentView.setBackgroundDrawable(npd);
						assetFileInputStream.close();
					} catch (IOException e) {
						contentView.setBackgroundColor(Color.WHITE);
					}

					layout.addView(contentView, gvLayoutParams);
					setContentView(layout);
				} else if (ci.layoutType == 1) {
					// The list fills the window on its own, without the header or framed
					// background used by the grid.
					ListView listView = new ListView(this.getApplicationContext());
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(
							new ListItemClickListener(this, apps)
					);

					setContentView(listView);
				}

			} else {
				// This is requested before any setContentView, which happens later in a delayed
				// handler message or in a show method.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				if (contentInfo != null && contentInfo.fullScreen) {
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				handleIntent(getIntent());
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent replaces contentInfo and appId; getIntent still returns the original
		// intent.
		handleIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// Calls to finish here and in the base handler close the same activity; the event is sent
		// in between.
		super.onBackPressed();
		if (backPressedFlag) {
			ServiceInterface.notifyEvent(appId, 1008, this);
		} else {
			ServiceInterface.notifyEvent(appId, 1006, this);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (contentView != null) {
			contentView.release();
		}
		if (previewView != null) {
			previewView.release();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	StateListener stateListener = new ActivityStateListener(this);

	/**
	 * handleIntent posts messages 0, 2 and 4 here after 500ms.
	 */
	Handler uiHandler = new UiHandler(this);

	private void handleIntent(Intent intent) {
		// The confirmation flag is read from the new intent on every call, whether it came through
		// onCreate or onNewIntent.
		boolean showConfirmDialog = intent.getBooleanExtra(strings[13], false);
		contentInfo = (ContentInfo) intent.getSerializableExtra(strings[7]);
		if (contentInfo != null) {
			appId = contentInfo.id;
		}

		if (showConfirmDialog) {
			// With the flag set but no content, no dialog is shown and the activity is not
			// finished.
			if (contentInfo != null) {
				final ContentInfo cinfo = contentInfo;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The message is the prefix strings[12] followed by the content name.
				builder.setMessage(new StringBuilder(strings[12])
						.append(cinfo.name).append("")
						.toString());
				builder.setPositiveButton(strings[9], new PositiveClickListener(this, cinfo));
				builder.setNegativeButton(strings[10], new NegativeClickListener(this));
				alertDialog = builder.create();
				alertDialog.show();
			}
		} else {
			if (contentInfo != null) {

				// Each content type is shown by the handler after a short delay.
				switch (contentInfo.type) {
					case 0:
						// Both codes of the pair are cleared first, so two intents arriving within
						// 500ms leave only one pending message; for example, a second type 0
						// intent at 200ms cancels the first message 4 and schedules a new one.
						uiHandler.removeMessages(4);
						uiHandler.removeMessages(5);
						uiHandler.sendEmptyMessageDelayed(4, 500L);
						return;

					case 1:
						uiHandler.removeMessages(2);
						uiHandler.removeMessages(3);
						uiHandler.sendEmptyMessageDelayed(2, 500L);
						return;

					case 2:
						PageInfo browserInfo = (PageInfo) contentInfo;
						// A page is shown if it has a valid address with loadMode 1, or a local
						// file that exists once every occurrence of strings[1] is removed from its
						// path. Otherwise the default launch runs and the activity finishes.
						if ((NetworkChecker.isValidUrl(browserInfo.url) && (browserInfo.loadMode == 1))
								||
								(
										!TextUtils.isEmpty(browserInfo.localPath)
												&& new File(browserInfo.localPath.replace(strings[1],"")).exists()
								)) {
							uiHandler.removeMessages(0);
							uiHandler.removeMessages(1);
							uiHandler.sendEmptyMessageDelayed(0, 500L);
						} else{
							ApiLauncher.launchDefault(AlbezaActivity.this, contentInfo.id, 0);
							finish();
						}
						return;

					// An unknown type launches the default with appId and then leaves the switch
					// to the finish below.
					default:
						new StringBuilder(strings[11]).append(contentInfo.type).toString();
						ApiLauncher.launchDefault(this, appId, 0);
				}
			}
			// Reached only for an unknown type or missing content, because every other case
			// returns first.
			finish();
		}
	}

	/**
	 * displayMode 1 loads a web address, displayMode 0 fills native page fields, and any other
	 * mode falls back to the default launch. Event 1000 is sent and a ContentView is built before
	 * the mode is checked, even on the full-screen path that never shows it.
	 */
	static void showRichContent(AlbezaActivity activity) {
		RichContentInfo info = (RichContentInfo) activity.contentInfo;
		ServiceInterface.notifyEvent(activity.appId, 1000, activity);
		activity.contentView = new ContentView(activity, activity.contentInfo);
		if (info.displayMode == 1) {
			String url = info.page.url;
			new StringBuilder(strings[16]).append(url).toString();
			if (NetworkChecker.isValidUrl(url)) {
				String localPath = info.page.localPath;
				// The full-screen branch returns early, so the click and close listeners set at
				// the end are never attached and the preview gets no close listener here.
				if (info.fullScreen) {
					activity.previewView = new PreviewView(activity, info);
					activity.setContentView(activity.previewView, new ViewGroup.LayoutParams(-1, -1));
					if (!TextUtils.isEmpty(localPath) && new File(localPath.replace(strings[1], "")).exists()) {
						activity.previewView.load(localPath);
						return;
					}
					activity.previewView.load(url);
					return;
				}
				// A cached local copy is preferred over the remote address.
				if (!TextUtils.isEmpty(localPath) && new File(localPath.replace(strings[1], "")).exists()) {
					activity.contentView.loadUrl(localPath, true, true);
				} else {
					activity.contentView.loadUrl(url, true, true);
				}
			} else {
				new StringBuilder(strings[15]).append(url).toString();
				ApiLauncher.launchDefault(activity, activity.appId, 0);
				activity.finish();
			}
		} else {
			if (info.displayMode != 0) {
				new StringBuilder(strings[17]).append(info.displayMode).toString();
				ApiLauncher.launchDefault(activity, activity.appId, 0);
				activity.finish();
				return;
			}
			// Each page field is copied onto the view in turn; the view is set as the content only
			// after all of them are applied.
			new StringBuilder(strings[14]).append(info.page).toString();
			activity.contentView.setTitle(info.page.title);
			activity.contentView.bindPage(info.page);
			activity.contentView.applyPage(info.page);
			activity.contentView.setSummary(info.page.summary);
			activity.contentView.setImage(info.page.imageUrl);
			activity.contentView.setButtonText(info.page.buttonText);
			activity.contentView.setFooter(info.page.footer);
			activity.contentView.setExtras(info.page.extras);
		}
		// Shared by both non-full-screen branches; the view is set as the content before its
		// listeners are attached.
		activity.setContentView(activity.contentView);
		activity.contentView.setOnContentClickListener(new ContentClickListener(activity, info));
		activity.contentView.setOnCloseListener(new ContentCloseListener(activity));
	}

	/**
	 * openMode 0 shows the address inside this activity, in a full-screen preview or in a
	 * ContentView. Any other openMode sends it to an external activity. An invalid address with
	 * openMode 0 goes to the default launch without sending event 1000.
	 */
	static void showLinkContent(AlbezaActivity activity) {
		LinkContentInfo info = (LinkContentInfo) activity.contentInfo;
		String url = info.url;
		if (info.openMode == 0) {
			if (NetworkChecker.isValidUrl(url)) {
				String localPath = info.localPath;
				if (info.fullScreen) {
					activity.previewView = new PreviewView(activity, info);
					activity.previewView.setOnCloseListener(new PreviewCloseListener(activity));
					activity.setContentView(activity.previewView, new ViewGroup.LayoutParams(-1, -1));
					if (!TextUtils.isEmpty(localPath) && new File(localPath.replace(strings[1], "")).exists()) {
						activity.previewView.load(localPath);
					} else {
						activity.previewView.load(url);
					}
				} else {
					activity.contentView = new ContentView(activity, activity.contentInfo);
					if (!TextUtils.isEmpty(localPath) && new File(localPath.replace(strings[1], "")).exists()) {
						activity.contentView.loadUrl(localPath, false, true);
					} else {
						activity.contentView.loadUrl(url, false, true);
					}
					activity.setContentView(activity.contentView);
					activity.contentView.setOnCloseListener(new LinkCloseListener(activity));
				}
				// Sent only after the preview or content view has been set up.
				ServiceInterface.notifyEvent(activity.appId, 1000, activity);
			} else {
				ApiLauncher.launchDefault(activity, activity.appId, 0);
				activity.finish();
			}
		} else {
			// Hand the address to an external activity in a new task.
			ServiceInterface.notifyEvent(activity.appId, 1000, activity);
			Uri uri = Uri.parse(url);
			// The action comes from strings[0]; NEW_TASK is needed because the target may live
			// outside this task, and the activity finishes straight after launching it.
			Intent intent = new Intent(strings[0], uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The dialog is dismissed, but the key is still passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Eighteen entries, filled once by the static initializer and read by index throughout the
	 * class.
	 */
	static final String[] strings;

	// Encoded literals, decoded with a repeating five-value XOR key.
	static {
		String[] strs = {
				"", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", ""
		};
		// The key position j restarts at zero for every entry, so each entry is decoded on its
		// own; interning makes equal results share one instance.
		for (int tmpIndex = 0; tmpIndex < strs.length; tmpIndex++) {
			char[] chars = strs[tmpIndex].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ search(j));
			}
			strs[tmpIndex] = new String(chars).intern();
		}
		strings = strs;
	}

	/**
	 * Maps a character position to one of five key values by index % 5; for example, position 7
	 * gives 7 % 5 = 2 and so 62. Positions start at zero, so the remainder is never negative, and
	 * the default case covers remainder 4.
	 */
	private static int search(int index) {
		int xcode = -1;
		switch (index % 5) {
			case 0:
				xcode = 12;
				break;
			case 1:
				xcode = 63;
				break;
			case 2:
				xcode = 62;
				break;
			case 3:
				xcode = 88;
				break;
			default:
				xcode = 94;
		}
		return xcode;
	}
}

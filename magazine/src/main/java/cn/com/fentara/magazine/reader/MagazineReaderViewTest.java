package cn.com.fentara.magazine.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Scroller;

import cn.com.fentara.magazine.utils.Debug;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * 横纵向运动控件 该控件是一个A4一个章和一个网页中间添加图片的横纵向滑动控件 纵向运动可上可下。
 * 
 * 设计思想：动态添加控件，达到无限的效果
 * 
 * 可记录当前文章序号，文章页数
 * 
 * 属性：当前文章序号
 * 
 * 
 */
public class MagazineReaderViewTest extends ViewGroup {

	/**
	 * Compared with VelocityTracker values computed in units of 1000, so this is pixels per
	 * second; a release faster than 600 px/s along the locked axis switches page when that side is
	 * allowed.
	 */
	private static final int SNAP_VELOCITY = 600; // 滑动敏感度，最小滑动速度

	/**
	 * Pending-layout slots: each is set when a view is fetched and set back to null by onLayout
	 * once the view has been placed, so after layout they no longer say what is on screen.
	 */
	private View currentView;
	private View leftView;
	private View rightView;
	private View topView;
	private View bottomView;

	/**
	 * Same pending-layout pattern, except currentWebview, which a snap reassigns to a neighbour's
	 * WebView and which touch interception and getCurrentWebView read.
	 */
	private MagazineReaderWebview currentWebview;
	private MagazineReaderWebview leftWebview;
	private MagazineReaderWebview rightWebview;
	private MagazineReaderWebview topWebview;
	private MagazineReaderWebview bottomWebview;

	/**
	 * These keep the neighbour WebView after onLayout clears the layout slot, so a snap can make
	 * it currentWebview; set to null when the adapter gives no path for that side.
	 */
	private MagazineReaderWebview leftWebviewScroll; // 左侧移动链接
	private MagazineReaderWebview rightWebviewScroll; // 右侧移动链接
	private MagazineReaderWebview topWebviewScroll; // 向上移动链接
	private MagazineReaderWebview bottomWebviewScroll; // 向下移动链接

	private VelocityTracker mVelocityTracker; // 速度追踪器，用于检测动作滑动速度

	private float mLastMotionX; // 按下或移动时X坐标
	private float mLastMotionY; // 按下或移动时Y坐标
	/**
	 * Last delta that chose an axis in onTouchEvent; a new delta equal to it on one axis is read
	 * as movement along the other axis only.
	 */
	private float mLastDeltaX;
	private float mLastDeltaY;

	/** 下面两个变量用于记录当前页面的位置坐标 */
	private int currentXScreenNum;// 当前文章序号
	/**
	 * The screen numbers pick the grid cell used for layout and snapping; the load numbers are
	 * what the adapter is asked for. The per-article page used for lookups comes from
	 * yPageNum4XPageNum, while currentLoadYPageNum is only set by jumpTo.
	 */
	private int currentYScreenNum;// 当前文章页数
	private int currentLoadXPageNum; // 根据view的左右滑动
	private int currentLoadYPageNum; // 根据view的上下滑动

	/**
	 * Filled on ACTION_UP from the velocity tracker, in pixels per second.
	 */
	private int velocityX;
	private int velocityY;

	/**
	 * When true, onInterceptTouchEvent returns false on every move so children get the whole drag;
	 * preloadView resets it to false after each reload.
	 */
	private boolean toChild = false; // 是否可以向子view滑动
	/**
	 * Set by preloadView from whether the adapter returned a neighbour view on that side; they
	 * gate both fling and half-screen snaps.
	 */
	private boolean canScrollToLeft = true;
	private boolean canScrollToRight = true;
	private boolean canScrollToTop = true;
	private boolean canScrollToBottom = true;

	private Context context;

	/**
	 * Article number to page last shown in that article; getYPageNum4X inserts 0 for an article
	 * not yet seen.
	 */
	private Map<Integer, Integer> yPageNum4XPageNum;

	private Scroller mScroller;

	/**
	 * Axis lock for a single gesture: chosen on the first move past the slop and reset to
	 * MODE_NULL on up or cancel.
	 */
	private static final int MODE_NULL = 0;

	private static final int MODE_LEFT_AND_RIGHT = 1;

	private static final int MODE_UP_AND_DOWN = 2;

	private int mScrollMode = MODE_NULL;

	private static final int TOUCH_STATE_REST = 0;

	private int mTouchState = TOUCH_STATE_REST;

	// 当前屏幕的宽高
	private static int screenVisibleXSize;

	private static int screenVisibleYSize;

	/**
	 * Read from the window's default display, not from this view, and used only for the
	 * half-screen snap thresholds.
	 */
	private static DisplayMetrics displayMetrics;

	private int pageSwitchSpeed = 500;

	/**
	 * Every image view and WebView added as a child is appended here; recycle trims each queue to
	 * its six oldest-removed-first entries and exit drains both.
	 */
	private Queue<View> delayRecyleImageViewQueue;

	private Queue<WebView> delayRecyleWebviewQueue;

	private MagazineReaderAdapter adapter;

	/**
	 * Displayed size of the first page's drawable after image-matrix scaling, filled
	 * asynchronously by initImageShowSize.
	 */
	public static int imageXShowSize;

	public static int imageYShowSize;

	/**
	 * Insets applied to each WebView inside its cell in onLayout; at 0 the WebView covers the
	 * whole cell.
	 */
	private int imageMargenTop;

	private int imageMargenBottom;

	private int imageMargenLeft;

	private int imageMargenRight;

	/**
	 * True from the start of a snap until 100 ms after the next neighbours are added; while true,
	 * releases fall back to returning to the current screen.
	 */
	private boolean isLoad = false;

	/**
	 * Its handleMessage does nothing; it is used only to post and delay runnables on the thread
	 * that created this view, so posted work runs in order after the current callback.
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}

	};

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the same looper as handler1, so the views fetched in preloadView are added
			// only after that runnable returns.
			TempObject to = (TempObject) msg.obj;
			String path;
			if (to.leftView != null) {
				addView(to.leftView);
				// Left neighbour's page is the one remembered for the previous article, 0 if it
				// was never visited.
				path = adapter.getLeftWebViewPath(
						to.currentLoadXPageNum - 1,
						getYPageNum4X(to.currentLoadXPageNum - 1));
				// With no path, the link becomes null, so a snap to this side leaves
				// currentWebview null and interception then treats the page as having no
				// scrollable content.
				if (path == null) {
					leftWebviewScroll = null;
				} else {
					leftWebview = new MagazineReaderWebview(
							context);
					leftWebview.loadUrl(path);
					addView(leftWebview);
					// Queued so recycleWebview can destroy it once more than six WebViews are
					// held.
					delayRecyleWebviewQueue.add(leftWebview);
					leftWebviewScroll = leftWebview;
				}
			}
			if (to.rightView != null) {
				addView(to.rightView);
				path = adapter.getRightWebViewPath(
						to.currentLoadXPageNum + 1,
						getYPageNum4X(to.currentLoadXPageNum + 1));
				if (path == null) {
					rightWebviewScroll = null;
				} else {
					rightWebview = new MagazineReaderWebview(
							context);
					rightWebview.loadUrl(path);
					addView(rightWebview);
					delayRecyleWebviewQueue.add(rightWebview);
					rightWebviewScroll = rightWebview;
				}
			}

			if (to.topView != null) {
				addView(to.topView);
				// Clamped at 0: on page 0 the path is asked for page 0, while the getTopView call
				// in preloadView passes -1.
				int yNum = getYPageNum4X(to.currentLoadXPageNum) - 1;
				if (yNum < 0)
					yNum = 0;
				path = adapter.getTopWebViewPath(
						to.currentLoadXPageNum, yNum);
				if (path == null) {
					topWebviewScroll = null;
				} else {
					topWebview = new MagazineReaderWebview(
							context);
					topWebview.loadUrl(path);
					addView(topWebview);
					delayRecyleWebviewQueue.add(topWebview);
					topWebviewScroll = topWebview;
				}
			}

			if (to.bottomView != null) {
				addView(to.bottomView);
				path = adapter.getBottomWebViewPath(
						to.currentLoadXPageNum,
						getYPageNum4X(to.currentLoadXPageNum) + 1);
				if (path == null) {
					bottomWebviewScroll = null;
				} else {
					bottomWebview = new MagazineReaderWebview(
							context);
					bottomWebview.loadUrl(path);
					addView(bottomWebview);
					delayRecyleWebviewQueue.add(bottomWebview);
					bottomWebviewScroll = bottomWebview;
				}
			}
			// 添加到回收队里中
			addRecyleView(to);
			// isLoad is cleared only after the neighbours are attached, so the next snap cannot
			// start before its target views exist.
			handler1.postDelayed(new Runnable() {

				@Override
				public void run() {
					isLoad = false;
				}
			}, 100);

		}
	};

	/**
	 * The context must be an Activity, since getDisplayMetrics casts it to reach the window
	 * manager.
	 */
	public MagazineReaderViewTest(Context context) {
		super(context);
		this.context = context;
		mScroller = new Scroller(context);
		displayMetrics = getDisplayMetrics();
		delayRecyleImageViewQueue = new LinkedList<View>();
		delayRecyleWebviewQueue = new LinkedList<WebView>();
		yPageNum4XPageNum = new HashMap<Integer, Integer>();
	}

	private DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm;
	}

	public MagazineReaderViewTest(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mScroller = new Scroller(context);
		displayMetrics = getDisplayMetrics();
		delayRecyleImageViewQueue = new LinkedList<View>();
		delayRecyleWebviewQueue = new LinkedList<WebView>();
		yPageNum4XPageNum = new HashMap<Integer, Integer>();
	}

	public MagazineReaderViewTest(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null adapter is ignored and the previous one kept; one must be set before jumpTo.
	 */
	public void setAdapter(MagazineReaderAdapter adapter) {
		if (adapter != null) {
			this.adapter = adapter;
		}
	}

	/**
	 * 跳转到指定页
	 * 
	 * @param loadXPageNum
	 * @param loadYPageNum
	 */
	public void jumpTo(int loadXPageNum, int loadYPageNum) {
		// isJump makes the next onLayout place currentWebview; the screen numbers are left
		// unchanged, so the target page is shown in the current grid cell.
		this.isJump = true;
		currentLoadXPageNum = loadXPageNum;
		currentLoadYPageNum = loadYPageNum;
		// Recording the page first means the neighbour lookups in preloadView use it for this
		// article.
		updateYPageNum(loadXPageNum, loadYPageNum);
		currentView = adapter.getCurrentView(
				loadXPageNum, loadYPageNum);
		// Only the first jump measures the display size, and it casts the adapter's current view
		// to ImageView.
		if (isFirst) {
			initImageShowSize((ImageView) currentView);
			isFirst = false;
		}

		if (currentView != null) {
			addView(currentView);
			delayRecyleImageViewQueue.add(currentView);
		}
		String path = adapter.getCurrentWebViewPath(
				loadXPageNum, loadYPageNum);
		if (path != null) {
			currentWebview = new MagazineReaderWebview(
					context);
			currentWebview.loadUrl(path);
			addView(currentWebview);
			delayRecyleWebviewQueue.add(currentWebview);
		}
		// Posted rather than run now, so neighbours load after the current page has been added.
		preloadView(loadXPageNum, loadYPageNum);
	}

	private View initLoad(View view, int currentLoadXPageNum,
			int currentLoadYPageNum, int type) {
		View imageView = adapter.getLeftView(currentLoadXPageNum,
				currentLoadYPageNum);
		if (imageView != null) {
			if (type == 1) {
				canScrollToLeft = true;
			} else if (type == 2) {
				canScrollToRight = true;
			} else if (type == 3) {
				canScrollToTop = true;
			} else if (type == 4) {
				canScrollToBottom = true;
			}
		} else {
			if (type == 1) {
				canScrollToLeft = false;
			} else if (type == 2) {
				canScrollToRight = false;
			} else if (type == 3) {
				canScrollToTop = false;
			} else if (type == 4) {
				canScrollToBottom = false;
			}
		}
		return imageView;
	}

	private boolean isFirst = true;

	/**
	 * The runnable trims the queues before new views are queued, and the neighbour fields it sets
	 * are consumed by the next onLayout.
	 */
	private void preloadView(final int currentLoadXPageNum,
			final int currentLoadYPageNum) {
		handler1.post(new Runnable() {

			@Override
			public void run() {
				recycle();
				// 如果左边有视图则添加上
				leftView = adapter.getLeftView(
						currentLoadXPageNum - 1,
						getYPageNum4X(currentLoadXPageNum - 1));
				if (leftView != null) {
					canScrollToLeft = true;
				} else {
					canScrollToLeft = false;
				}
				// Right neighbour is the next article at its remembered page, 0 if never visited.
				rightView = adapter.getRightView(
						currentLoadXPageNum + 1,
						getYPageNum4X(currentLoadXPageNum + 1));
				if (rightView != null) {
					canScrollToRight = true;
				} else {
					canScrollToRight = false;
				}
				// Same article, previous page; on page 0 this asks the adapter for page -1.
				topView = adapter.getTopView(
						currentLoadXPageNum,
						getYPageNum4X(currentLoadXPageNum) - 1);
				if (topView != null) {
					canScrollToTop = true;
				} else {
					canScrollToTop = false;
				}

				bottomView = adapter.getBottomView(
						currentLoadXPageNum,
						getYPageNum4X(currentLoadXPageNum) + 1);
				if (bottomView != null) {
					canScrollToBottom = true;
				} else {
					canScrollToBottom = false;
				}

				TempObject to = new TempObject();
				to.currentLoadXPageNum = currentLoadXPageNum;
				to.currentLoadYPageNum = currentLoadYPageNum;

				// The adapter must return ImageView or null for neighbours, otherwise these casts
				// throw ClassCastException.
				to.leftView = (ImageView) leftView;
				to.rightView = (ImageView) rightView;
				to.topView = (ImageView) topView;
				to.bottomView = (ImageView) bottomView;

				Message msg = Message.obtain();
				msg.obj = to;
				// The views are added to the hierarchy in handler.handleMessage, not here.
				handler.sendMessage(msg);
				toChild = false;
			}

		});

	}

	private boolean isJump = false;

	/**
	 * Snapshot of the indices and neighbour views taken in preloadView, so handler works from them
	 * even after onLayout has cleared the fields.
	 */
	private class TempObject {
		int currentLoadXPageNum;

		int currentLoadYPageNum;

		ImageView leftView;

		ImageView rightView;

		ImageView topView;

		ImageView bottomView;

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		screenVisibleXSize = w;
		screenVisibleYSize = h;
	}

	/**
	 * 获得指定View适合屏幕的坐标位置
	 */
	private static class ViewCoordinate {
		private int l;

		private int r;

		private int t;

		private int b;

		/**
		 * One shared instance: compute overwrites and returns it, so read its values before
		 * calling compute again.
		 */
		private static ViewCoordinate viewCoordinate;

		/**
		 * Example: a 1080x1920 view and cell (2,1) give l=2160, r=3240, t=1920, b=3840; cell
		 * (-1,0) gives l=-1080, so neighbours left of or above the start sit at negative
		 * coordinates.
		 */
		public static ViewCoordinate compute(int appointViewXNum,
				int appointViewYNum) {
			if (viewCoordinate == null) {
				viewCoordinate = new ViewCoordinate();
			}
			int width = screenVisibleXSize;
			int height = screenVisibleYSize;

			viewCoordinate.l = appointViewXNum * width;
			viewCoordinate.r = viewCoordinate.l + width;

			viewCoordinate.t = appointViewYNum * height;
			viewCoordinate.b = viewCoordinate.t + height;

			return viewCoordinate;
		}

		public int getL() {
			return l;
		}

		public int getR() {
			return r;
		}

		public int getT() {
			return t;
		}

		public int getB() {
			return b;
		}
	}

	/**
	 * 计算图片在屏幕上的显示大小
	 * 
	 * @param imageView
	 */
	private void initImageShowSize(final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// Posted so the drawable bounds and image matrix are read after the ImageView has been
		// laid out.
		imageView.post(new Runnable() {

			@Override
			public void run() {
				int dw = imageView.getDrawable().getBounds().width();
				int dh = imageView.getDrawable().getBounds().height();
				Matrix m = imageView.getImageMatrix();
				// Indices 0 and 4 of Matrix.getValues are the X and Y scale; for example a 800 px
				// wide drawable at scale 1.35 shows 1080 px wide.
				float[] values = new float[10];
				m.getValues(values);
				float sx = values[0];
				float sy = values[4];
				imageXShowSize = (int) (dw * sx);
				imageYShowSize = (int) (dh * sy);
				Log.i("click",
						"click" + dw + "-" + sx + "-" + imageXShowSize + "-"
								+ screenVisibleXSize+"-"+imageView.getWidth());
			}

		});
	}

	/**
	 * 将view加入延时回收队列中。
	 * 
	 * @param to
	 */
	private void addRecyleView(TempObject to) {
		// The current view and entries already queued are skipped, so each view appears at most
		// once in the queue.
		if (to.leftView != null && this.currentView != to.leftView
				&& (!delayRecyleImageViewQueue.contains(to.leftView))) {
			delayRecyleImageViewQueue.add(to.leftView);
		}
		if (to.rightView != null && this.currentView != to.rightView
				&& (!delayRecyleImageViewQueue.contains(to.rightView))) {
			delayRecyleImageViewQueue.add(to.rightView);
		}

		if (to.topView != null && this.currentView != to.topView
				&& (!delayRecyleImageViewQueue.contains(to.topView))) {
			delayRecyleImageViewQueue.add(to.topView);
		}

		if (to.bottomView != null && this.currentView != to.bottomView
				&& (!delayRecyleImageViewQueue.contains(to.bottomView))) {
			delayRecyleImageViewQueue.add(to.bottomView);
		}
	}

	public void exit() {
		/** 回收掉ImageView */
		int size = delayRecyleImageViewQueue.size();
		// The size is taken before the loop because poll shrinks the queue.
		for (int i = 0; i < size; i++) {
			ImageView imageView = (ImageView) delayRecyleImageViewQueue.poll();
			this.removeView(imageView);
			recycleBitmap(imageView);
			WeakReference<View> weakReference = new WeakReference<View>(
					imageView);
		}
		size = delayRecyleWebviewQueue.size();
		for (int i = 0; i < size; i++) {
			WebView webView = delayRecyleWebviewQueue.poll();
			this.removeView(webView);
			webView.destroy();
		}
	}

	/**
	 * 针对View进行回收
	 */
	private void recycle() {
		recycleImageView();
		recycleWebview();
	}

	/**
	 * 回收多余的ImageView
	 */
	private void recycleImageView() {
		// Oldest entries go first until six remain; for example nine queued views lose three.
		// Removal is posted, so it happens after the current runnable.
		if (delayRecyleImageViewQueue.size() > 6) {
			while (delayRecyleImageViewQueue.size() > 6) {
				final ImageView imageView = (ImageView) delayRecyleImageViewQueue
						.poll();
				handler1.post(new Runnable() {

					@Override
					public void run() {
						MagazineReaderViewTest.this.removeView(imageView);
					}

				});
				recycleBitmap(imageView);
			}
		}
	}

	/**
	 * 回收多余的WebView
	 */
	private void recycleWebview() {
		// Same limit of six; the WebView is emptied and paused at once, while removal and destroy
		// are deferred to handler1.
		if (delayRecyleWebviewQueue.size() > 6) {
			while (delayRecyleWebviewQueue.size() > 6) {
				final WebView mWebView = delayRecyleWebviewQueue.poll();
				// POINT 1。清理缓存，清理历史记录
				mWebView.clearHistory();
				mWebView.clearCache(true);
				mWebView.loadUrl("about:blank");
				mWebView.freeMemory();
				// POINT 2。暂停此WebView
				mWebView.onPause();
				// POINT 3。通知主线程将此WebView清理出界面
				handler1.post(new Runnable() {

					@Override
					public void run() {
						MagazineReaderViewTest.this.removeView(mWebView);
						mWebView.destroy();
					}

				});
			}
		}

	}

	private void recycleBitmap(View view) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child gets the parent's own measure specs, so every page is measured at the size of
		// this view.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View view = getChildAt(i);
			view.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 重新对View进行布局
	 * @param view
	 * @param currentXScreenNum
	 * @param currentYScreenNum
	 */
	private void viewLayout(View view, int currentXScreenNum, int currentYScreenNum) {
		if (view != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum,
					currentYScreenNum);
			view.layout(vc.getL(), vc.getT(), vc.getR(),
					vc.getB());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each slot is placed once and then cleared, so later layout passes leave laid-out
		// children where they are in scroll space; scrolling, not relayout, brings them on screen.
		if (currentView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum,
					currentYScreenNum);
			currentView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			currentView = null;
		}

		/** 加载左边页，传递左边页的x,y坐标位置 */
		if (leftView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum - 1,
					currentYScreenNum);
			leftView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			leftView = null;
		}

		/** 加载右边页，传递右边页的x,y坐标位置 */
		if (rightView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum + 1,
					currentYScreenNum);
			rightView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			rightView = null;
		}

		/** 加载上边页，传递上边页的x,y坐标位置 */
		if (topView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum,
					currentYScreenNum - 1);
			topView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			topView = null;
		}

		/** 加载下边页，传递下边页的x,y坐标位置 */
		if (bottomView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum,
					currentYScreenNum + 1);
			bottomView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			bottomView = null;
		}

		// Only after jumpTo: after a snap, currentWebview points at a neighbour's WebView that was
		// already placed.
		if (currentWebview != null && isJump) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum,
					currentYScreenNum);
			currentWebview.layout(vc.getL() + imageMargenLeft, vc.getT()
					+ imageMargenTop, vc.getR() - imageMargenRight, vc.getB()
					- imageMargenBottom);
			isJump = false;
		}

		if (leftWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(
					currentXScreenNum - 1, currentYScreenNum);
			leftWebview.layout(vc.getL() + imageMargenLeft,
					vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			leftWebview = null;
		}

		if (rightWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(
					currentXScreenNum + 1, currentYScreenNum);
			rightWebview.layout(vc.getL() + imageMargenLeft,
					vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			rightWebview = null;
		}

		if (topWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(
					currentXScreenNum, currentYScreenNum - 1);
			topWebview.layout(vc.getL() + imageMargenLeft,
					vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			topWebview = null;
		}

		if (bottomWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(
					currentXScreenNum, currentYScreenNum + 1);
			bottomWebview.layout(vc.getL() + imageMargenLeft,
					vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			bottomWebview = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		// These say whether the current WebView can still scroll up or down; interception leaves
		// vertical drags to it while it can.
		boolean canScrollTop = true;
		boolean canScrollBottom = true;
		if(currentWebview==null){
			
		}
		// 如果有当前的webView则先不进行父窗口的拦截，所以我们使用canScrollTop来控制点击是否可上进
		if (currentWebview != null) {
			// Content height in pixels is getContentHeight times scale; with 3 px tolerance,
			// content 2000 at scale 1.5 gives 3000, and height 1800 plus scrollY 1198 gives 2998,
			// which counts as at the bottom.
			float cw = currentWebview.getContentHeight() * currentWebview.getScale();
			float cc = currentWebview.getHeight() + currentWebview.getScrollY();
			if (currentWebview.getScrollY() <= 0) {
				canScrollTop = false;
			}
			if (cc + 3 >= cw) {
				canScrollBottom = false;
			}
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			
			// Positive deltas mean the finger moved left or up since ACTION_DOWN.
			final int deltaX = (int) (mLastMotionX - x);
			final int deltaY = (int) (mLastMotionY - y);
			if (!toChild) {
				// A vertical delta equal to the last recorded one, such as 0 twice, is treated as
				// horizontal and intercepted.
				if (deltaY == mLastDeltaY) {
					
					return true;
				}
				// In each quadrant a dominant horizontal move is intercepted, and a dominant
				// vertical one goes to the WebView only while it can still scroll that way; a zero
				// delta on one axis matches no quadrant and returns false.
				if (deltaX > 0 && deltaY > 0) {
					if (deltaX > deltaY) {

						return true;
					} else {
						if (currentWebview != null && canScrollBottom) {

							return false;
						} else {
							return true;
						}
					}
				}
				if (deltaX < 0 && deltaY < 0) {
					if (deltaX < deltaY) {
						return true;
					} else {
						if (currentWebview != null && canScrollTop) {
							return false;
						} else {
							return true;
						}
					}
				}
				if (deltaX > 0 && deltaY < 0) {
					if (deltaX > -deltaY) {
						return true;
					} else {
						if (currentWebview != null && canScrollTop) {
							return false;
						} else {
							return true;
						}
					}
				}
				if (deltaX < 0 && deltaY > 0) {
					if (-deltaX > deltaY) {
						return true;
					} else {
						if (currentWebview != null && canScrollBottom) {
							return false;
						} else {

							return true;
						}
					}
				}
			} else {

				return false;
			}
			break;
		}
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker is created on first use and fed every event, so fling velocity covers the
		// whole gesture.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {

			}
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaX = (int) (mLastMotionX - x);
			final int deltaY = (int) (mLastMotionY - y);
			// 10 px slop; the last positions are not updated here, so small moves add up until the
			// slop is passed.
			if ((Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10)) {
				Debug.i("break;");
				break;
			}
			// Once locked, only the locked axis scrolls and only its last position is updated.
			if (mScrollMode != MODE_NULL) {
				if (mScrollMode == MODE_LEFT_AND_RIGHT) {
					mLastMotionX = x;
					scrollBy(deltaX, 0);
				} else {
					mLastMotionY = y;
					scrollBy(0, deltaY);
				}
			} else {
				// Unlocked, the axis is chosen like in onInterceptTouchEvent; equal magnitudes,
				// such as deltaX == deltaY > 0, lock vertically.
				if (deltaX == mLastDeltaX) {
					mLastMotionY = y;
					scrollBy(0, deltaY);
					mLastDeltaY = deltaY;
					mScrollMode = MODE_UP_AND_DOWN;
				} else if (deltaY == mLastDeltaY) {
					mLastMotionX = x;
					scrollBy(deltaX, 0);
					mLastDeltaX = deltaX;
					mScrollMode = MODE_LEFT_AND_RIGHT;
				} else if (deltaX > 0 && deltaY > 0) {
					if (deltaX > deltaY) {
						mLastMotionX = x;
						scrollBy(deltaX, 0);
						mLastDeltaX = deltaX;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					} else {
						mLastMotionY = y;
						scrollBy(0, deltaY);
						mLastDeltaY = deltaY;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				} else if (deltaX < 0 && deltaY < 0) {
					if (deltaX < deltaY) {
						mLastMotionX = x;
						scrollBy(deltaX, 0);
						mLastDeltaX = deltaX;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					} else {
						mLastMotionY = y;
						scrollBy(0, deltaY);
						mLastDeltaY = deltaY;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				} else if (deltaX > 0 && deltaY < 0) {
					if (deltaX > -deltaY) {
						mLastMotionX = x;
						scrollBy(deltaX, 0);
						mLastDeltaX = deltaX;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					} else {
						mLastMotionY = y;
						scrollBy(0, deltaY);
						mLastDeltaY = deltaY;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				} else if (deltaX < 0 && deltaY > 0) {
					if (-deltaX > deltaY) {
						mLastMotionX = x;
						scrollBy(deltaX, 0);
						mLastDeltaX = deltaX;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					} else {
						mLastMotionY = y;
						scrollBy(0, deltaY);
						mLastDeltaY = deltaY;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			final int xDiff = (int) (mLastMotionX - x);
			final int yDiff = (int) (mLastMotionY - y);
			if (Math.abs(xDiff) < 5 && Math.abs(yDiff) < 5) {
			}
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			velocityX = (int) velocityTracker.getXVelocity();
			velocityY = (int) velocityTracker.getYVelocity();

			if (mScrollMode == MODE_LEFT_AND_RIGHT) {
				// Positive velocityX means the finger moved right, which brings the left neighbour
				// in; isLoad blocks a snap while the last one is still reloading.
				if (velocityX > SNAP_VELOCITY && canScrollToLeft && !isLoad) {
					// 向右滑动
					snapHorizontalScreen(true);
				} else if (velocityX < -SNAP_VELOCITY && canScrollToRight
						&& !isLoad) {
					// 向左滑动
					snapHorizontalScreen(false);
				} else {
					// A slow release snaps by position instead: past half a screen it switches,
					// otherwise it springs back.
					snapToDestination4X();
				}

			} else if (mScrollMode == MODE_UP_AND_DOWN) {
				if (velocityY > SNAP_VELOCITY && canScrollToTop && !isLoad) {
					snapVerticalScreen(true);
				} else if (velocityY < -SNAP_VELOCITY && canScrollToBottom
						&& !isLoad) {
					snapVerticalScreen(false);
				} else {
					snapToDestination4Y();
				}
			}

			// mScrollMode reset lets the next gesture choose its axis afresh.
			mTouchState = TOUCH_STATE_REST;
			mScrollMode = MODE_NULL;
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.i("path", "pathinter6");
			mTouchState = TOUCH_STATE_REST;
			mScrollMode = MODE_NULL;
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void computeScroll() {

		// Each frame applies the Scroller's position and asks for another frame until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			int i = mScroller.getCurrX();
			int j = mScroller.getCurrY();
			scrollTo(i, j);
			// 通知重绘
			postInvalidate();
		}
	}

	private void updateYPageNum(int x, int y) {
		yPageNum4XPageNum.put(new Integer(x), new Integer(y));
	}

	/**
	 * Reading an unknown article stores 0 for it as a side effect.
	 */
	private int getYPageNum4X(int x) {
		int i = 0;
		if (yPageNum4XPageNum.get(new Integer(x)) == null) {
			yPageNum4XPageNum.put(new Integer(x), new Integer(0));
		} else {
			i = yPageNum4XPageNum.get(new Integer(x));
		}
		return i;
	}

	// 向左边或者右边移动一个屏幕
	private void snapHorizontalScreen(boolean isLeft) {
		// Both the screen column and the article number move by one in the same direction.
		currentXScreenNum = isLeft ? currentXScreenNum - 1 : currentXScreenNum + 1;
		currentLoadXPageNum = isLeft ? currentLoadXPageNum - 1
				: currentLoadXPageNum + 1;

		int tempX, currentX;

		// 移动当前的画面
		ViewCoordinate targetVc = ViewCoordinate.compute(currentXScreenNum,
				currentYScreenNum);
		currentX = -getScrollX();
		int targetScreenX = targetVc.getL();
		// Example: width 1080, new column 1 and scrollX 700 give tempX = 1080 - 700 = 380, a 380
		// ms scroll; the duration always equals the distance in pixels.
		tempX = targetScreenX + currentX;
		mScroller.startScroll(getScrollX(), getScrollY(), tempX, 0, Math.abs(tempX));

		// May be null when that neighbour had no WebView path.
		currentWebview = isLeft ? leftWebviewScroll : rightWebviewScroll;

		isLoad = true;
		invalidate();
		// 滚动结束后重新加载View
		handler1.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The delay equals the scroll duration, so the reload starts when the animation
				// ends.
				preloadView(currentLoadXPageNum, currentLoadYPageNum);
			}

		}, Math.abs(tempX));

	}

	private void backToCurrentScreenX() {
		int tempX, currentX;

		// 移动当前的画面
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum,
				currentYScreenNum);
		currentX = -getScrollX();
		int currentScreenX = currentVc.getL();
		tempX = currentScreenX + currentX;
		// Same arithmetic as a snap, with the current cell as target and no page change or reload.
		mScroller.startScroll(getScrollX(), getScrollY(), tempX, 0, Math.abs(tempX));

		invalidate();
	}

	public MagazineReaderWebview getCurrentWebView() {
		return currentWebview;
	}

	/**
	 * Example: cell left 1080 and display width 1080 give leftMid 540 and rightMid 1620; scrollX
	 * 500 snaps left and 800 springs back. If scrollX is exactly the cell left, nothing moves.
	 */
	public void snapToDestination4X() {
		final ViewCoordinate currentVc = ViewCoordinate.compute(
				currentXScreenNum, currentYScreenNum);

		// 右边的最小滑动值
		int rightMid = (currentVc.getL() + (displayMetrics.widthPixels / 2));
		// 左边的最小滑动值
		int leftMid = (currentVc.getL() - (displayMetrics.widthPixels / 2));
		if (getScrollX() < currentVc.getL()) {
			if (getScrollX() < leftMid && canScrollToLeft && !isLoad) {
				snapHorizontalScreen(true);
			} else {
				backToCurrentScreenX();
			}
		} else if (getScrollX() > currentVc.getL()) {
			if (getScrollX() > rightMid && canScrollToRight && !isLoad) {
				snapHorizontalScreen(false);
			} else {
				backToCurrentScreenX();
			}
		}
	}

	/**
	 * 向上或者向下移动一个屏幕
	 */
	private void snapVerticalScreen(boolean isTop) {
		// Moves the screen row and the remembered page of the current article by one; the article
		// number stays the same.
		currentYScreenNum = isTop ? currentYScreenNum - 1 : currentYScreenNum + 1;
		int yNum=getYPageNum4X(currentLoadXPageNum);
		yNum=isTop?yNum-1:yNum+1;
		// Stored before the reload so preloadView looks up neighbours of the new page.
		updateYPageNum(currentLoadXPageNum, yNum);

		int tempY, currentY;

		ViewCoordinate targetVc = ViewCoordinate.compute(currentXScreenNum,
				currentYScreenNum);
		currentY = -getScrollY();
		int targetScreenY = targetVc.getT();
		tempY = targetScreenY + currentY;
		// The duration is again the distance in pixels, and the reload is delayed by the same
		// amount.
		mScroller.startScroll(getScrollX(), getScrollY(), 0, tempY, Math.abs(tempY));

		currentWebview = isTop ? topWebviewScroll : bottomWebviewScroll;

		isLoad = true;

		invalidate();
		// 滚动结束后重新加载View
		handler1.postDelayed(new Runnable() {

			@Override
			public void run() {
				preloadView(currentLoadXPageNum, currentLoadYPageNum);
			}

		}, Math.abs(tempY));
	}

	private void backToCurrentScreenY() {
		int tempY, currentY;

		// 移动当前的画面
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum,
				currentYScreenNum);
		currentY = -getScrollY();
		int currentScreenY = currentVc.getT();
		tempY = currentScreenY + currentY;
		mScroller.startScroll(getScrollX(), getScrollY(), 0, tempY, Math.abs(tempY));

		invalidate();
	}

	public void snapToDestination4Y() {
		final ViewCoordinate currentVc = ViewCoordinate.compute(
				currentXScreenNum, currentYScreenNum);
		// Half a display height around the cell top; for example top 1920 with height 1920 gives
		// 960 and 2880.
		int topMid = (currentVc.getT() - (displayMetrics.heightPixels / 2));
		int bottomMid = (currentVc.getT() + (displayMetrics.heightPixels / 2));

		if (getScrollY() < currentVc.getT()) {
			if (getScrollY() < topMid && canScrollToTop && !isLoad) {
				snapVerticalScreen(true);
			} else {
				backToCurrentScreenY();
			}
		} else if (getScrollY() > currentVc.getT()) {
			if (getScrollY() > bottomMid && canScrollToBottom && !isLoad) {
				snapVerticalScreen(false);
			} else {
				backToCurrentScreenY();
			}
		}
	}

	public int getPageSwitchSpeed() {
		return pageSwitchSpeed;
	}

	public void setPageSwitchSpeed(int pageSwitchSpeed) {
		// Non-positive values are ignored and the previous speed kept.
		if (pageSwitchSpeed > 0) {
			this.pageSwitchSpeed = pageSwitchSpeed;
		}
	}

	/**
	 * The article number last loaded, counted from the article given to jumpTo.
	 */
	public int getCurrentArticleNum() {
		return currentLoadXPageNum;
	}

	public int getCurrentArticlePageNum() {
		// Stores 0 for the article if it has no remembered page yet.
		int num = getYPageNum4X(currentLoadXPageNum);
		return num;
	}

	public boolean isToChild() {
		return toChild;
	}

	/**
	 * True hands every move to the children until the next preloadView resets it.
	 */
	public void setToChild(boolean toChild) {
		this.toChild = toChild;
	}

}

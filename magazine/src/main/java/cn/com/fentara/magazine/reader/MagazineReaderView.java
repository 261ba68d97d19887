/*
 * A two-axis paging container for a magazine reader. Horizontal cells are articles (X page
 * numbers) and vertical cells are pages within an article; the last Y page of each X is kept in a
 * map. jumpTo adds the current image and its optional web overlay. preloadView then asks the
 * adapter for the four neighbours and posts them to a handler, which adds them and their overlays
 * as children. onLayout places each pending child once, at a grid cell from ViewCoordinate, and
 * the view moves by scrolling. On release the touch code snaps to a neighbour cell, updates the
 * indices and preloads again. The adapter must be set before jumpTo, and the context must be an
 * Activity.
 */
package cn.com.fentara.magazine.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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
import java.util.concurrent.Callable;

/**
 * 界面展示容器
 */
public class MagazineReaderView extends ViewGroup {
	private static final int TOUCH_STATE_REST = 0;
	private static final int MODE_NULL = 0;// 移动模式：尚未确定方向
	private static final int MODE_LEFT_AND_RIGHT = 1;// 移动模式：水平左右滚动
	private static final int MODE_UP_AND_DOWN = 2;// 移动模式：竖直上下滚动
	/**
	 * Compared against VelocityTracker output computed per 1000 ms, so this is 600 pixels per
	 * second; a faster fling moves to the neighbour page.
	 */
	private static final int SNAP_VELOCITY = 600;
	private MagazineReaderAdapter adapter; // adapter of magazine reader view

	/**
	 * Half the gap between this view's size and the displayed image, set in initImageShowSize. Web
	 * overlays are inset by these so they cover only the image; e.g. a view 1080 wide showing an
	 * image 960 wide gives 60 left and 60 right.
	 */
	private int imageMargenLeft;
	private int imageMargenRight;
	private int imageMargenTop;
	private int imageMargenBottom;

	/**
	 * Pending-layout references: set by jumpTo and preloadView, read by onLayout and then set back
	 * to null, so each child is positioned once when it is added.
	 */
	private View currentView;
	private View leftView;
	private View rightView;
	private View topView;
	private View bottomView;
	/**
	 * Overlay of the shown page. The *Scroll fields keep each neighbour's overlay after onLayout
	 * nulls the plain fields, so a snap can promote one of them to currentWebview.
	 */
	private MagazineReaderWebview currentWebview;
	private MagazineReaderWebview leftWebviewScroll;
	private MagazineReaderWebview rightWebviewScroll;
	private MagazineReaderWebview topWebviewScroll;
	private MagazineReaderWebview bottomWebviewScroll;

	private MagazineReaderWebview leftWebview;
	private MagazineReaderWebview rightWebview;
	private MagazineReaderWebview topWebview;
	private MagazineReaderWebview bottomWebview;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Screen numbers are the grid cell used for scroll targets; load numbers are adapter indices.
	 * Snaps change both together, but jumpTo sets only the load numbers, so the screen cell starts
	 * at 0 whatever page is loaded.
	 */
	private int currentXScreenNum;
	private int currentYScreenNum;
	private int currentLoadXPageNum;
	private int currentLoadYPageNum;

	/**
	 * Last vertical page visited for each article; getYPageNum4X treats a missing key as 0 and
	 * inserts it.
	 */
	private Map<Integer, Integer> yPageNum4XPageNum;
	/**
	 * FIFO queues of added children: recycle trims them to the six newest entries and exit empties
	 * them.
	 */
	private Queue<View> delayRecyleImageViewQueue;
	private Queue<WebView> delayRecyleWebviewQueue;
	private Context context;
	private int velocityX;
	private int velocityY;
	/**
	 * Set by preloadView from whether the adapter returned a neighbour; they gate both flings and
	 * distance-based snaps.
	 */
	private boolean canScrollToLeft = true;
	private boolean canScrollToRight = true;
	private boolean canScrollToTop = true;
	private boolean canScrollToBottom = true;

	/**
	 * Reference point for move deltas. Only the axis that scrolled is updated, so small moves
	 * accumulate against it until they pass the threshold.
	 */
	private float mLastMotionX;
	private float mLastMotionY;
	private float mLastDeltaX;
	private float mLastDeltaY;
	/**
	 * Chosen on the first move that passes the threshold and held until ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private int mScrollMode = MODE_NULL;
	private int mTouchState = TOUCH_STATE_REST;
	/**
	 * Static, so every instance shares the metrics of the last one initialised; only the
	 * half-screen snap thresholds use it.
	 */
	private static DisplayMetrics displayMetrics;

	private int pageSwitchSpeed = 500;

	/**
	 * The no-argument Handler uses the looper of the thread that builds the view, so this runs
	 * later on that thread. For each neighbour image it adds the image and asks the adapter for an
	 * overlay path. With a path it creates the overlay, stores it in both the pending-layout field
	 * and the *Scroll field, and queues it; with no path the *Scroll field becomes null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TempObject tempObject = (TempObject) msg.obj;
			if (tempObject.leftView != null) {
				addView(tempObject.leftView);
				String path = adapter.getLeftWebViewPath(tempObject.currentLoadXPageNum - 1,
						getYPageNum4X(tempObject.currentLoadXPageNum - 1));
				if (path != null) {
					leftWebview = new MagazineReaderWebview(context);
					leftWebview.loadUrl(path);
					addView(leftWebview);
					delayRecyleWebviewQueue.add(leftWebview);
					leftWebviewScroll = leftWebview;
				} else {
					leftWebviewScroll = null;
				}
			}
			if (tempObject.rightView != null) {
				addView(tempObject.rightView);
				String path = adapter.getRightWebViewPath(tempObject.currentLoadXPageNum + 1,
						getYPageNum4X(tempObject.currentLoadXPageNum + 1));
				if (path != null) {
					rightWebview = new MagazineReaderWebview(context);
					rightWebview.loadUrl(path);
					addView(rightWebview);
					delayRecyleWebviewQueue.add(rightWebview);
					rightWebviewScroll = rightWebview;
				} else {
					rightWebviewScroll = null;
				}
			}
			if (tempObject.topView != null) {
				addView(tempObject.topView);
				// Clamped so the path lookup never receives a negative page; at Y page 0 it asks
				// for page 0.
				int yPageNum = getYPageNum4X(tempObject.currentLoadXPageNum) - 1;
				if (yPageNum < 0) {
					yPageNum = 0;
				}
				String path = adapter.getTopWebViewPath(tempObject.currentLoadXPageNum, yPageNum);
				if (path != null) {
					topWebview = new MagazineReaderWebview(context);
					topWebview.loadUrl(path);
					addView(topWebview);
					delayRecyleWebviewQueue.add(topWebview);
					topWebviewScroll = topWebview;

				} else {
					topWebviewScroll = null;
				}

			}
			if (tempObject.bottomView != null) {
				addView(tempObject.bottomView);
				String path = adapter.getBottomWebViewPath(tempObject.currentLoadXPageNum,
						getYPageNum4X(tempObject.currentLoadXPageNum) + 1);
				if (path != null) {
					bottomWebview = new MagazineReaderWebview(context);
					bottomWebview.loadUrl(path);
					addView(bottomWebview);
					delayRecyleWebviewQueue.add(bottomWebview);
					bottomWebviewScroll = bottomWebview;
				} else {
					bottomWebviewScroll = null;
				}

			}
			// Queued only after the neighbours are added, so exit and recycle can remove them
			// later.
			addRecyleView(tempObject);
		}
	};

	public MagazineReaderView(Context context) {
		super(context);
		init(context);
	}

	public MagazineReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MagazineReaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The context is stored first because getDisplayMetrics casts it to Activity.
	 */
	private void init(Context context) {
		this.context = context;
		mScroller = new Scroller(context);
		displayMetrics = getDisplayMetrics();
		delayRecyleImageViewQueue = new LinkedList<View>();
		delayRecyleWebviewQueue = new LinkedList<WebView>();
		yPageNum4XPageNum = new HashMap<Integer, Integer>();
	}

	// get screen paramaters
	private DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public void setAdapter(MagazineReaderAdapter adapter) {
		// A null adapter is ignored and the previous one stays in place.
		if (adapter != null) {
			this.adapter = adapter;
		}

	}

	/**
	 * isJump makes the next onLayout place currentWebview. The map entry is written before
	 * preloading so that neighbour lookups see the requested page. The first call also measures
	 * the image, which requires the adapter's current view to be an ImageView with a drawable.
	 */
	public void jumpTo(int loadXPageNum, int loadYPageNum) {
		isJump = true;
		currentLoadXPageNum = loadXPageNum;
		currentLoadYPageNum = loadYPageNum;
		updateYPageNum(loadXPageNum, loadYPageNum);
		currentView = adapter.getCurrentView(loadXPageNum, loadYPageNum);
		if (isFirst == true) {
			initImageShowSize((ImageView) currentView);
			isFirst = false;
		}

		if (currentView != null) {
			addView(currentView);
			delayRecyleImageViewQueue.add(currentView);
		}

		String path = adapter.getCurrentWebViewPath(loadXPageNum, loadYPageNum);
		if (path != null) {
			currentWebview = new MagazineReaderWebview(context);
			currentWebview.loadUrl(path);
			addView(currentWebview);
			delayRecyleWebviewQueue.add(currentWebview);
		}
		preloadView(loadXPageNum, loadYPageNum);
	}

	/**
	 * Left and right neighbours use their own remembered Y page, so going back to an article shows
	 * the page last seen; top and bottom use the current page ±1. E.g. at X 3 with map {2:4, 3:1}:
	 * left asks (2,4), right (4,0) and inserts 4→0, top (3,0), bottom (3,2). The Y parameter is
	 * only copied into TempObject.
	 */
	private void preloadView(int currentLoadXPageNum, int currentLoadYPageNum) {
		leftView = adapter.getLeftView(currentLoadXPageNum - 1, getYPageNum4X(currentLoadXPageNum - 1));
		if (leftView != null) {
			canScrollToLeft = true;
		} else {
			canScrollToLeft = false;
		}

		rightView = adapter.getRightView(currentLoadXPageNum + 1, getYPageNum4X(currentLoadXPageNum + 1));
		if (rightView != null) {
			canScrollToRight = true;
		} else {
			canScrollToRight = false;
		}
		topView = adapter.getTopView(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) - 1);
		if (topView != null) {
			canScrollToTop = true;
		} else {
			canScrollToTop = false;
		}
		bottomView = adapter.getBottomView(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) + 1);
		if (bottomView != null) {
			canScrollToBottom = true;
		} else {
			canScrollToBottom = false;
		}
		TempObject tempObject = new TempObject();
		tempObject.currentLoadXPageNum = currentLoadXPageNum;
		tempObject.currentLoadYPageNum = currentLoadYPageNum;
		// Casts require the adapter to return ImageViews or null for neighbours.
		tempObject.leftView = (ImageView) leftView;
		tempObject.rightView = (ImageView) rightView;
		tempObject.topView = (ImageView) topView;
		tempObject.bottomView = (ImageView) bottomView;

		// Posting defers addView until the current touch or layout work has returned.
		Message msg = Message.obtain();
		msg.obj = tempObject;
		handler.sendMessage(msg);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		screenVisibleXSize = w;
		screenVisibleYSize = h;
	}

	// screenVisibleXSize and screenVisibleYSize are the size of this view
	private static int screenVisibleXSize;
	private static int screenVisibleYSize;
	// imageXShowSize and imageYShowSize are the picture's size which is show in
	// screen
	public static int imageXShowSize;
	public static int imageYShowSize;

	/**
	 * isFirst limits image measurement to the first jumpTo; isJump lets onLayout place
	 * currentWebview, which it never nulls, only when asked.
	 */
	private boolean isFirst = true;
	private boolean isJump = false;

	/**
	 * Posted so it runs after the image view has its layout and image matrix. Scale comes from
	 * matrix entries 0 and 4 (x and y scale). E.g. drawable 800×1200 at scale 1.2 is shown at
	 * 960×1440; in a 1080×1920 view this gives margins of 60 and 240.
	 */
	private void initImageShowSize(final ImageView imageView) {
		imageView.post(new Runnable() {
			@Override
			public void run() {
				int dw = imageView.getDrawable().getBounds().width(); // original
				// width
				int dh = imageView.getDrawable().getBounds().height(); // original
				// height
				Matrix m = imageView.getImageMatrix();
				float[] values = new float[10];
				m.getValues(values);
				float sx = values[0]; // x scaling
				float sy = values[4]; // y scaling
				imageXShowSize = (int) (dw * sx);
				imageYShowSize = (int) (dh * sy);
				Log.i("click", "click" + dw + "-" + sx + "-" + imageXShowSize + "-" + screenVisibleXSize + "-"
						+ imageView.getWidth());
				imageMargenLeft = (screenVisibleXSize - imageXShowSize) / 2;
				imageMargenRight = imageMargenLeft;
				imageMargenTop = (screenVisibleYSize - imageYShowSize) / 2;
				imageMargenBottom = imageMargenTop;
				// The first layout placed the webviews before these margins were known, so they
				// are placed again with them.
				isJump = true;
				// Earlier layouts nulled the pending fields, so they are restored from the *Scroll
				// fields so that requestLayout places the overlays again with the margins.
				leftWebview = leftWebviewScroll;
				rightWebview = rightWebviewScroll;
				topWebview = topWebviewScroll;
				bottomWebview = bottomWebviewScroll;
				requestLayout();
			}
		});
	}

	/**
	 * Skips the current view and views already queued; contains is a linear scan of the queue.
	 */
	private void addRecyleView(TempObject tempObject) {
		if (tempObject.leftView != null && currentView != tempObject.leftView
				&& !delayRecyleImageViewQueue.contains(tempObject.leftView)) {
			delayRecyleImageViewQueue.add(tempObject.leftView);
		}
		if (tempObject.rightView != null && currentView != tempObject.rightView
				&& !delayRecyleImageViewQueue.contains(tempObject.rightView)) {
			delayRecyleImageViewQueue.add(tempObject.rightView);
		}
		if (tempObject.topView != null && currentView != tempObject.topView
				&& !delayRecyleImageViewQueue.contains(tempObject.topView)) {
			delayRecyleImageViewQueue.add(tempObject.topView);
		}
		if (tempObject.bottomView != null && currentView != tempObject.bottomView
				&& !delayRecyleImageViewQueue.contains(tempObject.bottomView)) {
			delayRecyleImageViewQueue.add(tempObject.bottomView);
		}

	}

	/**
	 * Image views are removed and their bitmaps recycled; web views are only removed. Both queues
	 * end empty.
	 */
	public void exit() {
		// / exit from imageview
		ImageView imageView = null;
		while (!delayRecyleImageViewQueue.isEmpty()) {
			imageView = (ImageView) delayRecyleImageViewQueue.poll();
			removeView(imageView);
			recycleBitmap(imageView);
			new WeakReference<ImageView>(imageView);
		}
		// / exit from webview
		WebView webview = null;
		while (!delayRecyleWebviewQueue.isEmpty()) {
			webview = delayRecyleWebviewQueue.poll();
			removeView(webview);
		}
	}

	/**
	 * recycle the old view
	 */
	private void recycle() {
		recycleImageView();
		recycleWebview();
	}

	/**
	 * Drops the oldest entries first until six remain; e.g. nine queued entries lose the three
	 * oldest, which are removed and have their bitmaps recycled.
	 */
	private void recycleImageView() {
		if (delayRecyleImageViewQueue.size() > 6) {
			ImageView imageView = null;
			while (delayRecyleImageViewQueue.size() > 6) {
				imageView = (ImageView) delayRecyleImageViewQueue.poll();
				removeView(imageView);
				recycleBitmap(imageView);
			}
		}

	}

	/**
	 * Same six-entry trim for overlays, which are removed without further cleanup.
	 */
	private void recycleWebview() {
		if (delayRecyleWebviewQueue.size() > 6) {
			WebView webview = null;
			while (delayRecyleWebviewQueue.size() > 6) {
				webview = delayRecyleWebviewQueue.poll();
				removeView(webview);
			}
		}
	}

	/**
	 * release memories occupied by bitmap
	 * 
	 * @param view
	 */
	private void recycleBitmap(View view) {
		// The drawable is cast to BitmapDrawable, and isRecycled guards against recycling the same
		// bitmap twice.
		if (view != null && view instanceof ImageView) {
			ImageView imageView = (ImageView) view;

			// 释放ImageView中原先的Bitmap
			BitmapDrawable bd = (BitmapDrawable) (imageView).getDrawable();
			if (bd != null) {
				Bitmap bitmap = bd.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Each child is measured with this view's own spec, so every child is one screen in size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	/**
	 * Positions only the children with a pending reference and then nulls it, so later layout
	 * passes leave already placed children at their grid cells. Images fill their cell, and
	 * overlays are inset by the image margins.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (currentView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
			currentView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			currentView = null;
		}

		if (leftView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum - 1, currentYScreenNum);
			leftView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			leftView = null;
		}
		if (rightView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum + 1, currentYScreenNum);
			rightView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			rightView = null;
		}
		if (topView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum - 1);
			topView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			topView = null;
		}
		if (bottomView != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum + 1);
			bottomView.layout(vc.getL(), vc.getT(), vc.getR(), vc.getB());
			bottomView = null;
		}
		if (currentWebview != null && isJump) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
			currentWebview.layout(vc.getL() + imageMargenLeft, vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			isJump = false;

		}
		if (leftWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum - 1, currentYScreenNum);
			leftWebview.layout(vc.getL() + imageMargenLeft, vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			leftWebview = null;
		}
		if (rightWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum + 1, currentYScreenNum);
			rightWebview.layout(vc.getL() + imageMargenLeft, vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			rightWebview = null;
		}
		if (topWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum - 1);
			topWebview.layout(vc.getL() + imageMargenLeft, vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			topWebview = null;
		}
		if (bottomWebview != null) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum + 1);
			bottomWebview.layout(vc.getL() + imageMargenLeft, vc.getT() + imageMargenTop, vc.getR() - imageMargenRight,
					vc.getB() - imageMargenBottom);
			bottomWebview = null;
		}

	}

	/**
	 * Returns false on DOWN so that a child overlay still receives the gesture.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		/*
		 * This method JUST determines whether we want to intercept the motion.
		 * If we return true, onMotionEvent will be called and we do the actual
		 * scrolling there.
		 */
		final int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		// whether the current webview can still scroll its own content up or down
		boolean canScrollTop = true;
		boolean canScrollBottom = true;
		if (currentWebview == null)
			;
		if (currentWebview != null) {
			// Content height is scaled to pixels; 3 px of tolerance counts an overlay near its end
			// as unable to scroll further down.
			float webViewContentHeight = currentWebview.getContentHeight() * currentWebview.getScale();
			float webViewCurrentHeight = currentWebview.getHeight() + currentWebview.getScrollY();
			if (currentWebview.getScrollY() <= 0) {
				canScrollTop = false;
			}
			if ((webViewCurrentHeight + 3) >= webViewContentHeight) {
				canScrollBottom = false;
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			break;

		// Positive deltaY means the finger moved up and content would scroll down. The move is
		// left to the overlay (false) only when it is mostly vertical and the overlay can still
		// scroll that way; e.g. deltaX 5, deltaY 20 with room below gives false. A move with a
		// zero delta on one axis falls through to false.
		case MotionEvent.ACTION_MOVE: {
			int deltaX = (int) (mLastMotionX - x);
			int deltaY = (int) (mLastMotionY - y);
			if (deltaY == mLastDeltaY) {
				return true;
			}

			if ((deltaX > 0) && (deltaY > 0)) {
				return deltaX <= deltaY && currentWebview != null && canScrollBottom ? false : true;

			} else if ((deltaX < 0) && (deltaY < 0)) {
				return (deltaX >= deltaY) && (currentWebview != null) && canScrollTop ? false : true;

			} else if ((deltaX > 0) && (deltaY < 0)) {
				return (deltaX <= (-deltaY)) && currentWebview != null && canScrollTop ? false : true;

			} else if ((deltaX < 0) && (deltaY > 0)) {
				return ((-deltaX) <= deltaY) && currentWebview != null && canScrollBottom ? false : true;
			}
			break;
		}

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		int deltaX;
		int deltaY;
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			if (!mScroller.isFinished()) {

			}
			mLastMotionX = x;
			mLastMotionY = y;

			break;
		case MotionEvent.ACTION_MOVE:
			deltaX = (int) (mLastMotionX - x);
			deltaY = (int) (mLastMotionY - y);
			// Moves under 10 px on both axes are ignored without updating the reference point, so
			// they add up until they pass the threshold.
			if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
				Debug.i("break;");
				break;
			}

			switch (mScrollMode) {
			// A delta equal to the one stored from the previous axis choice counts as no change on
			// that axis, and the other axis is chosen. Otherwise the larger magnitude wins and
			// ties go vertical; e.g. deltaX 30, deltaY -12 chooses horizontal and scrolls by 30.
			case MODE_NULL:
				if (deltaX == mLastDeltaX) {

					// Y轴滚动
					mLastMotionY = y;
					scrollBy(0, deltaY);
					mLastDeltaY = deltaY;
					mScrollMode = MODE_UP_AND_DOWN;
				} else if (deltaY == mLastDeltaY) {

					// x轴滚动
					mLastMotionX = x;
					scrollBy(deltaX, 0);
					mLastDeltaX = deltaX;
					mScrollMode = MODE_LEFT_AND_RIGHT;
				} else {
					if ((deltaX > 0) && (deltaY > 0)) {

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
					} else if ((deltaX < 0) && (deltaY < 0)) {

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
					} else if ((deltaX > 0) && (deltaY < 0)) {

						if (deltaX > (-deltaY)) {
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

					} else if ((deltaX < 0) && (deltaY > 0)) {

						if ((-deltaX) > deltaY) {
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

			// Once locked, only the chosen axis is scrolled and only its reference point is
			// updated.
			case MODE_LEFT_AND_RIGHT:
				mLastMotionX = x;
				scrollBy(deltaX, 0);
				break;
			case MODE_UP_AND_DOWN:
				mLastMotionY = y;
				scrollBy(0, deltaY);
				break;
			}

			break;
		// Velocities are in pixels per second. A positive velocityX means the finger moved right,
		// which reveals the left page. Below the fling threshold the scroll position decides the
		// target; with no mode chosen nothing snaps.
		case MotionEvent.ACTION_UP:
			deltaX = (int) (mLastMotionX - x);
			deltaY = (int) (mLastMotionY - y);
			if (Math.abs(deltaX) < 5 && Math.abs(deltaY) < 5) {

			}

			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			velocityX = (int) velocityTracker.getXVelocity();
			velocityY = (int) velocityTracker.getYVelocity();
			if (mScrollMode == MODE_LEFT_AND_RIGHT) {
				if (velocityX > SNAP_VELOCITY && canScrollToLeft) {
					snapToLeftScreen();
				} else if (velocityX < -SNAP_VELOCITY && canScrollToRight) {
					snapToRightScreen();
				} else {
					snapToDestination4X();
				}
			} else if (mScrollMode == MODE_UP_AND_DOWN) {
				if (velocityY > SNAP_VELOCITY && canScrollToTop) {
					snapToTopScreen();

				} else if (velocityY < -SNAP_VELOCITY && canScrollToBottom) {
					snapToButtomScreen();
				} else {
					snapToDestination4Y();
				}
			}

			mTouchState = TOUCH_STATE_REST;
			mScrollMode = MODE_NULL;

			break;

		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			mScrollMode = MODE_NULL;
			break;
		}

		return true;
	}

	/**
	 * Applies each scroller frame and requests another frame until the animation ends.
	 */
	@Override
	public void computeScroll() {

		if (mScroller.computeScrollOffset()) {
			int i = mScroller.getCurrX();
			int j = mScroller.getCurrY();
			scrollTo(i, j);
			postInvalidate();
		}
	}

	private void updateYPageNum(int x, int y) {
		yPageNum4XPageNum.put(new Integer(x), new Integer(y));
	}

	/**
	 * Reading an unknown article stores 0 for it, so the map grows with every index queried.
	 */
	private int getYPageNum4X(int x) {
		if (yPageNum4XPageNum.get(new Integer(x)) == null) {
			yPageNum4XPageNum.put(new Integer(x), new Integer(0));
			return 0;
		} else {
			return yPageNum4XPageNum.get(new Integer(x)).intValue();
		}

	}

	/**
	 * Steps both indices back and animates to the new cell's left edge over |dx| ms. E.g. width
	 * 1080, cell 2→1, scrollX 1900: target 1080, dx -820, 820 ms. The old neighbour overlay
	 * becomes current; trimming runs before the new neighbours are preloaded.
	 */
	private void snapToLeftScreen() {
		currentXScreenNum--;
		currentLoadXPageNum--;
		ViewCoordinate leftVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dx = leftVc.getL() - getScrollX();
		mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, Math.abs(dx));
		invalidate();
		currentWebview = leftWebviewScroll;
		recycle();
		preloadView(currentLoadXPageNum, currentLoadYPageNum);
	}

	/**
	 * Mirror of snapToLeftScreen: both indices step forward, and the right overlay becomes
	 * current.
	 */
	private void snapToRightScreen() {
		currentXScreenNum++;
		currentLoadXPageNum++;
		ViewCoordinate rightVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dx = rightVc.getL() - getScrollX();
		mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, Math.abs(dx));
		invalidate();
		currentWebview = rightWebviewScroll;
		if (currentWebview != null) {
		}
		recycle();
		preloadView(currentLoadXPageNum, currentLoadYPageNum);
	}

	/**
	 * Animates back to the current cell's left edge without changing any index.
	 */
	private void backToCurrentScreenX() {
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dx = currentVc.getL() - getScrollX();
		mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, Math.abs(dx));
		invalidate();
	}

	public MagazineReaderWebview getCurrentWebView() {
		return currentWebview;
	}

	/**
	 * The thresholds lie half the display width from the current cell's left edge. E.g. L 2160,
	 * width 1080: scrollX 2800 passes 2700 and goes right if allowed, while 2600 returns. When
	 * scrollX equals L, no scroll starts.
	 */
	public void snapToDestination4X() {
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int rightMid = currentVc.getL() + displayMetrics.widthPixels / 2;
		int leftMId = currentVc.getL() - displayMetrics.widthPixels / 2;

		if (getScrollX() < currentVc.getL()) {
			if (getScrollX() >= leftMId || !canScrollToLeft) {
				backToCurrentScreenX();
			} else {
				snapToLeftScreen();
			}
		} else if (getScrollX() > currentVc.getL()) {
			if (getScrollX() <= rightMid || !canScrollToRight) {
				backToCurrentScreenX();
			} else {
				snapToRightScreen();
			}
		}
	}

	/**
	 * The article's Y page in the map is decremented, while currentLoadYPageNum stays unchanged;
	 * preloadView reads the map. The duration is half the distance, e.g. dy -1920 takes 960 ms.
	 */
	private void snapToTopScreen() {
		currentYScreenNum--;

		updateYPageNum(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) - 1);
		ViewCoordinate topVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dy = topVc.getT() - getScrollY();
		mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, Math.abs(dy) / 2);
		invalidate();
		currentWebview = topWebviewScroll;
		recycle();
		preloadView(currentLoadXPageNum, currentLoadYPageNum);

	}

	/**
	 * Mirror of snapToTopScreen: the map's Y page and the screen row both increase.
	 */
	private void snapToButtomScreen() {
		currentYScreenNum++;
		updateYPageNum(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) + 1);
		ViewCoordinate bottomVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dy = bottomVc.getT() - getScrollY();
		mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, Math.abs(dy) / 2);
		invalidate();
		currentWebview = bottomWebviewScroll;
		recycle();
		preloadView(currentLoadXPageNum, currentLoadYPageNum);

	}

	/**
	 * Returns to the current row's top over |dy| ms, leaving every index unchanged.
	 */
	private void backToCurrentScreenY() {
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dy = currentVc.getT() - getScrollY();
		mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, Math.abs(dy));
		invalidate();
	}

	/**
	 * Same rule as snapToDestination4X on the vertical axis, using half the display height.
	 */
	public void snapToDestination4Y() {
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		// XXX 应该提供方法重新定制此参数大小
		int topMid = currentVc.getT() - displayMetrics.heightPixels / 2;
		int bottomMid = currentVc.getT() + displayMetrics.heightPixels / 2;

		if (getScrollY() < currentVc.getT()) {
			if ((getScrollY() >= topMid) || !canScrollToTop) {
				backToCurrentScreenY();
			} else {
				snapToTopScreen();
			}
		} else if (getScrollY() > currentVc.getT()) {
			if (getScrollY() <= bottomMid || !canScrollToBottom) {
				backToCurrentScreenY();
			} else {
				snapToButtomScreen();
			}
		}
	}

	public int getPageSwitchSpeed() {
		return pageSwitchSpeed;
	}

	/**
	 * Non-positive values are ignored and the previous speed is kept.
	 */
	public void setPageSwitchSpeed(int pageSwitchSpeed) {
		if (pageSwitchSpeed > 0) {
			this.pageSwitchSpeed = pageSwitchSpeed;
		}
	}

	/**
	 * The article index as given to the adapter, not the screen cell.
	 */
	public int getCurrentArticleNum() {
		return currentLoadXPageNum;
	}

	/**
	 * Reads through the map, so an article never visited reports page 0 and is inserted.
	 */
	public int getCurrentArticlePageNum() {
		return getYPageNum4X(currentLoadXPageNum);
	}

	/**
	 * 动态计算当前View的坐标
	 */
	private static class ViewCoordinate {
		private static ViewCoordinate viewCoordinate;
		private int l;// Left position, relative to parent
		private int r;// Right position, relative to parent
		private int t;// Top position, relative to parent
		private int b;// Bottom position, relative to parent

		public static ViewCoordinate compute(int appointViewXNum, int appointViewYNum) {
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
	 * Calls preloadView with the screen-cell indices rather than the load indices, and returns
	 * null.
	 */
	private class TaskloadView implements Callable<String> {
		@Override
		public String call() throws Exception {
			preloadView(currentXScreenNum, currentYScreenNum);
			return null;
		}
	}

	/**
	 * Carries the neighbours and the X index from preloadView to the handler, so the handler uses
	 * the index in effect at posting time even if a snap changes the fields first.
	 */
	private class TempObject {
		int currentLoadXPageNum;
		int currentLoadYPageNum;
		ImageView leftView;
		ImageView rightView;
		ImageView topView;
		ImageView bottomView;

	}
}

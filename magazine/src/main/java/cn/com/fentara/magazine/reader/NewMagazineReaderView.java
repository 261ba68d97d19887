/*
 * Shows magazine pages on a two-dimensional grid of screen-sized cells: each child is laid out at
 * column times view width and row times view height, and the group's own scroll position selects
 * which cell is visible. jumpTo must follow setAdapter; it places the requested page image and a
 * web view, then preloadView asks the adapter for the four neighbouring images and hands them to
 * the Handler, which adds them as children on a later message so onLayout can position them. Touch
 * handling locks each drag to one axis and scrolls by the finger delta. On release it either snaps
 * to a neighbour or springs back, and every page change replaces the web view and preloads new
 * neighbours. A per-column map remembers which vertical page was last shown in each column, and a
 * queue of loaded images is trimmed to ten, freeing the oldest bitmaps.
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
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;

/** 
 * <b>功能描述：</b>杂志阅读视图，支持横向与纵向翻页 <br>
 */
public class NewMagazineReaderView extends ViewGroup {
	private MagazineReaderAdapter adapter;
	/**
	 * Maps each horizontal page number to the vertical page last shown in that column;
	 * getYPageNum4X inserts 0 for a column it has not seen.
	 */
	private Map<Integer, Integer> yPageNum4XPageNum;
	/**
	 * Adapter page number of the visible column; changes by one with each horizontal snap.
	 */
	private int currentLoadXPageNum;
	/**
	 * Set only by jumpTo; vertical moves update the per-column map instead, and preloadView
	 * consults that map for its neighbour lookups.
	 */
	private int currentLoadYPageNum;
	/**
	 * Page views waiting for their one-time placement in onLayout, which clears each field after
	 * laying it out; preloadView refills the four neighbour fields.
	 */
	private View currentView;
	private View leftView;
	private View rightView;
	private View topView;
	private View bottomView;
	/**
	 * Displayed size of the current page image in pixels, computed after the ImageView has applied
	 * its matrix; static, so shared by all instances.
	 */
	public static int imageXShowSize;
	public static int imageYShowSize;
	/**
	 * View size from onSizeChanged; static so ViewCoordinate.compute can use it as the grid cell
	 * size.
	 */
	private static int screenVisibleXSize;
	private static int screenVisibleYSize;
	private int velocityY;
	private int velocityX;
	private Context context;
	/**
	 * Image views in load order; recycleImageView frees the oldest once more than ten are held.
	 */
	private Queue<View> delayRecyleImageViewQueue;
	private Queue<WebView> delayRecyleWebviewQueue;
	/**
	 * Whether the adapter supplied a neighbour in each direction at the last preload; a fling or
	 * slow release only moves to a page that exists.
	 */
	private boolean canScrollToLeft = true;
	private boolean canScrollToRight = true;
	private boolean canScrollToTop = true;
	private boolean canScrollToBottom = true;
	private static final int MODE_NULL = 0;
	private static final int MODE_LEFT_AND_RIGHT = 1;
	private static final int MODE_UP_AND_DOWN = 2;
	/**
	 * Axis chosen for the current drag; set on the first decisive ACTION_MOVE and reset to
	 * MODE_NULL on ACTION_UP or ACTION_CANCEL.
	 */
	private int mScrollMode = MODE_NULL;
	private VelocityTracker mVelocityTracker;
	private static final int TOUCH_STATE_REST = 0;
	private Scroller mScroller;
	/**
	 * Minimum fling speed in pixels per second, matching computeCurrentVelocity(1000), for a
	 * release to change page regardless of distance.
	 */
	private static final int SNAP_VELOCITY = 100;
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Last horizontal and vertical deltas recorded when an axis was chosen; an unchanged delta on
	 * one axis is taken to mean the finger moved only along the other.
	 */
	private float mLastDeltaX;
	private float mLastDeltaY;
	private int mTouchState = TOUCH_STATE_REST;
	/**
	 * Grid cell currently shown; ViewCoordinate turns it into pixel edges, so cell (2, 1) on a
	 * 1080 by 1920 view starts at scroll position (2160, 1920).
	 */
	private int currentXScreenNum;
	private int currentYScreenNum;
	/**
	 * Gap between the view edges and the centred page image, used to inset the web view so it
	 * covers only the image.
	 */
	private int imageMargenLeft;
	private int imageMargenRight;
	private int imageMargenTop;
	private int imageMargenBottom;
	private MagazineReaderWebview currentWebview; // 前置View (Webview)
	/**
	 * Static; the snap decisions use its screen width and height for the half-page threshold, not
	 * the view size.
	 */
	private static DisplayMetrics displayMetrics;
	private int pageSwitchSpeed = 500;
	
	public NewMagazineReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewMagazineReaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NewMagazineReaderView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Kept per instance, so each view uses its own context.
		this.context = context;
		mScroller = new Scroller(context);
		// getDisplayMetrics casts the context to Activity, so this view can only be built from an
		// Activity context.
		displayMetrics = getDisplayMetrics();
		this.delayRecyleImageViewQueue = new LinkedList<View>();
		this.delayRecyleWebviewQueue = new LinkedList<WebView>();
		this.yPageNum4XPageNum = new HashMap<Integer, Integer>();
		// Created once here; jumpTo adds it as a child only if it is not one already, and every
		// page change replaces it with a fresh instance.
		this.currentWebview = new MagazineReaderWebview(context);
	}

	/**
	 * @description: 获取分辨率相关信息
	 */
	private DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * @description: 设置适配器
	 */
	public void setAdapter(MagazineReaderAdapter adapter) {
		// A null adapter is ignored, keeping any previous one.
		if (adapter != null) {
			this.adapter = adapter;
		}
	}

	/**
	 * @description: 跳转到指定页
	 */
	public void jumpTo(int loadXPageNum, int loadYPageNum) {
		// Makes the next onLayout place the web view over the current cell.
		isFirst = true;
		this.currentLoadXPageNum = loadXPageNum;
		this.currentLoadYPageNum = loadYPageNum;
		// Records the vertical page for this column so neighbour lookups and later returns to the
		// column use it.
		updateYPageNum(loadXPageNum, loadYPageNum);
		currentView =  adapter.getCurrentView(loadXPageNum, loadYPageNum);
		if (currentView != null) {
			// The adapter's view must be an ImageView; its displayed size is read after layout
			// through a posted runnable.
			initImageShowSize((ImageView)currentView); //初始化图片显示信息
			// Queued with the neighbours so it is recycled once enough newer pages load.
			delayRecyleImageViewQueue.add(currentView);
			addView(currentView);
		}
		currentWebview.loadUrl(adapter.getCurrentWebViewPath(loadXPageNum, loadYPageNum));
		if (indexOfChild(currentWebview) == -1) {
			addView(currentWebview);
		}
		// Neighbours are requested last so their can-scroll flags reflect this page.
		preloadView(loadXPageNum, loadYPageNum);	
	}

	/**
	 * @description: 加载指定View
	 */
	private void preloadView(int currentLoadXPageNum, int currentLoadYPageNum) {
			//加载左边View	
			leftView = adapter.getLeftView(currentLoadXPageNum - 1, getYPageNum4X(currentLoadXPageNum - 1));
			// Left and right neighbours are looked up at the vertical page remembered for their
			// own column, while top and bottom use this column's remembered page minus or plus
			// one; a null from the adapter disables that direction.
			if (leftView != null) {
				canScrollToLeft = true;
			}
			else {
				canScrollToLeft = false;
			}
			//加载右边View
			rightView = adapter.getRightView(currentLoadXPageNum + 1, getYPageNum4X(currentLoadXPageNum + 1));
			if (rightView != null) {
				canScrollToRight = true;
			}
			else {
				canScrollToRight = false;
			}
			//加载上面View
			topView = adapter.getTopView(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) - 1);
			if (topView != null) {
				canScrollToTop = true;
			}
			else {
				canScrollToTop = false;
			}
			//加载下面View
			bottomView = adapter.getBottomView(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) + 1);
			if (bottomView != null) {
				canScrollToBottom = true;
			}
			else {
				canScrollToBottom = false;
			}
			// The views travel to the Handler in a TempObject, so they are added as children on a
			// later main-thread message rather than inside this call, which may run from a touch
			// callback.
			TempObject to = new TempObject();
			to.currentLoadXPageNum = currentLoadXPageNum;
			to.currentLoadYPageNum = currentLoadYPageNum;
			to.leftView = (ImageView)leftView;
			to.rightView = (ImageView)rightView;
			to.topView = (ImageView)topView;
			to.bottomView = (ImageView)bottomView;
			Message msg = Message.obtain();
			msg.obj = to;
			handler.sendMessage(msg);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stored statically before any layout uses them; every ViewCoordinate depends on these
		// values.
		screenVisibleXSize = w;
		screenVisibleYSize = h;
	}
	
	/** 
	 * @description: 初始化ImageView显示相关数据
	 */
	private void initImageShowSize(final ImageView imageView) {
			// Posted so it runs after the ImageView has measured and set its image matrix; reading
			// earlier would give a scale not yet fitted to the view.
			imageView.post(new Runnable() {
				@Override
				public void run() {
					int dw = imageView.getDrawable().getBounds().width();
					int dh = imageView.getDrawable().getBounds().height();			
					Matrix m = imageView.getImageMatrix();  
					float[] values = new float[10];  
					m.getValues(values);
					// Matrix.getValues fills the first nine entries; indices 0 and 4 are the x and
					// y scale factors.
					float sx = values[0];
					float sy = values[4];	
					imageXShowSize = (int) (dw * sx);
					imageYShowSize = (int) (dh * sy);
					// Example: an 800 by 1200 drawable scaled 1.35 shows at 1080 by 1620; on a
					// 1080 by 1920 view the left margin is 0 and the top margin 150.
					imageMargenLeft = (NewMagazineReaderView.screenVisibleXSize - imageXShowSize) / 2;
					imageMargenRight = imageMargenLeft;
					imageMargenTop = (NewMagazineReaderView.screenVisibleYSize - imageYShowSize) / 2;
					imageMargenBottom = imageMargenTop;
				}
			});
	}

	/** 
	 * @description: 添加需要回收的ImageView
	 */
	private void addRecyleView(TempObject to) {
		// Each neighbour is queued unless it is null, is the current view, or is already queued,
		// so repeated preloads of the same view do not queue it twice.
		if (to.leftView != null && currentView != to.leftView && !delayRecyleImageViewQueue.contains(to.leftView)) {
			delayRecyleImageViewQueue.add(to.leftView);
		}
		if (to.rightView != null && currentView != to.rightView && !delayRecyleImageViewQueue.contains(to.rightView)) {
			delayRecyleImageViewQueue.add(to.rightView);
		}
		if (to.topView != null && currentView != to.topView && !delayRecyleImageViewQueue.contains(to.topView)) {
			delayRecyleImageViewQueue.add(to.topView);
		}
		if (to.bottomView != null && currentView != to.bottomView && !delayRecyleImageViewQueue.contains(to.bottomView)) {
			delayRecyleImageViewQueue.add(to.bottomView);
		}
	}
	
	/** 
	 * @description: 回收
	 */
	private void recycle() {
		recycleImageView();
	}
	
	/** 
	 * @description: 回收ImageView
	 */
	private void recycleImageView() {
		// Trims from the head, where the oldest loaded views sit; with 13 queued, 3 are removed
		// from the layout and have their bitmaps freed, leaving 10.
		if (delayRecyleImageViewQueue.size() > 10) { //超过10个执行回收
			int excess = delayRecyleImageViewQueue.size() - 10;
			for (int i = 0; i < excess; ++i) {
				ImageView imageView = (ImageView) delayRecyleImageViewQueue.poll();
				// Removed before its bitmap is recycled so it is no longer drawn with freed
				// pixels.
				removeView(imageView);
				recycleBitmap(imageView);
				@SuppressWarnings("unused")
				WeakReference<ImageView> wr = new WeakReference<ImageView>(imageView);
			}
		}
	}
	
	/** 
	 * @description: 回收Webview
	 */
	private void recycleWebview() {
		if (delayRecyleWebviewQueue.size() > 10) { //超过10个执行回收
			while (delayRecyleWebviewQueue.size() > 10) {
				WebView webView = delayRecyleWebviewQueue.poll();
				webView.removeAllViews();
				removeView(webView);
				@SuppressWarnings("unused")
				WeakReference<WebView> wr = new WeakReference<WebView>(webView);
			}
		}
	}

	/** 
	 * @description: 回收Bitmap资源
	 */
	private void recycleBitmap(View view) {
		if (view != null) {
			if (view instanceof ImageView) {
				// Treats the drawable as a BitmapDrawable; a bitmap already recycled is left
				// alone.
				BitmapDrawable bd = (BitmapDrawable)((ImageView)view).getDrawable();
				if (bd != null) {
					Bitmap bitmap = bd.getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}	
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every child gets the parent's specs, so each page view is measured at the full view
		// size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each stored view is laid out once at its grid cell and then the field is cleared, so
		// later layout passes leave it where it was placed; the scroll position, not relayout,
		// moves pages on screen.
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
		// The web view is positioned only when isFirst is set, inset by the image margins so it
		// lies over the image in the current cell.
		if (currentWebview != null && isFirst) {
			ViewCoordinate vc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
			currentWebview.layout(vc.getL() + imageMargenLeft, vc.getT() + imageMargenTop, vc.getR() - imageMargenRight, vc.getB() - imageMargenBottom);
			isFirst = false;
		}
	}
	
	/**
	 * Set by jumpTo and by the Handler when it adds a new web view; cleared once onLayout
	 * positions it.
	 */
	private boolean isFirst = true;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Decides whether a drag belongs to this group or to the web view child.
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		boolean isHandled = false;
		/*
		 * canScrollToTop与canScrollToBottom判断针对当前Webview
		 * 是否能向上或向下滚动, 如果不能由该View处理Touch事件
		 */
		boolean canScrollToTop = true;
		boolean canScrollToBottom = true;
		if (currentWebview == null) {
			
		}
		// Local flags shadow the fields: here they say whether the web view's content can still
		// scroll, up while scrollY is above zero and down while the visible bottom (height plus
		// scrollY) is short of content height times scale.
		if (currentWebview != null) {
			float webViewContentHeight = currentWebview.getContentHeight() * currentWebview.getScale();
			float webViewCurrentHeight = currentWebview.getHeight() + currentWebview.getScrollY();
			if (currentWebview.getScrollY() <= 0) {
				canScrollToTop = false;
			}			
			if (webViewCurrentHeight >= webViewContentHeight) {
				canScrollToBottom = false;
			}
		}
		// ACTION_DOWN is never intercepted so the child sees the gesture start; only ACTION_MOVE
		// can return true.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are measured from the down position, since this method does not update the
			// last position on move; positive deltaX means the finger moved left, positive deltaY
			// that it moved up.
			int deltaX = (int) (mLastMotionX - x);
			int deltaY = (int) (mLastMotionY - y);
			// A mainly horizontal drag is taken, as is a vertical one the web view can no longer
			// follow; otherwise the web view keeps it. Within this branch a zero delta on either
			// axis matches none of the four cases and leaves the move with the child.
			if (deltaY != mLastDeltaY) {
				if (deltaX > 0 && deltaY > 0) {
					if (deltaX > deltaY || currentWebview == null || !canScrollToBottom) {
						isHandled = true;
					}
					else {
						isHandled = false;
					}
				}
				else if (deltaX < 0 && deltaY < 0) {
					if (deltaX < deltaY || currentWebview == null || !canScrollToTop) {
						isHandled = true;
					}
					else {
						isHandled = false;
					}
				}
				else if (deltaX > 0 && deltaY < 0) {//向左下角划动
					if (deltaX > -deltaY || currentWebview == null || !canScrollToTop) { // 由右至左
						isHandled = true;
					}
					else {
						isHandled = false;
					}
				}
				else if (deltaX < 0 && deltaY > 0) {//向右上角划动
					if (-deltaX > deltaY || currentWebview == null || !canScrollToBottom) { // 由左至右
						isHandled = true;
					}
					else {
						isHandled = false;
					}
				}
			}
			else {
				// A vertical delta equal to the last recorded one, such as zero on a level drag
				// while mLastDeltaY is still zero, is always intercepted.
				isHandled = true;
			}
			return isHandled;
		}
		return false;
	}

	/** 
	 * @description: 速度检测与平滑滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is fed to the tracker so ACTION_UP can compute the release velocity.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				
			}
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
			int deltaX = (int) (mLastMotionX - x);
			int deltaY = (int) (mLastMotionY - y);
			if (Math.abs(deltaX) < 5 && Math.abs(deltaY) < 5) {
			}
			final VelocityTracker velocityTracker = mVelocityTracker;
			// 1000提示速度度量单位为像素/秒
			velocityTracker.computeCurrentVelocity(1000);
			velocityX = (int) velocityTracker.getXVelocity();
			velocityY = (int) velocityTracker.getYVelocity();
			// Positive X velocity means the finger moved right, revealing the left page; below 100
			// px/s in either sense, snapToDestination decides by distance.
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
			// Resetting the mode lets the next gesture choose its axis again.
			mTouchState = TOUCH_STATE_REST;
			mScrollMode = MODE_NULL;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag never changes page; it animates back to the current cell.
			if (mScrollMode == MODE_LEFT_AND_RIGHT) {
				backToCurrentScreenX();
			} else if (mScrollMode == MODE_UP_AND_DOWN) {
				backToCurrentScreenY();
			}
			mTouchState = TOUCH_STATE_REST;
			mScrollMode = MODE_NULL;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX1 = (int) (mLastMotionX - x);
			int deltaY1 = (int) (mLastMotionY - y);
			// Once an axis is locked, only that axis scrolls and only its last position advances,
			// so the other delta keeps growing without effect.
			if (mScrollMode != MODE_NULL) {
				if (mScrollMode == MODE_LEFT_AND_RIGHT) {
					mLastMotionX = x;
					scrollBy(deltaX1, 0);
				} else {
					mLastMotionY = y;
					scrollBy(0, deltaY1);
				}
			} else {
				// Axis choice: an unchanged horizontal delta, such as zero on the first purely
				// vertical move, means vertical; an unchanged vertical delta means horizontal;
				// otherwise the larger magnitude wins, e.g. deltas (12, -5) lock horizontal.
				if (deltaX1 == mLastDeltaX) {  // 手指由上向下或由下向上移动
					mLastMotionY = y;
					scrollBy(0, deltaY1);
					mLastDeltaY = deltaY1;
					mScrollMode = MODE_UP_AND_DOWN;
				}
				else if (deltaY1 == mLastDeltaY) { // 手指由左向右或由右向左移动
					mLastMotionX = x;
					scrollBy(deltaX1, 0);
					mLastDeltaX = deltaX1;
					mScrollMode = MODE_LEFT_AND_RIGHT;
				}
				else if (deltaX1 > 0 && deltaY1 > 0) {   // 手指由右下角向左上角划动
					if (deltaX1 > deltaY1 ) {   // 绝对值X大于绝对值Y, 横向滚动
						mLastMotionX = x;
						scrollBy(deltaX1, 0);
						mLastDeltaX = deltaX1;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					}
					else {
						mLastMotionY = y;
						scrollBy(0, deltaY1);
						mLastDeltaY = deltaY1;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				}
				else if (deltaX1 < 0 && deltaY1 < 0) { // 手指由左上角向右下角划动
					if (deltaX1 < deltaY1) {
						mLastMotionX = x;
						scrollBy(deltaX1, 0);
						mLastDeltaX = deltaX1;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					}
					else {
						mLastMotionY = y;
						scrollBy(0, deltaY1);
						mLastDeltaY = deltaY1;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				}
				else if (deltaX1 > 0 && deltaY1 < 0) { // 手指由右上角向左下角划动
					if (deltaX1 > -deltaY1) {
						mLastMotionX = x;
						scrollBy(deltaX1, 0);
						mLastDeltaX = deltaX1;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					}
					else {
						mLastMotionY = y;
						scrollBy(0, deltaY1);
						mLastDeltaY = deltaY1;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				}
				else if (deltaX1 < 0 && deltaY1 > 0) { // 手指由左下角向右上角划动
					if (-deltaX1 > deltaY1) {
						mLastMotionX = x;
						scrollBy(deltaX1, 0);
						mLastDeltaX = deltaX1;
						mScrollMode = MODE_LEFT_AND_RIGHT;
					}
					else {
						mLastMotionY = y;
						scrollBy(0, deltaY1);
						mLastDeltaY = deltaY1;
						mScrollMode = MODE_UP_AND_DOWN;
					}
				}
			}
			break;
		}
			return true;
	}

	@Override
	public void computeScroll() {
		// While the Scroller is animating, each frame copies its position into the group's scroll
		// and schedules another frame; the snap methods start it and call invalidate to begin.
		if (mScroller.computeScrollOffset()) {
			int currX = mScroller.getCurrX();
			int currY = mScroller.getCurrY();
			scrollTo(currX, currY);
			postInvalidate();
		}
	}

	private void updateYPageNum(int x, int y) {
		yPageNum4XPageNum.put(new Integer(x), new Integer(y));
	}

	private int getYPageNum4X(int x) {
		// A column never visited is stored and reported as page 0.
		int yPageNum = 0;
		if (yPageNum4XPageNum.get(new Integer(x)) == null) {
			yPageNum4XPageNum.put(new Integer(x), new Integer(0));
		}
		else {
			yPageNum = yPageNum4XPageNum.get(new Integer(x));
		}
		return yPageNum;
	}

	private void snapToLeftScreen() {
		// Counters move first so the target cell and the new web page refer to the left page.
		currentXScreenNum--;
		currentLoadXPageNum--;
		ViewCoordinate leftVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dx = leftVc.getL() - getScrollX();
		// Duration equals distance in milliseconds; a full 1080 pixel page takes 1080 ms, a 300
		// pixel remainder 300 ms.
		mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, Math.abs(dx));
		invalidate();
		// The old web view is removed and a new one loaded for the new page; it joins the layout
		// only when the Handler from preloadView adds it and sets isFirst.
		removeView(currentWebview);
		String path = adapter.getCurrentWebViewPath(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum));
			currentWebview = new MagazineReaderWebview(context);
			currentWebview.loadUrl(path);
			recycle();
			// Also recomputes the can-scroll flags for the new page.
			preloadView(currentLoadXPageNum, currentLoadYPageNum);
	}
	
	/** 
	 * @description: 右移
	 */
	private void snapToRightScreen() {
		// Mirror of snapToLeftScreen toward the next column.
		currentXScreenNum++;
		currentLoadXPageNum++;
		ViewCoordinate rightVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dx = rightVc.getL() - getScrollX();
		mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, Math.abs(dx));
		invalidate();
		removeView(currentWebview);
		String path = adapter.getCurrentWebViewPath(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum));
		currentWebview = new MagazineReaderWebview(context);
		currentWebview.loadUrl(path);
		recycle();
		preloadView(currentLoadXPageNum, currentLoadYPageNum);
	}
	
	/** 
	 * @description: 返回本View位置
	 */
	private void backToCurrentScreenX() {
		// Animates back to the current cell's left edge without changing pages; the vertical
		// scroll is left as is.
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dx = currentVc.getL() - getScrollX();
		mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, Math.abs(dx));
		invalidate();
	}

	/** 
	 * @description: x轴最佳显示位置计算
	 */
	public void snapToDestination4X() {
		// Chooses the target for a slow release from how far the drag went, with the boundary half
		// the screen width from the current cell's left edge. With a 1080 pixel screen and the
		// cell at 0, scrollX -600 passes -540 and moves left if allowed, while -300 returns. A
		// scrollX exactly at the edge starts no animation.
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int rightMid = currentVc.getL() + (int)(displayMetrics.widthPixels / 2);
		int leftMId = currentVc.getL() - (int)(displayMetrics.widthPixels / 2);
		if (getScrollX() < currentVc.getL()) {
			if (getScrollX() < leftMId && canScrollToLeft) {
				snapToLeftScreen();
			}
			else {
				backToCurrentScreenX();
			}
		}
		else if (getScrollX() > currentVc.getL()) {
			if (getScrollX() > rightMid && canScrollToRight) {
				snapToRightScreen();
			}
			else {
				backToCurrentScreenX();
			}
		}
	}
	
	private void snapToTopScreen() {
		// The stored vertical page for the current column moves with the grid row, so returning to
		// this column later restores it.
		currentYScreenNum--;
		updateYPageNum(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) - 1);
		ViewCoordinate topVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dy = topVc.getT() - getScrollY();
		// Vertical snaps run at half the horizontal duration, e.g. 1920 pixels in 960 ms.
		mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, Math.abs(dy) / 2);
		invalidate();
		removeView(currentWebview);
		String path = adapter.getCurrentWebViewPath(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum));
		currentWebview = new MagazineReaderWebview(context);
		currentWebview.loadUrl(path);
		recycle();
		preloadView(currentLoadXPageNum, currentLoadYPageNum);
	}
	
	private void snapToButtomScreen() {
		// Mirror of snapToTopScreen one row down.
		currentYScreenNum++;
		updateYPageNum(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum) + 1);
		ViewCoordinate bottomVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dy = bottomVc.getT() - getScrollY();
		mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, Math.abs(dy) / 2);
		invalidate();
		removeView(currentWebview);
		String path = adapter.getCurrentWebViewPath(currentLoadXPageNum, getYPageNum4X(currentLoadXPageNum));
		currentWebview = new MagazineReaderWebview(context);
		currentWebview.loadUrl(path);
		recycle();
		preloadView(currentLoadXPageNum, currentLoadYPageNum);
	}
	
	/** 
	 * @description: 返回本View位置
	 */
	private void backToCurrentScreenY() {
		// Counterpart of backToCurrentScreenX on the vertical axis.
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int dy = currentVc.getT() - getScrollY();
		mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, Math.abs(dy));
		invalidate();
	}

	/** 
	 * @description: y轴最佳显示位置计算
	 */
	public void snapToDestination4Y() {
		// Same rule as snapToDestination4X, using half the screen height around the current cell's
		// top edge.
		ViewCoordinate currentVc = ViewCoordinate.compute(currentXScreenNum, currentYScreenNum);
		int topMid = currentVc.getT() - (int)(displayMetrics.heightPixels / 2);
		int bottomMid = currentVc.getT() + (int)(displayMetrics.heightPixels / 2);
		if (getScrollY() < currentVc.getT()) {
			if (getScrollY() < topMid && canScrollToTop) {
				snapToTopScreen();
			}
			else {
				backToCurrentScreenY();
			}
		}
		else if (getScrollY() > currentVc.getT()) {
			if (getScrollY() > bottomMid && canScrollToBottom) {
				snapToButtomScreen();
			}
			else {
				backToCurrentScreenY();
			}
		}
	}

	/** 
	 * <b>功能描述：</b>View坐标信息，方便让View按指定顺序排列 <br>
	 */
	private static class ViewCoordinate {
		/**
		 * Pixel edges of one grid cell.
		 */
		private int l;
		private int r;
		private int t;
		private int b;
		private static ViewCoordinate viewCoordinate;
		
		/**
		 * Returns a single shared instance that each call overwrites, so callers must read its
		 * edges before computing another cell; every caller here does so. Cell (-1, 0) on a 1080
		 * pixel wide view gives l -1080 and r 0.
		 */
		public static ViewCoordinate compute(int appointViewXNum, int appointViewYNum) {
				if (viewCoordinate == null) {
					 viewCoordinate = new ViewCoordinate();
				}
				int width = screenVisibleXSize;
				int height = screenVisibleYSize;
				 viewCoordinate.l = appointViewXNum * width;
				 viewCoordinate.r = viewCoordinate.l + width;
				 viewCoordinate.t = appointViewYNum * height;
				 viewCoordinate.b =  viewCoordinate.t + height;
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
	 * Carries one preload result from preloadView to the Handler; the page numbers record which
	 * page the neighbours belong to.
	 */
	private static class TempObject {
		ImageView leftView;
		ImageView rightView;
		ImageView topView;
		ImageView bottomView;
		int currentLoadXPageNum;
		int currentLoadYPageNum;
	}
	
	/**
	 * Created without a Looper argument, so it handles messages on the thread that built the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Adds each supplied neighbour as a child, which triggers the layout pass that places
			// it; the web view is added once and flagged for placement, and finally the neighbours
			// are queued for recycling.
			TempObject to = (TempObject)msg.obj;
			if (to.leftView != null) { //左边View
				addView(to.leftView);
			}
			if (to.rightView != null) { //右边View
				addView(to.rightView);
			}
			if (to.topView != null) { //上面View
				addView(to.topView);
				int yPageNum = getYPageNum4X(to.currentLoadXPageNum) - 1;
			}
			if (to.bottomView != null) { //下面View
				addView(to.bottomView);
			}
			if (indexOfChild(currentWebview) == -1) {
				addView(currentWebview);
				isFirst = true;
			}
			addRecyleView(to);
		}
	};
	
	private class TaskloadView implements Callable<String> {
		@Override
		public String call() throws Exception {
			preloadView(currentXScreenNum, currentYScreenNum);
			return null;
		}
	}
	
}

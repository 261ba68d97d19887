/*
 * A swipe reader built from five web views arranged as a cross: center, left, right, top and
 * bottom, each placed in a screen-sized grid cell around the current cell (currentX, currentY).
 * Horizontal swipes move between articles and vertical swipes move between pages of one article.
 * Touch moves pick one axis and scroll the group itself. On release, a Scroller either snaps back
 * or glides into the neighbouring cell, and the node references rotate so the shown view becomes
 * center. After a delay, the adapter refills the neighbours that now hold stale content. setPage
 * must be called first so that all five views get content.
 */
package cn.com.fentara.magazine.module.reader.newreader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ReaderViewGroup extends ViewGroup {
    private static final String TAG = "ReaderViewGroup";
    private ReaderAdapter adapter;
    private Context context;
    private Scroller mScroller;
    private static final int TOUCH_STATE_REST = 0;
    private Node root;
    private float mStartX;
    private float mStartY;
    private static final int SNAP_VELOCITY = 1000;
    private VelocityTracker mVelocityTracker;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mLastDeltaX;
    private float mLastDeltaY;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScrollMode = 0;
    private static final int MODE_NULL = 0;
    private static final int MODE_LEFT_AND_RIGHT = 1;
    private static final int MODE_UP_AND_DOWN = 2;
    private int articleNum;
    private int pageNum;
    private static final int ANIMATION_TIME = 300;
    private int velocityX;
    private int velocityY;
    /**
     * Only ever assigned TOUCH_STATE_REST in the code shown here.
     */
    int mTouchState = TOUCH_STATE_REST;
    /**
     * 460 ms, so the deferred neighbour reloads start after the 300 ms snap animation has ended.
     */
    private static final int DELAY_LOAD_TIME = ANIMATION_TIME + 160;
    /**
     * Static, so one value is shared by every ReaderViewGroup instance. While true,
     * onInterceptTouchEvent lets the child web view keep every move.
     */
    public static boolean toChild = false;
    private int currentX = 0;
    private int currentY = 0;


    /**
     * Each grid cell is sized to the display metrics. initRoot then builds and attaches the five
     * web views.
     */
    public ReaderViewGroup(Context context, @NonNull ReaderAdapter adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mScroller = new Scroller(context);
        initRoot();
    }

    /**
     * Uses the given dimensions as the cell size instead of the display metrics, so layout and
     * paging thresholds follow these values.
     */
    public ReaderViewGroup(Context context, @NonNull ReaderAdapter adapter, int screenWidth, int screenHeight) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
        mScroller = new Scroller(context);
        initRoot();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets the group's own measure specs. The actual positions still come from the
        // cell size in Node.onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored. Every child is placed relative to currentX/currentY by
        // the root node.
        root.onLayout();
    }

    public void load(int articleNum, int pageNum, ReaderWebView webView) {
        adapter.load(articleNum, pageNum, webView);
    }

    /**
     * The root node wraps no view and only holds the five direction nodes. The string tags are
     * only read by Node.toString.
     */
    void initRoot() {
        root = new Node(null);
        ReaderWebView center = new ReaderWebView(context);
        center.setTag("center");
        root.center = new Node(center);
        ReaderWebView left = new ReaderWebView(context);
        left.setTag("left");
        root.left = new Node(left);
        ReaderWebView right = new ReaderWebView(context);
        right.setTag("right");
        root.right = new Node(right);
        ReaderWebView top = new ReaderWebView(context);
        top.setTag("top");
        root.top = new Node(top);
        ReaderWebView bottom = new ReaderWebView(context);
        bottom.setTag("bottom");
        root.bottom = new Node(bottom);

        addView(root.center.tag);
        addView(root.left.tag);
        addView(root.top.tag);
        addView(root.right.tag);
        addView(root.bottom.tag);
    }

    /**
     * Runs after a forward article turn has already incremented currentX. The old right view,
     * which already sits in the new current cell, becomes center. The old center slides to the
     * left slot, and the old left view is reused as the new right slot.
     */
    private Node toLeft() {
        Node tmp = root.left;
        root.left = root.center;
        root.center = root.right;
        root.right = tmp;
        // Top and bottom are not rotated here. They keep their views but are moved into the new
        // column.
        root.onLayout();
        articleNum++;
        pageNum = 0;
        // The reload is deferred because the left slot is the view that was visible during the
        // animation. Example: article 3 becomes 4. Right then loads 5, left loads 3 page 0, bottom
        // loads 4 page 1, and top gets (-1, -1) because upward paging is refused at page 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                load(articleNum + 1, pageNum, root.right.tag);
                load(articleNum - 1, pageNum, root.left.tag);
                load(articleNum, pageNum + 1, root.bottom.tag);
                load(-1, -1, root.top.tag);
            }
        }, DELAY_LOAD_TIME);
        return root;
    }

    /**
     * Mirror of toLeft for going back one article. The old left view becomes center and the old
     * right view is reused on the left.
     */
    private Node toRight() {
        Node tmp = root.right;
        root.right = root.center;
        root.center = root.left;
        root.left = tmp;
        root.onLayout();
        articleNum--;
        pageNum = 0;
        Log.i(TAG, "toRight: ");
        // articleNum and pageNum are read when the runnable runs. The 740 ms paging cooldown is
        // longer than this delay, so no other turn can change them first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                load(articleNum + 1, pageNum, root.right.tag);
                load(articleNum - 1, pageNum, root.left.tag);
                load(-1, -1, root.top.tag);
                load(articleNum, pageNum + 1, root.bottom.tag);
            }
        }, DELAY_LOAD_TIME);
        return root;
    }

    /**
     * Forward page turn. The old bottom becomes center and the old center moves to top, where it
     * already shows the previous page. Only the recycled old top, now the bottom slot, needs new
     * content. Example: page 2 becomes 3, and bottom loads page 4.
     */
    private Node toTop() {
        Node tmp = root.top;
        root.top = root.center;
        root.center = root.bottom;
        root.bottom = tmp;
        root.onLayout();
        pageNum++;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                load(articleNum, pageNum + 1, root.bottom.tag);
            }
        }, DELAY_LOAD_TIME);
        return root;
    }

    /**
     * Backward page turn. The old top becomes center and the old center becomes bottom, which
     * already holds the next page. Only the new top slot is reloaded, with pageNum - 1.
     */
    private Node toBottom() {
        Node tmp = root.bottom;
        root.bottom = root.center;
        root.center = root.top;
        root.top = tmp;
        root.onLayout();
        pageNum--;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                load(articleNum, pageNum - 1, root.top.tag);
            }
        }, DELAY_LOAD_TIME);
        return root;
    }


    /**
     * One type serves both as the root holder and as a leaf wrapping a single web view. Only the
     * root's direction fields are ever set.
     */
    class Node {
        boolean isFirst = true;
        ReaderWebView tag;

        Node top;
        Node left;
        Node bottom;
        Node right;
        Node center;

        Node(ReaderWebView tag) {
            this.tag = tag;
        }

        /**
         * Reads the outer root's fields, not this node's. The center is placed only on the first
         * call. After that, every rotation brings in a center view that already occupies the
         * current cell.
         */
        private void onLayout() {
            if (isFirst) {
                root.center.tag.layout(mScreenWidth * currentX, mScreenHeight * currentY
                        , mScreenWidth * (currentX + 1), mScreenHeight * (currentY + 1));
                isFirst = false;
            }
            // Example with width 1080 and currentX 2: center spans 2160–3240, left spans 1080–2160
            // and right spans 3240–4320. Rows work the same way with mScreenHeight.
            root.top.tag.layout(mScreenWidth * currentX, mScreenHeight * (currentY - 1)
                    , mScreenWidth * (currentX + 1), mScreenHeight * currentY);
            root.bottom.tag.layout(mScreenWidth * currentX, mScreenHeight * (currentY + 1)
                    , mScreenWidth * (currentX + 1), mScreenHeight * (currentY + 2));

            root.left.tag.layout(mScreenWidth * (currentX - 1), mScreenHeight * currentY
                    , mScreenWidth * currentX, mScreenHeight * (currentY + 1));
            root.right.tag.layout(mScreenWidth * (currentX + 1), mScreenHeight * currentY
                    , mScreenWidth * (currentX + 2), mScreenHeight * (currentY + 1));
        }

        /**
         * Draws the five tags as a cross. Call it only on the root, because leaf nodes have null
         * direction fields.
         */
        @Override
        public String toString() {
            String topPart = "\t" + this.top.tag.getTag() + "\t";
            String centerPart = this.left.tag.getTag() + "\t" + this.center.tag.getTag() + "\t" + this.right.tag.getTag();
            String bottomPart = "\t" + this.bottom.tag.getTag() + "\t";
            return "\n\n" + topPart + "\n" + centerPart + "\n" + bottomPart + "\n";
        }
    }

    /**
     * Fills all five slots around the given position. The side slots always get page 0 of the
     * adjacent articles. currentX/currentY are left unchanged, so the grid keeps its current
     * origin.
     */
    public void setPage(int articleNum, int pagerNum) {
        this.articleNum = articleNum;
        this.pageNum = pagerNum;
        toChild = false;
        load(this.articleNum, this.pageNum, root.center.tag);
        load(this.articleNum, this.pageNum - 1, root.top.tag);
        load(this.articleNum, this.pageNum + 1, root.bottom.tag);
        load(this.articleNum - 1, 0, root.left.tag);
        load(this.articleNum + 1, 0, root.right.tag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both flags stay true unless the center web view is found to be at an edge.
        boolean canScrollTop = true;
        boolean canScrollBottom = true;
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        if (root.center.tag != null) {
            // bottomHeight is the scaled content height. currentTop is actually the bottom edge of
            // the visible viewport. A 3 px tolerance counts as reaching the end.
            float bottomHeight = root.center.tag.getContentHeight() * root.center.tag.getScale();
            float currentTop = root.center.tag.getHeight() + root.center.tag.getScrollY();
            if (root.center.tag.getScrollY() <= 0) {
                canScrollTop = false;
            }
            if (currentTop + 3 >= bottomHeight) {
                canScrollBottom = false;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionX/Y are not updated on move here, so the deltas are measured from the
                // ACTION_DOWN point.
                int deltaX = (int) (mLastMotionX - x);
                int deltaY = (int) (mLastMotionY - y);
                if (toChild) {
                    return false;
                }
                // Compares against the vertical delta last stored by onTouchEvent. A match means
                // intercept outright.
                if (deltaY == mLastDeltaY) {
                    return true;
                } else if (deltaX > 0 && deltaY > 0) {
                    // In each diagonal case the group intercepts, unless the motion is mostly
                    // vertical and the web view can still scroll that way. Example: deltaX 5,
                    // deltaY 20 with room below gives false, so the page scrolls inside the web
                    // view.
                    return !(deltaX <= deltaY && root.center.tag != null && canScrollBottom);
                } else if (deltaX < 0 && deltaY < 0) {
                    return !(deltaX >= deltaY && root.center.tag != null && canScrollTop);
                } else if (deltaX > 0 && deltaY < 0) {
                    return !(deltaX <= -deltaY && root.center.tag != null && canScrollTop);
                } else if (deltaX < 0 && deltaY > 0) {
                    return !(-deltaX <= deltaY && root.center.tag != null && canScrollBottom);
                }
                // A purely horizontal or purely vertical delta (one component 0) that missed the
                // check above reaches here and is not intercepted.
                break;

        }
        return false;
    }
    /**
     * Records which neighbour cell the release animation is heading to. It is cleared again within
     * the same ACTION_UP.
     */
    enum STATE {
        NONE,SHOW_TOP,SHOW_BOTTOM,SHOW_LEFT,SHOW_RIGHT
    }
    private STATE state = STATE.NONE;
    /**
     * Cleared after every page turn and restored 740 ms later by the handler.
     */
    private boolean canPaging = true;
    /**
     * The message content is ignored. Any delivery reopens paging.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canPaging = true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the cooldown runs or any of the five views is still loading, the gesture is handed
        // to the default ViewGroup handling and nothing scrolls.
        if (!canPaging || !root.center.tag.isLoadFinish() || !root.left.tag.isLoadFinish() || !root.top.tag.isLoadFinish()
                || !root.right.tag.isLoadFinish() || !root.bottom.tag.isLoadFinish()) {
            return super.onTouchEvent(ev);
        }
        // The tracker is obtained lazily and released again on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                }
                mLastMotionX = x;
                mLastMotionY = y;
                mStartX = x;
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算偏移量
                int deltaX = (int) (mLastMotionX - x);
                int deltaY = (int) (mLastMotionY - y);
                Log.i(TAG, "onTouchEvent: " + deltaX + " " + deltaY);
                // mLastMotion is only advanced after a scroll, so small moves accumulate until one
                // axis passes 10 px.
                if (Math.abs(deltaX) >= 10 || Math.abs(deltaY) >= 10) {

                    // Once an axis is chosen it stays fixed until ACTION_UP or ACTION_CANCEL
                    // resets mScrollMode.
                    if (mScrollMode != MODE_NULL) {
                        if (mScrollMode == MODE_LEFT_AND_RIGHT) {
                            mLastMotionX = x;
                            scrollBy(deltaX, 0);
                        } else {
                            mLastMotionY = y;
                            scrollByY(deltaY);
                        }
                    } else {
                        // mLastDeltaX/Y are never reset between gestures, so this first test
                        // compares against the previous gesture's last delta.
                        if (deltaX == mLastDeltaX) {
                            mLastMotionY = y;
                            scrollByY(deltaY);
                            mLastDeltaY = deltaY;
                            mScrollMode = MODE_UP_AND_DOWN;
                        } else if (deltaY == mLastDeltaY) {
                            mLastMotionX = x;
                            scrollBy(deltaX, 0);
                            mLastDeltaX = deltaX;
                            mScrollMode = MODE_LEFT_AND_RIGHT;
                        } else if (deltaX > 0 && deltaY > 0) {
                            // Ties go vertical because the comparisons are strict. Example: deltaX
                            // 12, deltaY 12 scrolls vertically.
                            if (deltaX > deltaY) {
                                mLastMotionX = x;
                                scrollBy(deltaX, 0);
                                mLastDeltaX = deltaX;
                                mScrollMode = MODE_LEFT_AND_RIGHT;
                            } else {
                                mLastMotionY = y;
                                scrollByY(deltaY);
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
                                scrollByY(deltaY);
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
                                scrollByY(deltaY);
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
                                scrollByY(deltaY);
                                mLastDeltaY = deltaY;
                                mScrollMode = MODE_UP_AND_DOWN;
                            }
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                VelocityTracker velocityTracker = mVelocityTracker;
                // The argument of 1000 gives velocities in pixels per second. These are compared
                // with the ±1000 thresholds below.
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = (int) velocityTracker.getXVelocity();
                velocityY = (int) velocityTracker.getYVelocity();

                if (mScrollMode == MODE_LEFT_AND_RIGHT) {
                    // Distance dragged from the current cell's origin. A positive value means the
                    // content moved toward the right neighbour.
                    int offsetX = (int) (getScrollX() - currentX * mScreenWidth);
                    if (offsetX > 0) {
                        // Turns forward on a leftward fling faster than 1000 px/s, or a drag of
                        // more than a third of the width, unless this is the adapter's last
                        // article number. Example with width 1080: offset 400 > 360 animates the
                        // remaining 680 px.
                        if ((velocityX < -1000 || offsetX > mScreenWidth / 3) && articleNum != adapter.getArticleNumber()) {
                            currentX++;
                            mScroller.startScroll(getScrollX(), getScrollY(), mScreenWidth - offsetX, 0,
                                    ANIMATION_TIME);
                            state = STATE.SHOW_RIGHT;
                        } else {
                            mScroller.startScroll(getScrollX(), getScrollY(), -offsetX, 0, ANIMATION_TIME);
                        }
                    } else {
                        // An offset of exactly 0 also lands here. A rightward fling can then turn
                        // back one article unless this is article 0.
                        if ((velocityX > 1000 || -offsetX > mScreenWidth / 3) && articleNum != 0) {
                            currentX--;
                            mScroller.startScroll(getScrollX(), getScrollY(), -mScreenWidth - offsetX, 0,
                                    ANIMATION_TIME);
                            state = STATE.SHOW_LEFT;
                        } else {
                            mScroller.startScroll(getScrollX(), getScrollY(), -offsetX, 0, ANIMATION_TIME);
                        }
                    }
                } else if (mScrollMode == MODE_UP_AND_DOWN) {
                    int offsetY = (int) (getScrollY() - currentY * mScreenHeight);
                    if (offsetY > 0) {
                        // Same rule vertically, bounded by the adapter's page count for the
                        // current article.
                        if ((velocityY < -1000 || offsetY > mScreenHeight / 3) && pageNum != adapter.getPagerNumber(articleNum)) {
                            currentY++;
                            mScroller.startScroll(getScrollX(), getScrollY(), 0, mScreenHeight - offsetY, ANIMATION_TIME);
                            state = STATE.SHOW_BOTTOM;
                        } else {
                            mScroller.startScroll(getScrollX(), getScrollY(), 0, -offsetY, ANIMATION_TIME);
                        }
                    } else {
                        if ((velocityY > 1000 || -offsetY > mScreenHeight / 3) && pageNum != 0) {
                            currentY--;
                            mScroller.startScroll(getScrollX(), getScrollY(), 0, -mScreenHeight - offsetY, ANIMATION_TIME);
                            state = STATE.SHOW_TOP;
                        } else {
                            mScroller.startScroll(getScrollX(), getScrollY(), 0, -offsetY, ANIMATION_TIME);
                        }
                    }
                }

                // Recycled here, so the next gesture obtains a fresh tracker.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                toChild = false;
                Log.i(TAG, "computeScroll: finish " + state + " currentY " + currentY + " currentX " + currentX);
                // The state names the cell being shown, and the rotation moves that slot into
                // center. SHOW_TOP therefore calls toBottom, and SHOW_RIGHT calls toLeft. This
                // runs while the scroll animation is still in progress.
                if (state == STATE.SHOW_TOP) {
                    toBottom();
                } else if (state == STATE.SHOW_BOTTOM) {
                    toTop();
                } else if (state == STATE.SHOW_LEFT) {
                    toRight();
                } else if (state == STATE.SHOW_RIGHT) {
                    toLeft();
                }
                Log.i(TAG, "computeScroll: " + root.center.tag.getLeft() +" "+root.center.tag.getRight()+" "
                +root.center.tag.getTop()+" "+root.center.tag.getBottom());
                // The 740 ms cooldown is longer than the deferred reload delay and the animation
                // time.
                if (state != STATE.NONE) {
                    canPaging = false;
                    handler.sendEmptyMessageDelayed(0, 740L);
                }

                state = STATE.NONE;

                mTouchState = TOUCH_STATE_REST;
                mScrollMode = MODE_NULL;

                invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                mScrollMode = MODE_NULL;
                // Jumps straight back to the current cell's origin without animating.
                scrollTo(mScreenWidth * currentX, mScreenHeight * currentY);
                break;
        }

        return true;
    }

    /**
     * Any vertical step larger than 1/18 of the height is cut to 1 px in the same direction.
     * Example with height 1920: a 120 px jump moves only 1 px, while 100 px passes through
     * unchanged.
     */
    private void scrollByY(int deltaY) {
        if (deltaY > mScreenHeight / 18) {
            deltaY = 1;
        } else if (deltaY < -mScreenHeight / 18) {
            deltaY = -1;
        }
        scrollBy(0, deltaY);
    }

    @Override
    public void computeScroll() {
        // Pumps the Scroller once per frame and keeps requesting frames until the animation ends.
        if (mScroller.computeScrollOffset()) {

            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
            ViewCompat.postInvalidateOnAnimation(this);

            // Reports the final position to the adapter once the animation completes.
            // articleNum/pageNum were already updated by the rotation during ACTION_UP.
            if (mScroller.isFinished()) {
                adapter.currentReaderPosition(articleNum, pageNum);
            }

        }
    }

    /**
     * Returns whichever view currently fills the center slot. The instance changes after every
     * turn.
     */
    public ReaderWebView getCenterWebView() {
        return root.center.tag;
    }

    public int getCurrentArticleNum() {
        return articleNum;
    }

    public int getCurrentPagerNum() {
        return pageNum;
    }

    public boolean isToChild() {
        return toChild;
    }

    /**
     * Writes the static flag, so every instance is affected.
     */
    public void setToChild(boolean toChild) {
        ReaderViewGroup.toChild = toChild;
    }

}

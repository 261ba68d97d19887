/*
 * The Adapter reports Integer.MAX_VALUE pages and maps each page to a picture by modulo. A
 * Runnable on the main looper advances one page every TURN_INTERVAL between onResume and onPause.
 * Touches are watched to turn a short press into onItemClick, and onDestory stops the turning and
 * detaches the adapter.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.bean.HomeData;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import java.util.List;

/**
 * The home page's focus carousel: an endless pager over the focus pictures that turns to the next
 * one every few seconds while the page is shown, and tells its listener of a tap.
 */
public class ImageViewPager extends ViewPager {
    /**
     * Milliseconds, used both for the first delay after onResume and for each repost.
     */
    private static final long TURN_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    /**
     * Guards onResume so repeated calls queue one turn runnable, not several that would speed up
     * the turning.
     */
    private boolean turning;
    private float downX;
    private float downY;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With one picture or none the runnable keeps reposting but never moves the pager.
            if (getAdapter() instanceof Adapter && ((Adapter) getAdapter()).getDataCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            // Reposting itself keeps the cycle alive until onPause removes it.
            handler.postDelayed(this, TURN_INTERVAL);
        }
    };

    public interface OnItemClickListener {
        void onItemClick();
    }

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tap is an up within 10 pixels of the down on both axes; the event still goes to the
        // pager, so swipes keep working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null
                && Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10) {
            onItemClickListener.onItemClick();
        }
        return super.onTouchEvent(ev);
    }

    public void onResume() {
        if (!turning) {
            turning = true;
            handler.postDelayed(turn, TURN_INTERVAL);
        }
    }

    public void onPause() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    public void onDestory() {
        onPause();
        setAdapter(null);
    }

    /**
     * Pages without end over the focus list: page n shows picture n modulo the list size.
     */
    public static class Adapter extends PagerAdapter {
        private final Context context;
        private final List<HomeData.FocusInfoBean> data;

        public Adapter(Context context, List<HomeData.FocusInfoBean> data) {
            this.context = context;
            this.data = data;
        }

        public int getDataCount() {
            return data.size();
        }

        @Override
        public int getCount() {
            // A near-endless count lets the user keep swiping forward, and lets the turn runnable
            // simply add one to the current item.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!data.isEmpty()) {
                // The page wraps onto the list; with 3 pictures, page 7 shows picture 1.
                ImageLoaderUtil.display(data.get(position % data.size()).getImageUrl(), imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // old views.
            return POSITION_NONE;
        }
    }
}

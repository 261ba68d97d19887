/*
 * Builds a row of image tabs, one per drawable in mImages, and binds them to an optional
 * ViewPager. Each tab gets weight 1, so the tabs share the space equally. A click selects only
 * that tab and moves the pager to the page with the same index. setCurrentTab changes only the
 * selection and leaves the pager as it is.
 */
package cn.com.fentara.magazine.ui.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.fentara.magazine.R;

import java.util.ArrayList;
import java.util.List;

public class BottomLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ViewPager viewPager;
    /**
     * Tab order follows this array, so the drawable at index i becomes the tab that opens pager
     * page i.
     */
    private int[] mImages = new int[]{R.drawable.icon_home, R.drawable.icon_bookshelf,
            R.drawable.icon_discover, R.drawable.icon_tryout, R.drawable.icon_personal};
    private List<ImageView> tabList = new ArrayList<>();

    public BottomLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * A position outside 0..4 leaves every tab unselected.
     */
    public void setCurrentTab(int position) {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setSelected(i == position);
        }
    }

    private void init() {

        for (int i = 0; i < mImages.length; i++) {
            ImageView iv = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 1);
            iv.setLayoutParams(params);
            iv.setImageResource(mImages[i]);
            iv.setOnClickListener(this);
            tabList.add(iv);
            addView(iv);
        }
        // These padding values are raw pixels, not density-scaled units.
        setPadding(20,20,20,20);
        // The first tab starts selected before any pager is attached.
        tabList.get(0).setSelected(true);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabList.size(); i++) {
            ImageView iv = tabList.get(i);
            // Compares by identity with the clicked view, so exactly one tab ends up selected.
            iv.setSelected(iv == v);
            // With no pager set, a click still updates the selection but switches no page.
            if(iv.isSelected() && viewPager != null){
                viewPager.setCurrentItem(i);
            }
        }
    }


}

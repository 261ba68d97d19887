package cn.com.fentara.magazine.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.fentara.magazine.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose content lies over a sliding menu. setContentView sets the content,
 * setBehindContentView the menu; with the sliding action bar enabled the whole window (the action
 * bar too) slides, else only the content.
 */
public class SlidingFragmentActivity extends AppCompatActivity implements SlidingActivityBase {
    private SlidingMenu slidingMenu;
    private boolean slidingActionBarEnabled = true;
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (attached) {
            return;
        }
        attached = true;
        ViewGroup host = slidingActionBarEnabled ? (ViewGroup) getWindow().getDecorView()
                : (ViewGroup) findViewById(android.R.id.content);
        View content = host.getChildAt(0);
        host.removeView(content);
        slidingMenu.setContent(content);
        host.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** the menu's views are found too, also before it is in the window */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        return view != null || slidingMenu == null ? view : slidingMenu.<T>findViewById(id);
    }

    @Override
    public void setBehindContentView(int id) {
        setBehindContentView(LayoutInflater.from(this).inflate(id, null));
    }

    @Override
    public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
        v.setLayoutParams(params);
        setBehindContentView(v);
    }

    @Override
    public void setBehindContentView(View v) {
        slidingMenu.setMenu(v);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void showContent() {
        slidingMenu.showContent();
    }

    @Override
    public void showMenu() {
        slidingMenu.showMenu();
    }

    @Override
    public void showSecondaryMenu() {
        // The menu has one side, the one its mode sets; as in the library, a one-sided menu's
        // secondary page is that menu, and the mode stays.
        slidingMenu.showMenu();
    }

    @Override
    public void toggle() {
        slidingMenu.toggle();
    }

    @Override
    public void setSlidingActionBarEnabled(boolean b) {
        slidingActionBarEnabled = b;
    }
}

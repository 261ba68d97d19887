/*
 * Declares what an Activity hosting a SlidingMenu exposes: setting the view shown behind the
 * content by layout id or View, with optional layout params, reaching the menu itself, and
 * showing, hiding or toggling it.
 */
package cn.com.fentara.magazine.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import cn.com.fentara.magazine.slidingmenu.lib.SlidingMenu;

/**
 * The interface that is implemented by Activities that want to implement a SlidingMenu.
 */
public interface SlidingActivityBase {
    public void setBehindContentView(int id);
    
    public void setBehindContentView(View v, ViewGroup.LayoutParams params);
    
    public void setBehindContentView(View v);
    
    public SlidingMenu getSlidingMenu();
    
    public void showContent();
    
    public void showMenu();
    
    public void showSecondaryMenu();
    
    public void toggle();
    
    public void setSlidingActionBarEnabled(boolean b);
}

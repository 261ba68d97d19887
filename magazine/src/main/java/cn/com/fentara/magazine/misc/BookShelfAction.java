/*
 * Callback contract for taps and long taps on bookshelf items, identified by position.
 */
package cn.com.fentara.magazine.misc;

import android.view.View;

public interface BookShelfAction {
    void onItemClickListener(View view, int position);

    boolean onItemLongClickListener(View view, int position);
}

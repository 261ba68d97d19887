package cn.com.albeza.ui;

import android.app.Activity;

import cn.com.albeza.content.ContentInfo;

import java.util.List;

/**
 * A tap on a recommended app of the list layout downloads it, as in the grid.
 */
class ListItemClickListener extends GridItemClickListener {
    ListItemClickListener(Activity activity, List<ContentInfo> apps) {
        super(activity, apps);
    }
}

/*
 * Maps a tap on a row of a recommendation list to the matching entry of the apps list, and hands
 * that ContentInfo to ServiceInterface.startTask with the activity as context.
 */
package cn.com.albeza.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.com.albeza.content.ContentInfo;
import cn.com.albeza.service.ServiceInterface;

import java.util.List;

/**
 * A tap on a recommended app downloads it.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final List<ContentInfo> apps;

    GridItemClickListener(Activity activity, List<ContentInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes apps directly, so apps must hold the adapter's items in the same order.
        // A list that is shorter makes List.get throw.
        ServiceInterface.startTask(activity, apps.get(position));
    }
}

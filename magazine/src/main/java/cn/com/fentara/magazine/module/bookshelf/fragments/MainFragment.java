package cn.com.fentara.magazine.module.bookshelf.fragments;

import android.content.Intent;
import android.view.View;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.bookshelf.BookShelfFragment;

/**
 * The bookshelf of the drawer shells (NavigationActivity, NavigationActivityNew): the tab shell's
 * shelf, which those shells refresh, take out of edit mode and open a magazine of from outside.
 * Each does nothing while the fragment is not shown.
 */
public class MainFragment extends BookShelfFragment {

    /** reads every magazine's state again, as after a clean-up */
    public void refresh() {
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("cn.com.fentara.magazine.magazinereceiver")
                    .setPackage(getActivity().getPackageName()).putExtra("action", "refreshMagazine"));
        }
    }

    /** leaves edit mode and drops the selection */
    public void closeActionMode() {
        if (getView() != null) {
            View close = new View(getActivity());
            close.setId(R.id.close_edit_bar);
            onEditBarClick(close);
        }
    }

    /** opens, or downloads, the magazine at position, as a tap on it does */
    public void doTaskFromHome(int position) {
        if (getView() != null) {
            onItemClickListener(getView(), position);
        }
    }
}

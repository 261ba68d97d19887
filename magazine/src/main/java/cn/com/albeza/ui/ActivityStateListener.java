/*
 * Turns load-state changes into showing or dismissing the dialog held in the activity's
 * progressDialog field. The dialog is created on first need and reused after that.
 */
package cn.com.albeza.ui;

import android.app.ProgressDialog;

/**
 * Shows the activity's progress dialog while its content loads.
 */
class ActivityStateListener implements StateListener {
    private final AlbezaActivity activity;

    ActivityStateListener(AlbezaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 1 shows the dialog; 0 or any other value goes to the dismiss branch.
        if (state == 1) {
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
            }
            activity.progressDialog.show();
        } else if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}

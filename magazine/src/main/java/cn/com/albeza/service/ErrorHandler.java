package cn.com.albeza.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Tells the user on the main thread why a download cannot run; 0 is no external storage.
 */
class ErrorHandler extends Handler {
    private final Context context;

    ErrorHandler(AlbezaDownload download, Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(context, "No external storage for the download", Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for the push SDK's intent helpers (cn.com.albeza.util.DownloadIntents): opening a
// downloaded file, installing an apk, dp to pixels.
package cn.com.albeza.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import cn.com.albeza.content.ContentInfo;

import java.io.File;

public class DownloadIntents {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** an intent that opens the task's downloaded file, or the app when it has none */
    public static Intent buildResultIntent(Context context, ContentInfo task, boolean newTask) {
        String path = task.getFilePath();
        Intent intent;
        if (path == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            File file = new File(path);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri(context, file), type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (intent != null && newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri(context, new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static Uri uri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}

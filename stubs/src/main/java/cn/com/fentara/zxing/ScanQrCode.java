// Stand-in for the maker's QR scanner module (cn.com.fentara.zxing.ScanQrCode, not published): the
// camera capture screen cannot run here, so the contract asks the device's zxing scanner app with
// the zxing SCAN intent and hands back the text it read (null when cancelled or unanswered).
package cn.com.fentara.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public class ScanQrCode extends ActivityResultContract<Void, String> {

    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_RESULT = "SCAN_RESULT";

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(ACTION_SCAN).putExtra("SCAN_MODE", "QR_CODE_MODE");
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) return null;
        return intent.getStringExtra(EXTRA_RESULT);
    }
}

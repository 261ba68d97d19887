/*
 * Hosts a React Native root view that runs the pchouse_magazine_rn component on the shared
 * MagazineApplication.mReactInstanceManager. The viewName and data extras from the Intent become
 * its initial props. Each instance puts itself at index 0 of MagazineApplication.activityList in
 * onCreate and removes itself in onDestroy, which is how PCUtils finds it. Lifecycle, back and
 * menu events are forwarded to the instance manager when one exists. onActivityResult turns an
 * image picked with request code 1 into base64 JPEG text and emits it to JavaScript.
 */
package cn.com.fentara.magazine.reactnative;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import cn.com.pc.framwork.utils.operation.Base64Utils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ShareUtils;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ReactNativeCommonActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    private ReactRootView mReactRootView;
    /**
     * Set from the Intent and by PCUtils.enterPage, and reported to Mofang on every resume.
     */
    private String pageName;//页面名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inserting at index 0 makes activityList.get(0) return the newest instance.
        MagazineApplication.activityList.add(0, this);
        mReactRootView = new ReactRootView(this);
        Log.e("NativeJS", "ReactNativeCommonActivity --onCreate");
        Intent intent = getIntent();
        pageName = intent.getStringExtra("pageName");
        Bundle bundle = new Bundle();
        bundle.putString("viewName", intent.getStringExtra("viewName"));
        bundle.putString("data", intent.getStringExtra("data"));
        Log.e("NativeJS", "Rn data:" + bundle);
        mReactRootView.startReactApplication(MagazineApplication.mReactInstanceManager, "pchouse_magazine_rn", bundle);

        setContentView(mReactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not handle back. Calling super avoids
        // looping back through onBackPressed below, which would forward to the manager again.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MoFangUtil.onResume(this, pageName);
        if (MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.onHostResume(this, this);
            Log.e("ReactNative", "onResume");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MagazineApplication.activityList.remove(this);
        mReactRootView.unmountReactApplication();
        if (MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With an instance manager present, the menu key opens the React Native developer options
        // instead of the normal menu.
        if (keyCode == KeyEvent.KEYCODE_MENU && MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MFSnsUtil.doResultIntent(this, intent, ShareUtils.getListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, before the picker check.
        if (MagazineApplication.sSsoLogin != null) {
            MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1) {
            Log.e("ReactNative", "Intent=" + (data == null ? "null" : data.getData()));
            Bitmap bitmap = null;
            try {
                // A cancelled pick leaves data null. The resulting NullPointerException lands in
                // the catch, so no event is emitted.
                Uri originalUri = data.getData();
                try (InputStream inputStream = getContentResolver().openInputStream(originalUri)) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                String image_base64 = Base64Utils.getBASE64(bos.toByteArray());
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("image_base64", image_base64);
                // Emitted as the getImagePickerResult event with the base64 text under
                // image_base64.
                MagazineApplication.sReactContext.getJSModule(RCTNativeAppEventEmitter.class).emit("getImagePickerResult", writableMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}

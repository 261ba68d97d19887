/*
 * Runtime-permission helper tied to an activity held weakly. requestPermission and
 * requestPermissions first check what is already granted and report those cases straight to the
 * callback. Otherwise they record the callback, the description, the rationale state and a request
 * fingerprint before asking the system. The hosting activity must forward its
 * onRequestPermissionsResult to onRequestPermissionResult, which checks the fingerprint and then
 * reports a grant or a denial, or shows a dialog leading to the app's settings page. Only the
 * latest request's state is kept, so a new request overwrites the callback and description of a
 * pending one.
 */
package com.pc.im.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;

import com.pc.im.sdk.R;

import java.lang.ref.WeakReference;

/**
 * 动态权限申请工具类
 */
public class PermissionHelper {
    public static final String TAG = "PermissionHelper";
    /**
     * Request code for a single permission asked through requestPermission; requestPermissions
     * uses REQUEST_CODE_PERMISSIONS, so the result handler can tell the two flows apart.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x101;
    /**
     * Request code used to start the settings page from the explanation dialog; its result goes to
     * the activity's onActivityResult, not to this class.
     */
    public static final int REQUEST_CODE_RESULT = 0x102;
    public static final int REQUEST_CODE_PERMISSIONS = 0x103;
    /** Reads the device's pictures: READ_MEDIA_IMAGES from Android 13 on, storage before. */
    public static final String PERMISSION_READ_IMAGES = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Weak so the helper does not keep a finished activity alive; get() can return null once the
     * activity is collected.
     */
    private WeakReference<Activity> mActivityRef;
    private PermissionCallback mPermissionCallback;
    private String mPermissionDesc;//权限描述
    /**
     * Fingerprint of the pending request from createRequestFlag; results whose fingerprint differs
     * are ignored.
     */
    private int mRequestFlag;// 用于检测请求的状态
    /**
     * Rationale state of the single permission, read before the request and compared with the
     * state after the result.
     */
    private boolean shouldShow;// 是否应该显示申请权限解释
    /**
     * Missing permissions of a multi request, each mapped to its rationale state before the
     * request; granted entries are removed when the result arrives.
     */
    private ArrayMap<String, Boolean> mNeedsMap;// 请求权限的显示解释Map

    public PermissionHelper(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * 是否有权限
     *
     * @param context    上下文Context
     * @param permission 权限
     * @return true 表示有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Returns false for a null context or an empty permission name without asking the system.
        return context != null && !TextUtils.isEmpty(permission) && ActivityCompat
                .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限
     *
     * @param permission 权限名
     *                   <p>
     *                   例如{@link android.Manifest.permission#RECORD_AUDIO}
     * @param desc       描述
     */
    public void requestPermission(String permission, String desc, PermissionCallback permissionCallback) {
        // checkPermission already calls onGranted when the permission is held, so the system is
        // only asked when it returns false.
        if (!checkPermission(permission, desc, permissionCallback)) {
            ActivityCompat.requestPermissions(mActivityRef.get(), new String[] {permission}, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 申请权限
     *
     * @param permissions 权限名
     * @param desc        描述
     */
    public void requestPermissions(String[] permissions, String desc, PermissionCallback callback) {
        // A null or empty array means everything was already held and onGranted has been called.
        String[] requestPermissions = checkPermissions(permissions, desc, callback);
        if (requestPermissions != null && requestPermissions.length > 0) {
            ActivityCompat.requestPermissions(mActivityRef.get(), requestPermissions, REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * 在Activity中进行onRequestPermissionResult的回调
     *
     * @param requestCode  请求code
     * @param permissions  申请的权限
     * @param grantResults 申请结果
     */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that do not match this helper's latest request are left to the caller, which
        // gets false.
        if (!checkRequest(permissions)) {
            return false;
        }
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted.
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onGranted(permissions);
                    }
                } else if (!hasRationale(mActivityRef.get(), permissions[0])) {
                    if (!shouldShow) {
                        showRequestDialog(mPermissionDesc);
                    } else {
                        if (mPermissionCallback != null) {
                            mPermissionCallback.onDenied(mPermissionDesc, true);
                        }
                    }
                } else {
                    // The system would still explain the permission, so it can be asked again and
                    // clickCancel is false.
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onDenied(mPermissionDesc, false);
                    }
                }
                break;
            }
            case REQUEST_CODE_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                ArrayMap<String, Boolean> lastRefused = new ArrayMap<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {// 拒绝的权限
                        // Each refused permission is stored with its rationale state after the
                        // result.
                        lastRefused.put(permissions[i], hasRationale(mActivityRef.get(), permissions[i]));
                    } else {
                        // 移除申请通过的权限
                        mNeedsMap.remove(permissions[i]);
                    }
                }
                if (lastRefused.size() == 0) {// 都成功了
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onGranted(permissions);
                    }
                } else {
                    // 有被拒绝但仍可再次申请的权限
                    for (int i = 0; i < lastRefused.size(); i++) {
                        if (lastRefused.valueAt(i)) {
                            if (mPermissionCallback != null) {
                                mPermissionCallback.onDenied(mPermissionDesc, false);
                            }
                            return true;
                        }
                    }

                    // mNeedsMap now holds only refused permissions with their rationale state from
                    // before the request; one that had a rationale then, but has none now, was
                    // just blocked by the user.
                    for (int i = 0; i < mNeedsMap.size(); i++) {
                        if (mNeedsMap.valueAt(i)) {
                            if (mPermissionCallback != null) {
                                mPermissionCallback.onDenied(mPermissionDesc, true);
                            }
                            return true;
                        }
                    }
                    // 显示一个解释权限的Dialog
                    showRequestDialog(mPermissionDesc);
                }
                break;
            }
            default:
        }
        return true;
    }

    /**
     * Callback and description are stored first because createRequestFlag includes them and the
     * result handler reports through them.
     */
    private boolean checkPermission(String permission, String desc, PermissionCallback permissionCallback) {
        this.mPermissionCallback = permissionCallback;
        this.mPermissionDesc = desc;
        if (hasPermission(mActivityRef.get(), permission)) {
            if (mPermissionCallback != null) {
                mPermissionCallback.onGranted(new String[] {permission});
            }
            return true;
        }
        // Must be read before the request is sent; onRequestPermissionResult compares it with the
        // rationale after the user answers.
        shouldShow = hasRationale(mActivityRef.get(), permission);
        mRequestFlag = createRequestFlag(new String[] {permission});
        return false;
    }

    /**
     * Works like checkPermission for several permissions and returns only those still missing; the
     * map is reset so no entry from an earlier request survives.
     */
    protected String[] checkPermissions(String[] permissions, String desc,
                                        PermissionCallback permissionCallback) {
        this.mPermissionCallback = permissionCallback;
        this.mPermissionDesc = desc;
        if (mNeedsMap == null) {
            mNeedsMap = new ArrayMap<>();
        } else {
            mNeedsMap.clear();
        }
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(mActivityRef.get(), permissions[i])) {
                mNeedsMap.put(permissions[i], hasRationale(mActivityRef.get(), permissions[i]));
            }
        }
        if (mNeedsMap.size() == 0) {
            if (mPermissionCallback != null) {
                // All requested permissions are already held, so the whole input array is reported
                // and null tells the caller not to request.
                mPermissionCallback.onGranted(permissions);
            }
            return null;
        }

        // The array follows the map's key order, not the input order; createRequestFlag ignores
        // order, so the result still matches.
        String[] requestPermissions = mNeedsMap.keySet().toArray(new String[mNeedsMap.size()]);
        mRequestFlag = createRequestFlag(requestPermissions);
        return requestPermissions;
    }

    /**
     * 检测是否应该显示权限解释
     */
    public static boolean hasRationale(Activity activity, String permission) {
        // False for a null activity or an empty name; the system answers true when the user has
        // denied the permission before without blocking further prompts.
        return activity != null && !TextUtils.isEmpty(permission) && ActivityCompat
                .shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 针对多个权限判断，根据key值实现
     *
     * @param permissions 权限组
     * @return true：相等（具体的权限请求）
     */
    private boolean checkRequest(String[] permissions) {
        // Description and callback come from the current fields, so the result must arrive before
        // another request replaces them.
        int requestFlag = createRequestFlag(permissions);
        return requestFlag == mRequestFlag;
    }

    /**
     * Sums the absolute hash codes of the permissions, the description and the callback, then maps
     * the sum s to s*6+6. Addition makes permission order irrelevant, and int arithmetic wraps on
     * overflow. Example: permission hashes 10 and -20 with no description or callback give 30*6+6
     * = 186.
     */
    private int createRequestFlag(String[] permissions) {
        int requestFlag = 0;
        for (int i = 0; i < permissions.length; i++) {
            requestFlag += Math.abs(permissions[i].hashCode());
        }
        if (!TextUtils.isEmpty(mPermissionDesc)) {
            requestFlag += Math.abs(mPermissionDesc.hashCode());
        }
        if (mPermissionCallback != null) {
            requestFlag += Math.abs(mPermissionCallback.hashCode());
        }
        requestFlag = requestFlag * 6 + 6;
        return requestFlag;
    }

    /**
     * 权限申请解释Diglog
     */
    private void showRequestDialog(String desc) {
        // Without a description no dialog appears and no callback is made.
        if (TextUtils.isEmpty(desc)) {// 没有权限的描述，不做任何处理
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityRef.get());
        // Not cancelable, so the user must press one of the two buttons and one callback follows.
        builder.setCancelable(false);
        builder.setTitle(R.string.permission_common_attention);
        builder.setMessage(mActivityRef.get().getString(R.string.permission_message_tips, desc));
        builder.setNegativeButton(R.string.permission_common_give_up,
                (dialog, which) -> {
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onDenied(mPermissionDesc, true);
                    }
                }).setPositiveButton(R.string.permission_common_go_to,
                (DialogInterface dialog, int which) -> {
                    // 申请权限，打开设置页面
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivityRef.get().getPackageName(), null));
                    mActivityRef.get().startActivityForResult(intent, REQUEST_CODE_RESULT);
                    if (mPermissionCallback != null) {
                        mPermissionCallback.onGoSetting();
                    }
                }).show();
    }

    /**
     * 权限申请结果回调
     */
    public interface PermissionCallback {

        /**
         * Receives the single permission, the whole input array when all were already held, or the
         * array from the system result.
         */
        void onGranted(String[] permissions) throws SecurityException;

        /**
         * clickCancel is true when the dialog's give-up button was pressed or further prompts are
         * blocked, and false when the permission may still be requested.
         */
        void onDenied(String permissionDesc, boolean clickCancel);

        void onGoSetting();
    }
}

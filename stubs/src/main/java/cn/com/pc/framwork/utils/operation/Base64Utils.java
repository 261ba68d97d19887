// Stand-in for the maker's cn.com.pc.framwork.utils.operation.Base64Utils: Base64 text of bytes.
package cn.com.pc.framwork.utils.operation;

import android.util.Base64;

public class Base64Utils {
    public static String getBASE64(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}

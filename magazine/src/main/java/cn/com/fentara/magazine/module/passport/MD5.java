/*
 * Hashes the text's UTF-8 bytes and writes each of the 16 digest bytes as two hex digits, giving
 * 32 characters.
 */
package cn.com.fentara.magazine.module.passport;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, as the passport's vCodeKey is checked.
 */
public class MD5 {

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255, which prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digest2Str(String text) {
        return getMD5(text);
    }
}

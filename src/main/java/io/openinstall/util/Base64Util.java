/*
 * Converts strings to and from Base64 through android.util.Base64, reading and writing the bytes
 * as UTF-8; the one-argument decodeBase64 uses Base64.DEFAULT. Either direction returns its input
 * unchanged if anything throws, so malformed Base64 comes back as the same text and the result
 * alone does not show a failure.
 */
package io.openinstall.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Util {
    public static String decodeBase64(String base64) {
        return decodeBase64(base64, Base64.DEFAULT);
    }

    public static String decodeBase64(String base64, int flags) {
        try {
            byte[] decode = Base64.decode(base64, flags);
            return new String(decode, Charset.forName("UTF-8"));
        } catch (Exception e) {
            return base64;
        }
    }

    public static String encodeBase64(String raw, int flags) {
        try {
            byte[] encode = Base64.encode(raw.getBytes(Charset.forName("UTF-8")), flags);
            return new String(encode, Charset.forName("UTF-8"));
        } catch (Exception e) {
            return raw;
        }
    }
}

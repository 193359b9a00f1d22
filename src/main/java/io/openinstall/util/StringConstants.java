/*
 * Holds string constants computed once, when the class initializes, by passing literals through
 * Base64Util.decodeBase64 with flags 0, which hands back the literal itself if decoding throws.
 */
package io.openinstall.util;

/**
 * OpenInstall字符串
 */
public class StringConstants {
    public static final String ENCODED_STR_A = Base64Util.decodeBase64("", 0);
    public static final String ENCODED_STR_B = Base64Util.decodeBase64("", 0);
    public static final String ENCODED_STR_C = Base64Util.decodeBase64("", 0);
    public static final String ENCODED_STR_D = Base64Util.decodeBase64("", 0);
    public static final String ENCODED_STR_E = Base64Util.decodeBase64("", 0);
}

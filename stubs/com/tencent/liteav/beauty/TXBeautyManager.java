/*
 * Stand-in for LiteAV's TXBeautyManager (com.tencent.liteav:LiteAVSDK_Professional), whose filters
 * run in the SDK's native GL pipeline: it keeps the chosen style.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public static final int TXBeautyStyleSmooth = 0;
    public static final int TXBeautyStyleNature = 1;
    public static final int TXBeautyStylePitu = 2;

    private int mBeautyStyle = TXBeautyStyleSmooth;

    public void setBeautyStyle(int beautyStyle) {
        mBeautyStyle = beautyStyle;
    }
}

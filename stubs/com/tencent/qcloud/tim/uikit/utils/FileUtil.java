/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: file sizes.
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.io.File;

public class FileUtil {

    /** The size of a file or folder in B (1), KB (2), MB (3) or GB (4); 0 when it can't be read. */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        long size = file.isDirectory() ? getFolderSize(file) : getFileSize(file);
        double d = size;
        for (int i = 1; i < sizeType && i < 4; i++) {
            d /= 1024;
        }
        return d;
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    private static long getFolderSize(File dir) {
        long n = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                n += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return n;
    }
}

/*
 * Runs a byte-for-byte file copy on a new thread named VideoCompress. onStart runs synchronously
 * on the calling thread before that thread starts. Progress, success and failure are posted to a
 * main-looper Handler, so they arrive on the main thread in the order they were posted.
 */
package com.callenia.baselibrary.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频压缩。这里没有视频编解码器，所以“压缩”就是在后台线程把源文件原样复制到目标路径，
 * 按复制进度回调 onProgress(0~100)，复制成功回调 onSuccess，失败回调 onFail；回调都在主线程
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        // The Handler is bound to the main looper explicitly, so compressVideoLow can be called
        // from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            boolean ok = copy(srcPath, destPath, listener, handler);
            if (listener != null) {
                // The result is posted after every progress post made inside copy(), on the same
                // handler, so it always arrives last.
                handler.post(ok ? listener::onSuccess : listener::onFail);
            }
        }, "VideoCompress").start();
    }

    private static boolean copy(String srcPath, String destPath, CompressListener listener, Handler handler) {
        // Null paths, or a source that is not a regular file, fail before anything is written.
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        // The result of mkdirs is not checked. If the folder is still missing, opening the output
        // stream throws and the copy reports failure.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = src.length();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // The percent is computed from the bytes copied so far: 128 KB of a 1 MB file
                // gives 12. An empty source never enters the loop, so no progress is posted for
                // it.
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                // A progress post is made only when the integer percent changes, so there is at
                // most one post per distinct value.
                if (percent != lastPercent && listener != null) {
                    lastPercent = percent;
                    final float p = percent;
                    handler.post(() -> listener.onProgress(p));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Try-with-resources has already closed both streams when this catch runs, so the
            // partial output file can be deleted before failure is reported.
            dest.delete();
            return false;
        }
    }
}

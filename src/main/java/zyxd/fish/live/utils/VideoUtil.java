/*
 * Compresses a video into a "video" folder under the app's public path and reports the resulting
 * file path through a callback. The output folder is created first, then the output path is built
 * as fileName plus ".mp4", and any earlier file at that path is deleted before compression starts.
 * The listener passes the compressed file's path to the callback on success and the original path
 * on failure. If starting the compression throws, the exception is only printed and the callback
 * is not invoked.
 */
package zyxd.fish.live.utils;

import android.content.Context;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.videocompressor.VideoCompress;

import java.io.File;

import zyxd.fish.live.callback.CallBackObj;

public class VideoUtil {

    /**
     * 压缩视频
     *
     * @param context  上下文
     * @param fileName 视频文件名
     * @param path     视频原文件地址
     * @param callBack 回调
     */
    public static void compressVideo(Context context, String fileName, String path, final CallBackObj callBack) {
        // The folder must exist before the compressor writes into it; for a public path "/p" this
        // yields "/p/video".
        String outputCompressVideoPath = createCacheFolder(AppUtils.getPublicPath(context));
        // For fileName "clip" the output becomes "/p/video/clip.mp4", so repeated calls with the
        // same name reuse one file.
        outputCompressVideoPath += File.separator + fileName + ".mp4";
        // A leftover file from an earlier run with the same name is removed so it cannot be
        // mistaken for the new result.
        deleteCacheCompressVideo(outputCompressVideoPath);
        try {
            VideoCompress.compressVideoLow(path, outputCompressVideoPath, getCompressListener(callBack, outputCompressVideoPath, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除以前缓存的压缩视频
     *
     * @param outputCompressVideoPath 压缩视频文件地址
     */
    private static void deleteCacheCompressVideo(String outputCompressVideoPath) {
        File file = new File(outputCompressVideoPath);
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频压缩监听
     *
     * @param callBack                回调
     * @param outputCompressVideoPath 压缩视频地址
     * @param videoOriginalPath       视频原文件地址
     * @return 监听
     */
    private static VideoCompress.CompressListener getCompressListener(final CallBackObj callBack, final String outputCompressVideoPath, final String videoOriginalPath) {
        return new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                LogUtil.d("视频压缩：onStart");
            }

            @Override
            public void onSuccess() {
                LogUtil.d("视频压缩：onSuccess");
                if (callBack != null) {
                    callBack.back(outputCompressVideoPath);
                }
            }

            @Override
            public void onFail() {
                // On failure the caller gets the uncompressed original path, so it can still go on
                // with the video.
                LogUtil.d("视频压缩：onFail");
                if (callBack != null) {
                    callBack.back(videoOriginalPath);
                }
            }

            @Override
            public void onProgress(float precent) {
            }
        };
    }

    /**
     * 创建缓存目录
     *
     * @param cacheDir 目录
     * @return 目录地址
     */
    private static String createCacheFolder(String cacheDir) {
        // "video" is appended on each call; mkdirs also creates any missing parent folders, and
        // the path is returned even if creation fails.
        cacheDir += File.separator + "video";
        File file = new File(cacheDir);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDir;
    }

}

/*
 * Returns the local file for an image URL from Glide's download-only request, waiting on the
 * future with get, so the calling thread blocks until the download finishes. A null context, an
 * empty URL or any failure gives null.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide 图片文件缓存：下载（或取已缓存的）图片文件。会阻塞，不要在主线程调用
 */
public class ImageCacheUtils {

    public static File getCacheFileTo4x(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

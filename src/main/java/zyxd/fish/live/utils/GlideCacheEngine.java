/*
 * Gives the picture-selector library a local cache file path for an image URL. The lookup is
 * delegated to ImageCacheUtils.getCacheFileTo4x, and every caller shares a single lazily created
 * instance.
 */
package zyxd.fish.live.utils;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * @describe：Glide 获取缓存文件
 */
public class GlideCacheEngine implements CacheResourcesEngine {
    private static final int GLIDE_VERSION = 4;
    private static GlideCacheEngine instance;

    private GlideCacheEngine() {

    }

    /**
     * Checks twice, the second time under the class lock, so concurrent first calls create only
     * one instance.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {

        File file = ImageCacheUtils.getCacheFileTo4x(context, url);

        // Returns an empty string rather than null when no cached file exists.
        return file != null ? file.getAbsolutePath() : "";

    }

}

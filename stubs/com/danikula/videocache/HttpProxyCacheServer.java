/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache), which no registry
 * here serves. Only the members the app calls. There is no local proxy and no cache: getProxyUrl
 * answers the original URL, so players stream straight from it.
 */
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /** The URL to play: with no proxy here, the original one. */
    public String getProxyUrl(String url) {
        return url;
    }

    /** Nothing is cached here, so the cache size and the file names are taken and not used. */
    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}

/*
 * Stand-in for SVGAPlayer's SVGAParser (com.github.yyued:SVGAPlayer-Android), which no registry here
 * serves. Only the members the app calls. decodeFromURL fetches the file on a background thread;
 * if it can't be read the completion gets onError(), otherwise onComplete() with an entity that
 * holds no frames, as there is no SVGA decoder here. Answers come on the main thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final SVGAParser SHARED = new SVGAParser();
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        // nothing to set up: no cache directory is used here
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        IO.execute(() -> {
            boolean read;
            try (InputStream in = url.openStream()) {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // the bytes are not decoded here
                }
                read = true;
            } catch (IOException e) {
                read = false;
            }
            boolean ok = read;
            mainHandler.post(() -> {
                if (ok) {
                    callback.onComplete(new SVGAVideoEntity());
                } else {
                    callback.onError();
                }
            });
        });
    }
}

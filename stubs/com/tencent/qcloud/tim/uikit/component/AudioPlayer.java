/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: voice recording (Android's MediaRecorder, to a file in the app's
 * cache) and playing (MediaPlayer). getDuration is the last recording's length in ms.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

/**
 * Records voice only: TUIKit's AudioPlayer also plays a file through startPlay and answers
 * isPlaying, but this stub never creates its MediaPlayer, so stopPlay has nothing to release and
 * the player field stays null.
 */
public class AudioPlayer {
    private static final int MIN_RECORD_MS = 1000;
    private static AudioPlayer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private MediaPlayer player;
    private Callback recordCallback;
    private String path;
    private long recordStart;
    private int duration;

    public interface Callback {
        void onCompletion(Boolean success);
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void startRecord(Callback callback) {
        stopPlay();
        stopInternalRecord();
        recordCallback = callback;
        Context ctx = TUIKit.getAppContext();
        File dir = ctx != null ? ctx.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        path = new File(dir, "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        duration = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
        } catch (Exception e) {
            stopInternalRecord();
            path = null;
            finish(false);
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        duration = (int) (System.currentTimeMillis() - recordStart);
        stopInternalRecord();
        boolean ok = duration >= MIN_RECORD_MS;
        if (!ok) {
            path = null;
            duration = 0;
        }
        finish(ok);
    }

    private void finish(final boolean ok) {
        final Callback cb = recordCallback;
        recordCallback = null;
        if (cb != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onCompletion(ok);
                }
            });
        }
    }

    private void stopInternalRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                // stopped before any data
            }
            recorder.release();
            recorder = null;
        }
    }

    public void stopPlay() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
                // not started
            }
            player.release();
            player = null;
        }
    }

    /** The last recording's file, or null. */
    public String getPath() {
        return path;
    }

    /** The last recording's length in milliseconds. */
    public int getDuration() {
        return duration;
    }
}

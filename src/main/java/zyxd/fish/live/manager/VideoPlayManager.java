/*
 * A lazily created single instance with a static weak-reference slot for a FixedTextureVideoView.
 * play and clear are synchronized on that instance, and their bodies contain no statements.
 */
package zyxd.fish.live.manager;

import java.lang.ref.WeakReference;

import zyxd.fish.live.ui.view.FixedTextureVideoView;

public class VideoPlayManager {
    private VideoPlayManager(){}

    private static VideoPlayManager ourInstance;

    private static WeakReference<FixedTextureVideoView> videoRef;


    public static VideoPlayManager getInstance() {
        if (ourInstance == null){
            synchronized (VideoPlayManager.class){
                ourInstance = new VideoPlayManager();
            }
        }
        return ourInstance;
    }

    public synchronized void play(FixedTextureVideoView videoView){
    }

    public synchronized void clear(){
    }
}

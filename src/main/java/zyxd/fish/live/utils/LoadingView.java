/*
 * Subclass of MyLoadView that only passes the activity to its constructor.
 */
package zyxd.fish.live.utils;

import android.app.Activity;

import com.callenia.baselibrary.loading.MyLoadView;

/**
 * 加载中弹窗：即 com.callenia.baselibrary.loading.MyLoadView
 */
public class LoadingView extends MyLoadView {

    public LoadingView(Activity activity) {
        super(activity);
    }
}

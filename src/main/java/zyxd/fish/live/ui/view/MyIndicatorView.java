/*
 * Banner page indicator that keeps the base IndicatorView behaviour, then logs each selected page
 * index and forwards it to an optional MsgCallback.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.callenia.baselibrary.utils.LogUtil;
import com.to.aboomy.pager2banner.IndicatorView;

import zyxd.fish.live.callback.MsgCallback;

public class MyIndicatorView extends IndicatorView {
    private MsgCallback callback;

    public MyIndicatorView(Context context,MsgCallback callback) {
        super(context);
        this.callback=callback;
    }

    public MyIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        LogUtil.d("个人主页选择页："+position);
        // Only the constructor that takes a MsgCallback sets it. Views built from XML leave it
        // null, so they only log the selection.
        if(null!=callback){
            callback.onUpdate(position);
        }
    }
}

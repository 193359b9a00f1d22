/*
 * Shows a full-screen dialog with a coin amount given as text. The inflated layout fills its
 * parent and is centered, swallows touches that no child handles, and closes when its acknowledge
 * image or its background layout is clicked.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.view.MyBaseDialog;

import zyxd.fish.live.R;

public class DialogVideoGift extends MyBaseDialog {
    public DialogVideoGift(Activity context, String coins) {
        super(context);
        init(context, coins);
    }

    public DialogVideoGift(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Builds and attaches the whole content, adding the view only at the end; the constructor
     * taking coins calls it, while the attribute constructor leaves the dialog empty.
     */
    public void init(Activity context, String coins) {
        View view = (View) inflate(context, R.layout.dialog_video_gift_pack_view, null);
        initContentView(view);
        ImageView videoGiftPackIKnow = view.findViewById(R.id.videoGiftPackIKnow);
        videoGiftPackIKnow.setOnClickListener(v -> {
            dismiss();
        });
        TextView videoGiftPackCoins = view.findViewById(R.id.videoGiftPackCoins);
        // The coins string is shown exactly as passed in.
        videoGiftPackCoins.setText(coins);
        RelativeLayout videoGiftBg = view.findViewById(R.id.videoGiftBg);
        videoGiftBg.setOnClickListener(v -> {
            dismiss();
        });
        addView(view);
    }
    private void initContentView(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lp);
        // 拦截点击外部或窗口区域的点击事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截点击背景事件
                return true;
            }
        });
    }
}

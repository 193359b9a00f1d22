/*
 * Shows a guide overlay dialog that points at a screen position given by the caller. A block is
 * placed at lx and uy. After the first layout pass measures the background image, that image is
 * moved so its bottom meets uy, shifted right by half of to, and the close control is placed
 * inside it. Tapping that control dismisses the dialog.
 */
package zyxd.fish.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.ScreenUtil;

public class VideoRemindPageDialog extends Dialog {

    /**
     * Only this constructor sets cancelable; the themed one leaves the Dialog default.
     */
    public VideoRemindPageDialog(Context context) {
        super(context, R.style.myVideoDialogThem);
        setCancelable(true);
    }

    public VideoRemindPageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * lx and uy are used directly as left and top margins, and to is halved into a horizontal
     * offset. Each call adds another content view, so call it once.
     */
    public void initView(Context context, final int lx, final int uy, final int to) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_remind_page_dialog_view, null);
        final LinearLayout mineVideoPageDialog = view.findViewById(R.id.mineVideoPageDialog);
        final ImageView mineUploadBg = view.findViewById(R.id.mineUploadBg);
        final TextView mineIKnow = view.findViewById(R.id.mineIKnow);
        LogUtil.d("视频封面位置:" + ScreenUtil.isNavigationBarShown(ZyBaseAgent.getActivity()));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = lx;
        params.topMargin = uy;
        mineVideoPageDialog.setLayoutParams(params);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        param.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        this.addContentView(view, param);
        // Measured sizes are 0 until layout runs, so positioning waits for it; the listener
        // removes itself first so it runs only once.
        mineUploadBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mineUploadBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mineUploadBg.getMeasuredHeight();
                int width = mineUploadBg.getMeasuredWidth();
                //第一个布局起始x坐标
                int x = lx + to / 2;
                //第一个布局起始y坐标
                int y = uy - height;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = x;
                params.topMargin = y;
                mineUploadBg.setLayoutParams(params);
                //第二个布局起始x坐标
                int x1 = x + width / 4;
                //第二个布局起始y坐标
                int y1 = y + height / 3 * 2;
                FrameLayout.LayoutParams pram = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                pram.leftMargin = x1;
                pram.topMargin = y1;
                mineIKnow.setLayoutParams(pram);
            }
        });
        mineIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

/*
 * A TXCloudVideoView the user can drag around the screen. ACTION_DOWN records the touch point.
 * Each ACTION_MOVE whose offset from that point exceeds 30 px on either axis shifts the view by
 * that offset and clamps it to the screen size from DisplayManager. The new position is then
 * applied as RelativeLayout margins, so the view must sit in a RelativeLayout or the cast fails.
 * isDrag tells callers whether the latest move counted as a drag, letting them tell a tap from a
 * move.
 */
package zyxd.fish.live.ui.video;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callenia.baselibrary.utils.DisplayManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MyTxCloudView extends TXCloudVideoView {
    /**
     * Screen size is read once, when the view is constructed.
     */
    private int maxWidth = DisplayManager.INSTANCE.getScreenWidth();
    private int maxHeight = DisplayManager.INSTANCE.getScreenHeight();
    //上次触屏的位置
    private float downX = 0;
    private float downY = 0;
//是否在拖动

    private Boolean isDrag = false;

    public MyTxCloudView(@NonNull Context context) {
        super(context);
    }

    public MyTxCloudView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Boolean isDrag() {
        return isDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class still sees every event, but its result is ignored; the method returns
        // true at the end so the rest of the gesture keeps arriving.
        super.onTouchEvent(ev);
        // A disabled view consumes nothing and does not update drag state.
        if (!isEnabled()) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Coordinates are relative to the view. Once the view moves under the finger,
                // later getX values fall back near downX, so each move applies roughly the
                // increment since the last relayout.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                // 判断移动阈值，免得手残移动.
                if (Math.abs(moveX) > 30 || Math.abs(moveY) > 30) {
                    int left = (int) (getLeft() + moveX);
                    int right = getWidth() + left;
                    int top = (int) (getTop() + moveY);
                    int bottom = getHeight() + top;
                    // Clamping keeps the view's size while pinning it to an edge. For example,
                    // with width 300 and maxWidth 1080, a left of 900 gives right 1200, which
                    // clamps to right 1080 and left 780.
                    if (left < 0) {
                        left = 0;
                        right = getWidth();
                    }
                    if (right > maxWidth) {
                        right = maxWidth;
                        left = maxWidth - getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = getHeight();
                    }
                    if (bottom > maxHeight) {
                        bottom = maxHeight;
                        top = maxHeight - getHeight();
                    }
                    Rect frame = new Rect();
                    // frame.top is taken as the status bar height and subtracted from the bottom
                    // margin, because margins are measured inside the content area below it.
                    getWindowVisibleDisplayFrame(frame);//获得状态栏高度
                    int statusBarHeight = frame.top;
                    int screenWidth = frame.right;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.setMargins(left, top, maxWidth - right, maxHeight - bottom - statusBarHeight);
                    // Width and height are pinned to the current size so the new margins move the
                    // view instead of stretching it.
                    layoutParams.width = getWidth();
                    layoutParams.height = getHeight();
                    setLayoutParams(layoutParams);
                    Log.e("mytxc", left + "--" + top + "--" + right + "---" + bottom);
                    isDrag = true;
                } else {
                    isDrag = false;
                }
                break;
        }
        return true;
    }


}

/*
 * An image view that clips its drawing to a rounded rectangle the size of the view, with each of
 * the four corners rounded or square by its own flag. All four flags start true. Each corner
 * setter stores its flag and calls invalidate, so the next onDraw rebuilds the clip path from the
 * current flags and view size. It also carries an int tag that only its getter and setter touch.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.callenia.baselibrary.utils.AppUtils;

/**
 * 圆角图片：四个角各自可选是否圆角，带一个位置标记
 */
public class MyRoundImageView extends AppCompatImageView {
    private int myViewTag;
    private boolean corners_top_left = true;
    private boolean corners_top_right = true;
    private boolean corners_bottom_left = true;
    private boolean corners_bottom_right = true;
    /**
     * Set once in the constructor from AppUtils.dip2px(context, 8); a corner whose flag is false
     * uses 0 instead.
     */
    private final float radius;
    /**
     * The path and rect are kept as fields and refilled on every draw, so onDraw allocates only
     * the radii array.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public MyRoundImageView(Context context) {
        this(context, null);
    }

    public MyRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = AppUtils.dip2px(context, 8);
    }

    public int getMyViewTag() {
        return myViewTag;
    }

    public void setMyViewTag(int myViewTag) {
        this.myViewTag = myViewTag;
    }

    public void setCorners_top_left(boolean corners_top_left) {
        this.corners_top_left = corners_top_left;
        invalidate();
    }

    public void setCorners_top_right(boolean corners_top_right) {
        this.corners_top_right = corners_top_right;
        invalidate();
    }

    public void setCorners_bottom_left(boolean corners_bottom_left) {
        this.corners_bottom_left = corners_bottom_left;
        invalidate();
    }

    public void setCorners_bottom_right(boolean corners_bottom_right) {
        this.corners_bottom_right = corners_bottom_right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tl = corners_top_left ? radius : 0;
        float tr = corners_top_right ? radius : 0;
        float br = corners_bottom_right ? radius : 0;
        float bl = corners_bottom_left ? radius : 0;
        // Reset is needed because addRoundRect appends; without it the shapes from earlier draws
        // would pile up in the path.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // The array holds an x and y radius pair per corner in the order top left, top right,
        // bottom right, bottom left; with only the top corners on and radius r it is {r, r, r, r,
        // 0, 0, 0, 0}.
        clipPath.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // The clip is applied between save and restore, so it limits only this image's drawing and
        // not whatever is drawn on the canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

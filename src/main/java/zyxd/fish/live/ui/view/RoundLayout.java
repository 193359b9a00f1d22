/*
 * Draws a RelativeLayout whose children, and optionally its own background, are cut to a rounded
 * rectangle inset by the padding. initAttrs reads the stroke, the clip flag and the corner radii
 * into the shared radii array. onSizeChanged records the size in mLayer, and refreshRegion
 * rebuilds mClipPath and mAreaRegion from that size. draw clips the background to the path when
 * mClipBackground is set, while dispatchDraw renders the children into a saved layer that
 * onClipDraw then masks with the same path.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;

public class RoundLayout extends RelativeLayout {
    /**
     * Eight values in Path.addRoundRect order: the x and y radius for top-left, top-right,
     * bottom-right and bottom-left.
     */
    public float[] radii = new float[8];
    public boolean mClipBackground;
    public int mStrokeColor;
    public int mStrokeWidth;
    public Paint mPaint;
    public Path mClipPath;
    public RectF mLayer;
    public Region mAreaRegion;

    private int mRoundCorner;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * this(context) has already run initAttrs with a zero corner, so the fill below replaces every
     * corner radius, including any per-corner value, with the converted roundCorner.
     */
    public RoundLayout(Context context, int roundCorner) {
        this(context);
        mRoundCorner = AppUtil.dip2px(context, roundCorner);
        Arrays.fill(radii, mRoundCorner);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        mStrokeColor = typedArray.getColor(6, Color.WHITE);
        mStrokeWidth = typedArray.getDimensionPixelSize(7, 1);
        mClipBackground = typedArray.getBoolean(0, false);
        // During construction this is still zero, so the shared corner attribute, or 4 px, becomes
        // the default for each corner read below.
        if (mRoundCorner == 0) {
            mRoundCorner = typedArray.getDimensionPixelSize(1, 4);
        }
        int topLeft = typedArray.getDimensionPixelSize(4, mRoundCorner);
        int topRight = typedArray.getDimensionPixelSize(5, mRoundCorner);
        int bottomLeft = typedArray.getDimensionPixelSize(2, mRoundCorner);
        int bottomRight = typedArray.getDimensionPixelSize(3, mRoundCorner);
        typedArray.recycle();

        radii[1] = radii[0] = topLeft;
        radii[3] = radii[2] = topRight;
        radii[5] = radii[4] = bottomRight;
        radii[7] = radii[6] = bottomLeft;

        mLayer = new RectF();
        mClipPath = new Path();
        mAreaRegion = new Region();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);

        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mLayer is the only size source for refreshRegion and also the bounds of the layer saved
        // in dispatchDraw.
        mLayer.set(0, 0, w, h);
        refreshRegion(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn into an offscreen layer so that the DST_OUT and DST_IN modes in
        // onClipDraw change only those pixels before restore composites them onto the canvas.
        canvas.saveLayer(mLayer, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        onClipDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilding the path on every frame picks up padding changes made since the last size
        // change.
        refreshRegion(this);
        if (mClipBackground) {
            canvas.save();
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public void refreshRegion(View layout) {
        // Before the first size change mLayer is empty, which gives a zero-sized path. Example:
        // 200 by 100 with padding 10 on each side gives the rectangle from 10,10 to 190,90.
        int width = (int) mLayer.width();
        int height = (int) mLayer.height();
        RectF rect = new RectF();
        rect.left = layout.getPaddingLeft();
        rect.top = layout.getPaddingTop();
        rect.right = width - layout.getPaddingRight();
        rect.bottom = height - layout.getPaddingBottom();
        mClipPath.reset();
        mClipPath.addRoundRect(rect, radii, Path.Direction.CW);
        Region rgn = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        // mAreaRegion becomes the rounded path's area, limited to that padded rectangle.
        mAreaRegion.setPath(mClipPath, rgn);
    }

    public void onClipDraw(Canvas canvas) {
        if (mStrokeWidth > 0) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setColor(Color.WHITE);
            // The stroke is centred on the path, so doubling the width erases a band mStrokeWidth
            // wide inside the edge; the band outside the edge is removed by the final mask anyway.
            mPaint.setStrokeWidth(mStrokeWidth * 2);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mClipPath, mPaint);

            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mClipPath, mPaint);
        }

        // DST_IN keeps layer pixels only where the filled path is drawn, which cuts the children
        // to the rounded shape.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mClipPath, mPaint);
    }
}

/*
 * Center-crops the image to Glide's requested size, then draws it into a new ARGB_8888 bitmap
 * through a rounded-rectangle path, so the areas cut off by the rounded corners stay transparent.
 * Each corner can be switched on or off with setNeedCorner, and all four are rounded until it is
 * called. equals, hashCode and updateDiskCacheKey are all built from the radius and the four
 * flags. Glide therefore treats transforms with different settings as different cache entries and
 * shares results only between identical ones.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪，再把选中的角（左上、右上、左下、右下）切成 radius 像素的圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.callenia.baselibrary.utils.RoundedCornersTransform";
    private final float radius;
    private boolean isLeftTop = true;
    private boolean isRightTop = true;
    private boolean isLeftBottom = true;
    private boolean isRightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        // The radius is in pixels of the cropped bitmap, not in dp.
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        isLeftTop = leftTop;
        isRightTop = rightTop;
        isLeftBottom = leftBottom;
        isRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha, so the corner areas left outside the path are treated
        // as transparent rather than opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader bitmap and the path cover the same width and height, so CLAMP never has to
        // stretch edge pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float lt = isLeftTop ? radius : 0;
        float rt = isRightTop ? radius : 0;
        float rb = isRightBottom ? radius : 0;
        float lb = isLeftBottom ? radius : 0;
        Path path = new Path();
        // The radii array holds an x and a y radius for each corner, clockwise from top-left:
        // top-left, top-right, bottom-right, bottom-left. With radius 20 and only the top corners
        // on, it is {20,20,20,20,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares settings only, so any two instances with equal radius and flags are equal,
        // which matches hashCode below.
        if (!(o instanceof RoundedCornersTransform)) return false;
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return other.radius == radius && other.isLeftTop == isLeftTop && other.isRightTop == isRightTop
                && other.isLeftBottom == isLeftBottom && other.isRightBottom == isRightBottom;
    }

    @Override
    public int hashCode() {
        // Built by string concatenation. With radius 8 and all flags true, the string is the ID
        // followed by 8.0truetruetruetrue.
        return (ID + radius + isLeftTop + isRightTop + isLeftBottom + isRightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string is encoded as UTF-8, so the disk-cache key bytes do not depend on the
        // platform's default charset.
        messageDigest.update((ID + radius + isLeftTop + isRightTop + isLeftBottom + isRightBottom)
                .getBytes(StandardCharsets.UTF_8));
    }
}

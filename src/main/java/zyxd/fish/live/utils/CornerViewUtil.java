/*
 * Gives views rounded-rectangle backgrounds and loads images with rounded corners. The background
 * methods each build a new GradientDrawable from a radius, fill and stroke colors and an optional
 * alpha, then replace the view's background with it. The image methods use Glide with a
 * RoundedCornersTransform that rounds only the chosen corners. Every method is static and keeps no
 * state between calls.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.RoundedCornersTransform;

import zyxd.fish.live.R;

public class CornerViewUtil {

    /**
     * 设置背景圆角矩形。
     *
     * @param rectValue 圆角半径
     */
    public static void setRadius(View view, int rectValue) {
        GradientDrawable gd = new GradientDrawable();
        // No fill or stroke is set, so the view's old background is replaced by a drawable that
        // has only the rounded shape.
        gd.setCornerRadius(rectValue);
        view.setBackground(gd);
    }

    public static void setRadius(View view, float[] rectValue) {
        GradientDrawable gd = new GradientDrawable();
        // The array needs at least eight values, as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left.
        gd.setCornerRadii(rectValue);
        gd.setColor(Color.WHITE);
        // This stroke width is one raw pixel, not converted from dp.
        gd.setStroke(1, Color.WHITE);
        view.setBackground(gd);
    }

    public static void setCornerBg(View view, String color1, String color2, int angle) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // A 0 radius counts as unset and becomes 43. The value goes straight to setCornerRadius as
        // pixels, so 0 gives 43 px and 10 gives 10 px.
        if (angle == 0) {
            angle = 43;
        }
        gd.setCornerRadius(angle);
        // A null or empty color falls back to the same red for both fill and border. A malformed
        // non-empty string makes Color.parseColor throw, and nothing here catches it.
        if (TextUtils.isEmpty(color1)) {
            color1 = "#FF4141";
        }
        if (TextUtils.isEmpty(color2)) {
            color2 = "#FF4141";
        }
        gd.setColor(Color.parseColor(color1));
        // The border is 1 dp converted to pixels, while the alpha overload below uses a raw 1 px.
        gd.setStroke(AppUtils.dip2px(1), Color.parseColor(color2));
        view.setBackground(gd);
    }

    /**
     * 设置背景圆角矩形。
     * 带透明度
     *
     * @param view   参数
     * @param color1 背景色
     * @param color2 边框色
     * @param angle  圆角
     * @param alpha  透明度
     */
    public static void setCornerBg(View view, String color1, String color2, int angle, int alpha) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        if (angle == 0) {
            angle = 43;
        }
        gd.setCornerRadius(angle);


        if (TextUtils.isEmpty(color1)) {
            color1 = "#FF4141";
        }
        if (TextUtils.isEmpty(color2)) {
            color2 = "#FF4141";
        }

        // Alpha runs from 0 (invisible) to 255 (opaque) and applies to the whole drawable, fill
        // and stroke alike.
        gd.setAlpha(alpha);
        gd.setColor(Color.parseColor(color1));
        gd.setStroke(1, Color.parseColor(color2));
        view.setBackground(gd);
    }

    public static void loadCustomCorner(Context context, ImageView targetViews, String url, int radius, boolean topLeftCorner, boolean topRightCorner,
                                        boolean bottomRightCorner, boolean bottomLeftCorner) {
        if (context == null || targetViews == null) {
            return;
        }
        // The radius argument is in dp and is converted to pixels before the transform uses it.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, AppUtils.dip2px(radius));
        //设置哪些角为圆角
        roundedCornersTransform.setNeedCorner(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
        try {
            // Clearing first cancels any earlier request on this view, so a slower old load can't
            // overwrite the new image. A failure here is only logged.
            Glide.with(context).clear(targetViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestOptions mRequestOptions;
        // DATA keeps the downloaded source data in the disk cache. The placeholder and the error
        // image are the same default picture.
        mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error);
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .thumbnail(0.2f)
                    .dontAnimate()
                    .transform(roundedCornersTransform)
                    .apply(mRequestOptions)
                    .into(targetViews);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the overload above, this sets no placeholder or error image, so nothing shows while
     * loading or when the load fails.
     */
    public static void loadCustomCorner(Context context, ImageView targetViews, String url, int radius, String defaultUrl, boolean topLeftCorner,
                                        boolean topRightCorner,
                                        boolean bottomRightCorner, boolean bottomLeftCorner) {
        if (context == null || targetViews == null) {
            return;
        }
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, AppUtils.dip2px(radius));
        //设置哪些角为圆角
        roundedCornersTransform.setNeedCorner(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
        try {
            Glide.with(context).clear(targetViews);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestOptions mRequestOptions;
        mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .thumbnail(0.2f)
                    .dontAnimate()
                    .transform(roundedCornersTransform)
                    .apply(mRequestOptions)
                    .into(targetViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置背景圆角矩形。
     *
     * @param rectValue 圆角半径
     */
    public static void setRadius(View view, String bgcolor, String strokeColor, int strockWidth, float rectValue) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(rectValue);
        // Unlike setCornerBg, there is no fallback here, so a null or malformed color string makes
        // parseColor throw.
        gd.setColor(Color.parseColor(bgcolor));
        gd.setStroke(strockWidth, Color.parseColor(strokeColor));
        view.setBackground(gd);
    }

    /**
     * 设置背景圆角矩形。
     *
     * @param rectValue 圆角半径
     */
    public static void setRadius(View view, String bgcolor, String strokeColor, int strockWidth, float rectValue, int alpha) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(rectValue);
        gd.setColor(Color.parseColor(bgcolor));
        // Alpha (0 to 255) is applied after the fill color, and the stroke that follows is drawn
        // under the same alpha.
        gd.setAlpha(alpha);
        gd.setStroke(strockWidth, Color.parseColor(strokeColor));
        view.setBackground(gd);
    }
}

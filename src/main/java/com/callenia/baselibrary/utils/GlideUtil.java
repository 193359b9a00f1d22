/*
 * Static helpers that load images into ImageViews through Glide, as plain, circular,
 * rounded-rectangle or per-corner rounded pictures, plus an animated GIF helper and a cache
 * cleaner. Each URL loader first calls checkNull, which drops any earlier request on the view and
 * stops on a null context or view or an empty url. It then builds a request that allows the memory
 * cache but turns the disk cache off, and it logs and swallows any exception. Option objects for
 * plain and circular loads are created lazily in static fields and reused by later calls.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.callenia.baselibrary.R;

public class GlideUtil {
    /**
     * Filled by initRound on the first circular load and shared by all later ones, together with
     * circleCrop and roundOptions.
     */
    private static DrawableTransitionOptions transitionOptions;
    private static CircleCrop circleCrop;
    private static CenterCrop centerCrop;
    private static RequestOptions roundOptions;
    /**
     * Created on the first loadIv call and then reused; memory caching stays on, and nothing is
     * written to disk.
     */
    private static RequestOptions ivOptions;
    public static void loadIv(Context context, ImageView imageView, String url) {
        loadIv(context, imageView, url, 0, 0,R.drawable.default_error);
    }

    public static void loadIv(Context context, ImageView imageView, String url,int errorRes) {
        loadIv(context, imageView, url, 0, 0,errorRes);
    }

    /**
     * A placeRes of -1 means no placeholder or error drawable. When width and height are both
     * positive, the image is resized with override and placeRes is not applied. Otherwise placeRes
     * is used as both the placeholder and the error image.
     */
    public static void loadIv(Context context, ImageView imageView, String url, int width, int height,int placeRes) {
        // A true result means nothing should be loaded, but any earlier request on this view has
        // already been cleared.
        if (checkNull(context, imageView, url)) return;
        if (ivOptions == null) {
            // skipMemoryCache(false) keeps in-memory reuse, while DiskCacheStrategy.NONE stores
            // nothing on disk, so a new process fetches the url again.
            ivOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        try {
            LogUtil.d("加载图片："+url);
            if (placeRes==-1){
                Glide.with(context)
                        .load(url)
                        .apply(ivOptions)
                        .into(imageView);
            }else {
                if (width > 0 && height > 0) {
                    Glide.with(context)
                            .load(url)
                            .apply(ivOptions)
                            .override(width, height)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .placeholder(placeRes)
                            .error(placeRes)
                            .apply(ivOptions)
                            .into(imageView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The default size is 0 x 0, which leads to the branch without override and the default
     * circular avatar placeholder.
     */
    public static void loadRoundIv(Context context, ImageView imageView, String url) {
        loadRoundIv(context, imageView, url, 0, 0);
    }

    public static void loadRoundIv(Context context, ImageView imageView, String url,int placeRes) {
        loadRoundIv(context, imageView, url, 0, 0,placeRes);
    }

    public static void loadRoundIv(Context context, ImageView imageView, String url, int width, int height) {
        loadRoundIv(context,imageView,url,width,height, R.drawable.default_circle_avatar);
    }
    /**
     * Circular crop with a cross-fade at high priority. With placeRes -1 no placeholder is set,
     * and width and height always go to override. Otherwise override is added only when both are
     * positive.
     */
    public static void loadRoundIv(Context context, ImageView imageView, String url, int width, int height,int placeRes) {
        if (checkNull(context, imageView, url)) return;
        // Must run before building the request, since roundOptions and transitionOptions are still
        // null before the first circular load.
        initRound();
        try {
            LogUtil.d("加载图片："+url);
            if (placeRes==-1){
                Glide.with(context)
                        .load(url)
                        .priority(Priority.HIGH)
                        .transition(transitionOptions)
                        .apply(roundOptions)
                        .override(width, height)
                        .into(imageView);
            }else {
                if (width > 0 && height > 0) {
                    Glide.with(context)
                            .load(url)
                            .priority(Priority.HIGH)
                            .transition(transitionOptions)
                            .apply(roundOptions)
                            .placeholder(placeRes)
                            .override(width, height)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .priority(Priority.HIGH)
                            .transition(transitionOptions)
                            .apply(roundOptions)
                            .placeholder(placeRes)
                            .into(imageView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundRectangle(Context context, ImageView imageView, String url) {
        // Uses a default radius of 8 and null options, so initRoundRectangle builds a centre-crop
        // plus rounded-corner transform.
        loadRoundRectangle(context,imageView,url,null,0,0,8);
    }

    public static void loadRoundRectangle(Context context, ImageView imageView, String url,int round) {
        loadRoundRectangle(context,imageView,url,null,0,0,round);
    }

    /**
     * Non-null options are used as given and replace the round radius entirely. The default error
     * drawable serves as both placeholder and error image.
     */
    public static void loadRoundRectangle(Context context, ImageView imageView, String url, RequestOptions options, int width,int height,int round) {
        if (checkNull(context, imageView, url)) return;
        try {
            LogUtil.d("加载图片："+url);
            // FIT_XY is set before loading so the placeholder fills the view. In the sized branch
            // it stays FIT_XY for the final image.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (width > 0 && height > 0) {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .override(width, height)
                        .apply(initRoundRectangle(round, options))
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .apply(initRoundRectangle(round, options))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on and show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once the image arrives, the view switches to CENTER_CROP.
                                // Returning false still lets Glide set the drawable on the view.
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }
                        })
                        .into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void loadRoundRectangle(Context context, ImageView imageView, String url, int round, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        loadRoundRectangle(context,imageView,url,round,0,0,topLeft,topRight,bottomLeft,bottomRight);
    }
    /**
     * Rounds only the corners whose flags are true, using RoundedCornersTransform with radius
     * round. A new options object is built on every call and is not cached.
     */
    public static void loadRoundRectangle(Context context, ImageView imageView, String url, int round,int width,int height, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        if (checkNull(context, imageView, url)) return;
        try {
            LogUtil.d("加载图片："+url);
            RoundedCornersTransform roundedCornersTransform=new RoundedCornersTransform(context,round);
            roundedCornersTransform.setNeedCorner(topLeft, topRight, bottomLeft, bottomRight);
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(roundedCornersTransform);
            if (width > 0 && height > 0) {
                Glide.with(context)
                        .load(url)
                        .override(width, height)
                        .apply(options)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies the caller's options unchanged, with no placeholder, size or transform of its own.
     */
    public static void loadRoundRectangle(Context context, ImageView imageView, String url, RequestOptions options){
        if (checkNull(context, imageView, url)) return;
        try {
            LogUtil.d("加载图片："+url);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clear runs before the url check. For example, with a valid context and view and a url of
     * "", the old request is cancelled, true is returned, and the caller loads nothing. Failures
     * during clear are only printed.
     */
    private static boolean checkNull(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null)
            return true;
        try {
            Glide.with(context).clear(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(url);
    }


    /**
     * circleCrop must be created before getRoundOptions runs, because that method reads the field.
     * In the other order the circle transform would be null.
     */
    private static void initRound() {
        if (circleCrop == null) {
            circleCrop = new CircleCrop();
        }
        if (roundOptions == null) {
            roundOptions = getRoundOptions();
        }
        if (transitionOptions == null) {
            transitionOptions = new DrawableTransitionOptions()
                    .crossFade();
        }
    }
    /**
     * Returns the caller's options when they are non-null. Otherwise it returns a fresh
     * centre-crop plus corner options object for this radius, rebuilt on each call.
     */
    private static RequestOptions initRoundRectangle(int round,RequestOptions options) {
        if (centerCrop == null) {
            centerCrop = new CenterCrop();
        }
        if (options == null) {
            options=getRoundRectangleOptions(round);
        }
        return options;
    }

    private static RequestOptions getRoundRectangleOptions(int round) {
        RoundedCorners roundedCorners = new RoundedCorners(round);
        // The transforms run in order: the bitmap is centre-cropped first, then its corners are
        // rounded by round pixels. For example, a radius of 8 gives 8 px corners on the cropped
        // image.
        return new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transforms(new CenterCrop(), roundedCorners);
    }

    private static RequestOptions getRoundOptions() {
        return new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(circleCrop);
    }
    //清理
    public static void clear(final Context context) {
        // Glide requires clearDiskCache off the main thread and clearMemory on the main thread, so
        // the work is split between a new thread and the handler. The two clears have no set
        // order.
        if (context == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("清理图片缓存1");
                Glide.get(context).clearDiskCache();
            }
        }).start();
        ZyBaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("清理图片缓存2");
                Glide.get(context).clearMemory();
            }
        });
    }

    public static void showGift(Context context, ImageView imageView, int gift) {
        try {
            // Loads a resource id as an animated GIF. Unlike the URL loaders, it does no null
            // checks and does not clear earlier requests first; exceptions are only printed.
            Glide.with(context).asGif().load(gift).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

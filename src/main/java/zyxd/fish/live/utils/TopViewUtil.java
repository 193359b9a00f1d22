/*
 * Configures a top bar that the activity's layout already contains. It sizes the bar container,
 * wires the back and right-side click areas and sets the title, and it can also reveal a bottom
 * divider, right text and right icon. The four initBackView overloads repeat the same steps, each
 * adding options, and the last one can extend the bar under a translucent status bar through
 * setImmerseLayout and getStatusBarHeight. The bar height is computed once and kept in a static
 * field that every overload and every activity shares. Clicks go to the given EventCallback as
 * TOP_VIEW_BACK or TOP_VIEW_RIGHT_ICON, or finish the activity when no callback is given.
 */
package zyxd.fish.live.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;

public class TopViewUtil {

    // 标题栏的高度
    private static int titleBarH;

    /**
     * 初始化标题栏
     *
     * @param title         标题文字
     * @param rightRes      右边按钮的图标
     * @param showBottomBar 底部是否显示一条线
     * @param callback      回调
     */
    public static void initBackView(final Activity activity,
                                    String title, int rightRes, boolean showBottomBar, final EventCallback callback) {
        // A null activity makes the call do nothing. A non-null one must already have its content
        // view set and hold every id looked up below, or findViewById returns null and the next
        // call on that view throws NullPointerException.
        if (activity != null) {
            //标题栏
            RelativeLayout mTopBg = (RelativeLayout) activity.findViewById(R.id.topViewContainer);
            // The cast requires the bar container's parent to be a LinearLayout; any other parent
            // type makes this line throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopBg.getLayoutParams();
            // Zero marks the cached height as unset, so the 50 dp conversion runs only on the
            // first call in the process, and later calls from any activity reuse the stored pixel
            // value.
            if (titleBarH == 0) {
                titleBarH = ScreenUtil.getPxByDp(50.0F);
            }
            // The height is written into the existing params and then handed back through
            // setLayoutParams, which makes the new height apply on the next layout pass.
            params.height = titleBarH;
            LogUtil.d("标题栏的高度为：" + titleBarH);
            mTopBg.setLayoutParams(params);

            //返回按钮
            RelativeLayout mTopBack = (RelativeLayout) activity.findViewById(zyxd.fish.yidui.R.id.topViewBack);
            // With a callback the caller decides what back means and the activity is not finished
            // here; without one, back simply finishes the activity.
            mTopBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_BACK);
                    } else {
                        // The listener keeps a reference to the activity for as long as the back
                        // view holds it, which is what lets it finish that activity later.
                        activity.finish();
                    }
                }
            });

            // A resource id of 0 means no icon, so the right area keeps the visibility the layout
            // gave it and gets no listener.
            if (rightRes != 0) {
                //右边按钮
                RelativeLayout mTopRight = (RelativeLayout) activity.findViewById(zyxd.fish.yidui.R.id.topViewRight);
                mTopRight.setVisibility(View.VISIBLE);
                ImageView rightIcon = (ImageView) activity.findViewById(R.id.topViewBackRightIcon);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightRes);
                mTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }

            // The divider is only ever shown here and never hidden, so passing false leaves its
            // visibility as the layout defined it.
            if (showBottomBar) {
                //底部一条线
                RelativeLayout mTopBottomLine = (RelativeLayout) activity.findViewById(R.id.topViewBackBottomLine);
                mTopBottomLine.setVisibility(View.VISIBLE);
            }

            //标题
            TextView mTopTitle = (TextView) activity.findViewById(zyxd.fish.yidui.R.id.topViewTitle);
            // The title is set as passed; TextView.setText shows null as empty text.
            mTopTitle.setText(title);
        }
    }

    /**
     * 初始化标题栏
     *
     * @param title         标题文字
     * @param rightRes      右边按钮的图标
     * @param showBottomBar 底部是否显示一条线
     * @param showRightText 是否显示右边文字
     * @param callback      回调
     */
    public static void initBackView(final Activity activity,
                                    String title, int rightRes, boolean showBottomBar,
                                    boolean showRightText, final EventCallback callback) {
        // Follows the same steps as the five-argument overload, adds an optional right text, and
        // sets the title before the right-side views.
        if (activity != null) {
            //标题栏
            RelativeLayout mTopBg = activity.findViewById(R.id.topViewContainer);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopBg.getLayoutParams();
            if (titleBarH == 0) {
                titleBarH = ScreenUtil.getPxByDp(50.0F);
            }
            params.height = titleBarH;
            LogUtil.d("标题栏的高度为：" + titleBarH);
            mTopBg.setLayoutParams(params);

            //返回按钮
            RelativeLayout mTopBack = activity.findViewById(zyxd.fish.yidui.R.id.topViewBack);
            mTopBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_BACK);
                    } else {
                        activity.finish();
                    }
                }
            });

            //标题
            TextView mTopTitle = activity.findViewById(zyxd.fish.yidui.R.id.topViewTitle);
            mTopTitle.setText(title);

            if (showBottomBar) {
                //底部一条线
                RelativeLayout mTopBottomLine = activity.findViewById(R.id.topViewBackBottomLine);
                mTopBottomLine.setVisibility(View.VISIBLE);
            }

            // Only the right text's visibility is switched on; its content comes from the layout.
            // Clicks land on the shared topViewRight container and report TOP_VIEW_RIGHT_ICON, the
            // same event the icon sends.
            if (showRightText) {
                RelativeLayout mTopRight = activity.findViewById(zyxd.fish.yidui.R.id.topViewRight);
                TextView mRightText = activity.findViewById(zyxd.fish.yidui.R.id.topViewBackRightText);
                mRightText.setVisibility(View.VISIBLE);
                mTopRight.setVisibility(View.VISIBLE);
                mTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }

            // When showRightText is true and rightRes is non-zero, this block runs second and its
            // listener replaces the one set above. Both send the same event, so behavior is
            // unchanged, and the text and icon are both visible.
            if (rightRes != 0) {
                //右边按钮
                RelativeLayout mTopRight = activity.findViewById(zyxd.fish.yidui.R.id.topViewRight);
                mTopRight.setVisibility(View.VISIBLE);
                ImageView rightIcon = activity.findViewById(R.id.topViewBackRightIcon);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightRes);

                mTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }


    /**
     * 初始化标题栏，背景色:透明
     *
     * @param title         标题文字
     * @param rightRes      右边按钮的图标
     * @param showBottomBar 底部是否显示一条线
     * @param showRightText 是否显示右边文字
     * @param titleColor    标题文字颜色
     * @param callback      回调
     */
    public static void initBackView(final Activity activity,
                                    String title, int rightRes, boolean showBottomBar,
                                    boolean showRightText, String titleColor, final EventCallback callback) {
        // Differs from the other overloads by clearing the bar background to transparent and by
        // accepting a title color.
        if (activity != null) {
            //标题栏，背景色
            RelativeLayout mTopBg = activity.findViewById(R.id.topViewContainer);
            mTopBg.setBackgroundColor(Color.TRANSPARENT);
            // Here the container's parent must be a FrameLayout, not the LinearLayout the other
            // overloads expect; a parent of another type throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTopBg.getLayoutParams();
            if (titleBarH == 0) {
                titleBarH = ScreenUtil.getPxByDp(50.0F);
            }
            params.height = titleBarH;
            LogUtil.d("标题栏的高度为：" + titleBarH);
            mTopBg.setLayoutParams(params);

            //返回按钮
            RelativeLayout mTopBack = activity.findViewById(zyxd.fish.yidui.R.id.topViewBack);
            mTopBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_BACK);
                    } else {
                        activity.finish();
                    }
                }
            });

            //标题
            TextView mTopTitle = activity.findViewById(zyxd.fish.yidui.R.id.topViewTitle);
            mTopTitle.setText(title);
            // A null or empty color skips the change and keeps the layout's color. A non-empty
            // value goes through Color.parseColor, which accepts forms such as "#333333" and
            // throws IllegalArgumentException for a string it does not recognize.
            if (!TextUtils.isEmpty(titleColor)) {
                mTopTitle.setTextColor(Color.parseColor(titleColor));
            }

            if (showBottomBar) {
                //底部一条线
                RelativeLayout mTopBottomLine = activity.findViewById(R.id.topViewBackBottomLine);
                mTopBottomLine.setVisibility(View.VISIBLE);
            }

            if (showRightText) {
                RelativeLayout mTopRight = activity.findViewById(zyxd.fish.yidui.R.id.topViewRight);
                TextView mRightText = activity.findViewById(zyxd.fish.yidui.R.id.topViewBackRightText);
                mRightText.setVisibility(View.VISIBLE);
                mTopRight.setVisibility(View.VISIBLE);
                mTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }

            // The icon is set up after the right text, so when both are requested this listener is
            // the one left on topViewRight.
            if (rightRes != 0) {
                //右边按钮
                RelativeLayout mTopRight = activity.findViewById(zyxd.fish.yidui.R.id.topViewRight);
                mTopRight.setVisibility(View.VISIBLE);
                ImageView rightIcon = (ImageView) activity.findViewById(R.id.topViewBackRightIcon);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightRes);

                mTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化标题栏
     *
     * @param title         标题文字
     * @param rightRes      右边按钮的图标
     * @param showBottomBar 底部是否显示一条线
     * @param showRightText 是否显示右边文字
     * @param titleColor    标题文字颜色
     * @param isSetImmerse  是否设置沉浸式
     * @param callback      回调
     */
    public static void initBackView(final Activity activity,
                                    String title, int rightRes, boolean showBottomBar,
                                    boolean showRightText, String titleColor, boolean isSetImmerse, final EventCallback callback) {
        // Unlike the other overloads, this one does not log the height and can extend the bar
        // under the status bar.
        if (activity != null) {
            //标题栏
            RelativeLayout mTopBg = activity.findViewById(R.id.topViewContainer);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopBg.getLayoutParams();
            if (titleBarH == 0) {
                titleBarH = ScreenUtil.getPxByDp(50.0F);
            }
            params.height = titleBarH;
            mTopBg.setLayoutParams(params);
            // Runs after params.height is reset to titleBarH, because setImmerseLayout adds the
            // status bar height on top of it. A second call on the same view therefore starts
            // again from the base height instead of stacking the status bar height twice.
            if (isSetImmerse) {
                setImmerseLayout(activity, mTopBg);
            }

            //返回按钮
            RelativeLayout mTopBack = activity.findViewById(zyxd.fish.yidui.R.id.topViewBack);
            mTopBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_BACK);
                    } else {
                        activity.finish();
                    }
                }
            });

            //标题
            TextView mTopTitle = activity.findViewById(zyxd.fish.yidui.R.id.topViewTitle);
            mTopTitle.setText(title);
            if (!TextUtils.isEmpty(titleColor)) {
                mTopTitle.setTextColor(Color.parseColor(titleColor));
            }

            if (showBottomBar) {
                //底部一条线
                RelativeLayout mTopBottomLine = activity.findViewById(R.id.topViewBackBottomLine);
                mTopBottomLine.setVisibility(View.VISIBLE);
            }

            // Right text and right icon share the topViewRight container, so either option makes
            // that container visible and clickable.
            if (showRightText) {
                RelativeLayout mTopRight = activity.findViewById(zyxd.fish.yidui.R.id.topViewRight);
                TextView mRightText = activity.findViewById(zyxd.fish.yidui.R.id.topViewBackRightText);
                mRightText.setVisibility(View.VISIBLE);
                mTopRight.setVisibility(View.VISIBLE);
                mTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }

            // An icon id of 0 leaves any right text set up above untouched, including its
            // listener.
            if (rightRes != 0) {
                //右边按钮
                RelativeLayout mTopRight = activity.findViewById(zyxd.fish.yidui.R.id.topViewRight);
                mTopRight.setVisibility(View.VISIBLE);
                ImageView rightIcon = (ImageView) activity.findViewById(R.id.topViewBackRightIcon);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightRes);

                mTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置沉浸式布局
     *
     * @param context 上下文
     * @param view    沉浸式布局所在的view
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setImmerseLayout(Activity context, View view) {

        // Below API 19 nothing changes: the bar keeps its plain height and gets no top padding.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = context.getWindow();
            // The status bar is made transparent and translucent so the window content draws
            // beneath it, which is why the bar is made taller below.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The base context is used only to read the platform's status bar dimension.
            int statusBarHeight = getStatusBarHeight(context.getBaseContext());
            // The height is raised in place on the same LayoutParams object that was just applied.
            // For example, a 150 px bar and a 72 px status bar give 222 px, and the 72 px top
            // padding keeps the bar's children in the lower 150 px, below the status bar.
            view.getLayoutParams().height += statusBarHeight;
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * 获取状态栏的高度
     *
     * @param context 上下文
     * @return 状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension named status_bar_height in the android package;
        // getIdentifier returns 0 when no such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource leaves the result at 0, so immersion then adds no height and no
        // padding.
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimension to whole pixels for the current display
            // density.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}

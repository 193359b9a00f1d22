/*
 * Builds a bottom-sheet string picker in code and shows it over whatever layout it is added to.
 * The list constructor first resolves the starting index, then init stacks a touch-swallowing dim
 * background and a white rounded panel holding a Cancel/Confirm row and a WheelView, and slides
 * the panel up. The wheel listener keeps the latest picked string in currentSelect. A button click
 * runs close, which drops the background, slides the panel down and, once that 500 ms animation
 * has run, reports CANCEL or CONFIRM with the pick to the Callback.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;
import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.SystemUtil;

/**
 * 选择弹窗
 */
public class SelectDialog extends BaseView {

    /**
     * Weak handles to the dim background and the white panel built in init; once addView attaches
     * them, this view holds them strongly, so get() returns them while they stay children. Both
     * stay null when init returns early, and close checks for that.
     */
    private WeakReference<RelativeLayout> bgRef;
    private WeakReference<RelativeLayout> contentViewRef;

    public SelectDialog(Context context) {
        super(context);
        // These constructors pass a null list, so init returns at once: nothing is drawn and close
        // has nothing to act on.
        init(context, null);
    }

    public SelectDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    /**
     * 列表
     *
     * @param list              数据
     * @param currentSelectItem 当前item
     * @param currentIndexPage  当前项
     */
    public SelectDialog(Context context, List<String> list, String currentSelectItem, int currentIndexPage) {
        super(context);
        // currentPage is set before initData so that a matching item overrides it and a missing
        // one keeps it; init runs last because initWheelView reads currentPage.
        currentPage = currentIndexPage;
        initData(list, currentSelectItem);
        init(context, list);
    }

    /**
     * Receives CONFIRM with the picked string, or CANCEL with an empty string.
     */
    public static interface Callback {
        public void OnCallback(String msg, int flag);
    }

    private Callback callback;
    /**
     * Index the wheel is scrolled to when it is built; a non-list constructor leaves it at 1.
     */
    private int currentPage = 1;
    public String unit; // 数据单位
    public int showCount = 5; // 显示的个数
    public int selection = 0; // 普通类型-哪个item

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Writes currentPage, not the selection field; initWheelView reads currentPage only while the
     * list constructor runs.
     */
    public void setSelection(int selection) {
        this.currentPage = selection;
    }

    /**
     * Read by initWheelView as the number of visible wheel rows, at build time only.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    private String currentSelect;
    public final static int CONFIRM = 4; // 确定
    public final static int CANCEL = 5; // 取消

    public void setCallback(Callback cb) {
        callback = cb;
    }

    /**
     * Only attaches this view; the panel and its slide-in animation are already prepared by the
     * constructor.
     */
    public void show(RelativeLayout root) {
        root.addView(this);
    }

    private void init(Context ctx, List<String> mList) {

        // With a null or empty list there is nothing to pick, so no views are built and both refs
        // stay null.
        if (mList == null || mList.size() <= 0) {
            return;
        }

        // 底部背景
        RelativeLayout bg = new RelativeLayout(ctx);
        bgRef = new WeakReference<>(bg);
        // The local bg still holds the layout strongly here, so get() cannot return null.
        RelativeLayout bgLayout = (RelativeLayout) bgRef.get();
        RelativeLayout.LayoutParams bgParama = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        int color = 0xFF000000;
        bgLayout.setBackgroundColor(color);
        // Opaque black drawn at 70% alpha gives the dimmed backdrop.
        bgLayout.setAlpha(0.7f);
        bgLayout.setLayoutParams(bgParama);
        // Returning true consumes every touch, so views under the overlay get no taps and tapping
        // outside the panel does not close it.
        bgLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        }); // 禁止触摸事件.

        int wh = getHeight(ctx, 300); // 底部选择框的高度
        // 当背景框从下面颠出来时,它需要颠的高度.
        int accurateH = SystemUtil.getHeightPx(ctx) - AppUtil.getStatusBarHeight(ctx);
        // 白色底
        RelativeLayout content = new RelativeLayout(ctx);
        contentViewRef = new WeakReference<>(content);
        RelativeLayout contentV = (RelativeLayout) contentViewRef.get();
        contentV.setBackgroundColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                wh
        );
        // Pins the panel of height wh to the bottom edge of this view.
        contentParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentV.setLayoutParams(contentParam);
        // 弯曲
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#ffffff"));
        float r = 30, n = 0;
        // Radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // only the top corners are rounded by 30 px; this background replaces the plain white set
        // above.
        drawable.setCornerRadii(new float[]{r, r, r, r, n, n, n, n});
        contentV.setBackground(drawable);
        // 内容布局
        RelativeLayout l1 = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams l1L = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        l1L.leftMargin = AppUtil.dip2px(ctx, 20);
        l1L.rightMargin = AppUtil.dip2px(ctx, 20);
        l1.setLayoutParams(l1L);
        contentV.addView(l1);

        LinearLayout l2 = new LinearLayout(ctx);
        LinearLayout.LayoutParams l2L = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Column holding the button row, the wheel row and a spacer with weights 1, 3 and 1, which
        // share the panel's height in that ratio.
        l2.setOrientation(LinearLayout.VERTICAL);
        l2.setLayoutParams(l2L);
        l1.addView(l2);

        LinearLayout l3 = new LinearLayout(ctx);
        LinearLayout.LayoutParams l3L = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        l3.setOrientation(LinearLayout.HORIZONTAL);
        l3.setLayoutParams(l3L);
        l2.addView(l3);

        TextView cancelTv = new TextView(ctx);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
        );
        cancelTv.setText("取消");
        cancelTv.setTextSize(AppUtil.getFontSize(ctx, 16));
        cancelTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        cancelTv.setLayoutParams(cancelParams);
        // Cancel and Confirm both go through close, which differs only in the flag given to the
        // callback.
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(ctx, CANCEL);
            }
        });
        l3.addView(cancelTv);

        TextView confirmTv = new TextView(ctx);
        // Each button has weight 1 in the horizontal row, so they split its width, Cancel aligned
        // left and Confirm aligned right.
        LinearLayout.LayoutParams sureTvParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
        );
        confirmTv.setText("确定");
        confirmTv.setTextColor(Color.parseColor("#4080D5"));
        confirmTv.setTextSize(AppUtil.getFontSize(ctx, 16));
        confirmTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        confirmTv.setLayoutParams(sureTvParams);
        confirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(ctx, CONFIRM);
            }
        });
        l3.addView(confirmTv);

        LinearLayout l4 = new LinearLayout(ctx);
        l4.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams l5L = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3
        );
        l4.setOrientation(LinearLayout.HORIZONTAL);
        // Weight 3 gives the wheel row the largest share of the column.
        l4.setLayoutParams(l5L);
        l2.addView(l4);

        WheelView<String> wheelView = new WheelView<>(ctx);
        // The wheel gets a copy of the list, so later changes to the caller's list do not reach
        // it.
        initWheelView(ctx, l4, wheelView, getResource(mList));
        // 剩余部分
        LinearLayout rest = new LinearLayout(ctx);
        // White spacer under the wheel with weight 1, leaving room below the wheel.
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        rest.setBackgroundColor(0xFFFFFFFF);
        rest.setLayoutParams(rp);
        l2.addView(rest);

        // The background is added first so it is drawn beneath the panel.
        addView(bgLayout);
        addView(contentV);
        // The panel starts one usable screen height down and slides up over 1000 ms; with a 2340
        // px screen and an 80 px status bar it starts 2260 px below its place.
        Animation a = new TranslateAnimation(0, 0, accurateH, 0);
        a.setDuration(1000);
        contentV.startAnimation(a);
    }

    /**
     * 关闭动画并移除背景遮罩
     */
    private void close(Context ctx, int flag) {
        // The refs are null when init returned early for an empty list or when resetRes cleared
        // them.
        if (contentViewRef == null) {
            return;
        }
        RelativeLayout contentV = contentViewRef.get();
        if (contentV == null) {
            return;
        }
        // The dim background is removed at once, before the panel slides out.
        removeView(bgRef.get());
        int screenH = SystemUtil.getHeightPx(ctx);
        int statusH = AppUtil.getStatusBarHeight(ctx);
        int position = screenH - statusH;
        // Moves the panel down by screen height minus status bar over 500 ms; this view itself is
        // not removed from its parent here.
        Animation a = new TranslateAnimation(0, 0, 0, position);
        long m = 500;
        a.setDuration(m);
        contentV.startAnimation(a);
        // Handler() binds to the calling thread's Looper, which is the UI thread for these clicks,
        // and the callback runs after the same 500 ms as the animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (flag == CANCEL) {
                        callback.OnCallback("", CANCEL);
                    } else if (flag == CONFIRM) {
                        // currentSelect is the last string the wheel listener reported, and stays
                        // null if the listener never fired.
                        callback.OnCallback(currentSelect, CONFIRM);
                    }
                }
            }
        }, m);
    }

    private void initData(List<String> list, String toCurrent) {
        // Clears any old view refs before init builds new ones.
        resetRes();
        if (list == null) {
            return;
        }
        // A null list or an empty target leaves currentPage as the constructor set it.
        if (TextUtils.isEmpty(toCurrent)) {
            return;
        }
        int size = list.size();
        // The first equal item wins: for ["10","20","20"] and "20", currentPage becomes 1; with no
        // match it keeps the passed index.
        for (int i = 0; i < size; i++) {
            if (list.get(i).equals(toCurrent)) {
                currentPage = i;
                break;
            }
        }
    }

    private List<String> getResource(List<String> list) {
        List<String> mList = new ArrayList<>();
        for (String s : list) {
            mList.add(s);
        }
        return mList;
    }

    private void initWheelView(Context ctx, LinearLayout contentL, WheelView<String> wheelView, List<String> list) {
        initListener(wheelView);
        wheelView.setSkin(WheelView.Skin.Holo);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        wheelView.setLayoutParams(wheelParams);
        // showCount decides how many rows are visible at once.
        wheelView.setWheelSize(showCount);
        wheelView.setWheelClickable(true);
        wheelView.setWheelData(list);
        LogUtil.d("当前选择的项目:" + currentPage);
        wheelView.setSelection(currentPage);
        wheelView.setVisibility(View.VISIBLE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;
        wheelView.setWheelBg(Color.parseColor("#ffffff"));
        wheelView.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        wheelView.setStyle(style);
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<>(ctx);
        wheelView.setWheelAdapter(wheelAdapter);
        contentL.addView(wheelView);

    }

    private void initListener(WheelView<String> wheelView) {
        // The only place that updates currentSelect, which close later passes on CONFIRM.
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                LogUtil.d("当前选择：" + o);
                currentSelect = o;
            }
        });
    }

    private List<String> getDataList() {
        List<String> list = new ArrayList<>();
        final int[] data = new int[]{0, 10, 20, 30, 40, 50};
        for (int i = 0; i < data.length; i++) {
            String item = data[i] + "金币";
            list.add(item);
        }
        return list;
    }

    /**
     * Drops both weak refs so close sees null until init builds new views.
     */
    private void resetRes() {
        if (contentViewRef != null) {
            contentViewRef.clear();
            contentViewRef = null;
        }
        if (bgRef != null) {
            bgRef.clear();
            bgRef = null;
        }
    }

}

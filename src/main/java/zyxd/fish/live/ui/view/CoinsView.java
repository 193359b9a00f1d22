/*
 * Shows a bottom sheet for picking a coin price from a wheel. It is meant to be built through the
 * three-argument constructor: initData first finds the wheel row whose min price equals the
 * current coin, then init builds the views. Those views are a dimmed full-size layer that swallows
 * touches and a white panel with rounded top corners that slides up from the bottom. The panel
 * holds a cancel/confirm row, the wheel and a blank strip. The wheel listener keeps the chosen
 * label in currentSelect. close slides the panel away and, after the same delay, parses that label
 * and reports it through the Callback set with setCallback.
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
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.PriceData;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;
import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.SystemUtil;

/**
 * 底部弹出的金币选择view
 */
public class CoinsView extends BaseView {

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the result. On cancel, price is always -1. On confirm, price is the number parsed
     * from the selected label, or 0 if nothing was selected.
     */
    public interface Callback {
        void OnCallback(int price, int type);
    }

    /**
     * Label of the last item reported by the wheel listener, for example "20金币". It stays null
     * until the listener fires.
     */
    private String currentSelect;
    /**
     * Weak references to the dimmed layer and the sliding panel, so that close can find them.
     * resetRes clears both.
     */
    private WeakReference<RelativeLayout> bgRef;
    private WeakReference<RelativeLayout> contentViewRef;

    public static final int CONFIRM = 4;  // 确认
    public static final int CANCEL = 5;  // 取消
    private Callback callback;
    /**
     * Index of the preselected wheel row. It keeps its default of 0 when no price matches
     * currentCoin.
     */
    private int selectionPosition;


    public CoinsView(Context context) {
        super(context);
        init(context, null);
    }

    public CoinsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs are not used, and no price data is passed, so getResource gives the wheel an
        // empty list.
        init(context, null);
    }

    public CoinsView(
            Context context, List<PriceData> priceData, int currentCoin
    ) {
        super(context);
        // Must run before init, because init reads selectionPosition when it calls setSelection on
        // the wheel.
        initData(priceData, currentCoin);
        init(context, priceData);
    }

    /**
     * 展示布局
     * @param view  根布局
     */
    public void show(RelativeLayout view) {
        // The view is only attached here. The slide-in animation has already been started in the
        // constructor.
        view.addView(this);
    }

    //初始化方法
    private void init(final Context context, List<PriceData> priceData) {
        //实例化RelativeLayout(弹出view的父布局)
        final RelativeLayout bgView = new RelativeLayout(context);
        bgRef = new WeakReference<>(bgView);
        //弹出view的父布局实例化布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgView.setBackgroundColor(Color.BLACK);
        bgView.setAlpha(0.5f);
        bgView.setLayoutParams(params);
        //给父布局添加一个触摸事件，拦截所有触摸，不让其传到下层
        bgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //弹出view的高
        int finalHeight = getHeight(context, 300);
        int heightPx = SystemUtil.getHeightPx(context);
        int barHeightPx = AppUtil.getStatusBarHeight(context);
        //屏幕高减去状态栏高，作为弹出动画的起始位移
        int height = heightPx - barHeightPx;
        //实例化弹出view
        RelativeLayout contentView = new RelativeLayout(context);
        contentViewRef = new WeakReference<>(contentView);
        contentView.setBackgroundColor(Color.WHITE);
        //给弹出view实例化布局参数
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, finalHeight);
        //弹出view的位置在父布局的最底部
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //弹出view设置布局参数
        contentView.setLayoutParams(contentParams);

        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        // The radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Only the two top corners are rounded, by 30 px.
        gradientDrawable.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
        contentView.setBackground(gradientDrawable);  //将drawable填充到低部弹出的空间内

        //渲染弹出view中的布局
        RelativeLayout rlContentView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rllayoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rllayoutparam.leftMargin = AppUtil.dip2px(context, 20);
        rllayoutparam.rightMargin = AppUtil.dip2px(context, 20);
        rlContentView.setLayoutParams(rllayoutparam);
        // 将view填充到弹出view中
        contentView.addView(rlContentView);



        LinearLayout stuPickerView = new LinearLayout(context);
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        stuPickerView.setOrientation(LinearLayout.VERTICAL);
        stuPickerView.setLayoutParams(linearParam);
        rlContentView.addView(stuPickerView);

        LinearLayout line = new LinearLayout(context);
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setLayoutParams(lineParam);
        stuPickerView.addView(line);


        TextView cancel = new TextView(context);
        LinearLayout.LayoutParams cancelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        cancel.setText("取消");
        cancel.setTextSize(AppUtil.getFontSize(context, 16));
        cancel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancel.setLayoutParams(cancelParam);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and confirm both go through close, which differs only in which result it
                // reports.
                close(context, CANCEL);
            }
        });
        line.addView(cancel);

        TextView sure = new TextView(context);
        LinearLayout.LayoutParams sureParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        sure.setText("确定");
        sure.setTextColor(Color.parseColor("#4080D5"));
        sure.setTextSize(AppUtil.getFontSize(context, 16));
        sure.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        sure.setLayoutParams(sureParam);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(context, CONFIRM);
            }
        });
        line.addView(sure);


        LinearLayout wheelLine = new LinearLayout(context);
        wheelLine.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams wheelLineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        wheelLine.setOrientation(LinearLayout.HORIZONTAL);
        wheelLine.setLayoutParams(wheelLineParam);
        stuPickerView.addView(wheelLine);

        WheelView<String> wheelView = new WheelView<>(context);
        // getResource turns each PriceData into the label text that the confirm path later parses
        // back into a number.
        initWheelView(context, wheelLine, wheelView, getResource(priceData));

        LinearLayout remark = new LinearLayout(context);
        LinearLayout.LayoutParams remarkParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        remark.setBackgroundColor(Color.WHITE);
        remark.setLayoutParams(remarkParam);
        stuPickerView.addView(remark);


        //将有颜色的view添加到页面中（添加view到父布局中）
        this.addView(bgView);

        //把弹出view添加到页面中（添加弹出view到父布局中）
        this.addView(contentView);

        // The animation moves the panel from a Y offset of screen height minus status bar height
        // to 0. For example, a 2340 px screen with an 80 px status bar starts the panel 2260 px
        // lower, out of sight, and slides it up over one second.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(1000);
        contentView.startAnimation(animation);

    }

    private void close(Context context, int type) {
        // Returns quietly if the panel reference was never set, was cleared by resetRes, or its
        // view has been collected.
        WeakReference<RelativeLayout> contentViewRef = this.contentViewRef;
        if (contentViewRef == null) {
            return;
        }
        RelativeLayout view = contentViewRef.get();
        if (view == null) {
            return;
        }

        // Only the dimmed layer is removed here. The panel is animated down to the same
        // screen-height offset it started from.
        this.removeView(bgRef.get());
        int heightPx = SystemUtil.getHeightPx(context);
        int barHeightPx = AppUtil.getStatusBarHeight(context);
        //屏幕高减去状态栏高
        int height = heightPx - barHeightPx;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        int delayMillis = 500;
        animation.setDuration(delayMillis);
        view.startAnimation(animation);

        // The callback is posted with the same 500 ms delay as the slide-out, so the caller hears
        // the result only after the animation ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                if (!TextUtils.isEmpty(currentSelect)) {
                    // The number is taken as the text before the first "金币". For example,
                    // "20金币(魅力等级3级可选)" yields "20" and then 20, and "10金币" yields "10".
                    String price = currentSelect.split("金币")[0];
                    result = AppUtil.toInt(price);
                }
                if (callback != null) {
                    if (type == CANCEL) {
                        callback.OnCallback(-1, CANCEL);
                    } else if (type == CONFIRM) {
                        callback.OnCallback(result, CONFIRM);
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Clears the stored view references, then does a linear search for the first entry whose min
     * price equals currentCoin. For example, with min prices 0, 10 and 20 and currentCoin 10,
     * selectionPosition becomes 1.
     */
    public void initData(List<PriceData> priceData, int currentCoin) {
        LogUtil.d("设置数据" + priceData + "-" + currentCoin);
        resetRes();

        int size = priceData.size();
        for (int i = 0;i < size;i++) {
            PriceData data = priceData.get(i);
            if (data.getMinPrice() == currentCoin) {
                selectionPosition = i;
                break;
            }
        }
    }

    /**
     * Builds one label per entry, in list order, so wheel positions match the indexes used by
     * initData. A null list gives an empty wheel.
     */
    private List<String> getResource(List<PriceData> priceData) {
        List<String> list = new ArrayList<>();
        if (priceData == null) {
            return list;
        }
        for (PriceData data : priceData) {
            // A max price of 0 means a plain label. Any other value is shown as the charm level
            // required, for example min 20 and max 3 give "20金币(魅力等级3级可选)".
            if (data.getMaxPrice() == 0) {
                list.add(data.getMinPrice() + "金币");
            } else {
                list.add(data.getMinPrice() + "金币(魅力等级" + data.getMaxPrice() + "级可选)");
            }
        }
        return list;
    }

    /**
     * 初始化WheelView数据和样式
     */
    private void initWheelView(Context context, LinearLayout wheelLine, WheelView<String> computer, List<String> list) {
        // The listener is attached before the data and selection are set.
        initListener(computer);
        computer.setSkin(WheelView.Skin.Holo);
        computer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Shows five rows at a time. The selection is applied with the index that initData
        // computed.
        computer.setWheelSize(5);
        computer.setWheelClickable(true);
        computer.setWheelData(list);
        computer.setSelection(selectionPosition);
        computer.setVisibility(View.VISIBLE);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;
        computer.setWheelBg(Color.parseColor("#ffffff"));
        computer.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        computer.setStyle(style);
        // The string adapter is set last, after the data and style.
        computer.setWheelAdapter(new ArrayWheelAdapter<>(context));  // 文本数据源
        //将wheelView渲染到linearLayout中
        wheelLine.addView(computer);
    }

    /**
     * WheelView初始化监听事件
     */
    private void initListener(WheelView<String> wheelView) {
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                LogUtil.d("当前选择：" + item);
                // This stored label is the only source the confirm path reads the price from.
                currentSelect = item;
            }
        });
    }

    /**
     * Builds six fixed labels, from "0金币" to "50金币" in steps of ten.
     */
    private List<String> getDataList() {
        List<String> dataList = new ArrayList<>();
        int[] ints = {0, 10, 20, 30, 40, 50};
        for (int i = 0; i < 6; i++) {
            dataList.add(ints[i] + "金币");
        }
        return dataList;
    }

    /**
     * Clears and nulls both references, so close finds no panel until init assigns new ones.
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

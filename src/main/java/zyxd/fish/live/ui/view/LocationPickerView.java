/*
 * Bottom-sheet picker for a home town, with a province wheel and a city wheel fed from the
 * province-to-cities map returned by LocationInfoManager, plus cancel and confirm buttons. Each
 * constructor loads the map and the province list and clears the weak view references; init then
 * builds a dimmed backdrop and a rounded white panel that slides up from the bottom. Choosing a
 * province on the left wheel stores it in selectProvince and reloads the right wheel with that
 * province's cities, while choosing a city stores selectCity. Pressing a button slides the panel
 * out and, 500 ms later, reports the result through DateCallback with the CONFIRM or CANCEL code.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;
import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import zyxd.fish.live.manager.LocationInfoManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.SystemUtil;

// 家乡选择控件
public class LocationPickerView extends BaseView {

    /**
     * Codes passed as the tag argument of DateCallback.OnCallback.
     */
    public static final int CONFIRM = 4;// 确定
    public static final int CANCEL = 5; // 取消
    /**
     * YEAR tags the province wheel and DAY the city wheel; the wheel listener reads the tag back
     * to decide which selection changed.
     */
    private final int YEAR = 1;
    private final int DAY = 3;
    /**
     * Province currently shown on the left wheel; getCityList and getCityIndex read it, so it must
     * be set before the city wheel is filled.
     */
    private String selectProvince; // 选中的省
    private List<String> provinceList; // 省份列表
    /**
     * Current city selection, sent to the DateCallback on confirm; the third constructor seeds it
     * with the caller's city.
     */
    private String selectCity; // 选中的城市

    /**
     * Province names mapped to their city lists; the key order is the order shown on the province
     * wheel.
     */
    private LinkedHashMap<String, List<String>> locationMap;

    private DateCallback dateCallback;


    @SuppressWarnings("unused")
    public LocationPickerView(Context context) {
        super(context);

        locationMap = LocationInfoManager.getInstance().getHomeTownInfo();
        provinceList = getProvince();
        // No province is chosen on this path, so init starts the province wheel at index 2 (the
        // fallback of getProvinceIndex) and looks up cities with a null province.
        initData();

        init(context);
    }

    @SuppressWarnings("unused")
    public LocationPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        locationMap = LocationInfoManager.getInstance().getHomeTownInfo();
        provinceList = getProvince();

        initData();

        init(context);
    }

    @SuppressWarnings("unused")
    public LocationPickerView(Context context, String city) {
        super(context);
        this.selectCity = city;

        locationMap = LocationInfoManager.getInstance().getHomeTownInfo();
        provinceList = getProvince();
        // Must run before init, because init reads selectProvince both to pick the province index
        // and to fill the city wheel.
        initProvince(); // 先设置默认的省

        initData();

        init(context);
    }

    public void setDateCallback(DateCallback dateCallback) {
        this.dateCallback = dateCallback;
    }

    /**
     * Adds this picker as a child of the given layout; init has already built every view it shows.
     */
    public void show(RelativeLayout relativeLayout) {
        relativeLayout.addView(this);
    }

    /**
     * Weak references to the content panel and the dimmed backdrop; close uses them to find the
     * views to animate and remove.
     */
    private WeakReference<RelativeLayout> contentViewRef;
    private WeakReference<RelativeLayout> bgRef;

    private void init(final Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        bgRef = new WeakReference<>(relativeLayout);
        // Read back while the local variable still holds the view, so get cannot return null here.
        RelativeLayout bgView = bgRef.get();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgView.setBackgroundColor(Color.BLACK);
        bgView.setAlpha(0.5f);
        bgView.setLayoutParams(layoutParams);
        // Consumes touches on the backdrop so the screen behind stays inert and taps outside the
        // panel do not close the picker.
        bgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The panel height comes from getHeight for 300; sh is the screen height minus the status
        // bar and is used as the slide-in start offset.
        int height = getHeight(context, 300);
        int sh = SystemUtil.getHeightPx(context) - AppUtil.getStatusBarHeight(context);

        RelativeLayout contentView = new RelativeLayout(context);
        contentViewRef = new WeakReference<>(contentView);
        RelativeLayout contentLayout = contentViewRef.get();
        contentLayout.setBackgroundColor(Color.WHITE);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.setLayoutParams(p);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        // GradientDrawable reads radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded, by 30 px.
        float[] radii = new float[8];
        radii[0] = 30;
        radii[1] = 30;
        radii[2] = 30;
        radii[3] = 30;
        radii[4] = 0;
        radii[5] = 0;
        radii[6] = 0;
        radii[7] = 0;
        gradientDrawable.setCornerRadii(radii);
        contentLayout.setBackground(gradientDrawable);

        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        LayoutParams p5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p5.leftMargin = AppUtil.dip2px(context, 20);
        p5.rightMargin = AppUtil.dip2px(context, 20);
        relativeLayout2.setLayoutParams(p5);
        contentLayout.addView(relativeLayout2);

        LinearLayout line = new LinearLayout(context);
        LinearLayout.LayoutParams ll100 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        line.setOrientation(LinearLayout.VERTICAL);
        line.setLayoutParams(ll100);
        relativeLayout2.addView(line);

        LinearLayout ll45 = new LinearLayout(context);
        // The vertical column splits its spare height by weights 1:3:1 between the button row, the
        // wheel row and the white bottom strip.
        LinearLayout.LayoutParams llp45 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        ll45.setOrientation(LinearLayout.HORIZONTAL);
        ll45.setLayoutParams(llp45);
        line.addView(ll45);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        textView.setText("取消");
        textView.setTextSize(AppUtil.getFontSize(context, 16));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams1);
        // Both buttons go through close, which ends the picker with the CANCEL or CONFIRM code.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(context, CANCEL);
            }
        });
        ll45.addView(textView);

        TextView rightTextView = new TextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        rightTextView.setText("确定");
        rightTextView.setTextColor(Color.parseColor("#4080D5"));
        rightTextView.setTextSize(AppUtil.getFontSize(context, 16));
        rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightTextView.setLayoutParams(layoutParams2);
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(context, CONFIRM);
            }
        });
        ll45.addView(rightTextView);

        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 3);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(ll1);
        line.addView(ll);

        WheelView<String> wheelViewProvince = new WheelView<>(context);
        WheelView<String> wheelViewCity = new WheelView<>(context);
        // Only the city wheel is kept in a field, because the province callback has to refill it
        // later.
        wheelViewDayRef = new WeakReference<>(wheelViewCity);

        // Province wheel changes (tag YEAR) reload the city wheel; city changes need nothing more,
        // since the listener has already stored selectCity.
        Callback callback = new Callback() {
            @Override
            public void onCallback(int tag) {
                LogUtil.d("家乡选择：更新家乡地址");
                if (tag == YEAR) {
                    List<String> cityList = getCityList(selectProvince);
                    if (wheelViewDayRef != null) {
                        // Refills the wheel with the new province's cities, takes its current item
                        // as selectCity, then moves it to that city's index via getCityIndex.
                        wheelViewDayRef.get().setWheelData(cityList);
                        selectCity = wheelViewDayRef.get().getSelectionItem();
                        wheelViewDayRef.get().setSelection(getCityIndex(selectCity));
                    }
                }
            }
        };
        // The province wheel is added first so it sits on the left; the city wheel's list and
        // start index both depend on selectProvince at this moment.
        initWheelView(context, ll, wheelViewProvince, getProvince(), getProvinceIndex(selectProvince), callback, YEAR);
        initWheelView(context, ll, wheelViewCity, getCityList(selectProvince), getCityIndex(selectCity), callback, DAY);

        LinearLayout ll121 = new LinearLayout(context);
        LinearLayout.LayoutParams llp33 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        ll121.setBackgroundColor(Color.WHITE);
        ll121.setLayoutParams(llp33);
        line.addView(ll121);

        addView(bgView);
        addView(contentLayout);

        // Slides the panel from sh pixels below its place to its final position over 1000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, sh, 0);
        translateAnimation.setDuration(1000);
        contentLayout.startAnimation(translateAnimation);
    }

    /**
     * Returns early once contentViewRef has been cleared. Otherwise it removes the backdrop at
     * once, slides the panel down over 500 ms, and runs the DateCallback after the same 500 ms.
     * CANCEL sends a null city, CONFIRM sends selectCity, and any other tag sends nothing; this
     * view itself stays in its parent.
     */
    private void close(Context context, int tag) {
        if (contentViewRef == null) {
            return;
        }
        RelativeLayout layout = contentViewRef.get();
        if (layout != null) {
            removeView(bgRef.get());
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, SystemUtil.getHeightPx(context) - AppUtil.getStatusBarHeight(context));
            long time = 500;
            translateAnimation.setDuration(time);
            layout.startAnimation(translateAnimation);

            // A Handler built with no arguments is tied to the calling thread's Looper, which for
            // these click listeners is the UI thread.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (dateCallback != null) {
                        if (tag == CANCEL) {
                            dateCallback.OnCallback(null, CANCEL);
                        } else if (tag == CONFIRM) {
                            dateCallback.OnCallback(selectCity, CONFIRM);
                        }
                    }
                }
            };
            handler.postDelayed(runnable, time);
        }
    }

    /**
     * Runs in each constructor before init, so init starts with no leftover view references.
     */
    private void initData(){
        resetRes();
    }

    /**
     * 设置初始的省
     */
    private void initProvince() {
        // Searches every province's city list for an exact match of selectCity. The break leaves
        // only the inner loop, so if several provinces list the city, the last one wins. With no
        // match, including a null city, the province falls back to 北京.
        for (String p : provinceList) {
            List<String> cityList = getCityList(p);
            for (String c : cityList) {
                if (c.equals(selectCity)) {
                    selectProvince = p;
                    break;
                }
            }
        }
        if (AppUtils.isEmpty(selectProvince)) {
            selectProvince = "北京";
        }
    }

    /**
     * Returns the position of the exact name in provinceList, for example 1 for the second entry;
     * an unknown or null name also gets 2.
     */
    private int getProvinceIndex(String selectProvince){
        int position = -1;
        for (String child : provinceList) {
            position++;
            if (child.equals(selectProvince)) {
                return position;
            }
        }
        return 2;
    }

    // 获取城市的 index
    private int getCityIndex(String city) {
        // Looks the city up by substring in the list of the current selectProvince, so the first
        // city whose name contains the argument wins. A null list or null city gives 0; no match
        // gives 0 for a one-city list and 2 otherwise.
        LogUtil.d("获取当前城市的索引:" + city);
        List<String> cityList = getCityList(selectProvince);
        if (cityList == null || city == null) {
            return 0;
        }
        int index = -1;
        for (String child : cityList) {
            index++;
            if (child.contains(city)) { // 选中的城市（当前的）
                LogUtil.d("获取当前城市的索引: " + index);
                return index;
            }
        }
        if (cityList.size() == 1) {
            return 0;
        } else {
            return 2;
        }
    }

    private void initWheelView(Context context, LinearLayout ll, WheelView<String> wheelView, List<String> list, int index, final Callback callback, final int tag) {
        // The tag lets the one shared listener tell the province wheel from the city wheel.
        wheelView.setTag(tag);
        initListener(wheelView, callback);

        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1
                ));
        // Five rows are visible at a time.
        wheelView.setWheelSize(5);
        wheelView.setWheelClickable(true);
        wheelView.setWheelData(list);
        LogUtil.d("获取当前城市的索引xx:" + index);
        wheelView.setSelection(index);
        wheelView.setVisibility(VISIBLE);

        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#333333"); // 选中字体颜色
        wheelViewStyle.textColor = Color.parseColor("#333333"); // 文字颜色
        wheelViewStyle.textSize = 16; // 正常字体大小
        wheelViewStyle.holoBorderColor = Color.parseColor("#E6E6E6");
        wheelViewStyle.selectedTextSize = 18;
        wheelView.setWheelBg(Color.parseColor("#ffffff"));
        wheelView.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        wheelView.setStyle(wheelViewStyle);
        wheelView.setWheelAdapter(new ArrayWheelAdapter<>(context));
        // Added after styling, so the order of initWheelView calls decides left-to-right placement
        // in ll.
        ll.addView(wheelView);
    }

    private void initListener(final WheelView<String> wheelView, final Callback callback) {
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                // The tag was stored as an int in initWheelView, so the unboxing cast holds for
                // both wheels.
                int tag = (int) wheelView.getTag();
                switch (tag) {
                    case YEAR:
                        selectProvince = item;
                        callback.onCallback(YEAR);
                        break;
                    case DAY:
                        selectCity = item;
                        callback.onCallback(DAY);
                        break;
                }
            }
        });
    }

    /**
     * Weak reference to the city wheel, filled in init and used by the province callback to refill
     * it.
     */
    private WeakReference<WheelView<String>> wheelViewDayRef;

    /**
     * Clears and drops all three weak references; after this, close returns early until init sets
     * them again.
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
        if (wheelViewDayRef != null) {
            wheelViewDayRef.clear();
            wheelViewDayRef = null;
        }
    }

    /**
     * Internal signal from a wheel listener to the handler in init, carrying the wheel's tag.
     */
    private interface Callback {
        void onCallback(int tag);
    }

    /**
     * Public result callback: city is null on CANCEL and the selected city on CONFIRM.
     */
    public interface DateCallback {
        void OnCallback(String city, int tag);
    }

    /**
     * Loads the map if it is missing and builds provinceList once from its keys; later calls
     * return the same cached list even if the map changes.
     */
    private List<String> getProvince() {
        if (locationMap == null) {
            locationMap = LocationInfoManager.getInstance().getHomeTownInfo();
        }
        if (provinceList == null) {
            provinceList = new ArrayList<>(locationMap.keySet());
        }
        return provinceList;
    }

    /**
     * Returns the city list for a province name, or null when the map has no such key.
     */
    private List<String> getCityList(String p) {
        if (locationMap == null) {
            locationMap = LocationInfoManager.getInstance().getHomeTownInfo();
        }
        return locationMap.get(p);
    }
}

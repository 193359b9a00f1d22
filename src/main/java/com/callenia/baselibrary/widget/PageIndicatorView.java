/*
 * Shows a centered horizontal row of small dots that marks which page is current. Dot size and
 * spacing are converted from dp to px once, when the view is built. initIndicator must be called
 * first: it creates one dot per page, keeps them in a list and styles the first dot as selected.
 * setSelectedPage then restyles every dot in that list against the new index.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.utils.DisplayManager;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {
//    实心点，我们简称为indicator

    private Context mContext = null;
    /**
     * Holds dp until init converts it to px in place; init runs only from the constructor, so the
     * conversion happens once.
     */
    private int dotSize = 6;    //indicator的直径，单位dp
    private int margins = 4;    //indicator的物理间距，单位dp
    private List<View> indicatorViews = null;
    private int selected = 0;//选中

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        this.dotSize = DisplayManager.INSTANCE.dip2px(this.dotSize);        //单位转换，由dp转为px
        this.margins = DisplayManager.INSTANCE.dip2px(this.margins);
    }

    /**
     * 初始化指示内容
     * @param count 页面数目
     */
    public void initIndicator(int count) {
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<View>();
        }else {
            // Clearing both the list and the child views lets a repeat call with a new count
            // rebuild the row without leftover dots.
            indicatorViews.clear();
            this.removeAllViews();
        }

        /**配置dotSize和布局参数**/
        LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
        // Each dot gets a margin on all four sides, so neighbouring dots sit twice that margin
        // apart.
        layoutParams.setMargins(margins, margins, margins, margins);
        for (int i=0;i<count;++i) {
            View dotView = new View(mContext);
            dotView.setBackgroundResource(R.drawable.dialog_gift_indicator_normal);
            this.addView(dotView, layoutParams);
            indicatorViews.add(dotView);
        }
        // A count of zero or less adds no dots, and this guard keeps get(0) from failing.
        if (indicatorViews.size()>0){
            indicatorViews.get(0).setBackgroundResource(R.drawable.dialog_gift_indicator_select);
        }

    }

    /**
     * 当viewPager页面切换时，同时修改Indicator
     * @param select 将要切换到的页面
     */
    public void setSelectedPage(int select){

        // An index outside 0..size-1 is still stored, and then no dot matches, so every dot gets
        // the unselected style.
        selected=select;
        Log.i("6666666","select="+select);
        // The list is null until initIndicator has run.
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == select) {      //如果当前位置相同，就把当前点设为选中样式
                indicatorViews.get(i).setBackgroundResource(R.drawable.indicator_visible);
            } else {                //否则设为未选中样式
                indicatorViews.get(i).setBackgroundResource(R.drawable.indicator_gone);
            }
        }
    }
    public int getSelectedPage(){
        return selected;
    }
};

/*
 * Shows a horizontal row of TextView tabs linked to a ViewPager2. setTabTitles rebuilds the tabs
 * and highlights the first. setViewPager registers a page callback so the highlight follows
 * swipes, and jumps to a starting page. A tab click goes through the pager when one is attached,
 * and the pager's callback then calls select. Without a pager, the click selects the tab directly.
 * The two setup methods work in either order, because each click reads viewPager at the moment it
 * happens.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 的标签栏：一排标题，选中的加粗变大、变深色，点击切换页面
 */
public class ImagePagerIndicator extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private float textSize = 14f;
    private ViewPager2 viewPager;

    public ImagePagerIndicator(Context context) {
        this(context, null);
    }

    public ImagePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTabTitles(List<String> titles, float textSize) {
        // textSize is in sp, and the selected tab uses textSize + 4, so 14 becomes 18.
        this.textSize = textSize;
        removeAllViews();
        tabs.clear();
        if (titles == null) {
            return;
        }
        // 12 dp of horizontal padding converted to pixels: at density 3.0 that is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                } else {
                    select(index);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Always highlights the first tab, even when an attached pager shows another page. Calling
        // setViewPager afterwards brings the two back in line.
        select(0);
    }

    public void setViewPager(ViewPager2 viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                select(pos);
            }
        });
        // The jump is immediate, with no smooth scroll. select is also called directly, so the
        // highlight does not depend on the callback firing for this jump.
        viewPager.setCurrentItem(position, false);
        select(position);
    }

    private void select(int position) {
        // A position outside the tab range leaves every tab unselected.
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSize + 4 : textSize);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
    }
}

/*
 * Supplies WheelView's rows as single-line TextViews, with padding blank rows before and after the
 * real data, so the count is the data size plus twice the padding. WheelView pushes data, padding,
 * row height and style through setWheel, and the selected data index through setCurrentSelection.
 * Both call notifyDataSetChanged so visible rows are restyled. Adapter positions map to data
 * indices by subtracting padding.
 */
package com.callenia.baselibrary.widget.datepicker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字数据源：每项一行文字（toString），中间选中的一项用选中样式；
 * 数据前后各补 wheelSize/2 个空行，使第一项和最后一项也能滚到中间
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> data = new ArrayList<>();
    private int padding;
    private int itemHeight;
    /**
     * A data index, not an adapter position; getView compares it with position minus padding.
     */
    private int selection;
    private WheelView.WheelViewStyle style;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** 由 WheelView 调用：数据、上下空行数、行高、样式 */
    public void setWheel(List<T> data, int padding, int itemHeight, WheelView.WheelViewStyle style) {
        this.data = data == null ? new ArrayList<>() : data;
        this.padding = padding;
        this.itemHeight = itemHeight;
        this.style = style;
        notifyDataSetChanged();
    }

    /** 由 WheelView 调用：当前选中的数据下标 */
    public void setCurrentSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size() + padding * 2;
    }

    @Override
    public T getItem(int position) {
        // Example: with padding 1, position 0 gives index -1 and returns null, which getView shows
        // as an empty row.
        int index = position - padding;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view still gets fresh layout params, because itemHeight may have changed since
        // it was made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        T item = getItem(position);
        tv.setText(item == null ? "" : item.toString());
        boolean selected = position - padding == selection;
        // The defaults of 16 sp and grey apply when there is no style or a style field is 0. A
        // selected row without selectedTextSize falls back to textSize, then to 16.
        int textSize = 16;
        int color = 0xFF999999;
        if (style != null) {
            if (selected) {
                if (style.selectedTextSize > 0) textSize = style.selectedTextSize;
                else if (style.textSize > 0) textSize = style.textSize;
                // When selectedTextColor is 0, the selected row falls back to a darker grey, not
                // to textColor.
                color = style.selectedTextColor != 0 ? style.selectedTextColor : 0xFF333333;
            } else {
                if (style.textSize > 0) textSize = style.textSize;
                if (style.textColor != 0) color = style.textColor;
            }
        } else if (selected) {
            color = 0xFF333333;
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(color);
        tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return tv;
    }
}

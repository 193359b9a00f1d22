/*
 * A ListView fixed at wheelSize rows of itemHeight each, where the middle row shows the selection.
 * ArrayWheelAdapter gets wheelSize/2 blank rows at each end, so the first visible position equals
 * the data index in the middle row. refresh pushes data, padding, row height, style and selection
 * into the adapter whenever any of them changes. When scrolling stops, settle snaps to a whole row
 * and notifies the selected listener. The Holo skin paints a band and two border lines around the
 * middle row.
 */
package com.callenia.baselibrary.widget.datepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示 wheelSize 行，中间一行为选中项；滚动停下时对齐到整行并回调选中监听，
 * 可点击时点一行就选中它并回调点击监听
 */
public class WheelView<T> extends ListView {
    /**
     * Kept odd by setWheelSize so there is exactly one middle row.
     */
    private int wheelSize = 3;
    private final int itemHeight;
    private List<T> wheelData = new ArrayList<>();
    private int selection;
    private boolean clickable;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private int wheelSkinHoloBg;
    private ArrayWheelAdapter<T> adapter;
    private OnWheelItemSelectedListener<T> onWheelItemSelectedListener;
    private OnWheelItemClickListener<T> onWheelItemClickListener;
    private final Paint paint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (!clickable) return;
            // Positions include the leading blank rows. Example: with wheelSize 3, tapping
            // position 2 selects data index 1. A tap on a blank row falls outside the data and is
            // ignored.
            int index = position - wheelSize / 2;
            if (index < 0 || index >= wheelData.size()) return;
            setSelection(index);
            if (onWheelItemSelectedListener != null) {
                onWheelItemSelectedListener.onItemSelected(index, wheelData.get(index));
            }
            if (onWheelItemClickListener != null) {
                onWheelItemClickListener.onItemClick(index, wheelData.get(index));
            }
        });
    }

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int textColor;
        public int selectedTextColor;
        public int textSize;
        public int selectedTextSize;
        public int holoBorderColor;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public interface OnWheelItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        refresh();
        setAdapter(adapter);
        // Calls ListView's setSelection directly, because refresh has already passed the selection
        // to the adapter.
        super.setSelection(selection);
    }

    public void setWheelData(List<T> data) {
        wheelData = data == null ? new ArrayList<>() : data;
        // A selection past the new end clamps to the last item, or to 0 for empty data.
        if (selection >= wheelData.size()) {
            selection = Math.max(wheelData.size() - 1, 0);
        }
        refresh();
        super.setSelection(selection);
    }

    public void setWheelSize(int wheelSize) {
        // Example: 4 becomes 5. requestLayout is needed because onMeasure derives the height from
        // wheelSize.
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        refresh();
        requestLayout();
    }

    public void setWheelClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style == null ? new WheelViewStyle() : style;
        refresh();
    }

    public void setWheelBg(int color) {
        setBackgroundColor(color);
    }

    public void setWheelSkinHoloBg(int color) {
        wheelSkinHoloBg = color;
        invalidate();
    }

    @Override
    public void setSelection(int position) {
        if (position < 0) position = 0;
        selection = position;
        if (adapter != null) {
            adapter.setCurrentSelection(selection);
        }
        // Putting the data index in the top row places that item in the middle row, because
        // wheelSize/2 blank rows sit above it.
        super.setSelection(position);
    }

    public T getSelectionItem() {
        if (selection >= 0 && selection < wheelData.size()) {
            return wheelData.get(selection);
        }
        return null;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        onWheelItemSelectedListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener<T> listener) {
        onWheelItemClickListener = listener;
    }

    private void refresh() {
        if (adapter != null) {
            adapter.setWheel(wheelData, wheelSize / 2, itemHeight, style);
            adapter.setCurrentSelection(selection);
        }
    }

    /** 停下后对齐到整行：顶部一行露出不到一半就跳到下一行 */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || wheelData.isEmpty()) return;
        int top = getFirstVisiblePosition();
        // Example: with itemHeight 120 px and first.getTop() at -70, 70 > 60, so the next row is
        // nearer the middle and top advances by one.
        if (-first.getTop() > itemHeight / 2) {
            top++;
        }
        // top++ can step one past the last data index; the clamp keeps the index valid.
        int index = Math.min(Math.max(top, 0), wheelData.size() - 1);
        // The listener also fires when the index is unchanged but the wheel stopped off-alignment
        // and had to snap.
        boolean changed = index != selection || first.getTop() != 0;
        setSelection(index);
        if (changed && onWheelItemSelectedListener != null) {
            onWheelItemSelectedListener.onItemSelected(index, wheelData.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly wheelSize rows whatever the parent asks; for example, 3
        // rows of 120 px give 360 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before the rows, so the band sits behind the middle row's text.
        if (skin == Skin.Holo && wheelSkinHoloBg != 0) {
            paint.setColor(wheelSkinHoloBg);
            int top = itemHeight * (wheelSize / 2);
            canvas.drawRect(0, top, getWidth(), top + itemHeight, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor != 0 ? style.holoBorderColor : 0xFFE6E6E6);
            // Border lines are one dp thick but never thinner than 1 px. dispatchDraw paints them
            // after the children, so they lie over the rows.
            float line = Math.max(1, getResources().getDisplayMetrics().density);
            int top = itemHeight * (wheelSize / 2);
            canvas.drawRect(0, top, getWidth(), top + line, paint);
            canvas.drawRect(0, top + itemHeight - line, getWidth(), top + itemHeight, paint);
        }
    }
}

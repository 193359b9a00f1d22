/*
 * A birthday dialog that lists ages, grouped under five decade labels, as a grid of tappable
 * boxes. init inflates the layout and builds the groups. For each group, getYearList produces the
 * ages and loadSubView lays them out in rows of four. Every box gets the same click handler. That
 * handler un-highlights the previous box through clickViewRef, highlights the tapped one and
 * reports its number through the inherited callback. The spacing fields must be computed in
 * loadItemView before any rows are built.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.view.MyBaseDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.CornerViewUtil;

/**
 * 生日view
 */
public class DialogAgeView extends MyBaseDialog {

    /**
     * Holds the one box that is currently highlighted. Because the reference is weak, it does not
     * keep that view alive.
     */
    private WeakReference<TextView> clickViewRef;

    /**
     * Spacing in pixels, computed in loadItemView and read while rows are built. They stay 0 until
     * then.
     */
    private int margin = 0;
    private int marginBottom = 0;
    private int strokeWidth = 0;

    public DialogAgeView(Activity activity) {
        super(activity);
        init(activity);
    }

    public DialogAgeView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        init(activity);
    }


    @Override
    public void init(Activity activity) {
        View contentView = inflate(activity, R.layout.dialog_birthday_view_one, null);
        cacheContentView(contentView);

        initClose(contentView, R.id.ageClose);

        LinearLayout parentView = contentView.findViewById(R.id.ageParentView);
        loadItemView(activity, parentView);

        RelativeLayout bg = contentView.findViewById(R.id.ageViewBg);
        bg.setOnClickListener(view -> dismiss());

        addView(contentView);

    }

    /**
     * The order of the label array matches the switch in loadSubItem: index 0 uses start year
     * 2000, and index 4 uses 1960.
     */
    private void loadItemView(Activity activity, LinearLayout parentView) {
        int currentYear = AppUtils.toInt(SystemUtil.getDate(System.currentTimeMillis(), "yyyy"));
        String[] tilts = {"00后", "90后", "80后", "70后", "60后"};

        int screenWidth = SystemUtil.getWidthPx(activity);
        int margin1 = AppUtils.dip2px(activity, 71);
        int margin2 = AppUtils.dip2px(activity, 50);
        int total = 12;

        // The space left after 71dp and 50dp is split into twelfths. On a 1080px screen at density
        // 3, that is (1080-213-150)/12 = 59px between boxes.
        margin = (screenWidth - margin1 - margin2) / total;
        marginBottom = AppUtils.dip2px(activity, 20);
        strokeWidth = AppUtils.dip2px(activity, 1);
        for (int i = 0; i < 5; i++) {
            View childView = inflate(activity, R.layout.dialog_birthday_item_view_one, null);
            TextView tvTitle = childView.findViewById(R.id.ageItemTitle);
            LinearLayout subLayout = childView.findViewById(R.id.ageContainer);
            tvTitle.setText(tilts[i]);
            loadSubItem(activity, subLayout, i, currentYear);
            parentView.addView(childView);
        }
    }


    private void loadSubItem(Activity activity, LinearLayout subLayout, int flag, int currentYear) {
        switch (flag) {
            case 0:
                List<Integer> dataList1 = getYearList(currentYear, 2000);
                loadSubView(activity, subLayout, dataList1, flag);
                break;
            case 1:
                List<Integer> dataList2 = getYearList(currentYear, 1990);
                loadSubView(activity, subLayout, dataList2, flag);
                break;
            case 2:
                List<Integer> dataList3 = getYearList(currentYear, 1980);
                loadSubView(activity, subLayout, dataList3, flag);
                break;
            case 3:
                List<Integer> dataList4 = getYearList(currentYear, 1970);
                loadSubView(activity, subLayout, dataList4, flag);
                break;
            case 4:
                List<Integer> dataList5 = getYearList(currentYear, 1960);
                loadSubView(activity, subLayout, dataList5, flag);
                break;
        }
    }

    private void loadSubView(Context context, LinearLayout subLayout, List<Integer> dataList, int flag) {
        int length = dataList.size();
        LinearLayout.LayoutParams params = null;
        // endIndex decides which rows get a bottom margin. With 10 ages, endIndex is 2, so rows 0
        // and 1 get it, and row 2 gets it only in the last group, where flag is 4. With 8 ages,
        // endIndex is 0, so only the last group's row 0 gets it.
        int endIndex = length % 4;
        for (int i = 0; i < length; i++) {
            // i counts rows of four. The loop stops once a row would start past the end of the
            // list.
            int startIndex = i * 4;
            if (startIndex >= length) {
                break;
            }
            View childView = inflate(context, R.layout.dialog_birthday_item_two_view_one, null);
            if ((i < endIndex) || (flag == 4 && i == endIndex)) {
                LinearLayout linearLayout = childView.findViewById(R.id.yearItemParent);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                linearLayoutParams.bottomMargin = marginBottom;
                linearLayout.setLayoutParams(linearLayoutParams);
            }


            TextView tv1 = childView.findViewById(R.id.birthAgeOne);
            tv1.setText(String.valueOf(dataList.get(startIndex)));
            tv1.setVisibility(View.VISIBLE);

            setListener(tv1);
            startIndex++;
            if (startIndex < length) {
                TextView tv2 = childView.findViewById(R.id.birthAgeTwo);
                // The same params object is later given to the third and fourth boxes, so all
                // three share this left margin. It is only assigned when a second box exists, and
                // a third or fourth box can only exist if it does.
                params = (LinearLayout.LayoutParams) tv2.getLayoutParams();
                params.leftMargin = margin;
                tv2.setLayoutParams(params);
                tv2.setText(String.valueOf(dataList.get(startIndex)));
                tv2.setVisibility(View.VISIBLE);
                setListener(tv2);
            }
            startIndex++;
            if (startIndex < length) {
                TextView tv3 = childView.findViewById(R.id.birthAgeThree);
                tv3.setText(String.valueOf(dataList.get(startIndex)));
                tv3.setLayoutParams(params);
                tv3.setVisibility(View.VISIBLE);
                setListener(tv3);
            }
            startIndex++;
            if (startIndex < length) {
                TextView tv4 = childView.findViewById(R.id.birthAgeFour);
                tv4.setText(String.valueOf(dataList.get(startIndex)));
                tv4.setLayoutParams(params);
                tv4.setVisibility(View.VISIBLE);
                setListener(tv4);
            }

            subLayout.addView(childView);
        }
    }

    /**
     * Produces ages rather than years, at most 10 of them, stopping before any age under 18. If
     * the current year is 25 past startYear, the loop yields 25 down to 18, which is 8 entries.
     * The sort then orders them from youngest up.
     */
    private List<Integer> getYearList(int currentYear, int startYear) {
        ArrayList<Integer> dataList = new ArrayList<>();
        int count = 10;
        for (int i = 0; i < count; i++) {
            int newYear = currentYear - startYear;
            if (newYear >= 18) {
                dataList.add(newYear);
                startYear += 1;
            } else {
                break;
            }
        }
        Collections.sort(dataList);
        return dataList;
    }


    private void setListener(TextView text) {
        text.setOnClickListener(v -> {
            resetClickState();
            updateClickState(text);
        });

        CornerViewUtil.setRadius(text, "#ffffff", "#979797", strokeWidth, 10);
    }

    /**
     * Restores the default outline on the previously tapped box, so only one box is highlighted at
     * a time.
     */
    private void resetClickState() {
        if (clickViewRef == null) return;
        TextView view = clickViewRef.get();
        CornerViewUtil.setRadius(view, "#ffffff", "#979797", strokeWidth, 10);
        clickViewRef.clear();
        clickViewRef = null;
    }

    /**
     * Parses the box text as an int, remembers the box for the next reset, fills it with the
     * highlight colour, and passes both the number and the text to the callback when one is set.
     */
    private void updateClickState(TextView text) {
        String content = AppUtils.getStringByTv(text);
        int toInt = AppUtils.toInt(content);
        clickViewRef = new WeakReference<>(text);
        CornerViewUtil.setRadius(text, "#D8C6FF", "#D8C6FF", strokeWidth, 10);
        if (callback != null) {
            callback.back(toInt, content, null);
        }
    }

}

/*
 * Builds a bottom navigation bar in code with three equal cells, each an icon stacked above a
 * label, over a faint divider line. initView lays out the bar and the icon row, and getView builds
 * each icon-and-label column. Only the middle cell uses a 32 icon size, against 22 for the other
 * two. No click handling is attached anywhere here.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import zyxd.fish.live.R;

public class BottomMenu extends BaseView {
    public BottomMenu(Context context) {
        super(context);
        initView(context);
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // One height is used both for the outer bar and for the icon row, so the row fills the
        // bar.
        int deriction = getHeight(context, 56);
        RelativeLayout bottomLayout = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, deriction);
        bottomLayout.setLayoutParams(layoutParams);
        addView(bottomLayout);

        RelativeLayout item2 = new RelativeLayout(context);
        // The line is 1 raw pixel; its topMargin puts it 6 units below the top of the bar.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.topMargin = getHeight(context, 6);
        item2.setBackgroundColor(Color.parseColor("#333333"));
        // At 0.2 alpha the #333333 line shows as a pale grey.
        item2.setAlpha(0.2f);
        item2.setLayoutParams(params);
        bottomLayout.addView(item2);

        LinearLayout iconLayout = new LinearLayout(context);
        iconLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams iconParams = new LayoutParams(LayoutParams.MATCH_PARENT, deriction);
        // The row is as tall as the bar, so it covers the line's area too; it is added after the
        // line, so it draws on top.
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconLayout.setLayoutParams(iconParams);
        bottomLayout.addView(iconLayout);

        LinearLayout l1 = new LinearLayout(context);
        // Zero width with weight 1 gives each of the three cells an equal third of the row.
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // Bottom gravity pushes each icon-and-label column to the bottom of its cell.
        l1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        l1.setLayoutParams(p1);
        LinearLayout v1 = getView(context, R.mipmap.home_unchek_icon, 22, "首页");
        l1.addView(v1);
        iconLayout.addView(l1);

        LinearLayout l2 = new LinearLayout(context);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        l2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        l2.setLayoutParams(p2);
        // The 32 here makes the middle icon larger than the 22 used for the side cells.
        LinearLayout v2 = getView(context, R.mipmap.chat_check_icon, 32, "聊天");
        l2.addView(v2);
        iconLayout.addView(l2);


        LinearLayout l3 = new LinearLayout(context);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        l3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        l3.setLayoutParams(p3);
        LinearLayout v3 = getView(context, R.mipmap.mine_uncheck_icon, 22, "我的");
        l3.addView(v3);
        iconLayout.addView(l3);
    }

    /**
     * w is the icon's edge length before the getHeight helper converts it. For example,
     * getView(context, id, 22, title) makes an h by h icon where h = getHeight(context, 22).
     */
    private LinearLayout getView(Context context, int resId, int w, String title) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.BOTTOM);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A 4 dp bottom margin lifts the label off the bar's lower edge.
        params.bottomMargin = AppUtils.dip2px(context, 4);
        linearLayout.setLayoutParams(params);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int h = getHeight(context, w);
        // Equal width and height give a square box, and FIT_XY stretches the image to fill it.
        LayoutParams iconParams = new LayoutParams(h, h);
        imageView.setLayoutParams(iconParams);
        imageView.setImageResource(resId);
        linearLayout.addView(imageView);

        TextView textView = new TextView(context);
        textView.setText(title);
        // Labels use size 11 from AppUtils.getFontSize, passed to setTextSize.
        textView.setTextSize(AppUtils.getFontSize(context, 11));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        linearLayout.addView(textView);

        return linearLayout;

    }
}

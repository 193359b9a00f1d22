/*
 * Builds a fixed-height vertical test layout in code: a yellow header with a line of text, a thin
 * red divider, and a blue area that fills the rest. Both constructors build the same tree.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 测试View
 */
public class TestView extends BaseView {

    public TestView(Context context) {
        super(context);
        initView(context);
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        LinearLayout l1 = new LinearLayout(ctx);
        // The whole column has a fixed height from getHeight, and the rows below share it.
        int wh = getHeight(ctx,500);
        LinearLayout.LayoutParams l1Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                wh
        );
        l1.setOrientation(LinearLayout.VERTICAL);
        l1.setLayoutParams(l1Params);

        LinearLayout l2 = new LinearLayout(ctx);
        LinearLayout.LayoutParams l2Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The header wraps its single TextView, so its height follows the text.
        l2.setBackgroundColor(0xFFFFFF00);
        l2.setOrientation(LinearLayout.VERTICAL);
        l2.setLayoutParams(l2Params);
        l1.addView(l2);
        TextView t1 = new TextView(ctx);
        t1.setTextSize(15);
        t1.setText("我是测试的View");
        l2.addView(t1);

        // Divider one getHeight unit tall, drawn red across the full width.
        LinearLayout r = new LinearLayout(ctx);
        LinearLayout.LayoutParams l3Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getHeight(ctx,1)
        );
        r.setGravity(Gravity.CENTER);
        r.setLayoutParams(l3Params);
        r.setBackgroundColor(Color.RED);
        l1.addView(r);

        LinearLayout l3 = new LinearLayout(ctx);
        // Height 0 with weight 1 makes the blue area take whatever height the header and divider
        // leave.
        LinearLayout.LayoutParams l4Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1
        );

        l3.setBackgroundColor(Color.BLUE);
        l3.setOrientation(LinearLayout.VERTICAL);
        l3.setLayoutParams(l4Params);
        l1.addView(l3);

        addView(l1);
    }


}

/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the chat's title bar (a title), built in code.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    final TextView title;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        addView(title);
    }
}

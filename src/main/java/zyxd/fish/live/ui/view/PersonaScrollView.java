/*
 * A ScrollView that reports only when the scroll position crosses the top edge, through the
 * EventCallback given to setCallback: SCROLL when it leaves position 0 and SCROLL_TOP when it
 * comes back. Scrolling further while already away from the top reports nothing.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;

/**
 * 个人主页的 ScrollView（activity_persona_home_page_layout）：离开顶部时回调 SCROLL，回到顶部时回调 SCROLL_TOP
 */
public class PersonaScrollView extends ScrollView {
    private EventCallback callback;

    public PersonaScrollView(Context context) {
        super(context);
    }

    public PersonaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, scrolling still works and only the report is skipped.
        if (callback == null) {
            return;
        }
        // Fires once per crossing: going from 0 to 15 sends SCROLL, 15 to 40 sends nothing, and 40
        // back to 0 sends SCROLL_TOP.
        if (t > 0 && oldt <= 0) {
            callback.callback(EventType.SCROLL);
        } else if (t <= 0 && oldt > 0) {
            callback.callback(EventType.SCROLL_TOP);
        }
    }
}

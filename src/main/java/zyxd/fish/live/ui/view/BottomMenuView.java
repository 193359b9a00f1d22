/*
 * A view built on BaseView that declares EventCallback, a callback taking an int menu index; the
 * class only passes both standard constructors through to BaseView.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部菜单，点击菜单项时回调 EventCallback.onCallback(下标)
 */
public class BottomMenuView extends BaseView {

    public BottomMenuView(Context context) {
        super(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EventCallback {
        void onCallback(int index);
    }
}

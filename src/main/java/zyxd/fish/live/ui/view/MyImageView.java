/*
 * Image view that carries one extra int tag, myViewTag, which defaults to 0 and is set and read
 * only by callers through its getter and setter.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {
    private int myViewTag;
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMyViewTag() {
        return myViewTag;
    }

    public void setMyViewTag(int myViewTag) {
        this.myViewTag = myViewTag;
    }
}

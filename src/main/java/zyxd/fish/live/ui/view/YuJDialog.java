/*
 * Wraps a Dialog around one layout chosen by the caller and lets callers reach its views by id to
 * set click listeners or text, or to fetch them. Missing ids are ignored, and once onDismiss
 * clears the inflated view, the helpers do nothing or return null.
 */
package zyxd.fish.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.R;

public class YuJDialog extends Dialog {

    private View contentView;

    public YuJDialog(Context context, int layoutResId) {
        super(context, R.style.myVideoDialogThem);
        setLayout(layoutResId);
    }

    public YuJDialog(Context context, int layoutResId, int style) {
        super(context, style);
        setLayout(layoutResId);
    }

    public void fromBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_from_bottom_anim);
        }
    }

    /**
     * Runs from the constructors while contentView is still null; the layout is inflated without a
     * parent and added with match-parent RelativeLayout parameters.
     */
    private void setLayout(int layoutResId) {
        if (contentView != null) {
            contentView = null;
        }
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        addContentView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        if (contentView != null) {
            View v = contentView.findViewById(id);
            if (v != null) {
                LogUtil.d("设置视图监听器");
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Ids that are absent or not TextViews are ignored, so a wrong id fails silently.
     */
    public void setText(int id, String text) {
        if (contentView != null) {
            View v = contentView.findViewById(id);
            if (v != null) {
                if (v instanceof TextView) {
                    TextView t = (TextView) v;
                    t.setText(text);
                }
            }
        }
    }

    /**
     * The type is inferred from the caller's variable; a mismatch throws ClassCastException at the
     * call site, not here.
     */
    public <T extends View> T getView(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    public View getItemView(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    /**
     * Drops the inflated view before dismissing, so later helper calls do nothing.
     */
    public void onDismiss() {
        if (contentView != null) {
            contentView = null;
        }
        this.dismiss();
    }
}

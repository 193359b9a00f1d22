/*
 * Shows a themed dialog with one content text view and one acknowledge button. Callers set the
 * body text, with optional size and color, and can then restyle substrings of that text. The
 * button calls the supplied callback when one was given and otherwise closes the dialog, so a
 * callback owner has to dismiss the dialog itself. The content view is reached only through a weak
 * reference, so both text setters do nothing once it is gone.
 */
package zyxd.fish.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.bean.TextSpecialStyle;
import zyxd.fish.live.callback.Callback;

public class IKnowDialog extends Dialog {

    private Callback callback;
    /**
     * Held weakly; getContentTv returns null when no view was inflated or the view has been
     * collected.
     */
    private WeakReference<TextView> contentRef;

    /**
     * 获取对象
     *
     * @return content
     */
    public TextView getContentTv() {
        return contentRef != null ? contentRef.get() : null;
    }

    public IKnowDialog(Context context) {
        super(context, R.style.myVideoDialogThem);
        initView(context);
    }

    public IKnowDialog(Context context, Callback cb) {
        super(context, R.style.myVideoDialogThem);
        this.callback = cb;
        initView(context);
    }

    /**
     * This constructor skips initView, so no layout is inflated, contentRef stays null and both
     * text setters return without effect.
     */
    public IKnowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_iknow_layout, null);

        TextView iKnowContent = inflate.findViewById(R.id.iKnowContent);
        // initView runs only from a constructor, so contentRef is still null here on every path.
        if (contentRef != null) {
            contentRef.clear();
            contentRef = null;
        }
        contentRef = new WeakReference<>(iKnowContent);

        TextView iKnowButton = inflate.findViewById(R.id.iKnowButton);
        iKnowButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCallback();
            } else {
                dismiss();
            }
        });
        setContentView(inflate);
    }

    /**
     * 设置文本
     */
    public void setContentText(String content, int size, String color) {
        TextView contentTv = getContentTv();
        if (contentTv != null) {
            contentTv.setText(content);
            // Zero or negative size keeps the layout's size; the value is in dp, so 16 means 16
            // dip.
            if (size > 0) {
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            }
            if (!TextUtils.isEmpty(color)) {
                // Empty or null keeps the current color; Color.parseColor throws
                // IllegalArgumentException for an unrecognised string.
                contentTv.setTextColor(Color.parseColor(color));
            }
        }
    }

    /**
     * 设置特殊文本颜色
     */
    public void setSpecialTextColor(List<TextSpecialStyle> list) {
        if (list == null) {
            return;
        }
        TextView contentTv = getContentTv();
        if (contentTv == null) {
            return;
        }
        // Spans are located in the text the view currently shows, so setContentText has to be
        // called first.
        String info = AppUtils.getStringByTv(contentTv);
        SpannableString ss = new SpannableString(info);
        for (TextSpecialStyle specialTextInfo : list) {
            String content = specialTextInfo.getContent();
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            // Only the first occurrence is styled: with text "tap here, here" and content "here",
            // the span covers indices 4 to 8.
            int index = info.indexOf(content);
            if (index < 0) {
                continue;
            }
            // The ClickableSpan's updateDrawState applies the item's color, underline, bold and
            // size to the matched range.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (!TextUtils.isEmpty(specialTextInfo.getColor())) {
                        ds.setColor(Color.parseColor(specialTextInfo.getColor()));
                    }
                    ds.setUnderlineText(specialTextInfo.isUnderLine());
                    ds.setFakeBoldText(specialTextInfo.isBold());
                    if (specialTextInfo.getTextSize() > 0) {
                        // The item's size is in dp and is converted because TextPaint sizes are in
                        // pixels.
                        ds.setTextSize(AppUtils.dip2px(specialTextInfo.getTextSize()));
                    }
                }
            }, index, index + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(ss);
        // LinkMovementMethod passes touches on the content view to its clickable spans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

    }
}

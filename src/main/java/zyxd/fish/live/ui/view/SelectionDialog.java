/*
 * Shows a themed Android dialog whose layout has a message TextView and confirm/cancel TextViews,
 * kept as weak references. Confirm reports 1 to the MsgCallback and, only when there is no
 * callback, dismisses the dialog itself. Cancel reports 0 and always dismisses. Callers fill the
 * message with setContentText and can then restyle parts of it with setSpecialTextColor, which
 * works on the text already set.
 */
package zyxd.fish.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import java.util.ArrayList;

import zyxd.fish.live.R;
import zyxd.fish.live.bean.TextSpecialStyle;
import zyxd.fish.live.callback.MsgCallback;

/**
 * The dialog's own view tree holds the TextViews strongly once setContentView runs, so the weak
 * refs resolve while the dialog exists.
 */
public class SelectionDialog extends Dialog {

    private MsgCallback callback;
    private WeakReference<TextView> cancelRef;
    private WeakReference<TextView> contentRef;
    private WeakReference<TextView> sureRef;

    public SelectionDialog(Context context) {
        super(context, R.style.myVideoDialogThem);
        initView(context);
    }

    public SelectionDialog(Context context, MsgCallback callback) {
        super(context, R.style.myVideoDialogThem);
        this.callback = callback;
        initView(context);
    }

    /**
     * This constructor skips initView, so the getters return null and setContentText and
     * setSpecialTextColor do nothing.
     */
    public SelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TextView getCancelTv() {
        if (cancelRef != null) {
            return cancelRef.get();
        }
        return null;
    }

    public TextView getSureTv() {
        if (sureRef != null) {
            return sureRef.get();
        }
        return null;
    }

    public TextView getContentTv() {
        if (contentRef != null) {
            return contentRef.get();
        }
        return null;
    }

    private void initView(Context context) {
        // Clears any earlier refs so each one points at the newly inflated layout.
        reset();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_select_layout, null);
        TextView contentText = v.findViewById(R.id.selectContent);
        contentRef = new WeakReference<>(contentText);
        
        TextView sureText = v.findViewById(R.id.selectSure);
        sureRef = new WeakReference<>(sureText);
        // With a callback, confirm only reports 1 and leaves the dialog showing; without one it
        // just dismisses.
        sureText.setOnClickListener(view -> {
            if (callback != null) {
                callback.onUpdate(1);
            } else {
                dismiss();
            }
        });
        
        TextView cancelText = v.findViewById(R.id.selectCancel);
        cancelRef = new WeakReference<>(cancelText);
        // Cancel reports 0 when a callback is set and dismisses in every case.
        cancelText.setOnClickListener(view -> {
            if (callback != null) {
                callback.onUpdate(0);
            }
            dismiss();
        });
        setContentView(v);
    }

    /**
     * 清除控件引用
     */
    private void reset() {
        if (sureRef != null) {
            sureRef.clear();
            sureRef = null;
        }

        if (cancelRef != null) {
            cancelRef.clear();
            cancelRef = null;
        }

        if (contentRef != null) {
            contentRef.clear();
            contentRef = null;
        }

    }

    /**
     * 设置弹窗内容
     *
     * @param contentStr 弹窗内的内容
     */
    public void setContentText(String contentStr, int textSize, String textColor) {
        TextView contentTv = getContentTv();
        if (contentTv != null) {
            contentTv.setText(contentStr);
            // A size of 0 or less keeps the layout's size; positive sizes are in dp.
            if (textSize > 0) {
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything it cannot parse.
            if (!TextUtils.isEmpty(textColor)) {
                contentTv.setTextColor(Color.parseColor(textColor));
            }
        }
    }

    /**
     * 设置特殊文字颜色样式
     */
    public void setSpecialTextColor(ArrayList<TextSpecialStyle> specialTextArray) {
        // Reads the text already shown, so it must follow setContentText; setting new text
        // afterwards drops these styles.
        if (specialTextArray == null) return;
        TextView contentTv = getContentTv();
        if (contentTv == null) return;

        String content = AppUtils.getStringByTv(contentTv);
        SpannableString style = new SpannableString(content);
        for (TextSpecialStyle specialTextInfo : specialTextArray) {
            String specialStr = specialTextInfo.getContent();
            if (TextUtils.isEmpty(specialStr)) continue;

            // indexOf styles only the first occurrence: in "pay 10 coins, 10 more" the entry "10"
            // covers indices 4 to 6 only.
            int startIndex = content.indexOf(specialStr);
            if (startIndex < 0) continue;
            // A ClickableSpan is used so updateDrawState can set color, underline, bold and size;
            // its onClick does nothing.
            style.setSpan(new ClickableSpan() {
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
                        // The entry's size is taken as dp and converted to pixels for the paint.
                        ds.setTextSize(AppUtils.dip2px(specialTextInfo.getTextSize()));
                    }
                }
            }, startIndex, startIndex + specialStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(style);
        // LinkMovementMethod is what routes touches to ClickableSpans inside a TextView.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

}

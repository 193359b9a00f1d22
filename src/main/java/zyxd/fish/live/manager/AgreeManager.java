/*
 * Turns the first "Service Terms" and "Privacy Policy" in a TextView's current text into black,
 * underlined clickable spans, and then makes the view deliver taps to them. Each click only writes
 * a debug log line.
 */
package zyxd.fish.live.manager;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callenia.baselibrary.utils.LogUtil;

public class AgreeManager {

    public static void setListener(TextView textView) {
        String text = textView.getText().toString();
        // indexOf returns -1 when a phrase is absent. Only the first occurrence of each phrase is
        // found.
        int startIndex1 = text.indexOf("Service Terms");
        int startIndex2 = text.indexOf("Privacy Policy");
        SpannableString spannableString = new SpannableString(text);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.d("点击xxxx");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding the draw state keeps the span black instead of the default link
                // colour, and keeps the underline.
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);
            }
        };
        // 13 is the length of "Service Terms", so the span covers exactly that phrase. It is
        // skipped when the phrase is not found.
        if (startIndex1 >= 0) spannableString.setSpan(clickableSpan1, startIndex1, startIndex1 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.d("点击aaaaa");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);
            }
        };
        // 14 is the length of "Privacy Policy".
        if (startIndex2 >= 0) spannableString.setSpan(clickableSpan2, startIndex2, startIndex2 + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the spans are still drawn but taps never reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }



}

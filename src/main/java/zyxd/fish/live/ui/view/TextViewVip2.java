/*
 * Paints the text with a red-to-orange horizontal gradient in place of the default rendering,
 * since the superclass onDraw is never called. Text longer than the max ems setting is cut to that
 * many characters plus "..." and saved with setText. The result is measured and drawn centred in
 * the view.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.callenia.baselibrary.utils.LogUtil;

/**
 * TextView实现渐变
 */
public class TextViewVip2 extends AppCompatTextView {
    private int mViewWidth  = 0;
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    /**
     * Filled by getTextBounds on each draw and reused rather than reallocated.
     */
    private Rect   mTextBound = new Rect();


    public TextViewVip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            mViewWidth = getMeasuredWidth();
            mPaint = getPaint();
            // 获取Text
            String mTipText = getText().toString();
            // 如果字数超过自带长度，就截取后添加。。。
            if (!TextUtils.isEmpty(mTipText)) {
                int maxEms = getMaxEms();
                LogUtil.d("文案长度:" + maxEms + " " + mTipText);
                // Text "abcdefgh" with max ems 5 becomes "abcde..."; when max ems is zero or
                // negative nothing is cut.
                if (mTipText.length() > maxEms) {
                    if (maxEms > 0) {
                        try {
                            String substring = mTipText.substring(0, maxEms);
                            mTipText = substring + "...";
                            // The following draw sees "abcde...", which truncates to the same
                            // string again, so setText is not called a second time.
                            if (!mTipText.equals(getText().toString())) {
                                setText(mTipText);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // 获取字宽
            mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
            mPaint.setTextAlign(Paint.Align.LEFT);
            // 创建线性渐变色对象
            int[] colors = new int[]{Color.parseColor("#D4373E"), Color.parseColor("#FF8E94"),Color.parseColor("#FFA451")};
            // With null positions the colours sit at even intervals from x 0 to the view width,
            // repeating beyond it.
            mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, colors, null, Shader.TileMode.REPEAT);
            // 设置渐变色
            mPaint.setShader(mLinearGradient);
            // 水平居中，文字的高度也进行居中
            int startX = getMeasuredWidth() / 2 - mTextBound.width() / 2;
            // The text's bounds are centred both ways; a 200x60 view and 80x30 bounds give x 60
            // and baseline y 45.
            int startY = getMeasuredHeight() / 2 + mTextBound.height() / 2;
            // 绘制文字
            canvas.drawText(mTipText, startX, startY, mPaint);

        } catch (Exception e) {
            // If anything before drawText throws, nothing is drawn this frame.
            e.printStackTrace();
        }
    }

}

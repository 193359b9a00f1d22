/*
 * Stand-in for EdgeTranslucent's EdgeTransparentView (me.qinc.lib:edge-translucent), which no
 * registry here serves. A FrameLayout whose children fade out towards its four edges over 20dp,
 * the library's default (the app sets no edge attributes).
 */
package me.qinc.lib.edgetranslucent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EdgeTransparentView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float edge;

    public EdgeTransparentView(Context context) {
        this(context, null);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed at 20dp: this stub ignores edge attributes in attrs, unlike the library, which
        // reads the fade width and edges from them.
        edge = 20 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // the fade is drawn by the gradient from the edge (opaque, erases) inwards (transparent, keeps)
        paint.setShader(new LinearGradient(0, 0, 0, edge, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int width = getWidth();
        int height = getHeight();
        int layer = canvas.saveLayer(0, 0, width, height, null);
        boolean more = super.drawChild(canvas, child, drawingTime);
        // top
        canvas.drawRect(0, 0, width, edge, paint);
        // bottom: the top strip turned half round about the centre
        canvas.save();
        canvas.rotate(180, width / 2f, height / 2f);
        canvas.drawRect(0, 0, width, edge, paint);
        canvas.restore();
        // left and right: the top strip turned a quarter round, drawn along the height
        canvas.save();
        canvas.translate(0, height);
        canvas.rotate(-90);
        canvas.drawRect(0, 0, height, edge, paint);
        canvas.restore();
        canvas.save();
        canvas.translate(width, 0);
        canvas.rotate(90);
        canvas.drawRect(0, 0, height, edge, paint);
        canvas.restore();
        canvas.restoreToCount(layer);
        return more;
    }
}

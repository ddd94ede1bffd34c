// Stand-in for DotsIndicator (com.mazenrashed.dotsindicator, not served): a row of dots, one per
// page, the selected one solid. The number of dots is the layout's dots_count attribute if it has
// one, else 3.
package com.mazenrashed.dotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count = 3;
    private int selection;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("dots_count".equals(attrs.getAttributeName(i))) count = Math.max(1, attrs.getAttributeIntValue(i, count));
        }
        paint.setColor(Color.WHITE);
    }

    public void setDotSelection(int position) {
        selection = position;
        setContentDescription("Page " + (position + 1) + " of " + count);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dot * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (dot * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = dot * 2, start = (getWidth() - count * step) / 2f + dot, cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == selection ? 255 : 100);
            canvas.drawCircle(start + i * step, cy, i == selection ? dot / 2 : dot / 2.6f, paint);
        }
    }
}

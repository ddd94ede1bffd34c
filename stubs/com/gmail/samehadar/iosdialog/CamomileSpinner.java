// Stand-in for CamomileSpinner (com.gmail.samehadar.iosdialog, not served): a busy spinner, a ring
// of dots whose bright dot goes round while it is started.
package com.gmail.samehadar.iosdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CamomileSpinner extends View {
    private static final int DOTS = 8;
    private static final long STEP_MS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int head;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            head = (head + 1) % DOTS;
            invalidate();
            if (running && isAttachedToWindow()) postDelayed(this, STEP_MS);
        }
    };

    public CamomileSpinner(Context context) {
        this(context, null);
    }

    public CamomileSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        if (running) return;
        running = true;
        removeCallbacks(tick);
        postDelayed(tick, STEP_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) postDelayed(tick, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.75f;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            int age = (head - i + DOTS) % DOTS;
            paint.setAlpha(255 - age * 200 / DOTS);
            canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), r / 5, paint);
        }
    }
}

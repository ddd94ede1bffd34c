// Stand-in for PlayPauseView (com.ohoussein.playpause, not served): a round button that shows the
// play sign while stopped and the pause sign while playing.
package com.ohoussein.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayPauseView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private boolean playing;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        change(false);
    }

    /** Switches between the play sign and the pause sign. */
    public void toggle() {
        change(!playing);
    }

    /** true: playing, the pause sign shows; false: stopped, the play sign shows. */
    public void change(boolean playing) {
        this.playing = playing;
        setContentDescription(playing ? "Pause" : "Play");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (r <= 0) return;
        paint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        float s = r * 0.45f;
        if (playing) {
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.25f, cy + s, paint);
            canvas.drawRect(cx + s * 0.25f, cy - s, cx + s * 0.8f, cy + s, paint);
        } else {
            triangle.reset();
            triangle.moveTo(cx - s * 0.6f, cy - s);
            triangle.lineTo(cx + s, cy);
            triangle.lineTo(cx - s * 0.6f, cy + s);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }
}

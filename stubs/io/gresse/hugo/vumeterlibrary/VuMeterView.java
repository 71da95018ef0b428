package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the VU meter view of io.gresse.hugo.vumeterlibrary, which is not served: a plain
 * View with the two members the audio screen uses. It draws three bars, flat while stopped and
 * moving while playing.
 */
public class VuMeterView extends View {
    /** 0 stopped (flat bars); any other value playing. */
    public int u = 0;
    private boolean moving = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed and layout attributes are ignored here, while the library's view
        // reads its colour and other settings from attrs.
        paint.setColor(0xFF2E7D32);
    }

    /** Sets the meter playing; with animate the bars keep moving, otherwise they stand full. */
    public void c(boolean animate) {
        u = 1;
        moving = animate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float bar = w / 5f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float level = u == 0 ? 0.1f : moving ? 0.3f + 0.7f * (float) Math.abs(Math.sin(now / (180.0 + 70 * i))) : 1f;
            float left = i * 2 * bar;
            canvas.drawRect(left, h - h * level, left + bar, h, paint);
        }
        if (u != 0 && moving) postInvalidateDelayed(120);
    }
}

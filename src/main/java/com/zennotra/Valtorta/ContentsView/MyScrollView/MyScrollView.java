/*
 * A scroll view that keeps a TextPaint and a ContentTextView in step. Each setter writes size,
 * color or typeface to the paint, copies it to the text view, and returns this for chaining.
 * Scroll position is measured in ten-thousandths of the first child's height. The constructors
 * leave textPaint and contentTextView null, so callers must assign both before any setter runs.
 */
package com.zennotra.Valtorta.ContentsView.MyScrollView;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.ContentsView.ContentTextView;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;

public class MyScrollView extends ScrollView {
    public TextPaint textPaint;
    public int textSize;
    public int scrollPosition;
    public ContentTextView contentTextView;
    public Content_Fragment.ReadingSettings settings;

    public MyScrollView(Context context) {
        super(context);

    }

    /**
     * For example, scrollY 500 on a child 2000 tall gives 0.25 × 10000 = 2500.
     */
    public int getScrollPercent() {
        int height = getChildAt(0).getHeight();
        return (int)(((double)(getScrollY()) / (double)height) * 10000);
    }

    public MyScrollView setNightMode(boolean value) {
        if (value) {
            this.setBackgroundColor(Color.argb(255,0,10,0));
            contentTextView.setTextColor(Color.DKGRAY);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            // Night mode sets the text view's color directly and leaves the paint alone, so day
            // mode here restores the last color passed to setTextColor.
            setTextColor(textPaint.getColor());
        }
        return this;
    }

    public void setScrollPercent(int percent) {
        // Zero is skipped and leaves the current scroll in place. The scroll is posted so that the
        // child's height is measured first. For example, 2500 on a child 4000 tall scrolls to
        // 1000. scrollPosition holds the percent until the post runs, then holds the pixel offset.
        if (percent == 0) return;
        scrollPosition = percent;
        this.post(new Runnable() {
            @Override
            public void run() {
                int height = getChildAt(0).getHeight();
                scrollTo(0, scrollPosition = height * percent / 10000);
            }
        });
    }

    public MyScrollView setTextColor(int color) {
        textPaint.setColor(color);
        contentTextView.setTextColor(textPaint.getColor());
        return this;
    }

    public MyScrollView setFontType(int type) {
        switch (type) {
            case 1:
                textPaint.setTypeface(Typeface.SANS_SERIF);
                break;
            case 2:
                textPaint.setTypeface(Typeface.SERIF);
                break;
            case 3:
                textPaint.setTypeface(Typeface.MONOSPACE);
                break;
            case 4:
                Typeface font = Typeface.createFromAsset(App.context.getAssets(), "fonts/helvetica.ttf");
                textPaint.setTypeface(font);
                break;
        }
        contentTextView.setTypeface(textPaint.getTypeface());
        return this;
    }

    public MyScrollView setTextSize(int size) {
        textSize = size;
        Resources r = getContext().getResources();
        // The sp size is multiplied by scaledDensity, so 18 sp at 2.0 gives 36 px and the paint
        // measures text at the size the view draws it.
        float pixels = (float) textSize * r.getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(pixels);
        contentTextView.setTextSize(COMPLEX_UNIT_SP, textSize);
        return this;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

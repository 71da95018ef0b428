/*
 * A span that applies its typeface to the paint when text is measured and when it is drawn.
 */
package com.zennotra;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A named typeface. As a span it draws the text it covers in that typeface; a span can be set on
 * one range only, so each range gets its own FontFace.
 */
public class FontFace extends MetricAffectingSpan {
    public final String name;
    public final Typeface typeface;

    public FontFace(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Setting the typeface for measuring as well as drawing keeps line widths consistent with
        // the glyphs actually drawn.
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}

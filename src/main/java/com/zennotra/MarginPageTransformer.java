/*
 * Sets only the page's scale, from its distance to the centre.
 */
package com.zennotra;

import android.view.View;

/**
 * Page transformer of the paged reading mode with margins: a page shrinks as it slides away from
 * the centre, by up to the margin on each side, so the pages spread apart while turning.
 */
public class MarginPageTransformer extends PageTransformerBase {
    public final int margin;

    public MarginPageTransformer(int margin) {
        this.margin = margin;
    }

    @Override
    public void transformPage(View view, float fraction) {
        int width = view.getWidth();
        float offset = Math.min(1f, Math.abs(fraction));
        // E.g. width 1000, margin 50 and fraction 0.5 give 1 - 0.5 * 100 / 1000 = 0.95; from ±1
        // outward it stays at 0.9; a width of 0 before layout keeps the scale at 1 and avoids
        // dividing by zero.
        float scale = width == 0 ? 1f : 1f - offset * 2f * margin / width;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}

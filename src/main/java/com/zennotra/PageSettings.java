/*
 * Immutable set of page layout values, all fixed by the constructor and read by whatever lays text
 * out into pages.
 */
package com.zennotra;

import android.text.Layout;
import android.widget.TextView;

/**
 * What a page is laid out with: alignment, the text area's width and height in pixels, the text
 * view whose typeface is used, the text size in sp, the extra line spacing in pixels and whether
 * font padding is included.
 */
public class PageSettings {
    public final Layout.Alignment alignment;
    public final int width;
    public final int height;
    public final TextView textView;
    /**
     * In sp, unlike the pixel width, height and spacing, so it must be converted to pixels before
     * being used with them.
     */
    public final int textSize;
    public final float spacingAdd;
    public final boolean includePad;

    public PageSettings(Layout.Alignment alignment, int width, int height, TextView textView, int textSize, float spacingAdd, boolean includePad) {
        this.alignment = alignment;
        this.width = width;
        this.height = height;
        this.textView = textView;
        this.textSize = textSize;
        this.spacingAdd = spacingAdd;
        this.includePad = includePad;
    }
}

/*
 * A shared drawable whose methods all do nothing.
 */
package com.zennotra;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws nothing; one shared instance.
 */
public final class EmptyDrawable extends Drawable {
    public static final EmptyDrawable instance = new EmptyDrawable();

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT reports that the drawable covers nothing underneath it.
        return PixelFormat.TRANSPARENT;
    }
}

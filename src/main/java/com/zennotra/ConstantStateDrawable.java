/*
 * A ConstantState whose newDrawable returns the shared EmptyDrawable.instance and which reports no
 * changing configurations; the StatusMapper constructor argument is ignored.
 */
package com.zennotra;

import android.graphics.drawable.Drawable;

public final class ConstantStateDrawable extends Drawable.ConstantState {
    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return EmptyDrawable.instance;
    }

    public ConstantStateDrawable(StatusMapper statusMapper) {
    }
}

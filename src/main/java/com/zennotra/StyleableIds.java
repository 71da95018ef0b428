package com.zennotra;

import com.zennotra.Valtorta.R;

/**
 * Attribute arrays for obtainStyledAttributes.
 */
public final class StyleableIds {

    /** Index 0: selectionDividerHeight. */
    public static final int[] WheelVerticalView = R.styleable.WheelVerticalView;
}

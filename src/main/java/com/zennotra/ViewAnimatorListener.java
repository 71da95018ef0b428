/*
 * Callback pair that reports the start and the end of one view's animation.
 */
package com.zennotra;

import android.view.View;

/**
 * Told when one view's animation starts and ends.
 */
public interface ViewAnimatorListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);
}

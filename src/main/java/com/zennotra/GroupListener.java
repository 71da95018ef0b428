/*
 * Start and end callbacks for an animation group; onAnimationEnd must accept a null view.
 */
package com.zennotra;

import android.view.View;

/**
 * Told once when a group of animations starts and once when all of them have ended (view is null).
 */
public interface GroupListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);
}

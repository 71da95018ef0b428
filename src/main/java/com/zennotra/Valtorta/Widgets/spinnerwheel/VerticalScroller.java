/*
 * The vertical WheelScroller: it reads Y from touches and from the Scroller, and starts scrolls
 * and flings on Y alone, always from position 0.
 */
package com.zennotra.Valtorta.Widgets.spinnerwheel;

import android.content.Context;
import android.view.MotionEvent;

/**
 * WheelScroller along Y.
 */
public class VerticalScroller extends WheelScroller {

    public VerticalScroller(Context context, Listener listener) {
        super(context, listener);
    }

    @Override public int getCurrentScrollerPosition() {
        return scroller.getCurrY();
    }

    @Override public int getFinalScrollerPosition() {
        return scroller.getFinalY();
    }

    @Override public float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override public void scrollerStartScroll(int distance, int time) {
        scroller.startScroll(0, 0, 0, distance, time);
    }

    @Override public void scrollerFling(float velocityX, float velocityY) {
        // X stays 0 and Y may run to any int, so only friction stops the fling; it starts at 0 to
        // match lastScrollPosition being reset before each fling.
        scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}

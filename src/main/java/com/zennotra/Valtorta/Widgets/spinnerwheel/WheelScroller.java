/*
 * Gesture and animation core of a wheel widget. Touch moves report pixel deltas directly. A fling
 * or scroll drives an Android Scroller, whose position a repeating step reads every 10 ms and
 * turns into onScroll deltas. When motion stops, justify lets the listener start one last scroll,
 * and finish then reports the end. onStarted and onFinished fire once per run, tracked by
 * scrolling, and justifying marks the final centring pass.
 */
package com.zennotra.Valtorta.Widgets.spinnerwheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns drags and flings on a wheel into scroll distances for its Listener, and runs the
 * animated scrolls: a fling, a scroll to an item, and the final justify that brings the nearest
 * item to the middle. Subclasses give the axis.
 */
public abstract class WheelScroller {

    public interface Listener {
        void onStarted();
        void onScroll(int distance);
        /** The scroll has stopped: the wheel may scroll once more to centre an item. */
        void onJustify();
        void onFinished();
    }

    /**
     * Milliseconds between animation steps.
     */
    public static final int FRAME_DELAY = 10;

    public final Listener listener;
    public final Scroller scroller;
    public final GestureDetector gestureDetector;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The Scroller position at the last step; it is reset to 0 before each animation because every
     * scroll and fling starts at 0.
     */
    public int lastScrollPosition;
    /**
     * The touch coordinate already reported, kept with its fractional part.
     */
    public float lastTouchedPosition;
    public boolean scrolling;
    public boolean justifying;

    public final Runnable step = new Runnable() {
        @Override public void run() {
            scroller.computeScrollOffset();
            int position = getCurrentScrollerPosition();
            // For example, positions 0, 12 and 30 give deltas of 12 and 18.
            int delta = position - lastScrollPosition;
            lastScrollPosition = position;
            if (delta != 0) listener.onScroll(delta);
            // Stops the scroller as soon as it reaches its end position, instead of waiting out
            // its time.
            if (position == getFinalScrollerPosition()) scroller.forceFinished(true);
            // When motion ends, an ordinary run goes on to justify, while a run that was itself
            // the justify scroll ends with finish.
            if (!scroller.isFinished()) handler.postDelayed(this, FRAME_DELAY);
            else if (justifying) finish();
            else justify();
        }
    };

    public WheelScroller(Context context, Listener listener) {
        this.listener = listener;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings start at 0, so the step's deltas are measured from there.
                lastScrollPosition = 0;
                scrollerFling(velocityX, velocityY);
                animate();
                return true;
            }
        });
        // Disabled so that a finger held still before moving is never turned into a long press.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public abstract int getCurrentScrollerPosition();
    public abstract int getFinalScrollerPosition();
    public abstract float getMotionEventPosition(MotionEvent event);
    public abstract void scrollerStartScroll(int distance, int time);
    public abstract void scrollerFling(float velocityX, float velocityY);

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any animation and pending step and cancels justifying, so the
                // finger takes over at once.
                lastTouchedPosition = getMotionEventPosition(event);
                scroller.forceFinished(true);
                handler.removeCallbacks(step);
                justifying = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is truncated to whole pixels, and only the whole part is added
                // back, so the rest carries over: a move from 100.0 to 103.7 reports 3 and keeps
                // 103.0.
                int distance = (int) (getMotionEventPosition(event) - lastTouchedPosition);
                if (distance != 0) {
                    // start fires onStarted only on the first move of a run.
                    start();
                    listener.onScroll(distance);
                    lastTouchedPosition += distance;
                }
                break;
        }
        // A fling goes on by itself; any other lift justifies at once.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) justify();
        return true;
    }

    /** Scrolls by distance pixels in time ms; the listener gets the steps. */
    public void scroll(int distance, int time) {
        // Any running animation is dropped, and the new scroll starts at 0.
        scroller.forceFinished(true);
        lastScrollPosition = 0;
        scrollerStartScroll(distance, time);
        animate();
    }

    public void animate() {
        start();
        // Removing a pending step first keeps a single step loop running.
        handler.removeCallbacks(step);
        handler.postDelayed(step, FRAME_DELAY);
    }

    public void justify() {
        // The listener may call scroll here to centre an item, which leaves the scroller running;
        // the step then calls finish when that scroll ends.
        justifying = true;
        listener.onJustify();
        // If the listener started no scroll, the run ends now.
        if (scroller.isFinished()) finish();
    }

    public void start() {
        // The guard makes onStarted fire once per run.
        if (!scrolling) {
            scrolling = true;
            listener.onStarted();
        }
    }

    public void finish() {
        justifying = false;
        // Only a started run reports onFinished, so repeated calls report it once.
        if (scrolling) {
            scrolling = false;
            listener.onFinished();
        }
    }
}

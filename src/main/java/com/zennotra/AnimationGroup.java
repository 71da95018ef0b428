/*
 * Runs a list of AnimatedTarget entries as one group. start gives each entry the shared optional
 * start delay and interpolator, attaches one shared internal listener and starts the entry's view
 * animation. That listener turns the per-view callbacks into a single group start on the first
 * view start and a single group end once the end count equals the list size. Both group callbacks
 * go to listener with a null view.
 */
package com.zennotra;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationGroup {


    public final ArrayList<AnimatedTarget> animators = new ArrayList<AnimatedTarget>();
    public boolean running;

    // Optional values, -1 indicates that it is not set
    public long startDelay = -1;
    public Interpolator interpolator;
    public GroupListener listener;

    public final ViewAnimatorListener internalListener = new ViewAnimatorListener() {
        public boolean started = false;
        public int endCount = 0;

        @Override
        public void onAnimationEnd(View view) {
            // With three animators, the third end fires the group end and resets the count and
            // both flags, so the group can be started again.
            ++endCount;
            if (endCount == animators.size()) {
                // on end
                if (listener != null) { listener.onAnimationEnd(null); }
                endCount = 0;
                started = false;
                running = false;
            }
        }

        @Override
        public void onAnimationStart(View view) {
            if (!started) {
                started = true;
                if (listener != null) { listener.onAnimationStart(null); }
            }
        }
    };

    public void cancel() {
        if (!running) { return; }
        for (AnimatedTarget anim : animators) {
            anim.cancel();
        }
        running = false;
    }

    public void start() {
        if (running) { return; }
        for (AnimatedTarget anim : animators) {
            //set optional params
            if (startDelay >= 0) {
                anim.setStartDelay(startDelay);
            }
            if (interpolator != null) {
                // The interpolator goes straight onto the view's ViewPropertyAnimator and is
                // skipped when viewRef yields no view.
                View view = anim.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // always set: its end callback also clears running
            anim.setListener(internalListener);

            // start animator
            View view = anim.viewRef.get();
            if (view != null) { view.animate().start(); }
        }
        running = true;
    }

}

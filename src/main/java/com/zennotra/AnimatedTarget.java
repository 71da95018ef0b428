/*
 * Wraps a view's property animator behind a weak reference, so cancel, delay and listener calls do
 * nothing once the view is gone.
 */
package com.zennotra;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * One view's property animation (view.animate()), holding the view weakly.
 */
public class AnimatedTarget {
    /**
     * Weak, so holding an AnimatedTarget does not keep the view alive; every method checks it for
     * null first.
     */
    public final WeakReference<View> viewRef;

    public AnimatedTarget(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) view.animate().cancel();
    }

    public void setStartDelay(long delay) {
        View view = viewRef.get();
        if (view != null) view.animate().setStartDelay(delay);
    }

    /** Reports the view's start and end to listener (a cancelled animation ends too). */
    public void setListener(final ViewAnimatorListener listener) {
        // The view is captured strongly by the listener below, so the callbacks always get a
        // non-null view.
        final View view = viewRef.get();
        if (view == null) return;
        // setListener replaces any listener set earlier on the same view's animator.
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }
        });
    }
}

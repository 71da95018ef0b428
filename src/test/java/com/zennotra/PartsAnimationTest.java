/*
 * Drives AnimationGroup on a paused Choreographer, so frames only come as the test moves the main
 * looper's clock. The first test checks several things. Two views animate under one group
 * listener, a repeated start does nothing, the group ends only when the longest animation ends,
 * and cancel stops the views while still reporting an end. The second test checks that a group can
 * start again and that a new startDelay applies to that start.
 */
package com.zennotra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** AnimationGroup gives one group start and one group end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartsAnimationTest {

    int starts;
    int ends;

    /**
     * Advances in 10 ms slices so that every frame callback in between runs.
     */
    static void step(int ms) { // frame by frame
        for (int t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void oneGroupStartAndEndThenCancel() {
        ShadowChoreographer.setPaused(true); // frames only as the clock is moved
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        AnimationGroup group = new AnimationGroup();
        group.animators.add(new AnimatedTarget(a));
        group.animators.add(new AnimatedTarget(b));
        group.startDelay = 50;
        group.listener = new GroupListener() {
            public void onAnimationStart(View view) { starts++; }
            public void onAnimationEnd(View view) { ends++; }
        };
        a.animate().alpha(0f).setDuration(100);
        b.animate().translationX(40f).setDuration(300);
        group.start();
        // The second start while running adds nothing, as the single start counted below shows.
        group.start();
        assertTrue(group.running);
        // After 200 ms, a has passed the 50 ms delay and its 100 ms, but b's 300 ms is still
        // running. So there is no end yet.
        step(200);
        assertEquals(1, starts);
        assertEquals(0, ends);
        assertEquals(0f, a.getAlpha(), 0f);
        // Now 500 ms have passed, beyond b's 50 + 300 ms, so the one group end arrives.
        step(300);
        assertEquals(1, ends);
        assertFalse(group.running);
        assertEquals(40f, b.getTranslationX(), 0f);

        a.animate().alpha(1f).setDuration(1000);
        group.start();
        step(100);
        // Cancelled about 50 ms into a 1000 ms fade, so alpha stays near 0 even after the clock
        // moves on.
        group.cancel();
        assertFalse(group.running);
        step(1500);
        assertTrue(a.getAlpha() < 0.5f);
        // One end from the first run and one from the cancel.
        assertEquals(2, ends); // a cancelled group ends too
    }

    @Test
    public void aGroupWithNoListenerCanRunAgain() {
        ShadowChoreographer.setPaused(true);
        View a = new View(RuntimeEnvironment.getApplication());
        AnimationGroup group = new AnimationGroup();
        group.animators.add(new AnimatedTarget(a));
        a.animate().alpha(0f).setDuration(100);
        group.start();
        step(200);
        assertFalse(group.running);
        group.startDelay = 500; // applied by the next start
        a.animate().alpha(1f).setDuration(100);
        group.start();
        // After 200 ms the 500 ms delay is still running, so a has not moved from 0.
        step(200);
        assertEquals(0f, a.getAlpha(), 0f);
        // After 700 ms, past 500 + 100 ms, the fade to 1 is done.
        step(500);
        assertEquals(1f, a.getAlpha(), 0f);
    }
}

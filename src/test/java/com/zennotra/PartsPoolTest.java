/*
 * Checks that PriorityThreadPool orders waiting tasks by priority and then by sequence number.
 * Three blocking tasks hold the pool's threads, so the next four submissions have to wait in the
 * queue. The test drains that queue, reads the tasks back in queue order and only then releases
 * the blockers.
 */
package com.zennotra;

import static org.junit.Assert.*;

import android.app.Application;

import com.squareup.picasso.c;

import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PriorityThreadPool queues tasks by priority, then by sequence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartsPoolTest {

    @Test
    public void queuedTasksGoByPriorityThenSequence() throws Exception {
        PriorityThreadPool pool = new PriorityThreadPool();
        CountDownLatch gate = new CountDownLatch(1);
        // busy reaches zero only once all three blockers are running, so none of the later tasks
        // can start at once.
        CountDownLatch busy = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) { // hold the three threads
            pool.submit(new c(PriorityUtil.NORMAL, i, () -> {
                busy.countDown();
                try {
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }));
        }
        assertTrue(busy.await(10, TimeUnit.SECONDS));
        int[][] tasks = {{PriorityUtil.LOW, 1}, {PriorityUtil.HIGH, 4}, {PriorityUtil.NORMAL, 2}, {PriorityUtil.HIGH, 3}};
        for (int[] t : tasks) pool.submit(new c(t[0], t[1], () -> { }));
        List<Runnable> queued = new ArrayList<>();
        pool.getQueue().drainTo(queued);
        List<Integer> order = new ArrayList<>();
        // n_2 is the sequence number given as the second argument to c.
        for (Runnable r : queued) order.add(((PriorityThreadPool.PrioritizedTask) r).task.n_2);
        // The two HIGH tasks come first, 3 before 4 even though 4 was submitted earlier. NORMAL 2
        // and LOW 1 follow.
        assertEquals(List.of(3, 4, 2, 1), order);
        // Releasing gate lets the blockers finish, so the pool can terminate.
        gate.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
    }
}

/*
 * Runs tasks on at most three threads. Tasks waiting for a thread sit in a priority queue ordered
 * by PrioritizedTask.compareTo, so the one that compares smallest runs next. submit wraps each
 * runnable in a PrioritizedTask before execute queues it.
 */
package com.zennotra;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {

    public static final class PrioritizedTask extends FutureTask<com.squareup.picasso.c>
        implements Comparable {

        public final com.squareup.picasso.c task;

        @Override
        public int compareTo(Object obj)
        {
            PrioritizedTask other = (PrioritizedTask) obj;
            int priority = task.F;
            int otherPriority = other.task.F;
            // Equal priorities are ordered by n_2, otherwise the higher-ranked priority comes first.
            return priority == otherPriority
                    ? task.n_2 - other.task.n_2
                    : PriorityUtil.rank(otherPriority) - PriorityUtil.rank(priority);
        }

        public PrioritizedTask(com.squareup.picasso.c runnable)
        {
            // The FutureTask result is null, so get() on the returned Future yields null once the
            // task has run.
            super(runnable, null);
            task = runnable;
        }
    }


    public PriorityThreadPool()
    {
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new ExecutorFactory.DefaultThreadFactory());
    }

    @Override
    public Future<?> submit(Runnable runnable)
    {
        // The cast requires the argument to be a com.squareup.picasso.c; any other Runnable throws
        // ClassCastException here.
        PrioritizedTask task = new PrioritizedTask((com.squareup.picasso.c) runnable);
        execute(task);
        return task;
    }
}

/*
 * Holds thread factories. DefaultThreadFactory wraps each task so that it first lowers its own
 * thread's priority.
 */
package com.zennotra;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factories for the app's executors.
 */
public final class ExecutorFactory {
    /**
     * No instances; only the nested factory is used.
     */
    private ExecutorFactory() {
    }

    /** Numbered daemon threads that run at background priority. */
    public static final class DefaultThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(final Runnable runnable) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // setThreadPriority applies to the calling thread, so it has to run inside the
                    // new thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }
            }, "pool-worker-" + count.incrementAndGet());
            // Daemon threads do not keep the process's JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    }
}

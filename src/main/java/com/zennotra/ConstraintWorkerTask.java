/*
 * Runs under the worker's s monitor and, depending on its t flag, either calls h() on the worker
 * or hands the stored WorkFuture to u.l().
 */
package com.zennotra;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintWorkerTask implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final WorkFuture result;

    public ConstraintWorkerTask(ConstraintTrackingWorker worker, WorkFuture result) {
        this.worker = worker;
        this.result = result;
    }

    @Override
    public void run() {
        synchronized (worker.s) {
            if (worker.t) {
                worker.h();
            } else {
                worker.u.l(result);
            }
        }
    }
}

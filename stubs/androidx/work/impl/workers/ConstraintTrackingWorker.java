// Stand-in for work-runtime's ConstraintTrackingWorker (its members renamed s, t, u, h() there): a worker
// that runs another one while its constraints hold.
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    /** The result given when the constraints stopped holding: run the work again later. */
    public static final Object RETRY = "retry";

    /** Guards t and u. */
    public final Object s = new Object();
    /** Set when the constraints stopped holding. */
    public volatile boolean t;
    /** This worker's result. */
    public final SettableFuture u = new SettableFuture();

    /** Gives up this run: the result is RETRY. */
    public void h() {
        // RETRY is a plain string in this stub, while work-runtime completes the worker's future
        // with ListenableWorker.Result.retry().
        u.complete(RETRY);
    }
}

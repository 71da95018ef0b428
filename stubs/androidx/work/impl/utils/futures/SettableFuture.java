// Stand-in for work-runtime's settable future (its follow call renamed l there).
package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;

public class SettableFuture extends CompletableFuture<Object> {
    /** Completes this as other completes, with its value or its failure. */
    public boolean l(CompletableFuture<?> other) {
        other.whenComplete((value, failure) -> {
            if (failure != null) {
                completeExceptionally(failure);
            } else {
                complete(value);
            }
        });
        // Always true in this stub; work-runtime's setFuture gives false when this future is
        // already done, and does not take on the other future's outcome then.
        return true;
    }
}

// Stand-in for Picasso's renamed task class c (not in the Picasso 2.71828 AAR under this name): a unit of
// work with a priority F (PriorityUtil.LOW, NORMAL or HIGH) and its arrival sequence n_2.
package com.squareup.picasso;

public class c implements Runnable {
    public final int F;
    public final int n_2;
    public final Runnable work;

    public c(int priority, int sequence, Runnable work) {
        this.F = priority;
        this.n_2 = sequence;
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}

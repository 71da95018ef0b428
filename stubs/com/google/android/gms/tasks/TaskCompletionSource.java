// Stand-in for Play services' tasks API (com.google.android.gms.tasks), which can't be had here.
package com.google.android.gms.tasks;

/** The producer's side of a Task: completes it once, with a result or an exception. */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        // A null exception is accepted here and the task succeeds with null; Play services refuses
        // null.
        task.complete(null, exception);
    }
}

/*
 * Holds a TaskCompletionSource, fixed at construction, inside a subclass of zzk. It adds no
 * behavior of its own.
 */
package com.zennotra;

import com.google.android.gms.internal.auth_api_phone.zzk;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionHolder extends zzk {
    public final TaskCompletionSource completionSource;

    public TaskCompletionHolder(TaskCompletionSource source) {
        this.completionSource = source;
    }
}

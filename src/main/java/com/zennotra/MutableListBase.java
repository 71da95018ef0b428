/*
 * Read-only switch shared by list subclasses through one public flag.
 */
package com.zennotra;

import com.google.android.gms.internal.firebase_auth_api.zzaab;

import java.util.AbstractList;

/**
 * A list that can be made read-only: once mutable is false, every change throws.
 */
public abstract class MutableListBase<E> extends AbstractList<E> implements zzaab {
    public boolean mutable = true;

    public final void ensureMutable() {
        // mutable starts true, so a new list accepts changes until the flag is cleared.
        if (!mutable) throw new UnsupportedOperationException();
    }
}

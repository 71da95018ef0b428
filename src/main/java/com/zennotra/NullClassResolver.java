/*
 * A ClassResolver that declines every type. canCreate always returns false, so create throws if it
 * is ever reached.
 */
package com.zennotra;

public final class NullClassResolver implements ClassResolver {
    @Override
    public final ClassInfo create(Class<?> type) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean canCreate(Class<?> type) {
        return false;
    }
}

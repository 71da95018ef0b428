/*
 * Interface for factories that build a ClassInfo for the types they accept.
 */
package com.zennotra;

/**
 * Makes the ClassInfo of the classes it can handle (canCreate).
 */
public interface ClassResolver {
    ClassInfo create(Class<?> type);

    boolean canCreate(Class<?> type);
}

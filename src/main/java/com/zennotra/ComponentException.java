/*
 * Unchecked wrapper for the cause of a component's failed creation.
 */
package com.zennotra;

/**
 * A component could not be made.
 */
public class ComponentException extends RuntimeException {
    public ComponentException(Throwable cause) {
        super(cause);
    }
}

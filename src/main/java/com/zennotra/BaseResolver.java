/*
 * Abstract lookup from a name to an Entry, left to subclasses.
 */
package com.zennotra;

/**
 * Finds the entry for a name, or null.
 */
public abstract class BaseResolver {
    public abstract Entry findEntry(String name);
}
